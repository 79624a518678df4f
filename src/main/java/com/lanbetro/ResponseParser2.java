/*
 * Base response parser that stores result, signature and content strings; its parse3 ignores the
 * input and returns false, so subclasses such as ServerResponseParser override it.
 */
package com.lanbetro;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * <p>
 * 响应解析器(基类)
 * </p>
 * 
 */
public class ResponseParser2 extends XmlElementHandler {
	/**
	 * ServerResponseParser declares its own public result field, which hides this private one, so
	 * getResult returns only what setResult stored.
	 */
	private String result = null;
	private String signature = null;
	private String content;

	public ResponseParser2() {
	}

	public boolean parse3(String response, PayInfo payInfo)
			throws IOException, XmlPullParserException {
		return false;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getSignature() {
		return signature;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getResult() {
		return this.result;
	}

}
