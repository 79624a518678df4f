package com.lanbetro;

public class CopyrightSignature2
{
    /**
     * The owner is fixed at construction; the remaining public fields start null until assigned.
     */
    final CopyrightDocument owner;
    
    public String copyrightId;
    
    public String copyRightType;
    
    public String digestAlg;
    
    public String digest;
    
    public String timestamp;
    
    public String signature;
    
    /**
     * CopyrightSignature<br>
     * copyrightID; digestAlg; digest;
     */
    public CopyrightSignature2(CopyrightDocument owner)
    {
        this.owner = owner;
    }
}
