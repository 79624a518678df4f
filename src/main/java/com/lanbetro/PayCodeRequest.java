/*
 * Builds the XML body of a pay-code query. resolve writes a Trusted3PayCodeQryReq document holding
 * the message type, the SDK version from ConfigResources, the app id, a fixed OS id and the
 * timestamp from payInfo, and returns it as a string.
 */
package com.lanbetro;

import android.content.Context;
import android.util.Xml;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class PayCodeRequest extends CopyrightProvider {
    private final String logTag = PayCodeRequest.class.getName();
    /**
     * Set to 117 when building the XML fails; nothing else writes it.
     */
    private int errorCode;

    /**
     * The attempt argument is not read, so each retry in postRequest sends the same body.
     */
    @Override
    public String resolve(Context context, PayInfo payInfo, String attempt) {
        XmlSerializer builder = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        String result = null;
        try {
            builder.setOutput(writer);
            // Writes an XML declaration with UTF-8 encoding and standalone set to true.
            builder.startDocument("UTF-8", true);
            builder.startTag("", "Trusted3PayCodeQryReq");

            builder.startTag("", "MsgType");
            builder.text("Trusted3PayCodeQryReq");
            builder.endTag("", "MsgType");
            builder.startTag("", "Version");
            builder.text(ConfigResources.getVersion(context));
            builder.endTag("", "Version");
            builder.startTag("", "AppID");
            builder.text(payInfo.getAppId());
            builder.endTag("", "AppID");
            //create xml os flag

            builder.startTag("", "OSID");
            builder.text("1");
            builder.endTag("", "OSID");
            builder.startTag("", "Timestamp");
            builder.text(payInfo.getTimestamp());
            builder.endTag("", "Timestamp");
            builder.endTag("", "Trusted3PayCodeQryReq");
            builder.endDocument();

            result = writer.toString();
        } catch (Exception e) {
            LogProxy2.logError(logTag, "create PayCodeInfoRequest xml file failed!!", e);
            errorCode = 117;

            return null;
        }
        return result;
    }

}
