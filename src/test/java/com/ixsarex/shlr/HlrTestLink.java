package com.ixsarex.shlr;

import com.ixsarex.standin.HlrServer;

/**
 * One HLR stand-in for the whole test run, with the module connected to it as the host connects it.
 */
public final class HlrTestLink {

	private static HlrServer server;

	public static synchronized HlrServer connect() throws Exception {
		if (server == null) {
			server = HlrServer.start(0);
			HlrModuleManager.setIp("127.0.0.1");
			HlrModuleManager.setPort(server.getPort());
			String answer = HlrModuleManager.init();
			if (answer != null) {
				throw new IllegalStateException(answer);
			}
		}
		return server;
	}

	/** Stops the stand-in and starts a new one on the same port, as a restarted HLR. */
	public static synchronized HlrServer restart() throws Exception {
		int port = connect().getPort();
		server.stop();
		server = HlrServer.start(port);
		return server;
	}
}
