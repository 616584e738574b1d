/*
 * Encodes a 16-bit value into bytes and decodes it back in one of two layouts chosen by length.
 * When length is 0, a two-byte prefix holding len comes before the two value bytes. Otherwise the
 * value fills a field of exactly length bytes.
 */
package com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.shortType;

import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.NumberWrap;

import java.nio.ByteBuffer;

public class ShortWrapPublic extends NumberWrap {
    public static final int len = 2;//带长度的长度包装
    public static final int ValueLen = 2;//不带长度的长度包装

    protected static byte[] packUnShortPublic(short value, int length, boolean isOrder) {
        ByteBuffer tempBuffer = null;

        if (length == 0) {
            // Length 0 example: value 7 yields four bytes, the prefix 2 followed by 7, before
            // makeByteOrder runs.
            tempBuffer = allocTempBuffer(len + ValueLen);
            tempBuffer.putShort((short) len);
            tempBuffer.putShort(value);
        } else {
            // In a fixed-length field the short takes the first two bytes, and any further bytes
            // of the array stay zero.
            tempBuffer = allocTempBuffer(length);
            tempBuffer.putShort(value);
        }
        //根据编码顺序设置编码
        tempBuffer = makeByteOrder(tempBuffer, isOrder);
        return tempBuffer.array();
    }

    protected static ByteBuffer unpackShortPublic(ByteBuffer buffer, int length, boolean isOrder) {
        ByteBuffer tempBuffer = ByteBuffer.allocate(ValueLen);//保存值的缓冲
        if (length == 0) {
            // The prefix is read and dropped, and the value comes from the next two bytes whatever
            // the prefix says.
            buffer.getShort();//读取长度字段
            tempBuffer.putShort(buffer.getShort());
            //根据编码顺序设置解码
            tempBuffer = makeByteOrder(tempBuffer, isOrder);
        } else {
            tempBuffer.putShort(buffer.getShort());
            unpackKeyByRestLength(buffer, length, ValueLen);
            //根据编码顺序设置解码
            tempBuffer = makeByteOrder(tempBuffer, isOrder);
        }
        return tempBuffer;
    }
}
