package com.belsanex.payment;

import java.util.Arrays;

// Builds a packet: numbers big-endian, varints as LEB128 (7 bits a byte, low bits first).
public class PacketWriter {
  byte[] buf = new byte[64];
  int count;

  public PacketWriter() {
  }

  void writeByte(int b) {
    if (count == buf.length) {
      // The buffer doubles from 64 bytes, so appends take amortised constant time.
      buf = Arrays.copyOf(buf, count * 2);
    }
    buf[count++] = (byte) b;
  }

  public void writeVarInt(int value) {
    // value is treated as unsigned: >>> shifts in zeros, so a negative int takes five bytes.
    while ((value & ~0x7F) != 0) {
      writeByte((value & 0x7F) | 0x80);
      value >>>= 7;
    }
    writeByte(value);
  }

  public void writeShort(int value) {
    writeByte(value >> 8);
    writeByte(value);
  }

  public void writeInt(int value) {
    writeShort(value >> 16);
    writeShort(value);
  }

  public void writeLong(long value) {
    writeInt((int) (value >> 32));
    writeInt((int) value);
  }

  public void writeBytes(byte[] bytes) {
    for (byte b : bytes) {
      writeByte(b);
    }
  }

  // Ends the packet: puts value (the field count) as a u16 at offset, where a 0 was written.
  public void writeEnd(int value, int offset) {
    // offset must point at two bytes already written; writeEnd never moves count.
    buf[offset] = (byte) (value >> 8);
    buf[offset + 1] = (byte) value;
  }

  public byte[] toByteArray() {
    return Arrays.copyOf(buf, count);
  }
}
