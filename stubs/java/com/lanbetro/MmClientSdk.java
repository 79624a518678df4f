package com.lanbetro;

import org.apache.http.HttpHost;

/**
 * Stand-in for the CA client's certificate service, not part of this tree. It holds no
 * certificate: the status is 1 (none), a signature request is refused (1, mapped to 214), and no
 * licence can be read.
 */
public class MmClientSdk {

	public static int getCertStatus() {
		return 1;
	}

	public static MmClientSdk getInstance(String appId, HttpHost proxy) {
		return new MmClientSdk();
	}

	public int requestSignature() {
		return 1;
	}

	public static String readLicense(String licenseInfo) {
		return null;
	}
}
