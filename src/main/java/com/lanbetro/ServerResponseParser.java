package com.lanbetro;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * <p>
 * 服务器响应解析器
 * 
 *
 */
public class ServerResponseParser extends ResponseParser2 {
    private static final String tag = ServerResponseParser.class
            .getSimpleName();

    public ServerResponseParser() {
        super();
    }

    /**
     * @param result
     *            响应消息
     * @throws IOException
     * @throws XmlPullParserException
     */
    @Override
    public boolean parse3(String result, PayInfo payInfo) throws IOException,
            XmlPullParserException {
        boolean isSuccess = false;

        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser parser = factory.newPullParser();
        parser.setInput(new ByteArrayInputStream(result.getBytes()), "utf-8");

        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            String tagName = null;
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    tagName = parser.getName();
                    if (tagName.compareToIgnoreCase("result") == 0) {
                        // Writes this class's public result field, which hides ResponseParser2's
                        // private one, so getResult does not return this value.
                        this.result = parser.nextText();
                    } else if (tagName.compareToIgnoreCase("errormsg") == 0) {
                        errorMessage = parser.nextText();
                    }
                    break;
            }
            eventType = parser.next();
        }

        // Any parse error has already been thrown by now, so this is set unconditionally.
        isSuccess = true;
        /**
         * 解析版权数据信息
         */
        int tagIndex = result.indexOf("<MM_Application_Copyright_Declaration>");
        if (tagIndex != -1) {
            // lastIndexOf pairs the first opening tag with the last closing tag, so several
            // declarations come back as one span. For example, an opening at 10 and a closing at
            // 200 give substring(10, 239), the closing tag being 39 characters.
            int lastTagIndex = result.lastIndexOf("</MM_Application_Copyright_Declaration>");
            if (lastTagIndex != -1) {
                this.declaration = result.substring(
                        tagIndex,
                        lastTagIndex
                                + "</MM_Application_Copyright_Declaration>".length());
                return isSuccess == true;
            }
        }
        LogProxy2.logDebug(tag,
                "no copyright content found in the response");
        // false means only that no declaration was found; result and errorMessage may still have
        // been filled.
        return false;
    }

    public String result;
    public String errorMessage;
    /**
     * 存储服务器响应中的版权数据
     */
    public String declaration;
}
