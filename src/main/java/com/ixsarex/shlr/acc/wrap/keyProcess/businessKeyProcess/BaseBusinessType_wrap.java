/*
 * Converts a BaseBusiness to and from its two wire bytes. pack writes switchs and then attribute.
 * unPack reads those two bytes back in the same order from the caller's buffer, then sets
 * businessType from the tag the caller passes in. The tag selects one of four Constant business
 * types, and any other tag leaves businessType as an empty string.
 */
package com.ixsarex.shlr.acc.wrap.keyProcess.businessKeyProcess;

import com.ixsarex.shlr.acc.dataEntity.other.BaseBusiness;
import com.ixsarex.shlr.acc.persistent.Constant;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.compositeType.CommonEntity;
import com.ixsarex.shlr.acc.wrap.msgBody.PublicKeyProcess;

import java.nio.ByteBuffer;

/**
 * 基本业务控制
 * 
 */
public class BaseBusinessType_wrap extends PublicKeyProcess {

    public static final int pureLength = 2;

    /**
     * Two more than pureLength, leaving room for a 2-byte tag in front of the value; pack itself
     * returns only the pureLength value bytes.
     */
    public static final int tvLength = 2 + pureLength;

    public static byte[] pack(BaseBusiness key, short TAG) {
        ByteBuffer tempBuffer = ByteBuffer.allocate(pureLength);
        tempBuffer.put(packPureValue(key));
        return tempBuffer.array();
    }

    private static byte[] packPureValue(BaseBusiness value) {
        byte[] baseBusiness = new byte[2];
        baseBusiness[0] = value.switchs;
        baseBusiness[1] = value.attribute;
        return baseBusiness;
    }

    /**
     * Consumes exactly two bytes from the buffer's current position; the tag is not read here but
     * arrives as a parameter.
     */
    public static BaseBusiness unPack(ByteBuffer bodyBuffer, short tag) {
        BaseBusiness baseBusiness = new BaseBusiness();
        baseBusiness.switchs = bodyBuffer.get();
        baseBusiness.attribute = bodyBuffer.get();
        setBusinessType(baseBusiness, tag);
        return baseBusiness;
    }

    private static void setBusinessType(BaseBusiness baseBusiness, short tag) {
        switch (tag) {
            case CommonEntity.BEARTYPE:
                baseBusiness.businessType = Constant.BEAR_BUSINESS;
                break;
            case CommonEntity.DATATYPE:
                baseBusiness.businessType = Constant.DATA_BUSINESS;
                break;
            case CommonEntity.VOICETYPE:
                baseBusiness.businessType = Constant.VOICE_BUSINESS;
                break;
            case CommonEntity.SMTYPE:
                baseBusiness.businessType = Constant.SHORTMESSAGE_BUSINESS;
                break;
            default:
                baseBusiness.businessType = "";
                break;
        }
    }
}
