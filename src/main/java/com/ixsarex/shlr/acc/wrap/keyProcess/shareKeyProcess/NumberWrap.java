/*
 * Gives number wrappers, through WrapPublic, a helper that switches a buffer to little-endian byte
 * order on request.
 */
package com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 通用方法
 * 数字类型
 * 
 */
public abstract class NumberWrap extends WrapPublic{

    /*********************** 功能 **********************/
    /**
     * @Title: makeByteOrder
     * @Description: 根据字节轨道顺序调整缓存
     * @return ByteBuffer    返回类型
     */
    protected static ByteBuffer makeByteOrder(ByteBuffer buffer, boolean isOrder) {
        // When isOrder is false the buffer keeps the order it already had, which is big-endian for
        // a fresh ByteBuffer; the same buffer object is changed and returned.
        if(isOrder){
            buffer.order(ByteOrder.LITTLE_ENDIAN);
        }
        
        return buffer;
    }
}
