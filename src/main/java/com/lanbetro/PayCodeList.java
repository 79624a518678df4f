/*
 * Holds a list of PayCodeItem with a separately set count and renders both as one string.
 */
package com.lanbetro;

import java.util.List;

public class PayCodeList {
    private List<PayCodeItem> items;
    private int count;

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * The parameter is a raw List, so any element that is not a PayCodeItem makes toString throw
     * ClassCastException.
     */
    public void setItems(List items) {
        this.items = items;
    }

    @Override
    public String toString() {
        // setItems must be called first, because items.size() is read without a null check. count
        // need not equal the list size.
        String res="count : "+count+"paycodeList.size: "+items.size()+" ,paycodeList[ ";
        for(int i=0;i<items.size();i++)
            res += "id: "+items.get(i).getPayCode()+" , type: "+items.get(i).getType()+" ; ";
        res += "] ";
        return res;
    }
}
