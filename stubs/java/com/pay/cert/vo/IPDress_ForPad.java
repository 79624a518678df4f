package com.pay.cert.vo;

/**
 * Stand-in for the CA client's gateway addresses in "pad" mode, not part of this tree.
 */
public class IPDress_ForPad {
	private String applySecCertIp;
	private String getDeviceName;
	private String deviceOuthIp;

	public void setStrApplySecCertIP(String address) {
		this.applySecCertIp = address;
	}

	public void setStrGetDeviceName(String address) {
		this.getDeviceName = address;
	}

	public void setStrDeviceOuthIp(String address) {
		this.deviceOuthIp = address;
	}
}
