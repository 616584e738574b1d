/*
 * Encodes and decodes a two-byte business entry: a switch byte followed by an attribute byte. pack
 * writes only those two bytes and no tag. unPack reads them back in the same order, then sets
 * businessType from the tag the caller passes. equals and hashCode use only the two bytes, so two
 * entries decoded under different tags but with equal bytes are equal.
 */
package com.ixsarex.shlr.acc.dataEntity.other;

import com.ixsarex.shlr.acc.persistent.Constant;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.compositeType.CommonEntity;
import com.ixsarex.shlr.acc.wrap.msgBody.PublicKeyProcess;

import java.nio.ByteBuffer;

public class BaseBusiness extends PublicKeyProcess  {

    public String businessType;

    public byte switchs;

    public byte attribute;

    /**
     * Two bytes of value: switchs then attribute.
     */
    public final static int pureLength = 2;

    public final static int tvLength = 1 * 4;

    /**
     * The TAG argument is not written, so the result is always exactly the two value bytes.
     */
    public static byte[] pack(BaseBusiness key , short TAG){
        ByteBuffer tempBuffer = ByteBuffer.allocate(pureLength);

        tempBuffer.put(packPureValue(key));

        return tempBuffer.array();
    }

    private static byte[] packPureValue(BaseBusiness value){
        byte[] baseBusiness = new byte[2];

        baseBusiness[0] = value.switchs;
        baseBusiness[1] = value.attribute;

        return baseBusiness;
    }

    /**
     * Consumes exactly two bytes from the current position of bodyBuffer and throws
     * BufferUnderflowException if fewer remain.
     */
    public static BaseBusiness unPack(ByteBuffer bodyBuffer , short tag){
        BaseBusiness baseBusiness = new BaseBusiness();

        baseBusiness.switchs = bodyBuffer.get();
        baseBusiness.attribute = bodyBuffer.get();

        setBusinessType(baseBusiness , tag);

        return baseBusiness;
    }

    /**
     * Maps one of four CommonEntity tags to its Constant business name; any other tag leaves an
     * empty string rather than null.
     */
    private static void setBusinessType(BaseBusiness baseBusiness , short tag){
        switch (tag) {
            case CommonEntity.BEARTYPE: baseBusiness.businessType = Constant.BEAR_BUSINESS ; break;
            case CommonEntity.DATATYPE: baseBusiness.businessType = Constant.DATA_BUSINESS ; break;
            case CommonEntity.SMTYPE: baseBusiness.businessType = Constant.SHORTMESSAGE_BUSINESS ; break;
            case CommonEntity.VOICETYPE: baseBusiness.businessType = Constant.VOICE_BUSINESS ; break;
            default : baseBusiness.businessType = ""; break;
        }
    }


    public boolean equals(Object newObj) {
        if (newObj instanceof BaseBusiness) {
            if (this.switchs == ((BaseBusiness) newObj).switchs && 
                    this.attribute == ((BaseBusiness) newObj).attribute) {
                return true;
            }   else
                return false;
        } else  {
            return false;
        }
    }

    public int hashCode() {
        return (Byte.valueOf(switchs).hashCode() + 
                Byte.valueOf(attribute).hashCode());
    }

}
