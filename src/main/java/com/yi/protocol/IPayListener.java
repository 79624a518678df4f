package com.yi.protocol;

/**
 * Receives the outcome of one purchase started through Payment.pay.
 */
public interface IPayListener {

	void onPaySucceed();

	/**
	 * Failure comes here and a user cancel goes to onPayCancel, so callers can tell them apart.
	 */
	void onPayFailed();

	void onPayCancel();
}
