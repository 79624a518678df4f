/*
 * Parses a pay-code query response with a pull parser. ReturnCode becomes the parser result and
 * PayCodeCount is stored in a field. The PayCodeList element is rebuilt as a string keeping only
 * its Count, PayCode, ID and Type parts, and when the list closes that string is saved through
 * PayCodeUtil under payInfo's app id.
 */
package com.lanbetro;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class PayCodeResponse extends ResponseParser2 {

    private final String logTag = getClass().getName();
    /**
     * Set only from the PayCodeCount element.
     */
    private int payCodeCount;

    public void setPayCodeCount(int payCodeCount) {
        this.payCodeCount = payCodeCount;
    }

    /**
     * Returns true whenever it finishes without throwing. Bad XML or a non-numeric PayCodeCount
     * comes out as an exception, which postRequest catches as a network failure and then retries.
     */
    @Override
    public boolean parse3(String xmlString, PayInfo payInfo) throws IOException, XmlPullParserException {
        boolean success = true;
        XmlPullParserFactory pullFactory = XmlPullParserFactory.newInstance();
        final XmlPullParser pullParser = pullFactory.newPullParser();

        InputStream inputStream = new ByteArrayInputStream(xmlString.getBytes());
        pullParser.setInput(inputStream, "utf-8");
        // Collects the rebuilt list from its opening tag to its closing tag.
        StringBuffer buffer = new StringBuffer();
        int eventType = pullParser.getEventType();

        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    String name = pullParser.getName();
                    if ("ReturnCode".equals(name)) {
                        setResult(pullParser.nextText());
                    } else if ("PayCodeCount".equals(name)) {
                        setPayCodeCount(Integer.valueOf(pullParser.nextText()));
                    } else if ("PayCodeList".equalsIgnoreCase(name)) {
                        buffer.append("<PayCodeList>");
                    } else if ("Count".equalsIgnoreCase(name)) {
                        // Moves one event ahead to the element's text and appends it. The loop's
                        // own next() then reaches the END_TAG, whose case appends the closing tag,
                        // so for example "<Count>2</Count>" is copied through.
                        pullParser.next();
                        buffer.append("<Count>");
                        buffer.append(pullParser.getText());
                    } else if ("PayCode".equalsIgnoreCase(name)) {
                        buffer.append("<PayCode>");
                    } else if ("ID".equalsIgnoreCase(name)) {
                        pullParser.next();
                        buffer.append("<ID>");
                        buffer.append(pullParser.getText());
                    }
                    else if ("Type".equalsIgnoreCase(name)) {
                        pullParser.next();
                        buffer.append("<Type>");
                        buffer.append(pullParser.getText());
                    }
                    break;
                case XmlPullParser.END_TAG:
                    name = pullParser.getName();
                    // The list is complete here, so it is saved and the buffer is released.
                    if ("PayCodeList".equalsIgnoreCase(name)) {
                        buffer.append("</PayCodeList>");
                        PayCodeUtil.saveInfo(buffer.toString(), payInfo.getAppId());
                        buffer = null;
                    } else if ("Count".equalsIgnoreCase(name)) {
                        buffer.append("</Count>");
                    } else if ("ID".equalsIgnoreCase(name)) {
                        buffer.append("</ID>");
                    }
                    else if ("Type".equalsIgnoreCase(name)) {
                        buffer.append("</Type>");
                    }
                    else if ("PayCode".equalsIgnoreCase(name)) {
                        buffer.append("</PayCode>");
                    }
                    break;
            }
            eventType = pullParser.next();
        }
        return success;
    }
}
