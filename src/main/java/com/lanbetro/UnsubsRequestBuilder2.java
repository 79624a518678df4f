package com.lanbetro;

import android.content.Context;
import android.util.Xml;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

/**
 * Builds the unsubscribe request for a pay code, in the shape of the order query request.
 */
public class UnsubsRequestBuilder2 extends CopyrightProvider {
    private static final String TAG = UnsubsRequestBuilder2.class.getSimpleName();

    /**
     * Returns the XML text, or null if serializing fails.
     */
    @Override
    public String resolve(Context context, PayInfo info, String attempt) {
        XmlSerializer serializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        try {
            serializer.setOutput(writer);
            // This declares UTF-8 with standalone="yes".
            serializer.startDocument("UTF-8", true);
            serializer.startTag("", "Trusted2UnsubsReq");
            // Rows are written in table order, so reordering this table reorders the child
            // elements.
            String[][] fields = { { "MsgType", "Trusted2UnsubsReq" }, { "Version", info.getVersion() },
                    { "PayCode", info.getPaycode() }, { "AppID", info.getAppId() },
                    { "ProgramId", info.getProgramId() }, { "Timestamp", info.getTimestamp() },
                    { "imsi", BillingConfig.getImsi() }, { "imei", BillingConfig.getImei() } };
            for (String[] field : fields) {
                serializer.startTag("", field[0]);
                // A null value becomes an empty element, so every field always appears.
                serializer.text(field[1] == null ? "" : field[1]);
                serializer.endTag("", field[0]);
            }
            serializer.endTag("", "Trusted2UnsubsReq");
            serializer.endDocument();
        } catch (Exception e) {
            LogProxy2.logError(TAG, "create UnsubsRequest xml file failed!!", e);
            return null;
        }
        return writer.toString();
    }
}
