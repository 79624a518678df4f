/*
 * Builds the Trusted2QueryReq XML request for a PayInfo by streaming elements through an
 * XmlSerializer into a string. While writing, resolve stores a new transaction ID in BillingConfig
 * and stamps info with the current time in seconds. It then signs the request with buildSignature,
 * which reads that timestamp back from info. Network type, IMSI, IMEI and pay mode are taken from
 * BillingConfig, so they need to be set before a request is built. A serialization error sets
 * errorCode to 117, and whatever text was written so far is still returned.
 */
package com.lanbetro;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import com.jjxx.security.JSecurity;

import java.io.StringWriter;
import java.util.Calendar;

import org.xmlpull.v1.XmlSerializer;

public class QueryRequestBuilder2 extends CopyrightProvider {
	private static final String TAG = QueryRequestBuilder2.class.getSimpleName();
	/**
	 * Stays 0 until a resolve call fails, then holds 117; nothing here resets it.
	 */
	private int errorCode = 0;

	
	/**
	 * Signature is MD5 over "appId&paycode&appKey&timestamp". It is written as uppercase two-digit
	 * hex per byte, then base64-encoded. For example, byte -1 becomes 255, which is written as
	 * "FF". Returns null if MD5 fails.
	 */
	private String buildSignature(PayInfo info) {
		StringBuilder signBuilder = new StringBuilder(info.getAppId());
		signBuilder.append("&").append(info.getPaycode());
		signBuilder.append("&").append(info.getAppKey());
		signBuilder.append("&").append(info.getTimestamp());
		byte[] signBytes = SdkUtils.md5Bytes(signBuilder.toString());
		if (signBytes != null) {
			StringBuffer sb = new StringBuffer("");
			for (int i = 0; i < signBytes.length; i++) {
				int b = signBytes[i];
				if (b < 0) {
					b += 256;
				}
				// Pads values below 16 to two digits; for example, byte 10 gives "a", written as
				// "0a" and later uppercased to "0A".
				if (b < 16) {
					sb.append("0");
				}
				sb.append(Integer.toHexString(b));
			}
			String signature = sb.toString().toUpperCase();
			return JSecurity.base64encode(signature.getBytes());
		}
		return null;
	}
	
	@Override
	public String resolve(Context context, PayInfo info, String resp) {
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		try {
			serializer.setOutput(writer);
			serializer.startDocument("UTF-8", true);
			serializer.startTag("", "Trusted2QueryReq");
			
			//MsgType
			serializer.startTag("", "MsgType");
			serializer.text("Trusted2QueryReq");
			serializer.endTag("", "MsgType");
			
			//Version
			serializer.startTag("", "Version");
			serializer.text(info.getVersion());
			serializer.endTag("", "Version");
			
			//MiniVersion
			if(!TextUtils.isEmpty(info.getMiniVersion())){
				serializer.startTag("", "MiniVersion");
				serializer.text(info.getMiniVersion());
				serializer.endTag("", "MiniVersion");
			}else{
				serializer.startTag("", "MiniVersion");
				serializer.text("1.0.0");
				serializer.endTag("", "MiniVersion");
			}
			
			//PayCode
			serializer.startTag("", "PayCode");
			serializer.text(info.getPaycode());
			serializer.endTag("", "PayCode");

			//AppID
			serializer.startTag("", "AppID");
			serializer.text(info.getAppId());
			serializer.endTag("", "AppID");

			//OutTradeId
			serializer.startTag("", "OutTradeId");
			// A new transaction ID is made on every call and stored in BillingConfig. It is also
			// used below as input to the device token.
			final String outTradeId = BillingConfig.generateTransactionId(info.getAppId(), info.getPaycode());
			BillingConfig.setOutTradeId(outTradeId);
			SdkHelper.logMessage(TAG, "OutTradeId:" + outTradeId);
			serializer.text(outTradeId);
			serializer.endTag("", "OutTradeId");

			//ProgramId
			serializer.startTag("", "ProgramId");
			serializer.text(info.getProgramId());
			serializer.endTag("", "ProgramId");
			
			//Timestamp
			serializer.startTag("", "Timestamp");
			// Milliseconds are divided down to whole seconds, so 1234567 ms becomes 1234. It must
			// be stored on info before the Signature element, because buildSignature reads
			// info.getTimestamp().
			Long timestamp = Calendar.getInstance().getTimeInMillis() / 1000;
			info.setTimestamp(timestamp.toString());
			serializer.text(timestamp.toString());
			serializer.endTag("", "Timestamp");
		
			//TradeID
			serializer.startTag("", "TradeID");
			// A null trade ID is written as an empty element rather than omitted.
			if(info.getTradeId() == null){
				serializer.text("");
			}else{
				serializer.text(info.getTradeId());
			}
			serializer.endTag("", "TradeID");
			
			//Signature
			serializer.startTag("", "Signature");
			serializer.text(buildSignature(info));
			serializer.endTag("", "Signature");
			
			
			//NetInfo
			serializer.startTag("", "NetInfo");
			String netType = BillingConfig.getNetworkType(context);
			serializer.text(netType);
			serializer.endTag("", "NetInfo");
			
			//imsi
			serializer.startTag("", "imsi");
			String subscribeID = BillingConfig.getImsi();
			serializer.text(subscribeID);
			serializer.endTag("", "imsi");
			
			
			//imei
			serializer.startTag("", "imei");
			String deviceID = BillingConfig.getImei();
			serializer.text(deviceID);
			serializer.endTag("", "imei");
			
			
			//payWay
			serializer.startTag("", "PayWay");
			serializer.text(BillingConfig.getPayMode());
			serializer.endTag("", "PayWay");
			
			// sidSignature
			serializer.startTag("", "sidSignature");
			// With the mobile flag on and sid not disabled, the sign view's user signature is
			// sent, or an empty string when there is no view. Otherwise a token built from the
			// context, this transaction ID and the app key is sent.
			boolean signEnable = BillingConfig.isMobile() && !BillingConfig.isSidDisabled();
			if (signEnable) {
				serializer.text(this.getSignView() == null ? "" : this.getSignView().getUserSignature());
			} else {
				serializer.text(TokenEncryptor.encodeDeviceToken(context, outTradeId, info.getAppKey()));
			}
			serializer.endTag("", "sidSignature");
			
			serializer.endTag("", "Trusted2QueryReq");
			serializer.endDocument();
		} catch (Exception e) {
			LogProxy2.logError(TAG, "create QueryRequest xml file failed!!",e);
			this.errorCode = 117;
		}
		return writer.toString();
	}

}
