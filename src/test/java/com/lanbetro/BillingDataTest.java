package com.lanbetro;

import static org.junit.Assert.*;

import android.app.Application;
import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.util.HashMap;
import java.util.Map;

import mm.sms.purchasesdk.TransLog;
import mm.sms.purchasesdk.c.DAHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.DeviceHost;
import stubs.billing.BillingServer;

/** The SDK's licence check, pay-code store, event logs and log switches. */
@RunWith(RobolectricTestRunner.class)
public class BillingDataTest {
    private BillingServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        DeviceHost.setUp(app);
        server = DeviceHost.startBillingServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void copyrightCheckRefusesMissingAndForeignDeclarations() {
        PurchaseService2 api = new PurchaseService2();
        assertEquals(232, api.queryCode(app, BillingSdkTest.payInfo()));
        assertEquals("applyCopyrightDeclaration", server.requests().get(0).kind);

        String cert = BillingConfig.getCertificate();
        server.serveDeclaration("<MM_Application_Copyright_Declaration><APPID>"
                + BillingSdkTest.APP_ID + "</APPID><contentSignature><programID>1</programID><certificate>" + cert
                + "</certificate><signature>AAAA</signature></contentSignature><copyrightSignature>"
                + "<signature>AAAA</signature></copyrightSignature></MM_Application_Copyright_Declaration>");
        assertEquals(233, api.queryCode(app, BillingSdkTest.payInfo()));
        assertNull(CopyrightLoader.getCopyright());
    }

    @Test
    public void payCodeListIsFetchedStoredAndTyped() {
        Map<String, Integer> codes = new HashMap<String, Integer>();
        codes.put(BillingSdkTest.PAYCODE, 0);
        codes.put("30000888888802", 1);
        server.setPayCodes(BillingSdkTest.APP_ID, codes);
        // The list must be fetched and stored before queryStatusCode can answer: each code's type
        // comes back as set on the server, and a code not in the list gives -1.
        assertNotNull(PayCodeManager.queryPayCodes(app, BillingSdkTest.payInfo()));
        PurchaseService2 api = new PurchaseService2();
        assertEquals(1, api.queryStatusCode(BillingSdkTest.APP_ID, "", "30000888888802"));
        assertEquals(0, api.queryStatusCode(BillingSdkTest.APP_ID, "", BillingSdkTest.PAYCODE));
        assertEquals(-1, api.queryStatusCode(BillingSdkTest.APP_ID, "", "30000888888899"));
    }

    @Test
    public void payLinkRecordsReachTheAnalyticsAgent() {
        // Records are read by index from this count, so records other tests left in the static
        // LogClient list don't matter.
        int before = LogClient.received().size();
        PayLinkBuilder.flowType = 2;
        PayLinkBuilder.sendLog(app, BillingSdkTest.payInfo());
        String record = LogClient.received().get(before);
        assertTrue(record, record.startsWith("event _pay_auth 1@@" + BillingSdkTest.APP_ID + "@@"));

        PayConfig.init(app);
        DAHelper.mAction = 3;
        DAHelper.sendEventRT(app);
        record = LogClient.received().get(before + 1);
        assertTrue(record, record.startsWith("event _pay_pay YOUR_APP_ID@@"));
        assertTrue(record, record.contains("@@" + PayConfig.imsi + "@@"));
    }

    @Test
    public void debugLogsStayOffUnlessTheirConfigFileSaysSo() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "InAppBillingLibrary");
        // Without the config files in InAppBillingLibrary, the transaction log stays off and the
        // log level is 1.
        TransLog.createLog();
        assertFalse(TransLog.FLAG);
        LogProxy2.loadLogLevel();
        assertEquals(1, LogProxy2.logLevel);

        dir.mkdirs();
        // IAPConfig2 turns the transaction log on only when its content is exactly "1"; a trailing
        // newline keeps it off.
        write(new File(dir, "IAPConfig2"), "1\n");
        TransLog.createLog();
        assertFalse(TransLog.FLAG);
        write(new File(dir, "IAPConfig2"), "1");
        TransLog.createLog();
        assertTrue(TransLog.FLAG);

        // Level 2 from IAPConfig keeps warnings and drops info lines; the log file is named from
        // the first two init arguments, here pkg_app.log.
        write(new File(dir, "IAPConfig"), "2");
        LogProxy2.loadLogLevel();
        assertEquals(2, LogProxy2.logLevel);
        FileLogWriter.init("pkg", "app", "key");
        LogProxy2.logWarn("T", "kept");
        LogProxy2.logInfo("T", "dropped");
        String log = new String(java.nio.file.Files.readAllBytes(new File(dir, "pkg_app.log").toPath()));
        assertEquals("T: kept\n", log);
    }

    /** An error reply carries no MsgType or RespMd5: its check fails, it does not throw. */
    @Test
    public void aReplyWithoutItsDigestFailsItsCheck() {
        assertFalse(CommUtil.checkResponseMd5("<Trusted2QueryResp><ReturnCode>0</ReturnCode></Trusted2QueryResp>", "key"));
    }

    @Test
    public void aClasspathResourceIsReadWholeWithItsLineBreaks() throws Exception {
        String name = "com/belsanex/payment/products.properties";
        // The expected text is the class loader's own bytes, so line breaks must survive the read
        // unchanged.
        String expected = new String(app.getClass().getClassLoader().getResourceAsStream(name).readAllBytes());
        assertEquals(expected, ResourceLoader.readResource(name, app));
    }

    private static void write(File f, String text) throws Exception {
        FileWriter w = new FileWriter(f);
        w.write(text);
        w.close();
    }
}
