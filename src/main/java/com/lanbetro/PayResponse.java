/*
 * Reads a payment server's XML reply into fields, which are then exposed through getters and a few
 * status tests. parse2 pull-parses the reply once and stores each known element's text through
 * setters. It passes some values straight to BillingConfig, PayCodeManager or the session, and
 * DOM-parses the PaycodeInfo fragment with parseItemList. The PayCodeList elements are rebuilt as
 * a new XML string during the walk and handed to PayCodeManager at their closing tag. The
 * inherited text and tag-name slots are reused: the return code goes through setText and the order
 * id through setTagName.
 */
package com.lanbetro;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class PayResponse extends XmlElementHandler {

	//订单ID
	private String orderId;
	private String payWapOrder;
    private PayCodeList payCodeList;
    private final String className = getClass().getName();
    private PayState payCodes = null;
	private String sessionId;
	private String feeRemind;
	private String checkId;
	private String checkCode;
	private String payPassStatus;
	private String multiSubs;
	/**判断是否需要短信计费，0：不需要*/
	private String smsCodeSwitch="0";//默认为不需要短信计费
	private String randNum;
	private String dynamicQuest;
	
	private String inputValue = "";
    /**
     * Always returns true. Pull-parser errors propagate as exceptions, while errors in the
     * PaycodeInfo fragment are only printed. Element names match exactly, except the PayCodeList
     * group, which ignores case.
     */
    @ Override
    public boolean parse2(String xml, PayInfo session) 
    throws IOException, XmlPullParserException {
        boolean retval = true;
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser xpp = factory.newPullParser();
        ByteArrayInputStream istream = new ByteArrayInputStream(xml.getBytes());
        xpp.setInput(istream, "utf-8");
        int eventType = xpp.getEventType();
        // Collects the rebuilt PayCodeList XML across start and end events.
        StringBuffer buffer = new StringBuffer();
        while (eventType != XmlPullParser.END_DOCUMENT) 
        { 
        	switch (eventType) 
        	{
        	case XmlPullParser.START_TAG:
        		String name = xpp.getName();
        		if ("ReturnCode".equals(name)) 
                {
        			// The return code is stored through the inherited setText, which
        			// needsVerification and isAvailable read back.
        			setText(xpp.nextText());
                }
        		else if("SessionID".equals(name))
        		{
        			setSessionId(xpp.nextText());
        		}
        		else if("FeeRemind".equals(name))
        		{
        			setFeeRemind(xpp.nextText());
        		}
                else if ("CheckID".equals(name)) 
                {
                	setCheckId(xpp.nextText());
                } 
                else if ("CheckCode".equals(name)) 
                {
                	setCheckCode(xpp.nextText());
                } 
                else if ("PayPassStatus".equals(name)) 
                {
                	setPayPassStatus(xpp.nextText());
                } 
                else if ("SessionID".equals(name)) 
                {
                	setSessionId(xpp.nextText());
                } 
                else if ("MultiSubs".equals(name)) 
                {
                	setMultiSubs(xpp.nextText());
                } 
                else if ("OrderID".equals(name)) 
                {
                	// The order id is kept in orderId through the overridden setTagName.
                	setTagName(xpp.nextText());
                } 
                else if ("randNum".equals(name)) 
                {
                	setRandNum(xpp.nextText());
                }
                else if ("DynamicQuest".equals(name)) 
                {
                	setDynamicQuest(xpp.nextText());
                }
                else if ("SmsCodeSwitch".equals(name)) 
                {
                	setSmsCodeSwitch(xpp.nextText());
                	// The switch value is also pushed to BillingConfig, so it changes shared
                	// billing state and not just this object.
                	BillingConfig.setSinglePay(getSmsCodeSwitch());
                }
                else if ("OnderValidDate".equals(name)) 
                {
                	setValidDate(xpp.nextText());
                } 
                else if ("TradeID".equals(name)) 
                {
                	setTradeId(xpp.nextText());
                } 
                else if ("PaycodeInfo".equals(name)) 
                {
                	// Cuts the raw text from the first PaycodeInfo start tag through its end tag,
                	// and 14 is the length of </PaycodeInfo>.
                	String payStateXml = xml.substring(xml.indexOf("<PaycodeInfo>"), xml.indexOf("</PaycodeInfo>")+14);
                	try
                	{
                		// On a parse error payCodes stays null.
                		payCodes = parseItemList(payStateXml);
                	}
                	catch (ParserConfigurationException e)
                {
					e.printStackTrace();
				}
                	catch (SAXException e)
                {
					e.printStackTrace();
				}
                } 
                else if ("PayCodeList".equalsIgnoreCase(name)) 
                {
                	// Opens the rebuilt list. Only PayCodeList, Count, PayCode, ID and Type are
                	// copied, so any other children are dropped.
                	buffer.append("<PayCodeList>");
                } 
                else if ("Count".equalsIgnoreCase(name)) 
                {
                	// next moves onto the text event, so getText returns the count. The loop's own
                	// next call then reaches the Count end tag, which appends </Count>.
                	xpp.next();
                	buffer.append("<Count>").append(xpp.getText());
                } 
                else if ("PayCode".equalsIgnoreCase(name)) 
                {
                	buffer.append("<PayCode>");
                } 
                else if ("ID".equalsIgnoreCase(name)) 
                {
                	// Uses the same text-event step as Count, and Type below does the same.
                	xpp.next();
                	
                	buffer.append("<ID>").append(xpp.getText());
                }
                else if ("Type".equalsIgnoreCase(name)) 
                {
                	xpp.next();
                	
                	buffer.append("<Type>").append(xpp.getText());
                }
                else if("PromptMsg".equals(name))
                {
                	setPromptMsg(xpp.nextText());
                }
                else if("PromptUrl".equals(name))
                {
                	setPromptUrl(xpp.nextText());
                }
                else if("RespMd5".equals(name))
                {
                	setInputValue(xpp.nextText());
                }
                else if("AllPayWay".equals(name))
                {
                	setAllPayWay(xpp.nextText());
                }
                else if("PayWapOrder".equals(name))
                {
                	setPayWapOrder(xpp.nextText());
                }
                else if("ErrorMsg".equals(name))
                {
                	String msg = xpp.nextText();
                	this.setValue(msg);
                	// The error text is kept both here, through setValue, and in the session.
                	session.setErrorMsg(msg);
                }
                else if("InstructionUrl".equals(name))
                {
                	setInstructionUrl(xpp.nextText());
                }
        		break;
        	case XmlPullParser.END_TAG:
        		String endName = xpp.getName();
        		// Closing tags mirror the opening branches above, so each copied element is
        		// balanced in the rebuilt string.
        		if ("PayCodeList".equalsIgnoreCase(endName)) 
                {
                	buffer.append("</PayCodeList>");
                	// For example,
                	// <PayCodeList><Count>1</Count><PayCode><ID>a</ID><Type>b</Type></PayCode></PayCodeList>
                	// is rebuilt as that same string without whitespace between tags. It is passed
                	// with the session app id to getCodeStatus and then parsed into payCodeList.
                	PayCodeManager.getCodeStatus(buffer.toString(),session.getAppId());
                	payCodeList = PayCodeManager.parsePayCodeList(buffer.toString());
                	buffer = null;
                } 
                else if ("Count".equalsIgnoreCase(endName)) 
                {
					buffer.append("</Count>");
                } 
                else if ("ID".equalsIgnoreCase(endName)) 
                {
                	buffer.append("</ID>");
                }
                else if ("Type".equalsIgnoreCase(endName)) 
                {
                	buffer.append("</Type>");
                } 
                else if ("PayCode".equalsIgnoreCase(endName)) 
                {
                	buffer.append("</PayCode>");
                } 
        		break;
            }
        	eventType = xpp.next();
        }
        return retval;
    }

	/**
	 * @return the dynamicQuest
	 */
	public String getDynamicQuest()
	{
		// Logs the value on every read.
		LogProxy.debug("AuthResponse", "Dynamic Question->" + dynamicQuest);
		return dynamicQuest;
	}

	/**
	 * @param dynamicQuest the dynamicQuest to set
	 */
	public void setDynamicQuest(String dynamicQuest)
	{
		this.dynamicQuest = dynamicQuest;
	}

	public Boolean needsVerification()
	{
		// Needs parse2 to have read a ReturnCode. The text is compared as a string, so 02 does not
		// count as 2.
		return (getText().equals("2") || getText().equals("6")); 
	}
	
	public Boolean isAvailable()
	{
		// Only code 6 makes this false, so code 6 is both unavailable and in need of verification.
		return !getText().equals("6"); 
	}
	
	/**
	 * @param randNum the randNum to set
	 */
	public void setRandNum(String randNum)
	{
		this.randNum = randNum;
	}

	/**
	 * @return the sessionId
	 */
	public String getSessionId()
	{
		return sessionId;
	}

	/**
	 * @param sessionId the sessionId to set
	 */
	public void setSessionId(String sessionId)
	{
		this.sessionId = sessionId;
	}

	/**
	 * @return whether the smsCodeSwitch is not "0"
	 */
	public Boolean hasFee()
	{
		// smsCodeSwitch starts as 0, so this is false until a SmsCodeSwitch element sets another
		// value.
		return (!getSmsCodeSwitch().equals("0"));
	}

	/**
	 * @param feeRemind the feeRemind to set
	 */
	public void setFeeRemind(String feeRemind)
	{
		this.feeRemind = feeRemind;
	}

	/**
	 * @return the checkId
	 */
	public String getCheckId()
	{
		return checkId;
	}

	/**
	 * @param checkId the checkId to set
	 */
	public void setCheckId(String checkId)
	{
		this.checkId = checkId;
	}

	/**
	 * @return the checkCode
	 */
	public String getCheckCode()
	{
		return checkCode;
	}

	/**
	 * @param checkCode the checkCode to set
	 */
	public void setCheckCode(String checkCode)
	{
		this.checkCode = checkCode;
	}

	/**
	 * @return the payPassStatus
	 */
	public String getPayPassStatus()
	{
		return payPassStatus;
	}

	/**
	 * @param payPassStatus the payPassStatus to set
	 */
	public void setPayPassStatus(String payPassStatus)
	{
		this.payPassStatus = payPassStatus;
	}

	/**
	 * Returns the order id, not an element name, because parse2 stores OrderID through setTagName.
	 */
	@Override
	public String getTagName()
	{
		return orderId;
	}

	public void setMultiSubs(String multiSubs)
	{
		this.multiSubs = multiSubs;
	}
	

	@Override
	public void setTagName(String tagName)
	{
		orderId = tagName;
	}

	/**
	 * @return the smsCodeSwitch
	 */
	public String getSmsCodeSwitch()
	{
		return smsCodeSwitch;
	}

	/**
	 * @param smsCodeSwitch the smsCodeSwitch to set
	 */
	public void setSmsCodeSwitch(String smsCodeSwitch)
	{
		this.smsCodeSwitch = smsCodeSwitch;
	}

	/**
	 * Passes the AllPayWay text to BillingConfig.setAppId and keeps nothing in this object.
	 */
	private void setAllPayWay(String allPayWay)
	{
		BillingConfig.setAppId(allPayWay);
	}
	public void setInputValue(String inputValue)
	{
		this.inputValue = inputValue;
	}
	
	
	/**
	 * These start empty, so their getters return empty strings when the reply lacks the elements.
	 */
	private String  validDate = "";
	private String  tradeId = "";
	/**
	 * @return the validDate
	 */
	public String getValidDate()
	{
		return validDate;
	}
	/**
	 * @param validDate the validDate to set
	 */
	public void setValidDate(String validDate)
	{
		this.validDate = validDate;
	}
	
	/**
	 * @return the tradeId
	 */
	public String getTradeId()
	{
		return tradeId;
	}
	/**
	 * @param tradeId the tradeId to set, ignored when null
	 */
	public void setTradeId(String tradeId)
	{
		if(tradeId != null)
		{
			this.tradeId = tradeId;
		}
	}
	
	/**
	 * The prompt and instruction fields also default to empty strings.
	 */
	private String promptMsg="";
	private String promptUrl="";
	private String instructionUrl="";
	
	//提示信息
	public String getPromptMsg(){
		return promptMsg;
	}
	public void setPromptMsg(String promptMsg){
		this.promptMsg=promptMsg;
	}
	//提示URL
	public String getPromptUrl(){
		return promptUrl;
	}
	
	public void setPromptUrl(String promptUrl){
		this.promptUrl=promptUrl;
	}
	
	/**
	 * @return the instructionUrl
	 */
	public String getInstructionUrl(){
		return instructionUrl;
	}
	/**
	 * @param instructionUrl the instructionUrl to set
	 */
	public void setInstructionUrl(String instructionUrl){
		this.instructionUrl=instructionUrl;
	}
	
	/**
	 * @return the payWapOrder
	 */
	public String getPayWapOrder(){
		return payWapOrder;
	}
	
	/**
	 * @param payWapOrder the payWapOrder to set
	 */
	public void setPayWapOrder(String payWapOrder){
		this.payWapOrder=payWapOrder;
	}

	/**
	 * @return the payCodes
	 */
	public PayState getPayCodes()
	{
		return payCodes;
	}

	/**
	 * DOM-parses the PaycodeInfo fragment into a PayState. Tag lookups are case-sensitive and
	 * cover every descendant. When several type or mobile elements exist, each call overwrites the
	 * previous one, so the last element's id wins.
	 */
	private PayState parseItemList(String itemXml)
    throws IOException, ParserConfigurationException, SAXException {
		
		PayState itemList = new PayState();
        Document doc = null;
        DocumentBuilderFactory factory = null;
        DocumentBuilder builder = null;
        ByteArrayInputStream istream = null;
        istream = new ByteArrayInputStream(itemXml.getBytes());
        factory = DocumentBuilderFactory.newInstance();
        builder = factory.newDocumentBuilder();
        doc = builder.parse(istream);
        Element rootElement=doc.getDocumentElement();
        NodeList typeList=rootElement.getElementsByTagName("type");
        for(int i=0;i<typeList.getLength();i++){
        	Element ele=(Element)typeList.item(i);
        	// A non-numeric or missing id attribute throws NumberFormatException out through
        	// parse2.
        	itemList.setStatus(Integer.valueOf(ele.getAttribute("id")).intValue());
        }
        NodeList mobileList=rootElement.getElementsByTagName("mobile");
        for(int i=0;i<mobileList.getLength();i++){
        	Element ele=(Element)mobileList.item(i);
        	itemList.setPhone(ele.getAttribute("id"));
        }
        NodeList nodelist = rootElement.getElementsByTagName("Item");

        for (int i = 0; i < nodelist.getLength(); i++) {
            String id, value, name;
            Element node = (Element) nodelist.item(i);
            id = node.getAttribute("id");
            name = node.getAttribute("name");
            value = node.getAttribute("value");
        }

        return itemList;
    }
}
