package com.pay.purchasesdk.core.ui;

/**
 * One item of the pay UI, as ViewItemInfoCreator reads it from a Parcel.
 */
public class ViewItemInfo {
	/**
	 * Strings start null and ints start at 0 until they are set.
	 */
	public String name;
	public String text;
	public String value;
	public int type;
	public int id;
}
