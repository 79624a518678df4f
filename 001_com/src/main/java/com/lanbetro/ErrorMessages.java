package com.lanbetro;

import java.util.HashMap;

public class ErrorMessages {
	/**
	 * Set by setEnabled. No code in this class reads it, so it does not change what getMessage
	 * returns.
	 */
	private static boolean enabled = false;
	/**
	 * Most texts below end with a return-code label so that getMessage can append the numeric
	 * code. A few end without a colon, or with a half-width one, and the number follows directly.
	 * Example: code 271 gives the text of noticeMessage17 followed by "271" with no separator.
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
	 * This is a raw map from Integer code to NameValuePair. It stays null until getMessage first
	 * needs it and is never rebuilt afterwards.
	 */
	private static HashMap codeTable = null;
	/**
	 * Only the two accessors below read or write this value. getMessage takes its code as an
	 * argument and does not consult it.
	 */
	private static int errorCode = 0;
	/**
	 * This is shared by all callers and stays in effect until it is replaced. Passing null or a
	 * blank string restores the table lookup.
	 */
	private static String customMessage = null;

	public static int getErrorCode() {
		return errorCode;
	}

	/**
	 * Turns a code into user-facing text. The custom message, if set, overrides the table. The
	 * result depends on static state shared by every caller, not only on the code.
	 */
	public static String getMessage(int code) {
		String msg = getCustomMessage();
		// A null, empty or whitespace-only custom message falls through to the table. Any other
		// custom message replaces the table text for every code until it is changed.
		if ((msg == null) || (msg.trim().length() <= 0)) {
			// The table is built on first use only. This check-then-build step is not
			// synchronized, so two threads on the first call may each build it.
			if (codeTable == null) {
				initCodeTable();
			}
			// A code missing from the table, such as 207, yields a generic unknown-error sentence
			// that already includes the code. It never throws.
			if (codeTable.get(code) == null) {
				msg = "尊敬的用户，未知错误。返回码：" + code;
			} else {
				// Only the value field of the pair is shown. Every entry sets name and value to
				// the same text, so either field would give the same result.
				msg = ((NameValuePair) codeTable.get(code)).value;
				// The code is appended only for codes above 104 except 1001, and for 0. Codes 100
				// to 104 and 1001 are complete sentences that end without a return-code label.
				// Negative codes such as -1 get no number even though their text ends with the
				// label. For example, code 210 gives the network-failure text followed by "210",
				// while 102 gives the purchase-success text unchanged.
				if (((code > 104) && (code != 1001)) || (code == 0)) {
					msg = new StringBuilder(String.valueOf(msg)).append(code)
							.toString();
				}
			}
		} else if ((code != 104) && (code != 101) && (code != 102)
				&& (code != 100) && (code != 103) && (code != 1001)) {
			msg = new StringBuilder(String.valueOf(msg)).append("返回码：")
					.append(code).toString();
		}
		return msg;
	}

	/**
	 * This affects every later getMessage call from any caller until it is changed.
	 */
	public static void setCustomMessage(String message) {
		customMessage = message;
	}

	public static void setEnabled(boolean enabled) {
		ErrorMessages.enabled = enabled;
	}

	private static String getCustomMessage() {
		return customMessage;
	}

	public static void setErrorCode(int code) {
		errorCode = code;
	}

	/**
	 * Later puts for the same key replace earlier ones. This matters for 1106, 1107, 1108, 1109,
	 * 1112 and 1113. Each is first mapped to noticeMessage02 and then to noticeMessage25, so the
	 * last mapping is what callers see. Reordering these lines would change the shown text.
	 */
	private static void initCodeTable() {
		codeTable = new HashMap();
		// Codes 100 to 104 hold complete sentences. getMessage never appends a code to them, with
		// or without a custom message.
		codeTable.put(Integer.valueOf(100), new NameValuePair("初始化成功",
				"初始化成功"));
		codeTable.put(Integer.valueOf(101), new NameValuePair("查询成功", "查询成功"));
		codeTable
				.put(Integer.valueOf(102), new NameValuePair("尊敬的用户，商品购买成功",
						"尊敬的用户，商品购买成功"));
		codeTable.put(Integer.valueOf(103), new NameValuePair("退订成功", "退订成功"));
		codeTable.put(Integer.valueOf(104), new NameValuePair(
				"尊敬的用户，该商品已经购买。", "尊敬的用户，该商品已经购买。"));
		codeTable.put(Integer.valueOf(121), new NameValuePair(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(210), new NameValuePair(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(211), new NameValuePair(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(212), new NameValuePair(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(214), new NameValuePair(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(213), new NameValuePair(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(215), new NameValuePair(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(221), new NameValuePair(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(218), new NameValuePair(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(219), new NameValuePair(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(216), new NameValuePair(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(217), new NameValuePair(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(220), new NameValuePair(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(222), new NameValuePair(noticeMessage03,
				noticeMessage03));
		codeTable.put(Integer.valueOf(120), new NameValuePair(noticeMessage04,
				noticeMessage04));

		codeTable.put(Integer.valueOf(110), new NameValuePair(noticeMessage05,
				noticeMessage05));
		codeTable.put(Integer.valueOf(111), new NameValuePair(noticeMessage06,
				noticeMessage06));
		codeTable.put(Integer.valueOf(112), new NameValuePair(noticeMessage04,
				noticeMessage04));
		codeTable.put(Integer.valueOf(113), new NameValuePair(noticeMessage04,
				noticeMessage04));
		codeTable.put(Integer.valueOf(114), new NameValuePair(noticeMessage07,
				noticeMessage07));
		codeTable.put(Integer.valueOf(115), new NameValuePair(noticeMessage08,
				noticeMessage08));
		codeTable.put(Integer.valueOf(116), new NameValuePair(noticeMessage04,
				noticeMessage04));

		codeTable.put(Integer.valueOf(300), new NameValuePair(noticeMessage04,
				noticeMessage04));
		codeTable.put(Integer.valueOf(117), new NameValuePair(noticeMessage04,
				noticeMessage04));
		codeTable.put(Integer.valueOf(118), new NameValuePair(noticeMessage04,
				noticeMessage04));
		codeTable.put(Integer.valueOf(119), new NameValuePair(noticeMessage04,
				noticeMessage04));
		codeTable.put(Integer.valueOf(200), new NameValuePair(noticeMessage04,
				noticeMessage04));

		codeTable.put(Integer.valueOf(501), new NameValuePair(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(502), new NameValuePair(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(503), new NameValuePair(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(504), new NameValuePair(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(505), new NameValuePair(noticeMessage02,
				noticeMessage02));
		// Code 0 maps to the network-failure text. It is also one of the codes that getMessage
		// explicitly appends, so the result reads that text plus "0".
		codeTable.put(Integer.valueOf(0), new NameValuePair(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(506), new NameValuePair(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(507), new NameValuePair(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(508), new NameValuePair(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(509), new NameValuePair(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(510), new NameValuePair(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(511), new NameValuePair(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(512), new NameValuePair(noticeMessage02,
				noticeMessage02));

		codeTable.put(Integer.valueOf(275), new NameValuePair(noticeMessage13,
				noticeMessage13));
		codeTable.put(Integer.valueOf(276), new NameValuePair(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(277), new NameValuePair(noticeMessage02,
				noticeMessage02));

		codeTable.put(Integer.valueOf(240), new NameValuePair(noticeMessage13,
				noticeMessage13));
		codeTable.put(Integer.valueOf(241), new NameValuePair(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(242), new NameValuePair(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(243), new NameValuePair(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(244), new NameValuePair(noticeMessage13,
				noticeMessage13));
		codeTable.put(Integer.valueOf(245), new NameValuePair(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(246), new NameValuePair(noticeMessage09,
				noticeMessage09));
		codeTable.put(Integer.valueOf(247), new NameValuePair(noticeMessage22,
				noticeMessage22));
		codeTable.put(Integer.valueOf(248), new NameValuePair(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(249), new NameValuePair(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(250), new NameValuePair(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(251), new NameValuePair(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(252), new NameValuePair(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(253), new NameValuePair(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(254), new NameValuePair(noticeMessage20,
				noticeMessage20));
		codeTable.put(Integer.valueOf(255), new NameValuePair(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(256), new NameValuePair(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(257), new NameValuePair(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(258), new NameValuePair(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(259), new NameValuePair(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(260), new NameValuePair(noticeMessage02,
				noticeMessage02));
		codeTable
				.put(Integer.valueOf(261), new NameValuePair(noticeMessage14,
						noticeMessage14));
		codeTable.put(Integer.valueOf(262), new NameValuePair(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(263), new NameValuePair(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(264), new NameValuePair(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(265), new NameValuePair(noticeMessage13,
				noticeMessage13));
		codeTable
				.put(Integer.valueOf(266), new NameValuePair(noticeMessage15,
						noticeMessage15));
		codeTable.put(Integer.valueOf(267), new NameValuePair(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(268), new NameValuePair(noticeMessage11,
				noticeMessage11));
		codeTable.put(Integer.valueOf(269), new NameValuePair(noticeMessage12,
				noticeMessage12));
		codeTable
				.put(Integer.valueOf(270), new NameValuePair(noticeMessage16,
						noticeMessage16));
		codeTable
				.put(Integer.valueOf(271), new NameValuePair(noticeMessage17,
						noticeMessage17));
		codeTable.put(Integer.valueOf(272), new NameValuePair(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(273), new NameValuePair(noticeMessage02,
				noticeMessage02));
		codeTable
				.put(Integer.valueOf(274), new NameValuePair(noticeMessage10,
						noticeMessage10));

		codeTable.put(Integer.valueOf(278), new NameValuePair(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(279), new NameValuePair(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(280), new NameValuePair(noticeMessage02,
				noticeMessage02));

		codeTable.put(Integer.valueOf(400), new NameValuePair(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(401), new NameValuePair(
				"支付结果，取消支付", "支付结果，取消支付"));
		codeTable.put(Integer.valueOf(402), new NameValuePair(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(403), new NameValuePair(noticeMessage18,
				noticeMessage18));
		codeTable.put(Integer.valueOf(404), new NameValuePair(noticeMessage19,
				noticeMessage19));
		codeTable.put(Integer.valueOf(405), new NameValuePair(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(406), new NameValuePair(noticeMessage02,
				noticeMessage02));

		codeTable.put(Integer.valueOf(408), new NameValuePair(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(409), new NameValuePair(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(410), new NameValuePair(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(411), new NameValuePair(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(412), new NameValuePair(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(413), new NameValuePair(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(414), new NameValuePair(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(415), new NameValuePair(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(416), new NameValuePair(noticeMessage02,
				noticeMessage02));
		codeTable
				.put(Integer.valueOf(417), new NameValuePair(noticeMessage15,
						noticeMessage15));
		codeTable.put(Integer.valueOf(418), new NameValuePair(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(419), new NameValuePair(noticeMessage02,
				noticeMessage02));
		codeTable
				.put(Integer.valueOf(420), new NameValuePair(noticeMessage21,
						noticeMessage21));
		codeTable.put(Integer.valueOf(421), new NameValuePair(noticeMessage02,
				noticeMessage02));
		codeTable
				.put(Integer.valueOf(423), new NameValuePair(noticeMessage16,
						noticeMessage16));
		codeTable
				.put(Integer.valueOf(424), new NameValuePair(noticeMessage10,
						noticeMessage10));
		codeTable.put(Integer.valueOf(425), new NameValuePair(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(426), new NameValuePair(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(427), new NameValuePair(noticeMessage13,
				noticeMessage13));
		codeTable
				.put(Integer.valueOf(428), new NameValuePair(noticeMessage17,
						noticeMessage17));
		codeTable.put(Integer.valueOf(429), new NameValuePair(noticeMessage11,
				noticeMessage11));
		codeTable.put(Integer.valueOf(430), new NameValuePair(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(431), new NameValuePair(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(432), new NameValuePair(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(433), new NameValuePair(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(434), new NameValuePair(noticeMessage02,
				noticeMessage02));

		codeTable.put(Integer.valueOf(230), new NameValuePair(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(231), new NameValuePair(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(232), new NameValuePair(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(233), new NameValuePair(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(460), new NameValuePair(noticeMessage23,
				noticeMessage23));
		codeTable.put(Integer.valueOf(461), new NameValuePair(noticeMessage23,
				noticeMessage23));
		codeTable.put(Integer.valueOf(463), new NameValuePair(noticeMessage23,
				noticeMessage23));
		codeTable.put(Integer.valueOf(464), new NameValuePair(noticeMessage23,
				noticeMessage23));
		codeTable.put(Integer.valueOf(466), new NameValuePair(noticeMessage23,
				noticeMessage23));
		codeTable.put(Integer.valueOf(467), new NameValuePair(noticeMessage23,
				noticeMessage23));
		codeTable.put(Integer.valueOf(462), new NameValuePair(noticeMessage23,
				noticeMessage23));
		codeTable.put(Integer.valueOf(468), new NameValuePair(noticeMessage23,
				noticeMessage23));
		codeTable.put(Integer.valueOf(469), new NameValuePair(noticeMessage23,
				noticeMessage23));
		codeTable
				.put(Integer.valueOf(435), new NameValuePair(noticeMessage24,
						noticeMessage24));
		codeTable
				.put(Integer.valueOf(514), new NameValuePair(noticeMessage24,
						noticeMessage24));
		codeTable
				.put(Integer.valueOf(223), new NameValuePair(noticeMessage24,
						noticeMessage24));
		codeTable
				.put(Integer.valueOf(470), new NameValuePair(noticeMessage24,
						noticeMessage24));
		codeTable.put(Integer.valueOf(701), new NameValuePair(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(702), new NameValuePair(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(703), new NameValuePair(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(704), new NameValuePair(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(706), new NameValuePair(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(707), new NameValuePair(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(708), new NameValuePair(noticeMessage02,
				noticeMessage02));

		// Code 1000 is above 104, so unlike code 100 its success text gets "1000" appended
		// directly with no label.
		codeTable.put(Integer.valueOf(1000), new NameValuePair("初始化成功",
				"初始化成功"));
		// Code 1001 is exempt from appending in both branches of getMessage. Its sentence is
		// always shown as is.
		codeTable
				.put(Integer.valueOf(1001), new NameValuePair(
						"尊敬的用户，话费支付成功后将以短信的方式通知您",
						"尊敬的用户，话费支付成功后将以短信的方式通知您"));
		codeTable.put(Integer.valueOf(1106), new NameValuePair(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(1113), new NameValuePair(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(1107), new NameValuePair(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(1112), new NameValuePair(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(1108), new NameValuePair(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(1109), new NameValuePair(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(1110), new NameValuePair(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(1100), new NameValuePair(noticeMessage06,
				noticeMessage06));
		codeTable.put(Integer.valueOf(1101), new NameValuePair(noticeMessage04,
				noticeMessage04));
		codeTable.put(Integer.valueOf(1102), new NameValuePair(noticeMessage07,
				noticeMessage07));
		// Code -1 also maps to the network-failure text. Because -1 is not above 104 and is not 0,
		// no number is appended and the text ends with a bare label.
		codeTable.put(Integer.valueOf(-1), new NameValuePair(noticeMessage02,
				noticeMessage02));

		codeTable.put(Integer.valueOf(1200), new NameValuePair(noticeMessage02,
				noticeMessage02));

		codeTable.put(Integer.valueOf(1203), new NameValuePair(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(1204), new NameValuePair(noticeMessage12,
				noticeMessage12));
		codeTable.put(Integer.valueOf(1205), new NameValuePair(noticeMessage12,
				noticeMessage12));
		codeTable.put(Integer.valueOf(1206), new NameValuePair(noticeMessage12,
				noticeMessage12));
		codeTable.put(Integer.valueOf(1207), new NameValuePair(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(1208), new NameValuePair(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(1209), new NameValuePair(noticeMessage12,
				noticeMessage12));
		codeTable.put(Integer.valueOf(1210), new NameValuePair(noticeMessage12,
				noticeMessage12));
		codeTable.put(Integer.valueOf(1211), new NameValuePair(noticeMessage12,
				noticeMessage12));
		codeTable.put(Integer.valueOf(1212), new NameValuePair(noticeMessage12,
				noticeMessage12));
		codeTable.put(Integer.valueOf(1213), new NameValuePair(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(1214), new NameValuePair(noticeMessage01,
				noticeMessage01));
		codeTable.put(Integer.valueOf(1105), new NameValuePair(noticeMessage25,
				noticeMessage25));
		codeTable.put(Integer.valueOf(1215), new NameValuePair(noticeMessage02,
				noticeMessage02));
		codeTable.put(Integer.valueOf(1104), new NameValuePair(noticeMessage25,
				noticeMessage25));
		codeTable.put(Integer.valueOf(1106), new NameValuePair(noticeMessage25,
				noticeMessage25));
		codeTable.put(Integer.valueOf(1107), new NameValuePair(noticeMessage25,
				noticeMessage25));
		codeTable.put(Integer.valueOf(1108), new NameValuePair(noticeMessage25,
				noticeMessage25));
		codeTable.put(Integer.valueOf(1109), new NameValuePair(noticeMessage25,
				noticeMessage25));
		codeTable.put(Integer.valueOf(1111), new NameValuePair(noticeMessage25,
				noticeMessage25));

		codeTable.put(Integer.valueOf(1112), new NameValuePair(noticeMessage25,
				noticeMessage25));
		codeTable.put(Integer.valueOf(1113), new NameValuePair(noticeMessage25,
				noticeMessage25));

		codeTable.put(Integer.valueOf(1114), new NameValuePair(noticeMessage01,
				noticeMessage01));
		codeTable.put(Integer.valueOf(1216), new NameValuePair(noticeMessage26,
				noticeMessage26));
		codeTable.put(Integer.valueOf(1218), new NameValuePair(noticeMessage28,
				noticeMessage28));
	}
}
