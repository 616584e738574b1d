/*
 * Represents one supplementary service as a numeric code, a display name and a one-byte value, and
 * packs it into two bytes: code, then value. Setting the code by byte or by name keeps the other
 * field in step. It does this through two if-else tables that map the same 20 codes to name
 * constants from SupplementType and SupplementExtType. SupplementType.unPack fills each item
 * through setSupplementNo(byte) and the public supplementValue field, and SupplementType.pack
 * calls pack here for each item. An unknown code leaves the name null, and an unknown name leaves
 * the code at -1.
 */
package com.ixsarex.shlr.acc.dataEntity.other;

import com.ixsarex.shlr.acc.util.UnsignedNumberConvert;
import com.ixsarex.shlr.acc.wrap.msgBody.PublicKeyProcess;

import java.nio.ByteBuffer;

/**
 * 补充业务项。
 */
public class SupplementItem extends PublicKeyProcess {

    /**
     * Tag value for this item type; pack here does not write it, so the packed form holds only the
     * two value bytes.
     */
    public static final short TAG = 0x0443;
    /*
     * 补充业务编码
     */
    private int supplementNo;
    /*
     * 补充业务名称。
     */
    private String supplementName;
    /**
     * 补充业务值。
     **/
    public byte supplementValue;

    /**
     * Bytes in the packed value, one code byte and one value byte, the size packPureValue fills.
     */
    private static int pureLengthThis = 2;
    
    /**
     * The pure length plus 2 bytes, 4 in total; SupplementType.pack multiplies it by the item
     * count to get its own tvLength.
     */
    private static int tvLength = 2 + pureLengthThis;

    /**
     * 转换成byte数组。
     * 
     * @param value
     *        数据对象。
     * @return 转换结果。
     */
    public static byte[] pack(SupplementItem value) {
        ByteBuffer tempBuffer = ByteBuffer.allocate(pureLengthThis);
        // The result comes from packPureValue alone, so it is exactly 2 bytes with no tag in
        // front.
        return packPureValue(value);
    }

    /**
     * 转换成byte数组。
     * 
     * @param value
     *        数据对象。
     * @return 转换结果。
     */
    private static byte[] packPureValue(SupplementItem value) {
        byte[] tempArry = new byte[pureLengthThis];
        // Byte 0 is the stored code turned back into one byte by UnsignedNumberConvert, and byte 1
        // is supplementValue as is; SupplementType.unPack reads them back in the same order.
        tempArry[0] = UnsignedNumberConvert.getSignedByteInBytes(value
                .getSupplementNo());
        tempArry[1] = value.supplementValue;
        return tempArry;
    }

    /**
     * Returns the code as stored, which is -1 after setSupplementNo(String) with a name outside
     * the table.
     */
    public int getSupplementNo() {
        return supplementNo;
    }

    /**
     * 设置服务代码。
     * 
     * @param supplementNo
     *        服务代码。
     */
    public void setSupplementNo(byte supplementNo) {
        // The code field keeps the UnsignedNumberConvert result, while the name lookup gets the
        // raw signed byte and normalises it itself.
        this.supplementNo = UnsignedNumberConvert
                .getUnsignedByteInBytes(supplementNo);
        setSupplementName(supplementNo);
    }

    /**
     * 设置服务代码。
     * 
     * @param supplementName
     *        服务名。
     */
    public void setSupplementNo(String supplementName) {
        // The name is stored as given and the code is looked up from it; a name outside the table
        // gives -1, and a null name throws NullPointerException in the lookup.
        this.supplementName = supplementName;
        this.supplementNo = getSupplementNoBySupplementName(supplementName);
    }

    public String getSupplementName() {
        return supplementName;
    }

    /**
     * 设置补充业务名。
     * 
     * @param serviceCode
     *        补充业务代码。
     */
    private void setSupplementName(byte serviceCode) {
        this.supplementName = getSupplementNameBySupplementNo(serviceCode);
    }

    /**
     * 根据业务代码，获取业务名。
     * 
     * @param supplementNo
     *        业务代码。
     * @return 业务名。
     */
    private String getSupplementNameBySupplementNo(int supplementNo) {
        // Stays null for any code not listed below.
        String name = null;
        // A byte argument above 0x7F arrives negative: 0xE1 comes in as -31, and -31 + 256 = 225 =
        // 0xE1, so the comparisons below see the unsigned code.
        if (supplementNo < 0) {
            supplementNo = supplementNo + 256;
        }
        if (supplementNo == 0x11) {
            name = SupplementType.BUSINESS_NAME_SUP_CALL_SHOW;
        } else if (supplementNo == 0x12) {
            name = SupplementType.BUSINESS_NAME_SUP_CALL_LIMIT_SHOW;
        } else if (supplementNo == 0x21) {
            name = SupplementType.BUSINESS_NAME_SUP_FWD;
        } else if (supplementNo == 0x29) {
            name = SupplementType.BUSINESS_NAME_SUP_FWD_BUSY;
        } else if (supplementNo == 0x2A) {
            name = SupplementType.BUSINESS_NAME_SUP_FWD_NORESPONSE;
        } else if (supplementNo == 0x2B) {
            name = SupplementType.BUSINESS_NAME_SUP_FWD_NOTOUCH;
        } else if (supplementNo == 0x31) {
            name = SupplementType.BUSINESS_NAME_SUP_CALL_FWD;
        } else if (supplementNo == 0x41) {
            name = SupplementType.BUSINESS_NAME_SUP_WAIT_CALLED;
        } else if (supplementNo == 0x51) {
            name = SupplementType.BUSINESS_NAME_SUP_THREE_CALL;
        } else if (supplementNo == 0xE1) {
            name = SupplementType.BUSINESS_NAME_SUP_CALL_LIMIT_OVERSTEP;
        } else if (supplementNo == 0xE2) {
            name = SupplementType.BUSINESS_NAME_SUP_TIMEOUT_HOTLINE;
        } else if (supplementNo == 0xE3) {
            name = SupplementType.BUSINESS_NAME_SUP_SHORTNUMBER;
        } else if (supplementNo == 0xE4) {
            name = SupplementType.BUSINESS_NAME_SUP_LIMIT_CALL;
        } else if (supplementNo == 0xE5) {
            name = SupplementType.BUSINESS_NAME_SUP_KEEP_DISTROUBLE;
        } else if (supplementNo == 0xEA){
        	name=SupplementType.BUSINESS_NAME_SUP_CONFERENCE_CALL;
        }
    	else if (supplementNo == 0xED) {
            name = SupplementType.BUSINESS_NAME_SUP_GROUP_USER;
        } else if (supplementNo == 0xEF) {
            name = SupplementType.BUSINESS_NAME_SUP_INSTANCEHOTLINE;
        } else if (supplementNo == 0xF6) {
            name = SupplementType.BUSINESS_NAME_SUP_ONE_CALL_TOW_RING;
        } else if (supplementNo == 0xF7) {
            // Codes 0xF7 and 0xF5 take their names from SupplementExtType; neither name is in
            // SupplementType.SUP_SERVICE.
            name = SupplementExtType.BUSINESS_NAME_SUP_MissCallNotify;
        } else if (supplementNo == 0xF5) {
            name = SupplementExtType.BUSINESS_NAME_SUP_BELL;
        }
        return name;
    }

    /**
     * 根据业务名，获取业务代码。
     * 
     * @param supplementName
     *        业务名。
     * @return 业务代码。
     */
    private int getSupplementNoBySupplementName(String supplementName) {
        // Stays -1 when no branch matches, a value outside every code in the table.
        int supplementNo = -1;
        // Branches are tested in order with equals, so if two resource strings resolved to the
        // same text the earlier code would win; a null name throws NullPointerException here.
        if (supplementName.equals(SupplementType.BUSINESS_NAME_SUP_CALL_SHOW)) {
            supplementNo = 0x11;
        } else if (supplementName
                .equals(SupplementType.BUSINESS_NAME_SUP_CALL_LIMIT_SHOW)) {
            supplementNo = 0x12;
        } else if (supplementName.equals(SupplementType.BUSINESS_NAME_SUP_FWD)) {
            supplementNo = 0x21;
        } else if (supplementName
                .equals(SupplementType.BUSINESS_NAME_SUP_FWD_BUSY)) {
            supplementNo = 0x29;
        } else if (supplementName
                .equals(SupplementType.BUSINESS_NAME_SUP_FWD_NORESPONSE)) {
            supplementNo = 0x2A;
        } else if (supplementName
                .equals(SupplementType.BUSINESS_NAME_SUP_FWD_NOTOUCH)) {
            supplementNo = 0x2B;
        } else if (supplementName
                .equals(SupplementType.BUSINESS_NAME_SUP_CALL_FWD)) {
            supplementNo = 0x31;
        } else if (supplementName
                .equals(SupplementType.BUSINESS_NAME_SUP_WAIT_CALLED)) {
            supplementNo = 0x41;
        } else if (supplementName
                .equals(SupplementType.BUSINESS_NAME_SUP_THREE_CALL)) {
            supplementNo = 0x51;
        } else if (supplementName
                .equals(SupplementType.BUSINESS_NAME_SUP_CALL_LIMIT_OVERSTEP)) {
            supplementNo = 0xE1;
        } else if (supplementName
                .equals(SupplementType.BUSINESS_NAME_SUP_TIMEOUT_HOTLINE)) {
            supplementNo = 0xE2;
        } else if (supplementName
                .equals(SupplementType.BUSINESS_NAME_SUP_SHORTNUMBER)) {
            supplementNo = 0xE3;
        } else if (supplementName
                .equals(SupplementType.BUSINESS_NAME_SUP_LIMIT_CALL)) {
            supplementNo = 0xE4;
        } else if (supplementName
                .equals(SupplementType.BUSINESS_NAME_SUP_KEEP_DISTROUBLE)) {
            supplementNo = 0xE5;
        } else if (supplementName
                .equals(SupplementType.BUSINESS_NAME_SUP_CONFERENCE_CALL)){
        	supplementNo = 0xEA;
        }
    	else if (supplementName
                .equals(SupplementType.BUSINESS_NAME_SUP_GROUP_USER)) {
            supplementNo = 0xED;
        } else if (supplementName
                .equals(SupplementType.BUSINESS_NAME_SUP_INSTANCEHOTLINE)) {
            supplementNo = 0xEF;
        }
 else if (supplementName
                .equals(SupplementType.BUSINESS_NAME_SUP_ONE_CALL_TOW_RING)) {
            supplementNo = 0xF6;
        } else if (supplementName
                .equals(SupplementExtType.BUSINESS_NAME_SUP_MissCallNotify)) {
            supplementNo = 0xF7;
        } else if (supplementName
                .equals(SupplementExtType.BUSINESS_NAME_SUP_BELL)) {
            supplementNo = 0xF5;
        }
        return supplementNo;
    }

    /**
     * Both lengths are static constants shared by all items; SupplementType.pack reads them to
     * size its buffer.
     */
    public static int getPureLength() {
        return pureLengthThis;
    }
    
    public static int getTvLength() {
        return tvLength;
    }

    @Override
    public boolean equals(Object newObj) {
        // Equal only for another SupplementItem with the same code and value; the name is not
        // compared.
        if(newObj instanceof SupplementItem
                && this.supplementNo==(short)(((SupplementItem) newObj).supplementNo)
                && this.supplementValue== ((SupplementItem) newObj).supplementValue) {
            return true;
        }else {
            return false;
        }
    }
    
    @Override
    public int hashCode() {
        // Sums the hashes of code and value, the same two fields equals compares, so equal items
        // hash alike.
        return Integer.valueOf(this.supplementNo).hashCode()
                +Byte.valueOf(this.supplementValue).hashCode();
    }
    
}
