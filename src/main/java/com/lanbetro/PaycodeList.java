/*
 * Holds an untyped list of pay codes and a separately set count, and formats both for logging.
 */
package com.lanbetro;

import java.util.List;

public class PaycodeList
{
  private List paycodeList;
  private int count;

  public List getPaycodeList()
  {
    return this.paycodeList;
  }

  public void setCount(int count) {
    this.count = count;
  }

  public void setPaycodeList(List paycodeList) {
    this.paycodeList = paycodeList;
  }

  @Override
  public String toString()
  {
    // count is printed as set, not derived from the list, and runs into "paycodeList.size" without
    // a space, e.g. "count : 3paycodeList.size: 2 ,paycodeList[ ". A list that was never set
    // throws NullPointerException.
    String strPaycodeId = "count : " + this.count + 
      "paycodeList.size: " + this.paycodeList.size() + 
      " ,paycodeList[ ";
    for (int i = 0; i < this.paycodeList.size(); i++)
    {
      // Each element is cast to PaycodeEntry, so any other element type throws ClassCastException.
      strPaycodeId = strPaycodeId + "id: " + 
        ((PaycodeEntry)this.paycodeList.get(i)).getId() + " , type: " + 
        ((PaycodeEntry)this.paycodeList.get(i)).getType() + " ; ";
    }
    strPaycodeId = strPaycodeId + "] ";
    return strPaycodeId;
  }
}
