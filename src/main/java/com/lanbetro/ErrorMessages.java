/*
 * Turns a numeric return code into a Chinese notice for the user about buying, paying or
 * unsubscribing, using static state only. A lookup table from code to text is built on the first
 * getMessage call and kept for the life of the class. A custom message set through
 * setCustomMessage overrides the table completely until it is cleared. In both paths getMessage
 * usually appends the code to the text, but it skips the code for a small set of success codes.
 * The stored error code is kept separately and is only written and read through its own setter and
 * getter.
 */
package com.lanbetro;

import java.util.HashMap;

/**
 * Has only static members, so every caller shares one table, one custom message and one error
 * code.
 */
public class ErrorMessages {
	private static boolean enabled = false;
	/**
	 * These notice texts are shared by many codes. Most of them end with a return-code label (返回码
	 * followed by a colon), so the code that getMessage appends reads as "label then number".
	 * noticeMessage03 ends with a full stop and has no label.
	 */
	private static String noticeMessage01 = "尊敬的用户，订购成功（短信发送超时）。返回码：";
	private static String noticeMessage02 = "尊敬的用户，网络连接失败，暂时无法购买。返回码：";
	private static String noticeMessage03 = "尊敬的用户，设备绑定取消，您将无法购买本应用内商品。";
	private static String noticeMessage04 = "尊敬的用户，系统初始化失败，暂时无法购买。返回码：";
	private static String noticeMessage05 = "尊敬的用户，网络未连接，暂时无法购买。返回码：";
	private static String noticeMessage06 = "尊敬的用户，该业务不支持非中国移动用户，请更换成中移动的SIM卡或将中移动SIM卡设为主卡。返回码：";
	private static String noticeMessage07 = "尊敬的用户，您所使用的是非GSM手机，暂时无法购买。返回码:";
	private static String noticeMessage08 = "尊敬的用户，网络连接超时，请重新购买。返回码:";
	private static String noticeMessage09 = "尊敬的用户，该业务已暂停，暂时无法订购。返回码:";
	private static String noticeMessage10 = "尊敬的用户，您本月消费的金额已累计超过月限额，暂时无法订购。返回码:";
	private static String noticeMessage11 = "尊敬的用户，您关闭了支付功能，请到MM自服务区打开支付功能后再继续购买。返回码:";
	private static String noticeMessage12 = "尊敬的用户，应用不是来自可信的下载源，请重新下载。返回码:";
	private static String noticeMessage13 = "尊敬的用户，网络环境安全，请支付。返回码:";
	private static String noticeMessage14 = "尊敬的用户，您订购太频繁，请稍后再试！返回码:";
	private static String noticeMessage15 = "尊敬的用户，您所订购商品的数量超出限制，请重新订购。返回码:";
	private static String noticeMessage16 = "尊敬的用户，您今天消费的金额已累计超过今日限额，暂时无法订购。返回码:";
	private static String noticeMessage17 = "尊敬的用户，您目前话费余额不足，请充值后在继续购买本应用内商品。返回码";
	private static String noticeMessage18 = "尊敬的用户，验证码输入错误，请重新订购。返回码:";
	private static String noticeMessage19 = "尊敬的用户，支付密码错误，请重新输入。返回码：";
	private static String noticeMessage20 = "尊敬的用户，由于您手机SIM卡变更，请你重新订购。返回码：";
	private static String noticeMessage21 = "尊敬的用户，短信验证码输入错误，支付失败。返回码:";
	private static String noticeMessage22 = "尊敬的用户，该商品不存在，暂时无法订购。返回码:";
	private static String noticeMessage23 = "尊敬的用户，网络连接失败，暂时无法退订。返回码：";
	private static String noticeMessage24 = "尊敬的用户，系统需要升级。返回码:";
	private static String noticeMessage25 = "尊敬的用户，初始化失败，暂时无法购买。返回码：";
	private static String noticeMessage26 = "尊敬的用户，商品信息错误，暂时无法购买。返回码：";
	private static String noticeMessage27 = "尊敬的用户，暂时无法购买。返回码：";
	private static String noticeMessage28 = "尊敬的用户，版本过低，请更新新版本。返回码：";
	/**
	 * This is a raw map from Integer code to KeyValuePair2. It stays null until getMessage first
	 * needs it and is never rebuilt afterwards.
	 */
	private static HashMap codeTable = null;
	/**
	 * getMessage takes its code as a parameter and never reads this field. Its value changes only
	 * through setErrorCode.
	 */
	private static int errorCode = 0;
	/**
	 * When this is non-null and not blank, getMessage returns it, decorated with the code, instead
	 * of any table text. It keeps that effect until setCustomMessage is called again with null or
	 * a blank string.
	 */
	private static String customMessage = null;

	public static int getErrorCode() {
		return errorCode;
	}

	/**
	 * Holds the class lock for the whole call. Lazy table building and lookup therefore run one
	 * caller at a time. The result is never null: a known code gives its table text, an unknown
	 * code gives a generic unknown-error text, and a custom message wins over both.
	 */
	public static synchronized String getMessage(int code) {
		// The custom message is read once, so the check and the decoration below both use the same
		// string.
		String msg = getCustomMessage();
		// Because of trim, a message made only of spaces counts as absent, and the table text is
		// used instead.
		if ((msg == null) || (msg.trim().length() <= 0)) {
			// The table is built on first use only, under the class lock, so no caller sees it
			// half built.
			if (codeTable == null) {
				// initCodeTable has no guard of its own. It relies on this null check and on the
				// method's lock to run exactly once.
				initCodeTable();
			}
			// The int code is autoboxed to an Integer, which equals the Integer.valueOf keys
			// stored in the table. A code with no entry gives null here.
			if (codeTable.get(code) == null) {
				// Unknown codes never touch the table texts. For example, 1217 has no entry, so
				// the result is the unknown-error sentence followed directly by 1217.
				msg = "尊敬的用户，未知错误。返回码：" + code;
			} else {
				// The raw map returns Object, so the value has to be cast back. Only the value
				// field of the pair is read. In every entry the two constructor arguments are the
				// same string.
				msg = ((KeyValuePair2) codeTable.get(code)).value;
				// The code is appended only for codes above 104 except 1001, for 0 and for negative
				// codes such as -1. Codes 100 to 104 and 1001 are complete sentences that end
				// without a return-code label. For example, code 210 gives the network-failure text
				// followed by "210", while 102 gives the purchase-success text unchanged.
				if (((code > 104) && (code != 1001)) || (code <= 0)) {
					// msg is a table value here, so it is never null. Code -1 gives the
					// network-failure text followed by "-1", and code 0 gives the same text
					// followed by "0".
					msg = new StringBuilder(String.valueOf(msg)).append(code)
							.toString();
				}
			}
		} else if ((code != 104) && (code != 101) && (code != 102)
				&& (code != 100) && (code != 103) && (code != 1001)) {
			// A custom message carries no return-code label, so this adds the label before the
			// code. For example, custom text "X" with code 404 gives "X返回码：404", while with code
			// 103 it gives "X" unchanged. Unlike the table path, 0 and negative codes also get the
			// label, and codes 100 to 104 and 1001 are the only ones left bare.
			msg = new StringBuilder(String.valueOf(msg)).append("返回码：")
					.append(code).toString();
		}
		// This returns the custom or table text, with or without the code appended, depending on
		// the branch taken above.
		return msg;
	}

	/**
	 * Takes effect on the next getMessage call. Passing null or a blank string returns getMessage
	 * to the table texts.
	 */
	public static void setCustomMessage(String message) {
		customMessage = message;
	}

	public static void setEnabled(boolean enabled) {
		ErrorMessages.enabled = enabled;
	}

	/**
	 * getMessage uses this private reader rather than the field, as its single point of access to
	 * the override.
	 */
	private static String getCustomMessage() {
		return customMessage;
	}

	/**
	 * Only stores the value for getErrorCode. It has no effect on getMessage.
	 */
	public static void setErrorCode(int code) {
		errorCode = code;
	}

	/**
	 * Fills the table with a fixed sequence of puts. When a key is put twice, HashMap keeps the
	 * later value, so order matters. Codes 1106 to 1109, 1112 and 1113 are first mapped to
	 * noticeMessage02 and later to noticeMessage25, and the later mapping is the one getMessage
	 * sees.
	 */
	private static void initCodeTable() {
		// The map is raw, so keys and values are plain Objects. Every key is an Integer, and every
		// value is a KeyValuePair2, which is what getMessage's cast relies on.
		codeTable = new HashMap();
		// Codes 100 to 104 carry complete sentences without a label, matching getMessage's rule of
		// returning them without the code.
		codeTable.put(Integer.valueOf(100), new KeyValuePair2("初始化成功",
				"初始化成功"));
		codeTable.put(Integer.valueOf(101), new KeyValuePair2("查询成功", "查询成功"));
		codeTable
				.put(Integer.valueOf(102), new KeyValuePair2("尊敬的用户，商品购买成功",
						"尊敬的用户，商品购买成功"));
		codeTable.put(Integer.valueOf(103), new KeyValuePair2("退订成功", "退订成功"));
		codeTable.put(Integer.valueOf(104), new KeyValuePair2(
				"尊敬的用户，该商品已经购买。", "尊敬的用户，该商品已经购买。"));
		// Most codes in the following runs share the network-failure text noticeMessage02. For
		// example, 121 gives that text followed by "121".
		codeTable.put(Integer.valueOf(121), new KeyValuePair2(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(210), new KeyValuePair2(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(211), new KeyValuePair2(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(212), new KeyValuePair2(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(214), new KeyValuePair2(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(213), new KeyValuePair2(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(215), new KeyValuePair2(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(221), new KeyValuePair2(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(218), new KeyValuePair2(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(219), new KeyValuePair2(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(216), new KeyValuePair2(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(217), new KeyValuePair2(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(220), new KeyValuePair2(noticeMessage02,
				noticeMessage02));
		// noticeMessage03 has no label, but 222 is above 104, so getMessage still appends it,
		// giving the sentence followed directly by "222".
		codeTable.put(Integer.valueOf(222), new KeyValuePair2(noticeMessage03,
				noticeMessage03));
		codeTable.put(Integer.valueOf(120), new KeyValuePair2(noticeMessage04,
				noticeMessage04));

		codeTable.put(Integer.valueOf(110), new KeyValuePair2(noticeMessage05,
				noticeMessage05));
		codeTable.put(Integer.valueOf(111), new KeyValuePair2(noticeMessage06,
				noticeMessage06));
		codeTable.put(Integer.valueOf(112), new KeyValuePair2(noticeMessage04,
				noticeMessage04));
		codeTable.put(Integer.valueOf(113), new KeyValuePair2(noticeMessage04,
				noticeMessage04));
		codeTable.put(Integer.valueOf(114), new KeyValuePair2(noticeMessage07,
				noticeMessage07));
		codeTable.put(Integer.valueOf(115), new KeyValuePair2(noticeMessage08,
				noticeMessage08));
		codeTable.put(Integer.valueOf(116), new KeyValuePair2(noticeMessage04,
				noticeMessage04));

		codeTable.put(Integer.valueOf(300), new KeyValuePair2(noticeMessage04,
				noticeMessage04));
		codeTable.put(Integer.valueOf(117), new KeyValuePair2(noticeMessage04,
				noticeMessage04));
		codeTable.put(Integer.valueOf(118), new KeyValuePair2(noticeMessage04,
				noticeMessage04));
		codeTable.put(Integer.valueOf(119), new KeyValuePair2(noticeMessage04,
				noticeMessage04));
		codeTable.put(Integer.valueOf(200), new KeyValuePair2(noticeMessage04,
				noticeMessage04));

		codeTable.put(Integer.valueOf(501), new KeyValuePair2(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(502), new KeyValuePair2(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(503), new KeyValuePair2(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(504), new KeyValuePair2(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(505), new KeyValuePair2(noticeMessage02,
				noticeMessage02));
		// Code 0 has an entry. Since 0 falls under getMessage's code <= 0 case, the result is
		// noticeMessage02 followed by "0".
		codeTable.put(Integer.valueOf(0), new KeyValuePair2(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(506), new KeyValuePair2(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(507), new KeyValuePair2(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(508), new KeyValuePair2(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(509), new KeyValuePair2(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(510), new KeyValuePair2(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(511), new KeyValuePair2(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(512), new KeyValuePair2(noticeMessage02,
				noticeMessage02));

		// Codes 275, 240, 244, 265 and 427 all map to noticeMessage13. Each result is that text
		// followed by its own code.
		codeTable.put(Integer.valueOf(275), new KeyValuePair2(noticeMessage13,
				noticeMessage13));
		codeTable.put(Integer.valueOf(276), new KeyValuePair2(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(277), new KeyValuePair2(noticeMessage02,
				noticeMessage02));

		codeTable.put(Integer.valueOf(240), new KeyValuePair2(noticeMessage13,
				noticeMessage13));
		codeTable.put(Integer.valueOf(241), new KeyValuePair2(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(242), new KeyValuePair2(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(243), new KeyValuePair2(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(244), new KeyValuePair2(noticeMessage13,
				noticeMessage13));
		codeTable.put(Integer.valueOf(245), new KeyValuePair2(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(246), new KeyValuePair2(noticeMessage09,
				noticeMessage09));
		codeTable.put(Integer.valueOf(247), new KeyValuePair2(noticeMessage22,
				noticeMessage22));
		codeTable.put(Integer.valueOf(248), new KeyValuePair2(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(249), new KeyValuePair2(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(250), new KeyValuePair2(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(251), new KeyValuePair2(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(252), new KeyValuePair2(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(253), new KeyValuePair2(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(254), new KeyValuePair2(noticeMessage20,
				noticeMessage20));
		codeTable.put(Integer.valueOf(255), new KeyValuePair2(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(256), new KeyValuePair2(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(257), new KeyValuePair2(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(258), new KeyValuePair2(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(259), new KeyValuePair2(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(260), new KeyValuePair2(noticeMessage02,
				noticeMessage02));
		codeTable
				.put(Integer.valueOf(261), new KeyValuePair2(noticeMessage14,
						noticeMessage14));
		codeTable.put(Integer.valueOf(262), new KeyValuePair2(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(263), new KeyValuePair2(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(264), new KeyValuePair2(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(265), new KeyValuePair2(noticeMessage13,
				noticeMessage13));
		codeTable
				.put(Integer.valueOf(266), new KeyValuePair2(noticeMessage15,
						noticeMessage15));
		codeTable.put(Integer.valueOf(267), new KeyValuePair2(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(268), new KeyValuePair2(noticeMessage11,
				noticeMessage11));
		codeTable.put(Integer.valueOf(269), new KeyValuePair2(noticeMessage12,
				noticeMessage12));
		codeTable
				.put(Integer.valueOf(270), new KeyValuePair2(noticeMessage16,
						noticeMessage16));
		codeTable
				.put(Integer.valueOf(271), new KeyValuePair2(noticeMessage17,
						noticeMessage17));
		codeTable.put(Integer.valueOf(272), new KeyValuePair2(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(273), new KeyValuePair2(noticeMessage02,
				noticeMessage02));
		codeTable
				.put(Integer.valueOf(274), new KeyValuePair2(noticeMessage10,
						noticeMessage10));

		codeTable.put(Integer.valueOf(278), new KeyValuePair2(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(279), new KeyValuePair2(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(280), new KeyValuePair2(noticeMessage02,
				noticeMessage02));

		codeTable.put(Integer.valueOf(400), new KeyValuePair2(noticeMessage02,
				noticeMessage02));
		// This literal text has no label. Because 401 is above 104, the result is the text
		// followed directly by "401".
		codeTable.put(Integer.valueOf(401), new KeyValuePair2(
				"支付结果，取消支付", "支付结果，取消支付"));
		codeTable.put(Integer.valueOf(402), new KeyValuePair2(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(403), new KeyValuePair2(noticeMessage18,
				noticeMessage18));
		codeTable.put(Integer.valueOf(404), new KeyValuePair2(noticeMessage19,
				noticeMessage19));
		codeTable.put(Integer.valueOf(405), new KeyValuePair2(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(406), new KeyValuePair2(noticeMessage02,
				noticeMessage02));

		codeTable.put(Integer.valueOf(408), new KeyValuePair2(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(409), new KeyValuePair2(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(410), new KeyValuePair2(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(411), new KeyValuePair2(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(412), new KeyValuePair2(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(413), new KeyValuePair2(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(414), new KeyValuePair2(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(415), new KeyValuePair2(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(416), new KeyValuePair2(noticeMessage02,
				noticeMessage02));
		codeTable
				.put(Integer.valueOf(417), new KeyValuePair2(noticeMessage15,
						noticeMessage15));
		codeTable.put(Integer.valueOf(418), new KeyValuePair2(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(419), new KeyValuePair2(noticeMessage02,
				noticeMessage02));
		codeTable
				.put(Integer.valueOf(420), new KeyValuePair2(noticeMessage21,
						noticeMessage21));
		codeTable.put(Integer.valueOf(421), new KeyValuePair2(noticeMessage02,
				noticeMessage02));
		codeTable
				.put(Integer.valueOf(423), new KeyValuePair2(noticeMessage16,
						noticeMessage16));
		codeTable
				.put(Integer.valueOf(424), new KeyValuePair2(noticeMessage10,
						noticeMessage10));
		codeTable.put(Integer.valueOf(425), new KeyValuePair2(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(426), new KeyValuePair2(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(427), new KeyValuePair2(noticeMessage13,
				noticeMessage13));
		codeTable
				.put(Integer.valueOf(428), new KeyValuePair2(noticeMessage17,
						noticeMessage17));
		codeTable.put(Integer.valueOf(429), new KeyValuePair2(noticeMessage11,
				noticeMessage11));
		codeTable.put(Integer.valueOf(430), new KeyValuePair2(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(431), new KeyValuePair2(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(432), new KeyValuePair2(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(433), new KeyValuePair2(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(434), new KeyValuePair2(noticeMessage02,
				noticeMessage02));

		codeTable.put(Integer.valueOf(230), new KeyValuePair2(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(231), new KeyValuePair2(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(232), new KeyValuePair2(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(233), new KeyValuePair2(noticeMessage02,
				noticeMessage02));
		// Codes 460 to 464 and 466 to 469 share the unsubscribe network-failure text
		// noticeMessage23. Code 465 has no entry and so gets the unknown-error text.
		codeTable.put(Integer.valueOf(460), new KeyValuePair2(noticeMessage23,
				noticeMessage23));
		codeTable.put(Integer.valueOf(461), new KeyValuePair2(noticeMessage23,
				noticeMessage23));
		codeTable.put(Integer.valueOf(463), new KeyValuePair2(noticeMessage23,
				noticeMessage23));
		codeTable.put(Integer.valueOf(464), new KeyValuePair2(noticeMessage23,
				noticeMessage23));
		codeTable.put(Integer.valueOf(466), new KeyValuePair2(noticeMessage23,
				noticeMessage23));
		codeTable.put(Integer.valueOf(467), new KeyValuePair2(noticeMessage23,
				noticeMessage23));
		codeTable.put(Integer.valueOf(462), new KeyValuePair2(noticeMessage23,
				noticeMessage23));
		codeTable.put(Integer.valueOf(468), new KeyValuePair2(noticeMessage23,
				noticeMessage23));
		codeTable.put(Integer.valueOf(469), new KeyValuePair2(noticeMessage23,
				noticeMessage23));
		// Codes 435, 514, 223 and 470 all map to noticeMessage24. Their numbers are scattered
		// across different ranges.
		codeTable
				.put(Integer.valueOf(435), new KeyValuePair2(noticeMessage24,
						noticeMessage24));
		codeTable
				.put(Integer.valueOf(514), new KeyValuePair2(noticeMessage24,
						noticeMessage24));
		codeTable
				.put(Integer.valueOf(223), new KeyValuePair2(noticeMessage24,
						noticeMessage24));
		codeTable
				.put(Integer.valueOf(470), new KeyValuePair2(noticeMessage24,
						noticeMessage24));
		codeTable.put(Integer.valueOf(701), new KeyValuePair2(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(702), new KeyValuePair2(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(703), new KeyValuePair2(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(704), new KeyValuePair2(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(706), new KeyValuePair2(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(707), new KeyValuePair2(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(708), new KeyValuePair2(noticeMessage02,
				noticeMessage02));

		// The text is the same as for code 100. But 1000 is above 104 and is not 1001, so
		// getMessage returns that text with "1000" appended.
		codeTable.put(Integer.valueOf(1000), new KeyValuePair2("初始化成功",
				"初始化成功"));
		// 1001 is excluded from appending in both getMessage branches, so this sentence is
		// returned exactly as stored.
		codeTable
				.put(Integer.valueOf(1001), new KeyValuePair2(
						"尊敬的用户，话费支付成功后将以短信的方式通知您",
						"尊敬的用户，话费支付成功后将以短信的方式通知您"));
		// This first mapping for 1106 is replaced further down by noticeMessage25, and the same
		// happens for 1113, 1107, 1112, 1108 and 1109 in the lines that follow.
		codeTable.put(Integer.valueOf(1106), new KeyValuePair2(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(1113), new KeyValuePair2(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(1107), new KeyValuePair2(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(1112), new KeyValuePair2(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(1108), new KeyValuePair2(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(1109), new KeyValuePair2(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(1110), new KeyValuePair2(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(1100), new KeyValuePair2(noticeMessage06,
				noticeMessage06));
		codeTable.put(Integer.valueOf(1101), new KeyValuePair2(noticeMessage04,
				noticeMessage04));
		codeTable.put(Integer.valueOf(1102), new KeyValuePair2(noticeMessage07,
				noticeMessage07));
		// Code -1 has an entry. Since it is negative, getMessage appends it, giving
		// noticeMessage02 followed by "-1".
		codeTable.put(Integer.valueOf(-1), new KeyValuePair2(noticeMessage02,
				noticeMessage02));

		codeTable.put(Integer.valueOf(1200), new KeyValuePair2(noticeMessage02,
				noticeMessage02));

		codeTable.put(Integer.valueOf(1203), new KeyValuePair2(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(1204), new KeyValuePair2(noticeMessage12,
				noticeMessage12));
		codeTable.put(Integer.valueOf(1205), new KeyValuePair2(noticeMessage12,
				noticeMessage12));
		codeTable.put(Integer.valueOf(1206), new KeyValuePair2(noticeMessage12,
				noticeMessage12));
		codeTable.put(Integer.valueOf(1207), new KeyValuePair2(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(1208), new KeyValuePair2(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(1209), new KeyValuePair2(noticeMessage12,
				noticeMessage12));
		codeTable.put(Integer.valueOf(1210), new KeyValuePair2(noticeMessage12,
				noticeMessage12));
		codeTable.put(Integer.valueOf(1211), new KeyValuePair2(noticeMessage12,
				noticeMessage12));
		codeTable.put(Integer.valueOf(1212), new KeyValuePair2(noticeMessage12,
				noticeMessage12));
		codeTable.put(Integer.valueOf(1213), new KeyValuePair2(noticeMessage02,
				noticeMessage02));
		// Codes 1214 and 1114 both map to noticeMessage01, which reports a successful order whose
		// text message timed out, followed by the code.
		codeTable.put(Integer.valueOf(1214), new KeyValuePair2(noticeMessage01,
				noticeMessage01));
		codeTable.put(Integer.valueOf(1105), new KeyValuePair2(noticeMessage25,
				noticeMessage25));
		codeTable.put(Integer.valueOf(1215), new KeyValuePair2(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(1104), new KeyValuePair2(noticeMessage25,
				noticeMessage25));
		// This later put replaces the noticeMessage02 value stored earlier for 1106. From here
		// through 1113, the initialization-failure text noticeMessage25 is what getMessage
		// returns.
		codeTable.put(Integer.valueOf(1106), new KeyValuePair2(noticeMessage25,
				noticeMessage25));
		codeTable.put(Integer.valueOf(1107), new KeyValuePair2(noticeMessage25,
				noticeMessage25));
		codeTable.put(Integer.valueOf(1108), new KeyValuePair2(noticeMessage25,
				noticeMessage25));
		codeTable.put(Integer.valueOf(1109), new KeyValuePair2(noticeMessage25,
				noticeMessage25));
		codeTable.put(Integer.valueOf(1111), new KeyValuePair2(noticeMessage25,
				noticeMessage25));

		codeTable.put(Integer.valueOf(1112), new KeyValuePair2(noticeMessage25,
				noticeMessage25));
		codeTable.put(Integer.valueOf(1113), new KeyValuePair2(noticeMessage25,
				noticeMessage25));

		codeTable.put(Integer.valueOf(1114), new KeyValuePair2(noticeMessage01,
				noticeMessage01));
		// Code 1216 maps to the product-information text noticeMessage26. Code 1217 has no entry
		// at all.
		codeTable.put(Integer.valueOf(1216), new KeyValuePair2(noticeMessage26,
				noticeMessage26));
		// This is the last put, so no later line replaces it. Code 1218 gives the version-too-old
		// text followed by "1218".
		codeTable.put(Integer.valueOf(1218), new KeyValuePair2(noticeMessage28,
				noticeMessage28));
	}
}
