package com.belsanex.payment;

import android.content.Context;
import android.os.Handler;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

// The web pay records not sent yet, in a file of the app (each: u16 length, bytes). Its methods
// run on the worker thread, after the uploads posted before them.
class WapRecordStore {
  private static File file(Context context) {
    return new File(context.getFilesDir(), "belsanex_wap_records");
  }

  static void keep(Context context, byte[] record) {
    try {
      // Opens in append mode, so each record is added after those already kept.
      DataOutputStream out = new DataOutputStream(new FileOutputStream(file(context), true));
      try {
        // writeShort keeps only 16 bits, so a record must stay under 65536 bytes to be read back
        // intact.
        out.writeShort(record.length);
        out.write(record);
      } finally {
        out.close();
      }
    } catch (IOException e) {
      PayUtils.logError(e);
    }
  }

  // sends the kept records again; those that fail stay kept
  static void sync(final Context context) {
    // Posted on the same worker thread as the uploads, so reads and appends of the file never
    // interleave.
    new Handler(PayUtils.getWorkerThread().getLooper()).post(new Runnable() {
      public void run() {
        File file = file(context);
        if (!file.exists()) {
          return;
        }
        List<byte[]> records = new ArrayList<byte[]>();
        try {
          DataInputStream in = new DataInputStream(new FileInputStream(file));
          try {
            // A truncated last record throws, and the records read before it are still sent.
            while (in.available() > 0) {
              byte[] record = new byte[in.readUnsignedShort()];
              in.readFully(record);
              records.add(record);
            }
          } finally {
            in.close();
          }
        } catch (IOException e) {
          PayUtils.logError(e);
        }
        // Deleted before resending. Records that fail are appended to a fresh file by keep(), so
        // none is sent twice from the old one.
        file.delete();
        for (byte[] record : records) {
          if (!WapRecordUploader.send(record)) {
            keep(context, record);
          }
        }
      }
    });
  }
}
