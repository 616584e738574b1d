/*
 * Sends request buffers through the injected HLRConnector. For synchronous calls it then waits on
 * a SyncResult, registered under the request's session ID, for the assembled reply.
 */
package com.ixsarex.shlr.net;

import com.ixsarex.shlr.net.exception.NeOfflineException;
import com.ixsarex.shlr.net.exception.NeResponseOvertimeException;

import java.util.LinkedList;
import java.util.List;

public class HLRCommAgentImpl implements HLRCommAgent {

	private HLRConnector hlrConnector;
	
	public HLRCommAgentImpl(HLRConnector hlrConnector){
		this.hlrConnector = hlrConnector;
	}
	
	public byte[] invokeSync(byte[] appBuf) throws NeOfflineException,
			NeResponseOvertimeException {
		int timeout = 5000; // 缺省超时时间为5000ms
		return this.invokeSync(appBuf, timeout);
	}

	public byte[] invokeSync(byte[] appBuf, int timeout)
			throws NeOfflineException, NeResponseOvertimeException {
		byte[] retValue = null;
		
		HLRMessage hlrMessage = new HLRMessage(appBuf);
		int sessionID = hlrMessage.getSessionID();
		try {
			// Registered before sending, so a reply that arrives before timeWait starts is still
			// captured. Concurrent calls with the same session ID share one result.
			SyncResult syncResult = HLRRegistry.getInstance().register(sessionID);
			List<byte[]> messages = this.split(appBuf);
			for(byte[] message : messages){
				this.hlrConnector.send(message);
			}
			retValue = syncResult.timeWait(timeout);
			if(retValue == null){
				throw new NeResponseOvertimeException();
			}
		} finally {
			// Runs on success, timeout and NeOfflineException alike, so the session slot is always
			// released.
			HLRRegistry.getInstance().deregister(sessionID);
		}

		return retValue;
	}


	public void invokeAsync(byte[] appBuf) throws NeOfflineException {
		List<byte[]> messages = this.split(appBuf);
		for(byte[] message : messages){
			this.hlrConnector.send(message);
		}
	}
	
	private List<byte[]> split(byte[] appBuf){
		// Returns a one-element list, so the whole buffer goes out as one send.
		List retValue = new LinkedList();
		retValue.add(appBuf);
		return retValue;
	}

}
