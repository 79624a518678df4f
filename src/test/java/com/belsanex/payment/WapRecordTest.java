package com.belsanex.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;

import stubs.gateway.PayGateway;

// A web pay is reported to the gateway as a record; one that cannot be sent goes at the next
// sync.
public class WapRecordTest extends PayTestBase {
  @Test
  public void recordReachesTheGateway() throws Exception {
    mgr.productManager.loadProducts(app);
    mgr.productId = "12";
    mgr.recordWapPay(true);
    settle(() -> gateway.records.size() == 1);
    ByteReader record = new ByteReader(gateway.records.get(0));
    // The record holds varint 68, the user id, a long, product id 12, two length-prefixed strings,
    // int 400, then a short.
    assertEquals(68, record.readVarInt());
    assertEquals(PayUtils.getUserId(app), record.readLong());
    record.readLong();
    assertEquals(12, record.readInt());
    record.skip(record.readShort());
    record.skip(record.readShort());
    assertEquals(400, record.readInt());
    // The final short is 0 for recordWapPay(true) and 0xFFFF for false, and nothing may follow it.
    assertEquals(0, record.readShort());
    assertEquals(0, record.remaining());
  }

  @Test
  public void unsentRecordGoesAtTheNextSync() throws Exception {
    gateway.stop();
    mgr.productManager.loadProducts(app);
    mgr.productId = "12";
    mgr.recordWapPay(false);
    // With the gateway stopped, the record is kept in belsanex_wap_records.
    settle(() -> new File(app.getFilesDir(), "belsanex_wap_records").exists());
    gateway = new PayGateway();
    PaySettings.getInstance().setGatewayUrl(gateway.getUrl());
    // sync sends the stored record and then deletes the file.
    WapRecordStore.sync(app);
    settle(() -> gateway.records.size() == 1);
    byte[] record = gateway.records.get(0);
    assertEquals(68, record[0]);
    assertEquals(0xFFFF, new ByteReader(Arrays.copyOfRange(record, record.length - 2, record.length)).readShort());
    assertTrue(!new File(app.getFilesDir(), "belsanex_wap_records").exists());
  }
}
