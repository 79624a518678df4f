package com.belsanex.payment;

import java.nio.charset.StandardCharsets;

// The fields of a pay request, and how one field is framed in the request packet: varint tag,
// u16 length of the value, then the value (numbers big-endian, text as UTF-8, null text as empty).
class PayRequest {
  long userId;
  long time;
  long startTime;
  int productCode;
  int amount;
  int chargeFlag;
  String description;
  String deviceInfo;
  String model;
  String simInfo;
  String appUser;

  static void writeLong(PacketWriter writer, int tag, long value) {
    writer.writeVarInt(tag);
    // Example: tag 1 with a long is 01 00 08 and eight bytes, eleven bytes in all.
    writer.writeShort(8);
    writer.writeLong(value);
  }

  static void writeInt(PacketWriter writer, int tag, int value) {
    writer.writeVarInt(tag);
    writer.writeShort(4);
    writer.writeInt(value);
  }

  static void writeString(PacketWriter writer, int tag, String value) {
    // The value must fit the u16 length, at most 65535 bytes of UTF-8.
    byte[] bytes = value == null ? new byte[0] : value.getBytes(StandardCharsets.UTF_8);
    writer.writeVarInt(tag);
    writer.writeShort(bytes.length);
    writer.writeBytes(bytes);
  }
}
