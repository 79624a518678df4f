/*
 * Pulls ReturnCode, randNum, RespMd5 and ErrorMsg out of a response with a pull parser. ReturnCode
 * goes to setText, and ErrorMsg goes to setValue and onto the PayInfo. Tag names are matched
 * case-sensitively, other elements are ignored, and parse2 returns true once the document ends.
 */
package com.lanbetro;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class RandNumResponseParser extends  XmlElementHandler {

	
	private String randNum;
	private String respMd5;
	public RandNumResponseParser(){
	}

	public void setRandNum(String randNum) {
		this.randNum = randNum;
	}
	public void setRespMd5(String respMd5) {
		this.respMd5 = respMd5;
	}

	@Override
	public boolean parse2(String xml, PayInfo info) throws IOException,
	XmlPullParserException {
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		XmlPullParser parser = factory.newPullParser();
		ByteArrayInputStream inputStream = new ByteArrayInputStream(
				xml.getBytes());
		parser.setInput(inputStream, "UTF-8");

		int eventCode = parser.getEventType();
		while (eventCode != XmlPullParser.END_DOCUMENT) {
			switch (eventCode) {

			case XmlPullParser.START_TAG: {
				String tag = parser.getName();
				if("ReturnCode".equals(tag)){
					setText(parser.nextText());
				}else if("randNum".equals(tag)){
					setRespMd5(parser.nextText());
				}else if("RespMd5".equals(tag)){
					setRandNum(parser.nextText());
				}else if("ErrorMsg".equals(tag)){
					String errorMsg = parser.nextText();
					setValue(errorMsg);
					// The error text is kept on the handler and also copied to the caller's
					// PayInfo.
					info.setErrorMsg(errorMsg);
				}
				break;
			}
			default:
				break;

			}
			eventCode = parser.next();
		}

		return true;
	}

}
