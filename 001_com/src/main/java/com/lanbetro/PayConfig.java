package com.lanbetro;

public class PayConfig {
}
