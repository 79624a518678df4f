/*
 * Hosts the Cocos2d-x game as an Android activity and gives the native cocos2dcpp code static
 * helpers for device identifiers, version info, the sound setting, browser opening, stats requests
 * and exit. onCreate stores the activity in m_instance, which the device-facing helpers read, so
 * they must not run before it. It then sets up Payment and Statistics, starts background services,
 * and after one second runs a chain of payment SDK initialisations. Payment results come back
 * through the IPayListener callbacks, which tell the native side and log analytics events keyed by
 * Payment.iChargeid.
 */
package com.yi.daibird;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import com.lanbetro.PayConfig;
import com.lanbetro.SdkHelper;
import com.lanbetro.StatsReporter;
import com.game.utils.pay.BPayService;
import com.game.utils.pay.ChannelPayBootstrap;
import com.game.utils.pay.ChannelPayInit;
import com.game.utils.pay.ExtraInit;
import com.game.utils.pay.MiscInit;
import com.game.utils.pay.PayBootstrap;
import com.game.utils.pay.PayRequester;
import com.game.utils.pay.ServiceInit;
import com.calsario.xytj.R;
import com.yi.common.HttpHelp;
import com.yi.common.Md5Helper;
import com.yi.common.XmlHelp;
import com.yi.dataeye.DataEye;
import com.yi.daibird.notification.NotificationService;
import com.yi.protocol.IPayListener;

import java.security.MessageDigest;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class Main1 extends Cocos2dxActivity implements IPayListener {
	private final int CTESTORE_RESULT_CODE = 0;
	private String payCode = null;

	static {
		System.loadLibrary("cocos2dcpp");
	}

	public static final int SHOW_MSG = 101;

	public static final int STATISTICS = 100;

	public static final int WIIPAY_PAY = 1;
	public static final int MM_PAY = 2;
	public static final int UNI_PAY = 3;
	public static final int CTE_PAY = 4;
	public static final int FEIFAN_PAY = 5;
	public static final int FEIFAN_PAY_RESULT = 6;

	/**
	 * Sent with every payment result to the native callbacks. It is public and static so other
	 * code can set it, and it starts at 0.
	 */
	public static int chargeSource = 0;
	public static Main1 m_instance = null;

	public static void event3k(String eventId, String eventData) {

	}

	public static Object getInstance() {
		return m_instance;
	}

	public static boolean isLogin() {
		return true;
	}

	/**
	 * Reads the Cocos2dx preferences XML straight from the app's shared_prefs directory. Only a
	 * stored value of exactly "false" turns music off; any other string counts as enabled.
	 */
	public static boolean isMusicEnabled() {
		String fileName = m_instance.getFilesDir().getParent()
				+ "/shared_prefs/Cocos2dxPrefsFile.xml";
		String value = XmlHelp.getString(fileName, "boolean",
				"is_opened_sound");
		return !value.equals("false");
	}

	public static boolean isPackRegEnabled() {
		return false;
	}

	public static native void nativeEnablePackRoulette();


	public static native void nativePayFailed(int chargePoint,int paySource);

	public static native void nativePaySuccess(int chargePoint,int paySource);

	public static void openWeb(String url) {

	}
	//用默认浏览器打开
	public static void openwebDefault(String url) {

		// The VIEW action lets the system pick the app that handles the URL. Starting from
		// m_instance means onCreate must already have run.
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		intent.setData(Uri.parse(url));
		m_instance.startActivity(intent);

	}
	public static void postWeb(String url, String content) {

	}

	public static void exitGame() {

		// Analytics is told about the exit first, because nothing runs after killProcess.
		Statistics.onKillProcessOrExit();
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}

	public static void chargeStatistics() {
		String currentImsi = getIMSI();
		int currpoint = Payment.iChargeid;
		String channel = getChannel();
		// The signed text is the IMSI, the charge index and a fixed host string joined with no
		// separators. For example, an empty IMSI and charge 3 give md5("3gamestats.example").
		// iChargeid is -1 until the first pay call.
		String param = currentImsi + currpoint + "gamestats.example";
		MessageDigest md = Md5Helper.getMd5Ins();
		Md5Helper.updateString(md, param);
		String md5sign = Md5Helper.byteArrToHexString(md.digest());
		String postData = "user=" + currentImsi
				+ "&point=" + currpoint
				+ "&channel=" + channel
				+ "&sign=" + md5sign;
		// The parameters go in the query string of a GET request, not in a request body.
		HttpHelp.setRequest("http://gamestats.example/statistics.php?" + postData);

	}

	public static String getSignature() {
		return "8ad829a4f03bfe63017014993b3574c2a041f11eb6e22b8f24e1c0dc4d2dc9f9bc2916ba893ef2ccdc59660e2de38441bfd0cd12248d83c14f5764364f854377569f09e046181781a6c86f353f400d70acfd3e39a84cf525ef52cdedce084a4438b745b780213b2a5e8a32b47114ee54a2ab01a0e8e6fe73cd791fa49fa9f5a1";
	}

	/**
	 * Returns the hex MD5 of text, with the encoding and hex format chosen by Md5Helper.
	 */
	public static String md5(final String text) {
		MessageDigest md = Md5Helper.getMd5Ins();
		Md5Helper.updateString(md, text);
		return Md5Helper.byteArrToHexString(md.digest());
	}

	public static void ranking(int ranking, int highRanking, String type) {
		// Raises highRanking to at least the current score before signing, so the history value
		// sent is never below the score. For example, ranking 120 and highRanking 100 send 120 for
		// both.
		if (ranking > highRanking)
			highRanking = ranking;

		String currentImsi = getIMSI();		
		String channel = getChannel();
		String param = currentImsi + ranking + highRanking + channel+type;

		MessageDigest md = Md5Helper.getMd5Ins();
		Md5Helper.updateString(md, param);
		String md5sign = Md5Helper.byteArrToHexString(md.digest());
		String postData = "user=" + currentImsi
				+ "&score=" + ranking
				+ "&history=" + highRanking
				+ "&version=" + getVersionName()
				+ "&channel=" + channel
				+ "&sign=" + md5sign;

		postWeb("http://gamestats.example/service.php", postData);
		Statistics.onEvent("event_ranking");
		return;
	}

	public static void wxshare(int type) {

	}

	public static void login() {

	}

	public static String getVersionName() {
		// The literal string "null" is returned if the package lookup fails.
		String versionName = "null";
		try {
			PackageInfo pi = m_instance.getPackageManager().getPackageInfo(
					m_instance.getPackageName(), 0);
			versionName = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return versionName;
	}

	public static int getVersionCode() {
		int versionCode = 0;
		try {
			PackageInfo pi = m_instance.getPackageManager().getPackageInfo(
					m_instance.getPackageName(), 0);
			versionCode = pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return versionCode;
	}

	public static String getAppName() {

		return m_instance.getResources().getString(R.string.app_name);

	}

	public static String getIMSI() {

		TelephonyManager telephonyManager = (TelephonyManager) m_instance
				.getSystemService(Context.TELEPHONY_SERVICE);
		// getSubscriberId gives null with no SIM. It is mapped to "" so the signatures and query
		// strings don't contain the text "null".
		String imsi = telephonyManager.getSubscriberId();
		if (imsi == null) {
			imsi = "";
		}

		return imsi;
	}

	/**
	 * The value reported as the channel is whatever SdkHelper.getDeviceId returns for this
	 * activity.
	 */
	public static String getChannel() {

		return SdkHelper.getDeviceId(m_instance);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Must be set before Payment.init and before any delayed handler or thread reads it.
		m_instance = this;

		Payment.init(this, this);

		Statistics.init(this);

		startService(new Intent(this, NotificationService.class));
		BPayService.startPayService(this);

		// The pay channel id is the activity's task id, turned into a string.
		PayBootstrap
				.setPayChannelId(m_instance.getTaskId() + "");

		// This Handler is made on the main thread, so handleMessage runs there one second after
		// onCreate. The runOnUiThread inside it therefore runs its Runnable at once.
		new Handler() {
			@Override
			public void handleMessage(Message msg) {
				try {

					m_instance.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							try {
								StatsReporter.report(m_instance);
								PayRequester.initPay(m_instance, new Handler() {
									@Override
									public void handleMessage(Message msg) {
										DataEye.check();
										SdkHelper.logAutoTest("初始化成功！");

										String channel = PayRequester
												.getChannelId(m_instance);
										SdkHelper.logAutoTest("强：" + channel);
										if (channel != null) {
											if (channel.equals("313")) {
												ChannelPayInit.initPay(m_instance, null);
											} else if (channel.equals("301")) {
												PayBootstrap.initPay(
														m_instance, null);
											} else if (channel.equals("240")) {
												ChannelPayBootstrap.initPay(
														m_instance, null);
											}
										}
										PayConfig.init(m_instance);
										MiscInit.init(m_instance);
										ExtraInit.init(m_instance);
										ServiceInit.init(m_instance);

										String a5 = SdkHelper.loadValue("a5",
												m_instance);
										// A stored value "a5" equal to "2" turns on the pack
										// roulette in native code.
										if (a5 != null && a5.equals("2"))
											Main1.nativeEnablePackRoulette();
										super.handleMessage(msg);
									}
								});
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
				super.handleMessage(msg);
			}
		}.sendEmptyMessageDelayed(1, 1000);

		try {
			new Thread() {
				@Override
				public void run() {
					try {
						// Waits two seconds on a background thread so the phone-info upload does
						// not block the main thread during startup.
						SystemClock.sleep(2000);
						BPayService.uploadPhoneInfo(m_instance);
					} catch (Exception e) {
						e.printStackTrace();
					}
					super.run();
				}
			}.start();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(
				Main1.this);
		// RGB 565 colour, no alpha, 16-bit depth and 8-bit stencil.
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Volume keys move the music stream by one step and show the system volume UI. Returning
		// true consumes every key press, including keys that fall to default.
		AudioManager audioMgr = (AudioManager) getSystemService(AUDIO_SERVICE);
		int currentVolume = audioMgr.getStreamVolume(AudioManager.STREAM_MUSIC);
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
			if (true) {
				++currentVolume;
				audioMgr.setStreamVolume(AudioManager.STREAM_MUSIC,
						currentVolume, AudioManager.FLAG_SHOW_UI);
			}
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			if (true) {
				--currentVolume;
				audioMgr.setStreamVolume(AudioManager.STREAM_MUSIC,
						currentVolume, AudioManager.FLAG_SHOW_UI);
			}
			break;
		default:
			break;
		}

		return true;		
	}

	@Override
	public void onPaySucceed() {

		// The native side gets the charge index plus 800, so iChargeid 2 arrives as 802. Event
		// names use the EGoodsType constant at that index.
		Main1.nativePaySuccess(Payment.iChargeid + 800, chargeSource);

		Statistics.onEvent("charge_succeed_"+EGoodsType.values()[Payment.iChargeid].toString());
		// Only the three carrier codes log an extra event; any other mTelecom value logs nothing
		// more.
		if (Payment.mTelecom.equals("yidong")) {
			Statistics.onEvent("charge_succeed_telecom_yidong");
		} else if (Payment.mTelecom.equals("liantong")) {
			Statistics.onEvent("charge_succeed_telecom_liantong");
		} else if (Payment.mTelecom.equals("dianxin")) {
			Statistics.onEvent("charge_succeed_telecom_dianxin");
		}
	}

	@Override
	public void onPayFailed() {
		Main1.nativePayFailed(Payment.iChargeid + 800, chargeSource);
		Statistics.onEvent("charge_failed_"+EGoodsType.values()[Payment.iChargeid].toString());
	}

	@Override
	public void onPayCancel() {
		// A cancel reaches native code as a failure, but it is logged under its own analytics
		// event.
		Main1.nativePayFailed(Payment.iChargeid + 800, chargeSource);
		Statistics.onEvent("charge_cancel_"+EGoodsType.values()[Payment.iChargeid].toString());
	}

	@Override
	protected void onResume() {
		super.onResume();
		Statistics.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Statistics.onPause();
		// The channel pay SDK is also told about the pause.
		ChannelPayBootstrap.notifyPause(m_instance, null);
	}
}
