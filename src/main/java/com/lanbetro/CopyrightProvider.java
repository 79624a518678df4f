/*
 * Abstract base whose subclasses turn a payment's Context, PayInfo and input string into a result
 * string through resolve, while holding one SignView set from outside.
 */
package com.lanbetro;

import android.content.Context;

import com.pay.cert.vo.SignView;

public abstract class CopyrightProvider
{
    private SignView signView = null;

    public abstract String resolve(Context context, PayInfo payInfo, String data);

    public void setSignView(SignView signView)
    {
        this.signView = signView;
    }

    public SignView getSignView()
    {
        return this.signView;
    }
}
