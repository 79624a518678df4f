package com.lanbetro;

/**
 * The pay-code status and the phone number that a pay reply carries.
 */
public class PayState {
    /**
     * status stays 0 and phone null until set.
     */
    private int status;
    private String phone;

    public void setStatus(int status) {
        this.status = status;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
