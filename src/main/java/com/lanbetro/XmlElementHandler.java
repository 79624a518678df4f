/*
 * Holds a tag name, text and value for an XML element through accessors. parse2 returns false for
 * any input without reading it.
 */
package com.lanbetro;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class XmlElementHandler {
	
	private String text = null; 
	private String tagName = null; 
	private String value;

	/**
	 * Callers must still handle both declared exceptions, although this body throws neither.
	 */
	public boolean parse2(String text, PayInfo request) throws IOException, XmlPullParserException  {return false;}
	public String getTagName() {
		return tagName;
	}
	public void setTagName(String tagName) {
		this.tagName = tagName;
	}
	public String getText() {
		return text;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setText(String text) {
		this.text = text;
	}

}
