/*
 * Adds nothing to ResultMessages; it only gives that type another name.
 */
package com.lanbetro;

public class ServiceCopyrightBase extends ResultMessages {

}
