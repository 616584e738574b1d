/*
 * Turns a numeric status flag from a device reply into a BizException whose message key is
 * "erroArray" followed by the flag written with at least two digits.
 */
package com.ixsarex.shlr.model.exception;

/**
 * 业务异常的辅助类
 *
 */

public class BizExceptionHelper {

    /**
     * 从状态标志码到异常的转换
     * @param flag : 状态标志码
     * @throws BizException : 业务异常
     */
    public static void translateFlagToException(int flag) throws BizException {
        if (flag > 0) {
            // One-digit flags are padded: 7 gives "erroArray07", while 12 gives "erroArray12". A
            // flag of 0 or less throws nothing.
            String errorCode = (flag < 10) ? "0" + String.valueOf(flag) : String
                .valueOf(flag);
            throw new BizException("erroArray" + errorCode);
        }
    }
}
