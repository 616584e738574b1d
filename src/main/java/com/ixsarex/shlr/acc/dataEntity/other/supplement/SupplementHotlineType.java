/*
 * Encodes and decodes the hotline supplement entry: a one-byte registration status, followed by a
 * hotline number only when the status is 2. Each pack method sets the static pureLength from the
 * status and then calls packPureValue, which sizes its buffer from that shared field. unPack reads
 * the same layout from a ByteBuffer and stores a display name for the tag in a static field, which
 * getSupplementHotlineTypeName returns. Because pureLength and the name are static, each pack or
 * unPack call overwrites the value left by the previous call on any instance.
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
 * 补充实例: 热线号码
 */
public class SupplementHotlineType extends PublicKeyProcess {

    /** 热线号码 */
    public String hotlineNumber;
    /** 注册状态 (2: 带热线号码) */
    public byte regStatus;

    /** Tag对应的补充实例名称 */
    private static String supplementHotlineTypeName = "";

    /** 非Tag部分的长度 */
    public static int pureLength = 17;
    /** Tag + Value 的长度 */
    public final static int tvLength = 2 + pureLength;

    /**
     * Writes the 2-byte tag, then the value. The static pureLength is set here on every call,
     * before packPureValue reads it. tvLength was fixed at 2 + 17 = 19 when the class loaded and
     * does not follow pureLength, so this buffer is sized as 2 + pureLength instead.
     */
    public static byte[] pack(SupplementHotlineType key, short TAG) {
        // Status 1 carries no number, so the value is the status byte alone; every other status
        // reserves 17 bytes, 1 for the status and 16 for the number.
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
     * Same sizing as the tagged pack, but returns only the value bytes, with no tag in front.
     */
    public static byte[] pack(SupplementHotlineType key) {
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
     * Relies on pureLength having been set by a pack call just before. Writes the status byte,
     * then for status 2 the number from packTenCompress with length 16 and pad "F", filling the
     * other 16 bytes. For a status such as 3 only the status byte is written, and the remaining 16
     * bytes of the 17-byte buffer stay zero.
     */
    private static byte[] packPureValue(SupplementHotlineType value) {
        ByteBuffer supplementHotline = ByteBuffer.allocate(pureLength);

        supplementHotline
                .put(Byte_Wrap.packByte(value.regStatus, 1));
        if (value.regStatus == 0x02) {
            supplementHotline
                    .put(TenCompress_Wrap
                            .packTenCompress(value.hotlineNumber, 16, "F"));
        }
        return supplementHotline.array();
    }

    /**
     * Reads one status byte from the buffer's current position, so the buffer must already be past
     * the tag. Only for status 2 is the number read through TEL_wrap; otherwise hotlineNumber
     * stays null.
     */
    public static SupplementHotlineType unPack(ByteBuffer bodyBuffer, short tag) {
        SupplementHotlineType supplementHotline = new SupplementHotlineType();

        supplementHotline.regStatus = Byte.valueOf(Byte_Wrap
                .unpackByte(bodyBuffer, 1));
        if (supplementHotline.regStatus == 0x02) {
            supplementHotline.hotlineNumber = TEL_wrap
                    .unPack(bodyBuffer);
        }
        setSupplementNameByTag(supplementHotline, tag);

        return supplementHotline;
    }

    /**
     * 根据Tag设置supplementHotlineTypeName
     *
     * @param supplementHotline
     * @param tag               不考虑16进制，就是10进制，
     */
    private static void setSupplementNameByTag(
            SupplementHotlineType supplementHotline, short tag) {
        // A tag other than the two hotline tags sets the name to an empty string rather than
        // keeping the previous name.
        switch (tag) {
            case CommonEntity.Supplement_TimeOutHotline: // 4B8
                supplementHotlineTypeName = SupplementType.BUSINESS_NAME_SUP_TIMEOUT_HOTLINE;
                break;
            case CommonEntity.Supplement_InstanceHotline: // 4B9
                supplementHotlineTypeName = SupplementType.BUSINESS_NAME_SUP_INSTANCEHOTLINE;
                break;

            default:
                supplementHotlineTypeName = "";
                break;
        }
    }

    /**
     * Uses the same tag mapping as setSupplementNameByTag but only returns the name, leaving the
     * static field unchanged.
     */
    public static String getSupplementNameByTag(short tag) {
        switch (tag) {
            case CommonEntity.Supplement_TimeOutHotline: // 4B8
                return SupplementType.BUSINESS_NAME_SUP_TIMEOUT_HOTLINE;

            case CommonEntity.Supplement_InstanceHotline: // 4B9
                return SupplementType.BUSINESS_NAME_SUP_INSTANCEHOTLINE;
            default:
                return "";
        }
    }

    public static String getSupplementHotlineTypeName() {
        return supplementHotlineTypeName;
    }

    @Override
    public boolean equals(Object newObj) {
        try {
            if (newObj instanceof SupplementHotlineType) {
                // Numbers match when both are the same reference, including both null, or when
                // they are equal by value. A null number here facing a non-null one throws inside
                // equals, and the catch turns that into false.
                if (hotlineNumber == ((SupplementHotlineType) newObj).hotlineNumber
                        || hotlineNumber
                                .equals(((SupplementHotlineType) newObj).hotlineNumber)) {
                    if (regStatus == ((SupplementHotlineType) newObj).regStatus) {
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
        // Adds the number's hash to the status byte's value, so equal objects hash alike; a null
        // number with status 2 gives 0 + 2 = 2.
        return (hotlineNumber == null ? 0
                : hotlineNumber.hashCode()) + Byte.valueOf(regStatus).hashCode();
    }
}
