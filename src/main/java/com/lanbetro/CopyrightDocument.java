package com.lanbetro;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 版权文档
 * <p>
 * 用于加载和校验版权数据的类。
 * </p>
 * 
 */
public class CopyrightDocument {
	/**
	 * 日志标签
	 */
	private static final String tag = CopyrightDocument.class.getSimpleName();
	public ContentSignature2 contentSignature = null;
	public CopyrightSignature2 copyrightSignature = null;
	public String appId;

	/**
	 * Returns a document even when no known tag appears, leaving appId and both records null;
	 * malformed XML surfaces as XmlPullParserException instead.
	 */
	public static CopyrightDocument parse(String xml)
			throws IOException, XmlPullParserException {
		CopyrightDocument theInstance = new CopyrightDocument();

		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		XmlPullParser parser = factory.newPullParser();
		parser.setInput(new ByteArrayInputStream(xml.getBytes()), "utf-8");

		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			String tagName = null;
			switch (eventType) {
			case XmlPullParser.START_TAG:
				// Names compare case-insensitively; an unmatched tag is passed over, but its
				// children are still seen by this loop, so an APPID nested in another element is
				// still read.
				tagName = parser.getName();
				if (tagName.compareToIgnoreCase("APPID") == 0) {
					theInstance.appId = parser.nextText();
				} else if (tagName.compareToIgnoreCase("contentSignature") == 0) {
					CopyrightDocument.parseContentSignature(theInstance, parser);
				} else if (tagName.compareToIgnoreCase("copyrightSignature") == 0) {
					CopyrightDocument.parseCopyrightSignature(theInstance,
							parser);
				}
				break;
			}
			// After a helper returns, the parser sits on that element's end tag, and this call
			// moves past it.
			eventType = parser.next();
		}
		return theInstance;
	}

	private static void parseContentSignature(CopyrightDocument theInstance,
			XmlPullParser parser) throws IOException, XmlPullParserException {
		// The parser arrives positioned on the contentSignature start tag, so the first pass
		// creates the record even when the element has no children.
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			String tagName = null;
			switch (eventType) {
			case XmlPullParser.START_TAG:
				tagName = parser.getName();
				if (null == theInstance.contentSignature) {
					theInstance.contentSignature = new ContentSignature2(
							theInstance);
				}
				if (tagName.compareToIgnoreCase("time") == 0) {
					// nextText leaves the parser on the child's end tag, which the END_TAG case
					// ignores because only contentSignature ends the loop.
					theInstance.contentSignature.time = parser.nextText();
				} else if (tagName.compareToIgnoreCase("programID") == 0) {
					theInstance.contentSignature.programId = parser.nextText();
				} else if (tagName.compareToIgnoreCase("digestAlg") == 0) {
					theInstance.contentSignature.digestAlg = parser.nextText();
				} else if (tagName.compareToIgnoreCase("digest") == 0) {
					theInstance.contentSignature.digest = parser.nextText();
				} else if (tagName.compareToIgnoreCase("certificate") == 0) {
					theInstance.contentSignature.certificate = parser
							.nextText();
				} else if (tagName.compareToIgnoreCase("signature") == 0) {
					theInstance.contentSignature.signature = parser.nextText();
				}
				break;
			case XmlPullParser.END_TAG:
				tagName = parser.getName();
				if (tagName.compareToIgnoreCase("contentSignature") == 0) {
					return;
				}
				break;
			}
			eventType = parser.next();
		}
	}

	/**
	 * 依次校验内容签名和版权签名，两者均通过时返回 true
	 */
	public static boolean verify(String updateXml, CopyrightDocument doc) {
		boolean valid = false;

		String content = null;
		String contentStart = "<APPID>";
		String contentEnd = "</APPID>";
		// Both checks sign over exact substrings of updateXml, not over parsed values, so the raw
		// text must match what was signed character for character.
		int contentStartIndex = updateXml.indexOf(contentStart);
		// A missing </APPID> gives -1 + 8 = 7 here.
		int contentEndIndex = updateXml.indexOf(contentEnd)
				+ contentEnd.length();
		LogProxy2.logInfo(tag, "localCopyright-->" + updateXml);
		// The end must lie at least 7 + 6 + 8 = 21 characters in: "<APPID>123456</APPID>" at
		// offset 0 ends at 21 and passes, while the missing-tag value 7 fails and verify returns
		// false.
		if ((contentStartIndex >= 0)
				&& (contentEndIndex >= contentStart.length() + 6
						+ contentEnd.length())) {
			content = updateXml.substring(contentStartIndex, contentEndIndex);
			LogProxy2.logInfo(tag, "CIDC content is: " + content);
			int result;
			try {
				// A missing contentSignature, certificate or signature throws
				// NullPointerException, which the generic catch turns into result 1.
				String key = doc.contentSignature.certificate.trim();
				String strsign = doc.contentSignature.signature.trim();
				// 259 selects SHA1WITHRSA; for this first check the key is the certificate carried
				// inside the document itself.
				result = SignatureVerifier2.verifyWithAlgorithm(
						259, key.getBytes(),
						content.trim().getBytes(), strsign.getBytes());
			} catch (ErrorCodeException2 exception) {
				LogProxy2.logInfo(tag, exception.getMessage());
				// Every failure, thrown or returned, ends as 1, which only makes verify return
				// false.
				result = 1;
			} catch (Exception e) {
				LogProxy2.logDebug(tag,
						"base 64 decrypt license file failure");
				result = 1;
			}
			LogProxy2.logInfo(tag, "CIDC verifyWithCert result is: " + result);
			if (0 == result) {
				contentStartIndex = updateXml.indexOf("<APPID>");
				// The second span runs from <APPID> to the end of </contentSignature> (19
				// characters), covering the APPID element and the whole content signature.
				contentEndIndex = updateXml.indexOf("</contentSignature>")
						+ "</contentSignature>".length();
				content = updateXml.substring(contentStartIndex,
						contentEndIndex);
				LogProxy2.logInfo(tag, "TAAC content is: " + content);
				int taacResult;
				try {
					byte[] key2 = (BillingConfig.getCertificate()).getBytes();
					String strsign = doc.copyrightSignature.signature.trim();
					taacResult = SignatureVerifier2.verifyWithAlgorithm(
							259, key2,
							content.trim().getBytes(), strsign.getBytes());
				} catch (ErrorCodeException2 exception) {
					LogProxy2.logWarn(tag, exception.getMessage());
					taacResult = 1;
				} catch (Exception e) {
					LogProxy2.logDebug(tag,
							"base 64 decrypt license file failure");
					taacResult = 1;
				}
				LogProxy2.logInfo(tag,
						"TAAC verifyWithCert result is: " + taacResult);
				// Only reached after the first check returned 0, so true needs both results to be
				// 0.
				valid = taacResult == 0;
			}
		}

		return valid == true;
	}

	private static void parseCopyrightSignature(CopyrightDocument theInstance,
			XmlPullParser parser) throws IOException, XmlPullParserException {
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			String tagName = null;
			switch (eventType) {
			case XmlPullParser.START_TAG:
				tagName = parser.getName();
				if (null == theInstance.copyrightSignature) {
					theInstance.copyrightSignature = new CopyrightSignature2(
							theInstance);
				}
				if (tagName.compareToIgnoreCase("copyrightID") == 0) {
					theInstance.copyrightSignature.copyrightId = parser
							.nextText();
				} else if (tagName.compareToIgnoreCase("copyRightType") == 0) {
					theInstance.copyrightSignature.copyRightType = parser
							.nextText();
				} else if (tagName.compareToIgnoreCase("digestAlg") == 0) {
					theInstance.copyrightSignature.digestAlg = parser
							.nextText();
				} else if (tagName.compareToIgnoreCase("digest") == 0) {
					theInstance.copyrightSignature.digest = parser.nextText();
				} else if (tagName.compareToIgnoreCase("timestamp") == 0) {
					theInstance.copyrightSignature.timestamp = parser
							.nextText();
				} else if (tagName.compareToIgnoreCase("signature") == 0) {
					theInstance.copyrightSignature.signature = parser
							.nextText();
				}
				break;
			case XmlPullParser.END_TAG:
				tagName = parser.getName();
				if (tagName.compareToIgnoreCase("copyrightSignature") == 0) {
					return;
				}
				break;
			}
			eventType = parser.next();
		}
	}
}
