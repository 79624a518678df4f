/*
 * Runs payment steps on its own HandlerThread. createHandler attaches a RequestHandler to this
 * thread's looper, and that handler calls the static run methods, which forward to the private
 * steps: init, authentication, order, order and auth-result queries, auth-state check and paycode
 * fetch. Most steps report by posting a Message on replyHandler, with what naming the step, arg1
 * the result code and obj the PayCallback2. Some steps instead post what=0 back to taskHandler, or
 * call the callback directly on this thread. The steps share info, authState and the global
 * ErrorMessages code, so context, reply handler and info must be set before messages arrive.
 */
package com.lanbetro;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.Calendar;

public class PaymentTaskThread extends HandlerThread {

    /**
     * Reset on each call to updateDailyPaycodeInfo; it ends false only when a new day was
     * detected.
     */
    private boolean updatedToday;
    /**
     * Created once and reused, so every later date and timestamp comes from the moment it was
     * created.
     */
    private Calendar calendar;
    private Context context;

    /*
     * 处理结果的Handler
     */
    Handler replyHandler;
    /*
     * 自身线程的handler
     */
    Handler taskHandler;

    /*
     * 订单信息
     */
    PayInfo info;

    /**
     * Created lazily by several steps and cleared by queryOrder, so the next step that needs it
     * builds a fresh one.
     */
    private ImageState authState;

    private boolean checked;

    public PaymentTaskThread(String name) {
        super(name);
    }

    /**
     * Ensures authState exists and wires it to both handlers and the order title before
     * dispatching. Paycode style 1 takes the weak flow, 0 the strong flow, and any other value
     * does nothing. The constant 104 returned is ignored by authenticate.
     */
    private int runAuthFlow(PayCallback2 callback) {
        if (authState == null)
            authState = new ImageState();

        authState.setMainHandler(taskHandler);
        authState.setWorkerHandler(replyHandler);
        authState.setLabel(info.getTitle());

        PayLinkBuilder.setInitTime();
        LogProxy2.logInfo("TaskThread", "auth mInfo.isPaycodeStyle()=" + info.getPaycodeStyle());
        if (1 == info.getPaycodeStyle()) {
            weakAuth(callback);
        } else if (info.getPaycodeStyle() == 0) {
            strongAuth(callback);
        }
        return 104;
    }

    /**
     * 返回init接口的结果给调用者
     */
    private void sendInitResult(PayCallback2 callback, int retcode) {
        LogProxy2.logInfo("TaskThread", "sendInitResponse enter");
        // Init replies use what=0 and carry info's bundle along with the callback.
        Message res = replyHandler.obtainMessage();
        res.what = 0;
        res.arg1 = retcode;
        res.setData(info.getBundle());
        res.obj = callback;
        res.sendToTarget();
    }

    /**
     * 执行Order操作
     */
    private void handleOrder(PayCallback2 callback, Bundle data) {
        // Style 1 prepares a what=2 reply holding the current error code and hands it to
        // BillingHelper, chosen by operator type. For operator 100003 the message is neither
        // passed on nor sent, so no order reply is posted.
        if (1 == info.getPaycodeStyle()) {
            LogProxy2.logInfo("TaskThread", " enter order  ");
            int netType = NetUtils.getOperatorType(context);
            LogProxy2.logInfo("TaskThread", "order netType =" + netType);

            Message msg = replyHandler.obtainMessage();

            msg.what = 2;// 消息标示
            msg.arg1 = ErrorMessages.getErrorCode();
            msg.obj = callback;

            switch (netType) {
            case 100001:

                BillingHelper.sendSmsBilling(context, authState, msg, info);
                break;
            case 100002:

                BillingHelper.sendUnicomBilling(context, authState, msg, info);
                break;
            case 100003:

                break;
            default:
                BillingHelper.sendSmsBilling(context, authState, msg, info);
                break;
            }

        } else {
            // performBilling fills data. A result of 104 is reported as 102, and the OrderId,
            // LeftDay and OrderType from data are copied into info and sent along with the reply.
            int code = BillingHelper.performBilling(context, authState, data, info);
            ErrorMessages.setErrorCode(code);
            LogProxy2.logInfo("PaymentTaskThread order result", "Order result:" + code);

            if (code == 104) {
                ErrorMessages.setErrorCode(102);

                String orderid = data.getString("OrderId");
                String leftday = data.getString("LeftDay");
                String ordertype = data.getString("OrderType");

                info.setOrderId(orderid);
                info.setLeftDay(leftday);
                info.setOrderType(ordertype);

                Message msg = replyHandler.obtainMessage();
                msg.what = 2;// 消息标示
                msg.arg1 = 102;
                msg.obj = callback;
                msg.setData(data);
                msg.sendToTarget();
            } else {
                LogProxy2.logWarn("TaskThread", " order fail =" + code);
                Message msg = replyHandler.obtainMessage();
                msg.what = 2;// 消息标示
                // This is the code just stored from performBilling, unless another thread changed
                // it in between.
                msg.arg1 = ErrorMessages.getErrorCode();
                msg.obj = callback;
                msg.sendToTarget();
            }

        }

    }

    /**
     * 执行init操作
     */
    private void init(PayCallback2 callback) {
        // Always ends with exactly one reply: either the what=0 init result or, when
        // BillingConfig.state is 2 and cert checking fails or the mobile path is off, the what=7
        // reply from fetchPaycodeInfo.
        LogProxy2.logWarn("TaskThread", "init() called");

        ErrorMessages.setCustomMessage(null);

        // Stays 100 unless the cert check runs and returns otherwise.
        int retcode = 100; // success
        updateDailyPaycodeInfo(context, info);
        // Only logs. updateDailyPaycodeInfo has already returned early on a null context.
        if (null == context) {
            LogProxy2.logWarn("TaskThread", " mContext = null");
        }
        PayLinkBuilder.saveLog(context, info.getAppId(), info.getChannelId());
        PayLinkBuilder.setInitTime();

        BillingConfig.setMobile(PlatformCheck.isPlatformSupported() && NetUtils.isChinaMobile(context));

        // CAS handling happens only for style-0 paycodes while the billing state is non-zero.
        if (BillingConfig.state != 0 && info.getPaycodeStyle() == 0) {
            if (BillingConfig.isMobile()) {
                LogProxy2.logWarn("TaskThread", "init() PurchaseInternal.isCASdkInited() = "
                        + PurchaseInternal2.isCasdkInited(context) + " ,shouldInitCASDK(): "
                        + PurchaseInternal2.isRequestPending());

                if (PurchaseInternal2.isCasdkInited(context)) {
                    retcode = PaycodeStyleAuth.checkCertStatus(context, callback, info);

                    LogProxy2.logWarn("TaskThread", "retcode = " + retcode);

                    // With state 2, a failed cert check switches off the mobile path and falls
                    // back to fetching paycode info.
                    if (retcode != 100 && BillingConfig.state != 0) {
                        if (BillingConfig.state == 2) {
                            BillingConfig.setMobile(false);
                            fetchPaycodeInfo(callback);
                            return;
                        }
                    }
                } else if (PurchaseInternal2.isRequestPending()) {
                    PurchaseInternal2.initPurchase(context, info.getAppId(), info.getPayCode(), info.getAppKey(),
                            info.getPaycodeStyle());
                }
            } else {
                // Off the mobile path, a pending request is marked before initPurchase runs each
                // time.
                PurchaseInternal2.setRequestPending();
                PurchaseInternal2.initPurchase(context, info.getAppId(), info.getPayCode(), info.getAppKey(),
                        info.getPaycodeStyle());
                if (BillingConfig.state == 2) {
                    fetchPaycodeInfo(callback);
                    return;
                }
            }
        }

        PayLinkBuilder.setAuthTime();
        PayLinkBuilder.sendLog(context, info);
        LogProxy2.logWarn("TaskThread", "sendInitResponse ");
        sendInitResult(callback, retcode);
    }

    /**
     * what is the current BillingConfig.state rather than a fixed step id.
     */
    private void sendResult(PayCallback2 callback, int respCode) {
        Message msg = replyHandler.obtainMessage();
        msg.what = BillingConfig.state;
        msg.arg1 = respCode;
        msg.obj = callback;
        msg.sendToTarget();

    }

    /**
     * 执行query order操作
     */
    private void queryOrder(PayCallback2 callback) {
        // Clears authState so later steps create a new one. 506 resets info's state to 0 and
        // reposts its bundle to this thread's handler as what=0. Any other non-zero code replies
        // with the stored error code, and 0 is reported as 101.
        authState = null;
        int code = OrderQuery.queryOrderId(context, info);
        LogProxy2.logInfo("TaskThread", "query code=" + code);
        if (code == 506) {
            Message res = taskHandler.obtainMessage();
            res.what = 0;
            info.setState(0);
            res.setData(info.getBundle());
            res.obj = callback;
            res.sendToTarget();
        } else if (code != 0) {
            sendResult(callback, ErrorMessages.getErrorCode());
        } else {
            ErrorMessages.setErrorCode(101);
            sendResult(callback, 101);
        }

    }

    /**
     * 执行认证操作
     */
    private void authenticate(PayCallback2 callback) {
        runAuthFlow(callback);
    }

    /**
     * 执行认证结果查询操作
     */
    private void queryAuthResult(PayCallback2 callback) {
        // 464, the result after a CAS release, reposts what=0 to this thread's handler with info's
        // state reset to 0. Every other code is stored and replied as what=3.
        int code = new AuthResultChecker().getAuthResult(context, info.getAppId(), info.getPayCode(), info);

        if (464 == code) {
            Message reply = taskHandler.obtainMessage();
            reply.what = 0;
            info.setState(0);
            reply.setData(info.getBundle());
            reply.obj = callback;
            reply.sendToTarget();
        } else {
            ErrorMessages.setErrorCode(code);
            Message msg = replyHandler.obtainMessage();
            msg.what = 3;
            msg.arg1 = code;
            msg.obj = callback;
            msg.sendToTarget();
        }

    }

    /**
     * 检查用户是否已经认证成功
     */
    private void checkAuthState(PayCallback2 callback) {
        if (authState == null)
            authState = new ImageState();

        // processAuthorization is tri-state. Only an explicit false forces 240; null or true
        // leaves whatever code it stored, and that code is sent as what=4.
        Boolean isAuthed = AuthXmlParser.processAuthorization(context, authState, info);
        if (isAuthed != null && !isAuthed) {
            ErrorMessages.setErrorCode(240);
        }
        Message msg = replyHandler.obtainMessage();
        msg.what = 4;
        msg.obj = callback;
        msg.arg1 = ErrorMessages.getErrorCode();
        msg.sendToTarget();
    }

    /**
     * 获取商品代码信息
     */
    private void fetchPaycodeInfo(PayCallback2 callback) {
        if (authState == null)
            authState = new ImageState();

        // A stored paycode type of 1 overrides this result with 1105. Either way the reply is
        // what=7.
        int retcode = InfoFetcher.executePay(context, authState, info);

        LogProxy2.logInfo("TaskThread", "getmInfo mInfo.isPaycodeStyle() =" + info.getPaycodeStyle());
        int lastPayCodeStyle = PayCodeUtil.getPaycodeType(info.getAppId(), info.getAppKey(), info.getPayCode());

        LogProxy2.logInfo("TaskThread", "getmInfo paycodestyle = " + lastPayCodeStyle);
        if (lastPayCodeStyle == 1) {
            ErrorMessages.setErrorCode(1105);
        } else {
            ErrorMessages.setErrorCode(retcode);
        }
        Message msg = replyHandler.obtainMessage();
        msg.what = 7;
        msg.arg1 = ErrorMessages.getErrorCode();
        msg.obj = callback;
        msg.sendToTarget();
    }

    /**
     * 弱认证流程
     */
    private void weakAuth(PayCallback2 callback) {
        LogProxy2.logInfo("TaskThread", " enter weakauth  ");
        // The weak flow does no checking and always replies what=2 with 1202.
        ErrorMessages.setErrorCode(1202);

        Message msg = replyHandler.obtainMessage();
        msg.what = 2;// 消息标示
        msg.arg1 = ErrorMessages.getErrorCode();
        msg.obj = callback;
        msg.sendToTarget();

    }

    /**
     * 强认证流程
     */
    private void strongAuth(PayCallback2 callback) {
        LogProxy2.logInfo("TaskThread", " enter strongauth  ");
        // authState is non-null here because runAuthFlow creates it first.
        Boolean isAuthed = AuthXmlParser.processAuthorization(context, authState, info);
        // null with code 286 marks info as authorized and calls the callback directly. Code 254
        // reruns init. Any other code replies what=2.
        if (null == isAuthed) {
            LogProxy2.logWarn("TaskThread", "AuthManager checkAuth ret = null." + "code=" + ErrorMessages.getErrorCode());
            if (ErrorMessages.getErrorCode() == 286) {
                info.setAuthCode(286);
                info.setAuthFlag(1);
                info.setState(1);
                callback.replyWithResult(authState);
            } else if (ErrorMessages.getErrorCode() != 254) {
                Message msg = replyHandler.obtainMessage();
                msg.what = 2;// 消息标示
                msg.arg1 = ErrorMessages.getErrorCode();
                msg.obj = callback;
                msg.sendToTarget();
            } else {
                init(callback);
            }
        } else if (isAuthed) {

            LogProxy2.logInfo("TaskThread", "AuthManager checkAuth ret = " + ErrorMessages.getErrorCode());
            Message msg = replyHandler.obtainMessage();
            msg.what = 2;// 消息标示
            msg.arg1 = ErrorMessages.getErrorCode();
            msg.obj = callback;
            msg.sendToTarget();
        } else {
            LogProxy2.logInfo("TaskThread", "final AuthManager checkAuth ret = " + ErrorMessages.getErrorCode());
            // On recheck, paycodeWtos 1 replies what=2. Otherwise a stored paycode type of 1 gets
            // the same 286 marking as above before the direct callback; other types call back
            // unchanged.
            if (info.isPaycodeRecheck()) {
                LogProxy2.logInfo("TaskThread", "paycodeTypeRecheck mInfo.isPaycodewtos(): " + info.getPaycodeWtos());
                if (1 == info.getPaycodeWtos()) {

                    Message msg = replyHandler.obtainMessage();
                    msg.what = 2;// 消息标示
                    msg.arg1 = ErrorMessages.getErrorCode();
                    msg.obj = callback;
                    msg.sendToTarget();
                } else {

                    int paycodeType = PayCodeUtil.getPaycodeType(info.getAppId(), info.getAppKey(), info.getPayCode());
                    LogProxy2.logInfo("TaskThread", "paycodeTypeRecheck paycodetpye: " + paycodeType);
                    if (paycodeType == 1) {

                        info.setAuthCode(286);
                        info.setAuthFlag(1);
                        info.setState(1);
                        callback.replyWithResult(authState);
                    } else {
                        callback.replyWithResult(authState);
                    }
                }
            } else {

                callback.replyWithResult(authState);
            }

        }

    }

    /**
     * Creates the handler on first use. Call it only after start(), since HandlerThread.getLooper
     * returns null before the thread runs.
     */
    public Handler getHandler() {
        if (taskHandler == null)
            createHandler();
        return taskHandler;
    }

    public void setContext(Context context) {
        this.context = context;

    }

    /**
     * Refreshes paycode info at most once per calendar day per app id. The day key joins YEAR,
     * zero-based MONTH and DAY_OF_MONTH without padding, so January 5 gives the year digits
     * followed by 0 and 5. The stored default of 0 never matches, so the first run always fetches.
     */
    public void updateDailyPaycodeInfo(Context context, PayInfo requestInfo) {
        updatedToday = true;
        if ((context == null) || (requestInfo == null)) {
            return;
        }
        if (this.calendar == null)
            this.calendar = Calendar.getInstance();
        String prefname = "mmbillingsdk" + requestInfo.getAppId();
        int lastUpdateTime = PreferenceUtil.getIntPref(context, prefname, "paycode_lastUpdateTime", 0);
        int currTime = Integer.parseInt(this.calendar.get(1) + "" + this.calendar.get(2) + this.calendar.get(5));
        if (currTime != lastUpdateTime) {
            LogProxy2.logInfo("TaskThread", "dailyPaycodmInfoCheck shouldUpdate!!");
            updatedToday = false;
        }

        if (!updatedToday) {
            LogProxy2.logInfo("TaskThread", "dailyPaycodmInfoCheck excute getPaycodeInfo action!");
            // Stores the new day key before the fetch starts, so a failed fetch is not retried the
            // same day.
            PreferenceUtil.setPrefAsync(context, prefname, "paycode_lastUpdateTime", Integer.valueOf(currTime));
            PayInfo payInfo = new PayInfo();
            payInfo.setAppId(requestInfo.getAppId());
            payInfo.setVersion(requestInfo.getVersion());
            // The timestamp is in seconds, taken from the reused calendar.
            payInfo.setTimestamp(Long.valueOf(this.calendar.getTimeInMillis() / 1000L).toString());
            new PayCodeInfoTask(context, payInfo).execute();
        }
    }

    public void setReplyHandler(Handler handler) {
        this.replyHandler = handler;
    }

    public void setInfo(PayInfo info) {
        this.info = info;
    }

    public PayInfo getInfo() {
        return this.info;
    }

    public ImageState getAuthState() {
        return this.authState;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * @param checked
     *            the checked to set
     */
    public boolean setChecked(boolean checked) {
        this.checked = checked;
        return checked;
    }

    /**
     * Replaces any existing taskHandler, bound to this thread's looper.
     */
    public void createHandler() {
        this.taskHandler = new RequestHandler(this, this.getLooper());

    }

    // Static forms of the steps, as the request handlers call them.
    static void setChecked(PaymentTaskThread t, boolean b) { t.setChecked(b); }
    /**
     * These package-level forwarders let RequestHandler reach the private steps. Each step runs on
     * whichever thread calls it, which is this thread when the handler dispatches.
     */
    static void runInit(PaymentTaskThread t, PayCallback2 cb) { t.init(cb); }
    static void runQueryOrder(PaymentTaskThread t, PayCallback2 cb) { t.queryOrder(cb); }
    static void runAuthenticate(PaymentTaskThread t, PayCallback2 cb) { t.authenticate(cb); }
    static void runOrder(PaymentTaskThread t, PayCallback2 cb, Bundle data) { t.handleOrder(cb, data); }
    static void runQueryAuthResult(PaymentTaskThread t, PayCallback2 cb) { t.queryAuthResult(cb); }
    static void runCheckAuthState(PaymentTaskThread t, PayCallback2 cb) { t.checkAuthState(cb); }
    static void runFetchPaycodeInfo(PaymentTaskThread t, PayCallback2 cb) { t.fetchPaycodeInfo(cb); }

}
