/*
 * Encodes and decodes the short-number supplement entry: a one-byte registration status, followed,
 * when the status is 2, by a one-byte group count and that many ShortNumberGroup records. Unlike
 * the hotline entries, the lengths and the tag's display name are instance fields. A pack method
 * sets pureLength and tvLength, and packPureValue then sizes its buffer from pureLength. unPack
 * fills this instance from a ByteBuffer and returns it.
 */
package com.ixsarex.shlr.acc.dataEntity.other.supplement;

import com.ixsarex.shlr.acc.dataEntity.other.SupplementType;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.byteType.Byte_Wrap;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.compositeType.CommonEntity;
import com.ixsarex.shlr.acc.wrap.msgBody.PublicKeyProcess;

import java.nio.ByteBuffer;

/**
 * 补充实例: 短号码
 */
public class SupplementShortNumberType extends PublicKeyProcess {
    /**
     * Number of groups, held as a signed byte; wherever it serves as a count, it is read through &
     * 0xFF.
     */
    public byte groupNum;
    public ShortNumberGroup[] shortNumberGroups = null;
    /** 注册状态 (2: 带短号码组) */
    public byte regStatus;

    /** Tag对应的补充实例名称 */
    private String supplementShortNumberTypeName = "";

    /** 非Tag部分的长度 */
    public int pureLength = 0;

    /** Tag + Value 的长度 */
    public int tvLength = 0;

    /**
     * The status comes from key, but groupNum, the group array and the packed value all come from
     * this instance. Any status other than 1 requires shortNumberGroups to be non-null.
     */
    public byte[] pack(SupplementShortNumberType key, short TAG) {
        if (key.regStatus == 0x01) {
            pureLength = 1;
            tvLength = 2 + pureLength;
        } else {
            // The count is cast to byte and read back as unsigned when sizing the buffer.
            groupNum = (byte) shortNumberGroups.length;
            // Example: 200 groups are stored as the byte -56 and read back as 200, giving 2 + 200
            // × the group length, where the 2 covers the status and count bytes.
            pureLength = 2 + (groupNum & 0xFF) * ShortNumberGroup.getPureLength();
            tvLength = 2 + pureLength;
        }
        ByteBuffer tempBuffer = ByteBuffer.allocate(tvLength);
        // Tag
        tempBuffer.put(orderShort(TAG));
        // value
        tempBuffer.put(packPureValue());

        return tempBuffer.array();
    }

    /**
     * Returns the value without a tag; for status 1, tvLength keeps whatever an earlier call set.
     */
    public byte[] pack() {
        if (regStatus == 0x01) {
            pureLength = 1;
        } else {
            groupNum = (byte) shortNumberGroups.length;
            pureLength = 2 + (groupNum & 0xFF) * ShortNumberGroup.getPureLength();
            tvLength = 2 + pureLength;
        }
        ByteBuffer tempBuffer = ByteBuffer.allocate(pureLength);

        // value
        tempBuffer.put(packPureValue());

        return tempBuffer.array();
    }

    /**
     * For status 2, writes the status, the count and each group in array order. For any other
     * status only the status byte is written, so a status such as 0 leaves the rest of the
     * group-sized buffer zero.
     */
    private byte[] packPureValue() {
        ByteBuffer supplementShortNumber = ByteBuffer.allocate(pureLength);

        supplementShortNumber
                .put(Byte_Wrap.packByte(regStatus, 1));
        if (regStatus == 0x02) {
            supplementShortNumber
                    .put(Byte_Wrap.packByte(groupNum, 1));
            for (ShortNumberGroup shortNumberGroup : shortNumberGroups) {
                supplementShortNumber.put(ShortNumberGroup.pack(shortNumberGroup));
            }
        }
        return supplementShortNumber.array();
    }

    /**
     * Fills and returns this instance rather than creating a new one, reading from just after the
     * tag. For a status other than 2, groupNum and shortNumberGroups keep their earlier values.
     */
    public SupplementShortNumberType unPack(ByteBuffer bodyBuffer, short tag) {
        this.regStatus = Byte.valueOf(Byte_Wrap.unpackByte(bodyBuffer, 1));
        if (regStatus == 0x02) {
            this.groupNum = Byte.valueOf(Byte_Wrap.unpackByte(bodyBuffer, 1));
            // A count byte of 0xC8 becomes 200 here, not -56, so the array size is never negative.
            int groupCount = groupNum & 0xFF;
            shortNumberGroups = new ShortNumberGroup[groupCount];
            for (int i = 0; i < groupCount; i++) {
                shortNumberGroups[i] = ShortNumberGroup.unPack(bodyBuffer);
            }
        }

        setSupplementShortNumberName(this, tag);
        return this;
    }

    /**
     * 根据Tag设置supplementShortNumberTypeName
     *
     * @param shortNumberType
     * @param tag             不考虑16进制，就是10进制，
     */
    private static void setSupplementShortNumberName(
            SupplementShortNumberType shortNumberType, short tag) {
        switch (tag) {
            case CommonEntity.Supplement_ShortNumber: // 4B7
                shortNumberType.supplementShortNumberTypeName = SupplementType.BUSINESS_NAME_SUP_SHORTNUMBER;
                break;

            default:
                shortNumberType.supplementShortNumberTypeName = "";
                break;
        }
    }

    public String getSupplementShortNumberTypeName() {
        return supplementShortNumberTypeName;
    }

    @Override
    public boolean equals(Object newObj) {
        // Compares groupNum first, then only the first groupNum groups pair by pair, then the
        // status. A too-short or null array on either side makes the loop throw, and the catches
        // return false. Two status-1 entries with zero groups are equal whatever their arrays
        // hold.
        if (newObj instanceof SupplementShortNumberType) {
            if (this.groupNum == ((SupplementShortNumberType) newObj).groupNum) {
                try {
                    for (int i = 0; i < (this.groupNum & 0xFF); i++) {
                        if (!this.shortNumberGroups[i]
                                .equals(((SupplementShortNumberType) newObj).shortNumberGroups[i])) {
                            return false;
                        }
                    }
                } catch (ArrayIndexOutOfBoundsException aioob) {
                    return false;
                } catch (NullPointerException npe) {
                    return false;
                }
                if (this.regStatus == ((SupplementShortNumberType) newObj).regStatus) {
                    return true;
                } else
                    return false;
            } else
                return false;
        } else
            return false;
    }

    @Override
    public int hashCode() {
        // Uses only the count and the status, which equal objects always share, so group contents
        // never affect the hash.
        return Byte.valueOf(groupNum)
                .hashCode()
                + Byte.valueOf(regStatus)
                        .hashCode();
    }
}
