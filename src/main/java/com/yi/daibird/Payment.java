/*
 * Turns a charge index from the game into a product code and opens the payment screen for it. init
 * must run first to set the activity and the listener that receives results. pay stores iChargeid
 * and mTelecom, and Main1's result callbacks read these, so they describe the latest request.
 */
package com.yi.daibird;

import android.app.Activity;

import com.lanbetro.SdkHelper;
import com.game.utils.pay.PayShowActivity1;
import com.yi.common.Func;
import com.yi.protocol.IPayListener;

public class Payment {
	
	private static Activity m_activity = null;
	public static int iChargeid = -1;
	public static String mTelecom=null;

	public static void init(Activity activity, IPayListener listener) {
		m_activity = activity;
		PayShowActivity1.setListener(listener);
	}

	public static void pay(int chargeId) {		
		// chargeId must be a valid EGoodsType ordinal, or values()[chargeId] throws
		// ArrayIndexOutOfBoundsException.
		iChargeid = chargeId;
		EGoodsType itemId = EGoodsType.values()[chargeId];
		 mTelecom = Func.getTelecommunication(m_activity);
		// The logged pay code is the ordinal plus one.
		SdkHelper.logMessage("TEST", "paycode:" + (itemId.ordinal() + 1) + "," + itemId.toString());
		switch (itemId) {
		case egt_diamond1:
			zhaoquPay("YOUR_MM_APPID01");

			break;
		case egt_diamond2:
			zhaoquPay("YOUR_MM_APPID02");

			break;
		case egt_diamond3:
			zhaoquPay("YOUR_MM_APPID03");

			break;
		// Magnet and baki share one product code, and so do the two upgrade-to-max items below.
		case egt_bird_magnet:
			zhaoquPay("YOUR_MM_APPID07");
			break;
		case egt_bird_baki:
			zhaoquPay("YOUR_MM_APPID07");
			break;
		case egt_weapon:
			zhaoquPay("YOUR_MM_APPID10");
			break;
		case egt_prop1:
			zhaoquPay("YOUR_MM_APPID11");
			break;
		case egt_prop2:
			zhaoquPay("YOUR_MM_APPID12");

			break;
		case egt_prop3:
			zhaoquPay("YOUR_MM_APPID15");

			break;
		case egt_prop4:
			zhaoquPay("YOUR_MM_APPID14");

			break;
		case egt_pack_xs:
			zhaoquPay("YOUR_MM_APPID09");

			break;
		case egt_pack_gs2:
			zhaoquPay("YOUR_MM_APPID08");

			break;
		case egt_revive:
			zhaoquPay("YOUR_MM_APPID05");

			break;
		case egt_unlock_endless:
			zhaoquPay("YOUR_MM_APPID06");

			break;
		case egt_upgrade_bird_to_max:
			zhaoquPay("YOUR_MM_APPID04");

			break;
		case egt_upgrade_weapon_to_max:
			zhaoquPay("YOUR_MM_APPID04");

			break;
		case egt_roulette:
			zhaoquPay("YOUR_MM_APPID13");
			break;
		// An unlisted item opens no payment screen, but the charge_open event is still logged.
		default:
			break;
		}
		Statistics.onEvent("charge_open_"+itemId.toString());
	}
	/**
	 * Launch errors are caught and printed, so pay returns normally and nothing calls the listener
	 * from here.
	 */
	private static void zhaoquPay(String  productId){
		try {
			PayShowActivity1.launch(m_activity, productId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
