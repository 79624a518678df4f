/*
 * Parses a pay-code response with a pull parser. It keeps ReturnCode, MsgType, Version, RespMd5
 * and ErrorMsg, and rebuilds the PayCodeList fragment from its Count, PayCode, ID and Type
 * elements. The PaycodeInfo block is cut out of the raw string and parsed a second time with DOM
 * into a PayState, which getPaycodeInfo returns. The rebuilt list goes both to
 * PayCodeManager.getCodeStatus and to parsePayCodeList, whose result is kept in payCodeList.
 * parse2 returns true whenever the document is read to its end.
 */
package com.lanbetro;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class PayCodeResponseParser extends  XmlElementHandler {

	private PayCodeList payCodeList;
	private final String TAG = this.getClass().getName();
	/**
	 * Stays null until a PaycodeInfo element is seen and its DOM parse succeeds.
	 * ParserConfigurationException and SAXException are only printed, which leaves this field as
	 * it was.
	 */
	private PayState paycodeInfo = null;
	/**
	 * These start as empty strings, so a value missing from the response reads as "" rather than
	 * null.
	 */
	private String msgType = "";
	private String respMd5  = "";
	private String errorMsg = "";
	private String version  = "";
	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	public void setRespMd5(String respMd5) {
		this.respMd5 = respMd5;
	}

	public PayCodeResponseParser() {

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

				//<ReturnCode>XXX</ReturnCode>

				if ("ReturnCode".equals(tag)) {
					setText(parser.nextText());
				} 
				//<PaycodeInfo>
				else if("PaycodeInfo".equals(tag)){
					// The block is found in the raw string by the first opening and first closing
					// PaycodeInfo tag. The 14 added is the length of "</PaycodeInfo>", so the
					// slice ends with the closing tag; for example, opening at 30 and closing at
					// 80 give substring(30, 94).
					int startIndex = xml.indexOf("<PaycodeInfo>");
					int endIndex = xml.indexOf("</PaycodeInfo>") + 14;
					String tmpxml = xml.substring(startIndex, endIndex);

					// An IOException from the DOM parse is not caught here and propagates out of
					// parse2. The pull parser still goes on to visit the block's children
					// afterwards.
					try {
						paycodeInfo = parsePaycodeInfo(tmpxml,info);
					} catch (ParserConfigurationException e) {
						e.printStackTrace();
					} catch (SAXException e) {
						e.printStackTrace();
					}


				} else if ("PayCodeList".equalsIgnoreCase(tag)) {
					buf.append("<PayCodeList>");
				} else if ("Count".equalsIgnoreCase(tag)) {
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
				} else if("MsgType".equals(tag)){
					setMsgType(parser.nextText());
				}else if("Version".equals(tag)){
					setVersion(parser.nextText());
				}else if("RespMd5".equals(tag)){
					setRespMd5(parser.nextText());
				} else if("ErrorMsg".equals(tag)){
					// The error text is recorded on this handler through setValue and copied onto
					// the PayInfo, so the caller's info carries it too.
					String errorString = parser.nextText();
					setValue(errorString);
					info.setErrorMsg(errorString);
				}
			
				break;
			}
			case XmlPullParser.END_TAG: {
				String tag = parser.getName();

				if (("PayCodeList").equalsIgnoreCase(tag)) {
					buf.append("</PayCodeList>");
					// The same rebuilt fragment first updates the code status for the app id and
					// is then parsed into the PayCodeList kept by this parser.
					PayCodeManager.getCodeStatus(buf.toString(), info.getAppId());
					payCodeList = PayCodeManager.parsePayCodeList(buf
							.toString());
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

	/**
	 * Builds a DOM tree from the sliced PaycodeInfo block and copies the id attribute of the type
	 * element into the status and that of the mobile element into the phone. getElementsByTagName
	 * searches all descendants, not only direct children.
	 */
	private PayState parsePaycodeInfo(String tmpxml, PayInfo info) throws IOException,
	ParserConfigurationException, SAXException {
		PayState paycodeInfo = new PayState();
		ByteArrayInputStream bais = new ByteArrayInputStream(tmpxml.getBytes());
		DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder;
		builder = docFactory.newDocumentBuilder();
		// never resolve external entities from the response
		builder.setEntityResolver(new EntityResolver() {
			@Override
			public InputSource resolveEntity(String publicId, String systemId) {
				return new InputSource(new StringReader(""));
			}
		});
		Document root = builder.parse(bais);
		Element rootEl = root.getDocumentElement();

		//<type id="..."></type>
		NodeList typeNodes = rootEl.getElementsByTagName("type");
		// Each type element overwrites the status, so with several the last one wins. A missing id
		// attribute yields "" from getAttribute, and new Integer then throws
		// NumberFormatException.
		for(int i=0; i<typeNodes.getLength(); i++){
			Element ele = (Element) typeNodes.item(i);
			paycodeInfo.setStatus(new Integer(ele.getAttribute("id")));
		}

		//<mobile id="..."></mobile>
		NodeList mobileNodes = rootEl.getElementsByTagName("mobile");
		// Like status, the phone ends up as the id of the last mobile element found, or stays
		// unset if there is none.
		for(int i=0; i<mobileNodes.getLength(); i++){
			Element ele = (Element) mobileNodes.item(i);
			paycodeInfo.setPhone(ele.getAttribute("id"));
		}

		//<Item id="..." name="..." value="..."></Item>
		NodeList itemNodes = rootEl.getElementsByTagName("Item");
		for(int i = 0; i< itemNodes.getLength(); i++){
			Element ele =(Element) itemNodes.item(i);
			String id = ele.getAttribute("id");
			String name = ele.getAttribute("name");
			String value = ele.getAttribute("value");
			
		}

		return paycodeInfo;
		
	}
	/**
	 * @return the paycodeInfo
	 */
	public PayState getPaycodeInfo() {
		return paycodeInfo;
	}
	public void setVersion(String version) {
		this.version = version;
	}




}
