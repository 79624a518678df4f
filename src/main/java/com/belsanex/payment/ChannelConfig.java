package com.belsanex.payment;

// The pay channel's settings. PaymentManager holds one but reads nothing from it yet.
class ChannelConfig {
}
