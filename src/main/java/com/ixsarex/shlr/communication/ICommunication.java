/*
 * Contract for the link layer: sendCmd without waiting, blocking sendSyncCmd matched by session
 * id, starting the receive thread, and handler registration.
 */
package com.ixsarex.shlr.communication;

import com.ixsarex.shlr.datastructs.CommandHead;
import com.ixsarex.shlr.extendpoints.IHandleMessage;

/**
 * Communication接口
 * 
 *
 */
public interface ICommunication extends Runnable {
	
	//发送命令
    public byte[] sendSyncCmd(byte[] cmd, int sessionID, int timeout);
    
    public void sendCmd(byte[] data);

    //开始接收线程
    public void startInputThread();
    
    //注册
    public void registHandle(CommandHead head, IHandleMessage handleMessage);
    
    //卸载
    public void unRegistHandle();
}
