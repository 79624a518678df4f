package com.belsanex.payment;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

// The record of one web pay that is reported (see PaymentManager.recordWapPay).
class WapPayRecord extends PacketWriter {
  void writeTag(int tag) {
    writeVarInt(tag);
  }

  // text as UTF-8 after its length in lengthBytes bytes; null is empty
  void writeString(String value, int lengthBytes) {
    byte[] bytes = value == null ? new byte[0] : value.getBytes(StandardCharsets.UTF_8);
    for (int i = lengthBytes - 1; i >= 0; i--) {
      // Big-endian length. With lengthBytes 2, a text of 300 bytes writes 0x01 then 0x2C.
      writeByte(bytes.length >> (8 * i));
    }
    writeBytes(bytes);
  }

  // ends the record: what is written is all it holds
  void finish() {
    // Trims the buffer to count, so getData() then returns exactly getLength() bytes.
    buf = Arrays.copyOf(buf, count);
  }

  byte[] getData() {
    return buf;
  }

  int getLength() {
    return count;
  }
}
