package com.lanbetro;

/**
 * 版权异常
 */
public class CopyrightException extends Exception
{
    
    public int code;
    
    public CopyrightException(int code)
    {
        this.code = code;
    }
    
    /**
     * With this constructor code stays 0.
     */
    public CopyrightException(String detailMessage)
    {
        super(detailMessage);
    }
    
}
