/*
 * Holds one subscriber record as plain fields with getters and setters, and turns its coded
 * terminal type, terminal status byte and service-type string into display text through Constant
 * and ResTools resource strings. getTableViewObject collects uid, pid, phone number and those
 * three decoded names as one six-column row for a query table. Some setters normalise input: an
 * all-F phone number becomes a single space, rid is stored as an unsigned 16-bit number, and
 * terminal type and state are parsed from any object's string form. Two records count as equal
 * when their uid strings match.
 */
package com.ixsarex.shlr.acc.util;

import com.ixsarex.shlr.acc.persistent.Constant;
import com.ixsarex.shlr.acc.ui.util.BusinessType;
import com.ixsarex.shlr.model.AppContext;

public class UserInfo
{
    private String uid;

    private String pid;

    private String telNo;

    private byte[] voiceType;

    private byte[] smType;

    private byte[] bearType;

    private byte[] dataType;

    private byte[] bdataType;

    private byte telminalType;

    private String rid;

    private byte callauthType;

    private byte smsauthType;

    private byte twinFlag;

    private byte userInfo;

    private byte prepayind;

    private String createDate;

    private byte terminalstate;

    private String servingssid;

    private String servinglai;

    private String bscid;

    private String bsid;

    private String lastregdate;

    private String regdate;

    private String VoSerOrDataType;

    @Override
    public boolean equals(Object obj)
    {
	if (obj instanceof UserInfo)
	{
	    UserInfo tmp = (UserInfo) obj;
	    if (this.getuid().equals(tmp.getuid()))
		return true;
	    else
		return false;
	}
	else
	    return false;

    }

    /**
     * Codes 1 to 0x10, 0x20 to 0x22, 0x30 to 0x32 and 0xFF map to Constant names; 0xFF is compared
     * as the signed byte -1, and any other code gives the typeUnknown resource string.
     */
    public static String getTerminalTypeName(byte type)
    {
	if (type == 1)
	    return Constant.TerminalType_Card_Hs;
	else if (type == 2)
	    return Constant.TerminalType_Card_Pst;
	else if (type == 3)
	    return Constant.TerminalType_Card_Fst;
	else if (type == 4)
	    return Constant.TerminalType_NoCard_Hs;
	else if (type == 5)
	    return Constant.TerminalType_NoCard_Pst;
	else if (type == 6)
	    return Constant.TerminalType_NoCard_Fst;
	else if (type == 7)
	    return Constant.TerminalType_Riad;
	else if (type == 8)
	    return Constant.TerminalType_Modem;
	else if (type == 9)
	    return Constant.TerminalType_Pcmcia;
	else if (type == 0x0A)
	    return Constant.TerminalType_Broad_Hs;
	else if (type == 0x0B)
	    return Constant.TerminalType_Z_Mode;
	else if (type == 0x0C)
	    return Constant.TerminalType_Broad_PST;
	else if (type == 0x0D)
	    return Constant.TerminalType_Broad_AMT;
	else if (type == 0x0E)
	    return Constant.TerminalType_DTU;
	else if (type == 0x0F)
	    return Constant.TerminalType_E68;
	else if (type == 0x10)
	    return Constant.TerminalType_Wirless_PST;
	else if (type == 0x20)
	    return Constant.TerminalType_IPTel;
	else if (type == 0x21)
	    return Constant.TerminalType_SAG_IPTel;
	else if (type == 0x22)
	    return Constant.TerminalType_GTS_PHONE;
	else if (type == (byte) 0xFF)
	    return Constant.TerminalType_NoCard;
	else if (type == 0x30)
	    return Constant.TerminalType_ClanMobile;
	else if (type == 0x31)
	    return Constant.TerminalType_ClanVehicleTerrace;
	else if (type == 0x32)
	    return Constant.TerminalType_ClanDispatchingDesk;
	else
	    return ResTools.getString("typeUnknown");
    }

    //begin:java到界面显示终端状态转换标准
    public static String getTerminalStatusName(byte type)
    {
	// The byte is decoded in two independent parts, the high bits in part 1 and the low three bits
	// in part 2, and typeUnknown is returned only when both come back empty.
	String statusPart1 = getTerminalStatusName_part1(type);
	String statusPart2 = getTerminalStatusName_part2(type);
	if ((statusPart1 + statusPart2).equals(""))
	{
	    return ResTools.getString("typeUnknown");
	}
	else if (statusPart1.equals(""))
	{	
	    return statusPart2;
	}
	else if (statusPart2.equals(""))
	{
	    return statusPart1;
	}
	else
	{
	    // Example 0x81 with the activation flag supported: bit 7 set gives USER_STATUS_OWE, bits
	    // 6-5 zero give NORMAL_BUSINESS, bit 4 zero gives ACTIVE, low bits 1 give ACCOUNT, joined
	    // by commas.
	    return statusPart1 + "," + statusPart2;
	}
    }

    private static String getTerminalStatusName_part1(byte type)
    {
	String status = "";
	// The byte is sign-extended when shifted, so a negative byte gives -1 after >> 7; masking with
	// 0x01 keeps just bit 7.
	byte typeTemp = (byte) ((type >> 7) & 0x01);
	if (typeTemp == 0)
	    status += Constant.USER_STATUS_NORMAL_COST;
	else if (typeTemp == 1)
	    status += Constant.USER_STATUS_OWE;

	// Bits 6 and 5 give the business state; the value 3 has no case and appends nothing.
	typeTemp = (byte) ((type >> 5) & 0x03);
	if (typeTemp == 0)
	{
	    status += "," + Constant.USER_STATUS_NORMAL_BUSINESS;
	}
	else if (typeTemp == 1)
	{
	    status += "," + Constant.USER_STATUS_STOP_MACHINE;
	}
	else if (typeTemp == 2)
	{
	    status += "," + Constant.USER_STATUS_DROP_BANDWIDTH;
	}
	// Bit 4 is read only when the application context supports the activation flag; 0 means active
	// and 1 not active.
	if (AppContext.getInstance().isSupportActiveFlag())// 激活标志
	{
	    typeTemp = (byte) ((type >>> 4) & 0x01);
	    if (typeTemp == 0)
	    {
		status += "," + Constant.USER_STATUS_ACTIVE;
	    }
	    else
	    {
		status += "," + Constant.USER_STATUS_NOT_ACTIVE;
	    }
	}
	return status;
    }

    private static String getTerminalStatusName_part2(byte type)
    {
	// Only the low three bits count; values 3 to 7 return an empty string, so the caller shows
	// part 1 alone.
	byte type02 = (byte) (type & 0x07);
	if (type02 == 0x00)
	{
	    return Constant.USER_STATUS_UNACCOUNT;
	}
	else if (type02 == 0x01)
	{
	    return Constant.USER_STATUS_ACCOUNT;
	}
	else if (type02 == 0x02)
	{
	    return Constant.USER_STATUS_BURNING_UNACCOUNT;
	}
	return "";
    }

    //end:java到界面显示终端状态转换标准

    public static String getVoSerOrDataTypeName(String type)
    {
	// Voice, data and data-team labels are appended in that order when BusinessType reports them,
	// and userBusinessType0 is used only when none of the three is set.
	BusinessType businessType = new BusinessType(type);
	StringBuffer bussType = new StringBuffer();
	// Counts labels already written so each later label gets a leading comma, e.g. voice plus data
	// team gives "label1,label4".
	int num = 0;
	if (!businessType.isDataTeam() && !businessType.isData() && !businessType.isVoice())
	{
	    bussType.append(ResTools.getString("userBusinessType0"));
	}
	else
	{
	    if (businessType.isVoice())
	    {
		bussType.append(ResTools.getString("userBusinessType1"));
		num++;
	    }
	    if (businessType.isData())
	    {
		if (num > 0)
		{
		    bussType.append("," + ResTools.getString("userBusinessType2"));
		}
		else
		{
		    bussType.append(ResTools.getString("userBusinessType2"));
		}
		num++;
	    }
	    if (businessType.isDataTeam())
	    {
		if (num > 0)
		{
		    bussType.append("," + ResTools.getString("userBusinessType4"));
		}
		else
		{
		    bussType.append(ResTools.getString("userBusinessType4"));
		}
	    }
	}
	return bussType.toString();
    }

    /**
     * 用于构建查询表格的Object
     */
    public Object[] getTableViewObject()
    {
	// Filled in fixed order by the post-incremented index i, which reaches exactly 6 at the end.
	Object objects[] = new Object[6];
	int i = 0;
	objects[i++] = this.getuid();
	objects[i++] = this.getpid();
	objects[i++] = this.gettelNo();
	// The raw terminal type and state bytes are shown as decoded names rather than numbers.
	byte tmp = this.gettelminalType();
	objects[i++] = UserInfo.getTerminalTypeName(tmp);
	tmp = this.getterminalState();
	objects[i++] = UserInfo.getTerminalStatusName(tmp);
	String serviceType = this.getVoSerOrDataType();
	objects[i++] = UserInfo.getVoSerOrDataTypeName(serviceType);
	return objects;
    }

    public String getuid()
    {
	return uid;
    }

    public void setuid(String uid)
    {
	this.uid = uid;
    }

    public String getpid()
    {
	return pid;
    }

    public void setpid(String pid)
    {
	this.pid = pid;
    }

    public String gettelNo()
    {
	return telNo;
    }

    public void settelNo(String telno)
    {
	// The all-F value is shown as a single space instead; telno must not be null because
	// equalsIgnoreCase is called on it.
	telNo = (telno.equalsIgnoreCase("FFFFFFFFFFFFFFFF")) ? " " : telno;
    }

    public byte[] getvoiceType()
    {
	return voiceType;
    }

    public void setvoiceType(byte[] voicetype)
    {
	voiceType = voicetype;
    }

    public byte[] getsmType()
    {
	return smType;
    }

    public void setsmType(byte[] smtype)
    {
	smType = smtype;
    }

    public byte[] getbearType()
    {
	return bearType;
    }

    public void setbearType(byte[] beartype)
    {
	bearType = beartype;
    }

    public byte[] getdataType()
    {
	return dataType;
    }

    public void setdataType(byte[] datatype)
    {
	dataType = datatype;
    }

    public byte[] getbdataType()
    {
	return bdataType;
    }

    public void setbdataType(byte[] bdatatype)
    {
	bdataType = bdatatype;
    }

    public byte gettelminalType()
    {
	return telminalType;
    }

    public void settelminalType(Object telminalType)
    {
	// Any object is accepted and its toString is parsed as a decimal byte, so non-numeric text or
	// values outside -128..127 throw NumberFormatException.
	this.telminalType = Byte.parseByte(telminalType.toString());
    }

    public String getrid()
    {
	// 65535 is hidden as empty and the stored rid is overwritten too, so later calls also return
	// empty; setrid must have run before this is called.
	if (rid.equalsIgnoreCase("65535"))
	    rid = "";

	return rid;
    }

    public void setrid(String id)
    {

	// Negative ids are shifted into the unsigned range, e.g. -1 becomes 65535, which getrid then
	// shows as empty.
	int tInt = Integer.parseInt(id);

	if (tInt < 0)
	    tInt += 65536;

	rid = tInt + "";
    }

    public byte getcallauthType()
    {
	return callauthType;
    }

    public void setcallauthType(byte type)
    {
	callauthType = type;
    }

    public byte getsmsauthType()
    {
	return smsauthType;
    }

    public void setsmsauthType(byte type)
    {
	smsauthType = type;
    }

    public byte gettwinFlag()
    {
	return twinFlag;
    }

    public void settwinFlag(byte twinflag)
    {
	twinFlag = twinflag;
    }

    public byte getuserInfo()
    {
	return userInfo;
    }

    public void setuserInfo(byte userinfo)
    {
	userInfo = userinfo;
    }

    public byte getprepayind()
    {
	return prepayind;
    }

    public void setprepayind(byte prepay)
    {
	prepayind = prepay;
    }

    public String getcreateDate()
    {
	return createDate;
    }

    public void setcreateDate(String createdate)
    {
	createDate = createdate;
    }

    public byte getterminalState()
    {
	return terminalstate;
    }

    public void setterminalState(Object terminal)
    {
	// Parsed like the terminal type; the byte is later split into bit fields by
	// getTerminalStatusName.
	terminalstate = Byte.parseByte(terminal.toString());
    }

    public String getservingssid()
    {
	return servingssid;
    }

    public void setservingssid(String serving)
    {
	servingssid = serving;
    }

    public String getservinglai()
    {
	return servinglai;
    }

    public void setservinglai(String serving)
    {
	servinglai = serving;
    }

    public String getbscid()
    {
	return bscid;
    }

    public void setbscid(String bsc)
    {
	bscid = bsc;
    }

    public String getbsid()
    {
	return bsid;
    }

    public void setbsid(String bsc)
    {
	bsid = bsc;
    }

    public String getlastregdate()
    {
	return lastregdate;
    }

    public void setlastregdate(String lastreg)
    {
	lastregdate = lastreg;
    }

    public String getregdate()
    {
	return regdate;
    }

    public void setregdate(String reg)
    {
	regdate = reg;
    }

    public String getVoSerOrDataType()
    {
	return VoSerOrDataType;
    }

    /**
     * 设置业务类型(语音，数据，团队)
     * @param voSerOrDataType
     */
    public void setVoSerOrDataType(String voSerOrDataType)
    {
	// The string is only stored here; BusinessType parses it later when the table row is built.
	VoSerOrDataType = voSerOrDataType;
    }
}
