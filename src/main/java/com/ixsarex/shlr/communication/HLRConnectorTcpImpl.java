/*
 * Sends and receives HLR application buffers through the CommTcp singleton. send frames the buffer
 * with HLRCommMessage before handing it to sendCmd. receive sends request packet types to
 * processOssRequest and matches replies to the SyncResult that HLRRegistry holds for their session
 * id, framing the assembled buffer again once append returns it.
 */
package com.ixsarex.shlr.communication;

import com.ixsarex.hlr.util.HlrUtil;
import com.ixsarex.shlr.datastructs.CommandHead;
import com.ixsarex.shlr.net.HLRConnector;
import com.ixsarex.shlr.net.HLRMessage;
import com.ixsarex.shlr.net.HLRRegistry;
import com.ixsarex.shlr.net.SyncResult;
import com.ixsarex.shlr.net.exception.NeOfflineException;

/**
 * HLR连接服务器(TCP实现)
 */
public class HLRConnectorTcpImpl implements HLRConnector {

    /**
     * 发送消息
     */
    public void send(byte[] appBuf) throws NeOfflineException {
        HLRCommMessage hlrCommMessage = new HLRCommMessage(appBuf);
        byte[] data = hlrCommMessage.toBytes();

        CommTcp.getInstance().sendCmd(data);
    }

    /**
     * 接收消息
     */
    public void receive(byte[] appBuf) {
        HLRMessage hlrMessage = new HLRMessage(appBuf);
        int packageType = hlrMessage.getPackageType();

        if (HlrUtil.isRequest(packageType)) {
            //请求消息
            CommTcp.getInstance().processOssRequest(hlrMessage);
        } else {
            //应答消息(应该是同步应答)
            int sessionID = hlrMessage.getSessionID();
            // 匹配包
            SyncResult syncResult = HLRRegistry.getInstance().getBy(sessionID);

            // Replies that no one is waiting for are dropped.
            if (syncResult == null) {
                //没有匹配的等待者，忽略
                return;
            }

            // A null return means the reply is not yet complete, and nothing is delivered until a
            // later packet completes it.
            byte[] completeAppBuf = syncResult.append(appBuf);
            if (completeAppBuf != null) {//包组装完毕
                HLRCommMessage hlrCommMessage = new HLRCommMessage(completeAppBuf);
                byte[] data = hlrCommMessage.toBytes();

                // The session id string keys the completed frame passed to addBINMessage.
                CommandHead header = new CommandHead(String.valueOf(sessionID));
                CommTcp.getInstance().addBINMessage(header, data);
            }
        }
    }

}
