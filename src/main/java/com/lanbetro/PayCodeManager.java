/*
 * Parses pay code list XML into a PayCodeList and fetches pay data through AuthService.
 * parsePayCodeList walks pull-parser events: a PayCode start tag opens a new item, the ID and Type
 * tags fill it, and the PayCode end tag adds it to a local list. The PayCodeList end tag then
 * attaches that list to the response. queryPayCodes runs one provider request and returns its raw
 * string, while the two status methods return constants.
 */
package com.lanbetro;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class PayCodeManager {

    private static String TAG = "PayCodeUtil";
    private static String DATA_KEY = "dat";
    private static int DEFAULT_CODE = 0;
    private static final String logTag = PayCodeManager.class.getName();
    private boolean loaded = false;


    /**
     * Returns DEFAULT_CODE, which is 0, whatever the arguments.
     */
    public static int getPayStatus(String payCode, String city, String checkCode) {
        return DEFAULT_CODE;

    }

    /**
     * Returns -1 whatever the arguments.
     */
    public static int getCodeStatus(String payCode, String city) {
        return -1;

    }

    /**
     * Example: PayCodeList holding Count 2 and one PayCode with ID A and Type 1 gives count 2 and
     * one item with pay code A and type 1. The count is read from its tag, not derived from the
     * items. Items are attached only at the closing PayCodeList tag, and a non-numeric Count or
     * Type throws NumberFormatException.
     */
    public static PayCodeList parsePayCodeList(String xmlContent) throws IOException, XmlPullParserException {
        PayCodeList response = new PayCodeList();
        ArrayList<PayCodeItem> payCodes = new ArrayList<PayCodeItem>();
        PayCodeItem payCodeItem = null;

        XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();
        XmlPullParser xmlPullParser = parserFactory.newPullParser();
        xmlPullParser.setInput(new ByteArrayInputStream(xmlContent.getBytes()), "utf-8");

        int eventType = xmlPullParser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:

                    String name = xmlPullParser.getName();
                    if ("PayCodeList".equalsIgnoreCase(name)) {
                    } else if ("Count".equalsIgnoreCase(name)) {
                        // Stepping once here moves onto the element's text so getText can read it;
                        // the next() at the end of the loop then moves past it.
                        eventType = xmlPullParser.next();
                        response.setCount(Integer.valueOf(xmlPullParser.getText()));
                    } else if ("PayCode".equalsIgnoreCase(name)) {
                        payCodeItem = new PayCodeItem();
                    } else if ("ID".equalsIgnoreCase(name)) {
                        eventType = xmlPullParser.next();
                        payCodeItem.setPayCode(xmlPullParser.getText());
                    } else if ("Type".equalsIgnoreCase(name)) {
                        eventType = xmlPullParser.next();
                        payCodeItem.setType(Integer.valueOf(xmlPullParser.getText()));
                    }

                    break;
                case XmlPullParser.END_TAG:
                    name = xmlPullParser.getName();
                    if ("PayCodeList".equalsIgnoreCase(name)) {
                        response.setItems(payCodes);
                    } else if ("PayCode".equalsIgnoreCase(name)) {
                        // Adds the current item object; the next PayCode start tag creates a fresh
                        // one, so list entries are never shared.
                        payCodes.add(payCodeItem);
                    }
                    break;
            }

            eventType = xmlPullParser.next();
        }

        return response;
    }



    public static String queryPayCodes(Context context, PayInfo payInfo) {
        ArrayList<PayDataProvider> providers = new ArrayList<PayDataProvider>();
        providers.add(new AuthService(context));

        // request payCodeInfo and save it.
        PayCodeRequest creator = new PayCodeRequest();
        PayCodeResponse parser = new PayCodeResponse();
        String response = null;

        for (PayDataProvider provider : providers) {
            try {
                response = provider.getPayData(creator, parser, payInfo);
            } catch (CopyrightException e) {
                e.printStackTrace();
                LogProxy2.logWarn(logTag, "payCodeInfoManager error: " + e.getMessage());
                response = null;
                break;
            }
        }
        return response;
    }
}
