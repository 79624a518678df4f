/*
 * Mutable pair of two public strings, both set together by the constructor.
 */
package com.lanbetro;

public class KeyValuePair2 {
	public String key;
	public String value;
	
	public KeyValuePair2(String k,String v){
		key=k;
		value=v;
	}

}
