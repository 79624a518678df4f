/*
 * Turns numeric purchase and billing result codes into Chinese notices for the user, all through
 * static state with no instances. getMessage takes one of two paths: when a non-blank prefix has
 * been set through setPrefix, it returns that prefix with a labelled code attached; otherwise it
 * looks the code up in a table that initCodeTable fills on first use, appending the number for
 * most codes. Many codes share one of the message fields below, so a text change to a field shows
 * up for every code that points at it. The stored code behind setCode and getCode is kept apart
 * from the code passed to getMessage.
 */
package com.lanbetro;

import java.util.HashMap;

/**
 * Every member is static, so the prefix, the stored code and the lazily built table are shared by
 * all callers in the process.
 */
public class ResultMessages {
    /**
     * Stays null until the first getMessage call that finds no usable prefix, and is then kept for
     * the rest of the process. Values are typed as Object, but getMessage casts each one to
     * KeyValuePair2, so any other value type put here would fail with ClassCastException on
     * lookup.
     */
    private static HashMap<Integer, Object> codeTable;
    /**
     * Read and written only through getCode and setCode; getMessage declares its own code
     * parameter, which hides this field, so setting it never changes which text comes back.
     */
    private static int code;
    /**
     * Null until setPrefix is called; a null or whitespace-only value sends getMessage down the
     * table path, and anything else replaces all table text.
     */
    private static String prefix;
    private static boolean enabled = false;

    /**
     * The texts end in one of several ways: most end in a code label with a full-width colon, some
     * with an ASCII colon, lowBalanceMessage with the label and no colon, and
     * bindingCanceledMessage with a full stop and no label. Whatever the ending, getMessage
     * appends the number directly after it with no space, so the last character here decides how
     * the number reads.
     */
    private static String orderSmsTimeoutMessage = "尊敬的用户，订购成功（短信发送超时）。返回码：";
    private static String networkFailedMessage = "尊敬的用户，网络连接失败，暂时无法购买。返回码：";
    private static String bindingCanceledMessage = "尊敬的用户，设备绑定取消，您将无法购买本应用内商品。";
    private static String systemInitFailedMessage = "尊敬的用户，系统初始化失败，暂时无法购买。返回码：";
    private static String networkNotConnectedMessage = "尊敬的用户，网络未连接，暂时无法购买。返回码：";
    private static String nonChinaMobileMessage = "尊敬的用户，该业务不支持非中国移动用户，请更换成中移动的SIM卡或将中移动SIM卡设为主卡。返回码：";
    private static String nonGsmMessage = "尊敬的用户，您所使用的是非GSM手机，暂时无法购买。返回码:";
    private static String networkTimeoutMessage = "尊敬的用户，网络连接超时，请重新购买。返回码:";
    private static String serviceSuspendedMessage = "尊敬的用户，该业务已暂停，暂时无法订购。返回码:";
    private static String monthlyLimitMessage = "尊敬的用户，您本月消费的金额已累计超过月限额，暂时无法订购。返回码:";
    private static String paymentDisabledMessage = "尊敬的用户，您关闭了支付功能，请到MM自服务区打开支付功能后再继续购买。返回码:";
    private static String untrustedSourceMessage = "尊敬的用户，应用不是来自可信的下载源，请重新下载。返回码:";
    private static String safeNetworkMessage = "尊敬的用户，网络环境安全，请支付。返回码:";
    private static String tooFrequentMessage = "尊敬的用户，您订购太频繁，请稍后再试！返回码:";
    private static String quantityLimitMessage = "尊敬的用户，您所订购商品的数量超出限制，请重新订购。返回码:";
    private static String dailyLimitMessage = "尊敬的用户，您今天消费的金额已累计超过今日限额，暂时无法订购。返回码:";
    /**
     * Unlike its neighbours, this one ends in the label with no colon, so code 271 comes out as
     * the label immediately followed by 271.
     */
    private static String lowBalanceMessage = "尊敬的用户，您目前话费余额不足，请充值后在继续购买本应用内商品。返回码";
    private static String wrongVerifyCodeMessage = "尊敬的用户，验证码输入错误，请重新订购。返回码:";
    private static String wrongPasswordMessage = "尊敬的用户，支付密码错误，请重新输入。返回码：";
    private static String simChangedMessage = "尊敬的用户，由于您手机SIM卡变更，请你重新订购。返回码：";
    private static String wrongSmsCodeMessage = "尊敬的用户，短信验证码输入错误，支付失败。返回码:";
    private static String productMissingMessage = "尊敬的用户，该商品不存在，暂时无法订购。返回码:";
    private static String unsubscribeFailedMessage = "尊敬的用户，网络连接失败，暂时无法退订。返回码：";
    private static String upgradeRequiredMessage = "尊敬的用户，系统需要升级。返回码:";
    private static String initFailedMessage = "尊敬的用户，初始化失败，暂时无法购买。返回码：";
    private static String productInfoErrorMessage = "尊敬的用户，商品信息错误，暂时无法购买。返回码：";
    private static String versionTooLowMessage = "尊敬的用户，版本过低，请更新新版本。返回码：";

    /**
     * Returns whatever setCode last stored, or 0 if it was never called, since an int static field
     * starts at zero.
     */
    public static int getCode() {
        return code;
    }

    // Uses the custom prefix when one is set, otherwise the built-in code table.
    public static String getMessage(int code) {
        // Reads the shared prefix once, so a setPrefix call from elsewhere during this call does
        // not change which branch is taken.
        String message = getPrefix();
        // trim drops leading and trailing whitespace, so a prefix of only spaces counts as unset
        // and the table path is used, just as for null or an empty string.
        if (message == null || message.trim().length() <= 0) {
            // Builds the table only on the first table-path call; later calls reuse it, and
            // setting a prefix later leaves the built table in place.
            if (codeTable == null) {
                initCodeTable();
            }
            // The int is autoboxed to Integer for the HashMap lookup. Every value put into the
            // table is non-null, so a null result here means the code has no entry at all.
            if (codeTable.get(code) == null) {
                // The unknown-code text already carries its own code label and the number, so this
                // branch skips the suffix rule below. For example, code 50 and code 105 both have
                // no entry and yield the unknown-error text ending in 50 or 105.
                message = "尊敬的用户，未知错误。返回码：" + code;
            } else {
                // Each entry was built with the same text for both constructor arguments, and only
                // the value field is read here.
                message = ((KeyValuePair2) codeTable.get(code)).value;
                // Appends the numeric code to the table text for every code above 104 except 1001,
                // and also for 0 and negative codes such as -1. For example, 121 gives the
                // network-failure text followed by "121", while 102 and 1001 come back as the bare
                // table text. The table strings for codes that take a suffix already end in a code
                // label, so the number lands right after it.
                if ((code > 104 && code != 1001) || code <= 0) {
                    // Plain concatenation with no separator, so for example code 1000 yields the
                    // initialization-succeeded text with 1000 attached straight after it, and code
                    // 0 yields the network-failure text followed by 0.
                    message += code;
                }
            }
        } else {
            // In the prefix path, only codes 100 through 104 and 1001 return the prefix alone;
            // every other code, including ones with no table entry, gets a code label and the
            // number. For example, with prefix Failed, code 210 gives Failed followed by the label
            // and 210, while code 102 gives just Failed.
            if (code != 104 && code != 101 && code != 102 && code != 100 && code != 103 && code != 1001) {
                // The table is never consulted on this path, so its text for the code is ignored,
                // and the label uses a full-width colon regardless of how the prefix ends.
                message += "返回码：" + code;
            }
        }
        // Never null: every branch assigns either the non-blank prefix, a table text, or the
        // unknown-error text.
        return message;
    }

    /**
     * Passing null or a blank string switches getMessage back to the built-in table; any other
     * value takes effect on the next getMessage call.
     */
    public static void setPrefix(String str) {
        prefix = str;
    }

    public static void setEnabled(boolean b) {
        enabled = b;
    }

    /**
     * Private accessor used only by getMessage to read the shared prefix.
     */
    private static String getPrefix() {
        return prefix;
    }

    /**
     * Stores the code for later retrieval through getCode; it has no effect on getMessage, which
     * takes the code as an argument.
     */
    public static void setCode(int _code) {
        code = _code;
    }

    /**
     * Replaces the table with a fresh HashMap each time it runs, so calling it again discards the
     * previous map rather than merging into it. Entries are put in sequence, and a key put twice
     * keeps the later value.
     */
    private static void initCodeTable() {
        codeTable = new HashMap<Integer, Object>();
        // Codes 100 to 104 hold success-style texts with no code label, which matches getMessage
        // leaving them without a numeric suffix on both paths.
        codeTable.put(Integer.valueOf(100), new KeyValuePair2("初始化成功", "初始化成功"));
        codeTable.put(Integer.valueOf(101), new KeyValuePair2("查询成功", "查询成功"));
        codeTable.put(Integer.valueOf(102), new KeyValuePair2("尊敬的用户，商品购买成功", "尊敬的用户，商品购买成功"));
        codeTable.put(Integer.valueOf(103), new KeyValuePair2("退订成功", "退订成功"));
        codeTable.put(Integer.valueOf(104), new KeyValuePair2("尊敬的用户，该商品已经购买。", "尊敬的用户，该商品已经购买。"));
        // The network-failure text is the most common fallback; most entries in the 121, 210 to
        // 221, 230 to 280, 400 to 434, 501 to 512, 701 to 708 and 1100 to 1215 ranges point at it.
        codeTable.put(Integer.valueOf(121), new KeyValuePair2(networkFailedMessage, networkFailedMessage));
        codeTable.put(Integer.valueOf(210), new KeyValuePair2(networkFailedMessage, networkFailedMessage));
        codeTable.put(Integer.valueOf(211), new KeyValuePair2(networkFailedMessage, networkFailedMessage));
        codeTable.put(Integer.valueOf(212), new KeyValuePair2(networkFailedMessage, networkFailedMessage));
        codeTable.put(Integer.valueOf(214), new KeyValuePair2(networkFailedMessage, networkFailedMessage));
        codeTable.put(Integer.valueOf(213), new KeyValuePair2(networkFailedMessage, networkFailedMessage));
        codeTable.put(Integer.valueOf(215), new KeyValuePair2(networkFailedMessage, networkFailedMessage));
        codeTable.put(Integer.valueOf(221), new KeyValuePair2(networkFailedMessage, networkFailedMessage));
        codeTable.put(Integer.valueOf(218), new KeyValuePair2(networkFailedMessage, networkFailedMessage));
        codeTable.put(Integer.valueOf(219), new KeyValuePair2(networkFailedMessage, networkFailedMessage));
        codeTable.put(Integer.valueOf(216), new KeyValuePair2(networkFailedMessage, networkFailedMessage));
        codeTable.put(Integer.valueOf(217), new KeyValuePair2(networkFailedMessage, networkFailedMessage));
        codeTable.put(Integer.valueOf(220), new KeyValuePair2(networkFailedMessage, networkFailedMessage));
        // This text ends in a full stop with no code label, yet 222 is above 104, so getMessage
        // still appends 222 directly after the full stop.
        codeTable.put(Integer.valueOf(222), new KeyValuePair2(bindingCanceledMessage, bindingCanceledMessage));
        codeTable.put(Integer.valueOf(120), new KeyValuePair2(systemInitFailedMessage, systemInitFailedMessage));
        codeTable.put(Integer.valueOf(110), new KeyValuePair2(networkNotConnectedMessage, networkNotConnectedMessage));
        codeTable.put(Integer.valueOf(111), new KeyValuePair2(nonChinaMobileMessage, nonChinaMobileMessage));
        codeTable.put(Integer.valueOf(112), new KeyValuePair2(systemInitFailedMessage, systemInitFailedMessage));
        codeTable.put(Integer.valueOf(113), new KeyValuePair2(systemInitFailedMessage, systemInitFailedMessage));
        codeTable.put(Integer.valueOf(114), new KeyValuePair2(nonGsmMessage, nonGsmMessage));
        codeTable.put(Integer.valueOf(115), new KeyValuePair2(networkTimeoutMessage, networkTimeoutMessage));
        codeTable.put(Integer.valueOf(116), new KeyValuePair2(systemInitFailedMessage, systemInitFailedMessage));
        // Code 300 is placed among the 116 to 119 entries but maps to the same
        // system-initialization text as they do.
        codeTable.put(Integer.valueOf(300), new KeyValuePair2(systemInitFailedMessage, systemInitFailedMessage));
        codeTable.put(Integer.valueOf(117), new KeyValuePair2(systemInitFailedMessage, systemInitFailedMessage));
        codeTable.put(Integer.valueOf(118), new KeyValuePair2(systemInitFailedMessage, systemInitFailedMessage));
        codeTable.put(Integer.valueOf(119), new KeyValuePair2(systemInitFailedMessage, systemInitFailedMessage));
        codeTable.put(Integer.valueOf(200), new KeyValuePair2(systemInitFailedMessage, systemInitFailedMessage));
        codeTable.put(Integer.valueOf(501), new KeyValuePair2(networkFailedMessage, networkFailedMessage));
        codeTable.put(Integer.valueOf(502), new KeyValuePair2(networkFailedMessage, networkFailedMessage));
        codeTable.put(Integer.valueOf(503), new KeyValuePair2(networkFailedMessage, networkFailedMessage));
        codeTable.put(Integer.valueOf(504), new KeyValuePair2(networkFailedMessage, networkFailedMessage));
        codeTable.put(Integer.valueOf(505), new KeyValuePair2(networkFailedMessage, networkFailedMessage));
        // Codes 0 and -1 get entries too; since getMessage appends the number for any code at or
        // below zero, 0 yields the network-failure text followed by 0.
        codeTable.put(Integer.valueOf(0), new KeyValuePair2(networkFailedMessage, networkFailedMessage));
        codeTable.put(Integer.valueOf(506), new KeyValuePair2(networkFailedMessage, networkFailedMessage));
        codeTable.put(Integer.valueOf(507), new KeyValuePair2(networkFailedMessage, networkFailedMessage));
        codeTable.put(Integer.valueOf(508), new KeyValuePair2(networkFailedMessage, networkFailedMessage));
        codeTable.put(Integer.valueOf(509), new KeyValuePair2(networkFailedMessage, networkFailedMessage));
        codeTable.put(Integer.valueOf(510), new KeyValuePair2(networkFailedMessage, networkFailedMessage));
        codeTable.put(Integer.valueOf(511), new KeyValuePair2(networkFailedMessage, networkFailedMessage));
        codeTable.put(Integer.valueOf(512), new KeyValuePair2(networkFailedMessage, networkFailedMessage));
        // Codes 240, 244, 265, 275 and 427 all map to the network-environment-safe text rather
        // than the failure text.
        codeTable.put(Integer.valueOf(275), new KeyValuePair2(safeNetworkMessage, safeNetworkMessage));
        codeTable.put(Integer.valueOf(276), new KeyValuePair2(networkFailedMessage, networkFailedMessage));
        codeTable.put(Integer.valueOf(277), new KeyValuePair2(networkFailedMessage, networkFailedMessage));
        codeTable.put(Integer.valueOf(240), new KeyValuePair2(safeNetworkMessage, safeNetworkMessage));
        codeTable.put(Integer.valueOf(241), new KeyValuePair2(networkFailedMessage, networkFailedMessage));
        codeTable.put(Integer.valueOf(242), new KeyValuePair2(networkFailedMessage, networkFailedMessage));
        codeTable.put(Integer.valueOf(243), new KeyValuePair2(networkFailedMessage, networkFailedMessage));
        codeTable.put(Integer.valueOf(244), new KeyValuePair2(safeNetworkMessage, safeNetworkMessage));
        codeTable.put(Integer.valueOf(245), new KeyValuePair2(networkFailedMessage, networkFailedMessage));
        codeTable.put(Integer.valueOf(246), new KeyValuePair2(serviceSuspendedMessage, serviceSuspendedMessage));
        codeTable.put(Integer.valueOf(247), new KeyValuePair2(productMissingMessage, productMissingMessage));
        codeTable.put(Integer.valueOf(248), new KeyValuePair2(networkFailedMessage, networkFailedMessage));
        codeTable.put(Integer.valueOf(249), new KeyValuePair2(networkFailedMessage, networkFailedMessage));
        codeTable.put(Integer.valueOf(250), new KeyValuePair2(networkFailedMessage, networkFailedMessage));
        codeTable.put(Integer.valueOf(251), new KeyValuePair2(networkFailedMessage, networkFailedMessage));
        codeTable.put(Integer.valueOf(252), new KeyValuePair2(networkFailedMessage, networkFailedMessage));
        codeTable.put(Integer.valueOf(253), new KeyValuePair2(networkFailedMessage, networkFailedMessage));
        codeTable.put(Integer.valueOf(254), new KeyValuePair2(simChangedMessage, simChangedMessage));
        codeTable.put(Integer.valueOf(255), new KeyValuePair2(networkFailedMessage, networkFailedMessage));
        codeTable.put(Integer.valueOf(256), new KeyValuePair2(networkFailedMessage, networkFailedMessage));
        codeTable.put(Integer.valueOf(257), new KeyValuePair2(networkFailedMessage, networkFailedMessage));
        codeTable.put(Integer.valueOf(258), new KeyValuePair2(networkFailedMessage, networkFailedMessage));
        codeTable.put(Integer.valueOf(259), new KeyValuePair2(networkFailedMessage, networkFailedMessage));
        codeTable.put(Integer.valueOf(260), new KeyValuePair2(networkFailedMessage, networkFailedMessage));
        codeTable.put(Integer.valueOf(261), new KeyValuePair2(tooFrequentMessage, tooFrequentMessage));
        codeTable.put(Integer.valueOf(262), new KeyValuePair2(networkFailedMessage, networkFailedMessage));
        codeTable.put(Integer.valueOf(263), new KeyValuePair2(networkFailedMessage, networkFailedMessage));
        codeTable.put(Integer.valueOf(264), new KeyValuePair2(networkFailedMessage, networkFailedMessage));
        codeTable.put(Integer.valueOf(265), new KeyValuePair2(safeNetworkMessage, safeNetworkMessage));
        codeTable.put(Integer.valueOf(266), new KeyValuePair2(quantityLimitMessage, quantityLimitMessage));
        codeTable.put(Integer.valueOf(267), new KeyValuePair2(networkFailedMessage, networkFailedMessage));
        codeTable.put(Integer.valueOf(268), new KeyValuePair2(paymentDisabledMessage, paymentDisabledMessage));
        codeTable.put(Integer.valueOf(269), new KeyValuePair2(untrustedSourceMessage, untrustedSourceMessage));
        codeTable.put(Integer.valueOf(270), new KeyValuePair2(dailyLimitMessage, dailyLimitMessage));
        codeTable.put(Integer.valueOf(271), new KeyValuePair2(lowBalanceMessage, lowBalanceMessage));
        codeTable.put(Integer.valueOf(272), new KeyValuePair2(networkFailedMessage, networkFailedMessage));
        codeTable.put(Integer.valueOf(273), new KeyValuePair2(networkFailedMessage, networkFailedMessage));
        codeTable.put(Integer.valueOf(274), new KeyValuePair2(monthlyLimitMessage, monthlyLimitMessage));
        codeTable.put(Integer.valueOf(278), new KeyValuePair2(networkFailedMessage, networkFailedMessage));
        codeTable.put(Integer.valueOf(279), new KeyValuePair2(networkFailedMessage, networkFailedMessage));
        codeTable.put(Integer.valueOf(280), new KeyValuePair2(networkFailedMessage, networkFailedMessage));
        codeTable.put(Integer.valueOf(400), new KeyValuePair2(networkFailedMessage, networkFailedMessage));
        // This text carries no code label, but 401 is above 104, so the result is the text
        // followed directly by 401.
        codeTable.put(Integer.valueOf(401), new KeyValuePair2("支付结果，取消支付", "支付结果，取消支付"));
        codeTable.put(Integer.valueOf(402), new KeyValuePair2(networkFailedMessage, networkFailedMessage));
        codeTable.put(Integer.valueOf(403), new KeyValuePair2(wrongVerifyCodeMessage, wrongVerifyCodeMessage));
        codeTable.put(Integer.valueOf(404), new KeyValuePair2(wrongPasswordMessage, wrongPasswordMessage));
        codeTable.put(Integer.valueOf(405), new KeyValuePair2(networkFailedMessage, networkFailedMessage));
        codeTable.put(Integer.valueOf(406), new KeyValuePair2(networkFailedMessage, networkFailedMessage));
        codeTable.put(Integer.valueOf(408), new KeyValuePair2(networkFailedMessage, networkFailedMessage));
        codeTable.put(Integer.valueOf(409), new KeyValuePair2(networkFailedMessage, networkFailedMessage));
        codeTable.put(Integer.valueOf(410), new KeyValuePair2(networkFailedMessage, networkFailedMessage));
        codeTable.put(Integer.valueOf(411), new KeyValuePair2(networkFailedMessage, networkFailedMessage));
        codeTable.put(Integer.valueOf(412), new KeyValuePair2(networkFailedMessage, networkFailedMessage));
        codeTable.put(Integer.valueOf(413), new KeyValuePair2(networkFailedMessage, networkFailedMessage));
        codeTable.put(Integer.valueOf(414), new KeyValuePair2(networkFailedMessage, networkFailedMessage));
        codeTable.put(Integer.valueOf(415), new KeyValuePair2(networkFailedMessage, networkFailedMessage));
        codeTable.put(Integer.valueOf(416), new KeyValuePair2(networkFailedMessage, networkFailedMessage));
        codeTable.put(Integer.valueOf(417), new KeyValuePair2(quantityLimitMessage, quantityLimitMessage));
        codeTable.put(Integer.valueOf(418), new KeyValuePair2(networkFailedMessage, networkFailedMessage));
        codeTable.put(Integer.valueOf(419), new KeyValuePair2(networkFailedMessage, networkFailedMessage));
        codeTable.put(Integer.valueOf(420), new KeyValuePair2(wrongSmsCodeMessage, wrongSmsCodeMessage));
        codeTable.put(Integer.valueOf(421), new KeyValuePair2(networkFailedMessage, networkFailedMessage));
        codeTable.put(Integer.valueOf(423), new KeyValuePair2(dailyLimitMessage, dailyLimitMessage));
        codeTable.put(Integer.valueOf(424), new KeyValuePair2(monthlyLimitMessage, monthlyLimitMessage));
        codeTable.put(Integer.valueOf(425), new KeyValuePair2(networkFailedMessage, networkFailedMessage));
        codeTable.put(Integer.valueOf(426), new KeyValuePair2(networkFailedMessage, networkFailedMessage));
        codeTable.put(Integer.valueOf(427), new KeyValuePair2(safeNetworkMessage, safeNetworkMessage));
        codeTable.put(Integer.valueOf(428), new KeyValuePair2(lowBalanceMessage, lowBalanceMessage));
        codeTable.put(Integer.valueOf(429), new KeyValuePair2(paymentDisabledMessage, paymentDisabledMessage));
        codeTable.put(Integer.valueOf(430), new KeyValuePair2(networkFailedMessage, networkFailedMessage));
        codeTable.put(Integer.valueOf(431), new KeyValuePair2(networkFailedMessage, networkFailedMessage));
        codeTable.put(Integer.valueOf(432), new KeyValuePair2(networkFailedMessage, networkFailedMessage));
        codeTable.put(Integer.valueOf(433), new KeyValuePair2(networkFailedMessage, networkFailedMessage));
        codeTable.put(Integer.valueOf(434), new KeyValuePair2(networkFailedMessage, networkFailedMessage));
        codeTable.put(Integer.valueOf(230), new KeyValuePair2(networkFailedMessage, networkFailedMessage));
        codeTable.put(Integer.valueOf(231), new KeyValuePair2(networkFailedMessage, networkFailedMessage));
        codeTable.put(Integer.valueOf(232), new KeyValuePair2(networkFailedMessage, networkFailedMessage));
        codeTable.put(Integer.valueOf(233), new KeyValuePair2(networkFailedMessage, networkFailedMessage));
        // Codes 460 to 469, except 465, map to the unsubscribe-failure text; 462 is put after 467
        // here, which does not matter because each key is distinct.
        codeTable.put(Integer.valueOf(460), new KeyValuePair2(unsubscribeFailedMessage, unsubscribeFailedMessage));
        codeTable.put(Integer.valueOf(461), new KeyValuePair2(unsubscribeFailedMessage, unsubscribeFailedMessage));
        codeTable.put(Integer.valueOf(463), new KeyValuePair2(unsubscribeFailedMessage, unsubscribeFailedMessage));
        codeTable.put(Integer.valueOf(464), new KeyValuePair2(unsubscribeFailedMessage, unsubscribeFailedMessage));
        codeTable.put(Integer.valueOf(466), new KeyValuePair2(unsubscribeFailedMessage, unsubscribeFailedMessage));
        codeTable.put(Integer.valueOf(467), new KeyValuePair2(unsubscribeFailedMessage, unsubscribeFailedMessage));
        codeTable.put(Integer.valueOf(462), new KeyValuePair2(unsubscribeFailedMessage, unsubscribeFailedMessage));
        codeTable.put(Integer.valueOf(468), new KeyValuePair2(unsubscribeFailedMessage, unsubscribeFailedMessage));
        codeTable.put(Integer.valueOf(469), new KeyValuePair2(unsubscribeFailedMessage, unsubscribeFailedMessage));
        // 223, 435, 470 and 514 share the upgrade-required text even though they sit in different
        // numeric ranges.
        codeTable.put(Integer.valueOf(435), new KeyValuePair2(upgradeRequiredMessage, upgradeRequiredMessage));
        codeTable.put(Integer.valueOf(514), new KeyValuePair2(upgradeRequiredMessage, upgradeRequiredMessage));
        codeTable.put(Integer.valueOf(223), new KeyValuePair2(upgradeRequiredMessage, upgradeRequiredMessage));
        codeTable.put(Integer.valueOf(470), new KeyValuePair2(upgradeRequiredMessage, upgradeRequiredMessage));
        codeTable.put(Integer.valueOf(701), new KeyValuePair2(networkFailedMessage, networkFailedMessage));
        codeTable.put(Integer.valueOf(702), new KeyValuePair2(networkFailedMessage, networkFailedMessage));
        codeTable.put(Integer.valueOf(703), new KeyValuePair2(networkFailedMessage, networkFailedMessage));
        codeTable.put(Integer.valueOf(704), new KeyValuePair2(networkFailedMessage, networkFailedMessage));
        codeTable.put(Integer.valueOf(706), new KeyValuePair2(networkFailedMessage, networkFailedMessage));
        codeTable.put(Integer.valueOf(707), new KeyValuePair2(networkFailedMessage, networkFailedMessage));
        codeTable.put(Integer.valueOf(708), new KeyValuePair2(networkFailedMessage, networkFailedMessage));
        // Same text as code 100, but because 1000 is above 104 and is not 1001, getMessage appends
        // 1000 to it while code 100 comes back bare.
        codeTable.put(Integer.valueOf(1000), new KeyValuePair2("初始化成功", "初始化成功"));
        // 1001 is the only code above 104 that getMessage returns without a numeric suffix, on
        // both the table path and the prefix path.
        codeTable.put(Integer.valueOf(1001), new KeyValuePair2("尊敬的用户，话费支付成功后将以短信的方式通知您", "尊敬的用户，话费支付成功后将以短信的方式通知您"));
        // 1106, 1107, 1108, 1109, 1112 and 1113 are put here with the network-failure text and put
        // again further down with the initialization-failure text; since HashMap.put replaces an
        // existing key, the later entries are what getMessage returns for them, while 1110 keeps
        // the network-failure text.
        codeTable.put(Integer.valueOf(1106), new KeyValuePair2(networkFailedMessage, networkFailedMessage));
        codeTable.put(Integer.valueOf(1113), new KeyValuePair2(networkFailedMessage, networkFailedMessage));
        codeTable.put(Integer.valueOf(1107), new KeyValuePair2(networkFailedMessage, networkFailedMessage));
        codeTable.put(Integer.valueOf(1112), new KeyValuePair2(networkFailedMessage, networkFailedMessage));
        codeTable.put(Integer.valueOf(1108), new KeyValuePair2(networkFailedMessage, networkFailedMessage));
        codeTable.put(Integer.valueOf(1109), new KeyValuePair2(networkFailedMessage, networkFailedMessage));
        codeTable.put(Integer.valueOf(1110), new KeyValuePair2(networkFailedMessage, networkFailedMessage));
        codeTable.put(Integer.valueOf(1100), new KeyValuePair2(nonChinaMobileMessage, nonChinaMobileMessage));
        codeTable.put(Integer.valueOf(1101), new KeyValuePair2(systemInitFailedMessage, systemInitFailedMessage));
        codeTable.put(Integer.valueOf(1102), new KeyValuePair2(nonGsmMessage, nonGsmMessage));
        // Negative code with an entry; getMessage appends -1 after the text, giving the
        // network-failure text ending in -1.
        codeTable.put(Integer.valueOf(-1), new KeyValuePair2(networkFailedMessage, networkFailedMessage));
        codeTable.put(Integer.valueOf(1200), new KeyValuePair2(networkFailedMessage, networkFailedMessage));
        codeTable.put(Integer.valueOf(1203), new KeyValuePair2(networkFailedMessage, networkFailedMessage));
        // 1204 to 1206 and 1209 to 1212 map to the download-source text, while 1207, 1208, 1213
        // and 1215 keep the network-failure text.
        codeTable.put(Integer.valueOf(1204), new KeyValuePair2(untrustedSourceMessage, untrustedSourceMessage));
        codeTable.put(Integer.valueOf(1205), new KeyValuePair2(untrustedSourceMessage, untrustedSourceMessage));
        codeTable.put(Integer.valueOf(1206), new KeyValuePair2(untrustedSourceMessage, untrustedSourceMessage));
        codeTable.put(Integer.valueOf(1207), new KeyValuePair2(networkFailedMessage, networkFailedMessage));
        codeTable.put(Integer.valueOf(1208), new KeyValuePair2(networkFailedMessage, networkFailedMessage));
        codeTable.put(Integer.valueOf(1209), new KeyValuePair2(untrustedSourceMessage, untrustedSourceMessage));
        codeTable.put(Integer.valueOf(1210), new KeyValuePair2(untrustedSourceMessage, untrustedSourceMessage));
        codeTable.put(Integer.valueOf(1211), new KeyValuePair2(untrustedSourceMessage, untrustedSourceMessage));
        codeTable.put(Integer.valueOf(1212), new KeyValuePair2(untrustedSourceMessage, untrustedSourceMessage));
        codeTable.put(Integer.valueOf(1213), new KeyValuePair2(networkFailedMessage, networkFailedMessage));
        // 1114 and 1214 share the text saying the order succeeded but the SMS send timed out.
        codeTable.put(Integer.valueOf(1214), new KeyValuePair2(orderSmsTimeoutMessage, orderSmsTimeoutMessage));
        codeTable.put(Integer.valueOf(1105), new KeyValuePair2(initFailedMessage, initFailedMessage));
        codeTable.put(Integer.valueOf(1215), new KeyValuePair2(networkFailedMessage, networkFailedMessage));
        codeTable.put(Integer.valueOf(1104), new KeyValuePair2(initFailedMessage, initFailedMessage));
        // From this put onward, these keys overwrite the network-failure entries made above, so
        // the initialization-failure text is the one that lasts for 1106 to 1109, 1112 and 1113.
        codeTable.put(Integer.valueOf(1106), new KeyValuePair2(initFailedMessage, initFailedMessage));
        codeTable.put(Integer.valueOf(1107), new KeyValuePair2(initFailedMessage, initFailedMessage));
        codeTable.put(Integer.valueOf(1108), new KeyValuePair2(initFailedMessage, initFailedMessage));
        codeTable.put(Integer.valueOf(1109), new KeyValuePair2(initFailedMessage, initFailedMessage));
        codeTable.put(Integer.valueOf(1111), new KeyValuePair2(initFailedMessage, initFailedMessage));
        codeTable.put(Integer.valueOf(1112), new KeyValuePair2(initFailedMessage, initFailedMessage));
        codeTable.put(Integer.valueOf(1113), new KeyValuePair2(initFailedMessage, initFailedMessage));
        codeTable.put(Integer.valueOf(1114), new KeyValuePair2(orderSmsTimeoutMessage, orderSmsTimeoutMessage));
        // 1216 and 1218 are the highest keys in the table; 1217 has no entry and falls to the
        // unknown-error text.
        codeTable.put(Integer.valueOf(1216), new KeyValuePair2(productInfoErrorMessage, productInfoErrorMessage));
        codeTable.put(Integer.valueOf(1218), new KeyValuePair2(versionTooLowMessage, versionTooLowMessage));
    }
}
