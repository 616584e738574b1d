package com.ixsarex.standin;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The stand-in servers' common part: a TCP server on a loopback port that serves each connection on
 * a thread of its own until {@link #stop()} closes the listener and every connection.
 */
abstract class LoopbackServer {

	private final ServerSocket server;

	private final Set<Socket> clients = ConcurrentHashMap.newKeySet();

	LoopbackServer(int port) throws IOException {
		server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
	}

	/** Reads the requests of one connection and answers them, until the peer goes. */
	abstract void serve(Socket client) throws IOException;

	void listen(String name) {
		daemon(name, () -> {
			try {
				while (true) {
					Socket client = server.accept();
					clients.add(client);
					daemon(name + "-client", () -> {
						try (client) {
							serve(client);
						} catch (IOException e) {
						} finally {
							clients.remove(client);
						}
					});
				}
			} catch (IOException e) {
			}
		});
	}

	private static void daemon(String name, Runnable work) {
		Thread thread = new Thread(work, name);
		thread.setDaemon(true);
		thread.start();
	}

	public int getPort() {
		return server.getLocalPort();
	}

	public void stop() {
		try {
			server.close();
			for (Socket client : clients) {
				client.close();
			}
		} catch (IOException e) {
		}
	}
}
