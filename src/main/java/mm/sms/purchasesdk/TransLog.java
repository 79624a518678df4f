/*
 * Logs errors through a switch that a file on external storage controls. e forwards to Log.e only
 * while FLAG is true. createLog first clears FLAG, then sets it only when the config file exists
 * and its whole UTF-8 content is exactly "1". Call createLog before logging for the file to take
 * effect.
 */
package mm.sms.purchasesdk;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;

import org.apache.http.util.EncodingUtils;

public class TransLog {

	public static boolean FLAG = false;

	public static void e(String tag, String msg) {
		if (FLAG) {
			Log.e(tag, msg);
		}
	}

	public static void createLog() {
		String result = null;
		File file = null;
		try {
			// Clearing first means a missing or unreadable file leaves logging off.
			FLAG = false;

			StringBuilder filePath = new StringBuilder();
			filePath.append(Environment.getExternalStorageDirectory());
			filePath.append("/InAppBillingLibrary/IAPConfig2");
			file = new File(filePath.toString());

			if (!file.exists()) {
				return;
			}

			FileInputStream in = null;
			try {
				in = new FileInputStream(file);
				int length = in.available();
				byte[] buffer = new byte[length];
				in.read(buffer);
				result = EncodingUtils.getString(buffer, "UTF-8");
			} catch (Exception e1) {
				e1.printStackTrace();
				// A read failure empties the result, so FLAG stays false.
				result = "";
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (Exception ignored) {
						// a failed close does not affect the result
					}
					in = null;
				}
			}

			// The match is exact: a file holding "1" followed by a newline does not enable
			// logging.
			if (!TextUtils.isEmpty(result) && result.equals("1")) {
				FLAG = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
