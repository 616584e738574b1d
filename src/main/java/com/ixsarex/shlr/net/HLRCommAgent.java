package com.ixsarex.shlr.net;

import com.ixsarex.shlr.net.exception.NeOfflineException;
import com.ixsarex.shlr.net.exception.NeResponseOvertimeException;

/**
 * HLR通讯代理接口，提供按照HLR通信协议进行同步、异步调用。
 */
public interface HLRCommAgent {

    /**
     * 进行同步调用HLR通信；
     * @param appBuf
     * @return 同步调用返回的响应消息；
     * @throws NeResponseOvertimeException 
     * @throws NeOfflineException 
     */
    public byte[] invokeSync(byte[] appBuf) throws NeOfflineException, NeResponseOvertimeException;
    
    /**
     * 进行同步调用HLR通信；
     * @param appBuf
     * @param overtime
     * @return 同步调用返回的响应消息；
     * @throws NeResponseOvertimeException
     * @throws NeOfflineException
     */
    public byte[] invokeSync(byte[] appBuf, int overtime) throws NeOfflineException, NeResponseOvertimeException;
    
    /**
     * 进行异步调用HLR通信；
     * @param appBuf
     * @throws NeOfflineException
     */
    public void invokeAsync(byte[] appBuf) throws NeOfflineException;

}
