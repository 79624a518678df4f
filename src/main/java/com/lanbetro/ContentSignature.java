/*
 * Plain holder for a license's contentSignature child texts, filled by LicenseFile's parser and
 * linked to its owning license.
 */
package com.lanbetro;

public class ContentSignature {
    public String time;
    public String programId;
    public String digestAlg;
    public String digest;
    public String certificate;
    public String signature;

    final LicenseFile owner;
    public ContentSignature(LicenseFile owner) {
        this.owner = owner;
    }
}
