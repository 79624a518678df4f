/*
 * Parses a server response XML with a pull parser, storing recognized element texts in its own
 * fields, in fields inherited from ResponseParser2 and in the supplied PayInfo. Getters expose
 * what parsing stored. parse3 never clears fields, so values from an earlier parse remain until a
 * later response overwrites them.
 */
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

	private void setMmQryUrl(String mmQryUrl) {
		this.mmQryUrl = mmQryUrl;
	}

	private void setWapQryUrl(String wapQryUrl) {
		this.wapQryUrl = wapQryUrl;
	}

	public String getValidDate() {
		return this.validDate;
	}

	public void setRespMd5(String respMd5) {
		this.respMd5 = respMd5;
	}

	/**
	 * A null xml throws NullPointerException. Parser errors, including an element with child tags
	 * where nextText expects text only, propagate to the caller. Otherwise the method returns
	 * true.
	 */
	@Override
	public boolean parse3(String xml, PayInfo info)
			throws IOException, XmlPullParserException {
		XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();
		XmlPullParser parser = parserFactory.newPullParser();
		ByteArrayInputStream inputStream = new ByteArrayInputStream(
				xml.getBytes());
		parser.setInput(inputStream, "utf-8");
		// After nextText the parser sits on the end tag, and next() moves past it, so the loop
		// resumes with the following element until END_DOCUMENT.
		for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT;eventType = parser.next()) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				String tagName = parser.getName();
				// Tag names match exactly and case-sensitively. ReturnCode goes to setResult,
				// which AuthResultChecker later reads; OrderID is stored in the inherited
				// signature slot; ErrorMsg and PromptMsg go both here and into info.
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
					info.setErrorMsg(errMsg);
				} else if ("PromptMsg".equals(tagName)) {
					String promptMsg = parser.nextText();
					info.setPromptMsg(promptMsg);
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

	public void setRandNum(String randNum) {
		this.randNum = randNum;
	}

	public String getPromptMsg() {
		return this.promptMsg;
	}

	public void setValidDate(String validDate) {
		this.validDate = validDate;
	}

	public String getTradeId() {
		return this.tradeId;
	}

	public void setPromptMsg(String promptMsg) {
		this.promptMsg = promptMsg;
	}

	public String getWapQryUrl() {
		return this.wapQryUrl;
	}

	public void setTradeId(String tradeId) {
		this.tradeId = tradeId;
	}

}
