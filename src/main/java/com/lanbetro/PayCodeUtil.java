package com.lanbetro;

import android.os.Environment;
import android.text.TextUtils;

import com.jjxx.security.JSecurity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class PayCodeUtil {
	private static int initialCount = 0;
	private static String dataFileName = "dat";
	private static String logTag = "PayCodeUtil";

	public static int saveInfo(String paycodeinfo, String appid) throws IOException {

		String dataFilePath = Environment.getExternalStorageDirectory().getPath() + File.separator + dataFileName;
		File datafile = new File(dataFilePath);
		if (!datafile.exists()) {
			datafile.createNewFile();
		}
		FileOutputStream output = new FileOutputStream(datafile);
		StringBuffer infoBuffer = new StringBuffer();
		if ((!TextUtils.isEmpty(paycodeinfo)) && (!TextUtils.isEmpty(appid))) {
			infoBuffer.append("--PAYCODE_INFO--");
			infoBuffer.append("##APPID##");
			infoBuffer.append(appid);
			infoBuffer.append("##APPID##");
			infoBuffer.append("@@XML@@");
			infoBuffer.append(paycodeinfo);
			infoBuffer.append("@@XML@@");
			infoBuffer.append("--PAYCODE_INFO--");
		}
		paycodeinfo = infoBuffer.toString();
		output.write(JSecurity.encryptPapaya(paycodeinfo).getBytes());
		output.flush();

		if (output != null) {
			output.close();
		}
		return -1;
	}

	/**
	 * 获取计费码的类型
	 */
	public static int getPaycodeType(String appid, String paycode, String channel ) {
		// Returns the Type of the first entry whose ID equals channel. It returns -1 when the file
		// has no @@XML@@ marker, on an IOException, or when nothing matches.
		String paycodeinfo = readInfo(appid);
		if ((paycodeinfo == null) || (paycodeinfo == "") || (!paycodeinfo.contains("@@XML@@"))) {
			return -1;
		}
		// "@@XML@@" has 7 characters. In "x@@XML@@<a/>@@XML@@", headIndex is 8 and tailIndex 12,
		// which gives "<a/>". With only one marker, headIndex passes tailIndex and substring
		// throws.
		int headIndex = paycodeinfo.indexOf("@@XML@@") + "@@XML@@".length();
		int tailIndex = paycodeinfo.lastIndexOf("@@XML@@");
		String tempxml = paycodeinfo.substring(headIndex, tailIndex);
		PaycodeList payCodeList = null;
		try {
			payCodeList = parsePayCodeList(tempxml);
		} catch (IOException e) {
			e.printStackTrace();
			LogProxy2.logWarn(logTag, "PaycodeUtil IOException :" + e.getMessage());
			return -1;
		} catch (XmlPullParserException e) {
			// Leaves payCodeList null, so the method falls through to -1.
			e.printStackTrace();
		}
		if (payCodeList != null) {
			List<PaycodeEntry> entries = payCodeList.getPaycodeList();
			for (int i = 0; i < entries.size(); i++) {
				PaycodeEntry entry = entries.get(i);
				// Matching is exact and case-sensitive, and channel must not be null.
				if (channel.equals(entry.getId())) {
					return entry.getType();
				}
			}
		}
		return -1;
	}

	/**
	 * 解析计费码列表
	 */
	public static PaycodeList parsePayCodeList(String info) throws IOException, XmlPullParserException {
		PaycodeList payCodeList = new PaycodeList();
		List<PaycodeEntry> entries = new ArrayList<PaycodeEntry>();
		PaycodeEntry entry = null;
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		XmlPullParser parser = factory.newPullParser();
		parser.setInput(new ByteArrayInputStream(info.getBytes()), "utf-8");
		// The loop's next() also steps over the end tag after each inner next() that landed on a
		// text node.
		for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
			switch (event) {
			case XmlPullParser.START_TAG:
				String startName = parser.getName();
				if ("PayCodeList".equalsIgnoreCase(startName))
					break;
				if ("Count".equalsIgnoreCase(startName)) {
					parser.next();
					payCodeList.setCount(Integer.valueOf(parser.getText())
							.intValue());
					break;
				}
				if ("PayCode".equalsIgnoreCase(startName)) {
					entry = new PaycodeEntry();
					break;
				}
				if ("ID".equalsIgnoreCase(startName)) {
					parser.next();
					entry.setId(parser.getText());
					break;
				}
				if ("Type".equalsIgnoreCase(startName)) {
					parser.next();
					entry.setType(Integer.valueOf(parser.getText()).intValue());
					break;
				}
				break;
			case XmlPullParser.END_TAG:
				String endName = parser.getName();
				if ("PayCodeList".equalsIgnoreCase(endName)) {
					payCodeList.setPaycodeList(entries);
					break;
				}
				if ("PayCode".equalsIgnoreCase(endName)) {
					entries.add(entry);
					break;
				}
				break;
			default:
				break;
			}
		}
		return payCodeList;
	}

	/**
	 * 读取本地计费信息
	 */
	public static String readInfo(String appid) {
		// Returns the decrypted file. When appid is non-empty, it returns the first
		// --PAYCODE_INFO-- segment containing it, or the whole content if none does. It returns
		// null for an empty, oversized or unreadable file.
		String result = null;
		String dataFilePath = Environment.getExternalStorageDirectory().getPath() + File.separator + dataFileName;
		int totalLength = 0;
		FileInputStream input = null;
		int read_once = 512;
		byte[] buf = new byte[read_once];
		File datafile = new File(dataFilePath);
		try {
			if (!datafile.exists()) {
				// A missing file is created empty, so the first read returns null.
				datafile.createNewFile();
			}
			input = new FileInputStream(datafile);
			int usedData = input.available();
			LogProxy2.logInfo(logTag, "the data file size: " + usedData);
			usedData = input.available();
			// 150 * 1024 is 153600 bytes. A file that large or larger is deleted and null is
			// returned.
			if (usedData >= 150 * 1024) {
				datafile.delete();
				LogProxy2.logInfo(logTag, "the data file is Too big...");
				return result;
			}
			StringBuilder stringBuilder = new StringBuilder();
			while (true) {
				int already_read = input.read(buf);
				if (already_read == -1) {
					break;
				}
				// Each 512-byte chunk is decoded on its own with the platform charset.
				stringBuilder.append(new String(buf, 0, already_read));
				totalLength += already_read;
			}

			String configinfo = stringBuilder.toString();
			if (!TextUtils.isEmpty(configinfo)) {
				configinfo = JSecurity.decryptPapaya(stringBuilder.toString());
				result = configinfo;
			}

			if (!TextUtils.isEmpty(appid)) {
				String info[] = configinfo.split("--PAYCODE_INFO--");
				for (int i = 0; i < info.length; i++) {
					// contains matches appid anywhere in the segment, including inside the XML,
					// not only between the ##APPID## markers.
					if (info[i].contains(appid)) {
						LogProxy2.logInfo(logTag, "getPayCodeInfo " + appid
								+ " exist same paycodeinfo.");
						result = info[i];
						break;
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (input != null) {
					input.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
}
