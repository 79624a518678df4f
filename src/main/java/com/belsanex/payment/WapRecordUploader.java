package com.belsanex.payment;

import android.os.Handler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

// Sends web pay records to the gateway (POST <gateway>/paygate/record/) on the worker thread; a
// record that cannot be sent is kept by WapRecordStore for the next sync.
class WapRecordUploader {
  void upload(byte[] data, int length) {
    // Copied now so the caller may reuse its buffer; only the first length bytes are sent.
    final byte[] record = Arrays.copyOf(data, length);
    new Handler(PayUtils.getWorkerThread().getLooper()).post(new Runnable() {
      public void run() {
        if (!send(record)) {
          WapRecordStore.keep(PayUtils.getAppContext(), record);
        }
      }
    });
  }

  static boolean send(byte[] record) {
    HttpURLConnection connection = null;
    try {
      connection = (HttpURLConnection) new URL(PaySettings.getInstance().getGatewayUrl() + "/paygate/record/").openConnection();
      // 10 s each for connect and read bounds how long one record holds the worker thread.
      connection.setConnectTimeout(10000);
      connection.setReadTimeout(10000);
      connection.setRequestMethod("POST");
      connection.setRequestProperty("Content-Type", "application/octet-stream");
      connection.setDoOutput(true);
      OutputStream out = connection.getOutputStream();
      out.write(record);
      out.close();
      // Only status 200 counts as sent; any other status keeps the record for the next sync.
      return connection.getResponseCode() == HttpURLConnection.HTTP_OK;
    } catch (IOException e) {
      PayUtils.logError(e);
      return false;
    } finally {
      if (connection != null) {
        connection.disconnect();
      }
    }
  }
}
