package com.lanbetro;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class CopyrightResponseParser extends XmlElementHandler {
	private static final String TAG = CopyrightResponseParser.class
			.getSimpleName();

	/**
	 * text of the "result" node
	 */
	public String result;

	/**
	 * text of the "errormsg" node
	 */
	public String errorMsg;
	public String copyright;
	
	@Override
	public boolean parse2(String xml, PayInfo info) throws IOException,
			XmlPullParserException {
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		XmlPullParser parser = factory.newPullParser();
		ByteArrayInputStream inputStream = new ByteArrayInputStream(
				xml.getBytes());
		parser.setInput(inputStream, "utf-8");

		int eventCode = parser.getEventType();
		while (eventCode != XmlPullParser.END_DOCUMENT) {
			switch (eventCode) {

			case XmlPullParser.START_TAG: {
				String name = parser.getName();

				// Names are matched case-insensitively, so Result or ERRORMSG also fill the
				// fields. nextText moves the parser to the matching end tag.
				if(name.compareToIgnoreCase("result") == 0){
					result = parser.nextText();
				}else if(name.compareToIgnoreCase("errormsg") == 0){
					errorMsg = parser.nextText();
				}
				
				break;
			}
			default:
				break;

			}
			eventCode = parser.next();
		}
		
		// The slice runs from the first opening tag to the last closing tag, closing tag included:
		// that tag is 39 characters long, so an opening tag at 10 and a closing tag at 50 give
		// substring(10, 89).
		int startIndex = xml.indexOf("<MM_Application_Copyright_Declaration>");
		if(startIndex != -1){
			int endIndex = xml.lastIndexOf("</MM_Application_Copyright_Declaration>");
			if(endIndex != -1){
				String ret = "</MM_Application_Copyright_Declaration>";
				copyright = xml.substring(startIndex, endIndex + ret.length());
				return true;
			}
		}
		LogProxy.info(TAG, "no copyright content found in the response");
		return false;
	}
}
