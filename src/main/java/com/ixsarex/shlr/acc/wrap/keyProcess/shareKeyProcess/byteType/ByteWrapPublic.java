/*
 * Reads and writes a single byte as a key value, with two layouts chosen by the length argument.
 * Zero means a two-byte length field comes before the value. Any other length means the value
 * occupies the first byte of a field that many bytes long.
 */
package com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.byteType;

import com.ixsarex.shlr.acc.util.ResTools;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.NumberWrap;

import java.nio.ByteBuffer;

public class ByteWrapPublic extends NumberWrap {
    /**
     * Byte size of the value. It is written as the length field when length is zero, and passed to
     * unpackKeyByRestLength as the count already read.
     */
    public static final int len = 1;
    
    protected static byte[] packBytePublic(byte value, int length) {
        ByteBuffer tempBuffer;
        if (length == 0) {
            // 长度为0时先写两字节长度字段,再写值
            tempBuffer = allocTempBuffer(3); 
            tempBuffer.putShort((short) len);
            tempBuffer.put(value);
        } else {
            tempBuffer = allocTempBuffer(length);
            tempBuffer.put(value);
        }
        return tempBuffer.array();
    }

    protected static byte unpackBytePublic(ByteBuffer buffer, int length)
    throws NullPointerException {
        byte tByte;
        if (length == 0) {
            // The stored length field is read and discarded, and exactly one byte is read whatever
            // it says; a NullPointerException on this path propagates without the printed message.
            buffer.getShort(); 
            tByte = buffer.get();
        } else {
            try {
                tByte = buffer.get();
                unpackKeyByRestLength(buffer, length, len);
            } catch (NullPointerException e) {
                System.out.println(ResTools.getString("sys01"));
                throw e;
            }
        }
        return tByte;
    }
}
