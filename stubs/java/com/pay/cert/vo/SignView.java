package com.pay.cert.vo;

/**
 * Stand-in for the CA client's signature result (not part of this tree): a result code (0 is
 * success) and the user's service-id signature.
 */
public class SignView {
	private final int result;
	private final String userSignature;

	public SignView(int result, String userSignature) {
		this.result = result;
		this.userSignature = userSignature;
	}

	public int getResult_1() {
		return result;
	}

	public String getUserSignature() {
		return userSignature;
	}
}
