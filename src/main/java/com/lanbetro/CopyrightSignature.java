package com.lanbetro;

public class CopyrightSignature {
    public String copyrightId;
    public String copyrightType;
    public String digestAlg;
    public String digest;
    public String timestamp;
    public String signature;

    final LicenseFile owner;
    public CopyrightSignature(LicenseFile owner) {
        this.owner = owner;
    }
}
