/*
 * Parses a license XML document into an app id and two signature blocks, then checks both
 * signatures against slices of the raw text. parseLicense walks the pull-parser events and hands
 * the parser to a helper when a signature block starts. Each helper consumes events up to its own
 * closing tag, so the outer loop resumes after that block. verify needs the exact original string,
 * because the signed content is cut from it rather than rebuilt from fields.
 */
package com.lanbetro;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class LicenseFile {
    private static final String TAG = LicenseFile.class.getSimpleName();

    public String appId;

    public ContentSignature contentSignature = null;
    public CopyrightSignature copyrightSignature = null;

    /**
     * Tag names match case-insensitively and unknown elements are skipped, and elements absent
     * from the text leave the matching fields null.
     */
    public static LicenseFile parseLicense(String content) throws IOException, XmlPullParserException 
    {
        LicenseFile license = new LicenseFile();

        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser xpp = factory.newPullParser();
        ByteArrayInputStream istream = new ByteArrayInputStream(content.getBytes());
        xpp.setInput(istream, "utf-8");
        int eventType = xpp.getEventType();

        while (eventType != XmlPullParser.END_DOCUMENT) 
        {
            switch (eventType) 
            {
                case XmlPullParser.START_TAG:
                    String name = xpp.getName();
                    if (name.compareToIgnoreCase("APPID") == 0) 
                    {
                        // nextText leaves the parser on the APPID end tag, so the loop's next call
                        // moves past it.
                        license.appId = xpp.nextText();
                    } 
                    else if (name.compareToIgnoreCase("contentSignature") == 0) 
                    {
                        // Returns with the parser on the closing contentSignature tag, and the
                        // next call below steps past it.
                        parseContentSignature(license, xpp);
                    } 
                    else if (name.compareToIgnoreCase("copyrightSignature") == 0) 
                    {
                        parseCopyrightSignature(license, xpp);
                    }
                    break;
                    
                default:
                	break;
            }
            eventType = xpp.next();
        }

        return license;
    }

    /**
     * Called with the parser on the contentSignature start tag, so the first pass creates the
     * holder even when the element has no children. A repeated child overwrites the earlier value,
     * and the walk ends at the block's end tag or, quietly, at the end of the document.
     */
    private static void parseContentSignature(LicenseFile license, XmlPullParser xpp) throws IOException, XmlPullParserException {
        int eventType = xpp.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    String name = xpp.getName();

                    if (license.contentSignature == null) {
                        license.contentSignature = new ContentSignature(license);
                    }

                    // Names are compared whole, so digest and digestAlg stay distinct.
                    if (name.compareToIgnoreCase("time") == 0) {
                        license.contentSignature.time = xpp.nextText();
                    } else if (name.compareToIgnoreCase("programID") == 0) {
                        license.contentSignature.programId = xpp.nextText();
                    } else if (name.compareToIgnoreCase("digestAlg") == 0) {
                        license.contentSignature.digestAlg = xpp.nextText();
                    } else if (name.compareToIgnoreCase("digest") == 0) {
                        license.contentSignature.digest = xpp.nextText();
                    } else if (name.compareToIgnoreCase("certificate") == 0) {
                        license.contentSignature.certificate = xpp.nextText();
                    } else if (name.compareToIgnoreCase("signature") == 0) {
                        license.contentSignature.signature = xpp.nextText();
                    }
                    break;
                    
                case XmlPullParser.END_TAG:
                    name = xpp.getName();
                    if (name.compareToIgnoreCase("contentSignature") == 0) {
                        return;
                    }

                	break;
                	
                default:
                	break;
            }

            eventType = xpp.next();
        }
    }

    private static void parseCopyrightSignature(LicenseFile license, XmlPullParser xpp) throws IOException, XmlPullParserException {
        int eventType = xpp.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    String name = xpp.getName();

                    if (license.copyrightSignature == null) {
                        license.copyrightSignature = new CopyrightSignature(license);
                    }

                    if (name.compareToIgnoreCase("copyrightID") == 0) {
                        license.copyrightSignature.copyrightId = xpp.nextText();
                    } else if (name.compareToIgnoreCase("copyRightType") == 0) {
                        license.copyrightSignature.copyrightType = xpp.nextText();
                    } else if (name.compareToIgnoreCase("digestAlg") == 0) {
                        license.copyrightSignature.digestAlg = xpp.nextText();
                    } else if (name.compareToIgnoreCase("digest") == 0) {
                        license.copyrightSignature.digest = xpp.nextText();
                    } else if (name.compareToIgnoreCase("timestamp") == 0) {
                        license.copyrightSignature.timestamp = xpp.nextText();
                    } else if (name.compareToIgnoreCase("signature") == 0) {
                        license.copyrightSignature.signature = xpp.nextText();
                    }

					break;
                    
                case XmlPullParser.END_TAG:
                    name = xpp.getName();

                    if (name.compareToIgnoreCase("copyrightSignature") == 0) {
                        return;
                    }
                	break;
            }

            eventType = xpp.next();
        }
    }

    public static boolean verify(String content, LicenseFile license) {
    	boolean ret = true;
    	int start = content.indexOf("<APPID>");
    	// end points just past the first closing APPID tag. When that tag is missing, indexOf
    	// gives -1, so end is -1 + 8 = 7.
    	int end = content.indexOf("</APPID>") + "</APPID>".length();
        
        LogProxy.debug(TAG, "localCopyright-->" + content);
        // The bound is 7 + 6 + 8 = 21, so a missing closing tag (end 7), or one that ends before
        // index 21, rejects the text.
        if (start < 0 || end < "<APPID>".length() + 6 + "</APPID>".length()){
        	ret = false;
        	return ret;
        }

        // The slice keeps both tags, for example <APPID>123456</APPID>, and is trimmed before
        // verifying.
        String cidcContent  = content.substring(start, end);
                
        LogProxy.debug(TAG, "CIDC content is: " + cidcContent);
        int result = 1; 
        // Any exception counts as result 1. This includes a null pointer when contentSignature,
        // its certificate or its signature is missing.
        try{
        result = SignatureVerifier.verify(259,
                license.contentSignature.certificate.trim().getBytes(),
                cidcContent.trim().getBytes(),
                license.contentSignature.signature.trim().getBytes());
        }catch(Exception e){
        	LogProxy.info(TAG, "base 64 decrypt license file failure");
        	result = 1;
        }
        
        LogProxy.debug(TAG, "CIDC verifyWithCert result is: " + result);
        // The verifier reports success as 0, and any other value fails the license.
        if (result != 0) {
            ret = false;
            return ret;
        }
        
        // This slice runs from the first APPID start tag through the closing contentSignature tag,
        // so it covers the app id and the whole content signature block.
        String taacContent = content.substring(content.indexOf("<APPID>"),
            content.indexOf("</contentSignature>") + "</contentSignature>".length());
        LogProxy.debug(TAG, "TAAC content is: " + taacContent);
        try{
            // This check uses the certificate held by BillingConfig, not one carried in the
            // license text.
            result = SignatureVerifier.verify(259,
                  BillingConfig.getCertificate().getBytes(),
                    taacContent.trim().getBytes(),
                    license.copyrightSignature.signature.trim().getBytes());
        }catch(Exception e){
        	LogProxy.info(TAG, "base 64 decrypt license file failure");
        	result = 1;
        }
        
                
        LogProxy.debug(TAG, "TAAC verifyWithCert result is: " + result);
        if (result != 0) {
            ret = false;
        }
        return ret;
    }
}
