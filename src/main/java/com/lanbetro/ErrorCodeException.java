/*
 * Checked exception that carries either a numeric error code or a message.
 */
package com.lanbetro;

public class ErrorCodeException extends Exception 
{
	public int code;
	
    public ErrorCodeException(int errorCode)
    {
        this.code = errorCode;
    }
    
    /**
     * code stays 0 when the exception is built from a message.
     */
    public ErrorCodeException(String msg)
    {
    	super(msg);
    }
 }
