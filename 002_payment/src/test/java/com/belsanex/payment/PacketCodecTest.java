package com.belsanex.payment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The packet codec through the real code: framing, cipher and URL-safe Base64 round trips, and
// the reader's end-of-data rule that verifyPayResult rests on.
@RunWith(RobolectricTestRunner.class)
public class PacketCodecTest {
	@Test
	public void requestPacketRoundTrip() {
		PacketWriter writer = new PacketWriter();
		writer.writeInt(303692378);
		writer.writeShort(0);
		PayRequest.writeLong(writer, 1, -2L);
		PayRequest.writeInt(writer, 300, Integer.MIN_VALUE);
		PayRequest.writeString(writer, 4, null);
		PayRequest.writeString(writer, 11, "é€");
		writer.writeEnd(4, 4);
		byte[] packet = writer.toByteArray();
		byte[] sealed = CipherUtils.encrypt(packet, 7, new Random(1));
		assertFalse(java.util.Arrays.equals(sealed, CipherUtils.encrypt(packet, 7, new Random(2))));
		String text = Base64Utils.encode(sealed);
		assertTrue(text.matches("[A-Za-z0-9_=-]+"));
		ByteReader in = new ByteReader(CipherUtils.decrypt(Base64Utils.decode(text), 7));
		assertEquals(303692378, in.readInt());
		assertEquals(4, in.readShort());
		assertEquals(1, in.readVarInt());
		assertEquals(8, in.readShort());
		assertEquals(-2L, in.readLong());
		assertEquals(300, in.readVarInt());
		assertEquals(4, in.readShort());
		assertEquals(Integer.MIN_VALUE, in.readInt());
		assertEquals(4, in.readVarInt());
		assertEquals(0, in.readShort());
		assertEquals(11, in.readVarInt());
		byte[] text11 = new byte[in.readShort()];
		in.readBytes(text11, text11.length);
		assertArrayEquals("é€".getBytes(java.nio.charset.StandardCharsets.UTF_8), text11);
		assertEquals(0, in.remaining());
		assertFalse(in.overflow);
	}

	@Test
	public void readingPastTheEndOverflows() {
		ByteReader in = new ByteReader(new byte[] { 1, 2, 3 });
		assertEquals(0, in.readInt());
		assertTrue(in.overflow);
		assertEquals(0, in.remaining());
		ByteReader endless = new ByteReader(new byte[] { -1, -1, -1, -1, -1, 1 });
		assertEquals(0, endless.readVarInt());
		assertTrue(endless.overflow);
	}
}
