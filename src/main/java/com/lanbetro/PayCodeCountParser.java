/*
 * Reads a pay-code response with a pull parser. ReturnCode goes to setText and PayCodeCount is
 * stored as an int. A compact PayCodeList fragment is rebuilt in a buffer from the Count, PayCode,
 * ID and Type elements. When the closing PayCodeList tag arrives, the rebuilt fragment goes to
 * PayCodeManager.getCodeStatus with the app id from the PayInfo. parse2 returns true once the
 * document is read, and parser errors propagate as exceptions.
 */
package com.lanbetro;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class PayCodeCountParser extends  XmlElementHandler {

	private final String TAG = this.getClass().getName();
	private int payCodeCount;

	public PayCodeCountParser() {
		
	}

	/**
	 * @param payCodeCount the payCodeCount to set
	 */
	public void setPayCodeCount(int payCodeCount) {
		this.payCodeCount = payCodeCount;
	}


	@Override
	public boolean parse2(String xml, PayInfo info) throws IOException,
	XmlPullParserException {
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		XmlPullParser parser = factory.newPullParser();
		ByteArrayInputStream inputStream = new ByteArrayInputStream(
				xml.getBytes());
		parser.setInput(inputStream, "utf-8");

		int eventCode = parser.getEventType();
		StringBuffer buf = new StringBuffer();
		while (eventCode != XmlPullParser.END_DOCUMENT) {
			switch (eventCode) {

			case XmlPullParser.START_TAG: {
				String tag = parser.getName();
				// ReturnCode and PayCodeCount are matched case-sensitively, while the list
				// elements below are matched ignoring case.
				if ("ReturnCode".equals(tag)) {
					setText(parser.nextText());
				}else if("PayCodeCount".equals(tag)){
					// Empty or non-numeric text makes Integer.valueOf throw NumberFormatException,
					// which propagates out of parse2.
					setPayCodeCount(Integer.valueOf(parser.nextText()));
				} else if ("PayCodeList".equalsIgnoreCase(tag)) {
					buf.append("<PayCodeList>");
				} else if ("Count".equalsIgnoreCase(tag)) {
					// The parser steps one event forward and takes getText, so the value must be
					// the text directly after the start tag; for example, <Count>2</Count> appends
					// "<Count>2", and the end-tag branch adds "</Count>".
					parser.next();
					buf.append("<Count>").append(parser.getText());
				} else if ("PayCode".equalsIgnoreCase(tag)) {
					buf.append("<PayCode>");
				} else if ("ID".equalsIgnoreCase(tag)) {
					parser.next();
					buf.append("<ID>").append(parser.getText());
				} else if ("Type".equalsIgnoreCase(tag)) {
					parser.next();
					buf.append("<Type>").append(parser.getText());
				}
			
				break;
			}
			case XmlPullParser.END_TAG: {
				String tag = parser.getName();

				if (("PayCodeList").equalsIgnoreCase(tag)) {
					buf.append("</PayCodeList>");
					// The fragment passed on is the list with only the recognised elements kept,
					// for example
					// <PayCodeList><Count>1</Count><PayCode><ID>7</ID><Type>0</Type></PayCode></PayCodeList>.
					PayCodeManager.getCodeStatus(buf.toString(), info.getAppId());
					buf = null;
				} else if ("Count".equalsIgnoreCase(tag)) {
					buf.append("</Count>");
				} else if ("ID".equalsIgnoreCase(tag)) {
					buf.append("</ID>");
				} else if ("Type".equalsIgnoreCase(tag)) {
					buf.append("</Type>");
				} else if ("PayCode".equalsIgnoreCase(tag)) {
					buf.append("</PayCode>");
				} 
				break;
			}

			}
			eventCode = parser.next();
		}
		return true;
	}
}
