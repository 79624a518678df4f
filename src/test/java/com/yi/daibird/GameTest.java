package com.yi.daibird;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.KeyEvent;

import com.game.utils.pay.PayShowActivity1;
import com.lanbetro.BillingConfig;
import com.lanbetro.LogClient;
import com.lanbetro.PayConfig;
import com.yi.daibird.notification.NotificationService;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import host.DeviceHost;
import stubs.billing.BillingServer;
import stubs.gamestats.StatsServer;

/** What the game does through Main1, started as Android starts it. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
    /**
     * The path comes from the COCOS2DCPP_LOG environment variable; without it new File(null)
     * throws NullPointerException and the class fails to initialise.
     */
    private static final File ENGINE_LOG = new File(System.getenv("COCOS2DCPP_LOG"));
    private Application app;
    private BillingServer billing;
    private StatsServer stats;
    private ActivityController<Main1> game;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        DeviceHost.setUp(app);
        billing = DeviceHost.startBillingServer();
        stats = DeviceHost.startStatsServer();
        // Deleted before each test, so engineLog holds only the calls this test caused.
        ENGINE_LOG.delete();
    }

    @After
    public void tearDown() {
        billing.stop();
        stats.stop();
    }


    /**
     * A missing log means the engine has not been called yet.
     */
    private static String engineLog() throws Exception {
        return ENGINE_LOG.exists() ? new String(Files.readAllBytes(ENGINE_LOG.toPath())) : "";
    }

    /** Starts Main1 and runs its delayed init until the SDK's init reply has reached its handler. */
    private void startGame() throws Exception {
        // imsi is static and cleared first, because the wait below ends once the SDK's init reply
        // sets it again.
        PayConfig.imsi = "";
        game = Robolectric.buildActivity(Main1.class).setup();
        // One second of main-looper time lets Main1's delayed init run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(DeviceHost.runUntil(() -> !PayConfig.imsi.isEmpty()));
    }

    @Test
    public void startInitsThePaySdkAndTurnsTheRouletteOnWhenA5Is2() throws Exception {
        // a5 must be stored before the start, which then calls nativeEnablePackRoulette exactly
        // once.
        app.getSharedPreferences("SdkHelper", Context.MODE_PRIVATE).edit().putString("a5", "2").commit();
        startGame();
        assertEquals(NotificationService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(BillingConfig.getImsi(), PayConfig.imsi);
        assertEquals("YOUR_APP_ID", PayConfig.appId);
        assertEquals("nativeEnablePackRoulette()\n", engineLog());
        assertTrue(DeviceHost.runUntil(() -> LogClient.received().stream().anyMatch(r -> r.startsWith("send {"))));
    }

    /** Buys the weapon as the native game does, confirming the order if asked; returns the engine's lines. */
    private String buyWeapon() throws Exception {
        // The log and the dialog list are cleared first, so the waits below see only this
        // purchase.
        ENGINE_LOG.delete();
        ShadowDialog.reset();
        Payment.pay(EGoodsType.egt_weapon.ordinal());
        Intent order = shadowOf(app).getNextStartedActivity();
        assertEquals(PayShowActivity1.class.getName(), order.getComponent().getClassName());
        Robolectric.buildActivity(PayShowActivity1.class, order).setup();
        assertTrue(DeviceHost.runUntil(() -> ShadowDialog.getLatestDialog() != null || !engineLog().isEmpty()));
        // Only some orders ask for confirmation; when the engine has already been called, the
        // order ends without one.
        if (ShadowDialog.getLatestDialog() != null)
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(DeviceHost.runUntil(() -> !engineLog().isEmpty()));
        // Five more seconds let a late second callback reach the log, so the exact match in the
        // tests catches a duplicate.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return engineLog();
    }

    @Test
    public void buyingAnItemEndsInExactlyOneCallbackToTheEngine() throws Exception {
        startGame();
        assertEquals("nativePayFailed(805,0)\n", buyWeapon());
    }

    /** A paid answer whose check fails (121) ends the purchase once and leaves the SDK serving. */
    @Test
    public void aPaidAnswerThatFailsItsCheckEndsThePurchaseOnce() throws Exception {
        startGame();
        // With paid answers the check fails with 121, logged once, and the purchase ends once as
        // 805; the next purchase, with unpaid answers, must end the same way.
        billing.answerPaid(true);
        assertEquals("nativePayFailed(805,0)\n", buyWeapon());
        assertEquals(1, ShadowLog.getLogsForTag("PayShowActivity1").stream().filter(l -> l.msg.equals("pay result code=121")).count());
        billing.answerPaid(false);
        assertEquals("nativePayFailed(805,0)\n", buyWeapon());
    }

    @Test
    public void chargeStatisticsSendsASignedPing() throws Exception {
        startGame();
        Payment.iChargeid = 3;
        Main1.chargeStatistics();
        StatsServer.Request ping = stats.poll(10000);
        assertTrue(ping.uri, ping.uri.startsWith("http://gamestats.example/statistics.php?"));
        String user = ping.params.get("user");
        assertEquals("460001234567890", user);
        assertEquals("3", ping.params.get("point"));
        assertEquals("0000000000", ping.params.get("channel"));
        // The sign is md5 of user, point and host joined, e.g. md5("460001234567890" + "3" +
        // "gamestats.example").
        assertEquals(Main1.md5(user + 3 + "gamestats.example"), ping.params.get("sign"));
    }

    @Test
    public void nativeCallsAnswerFromTheAppAndDevice() throws Exception {
        startGame();
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", Main1.md5(""));
        assertEquals("460001234567890", Main1.getIMSI());
        assertEquals("0000000000", Main1.getChannel());
        assertEquals("1.0", Main1.getVersionName());
        assertEquals(1, Main1.getVersionCode());
        assertEquals(app.getString(com.calsario.xytj.R.string.app_name), Main1.getAppName());
        assertTrue(Main1.isMusicEnabled());
        // isMusicEnabled must follow a rewrite of Cocos2dxPrefsFile after start, so it may not
        // cache the first value it read.
        File prefs = new File(app.getFilesDir().getParent(), "shared_prefs/Cocos2dxPrefsFile.xml");
        prefs.getParentFile().mkdirs();
        FileWriter w = new FileWriter(prefs);
        w.write("<map><boolean name=\"is_opened_sound\" value=\"false\" /></map>");
        w.close();
        assertFalse(Main1.isMusicEnabled());
        Main1.openwebDefault("http://example.com/");
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://example.com/", web.getDataString());
    }

    @Test
    public void volumeKeysChangeTheMusicVolume() throws Exception {
        startGame();
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        // Each volume key moves the music stream by one step: 5 up to 6, then down twice to 4.
        assertTrue(game.get().onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        game.get().onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        game.get().onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void pauseTellsTheChannelSdk() throws Exception {
        startGame();
        game.pause();
        assertTrue(ShadowLog.getLogsForTag("ChannelPayBootstrap").stream().anyMatch(l -> l.msg.equals("pause")));
        game.resume();
    }
}
