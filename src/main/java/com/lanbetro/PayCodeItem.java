/*
 * Plain pair of a pay code string and an int type, read by PayCodeList.toString. They start as
 * null and 0.
 */
package com.lanbetro;

public class PayCodeItem {
    private String payCode;
    private int    type;

    public String getPayCode() {
        return payCode;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }

    public int getType() {
        return type;
    }
}
