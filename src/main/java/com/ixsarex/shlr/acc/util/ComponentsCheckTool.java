/*
 * Validates SWT input widgets before their values are used. Each check reads the widget text and
 * applies its rules in order. At the first rule that fails, it shows a localized warning through
 * AccUtil, puts focus back on the control and returns false; otherwise it returns true. Hex id
 * fields only have to be non-empty, while decimal context and group numbers must lie between 1 and
 * 65534. Template combos are range-checked through their data, and descriptions are limited by
 * encoded byte length. check_rtpl can also ask the user to confirm a value of 0.
 */
package com.ixsarex.shlr.acc.util;

import com.ixsarex.shlr.acc.ui.custom.numberinput.HexNumberComposite;
import com.ixsarex.shlr.acc.ui.custom.numberinput.NumberComposite;

import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Text;

public final class ComponentsCheckTool 
{
	public static boolean check_uid(HexNumberComposite uidObj)
	{
		// UID and PID use fixed labels while the anchor id uses a localized one, and the label is
		// put in front of the warning text.
		return check_HexNumberComposite(uidObj,"UID");
	}	
	
	public static boolean check_pid(HexNumberComposite pidObj)
	{
		return check_HexNumberComposite(pidObj,"PID");
	}	
	
	public static boolean check_AnchorID(HexNumberComposite uidObj)
	{
	    return check_HexNumberComposite(uidObj,ResTools.getString("str_achor_id"));
	}
	
    public static boolean check_HexNumberComposite(HexNumberComposite hexNumberCompositeObj,String objName) 
    {
        String idS = hexNumberCompositeObj.getText();
        // Only emptiness decides the result, and because the text is not trimmed before this test,
        // text of only spaces passes.
        if(idS==null||idS.equals("")){
            AccUtil.showWarnningDialog(objName+ResTools.getString("info_warrn30"));
            hexNumberCompositeObj.getControlText().setFocus();
            return false;
        }
        idS = AccUtil.removeZeroAtFrontOfString(idS.trim());
        if(idS==null||idS.equals(""))
        	idS = "0";
        return true;
    }
    
    public static boolean check_ctx(NumberComposite ctxObj)
    {
        String ctxS=ctxObj.getText();
    	if(ctxS==null||ctxS.trim().equals(""))
    	{
    		AccUtil.showWarnningDialog(ResTools.getString("info_warrn32"));
            ctxObj.getControlText().setFocus();
            return false;
    	}    		
    	// The text is read as decimal. Non-numeric text throws NumberFormatException.
    	int ctx=Integer.parseInt(AccUtil.removeZeroAtFrontOfString(ctxS.trim()));
		// 0X0001 to 0XFFFE is 1 to 65534 in decimal, so input "0" or "65535" gets the warning.
		if (ctx < 0X0001 || ctx > 0XFFFE) 
		{
    		AccUtil.showWarnningDialog(ResTools.getString("info_warrn33"));
            ctxObj.getControlText().setFocus();
            return false;
		} 
		return true;
    }
    
    public static boolean check_ctx_hex(HexNumberComposite ctxObj)
    {
        return check_HexNumberComposite(ctxObj,ResTools.getString("label_group_num"));
    }

    public static boolean check_group(NumberComposite groupObj)
    {
        String groupidS=groupObj.getText();
    	if(groupidS==null||groupidS.trim().equals(""))
    	{
    		AccUtil.showWarnningDialog(ResTools.getString("info_warrn34"));
            groupObj.getControlText().setFocus();
            return false;
    	}
    	int groupid = Integer.parseInt(AccUtil.removeZeroAtFrontOfString(groupidS.trim()));
		// Same decimal 1 to 65534 range as check_ctx, with the same exception for non-numeric
		// input.
		if (groupid < 0X0001 || groupid > 0XFFFE) {
    		AccUtil.showWarnningDialog(ResTools.getString("info_warrn35"));
            groupObj.getControlText().setFocus();
            return false;
		}        
        return true;
    }    
    
    public static boolean check_telNo(NumberComposite telObj)
    {
        String telNoS=telObj.getText();
        if(telNoS == null || telNoS.trim().equals(""))
        {
        	AccUtil.showWarnningDialog(ResTools.getString("info_warrn36"));
        	telObj.getControlText().setFocus();
            return false;
        }
        // The length is counted before trimming, so "12" fails and "123" passes.
        if(telNoS.length() < 3)
        {
            AccUtil.showWarnningDialog(ResTools.getString("info_warrn37"));
            telObj.getControlText().setFocus();
            return false;        	
        }
        return true;
    }    
    
    public static boolean check_sameTel(NumberComposite telNO, String telNOI)
    {
    	// Compares the trimmed field text with telNOI exactly, and telNOI itself is not trimmed.
    	if(!telNO.getText().trim().equals(telNOI))
    	{
            AccUtil.showWarnningDialog(ResTools.getString("info_warrnw1"));
            telNO.getControlText().setFocus();
            return false;        			
    	}
    	return true;
    }

    public static boolean check_utpl(HexNumberComposite utplObj)
    {
        String utplS = utplObj.getText();
        if(utplS == null||utplS.trim().equals(""))
        {
        	AccUtil.showWarnningDialog(ResTools.getString("info_warrn38"));
        	utplObj.getControlText().setFocus();
            return false;        	
        }
        // The text is parsed as hexadecimal without trimming. "00FF" passes as 255, while "0" and
        // "FFFF" are rejected. Non-hex text or surrounding spaces throw NumberFormatException.
        int utpl = Integer.parseInt(AccUtil.removeZeroAtFrontOfString(utplS),16);
        if(utpl == 0x00 || utpl == 0xFFFF)
        {
        	AccUtil.showWarnningDialog(ResTools.getString("info_warrn39"));
        	utplObj.getControlText().setFocus();
        	return false;        	
        }
        return true;
    }
    
    
    public static boolean check_rtpl(Combo rtplObj)
    {
        String rtplS = rtplObj.getText();
        if(rtplS == null||rtplS.trim().equals(""))
        {
        	AccUtil.showWarnningDialog(ResTools.getString("info_warrn40"));
        	rtplObj.setFocus();
            return false;        	
        }     
        
        // Combo items can carry data keyed by their displayed text. If such data exists, that
        // value is checked; otherwise the trimmed text is checked.
        rtplS=(String) rtplObj.getData(rtplS);
        if(rtplS==null)
    		rtplS=rtplObj.getText().trim();
        
        // Accepts 0 to 255, and the valueOf calls run only when PublicUtil.isInt has returned
        // true.
        if(!PublicUtil.isInt(rtplS)||Integer.valueOf(rtplS)>0Xff||Integer.valueOf(rtplS)<0){
            AccUtil.showWarnningDialog(ResTools.getString("info_warrn87"));       
            rtplObj.setFocus();
            return false;           
        }
        // Zero passes only if the user confirms it; declining refocuses the combo and fails the
        // check.
        if(Integer.valueOf(rtplS) == 0)
        { 
        	if(!AccUtil.showComfirmDialog(ResTools.getString("info_warrn43")))
            {
        		rtplObj.setFocus();
        		return false;
            }        	
        }

        return true;
    }
    
    public static boolean check_description(Text descriptionObj)
    {
        String des = descriptionObj.getText();
        // getBytes uses the platform default charset, so the 32-byte limit allows fewer Chinese
        // characters than ASCII ones, for example 10 in UTF-8 or 16 in GBK.
        if(des.getBytes().length>32)
        {
        	AccUtil.showWarnningDialog(ResTools.getString("info_warrn44"));
        	descriptionObj.setFocus();
        	return false;
        }
        return true;
    }
    
    public static boolean check_shortNumber(NumberComposite shortNumberObj)
    {
    	
		// Only presence is checked here; there is no format or range rule.
		if(shortNumberObj.getText() == null||shortNumberObj.getText().trim().equals(""))
		{
			AccUtil.showWarnningDialog(ResTools.getString("info_warrn45"));
			shortNumberObj.getControlText().setFocus();
			return false;
		}
    	return true;
    }
    
    public static boolean check_bwlisttpl(Combo templateObj)
    {
        String idStr = templateObj.getText();
        
        //判断是否为空，数据类型，范围
        if(idStr == null||idStr.trim().equals(""))
        {
        	AccUtil.showWarnningDialog(ResTools.getString("PLEASE_SELECT_BWLIST_TEMPLATE"));
        	templateObj.setFocus();
            return false;        	
        }     
        
        // Uses the same combo data lookup as check_rtpl.
        idStr=(String) templateObj.getData(idStr);
        if(idStr==null)                    
            idStr=templateObj.getText().trim();
        
        // Here the accepted range is 0 to 100 rather than 0 to 255.
        if(!PublicUtil.isInt(idStr)||Integer.valueOf(idStr)>100||Integer.valueOf(idStr)<0){
            AccUtil.showWarnningDialog(ResTools.getString("BWLIST_TEMPLATE_ID_OUT_OF_RANGE"));
            
            templateObj.setFocus();
            return false;           
        }        

        return true;
    }
}
