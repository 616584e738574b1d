/*
 * Callback to which CommTcpMessage hands each request frame received from the SMC peer.
 */
package com.ixsarex.shlr.communication;

import com.ixsarex.smc.net.SmcMessage;

/**
 * 处理Smc主动请求
 *
 */
public interface SmcRequestProcessor {

	void process(SmcMessage message);
	
}
