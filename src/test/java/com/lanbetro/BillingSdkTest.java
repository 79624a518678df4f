package com.lanbetro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.telephony.SmsManager;

import com.pay.purchasesdk.core.sms.SMSReceiverWeak;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;

import host.DeviceHost;
import stubs.billing.BillingServer;

/** The SDK's client calls through PurchaseService2, against the unpaid billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BillingSdkTest {
    static final String APP_ID = "300008888888";
    static final String PAYCODE = "30000888888801";
    private BillingServer server;
    private Application app;
    private PurchaseService2 api;
    private Messenger client;
    /**
     * Copies of every message the bound messenger receives, in arrival order; awaitReply takes
     * them from the front.
     */
    private final List<Message> replies = new ArrayList<Message>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        DeviceHost.setUp(app);
        server = DeviceHost.startBillingServer();
        api = new PurchaseService2();
        api.init(app);
        client = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The copy is kept because the looper recycles the original message once
                // handleMessage returns.
                replies.add(Message.obtain(msg));
            }
        });
        api.bindMessenger(client);
    }

    @After
    public void tearDown() {
        server.stop();
    }


    /**
     * Fails the test when runUntil gives up before any reply has arrived.
     */
    private Message awaitReply() throws Exception {
        assertTrue(DeviceHost.runUntil(() -> !replies.isEmpty()));
        return replies.remove(0);
    }

    /**
     * Shared with BillingDataTest, so APP_ID here must match the ID the tests set pay codes for on
     * the server.
     */
    static PayInfo payInfo() {
        Bundle b = new Bundle();
        b.putString("appId", APP_ID);
        b.putString("appKey", "ABCDEF0123456789");
        b.putString("channelId", "0000000000");
        b.putString("version", "3.1.3");
        b.putString("timestamp", "1700000000");
        b.putString("programId", "");
        b.putString("TradeID", "");
        b.putString("staticMark", "");
        b.putString("appUid", "");
        return new PayInfo(b);
    }

    private static int code(Message reply) {
        return reply.getData().getInt("resultCode");
    }

    /**
     * The main looper is idled first so the dialog the SDK posted is showing before its button is
     * pressed.
     */
    private static void click(int button) {
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
    }

    @Test
    public void initRepliesWhat1With100() throws Exception {
        api.sendMessage(app, Message.obtain(), payInfo());
        Message reply = awaitReply();
        assertEquals(1, reply.what);
        assertEquals(100, code(reply));
    }

    /** Strong pay code: auth asks for confirmation (what 6); the confirmed order's auth is answered unpaid (286) in what 7. */
    @Test
    public void strongOrderConfirmedEndsInWhat7WithTheUnpaidAnswer286() throws Exception {
        api.startPayment(app, PAYCODE, 1, "", false, payInfo(), client, client);
        Message confirm = awaitReply();
        assertEquals(6, confirm.what);
        assertEquals(286, new PayInfo(confirm.getData()).getPurchaseCode());
        // The confirm message is dispatched back with its own pay info, which shows the
        // confirmation dialog.
        api.dispatchMessageWithReply(confirm, new PayInfo(confirm.getData()), client, client);
        click(DialogInterface.BUTTON_POSITIVE);
        Message done = awaitReply();
        assertEquals(7, done.what);
        assertEquals(286, code(done));
        // Two auth requests are expected: the first one, answered with the confirmation, and the
        // one for the confirmed order.
        assertEquals(2, Collections.frequency(kinds("/trusted3"), "Trusted4AuthReq"));
    }

    @Test
    public void cancelledOrderEndsWith401() throws Exception {
        api.startPayment(app, PAYCODE, 1, "", false, payInfo(), client, client);
        Message confirm = awaitReply();
        api.dispatchMessageWithReply(confirm, new PayInfo(confirm.getData()), client, client);
        click(DialogInterface.BUTTON_NEGATIVE);
        Message done = awaitReply();
        assertEquals(7, done.what);
        assertEquals(401, code(done));
        // Cancelling sends no second auth request, so only the first one reaches the server.
        assertEquals(1, Collections.frequency(kinds("/trusted3"), "Trusted4AuthReq"));
    }

    /** Starts a weak (SMS) order of the pay code with the given serial number and confirms it. */
    private void confirmWeakOrder(String serialNo) throws Exception {
        // The pay-code list is fetched and stored before the order starts; paycodeStyle 1 in the
        // bundle marks the order weak.
        server.setPayCodes(APP_ID, Collections.singletonMap(PAYCODE, 0));
        PayCodeManager.queryPayCodes(app, payInfo());
        Bundle b = payInfo().getBundle();
        b.putInt("paycodeStyle", 1);
        b.putString("channel", PAYCODE);
        b.putString("serialNo", serialNo);
        api.startPayment(app, PAYCODE, 1, "", true, new PayInfo(b), client, client);
        // A weak order shows its confirmation without sending a reply first, so the test waits for
        // the dialog itself.
        assertTrue(DeviceHost.runUntil(() -> ShadowDialog.getLatestDialog() != null));
        click(DialogInterface.BUTTON_POSITIVE);
    }

    /** Weak pay code: the order goes out by SMS and the sent report completes it with 1001. */
    @Test
    public void weakOrderSendsSmsAndSentReportGives1001() throws Exception {
        confirmWeakOrder("12");
        ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
        assertTrue(DeviceHost.runUntil(() -> sms.getLastSentTextMessageParams() != null));
        // The SMS goes to whatever BillingConfig.getAppId() returns.
        assertEquals(BillingConfig.getAppId(), sms.getLastSentTextMessageParams().getDestinationAddress());
        // The sent report arrives as an ordered broadcast with RESULT_OK, as the phone sends it
        // once the SMS is out.
        app.sendOrderedBroadcast(new Intent(SMSReceiverWeak.ACTION_SMS_SENT), null, null, null,
                Activity.RESULT_OK, null, null);
        Message done = awaitReply();
        assertEquals(7, done.what);
        assertEquals(1001, code(done));
    }

    /** A weak order whose SMS body can't be built (no serial number) still ends: what 7 with 1200. */
    @Test
    public void weakOrderWithoutSerialNumberEndsWith1200() throws Exception {
        confirmWeakOrder(null);
        Message done = awaitReply();
        assertEquals(7, done.what);
        assertEquals(1200, code(done));
    }

    @Test
    public void orderQueryRepliesWhat4() throws Exception {
        api.sendPayRequestWithParams(app, PAYCODE, "", Message.obtain(), payInfo());
        Message reply = awaitReply();
        assertEquals(4, reply.what);
        assertEquals(500, code(reply));
        // A query sends exactly one request, a Trusted2QueryReq to /trust.
        assertEquals(Collections.singletonList("Trusted2QueryReq"), kinds("/trust"));
    }

    @Test
    public void unsubscribeRepliesWhat5() throws Exception {
        api.sendPayRequest(app, PAYCODE, Message.obtain(), payInfo());
        Message reply = awaitReply();
        assertEquals(5, reply.what);
        assertEquals(462, code(reply));
        assertEquals(Collections.singletonList("Trusted2UnsubsReq"), kinds("/trust"));
    }

    @Test
    public void statusPollRepliesWhat2OnceSecurityIsNotBusy() throws Exception {
        // Mode 1 together with a handler starts the status poll; its what 2 message carries the
        // same PayInfo as obj.
        api.setMode(app, 1);
        PayInfo info = payInfo();
        List<Message> polled = new ArrayList<Message>();
        api.setHandler(info, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                polled.add(Message.obtain(msg));
            }
        });
        assertTrue(DeviceHost.runUntil(() -> !polled.isEmpty()));
        assertEquals(2, polled.get(0).what);
        assertSame(info, polled.get(0).obj);
        assertNotEquals(-6, api.getErrorCode());
    }

    /**
     * Request kinds sent to one path, in the order the server received them.
     */
    private List<String> kinds(String path) {
        List<String> kinds = new ArrayList<String>();
        for (BillingServer.Request r : server.requests()) {
            if (r.path.equals(path)) {
                kinds.add(r.kind);
            }
        }
        return kinds;
    }
}
