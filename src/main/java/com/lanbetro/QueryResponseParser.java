package com.lanbetro;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class QueryResponseParser extends ResponseParser2 {
	private String mmQryUrl;
	private String randNum;
	private String respMd5;
	private String wapQryUrl;
	private String validDate;
	private String promptMsg;
	private String tradeId;

	private void setMmQryUrl(String paramString) {
		this.mmQryUrl = paramString;
	}

	private void setWapQryUrl(String paramString) {
		this.wapQryUrl = paramString;
	}

	public String getValidDate() {
		return this.validDate;
	}

	public void setRespMd5(String paramString) {
		this.respMd5 = paramString;
	}

	/**
	 * Copies known tags into fields. ErrorMsg and PromptMsg are also written to the PayInfo.
	 * Unknown tags are skipped.
	 */
	@Override
	public boolean parse3(String parseStr, PayInfo paramPayInfo)
			throws IOException, XmlPullParserException {
		XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();
		XmlPullParser parser = parserFactory.newPullParser();
		// getBytes uses the platform charset while the input is read as utf-8.
		ByteArrayInputStream inputStram = new ByteArrayInputStream(
				parseStr.getBytes());
		parser.setInput(inputStram, "utf-8");
		for (int k = parser.getEventType(); k != XmlPullParser.END_DOCUMENT;k = parser.next()) {
			switch (k) {
			case XmlPullParser.START_TAG:
				String tagName = parser.getName();
				if ("ReturnCode".equals(tagName))
					setResult(parser.nextText());
				else if ("OrderID".equals(tagName))
					setSignature(parser.nextText());
				else if ("randNum".equals(tagName))
					setRandNum(parser.nextText());
				else if ("RespMd5".equals(tagName))
					setRespMd5(parser.nextText());
				else if ("OnderValidDate".equals(tagName))
					setValidDate(parser.nextText());
				else if ("TradeID".equals(tagName))
					setTradeId(parser.nextText());
				else if ("ErrorMsg".equals(tagName)) {
					String errMsg = parser.nextText();
					setContent(errMsg);
					paramPayInfo.setErrorMsg(errMsg);
				} else if ("PromptMsg".equals(tagName)) {
					String promptMsg = parser.nextText();
					paramPayInfo.setPromptMsg(promptMsg);
					setPromptMsg(promptMsg);
				} else if ("MMQry_URL".equals(tagName))
					setMmQryUrl(parser.nextText());
				else if ("WAPQry_URL".equals(tagName))
					setWapQryUrl(parser.nextText());
				break;
			default:
				break;
			}
		}
		return true;
	}

	public String getMmQryUrl() {
		return this.mmQryUrl;
	}

	public void setRandNum(String paramString) {
		this.randNum = paramString;
	}

	public String getPromptMsg() {
		return this.promptMsg;
	}

	public void setValidDate(String paramString) {
		this.validDate = paramString;
	}

	public String getTradeId() {
		return this.tradeId;
	}

	public void setPromptMsg(String paramString) {
		this.promptMsg = paramString;
	}

	public String getWapQryUrl() {
		return this.wapQryUrl;
	}

	public void setTradeId(String paramString) {
		this.tradeId = paramString;
	}

}
