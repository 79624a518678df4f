package com.lanbetro;

public class StatsReporter {
}
