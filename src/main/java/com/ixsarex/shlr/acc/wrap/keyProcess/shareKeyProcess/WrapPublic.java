/*
 * Gives wrapper classes shared buffer helpers: one allocates a scratch buffer, and one skips the
 * unread tail of a field during unpacking.
 */
package com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess;

import com.ixsarex.shlr.acc.util.ResTools;

import java.nio.ByteBuffer;

/**
 * 公共方法
 * 
 */
public abstract class WrapPublic {

    /*********************** 功能 **********************/
    /**
     * @Title: allocTempBuffer
     * @Description: 临时变量缓存
     * @return ByteBuffer    返回类型
     */
    protected static ByteBuffer allocTempBuffer(int length){
        // Returns a heap buffer of exactly length bytes, zero-filled, with position 0.
        ByteBuffer tempBuffer = ByteBuffer.allocate(length);
        return tempBuffer;
    }
    
    /**
     * @param buffer
     * @param totalLength
     * @param currentLength
     * @Title: unpackKeyByRestLength
     * @Description: 根据总长度跳过pos
     */
    protected static void unpackKeyByRestLength(ByteBuffer buffer, int totalLength, int currentLength){
        // For example, totalLength 8 with 6 bytes already read moves the position forward by 2;
        // equal lengths do nothing, and moving past the buffer limit makes position() throw.
        int restLength = totalLength - currentLength;
        if(restLength > 0){
            int tempPos = buffer.position();
            buffer.position(tempPos+restLength);
        }else if(restLength < 0){
            // When more bytes were read than the field holds, only the sys05 resource message is
            // printed and the position stays where it is.
            System.out.println(ResTools.getString("sys05"));
            return;
        }
    }
    /*********************** 功能 **********************/
}
