/*
 * Keeps one TCP connection to the SMC peer and exchanges framed binary messages over it. init or
 * initSocket opens the socket and starts InputThread, which reads chunks of up to 4096 bytes and
 * passes them to DealReceivedWrap. DealReceivedWrap rebuilds frames across chunks, hands peer
 * requests to the SmcRequestProcessor and wakes SyncResult waiters with replies. sendSyncCmd
 * registers a waiter by session id before writing, then blocks until the reply arrives or the
 * timeout passes. SmcHandshaker sends a handshake through sendSyncCmd on a timer and, after three
 * failures in a row, closes and reopens the connection.
 */
package com.ixsarex.shlr.communication;

import com.ixsarex.common.utils.ByteArrayUtil;
import com.ixsarex.nms.common.util.RollingFileLogger;
import com.ixsarex.shlr.acc.util.ResTools;
import com.ixsarex.shlr.datastructs.CommandHead;
import com.ixsarex.shlr.extendpoints.IHandleMessage;
import com.ixsarex.smc.SmcModule;
import com.ixsarex.smc.net.SmcMessage;
import com.ixsarex.smc.util.SmcUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.log4j.Logger;

/**
 * TCP通信Message实现
 * 
 */
public class CommTcpMessage implements ICommunication {

	/**
	 * Set by the first getInstance call; the null check there holds no lock.
	 */
	private static CommTcpMessage instance; // 类的实例
	private InetSocketAddress inetSocketAddress;//用于连接服务器
	/**
	 * Replaced by init or initSocket and set to null by closeResource; volatile so the reader and
	 * timer threads see the current objects.
	 */
	private volatile Socket clientSocket;
	private volatile InputStream in;
	private volatile OutputStream out;
	/**
	 * Recreated on each connect, which drops any partial frame kept from the previous connection.
	 */
	private DealReceivedWrap dealReceivedWrap;
	private boolean isLogout;// 是否登出.已登出为true,正常状态为false
	/**
	 * Overwritten by init and initSocket and kept so the handshake task can reconnect to the same
	 * address.
	 */
	private int port = 5003;//与网元通信的端口
	private String ip;//服务器的IP
	/**
	 * Connect timeout in milliseconds, passed to Socket.connect.
	 */
	private int time = 3000;//超时
	private SmcRequestProcessor smcRequestProcessor;
	private Output output;
	/**
	 * Static, so startInputThread for a new connection stops the reader left by the previous one.
	 */
	private static InputThread input;

	private RollingFileLogger smcMessageLogger;
	
	/**
	 * Runs the handshake task; the same timer is reused after each reconnect.
	 */
	private Timer timer=new Timer();
	private SmcHandshaker smcHandshaker = new SmcHandshaker();
	// 日志定义
	private static final Logger logger = Logger.getLogger(CommTcpMessage.class);

	private CommTcpMessage() {
	}

	public static CommTcpMessage getInstance() {
		if (instance == null) {
			instance = new CommTcpMessage();
		}
		return instance;
	}

	public void setSmcRequestProcessor(SmcRequestProcessor smcRequestProcessor) {
		this.smcRequestProcessor = smcRequestProcessor;
	}


	/**
	 * 发送报文
	 */
	public void sendCmd(byte[] data) {
		// A fresh Output is built on each call, so the write uses the stream of the current
		// connection; any write failure, including a null stream, is caught inside Output.send and
		// not reported to the caller.
		try {
				output = new Output(out, data);
				output.send();
		} catch (Exception e) {
		}
	}

	/**
	 * Matches replies to sendSyncCmd callers by session id: a static map holds one waiter per id,
	 * the receive thread fills it through notifyResult(int, byte[]) and the caller blocks in
	 * waitResult.
	 */
	private static class SyncResult {
		private static HashMap<Integer, SyncResult> syncResultHm = new HashMap<Integer, SyncResult>();

		SyncResult(int sessionId) {
			this.sessionId = sessionId;
			synchronized (syncResultHm) {
				// A later waiter with the same id replaces the earlier one in the map.
				syncResultHm.put(sessionId, this);
			}
		}

		static void notifyResult(int sessionId, byte[] result) {
			SyncResult tmp;
			synchronized (syncResultHm) {
				tmp = syncResultHm.get(sessionId);
			}
			// Replies with no registered waiter, such as those arriving after a timeout, are
			// dropped.
			if (tmp != null) {
				tmp.notifyResult(result);
			}
		}

		private byte[] result = null;

		private int sessionId;

		void notifyResult(byte[] result) {
			synchronized (this) {
				// Setting result under the lock that waitResult holds means a reply that arrives
				// before the wait starts is still seen, because waitResult skips the wait when
				// result is already set.
				this.result = result;
				try {
					notifyAll();
				} catch (Throwable e) {
				}
			}
		}

		static void clearResult(int sessionID) {
			synchronized (syncResultHm) {
				syncResultHm.remove(sessionID);
			}
		}

		/**
		 * 等待结果
		 * 
		 * @param timeout
		 *            超时
		 */
		void waitResult(int timeout) {
			synchronized (this) {
				try {
					// Waits at most timeout milliseconds; if nothing arrives, result stays null.
					if (result == null) {
						wait(timeout);
					}
				} catch (InterruptedException e) {
					// Restores the interrupt flag so the calling thread still sees it.
					Thread.currentThread().interrupt();
				} catch (Throwable e) {
				}
			}
			// The entry is removed after a reply and after a timeout alike, so the map does not
			// keep finished waiters.
			clearResult(sessionId);
		}
	}

	public byte[] sendSyncCmd(byte[] cmd, int sessionID, int timeout) {
		
		// A one-byte array marks that there is no connection; the handshake treats length 1 as
		// failure, as it does null, which means no reply came in time.
		if (isCloseConnect())
			return new byte[1];

		// Registered before sending so a reply that arrives before waitResult starts still finds
		// its waiter.
		SyncResult result = new SyncResult(sessionID);
		sendCmd(cmd);

		result.waitResult(timeout);
		// Holds the whole received frame as passed by dealReport, flags and length included, or
		// null on timeout.
		return result.result;
	}

	/**
	 * Returns true if the socket is null, closed, not connected, or has either direction shut
	 * down.
	 */
	public boolean isCloseConnect() {
		boolean closed = false;

		// 校验是否连接置为空
		if (clientSocket == null) {
			closed = true;
			return true;
		}

		// 校验是否已近关闭
		if (clientSocket.isClosed()) {
			closed = true;
			return true;
		}

		// 校验是否连接
		if (!clientSocket.isConnected()) {
			closed = true;
			return true;
		}

		// 校验是否OUT已关
		if (clientSocket.isOutputShutdown()) {
			closed = true;
			return true;
		}

		// 校验是否IN已关
		if (clientSocket.isInputShutdown()) {
			closed = true;
			return true;
		}

		return closed;
	}

	public void closeResource() {
		// The handshake task is cancelled first so it does not fire while the connection is torn
		// down; when the handshake itself calls this, initSocket schedules a new task afterwards.
		smcHandshaker.cancelTask();
		if (input != null) {
			// Sets the stop flag and interrupts; a read blocked on the socket ends when the socket
			// is closed below, and the loop then sees the flag.
			input.shutdown();
			input = null;
		}
		
		if (out != null) {
			try {
				out.close();
				out = null;
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		if (in != null) {
			try {
				in.close();
				in = null;
			} catch (IOException e2) {
				e2.printStackTrace();
			}
		}
		if (clientSocket != null) {
			try {
				clientSocket.close();
				clientSocket = null;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * TCP初始化,输入IP地址
	 * 
	 * @param ip
	 * @return 连接成功返回null，失败返回错误信息
	 */
	public String init(String ip, int port) {
		this.ip = ip;
		this.port = port;
		try {
			// An earlier socket is closed first; its reader is replaced in startInputThread.
			if (clientSocket != null) {
				clientSocket.close();
				clientSocket = null;
			}
			clientSocket = new Socket();
			isLogout = false;

			clientSocket.setReceiveBufferSize(1024 * 1024); // 1M
			inetSocketAddress = new InetSocketAddress(ip, port);
			// Blocks at most time (3000 ms) and throws on timeout or refusal, which becomes the
			// returned message.
			clientSocket.connect(inetSocketAddress, time);
			in = clientSocket.getInputStream();
			out = clientSocket.getOutputStream();
			dealReceivedWrap = new DealReceivedWrap();
			startInputThread();
		} catch (Exception ex) {
			return ResTools.getString("failed_to_connect_smc");
		} finally {
			// Runs on success and failure alike, so the handshake keeps retrying a failed
			// connection; startTask does nothing while a task is already scheduled.
			smcHandshaker.startTask(timer);
		}

		// Null means connected; callers test for a non-null message to detect failure.
		return null;
	}
	
	/**
	 * TCP初始化,输入IP地址
	 * 
	 * @param ip
	 */
	public Socket initSocket(String ip, int port) throws Exception{
		// Same steps as init, but failure is thrown as an Exception carrying the localized
		// message, and success returns the new socket, which the handshake passes to SmcModule.
		this.ip = ip;
		this.port = port;
		try {
			if (clientSocket != null) {
				clientSocket.close();
				clientSocket = null;
			}
			clientSocket = new Socket();
			isLogout = false;

			clientSocket.setReceiveBufferSize(1024 * 1024); // 1M
			inetSocketAddress = new InetSocketAddress(ip, port);
			//如果超时，将会出现SocketTimeoutException异常
			clientSocket.connect(inetSocketAddress, time);
			
			in = clientSocket.getInputStream();
			out = clientSocket.getOutputStream();
			dealReceivedWrap = new DealReceivedWrap();
			startInputThread();
		} catch (Exception ex) {
			throw new Exception(ResTools.getString("failed_to_connect_smc"));
		} finally {
			smcHandshaker.startTask(timer);
		}
		return this.clientSocket;
	}


	public void startInputThread() {
		try {
			// Only one reader runs at a time: the previous one is stopped before a new one is
			// bound to the current input stream.
			if (input != null) {
				input.shutdown();
				input = null;
			}
			input = new InputThread(in);
			input.start();
		} catch (Exception e) {
		}
	}

	public Socket getSocket() {
		return clientSocket;
	}

	private void closeTcpAction() {
		
	}

	/**
	 * Reads the socket on its own thread; each chunk is copied to an exact-size array, logged and
	 * given to dealPack, so frame boundaries need not match read boundaries.
	 */
	class InputThread extends Thread {

		private final int MAX_BUF_SIZE = 4096; // 缓存的最大容量
		volatile boolean shutdownRequest = false;
		InputStream ini;
		byte[] buf;

		public InputThread(InputStream in) {
			ini = in;
		}

		public void shutdown() {
			shutdownRequest = true;
			interrupt();
		}

		public void run() {
			try {
				// Loops until shutdown is requested; an InterruptedException from the retry sleep
				// also ends the thread.
				while (!shutdownRequest) {
					doWork();
				}

			} catch (InterruptedException e) {
			}
		}

		public void doWork() throws InterruptedException {
			byte[] tempbuf = new byte[MAX_BUF_SIZE];
			int size = -1;
			try {
				size = ini.read(tempbuf);
				// End of stream is handled like a read error: the thread sleeps 50 ms and reads
				// again until shutdown is requested.
				if (size == -1) {
					throw new IOException();
				} else if (size > 0) {
					buf = new byte[size];
					System.arraycopy(tempbuf, 0, buf, 0, size);
                    logSmcMessage(" SMC-->Me ", buf, 0, buf.length);
					dealReceivedWrap.dealPack(buf);
					buf = null;
				}
			} catch (IOException e) {
				Thread.sleep(50);
			}
		}
	}

	/*
	 * 发送报文
	 */
	class Output {
		OutputStream out;

		byte[] dat;

		public Output(OutputStream outside, byte[] data) {
			out = outside;
			dat = data;
		}

		public void send() {
			try {
				out.write(dat);
                // Logged only after the write succeeds.
                logSmcMessage(" Me-->SMC ", dat, 0, dat.length);
			} catch (Exception e) {
			}
		}
	}

	/*
	 * 发送报文
	 */
	class OutputThread extends Thread {
		OutputStream out;

		byte[] dat;

		public OutputThread(OutputStream outside, byte[] data) {
			out = outside;
			dat = data;
		}

		public void run() {
			try {
				out.write(dat);
			} catch (Exception e) {
			}
		}
	}

	/*
	 * 处理收到报文的内部封装类
	 */
	class DealReceivedWrap {
		/**
		 * Tail of the previous chunk that did not hold a complete frame; it is joined in front of
		 * the next chunk when isLess is true.
		 */
		private ByteBuffer prePack;

		private ByteBuffer dealPack;

		private int len;

		/**
		 * A frame is 8a be, a two-byte big-endian length, the payload, then 9f be, where the
		 * length counts the payload plus 2; the flags are stored as sign-extended ints so they
		 * compare equal to the signed bytes in the buffer.
		 */
		private final int beginFlag1 = (byte) 0x8a;

		private final int beginFlag2 = (byte) 0xbe;

		private final int endFlag1 = (byte) 0x9f;

		private final int endFlag2 = (byte) 0xbe;

		private boolean isLess = false;

		/**
		 * Joins the saved tail with the new chunk when the last chunk ended mid-frame, then scans
		 * the result for frames.
		 */
		private void dealPack(byte[] report) {
			// Outside a continuation, a chunk that starts with bytes 2 and 4 is dropped whole.
			if (!isLess && report.length >= 2 && report[0] == 2 && report[1] == 4)
				return;

			if (isLess) {
				// Cleared before scanning so that commPack alone decides whether a new tail is
				// kept.
				isLess = false;
				ByteBuffer tempBuffer = ByteBuffer.wrap(report);
				commPack(compositePack(prePack, tempBuffer));
			} else {
				commPack(report);
			}

		}

		/*
		 * 报文合成
		 */
		private synchronized void commPack(byte[] report) {
			if (report == null)
				return;
			ByteBuffer.wrap(report);
			// Scans byte by byte for a start flag; for example a length field of 0x0007 gives len
			// 5, so the frame is 11 bytes (len + 6), its end flags sit at i+9 and i+10, and
			// scanning resumes at i+11.
			for (int i = 0; i < report.length; i++) {
				// With fewer than four bytes left even the header would be cut, so the rest is
				// kept for the next chunk.
				if (i + 3 >= report.length) {
					isLess = true;
					prePack = ByteBuffer.wrap(getPack(report, i, report.length
							- i));
					return;
				}
				if (report[i] == beginFlag1
						&& report[i + 1] == beginFlag2) {
					len = getLength(report[i + 2], report[i + 3]) - 2;
					// A payload over 2000 bytes or not positive drops the rest of this buffer.
					if (len > 2000 || len <= 0) {
						isLess = false;
						return;
					}
					// The end flags would lie past the buffer, so the bytes from i onward are kept
					// to be completed by the next chunk.
					if ((i + 3 + len + 1 + 1) >= report.length) {
						isLess = true;
						prePack = ByteBuffer.wrap(getPack(report, i,
								report.length - i));
						return;
					}

					if (report[i + 3 + len + 1] == endFlag1
							&& report[i + 3 + len + 1 + 1] == endFlag2) {
						dealReport(getPack(report, i, len + 6));
					} else {
						// Without end flags at the expected place, the start flag is taken as
						// ordinary data and the scan moves on by one byte.
						continue;
					}
					// Stops when the frame ended on the buffer's last byte; otherwise i jumps to
					// the frame's last byte and the loop increment lands on the next frame start.
					if ((i + 3 + len + 1 + 1 + 1) >= report.length) {
						isLess = false;
						return;
					} else
						i = i + 3 + len + 1 + 1;
				}
			}
		}

		private byte[] getPack(byte[] buf, int position, int len) {
			byte[] re = new byte[len];
			try {
				// If the range is out of bounds, nothing is copied and a zero-filled array of len
				// bytes is returned.
				System.arraycopy(buf, position, re, 0, len);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return re;
		}

		/*
		 * 将报文长度变成int型数据
		 */
		private int getLength(byte high, byte low) {
			// Puts the two bytes in the low half of a big-endian int so both are read as unsigned;
			// 0x01 0x2c gives 300.
			int len = 0;
			byte[] temp = new byte[4];
			temp[0] = 0;
			temp[1] = 0;
			temp[2] = high;
			temp[3] = low;
			ByteBuffer tempBuffer = ByteBuffer.wrap(temp);
			len = tempBuffer.getInt(0);
			return len;
		}

		/*
		 * 将两个报文合并成一个报文
		 */
		private byte[] compositePack(ByteBuffer buf1, ByteBuffer buf2) {
			// Null on either side returns null, which commPack ignores.
			if (buf1 == null || buf2 == null)
				return null;
			ByteBuffer re = ByteBuffer
					.allocate(buf1.capacity() + buf2.capacity());
			// put copies buf1 from its position while buf2 goes after buf1's full capacity; these
			// agree because prePack is freshly wrapped at position 0 each time it is saved.
			re.put(buf1);
			System.arraycopy(buf2.array(), 0, re.array(), buf1.capacity(), buf2
					.capacity());
			return re.array();
		}

		private void dealReport(byte[] buf) {
			// Frames of 7 bytes or fewer are ignored; the length field is read again and checked
			// against the frame size before the payload at offset 4 is copied.
			if (buf.length > 7) {
				int appBufLen = ByteArrayUtil.toInt(buf, 2, 2) - 2;
				if (appBufLen < 0 || appBufLen > buf.length - 4) {
					return;
				}
				byte[] appBuf = new byte[appBufLen];
				System.arraycopy(buf, 4, appBuf, 0, appBufLen);
				SmcMessage smcMessage = new SmcMessage(appBuf);
				// Requests started by the peer go to the processor and are dropped if none is set;
				// anything else is a reply and wakes the waiter with its session id.
				if (smcMessage.isRequest()) {
					if (smcRequestProcessor != null)
						smcRequestProcessor.process(smcMessage);
				} else {
					int sessionId = smcMessage.getSessionId();
					// The full frame, not appBuf, is passed to the waiter.
					SyncResult.notifyResult(sessionId, buf);
				}
			}
		}

	}

	/**
	 * 标记登出状态
	 * 
	 * @param isLogout
	 */
	public void setLogout(boolean isLogout) {
		this.isLogout = isLogout;
	}

	public void run() {

	}

	public void registHandle(CommandHead header, IHandleMessage dispatcher) {
	}

	public void unRegistHandle() {

	}

	public void setSmcMessageLogger(RollingFileLogger smcMessageLogger) {
		this.smcMessageLogger = smcMessageLogger;
	}

	/**
	 * 记录短信中心消息。
	 * @param title 标题
	 * @param buf 数据
	 * @param offset 位移
	 * @param length 长度
	 */
	private void logSmcMessage(String title, byte[] buf, int offset, int length) {
		// If no logger was set, a default one writing under log/smc is created on first use and
		// enabled.
		if (smcMessageLogger == null) {
			smcMessageLogger = new RollingFileLogger("log/smc/smc_msg.log",
					true, 1024 * 1024 * 5, 3);
			smcMessageLogger.setEnabled(true);
		}

		smcMessageLogger.log(title, buf, offset, length);
	}
	
	/**
	 * Checks the link on the shared timer: the first run comes 10 s after startTask, then 5 s
	 * after each run.
	 */
	class SmcHandshaker {
	    private TimerTask task;

	    private int errorTimes = 0;

	    private int ERROR_TIMES_THRESHOLD = 3;

	    private int HAND_SHAKE_INTERVER = 5000;

	    public SmcHandshaker() {
	    }

	    /**
	     * Does nothing while a task is scheduled, so repeated connects do not stack tasks;
	     * errorTimes restarts at 0 with each new task.
	     */
	    public synchronized void startTask(Timer timer) {
	        if (task != null) {
	            return;
	        }

	        if (timer == null) {
	            throw new IllegalArgumentException("Timer cannot be null");
	        }

	        errorTimes = 0;
	        task = new HandshakeTask();
	        timer.schedule(task, 10000, HAND_SHAKE_INTERVER);
	    }

	    public synchronized void cancelTask() {
	        if (task != null) {
	            task.cancel();
	            task = null;
	        }
	    }

	    private class HandshakeTask extends TimerTask {

	        private static final int TIMEOUT = 3000;

	        @Override
			public void run() {
	            boolean isOK = handshake();
	            if (isOK) {
	                errorTimes = 0;
	            } else {
	                errorTimes++;
	            }
	            
	            // Three failures in a row (about 10, 15 and 20 s after start) close and reopen the
	            // connection; closeResource cancels this task and initSocket schedules a new one
	            // even if the connect fails.
	            if (errorTimes >= ERROR_TIMES_THRESHOLD) {
	            	closeResource();
	            	try {
	            		Socket socket = initSocket(ip,port);
	    	            SmcModule smcModule = SmcModule.getInstance();
	            		// SmcModule receives the new socket and registers again if it reports that
	            		// it should.
	            		smcModule.setSocket(socket);
	            		if (smcModule.shouldRegister()) {
	    	            	smcModule.register();
	            		}
	            	} catch (Exception e) {
	            		e.printStackTrace();
	            	}
	            }
	        }

	        private boolean handshake() {
	            SmcMessage message = createHandshakeMessage();
	            byte[] report = sendSyncCmd(message.toCommLayerBuf(), message
	                    .getSessionId(), TIMEOUT);
	            // Null means no reply within 3000 ms; a one-byte array means sendSyncCmd found no
	            // connection.
	            if (report == null || report.length == 1) {
	                return false;
	            }

	            return true;
	        }

	        private SmcMessage createHandshakeMessage() {
	            SmcMessage smcMessage = new SmcMessage();
	            // Message type 1 with a fresh session id from SmcUtil, which is the key the reply
	            // is matched on.
	            smcMessage.setMessageType(1);
	            smcMessage.setSessionId(SmcUtil.getSessionID());

	            return smcMessage;
	        }
	    }
	}

}
