/*
 * Each connection's thread reads frames in serve, hands each body to answer, and wraps the reply
 * in a frame that echoes the request's five header bytes. answer is synchronized because every
 * connection shares the message map and the id counter. That counter starts at 1 and only grows,
 * so an id is never reused after a delete. A details or delete request finds nothing, and gets
 * result 1, unless the stored called number matches the one sent.
 */
package com.ixsarex.standin;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

/**
 * Stand-in for the short message centre (the real one can't be had): a TCP server on a loopback
 * port that speaks the 8A BE frame (connect/handshake 1, send 3, ids for a called number 5, a
 * message's details 7, delete 9; each reply has the request's type plus one and its header) and
 * keeps the messages it was sent in memory. Run alone with -Dsmc.port (default 5003).
 */
public class SmcServer extends LoopbackServer {

	private static final Charset GBK = Charset.forName("GBK");

	/** Result code for a message that is not in the centre. */
	private static final int NOT_FOUND = 1;

	private final Map<Integer, Message> messages = new TreeMap<Integer, Message>();

	private int nextId = 1;

	private static class Message {
		String caller;
		String called;
		byte[] content;
		long validity;
		int priority;
		int reportFlag;
		long comeTime;
	}

	private SmcServer(int port) throws IOException {
		super(port);
	}

	public static SmcServer start(int port) throws IOException {
		SmcServer smc = new SmcServer(port);
		smc.listen("smc-standin");
		return smc;
	}

	public static void main(String[] args) throws Exception {
		SmcServer smc = start(Integer.getInteger("smc.port", 5003));
		System.out.println("SMC stand-in on 127.0.0.1:" + smc.getPort());
		Thread.currentThread().join();
	}

	void serve(Socket client) throws IOException {
		DataInputStream in = new DataInputStream(client.getInputStream());
		DataOutputStream out = new DataOutputStream(new BufferedOutputStream(client.getOutputStream()));
		while (true) {
			if (in.readUnsignedByte() != 0x8A || in.readUnsignedByte() != 0xBE) {
				return;
			}
			byte[] rest = new byte[in.readUnsignedShort()];
			in.readFully(rest);
			ByteBuffer frame = ByteBuffer.wrap(rest);
			int type = frame.getShort() & 0xFFFF;
			byte[] header = new byte[5];
			frame.get(header);
			byte[] body = new byte[frame.getShort() & 0xFFFF];
			frame.get(body);
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			answer(type, ByteBuffer.wrap(body), new DataOutputStream(reply));
			byte[] replyBody = reply.toByteArray();
			out.write(new byte[] {(byte) 0x8A, (byte) 0xBE});
			out.writeShort(replyBody.length + 11);
			out.writeShort(type + 1);
			out.write(header);
			out.writeShort(replyBody.length);
			out.write(replyBody);
			out.write(new byte[] {(byte) 0x9F, (byte) 0xBE});
			out.flush();
		}
	}

	private synchronized void answer(int type, ByteBuffer body, DataOutputStream reply) throws IOException {
		if (type == 3) {
			Message message = new Message();
			message.caller = new String(text(body), GBK);
			message.called = new String(text(body), GBK);
			byte[] content = text(body);
			int end = content.length;
			while (end > 0 && content[end - 1] == 0) {
				end--;
			}
			message.content = Arrays.copyOf(content, end);
			message.validity = body.getInt() & 0xFFFFFFFFL;
			message.priority = body.get();
			message.reportFlag = body.get();
			message.comeTime = System.currentTimeMillis() / 1000;
			int id = nextId++;
			messages.put(id, message);
			reply.writeShort(0);
			reply.writeInt(id);
		} else if (type == 5) {
			String called = new String(text(body), GBK);
			List<Integer> ids = messages.entrySet().stream().filter(e -> e.getValue().called.equals(called))
					.map(Map.Entry::getKey).collect(Collectors.toList());
			reply.writeShort(0);
			reply.writeShort(ids.size());
			for (int id : ids) {
				reply.writeInt(id);
			}
		} else if (type == 7 || type == 9) {
			String called = new String(text(body), GBK);
			int id = body.getInt();
			Message message = messages.get(id);
			if (message == null || !message.called.equals(called)) {
				reply.writeShort(NOT_FOUND);
			} else if (type == 9) {
				messages.remove(id);
				reply.writeShort(0);
			} else {
				reply.writeShort(0);
				writeText(reply, message.caller.getBytes(GBK));
				writeText(reply, message.called.getBytes(GBK));
				reply.writeInt((int) message.validity);
				reply.writeByte(0); // send result
				reply.writeByte(2); // origin: operator
				reply.writeInt((int) message.comeTime);
				reply.writeByte(message.priority);
				reply.writeByte(message.reportFlag);
				reply.writeByte(0); // transfers
				reply.writeByte(0); // status: not sent
				writeText(reply, message.content);
			}
		}
	}

	private static byte[] text(ByteBuffer body) {
		byte[] text = new byte[body.get() & 0xFF];
		body.get(text);
		return text;
	}

	private static void writeText(DataOutputStream out, byte[] text) throws IOException {
		out.writeByte(text.length);
		out.write(text);
	}
}
