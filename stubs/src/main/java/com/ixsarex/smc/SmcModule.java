package com.ixsarex.smc;

import com.ixsarex.smc.net.SmcMessage;
import com.ixsarex.smc.util.SmcUtil;

import java.io.IOException;
import java.net.Socket;

/**
 * Stand-in for the short message centre module (the real one can't be had): it shares the
 * connection to the centre and registers on it with a connect message (type 1).
 */
public class SmcModule {

	private static SmcModule instance;

	private Socket socket;

	public static synchronized SmcModule getInstance() {
		if (instance == null) {
			instance = new SmcModule();
		}
		return instance;
	}

	public void setSocket(Socket socket) {
		this.socket = socket;
	}

	public boolean shouldRegister() {
		return socket != null && socket.isConnected() && !socket.isClosed();
	}

	public void register() throws IOException {
		SmcMessage message = new SmcMessage();
		message.setMessageType(1);
		message.setSessionId(SmcUtil.getSessionID());
		socket.getOutputStream().write(message.toCommLayerBuf());
	}
}
