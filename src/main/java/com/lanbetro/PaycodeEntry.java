/*
 * Plain holder pairing a pay code id string with an int type; PaycodeList.toString reads both
 * through the getters.
 */
package com.lanbetro;

public class PaycodeEntry {
    private String id;
    private int type;

    public String getId() { return id; }

    public void setType(int type) { this.type = type; }

    public void setId(String id) { this.id = id; }

    public int getType() { return type; }
}
