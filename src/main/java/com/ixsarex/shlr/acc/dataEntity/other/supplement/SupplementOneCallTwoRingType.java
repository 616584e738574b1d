/*
 * Encodes and decodes the "one call, two rings" supplement entry: a one-byte registration status,
 * followed by a number only when the status is 2. Each pack method first sets the static
 * pureLength from the status, and packPureValue then allocates exactly that many bytes. unPack
 * reads the status and, where present, the number from a ByteBuffer, and it records the tag's name
 * in a static field that getSupplementOneCallTwoRingTypeName returns. Both static fields are
 * shared by all instances, so each call replaces what the previous call left there.
 */
package com.ixsarex.shlr.acc.dataEntity.other.supplement;

import com.ixsarex.shlr.acc.dataEntity.other.SupplementType;
import com.ixsarex.shlr.acc.wrap.keyProcess.businessKeyProcess.TEL_wrap;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.byteType.Byte_Wrap;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.compressType.TenCompress_Wrap;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.compositeType.CommonEntity;
import com.ixsarex.shlr.acc.wrap.msgBody.PublicKeyProcess;

import java.nio.ByteBuffer;

/**
 * 补充实例: “一呼二响”业务
 */
public class SupplementOneCallTwoRingType extends PublicKeyProcess {

    /** "一呼二响"号码 */
    public String oneCallTwoRingNumber;
    /** 注册状态 (2: 带"一呼二响"号码) */
    public byte regStatus;

    /** Tag对应的补充实例名称 */
    private static String supplementOneCallTwoRingTypeName = "";

    /** 非Tag部分的长度 */
    public static int pureLength = 17;
    /** Tag + Value 的长度 */
    public final static int tvLength = 2 + pureLength;

    /**
     * Writes the 2-byte tag, then the value. The static pureLength must be set before
     * packPureValue runs. tvLength stays at the 2 + 17 = 19 fixed when the class loaded, so this
     * buffer is sized as 2 + pureLength for the status.
     */
    public static byte[] pack(SupplementOneCallTwoRingType key, short TAG) {
        // Status 1 is sent as the bare status byte; any other status takes 17 bytes, the status
        // plus a 16-byte number field.
        if (key.regStatus == 0x01) {
            pureLength = 1;
        } else {
            pureLength = 17;
        }
        ByteBuffer tempBuffer = ByteBuffer.allocate(2 + pureLength);
        // Tag
        tempBuffer.put(orderShort(TAG));
        // value
        tempBuffer.put(packPureValue(key));

        return tempBuffer.array();
    }

    /**
     * Produces only the value part, sized the same way as the tagged pack.
     */
    public static byte[] pack(SupplementOneCallTwoRingType key) {
        if (key.regStatus == 0x01) {
            pureLength = 1;
        } else {
            pureLength = 17;
        }
        ByteBuffer tempBuffer = ByteBuffer.allocate(pureLength);

        // value
        tempBuffer.put(packPureValue(key));

        return tempBuffer.array();
    }

    /**
     * Must run after pureLength has been set for this value's status. For status 2 it appends the
     * number packed by packTenCompress with length 16 and pad "F". For statuses other than 1 and
     * 2, the buffer is 17 bytes but only the first byte is written, so the other 16 stay zero.
     */
    private static byte[] packPureValue(SupplementOneCallTwoRingType value) {
        ByteBuffer supplementOneCallTwoRing = ByteBuffer.allocate(pureLength);

        supplementOneCallTwoRing
                .put(Byte_Wrap.packByte(value.regStatus, 1));
        if (value.regStatus == 0x02) {
            supplementOneCallTwoRing.put(TenCompress_Wrap
                    .packTenCompress(value.oneCallTwoRingNumber, 16, "F"));
        }
        return supplementOneCallTwoRing.array();
    }

    /**
     * Starts at the status byte, so the caller must have consumed the tag already. For any status
     * other than 2 the number is not read and stays null.
     */
    public static SupplementOneCallTwoRingType unPack(ByteBuffer bodyBuffer,
            short tag) {
        SupplementOneCallTwoRingType supplementOneCallTwoRing = new SupplementOneCallTwoRingType();

        supplementOneCallTwoRing.regStatus = Byte.valueOf(Byte_Wrap
                .unpackByte(bodyBuffer, 1));
        if (supplementOneCallTwoRing.regStatus == 0x02) {
            supplementOneCallTwoRing.oneCallTwoRingNumber = TEL_wrap
                    .unPack(bodyBuffer);
        }
        setSupplementNameByTag(supplementOneCallTwoRing, tag);

        return supplementOneCallTwoRing;
    }

    /**
     * 根据Tag设置supplementOneCallTwoRingTypeName
     *
     * @param supplementOneCallTwoRing
     * @param tag                      不考虑16进制，就是10进制，
     */
    private static void setSupplementNameByTag(
            SupplementOneCallTwoRingType supplementOneCallTwoRing, short tag) {
        // Only the 4BB tag gives a name; every other tag resets the shared name to an empty
        // string.
        switch (tag) {
            case CommonEntity.Supplement_OneCallTwoRing: // 4BB
                supplementOneCallTwoRingTypeName = SupplementType.BUSINESS_NAME_SUP_ONE_CALL_TOW_RING;
                break;

            default:
                supplementOneCallTwoRingTypeName = "";
                break;
        }
    }

    /**
     * Gives the same result as setSupplementNameByTag without changing the static field, so it is
     * independent of earlier unPack calls.
     */
    public static String getSupplementNameByTag(short tag) {
        switch (tag) {
            case CommonEntity.Supplement_OneCallTwoRing: // 4BB
                return SupplementType.BUSINESS_NAME_SUP_ONE_CALL_TOW_RING;

            default:
                return "";
        }
    }

    public static String getSupplementOneCallTwoRingTypeName() {
        return supplementOneCallTwoRingTypeName;
    }

    @Override
    public boolean equals(Object newObj) {
        try {
            if (newObj instanceof SupplementOneCallTwoRingType) {
                // Two null numbers pass through the reference check. A null number here against a
                // non-null one throws in equals, and the catch returns false.
                if (oneCallTwoRingNumber == ((SupplementOneCallTwoRingType) newObj).oneCallTwoRingNumber
                        || oneCallTwoRingNumber
                                .equals(((SupplementOneCallTwoRingType) newObj).oneCallTwoRingNumber)) {
                    if (regStatus == ((SupplementOneCallTwoRingType) newObj).regStatus) {
                        return true;
                    } else
                        return false;
                } else
                    return false;
            } else
                return false;
        } catch (NullPointerException npe) {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Matches equals by combining the number's hash with the status value; with no number and
        // status 1 the result is 0 + 1 = 1.
        return (oneCallTwoRingNumber == null ? 0
                : oneCallTwoRingNumber.hashCode())
                + Byte.valueOf(regStatus).hashCode();
    }
}
