package com.ixsarex.shlr.net;

import com.ixsarex.shlr.net.exception.NeOfflineException;

/**
 * HLR通讯机制，负责把对应HLR的消息通过不同的通信机制传送过去；
 *
 */
public interface HLRConnector {
	/**
	 * 发送HLR消息的方法；
	 * @param appBuf
	 * @throws NeOfflineException
	 */
	public void send(byte[] appBuf) throws NeOfflineException;
	
	/**
	 * 接收HLR消息的方法；
	 * @param appBuf
	 */
	public void receive(byte[] appBuf);
}
