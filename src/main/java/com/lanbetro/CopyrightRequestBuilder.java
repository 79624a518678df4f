package com.lanbetro;

import android.content.Context;
import android.util.Xml;

import java.io.IOException;
import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class CopyrightRequestBuilder extends CopyrightProvider {

	private final static String tag = CopyrightRequestBuilder.class.getSimpleName();

	/**
	 * Each serializer failure is logged and rethrown as a RuntimeException with no message and no
	 * cause, so this method never returns null.
	 */
	@Override
	public String resolve(Context context, PayInfo requestInfo, String data) {
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		try {
			serializer.setOutput(writer);
			serializer.startDocument("UTF-8", true);
			// Tags must be opened and closed in nesting order; a mismatched endTag makes the
			// serializer throw IllegalStateException, caught below.
			serializer.startTag("", "applyCopyrightDeclaration");
			serializer.startTag("", "version");
			serializer.text("1.0.0");
			serializer.endTag("", "version");
			serializer.startTag("", "appuid");
			serializer.text(requestInfo.getAppUid());
			serializer.endTag("", "appuid");
			serializer.startTag("", "programid");
			serializer.text(requestInfo.getProgramId());
			serializer.endTag("", "programid");
			serializer.startTag("", "osid");
			serializer.text("9");
			serializer.endTag("", "osid");
			serializer.endTag("", "applyCopyrightDeclaration");
			serializer.endDocument();
			return writer.toString();
		} catch (IllegalArgumentException ie) {
			LogProxy.errorWithException(tag, "", ie);
			throw new RuntimeException();
		} catch (IllegalStateException iste) {
			LogProxy.errorWithException(tag, "", iste);
			throw new RuntimeException();
		} catch (IOException ioe) {
			LogProxy.errorWithException(tag, "", ioe);
			throw new RuntimeException();
		}
	}
}
