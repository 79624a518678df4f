/*
 * Checked exception that carries an integer error code alongside its message.
 */
package com.lanbetro;

public class ErrorCodeException2 extends Exception {

	private int errorCode;
	
	public ErrorCodeException2() {
		super();
	}
	
	public ErrorCodeException2(int errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}
}
