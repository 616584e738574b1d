/*
 * Converts a short-number-to-real-number pair to and from a fixed 17-byte block. The short number
 * is written as one ten-compressed byte padded with "F", and the real number follows through
 * TEL_wrap. unPack reads the two parts from the buffer's current position in the same order that
 * pack writes them. Equality compares both strings null-safely.
 */
package com.ixsarex.shlr.acc.dataEntity.other.supplement;

import com.ixsarex.shlr.acc.wrap.keyProcess.businessKeyProcess.TEL_wrap;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.compressType.TenCompress_Wrap;
import com.ixsarex.shlr.acc.wrap.msgBody.PublicKeyProcess;

import java.nio.ByteBuffer;
import java.util.Objects;

public class ShortNumberGroup extends PublicKeyProcess {
    public String shortNumber;// BCD 码格式
    public String realNumber;// BCD码格式
    private static int pureLength = 17;

    public static int getPureLength() {
        return pureLength;
    }

    /**
     * The buffer is exactly 17 bytes, so the real-number bytes must fit in the 16 left after the
     * short number, or put throws BufferOverflowException.
     */
    public static byte[] pack(ShortNumberGroup key) {
        ByteBuffer tempBuffer = ByteBuffer.allocate(pureLength);
        tempBuffer.put(TenCompress_Wrap.packTenCompress(key.shortNumber, 1, "F"));
        tempBuffer.put(TEL_wrap.packPureValue(key.realNumber));
        return tempBuffer.array();
    }

    public static ShortNumberGroup unPack(ByteBuffer bodyBuffer) {
        ShortNumberGroup shortNumberGroup = new ShortNumberGroup();
        shortNumberGroup.shortNumber = TenCompress_Wrap.unpackTenCompress(bodyBuffer, 1, "F");
        shortNumberGroup.realNumber = TEL_wrap.unPack(bodyBuffer);
        return shortNumberGroup;
    }

    @Override
    public boolean equals(Object newObj) {
        if (newObj instanceof ShortNumberGroup) {
            if (Objects.equals(this.shortNumber, ((ShortNumberGroup) newObj).shortNumber) && Objects.equals(this.realNumber, ((ShortNumberGroup) newObj).realNumber)) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Unlike equals, this dereferences both fields, so both must be non-null before hashing.
     */
    public int hashCode() {
        return shortNumber.hashCode() + realNumber.hashCode();
    }
}
