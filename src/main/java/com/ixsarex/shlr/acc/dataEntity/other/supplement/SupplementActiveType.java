/*
 * Encodes and decodes a one-byte registration status for a supplementary service, either bare or
 * preceded by a 2-byte tag written through orderShort. unPack reads the status byte and then
 * records a display name for the tag. That name goes into a static field shared by every instance,
 * so getSupplementActiveTypeName reports the name from the latest unPack call, whichever object it
 * built. Equality and hashing depend only on the status byte.
 */
package com.ixsarex.shlr.acc.dataEntity.other.supplement;

import com.ixsarex.shlr.acc.dataEntity.other.SupplementType;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.byteType.Byte_Wrap;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.compositeType.CommonEntity;
import com.ixsarex.shlr.acc.wrap.msgBody.PublicKeyProcess;

import java.nio.ByteBuffer;

public class SupplementActiveType extends PublicKeyProcess {
    public byte regStatus;
    /**
     * Written only by setSupplementActiveName; it is empty until the first unPack and after any
     * tag other than the two known ones.
     */
    private static String supplementActiveTypeName = "";
    // value长度
    public static final int pureLength = 1;
    // 这个Value加上tag的长度
    public static final int tvLength = pureLength + 2;

    public static byte[] pack(SupplementActiveType key, short TAG) {
        ByteBuffer tempBuffer = ByteBuffer.allocate(tvLength);
        tempBuffer.put(orderShort(TAG));
        tempBuffer.put(packPureValue(key));
        return tempBuffer.array();
    }

    public static byte[] pack(SupplementActiveType key) {
        ByteBuffer tempBuffer = ByteBuffer.allocate(pureLength);
        tempBuffer.put(packPureValue(key));
        return tempBuffer.array();
    }

    private static byte[] packPureValue(SupplementActiveType value) {
        byte[] supplementActive = new byte[pureLength];
        supplementActive[0] = value.regStatus;
        return supplementActive;
    }

    /**
     * Same layout as the object overload, for callers holding only the raw status byte; e.g.
     * status 0x02 with a tag gives three bytes, the two tag bytes then 0x02.
     */
    public static byte[] pack(byte key, short TAG) {
        ByteBuffer tempBuffer = ByteBuffer.allocate(tvLength);
        tempBuffer.put(orderShort(TAG));
        tempBuffer.put(packPureValue(key));
        return tempBuffer.array();
    }

    private static byte[] packPureValue(byte value) {
        byte[] supplementActive = new byte[pureLength];
        supplementActive[0] = value;
        return supplementActive;
    }

    public static SupplementActiveType unPack(ByteBuffer bodyBuffer, short tag) {
        SupplementActiveType supplementActive = new SupplementActiveType();
        supplementActive.regStatus = Byte.valueOf(Byte_Wrap.unpackByte(bodyBuffer, 1));
        setSupplementActiveName(supplementActive, tag);
        return supplementActive;
    }

    private static void setSupplementActiveName(SupplementActiveType supplementActiveType, short tag) {
        // The supplementActiveType argument is not read; only the tag chooses the name.
        switch (tag) {
            case CommonEntity.Supplement_WaitCalled:
                supplementActiveTypeName = SupplementType.BUSINESS_NAME_SUP_WAIT_CALLED;
                break;
            case CommonEntity.Supplement_KeepDistrouble:
                supplementActiveTypeName = SupplementType.BUSINESS_NAME_SUP_KEEP_DISTROUBLE;
                break;
            default:
                supplementActiveTypeName = "";
        }
    }

    public static String getSupplementActiveTypeName() {
        return supplementActiveTypeName;
    }

    public boolean equals(Object newObj) {
        if (newObj instanceof SupplementActiveType) {
            if (this.regStatus == ((SupplementActiveType) newObj).regStatus) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public int hashCode() {
        return Byte.valueOf(regStatus).hashCode();
    }
}
