package com.lanbetro;

public class ContentSignature2
{
    /**
     * The owner is fixed at construction; every other public field starts null until assigned.
     */
    final CopyrightDocument owner;
    
    public String time;
    
    public String programId;
    
    public String digestAlg;
    
    public String digest;
    
    public String certificate;
    
    public String signature;
    
    /*
     * ContentSignature<br>
     * time; programID; digestAlg; digest;
     */
    public ContentSignature2(CopyrightDocument owner)
    {
        this.owner = owner;
    }
}
