package com.lanbetro;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;

import com.game.utils.pay.PayBootstrap;
import com.pay.purchasesdk.core.sms.SMSReceiverWeak;
import com.pay.purchasesdk.core.ui.PayUiLauncher;

/**
 * 购买服务类
 */
public class PurchaseService2 implements PayApi {
  	/**
  	 * Null until init(Context) runs. The dispatch methods and dialog callbacks use it, so init
  	 * must come first.
  	 */
  	private PayUiLauncher purchaseUi;
	public static final String TAG = PurchaseService2.class.getSimpleName();
	private Handler taskHandler;
	private Handler callbackHandler;
	private PaymentTaskThread purchaseThread;
	private SMSReceiverWeak smsReceiver = null;
 
	// 当前上下文
	private Context context;

	/**
	 * taskHandler is read only after createHandler, so it refers to the handler just made on the
	 * started thread.
	 */
	public PurchaseService2(){
		this.smsReceiver = null;
		this.purchaseThread = new PaymentTaskThread("purchase-task");
		this.purchaseThread.start();
		this.purchaseThread.createHandler();
		callbackHandler = new TaskHandler2(this);
		this.purchaseThread.setReplyHandler(callbackHandler);
		this.taskHandler = this.purchaseThread.getHandler();
	}
	@Override
	public void setMode(Context mcontext,int mode){
		SdkUtils.initSecurity(mcontext, mode);
	}
	@Override
	public int getErrorCode(){
		return SdkUtils.getLastError();
	}
	@Override
	public String buildSignature(Context mContext,String content,String pId,String sign){
		return SdkUtils.decryptData(mContext, content, pId, sign);
	}
	@Override
	public String encryptData(String content,String appId){
		return BillingConfig.encryptPayload(content, appId);
	}
	/**
	 * 更新任务
	 * @param pInfo
	 */
	private void setTaskInfo(final PayInfo pInfo) {
		// The task id is the pay channel id as a decimal string.
		pInfo.setTaskId("" + PayBootstrap.getPayChannelId());

		LogProxy2.logInfo("Purchase",
				"task id=" + pInfo.getTaskId());
	}
	@Override
	public int queryCode(Context mcontext,PayInfo pay){
		return CopyrightLoader.loadCopyright(mcontext,pay);
	}
	@Override
	public int verifyPayCode(Context mcontext,String payCode,String appId){
		// payCode fills checkAppInfo's appId slot and appId its appKey slot. Both need only be
		// non-blank to return 0.
		return PurchaseInternal2.checkAppInfo(mcontext, payCode, appId);
	}

	@Override
	public int requestPayCodeStatus(Context mContext, String appId,
			String appKey, int configVersion,PayInfo mPayinfo) {
		// configVersion becomes serviceFlag, so a value of 1 demands the China Mobile network
		// (result 1105 otherwise).
		return PurchaseInternal2.checkPurchase(mContext, appId, appKey,
				configVersion, mPayinfo);
	}
	@Override
	public String getDeviceId(Context mContext){
		return ConfigResources.getMmiapXml(mContext);
	}
	@Override
	public String startPayment(Context mContext, String payCode, int orderCount,
			String paramStr, boolean isUseSms, PayInfo mInfo,Messenger serviceMessenger,Messenger replyMessenger){
	    	try{
 		LogProxy2.logInfo(TAG,"enter service_order");
 		// All argument checks come before setState(2), so a bad argument throws without claiming
 		// the request state.
 		if (mContext == null) {
 			throw new Exception(
 					"Context Object is null or Context Object is not instance of Activity");
		}
 		this.context = mContext;
 		purchaseThread.setContext(context);
		if ((payCode == null) || (payCode.trim().length() == 0)) {
			throw new Exception("Paycode is null");
		}
		if (orderCount <= 0) {
			throw new Exception("orderCount must be greater than 0 ");
		}

		// setState is the guard against overlapping requests. It runs before mInfo is changed.
		if (!BillingConfig.setState(2)) {
			throw new Exception("Another request is processing");
		}
		mInfo.setPaycode(payCode);
		mInfo.setOrderCount(orderCount);
		mInfo.setSmsEnabled(isUseSms);
		BillingConfig.setSessionKey(mInfo.getSessionId());
		PayCallback2 callback = new PayCallback2(taskHandler,callbackHandler,
	    		null, mInfo);
    	callback.setClientMessenger(serviceMessenger);
    	callback.setReplyMessenger(replyMessenger);
    	BillingConfig.setCallback(callback);

		BillingConfig.setContext(mContext);

		int paycodeStyle = mInfo.getPaycodeStyle();
		LogProxy2.logInfo(TAG,"PaycodeStyle = "+paycodeStyle);
		String version = ConfigResources.getVersion(mContext);
		if (version == null) {
			// A missing version reports 112 but does not return, so the request still goes on.
			callback.onDialogShow(112, null,
					mInfo, mContext,this.purchaseUi);
		} else {

			mInfo.setSdkVersion(version.trim());
		}

		if (1 == mInfo.getPaycodeStyle()) {
			if (this.smsReceiver == null) {
				this.smsReceiver = new SMSReceiverWeak();
			}
			registerSmsReceiver(context);
		}
		
		purchaseThread.setInfo(mInfo);
		int code = mInfo.getPurchaseCode();
		LogProxy2.logInfo(TAG,"info.getResult() =" + mInfo.getResultCode());
		LogProxy2.logInfo(TAG,"info.getPurchasecode() =" + mInfo.getPurchaseCode());

		String result = null;
		int pcodestate = queryStatusCode(mInfo.getAppKey(), mInfo.getPaycode(), mInfo.getChannel());
 		// On this path nothing is queued and null is returned.
 		if ((1 == mInfo.getPaycodeStyle()) && (pcodestate != 0)&&(code != 102)) {
			callback.onDialogShow(code, null, mInfo, context,this.purchaseUi);
		} else {
			// sendInitResult switches on BillingConfig.state, so it is set before the message is
			// queued.
			BillingConfig.state = 2;
			PayLinkBuilder.flowType = 2;

			Message msg = taskHandler.obtainMessage();
			msg.what = 0;
			msg.setData(mInfo.getExtraBundle());
			msg.obj = callback;
			msg.sendToTarget();

			// Read right after queuing, so it holds what mInfo held now, not what the task thread
			// later writes.
			result = mInfo.getResultString();
		}
		return result;
	}catch(Throwable t){
		// Rethrows the original throwable unwrapped, so callers can receive a checked Exception
		// this method does not declare.
		throw sneakyThrow(t);
	}
	}

	@Override
	public void sendMessage(Context mContext, Message mMessage, PayInfo mPayInfo) {
		try{
			if (mContext == null) {
				throw new Exception(
						"Context Object is null or Context Object is not instance of Activity");
			}
			context = mContext;
			purchaseThread.setContext(context);
	    	// Security setup runs only when the SDK version is "1.0.0" or empty.
	    	if("1.0.0".equals(mPayInfo.getSdkVersion())||TextUtils.isEmpty(mPayInfo.getSdkVersion())){
	    		SdkUtils.initSecurity(context,LogProxy2.logLevel);
	    	}
	    	BillingConfig.setContext(mContext);
			if (!BillingConfig.setState(0)) {
				throw new Exception(
						"Another request is processing");
			}		    
			PayCallback2 callback = new PayCallback2(taskHandler,callbackHandler,
					mMessage, mPayInfo);
			BillingConfig.setCallback(callback);
			int initResult = PurchaseInternal2.initSdk(mContext, mPayInfo.getAppKey(),
					mPayInfo.getChannel(),mPayInfo.getPaycode());
	
			if (initResult != 0) {
				callback.onInitFinish(initResult, mPayInfo);
			} else if (!BillingConfig.getEnabled()) {
				if(context==null){
					LogProxy2.logWarn(TAG,"mContext = null");
				}
				PayLinkBuilder.saveLog(context,mPayInfo.getAppKey(),mPayInfo.getOrderId());

				purchaseThread.updateDailyPaycodeInfo(context, mPayInfo);

				callback.onInitFinish(100, mPayInfo);
			} else {
				String version = ConfigResources.getVersion(context);
				if (version == null) {
					// A missing version reports 112 through the license callback but the request
					// is still queued.
					callback.onLicenseFinish(purchaseThread,
							112);
				} else {

					mPayInfo.setSdkVersion(version.trim());
				}
				purchaseThread.setInfo(mPayInfo);
				PayLinkBuilder.flowType = 1;
				// State 0 makes sendInitResult report the init result to the caller.
				BillingConfig.state = 0;
				Message innerMessage = taskHandler.obtainMessage();
				innerMessage.what = 0;
				innerMessage.setData(mPayInfo.getExtraBundle());
				innerMessage.obj = callback;
				innerMessage.sendToTarget();

			}
		}catch(Throwable t){
			throw sneakyThrow(t);
		}
	}

	@Override
	public void sendPayRequest(Context mContext,String payCode,Message mMessage,PayInfo mPayinfo){
		try{
			if (mContext == null) {
				throw new Exception("Context Object is null");
			}
			context = mContext;
			purchaseThread.setContext(context);
			if((payCode == null) || (payCode.trim().length() == 0)){
				throw new Exception("Paycode is null");
			}
			if(!BillingConfig.setState(3)){
				throw new Exception("Another request is processing");
			}
			mPayinfo.setPaycode(payCode);
			PayCallback2 callback = new PayCallback2(taskHandler,callbackHandler,mMessage,mPayinfo);
			BillingConfig.setCallback(callback);
			BillingConfig.setContext(mContext);
			int initResult = PurchaseInternal2.initSdk(mContext, mPayinfo.getAppKey(),
					mPayinfo.getChannel(),mPayinfo.getPaycode());
			if(initResult != 0){
				callback.onLicenseFinish(purchaseThread, initResult);
				return;
			}
			String version = ConfigResources.getVersion(mContext);
			if (version == null)
			{
				callback.onLicenseFinish(purchaseThread, 112);
			}
			else
			{
				mPayinfo.setSdkVersion(version.trim());
			}
			// State 3 makes sendInitResult continue with the auth query only if init returned 100.
			BillingConfig.state = 3;
			purchaseThread.setInfo(mPayinfo);
			Message msg = taskHandler.obtainMessage();
			msg.what = 0;
			msg.setData(mPayinfo.getExtraBundle());
			msg.obj = callback;
			msg.sendToTarget();
		}catch(Throwable t){
			throw sneakyThrow(t);
		}
	}
	@Override
	public void sendPayRequestWithParams(Context mContext,String payCode,
			String argStr,Message mMessage,PayInfo mPayinfo){
		try{
			if (mContext == null) {
				throw new Exception(
						"Context Object is null or Constext Objext is not instanse of Activity");
			}
			context = mContext;
			purchaseThread.setContext(context);
			if((payCode == null) || (payCode.trim().length() == 0)){
				throw new Exception("Error! Paycode is null!");
			}
			if(!BillingConfig.setState(1)){
				throw new Exception("Another request is processing");
			}
			mPayinfo.setPaycode(payCode);
			// A non-blank argStr turns the weak pay flag on. A blank one turns it off and clears
			// the redirect URL.
			if((argStr != null) && (argStr.trim().length() != 0)){
				BillingConfig.setWeakPayFlag(true);
			}else{
				mPayinfo.setRedirectUrl("");
				BillingConfig.setWeakPayFlag(false);
			}
			PayCallback2 callback = new PayCallback2(taskHandler,callbackHandler,mMessage,mPayinfo);
			BillingConfig.setCallback(callback);
			BillingConfig.setContext(mContext);
			int initResult = PurchaseInternal2.initSdk(mContext, mPayinfo.getAppKey(),
					mPayinfo.getChannel(),mPayinfo.getPaycode());
			if(initResult != 0){
				callback.onQueryFinish(initResult, null);
				return;
			}
			String version = ConfigResources.getVersion(mContext);
			if (version == null)
			{
				callback.onQueryFinish(112, null);
			}
			else
			{
				mPayinfo.setSdkVersion(version.trim());
			}
			// State 1 makes sendInitResult continue with the query only if init returned 100.
			BillingConfig.state = 1;
			purchaseThread.setInfo(mPayinfo);
			Message msg = taskHandler.obtainMessage();
			msg.what = 0;
			msg.setData(mPayinfo.getExtraBundle());
			msg.obj = callback;
			msg.sendToTarget();
		}catch(Throwable t){
			throw sneakyThrow(t);
		}
	}
	
	@Override
	public void handleMessage(Message message) {
		BillingConfig.setMessage(message);
	}

	@Override
	public void dispatchMessage(Message mMsg, PayInfo mInfo) throws CopyrightException {
		LogProxy2.logInfo(TAG,"enter service_bill");
		if (mMsg == null) {
			throw new CopyrightException("Error! Message is null");
		}else if(mInfo == null){
			throw new CopyrightException("Error! MessengerInfo is null");
		}
		ImageState parameterValues = purchaseThread.getAuthState();

		LogProxy2.logInfo(TAG,"mInfo.getPurchasecode() =" + mInfo.getPurchaseCode());
		// Code 286 shows the pay dialog directly, with SMS status listening on.
		if (mInfo.getPurchaseCode() == 286) {
			if (this.smsReceiver == null) {
				this.smsReceiver = new SMSReceiverWeak();
			}
			registerSmsReceiver(context);
			purchaseUi.showPayDialog(context, parameterValues, mInfo);
		} else if(mInfo.getPaycodeStyle() == 0) {
			purchaseUi.showPayDialog( context,  parameterValues,  mInfo);
			
		}else if ((mInfo.getPaycodeStyle() == 1) && (mInfo.getPurchaseCode() != 286)) {
			LogProxy2.logInfo(TAG,"enter service_bill IPurchase.WEAK_PAYCODE");

			if (this.smsReceiver == null) {
				this.smsReceiver = new SMSReceiverWeak();
			}
			registerSmsReceiver(context);
			PayCallback2 callback = new PayCallback2(taskHandler,callbackHandler,null, mInfo);
	    	BillingConfig.setCallback(callback);
			callback.onDialogShow(mInfo.getPurchaseCode(),null, mInfo,context,purchaseUi);

		}
	}

	@Override
	public void dispatchMessageWithReply(Message mMsg, PayInfo mInfo,Messenger serviceMessenger,Messenger replyMessenger) throws CopyrightException {
		if (mMsg == null) {
			throw new CopyrightException("Error! Message is null");
		}else if(mInfo == null){
			throw new CopyrightException("Error! MessengerInfo is null");
		}
		BillingConfig.setSessionKey(mInfo.getSessionId());
		ImageState parameterValues = purchaseThread.getAuthState();

		LogProxy2.logInfo(TAG,"mInfo.getPurchasecode() =" + mInfo.getPurchaseCode());
		if (mInfo.getPurchaseCode() == 286) {
			if (this.smsReceiver == null) {
				this.smsReceiver = new SMSReceiverWeak();
			}
			registerSmsReceiver(context);
			purchaseUi.showPayDialog(context, parameterValues, mInfo);
		} else{
			LogProxy2.logInfo(TAG,"enter service_bill IPurchase.WEAK_PAYCODE");

			if (this.smsReceiver == null) {
				this.smsReceiver = new SMSReceiverWeak();
			}
			registerSmsReceiver(context);
			PayCallback2 callback = new PayCallback2(taskHandler,callbackHandler,null, mInfo);
			if(serviceMessenger ==null ){
				SdkHelper.logAutoTest("service_bill fs == null");
			}
	    	callback.setClientMessenger(serviceMessenger);
	    	callback.setReplyMessenger(replyMessenger);
	    	BillingConfig.setCallback(callback);
			callback.onDialogShow(mInfo.getPurchaseCode(),null, mInfo,context,purchaseUi);

		}
	}
	
	@Override
	public void bindMessenger(Messenger clientMessenger) {
		BillingConfig.setMessenger(clientMessenger);
	}
	
	@Override
	public void setHandler(PayInfo bInfo,Handler mHandler) {
		// Each call starts a new thread for the given info and handler.
		PurchaseThread thread = new PurchaseThread(bInfo,mHandler);
		thread.start();
	}

	@Override
	public void saveToken(String token){
		BillingConfig.setAppId(token);
	}

	@Override
	public void saveAuthInfo(String accountId,String appId,String authInfo) {
		SdkUtils.gatherSignature(accountId, appId, authInfo);
	}
	@Override
	public void setDebugMode(boolean mode) {
		SdkUtils.enabled = mode;
	}
 
	@Override
	public int queryStatusCode(String appId,String payCode,String channel) {
		return PayCodeUtil.getPaycodeType(appId, payCode,channel);
	}
 
	/**
	 * 查询Copyright信息
	 * 
	 * @param tag
	 *            标签
	 * @return Copyright信息
	 */
	@Override
	public String getOrderInfo(String tag) {
		LogProxy2.logInfo(TAG,"getCopyrightInfo()  tag=" + tag);
		String ret = "";
		// Tags are compared ignoring case. Unknown tags return an empty string, and a null tag
		// throws.
		if (tag.equalsIgnoreCase("ProgramID")) {
			ret = CopyrightLoader.getCopyright().contentSignature.programId;
		}
		if (tag.equalsIgnoreCase("Cert")) {
			ret = CopyrightLoader.getCopyright().contentSignature.certificate;
		}
		LogProxy2.logInfo(TAG,"getCopyrightInfo()  ret" + ret);
		return ret;
	}
 
	@Override
	public void reset() {
		BillingConfig.resetState();
	}

	@Override
	public void init(Context context) {
		BillingConfig.setContext(context);
		this.purchaseUi = new PayUiLauncher();
	}

	/**
	 * 注册短信监听接收
	 * 
	 * @param context
	 */
	public void registerSmsReceiver(Context context) {
		IntentFilter filter = new IntentFilter(
				SMSReceiverWeak.ACTION_SMS_SENT);
		filter.addAction(SMSReceiverWeak.ACTION_SMS_DELIVERED);
		// Registers for both SMS sent and delivered actions, once for each call.
		context.registerReceiver(this.smsReceiver, filter);
	}

	/**
	 * 取消注册短信监听接收
	 * 
	 * @param context
	 */
	public void unregisterSmsReceiver(Context context) {
		if (this.smsReceiver == null) {
			this.smsReceiver = new SMSReceiverWeak();
		}
		context.unregisterReceiver(this.smsReceiver);
	}

	// 不声明受检异常地重新抛出
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased at run time, so the original throwable is thrown as is. The
		// return type only lets callers write "throw".
		throw (T) thrown;
	}

	// Static forms of the service's parts, as TaskHandler2 and PurchaseHandler call them.
	static PaymentTaskThread getPurchaseThread(PurchaseService2 s) { return s.purchaseThread; }
	static Context getContext(PurchaseService2 s) { return s.context; }
	static Handler getTaskHandler(PurchaseService2 s) { return s.taskHandler; }
	static Handler getCallbackHandler(PurchaseService2 s) { return s.callbackHandler; }
	static PayUiLauncher getPurchaseUi(PurchaseService2 s) { return s.purchaseUi; }
	static void applyTaskInfo(PurchaseService2 s, PayInfo info) { s.setTaskInfo(info); }
}
