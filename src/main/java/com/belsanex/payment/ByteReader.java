package com.belsanex.payment;

// Reads what PacketWriter writes. Reading past the end sets overflow, moves to the end and gives 0.
public class ByteReader {
  public boolean overflow;
  private final byte[] data;
  private int pos;

  public ByteReader(byte[] data) {
    this.data = data;
  }

  public int remaining() {
    return data.length - pos;
  }

  private boolean take(int n) {
    // A negative n always fails; readVarInt passes -1 to mark a varint longer than five bytes.
    if (n < 0 || n > remaining()) {
      overflow = true;
      pos = data.length;
      return false;
    }
    return true;
  }

  public int readVarInt() {
    int value = 0;
    for (int shift = 0; shift < 32; shift += 7) {
      if (!take(1)) {
        return 0;
      }
      int b = data[pos++];
      value |= (b & 0x7F) << shift;
      // A byte that reads as non-negative has its high bit clear and ends the varint: 0x96 0x01
      // gives 150.
      if (b >= 0) {
        return value;
      }
    }
    take(-1);
    return 0;
  }

  public int readShort() {
    if (!take(2)) {
      return 0;
    }
    pos += 2;
    return (data[pos - 2] & 0xFF) << 8 | data[pos - 1] & 0xFF;
  }

  public int readInt() {
    if (!take(4)) {
      return 0;
    }
    // take(4) checks all four bytes first, so a short tail never yields half a value.
    return readShort() << 16 | readShort();
  }

  public long readLong() {
    if (!take(8)) {
      return 0;
    }
    return (long) readInt() << 32 | readInt() & 0xFFFFFFFFL;
  }

  public void readBytes(byte[] into, int length) {
    if (take(length)) {
      System.arraycopy(data, pos, into, 0, length);
      pos += length;
    }
  }

  public void skip(int length) {
    if (take(length)) {
      pos += length;
    }
  }
}
