/*
 * Keeps one TCP client connection to the HLR server and moves framed binary messages in both
 * directions. init opens the socket and starts an InputThread that reads raw chunks and hands them
 * to DealReceivedWrap, which rebuilds frames split across reads, checks their begin and end flags
 * and passes each payload to the HLRConnector. A separate dispatch thread drains a bounded queue
 * filled by addBINMessage and calls the handler registered for each header. HlrHandshaker queries
 * the version periodically and, after repeated failures, calls closeResource and then init again
 * with the stored address.
 */
package com.ixsarex.shlr.communication;

import com.ixsarex.hlr.HLRModule;
import com.ixsarex.nms.common.util.ByteArrayUtil;
import com.ixsarex.shlr.acc.util.AccUtil;
import com.ixsarex.shlr.acc.util.ResTools;
import com.ixsarex.shlr.acc.util.UnsignedNumberConvert;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.compositeType.CommonEntity;
import com.ixsarex.shlr.acc.wrap.msg.BusinessMsgProcess;
import com.ixsarex.shlr.acc.wrap.msg.MsgProcess;
import com.ixsarex.shlr.datastructs.CommandHead;
import com.ixsarex.shlr.datastructs.HlrMessage;
import com.ixsarex.shlr.extendpoints.IHandleMessage;
import com.ixsarex.shlr.model.AppContext;
import com.ixsarex.shlr.net.HLRCommAgent;
import com.ixsarex.shlr.net.HLRCommAgentImpl;
import com.ixsarex.shlr.net.HLRConnector;
import com.ixsarex.shlr.net.HLRMessage;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

public class CommTcp implements ICommunication {

	private HlrHandshaker hlrHandshaker = new HlrHandshaker();

	private Timer timer = new Timer();
	
	// 系统消息
	private Logger logger = Logger.getLogger(CommTcp.class);

	// 消息队列
	private static BlockingQueue<HlrMessage> listMessage = new LinkedBlockingQueue<HlrMessage>(1024);

	// 消息分发处理集
	private Hashtable htMsgDispatcher = new Hashtable();

	// 消息分发处理线程的运行标志
	private boolean threadRunning = false;

	// 消息分发处理线程
	private Thread messageDisThread = null;

	// CommTcp实例
	private static CommTcp instance = null;

	// 套接字地址
	private InetSocketAddress inetSocketAddress;

	private Socket clientSocket;

	private InputStream in;

	private OutputStream out;

	private DealReceivedWrap dealReceivedWrap;

	// 服务器连接到LMC的端口
	private int port = 5003;
	
	/**
	 * Kept together with port so that HlrHandshaker can reconnect to the same server through init.
	 */
	private String ip;

	// 超时，连接到服务器
	private int time = 3000;

	private Thread outputThread;

	private Output output;

	// 客户端初始化后，开启一个线程用于从HLR服务器端获取命令
	private static Thread input;

	private HLRConnector hlrConnector;

	private HLRCommAgent hlrCommAgent;

	private OssRequestProcessor ossRequestProcessor;

	private CommTcp() {
		
	}
	// 获取CommTcp实例
	public static CommTcp getInstance() {

		if (instance == null) {
			instance = new CommTcp();
		}
		return instance;
	}
	
	public void setOssRequestProcessor(OssRequestProcessor ossRequestProcessor) {
		this.ossRequestProcessor = ossRequestProcessor;
	}

	public void processOssRequest(HLRMessage request) {
		if (ossRequestProcessor != null) {
			ossRequestProcessor.process(request);
		}
	}
	
	/**
	 * 向服务器发送命令
	 */
	public synchronized void sendCmd(byte[] data) {
		// Output.send swallows its own write errors, so the debug log below is written even when
		// the bytes did not go out.
		try {
			output = new Output(out, data);
			output.send();
			if (data != null) {
				logger.debug("[Client -> HLR]: "
						+ ByteArrayUtil.toSeparatedHexString(data, 0, data.length));
			}
		} catch (Exception e) {
			System.err.println(e);
		}
	}
	
	/**
	 * 向服务器发送同步命令
	 */
	public byte[] sendSyncCmd(byte[] buf, int sessionID, int timeout) {
		// 连接关闭,返回
		if (isCloseConnect()) {
			// 只有插件模式才输出服务器断开连接错误
			if(HLRModule.getInstance().isPlugin()) {
				AccUtil.getOutputMgr().setCmdMessage(
						ResTools.getString("server_disconnect_error"));
			}
			return new byte[1]; // 返回的数组长度为1,调用的程序中只要检测长度为1,就不处理
		}
		
		// Strips the 4-byte frame head and the 2-byte end flag; a 20-byte frame gives a 14-byte
		// payload copied from offset 4. buf must be at least 6 bytes long.
		byte[] appBuf = new byte[buf.length - 6];
        System.arraycopy(buf, 4, appBuf, 0, buf.length - 6);
        
		byte[] retAppBuf = null;
		try {
			// Any exception from the agent or from HLRCommMessage makes the method return null,
			// which callers must tell apart from the 1-byte disconnected marker.
			retAppBuf = hlrCommAgent.invokeSync(appBuf, timeout);
            HLRCommMessage hlrCommMessage = new HLRCommMessage(retAppBuf);
            return hlrCommMessage.toBytes();
        } catch (Exception e) {
        	return null;
        }
	}
	
	/**
	 * 开启一个线程向服务器发送命令
	 */
	public void sendCmdByThread(byte[] data) {
		try {
			// Each call starts its own thread, so writes from separate calls run concurrently with
			// no guaranteed order; write errors are swallowed inside the thread.
			outputThread = new OutputThread(out, data);
			outputThread.setName("<<<<<HLR SEND COMMAND>>>>");
			outputThread.start();
		} catch (Exception e) {
			System.err.println(e);
		}
	}

	/**
	 * 判断服务器连接
	 * 
	 * @return true 连接异常，需要重连 false 连接正常
	 */
	public boolean isCloseConnect() {
		boolean isClosed = false;
		if (clientSocket == null) {
			return isClosed = true;
		}
		if (clientSocket.isClosed()) {
			return isClosed = true;
		}
		if (!clientSocket.isConnected()) {
			return isClosed = true;
		}
		if (clientSocket.isOutputShutdown()) {
			return isClosed = true;
		}
		if (clientSocket.isInputShutdown()) {
			return isClosed = true;
		}

		return isClosed;
	}

	/**
	 * 退出服务器
	 */
	public void closeResource() {
		// 关闭处理线程
		lockinput = false;
		
		// Stops future handshake runs; when called from the handshake itself, the current run
		// still finishes and goes on to call init.
		hlrHandshaker.cancelTask();
		
		// 关闭output流
		if (out != null) {
			try {
				out.close();
				out = null;
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		// 关闭input流
		if (in != null) {
			try {
				in.close();
				in = null;
			} catch (IOException e2) {
				e2.printStackTrace();
			}
		}
		// 关闭TCP socket
		if (clientSocket != null) {
			try {
				clientSocket.close();
				clientSocket = null;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// 关闭消息队列与消息处理
		threadRunning = false;
		// Queued messages are discarded, not delivered, and all handler registrations are lost, so
		// handlers must be registered again after the next init.
		listMessage.clear();
		
		htMsgDispatcher.clear();
		if (messageDisThread != null) {
			// The field is cleared before interrupting so that the dispatch loop's identity check
			// fails and the thread exits instead of waiting in take again.
			Thread disThread = messageDisThread;
			messageDisThread = null;
			disThread.interrupt();
		}
	}

	/**
	 * 注册消息与消息处理类
	 */
	public void registHandle(CommandHead header, IHandleMessage dispatcher) {
		htMsgDispatcher.put(header, dispatcher);
	}

	/**
	 * 注销所有消息与消息处理
	 */
	public void unRegistHandle() {
		htMsgDispatcher.clear();
	}

	/**
	 * 把二进制消息放入消息队列
	 */
	public void addBINMessage(CommandHead header, byte[] report) {
		HlrMessage message = new HlrMessage(header, report);
		try {
			// Waits at most 10 ms for room in the 1024-slot queue; if it stays full, the message
			// is dropped without notice.
			listMessage.offer(message, 10, TimeUnit.MILLISECONDS);
		} catch (Exception e) {
		}
	}

	/**
	 * 连接远程服务器，并初始化相关信息
	 */
	public String init(String ip, int port) {

		this.ip = ip;
		this.port = port;
		
		boolean success = true;
		try {

			if (clientSocket != null) {
				clientSocket.close();
				clientSocket = null;
			}
			// 创建TCP客户端套接字
			clientSocket = new Socket();
			
			isLogout = false;
			
			// 增大接收缓冲区
			clientSocket.setReceiveBufferSize( 1024*1024 );
			
			// 封装远程服务器地址
			inetSocketAddress = new InetSocketAddress(ip, port);
			// 连接到服务器
			clientSocket.connect(inetSocketAddress, time);

			// 取得套接字的输入流
			in = clientSocket.getInputStream();

			// 取得套接字的输出流
			out = clientSocket.getOutputStream();

			dealReceivedWrap = new DealReceivedWrap();

			threadRunning = true;

			messageDisThread = new Thread(this);

			hlrConnector = new HLRConnectorTcpImpl();
			
			hlrCommAgent = new HLRCommAgentImpl(hlrConnector);

			// 开启接收线程
			startInputThread();

			// 开启消息分发线程
			messageDisThread.start();
			

		} catch (Exception ex) {
			// On failure the error text is returned and the version query is skipped, but the
			// finally block still starts the handshake, which retries init after three failed
			// checks.
			return ResTools.getString("server_connect_error");
		} finally {
			
			// startTask does nothing if a task is already scheduled, so repeated init calls never
			// stack handshake tasks.
			hlrHandshaker.startTask(timer);
		}
		
		queryVersionFromHlr();

		return null;
	}

	/**
	 * 消息分发处理线程
	 */
	public void run() {
		// The loop ends once threadRunning is false or messageDisThread refers to another thread;
		// an interrupt from closeResource makes take throw, and the catch prints it before the
		// condition is checked again.
		while (threadRunning && Thread.currentThread() == messageDisThread) {
			try {
				// 从消息队列里面取一条消息
				HlrMessage message = listMessage.take();

				IHandleMessage dispatcher = (IHandleMessage) htMsgDispatcher.get(message.header);
				if (dispatcher == null) {
					// 如果消息的类型没有设置分发处理类，则不处理该消息
					continue;
				}
				// 开始处理消息
				dispatcher.handle(message.header, message.binReport);

			} catch (Exception ex) {
				ex.printStackTrace();
				continue;
			}
		}
	}

	/**
	 * 客户端获取命令的线程
	 */
	public void startInputThread() {
		try {
			lockinput = true;
			// 创建输入线程实例input_thread
			input = new InputThread(in);
			// 启动线程实例
			input.start();
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

	// 获取套接字
	public Socket getSocket() {
		return clientSocket;
	}

	public void setLockInput(boolean isLockInput) {
		lockinput = isLockInput;
	}

	private void closeTcpAction() {
	}

	// 用来锁定客户端获取命令线程是否有效
	private boolean lockinput;

	/**
	 * 客户端获取命令
	 */
	class InputThread extends Thread {

		InputStream ini;
		byte[] buf;
		byte[] tempbuf;

		public InputThread(InputStream in) {
			this.ini = in;
		}

		public synchronized void run() {
			try {
				// lockinput is re-read on each pass, so clearing it stops the loop only after the
				// current blocking read returns; closing the stream instead makes that read throw
				// and end the thread.
				while (lockinput) {
					try {
						try {
							// 最多读取16k字节的字节流
							tempbuf = new byte[1024 * 16];
							int ibuflength = -1;
							// 把in中的字节读入tempbuf中，ibuflength记录了读取了多少字节
							ibuflength = ini.read(tempbuf);
							// A read of zero bytes means no data yet: sleep 10 ms and read again;
							// the continue in finally runs even if the sleep was interrupted.
							if (ibuflength == 0) {
								try {
									Thread.sleep(10);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}finally{
									continue;
								}
							}
							// 读到流的末尾,即没有数据
							if (ibuflength < 0) {
								// End of stream ends this thread; nothing is closed here and no
								// reconnect is started.
								return;
							}
							buf = new byte[ibuflength];
							System.arraycopy(tempbuf, 0, buf, 0, ibuflength);
							dealReceivedWrap.dealPack(buf);
							buf = null;
						} catch (Exception ex) {
							return;
						}
					} catch (Exception e) {
						return;
					}
				}
			} catch (Throwable e2) {
			}

		}
	}

	/**
	 * 客户端发送命令
	 */
	class Output {
		OutputStream out;
		byte[] dat;

		public Output(OutputStream outside, byte[] data) {
			this.out = outside;
			this.dat = data;
		}

		public void send() {
			try {
				out.write(dat);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 开启一个线程，用于发送命令
	 */
	class OutputThread extends Thread {
		OutputStream out;

		byte[] dat;

		public OutputThread(OutputStream outside, byte[] data) {
			this.out = outside;
			this.dat = data;
		}

		public void run() {
			try {
				out.write(dat);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 处理服务器返回给客户端的数据
	 */
	class DealReceivedWrap {

		/**
		 * 缓存未收全的包
		 */
		private ByteBuffer prePack;

		/**
		 * 处理全的包
		 */
		private ByteBuffer dealPack;

		/**
		 * 收到完整包的全部数据长度
		 */
		private int len;

		/**
		 * 是否收全
		 */
		private boolean isLess = false;

		/**
		 * 处理服务器返回数据的包
		 */
		private void dealPack(byte[] report) {
			// ECM 心跳包 处理
			if (!isLess && report.length >= 2 && report[0] == 0x02 && report[1] == 0x04) {
				// A chunk starting with 0x02 0x04 is dropped whole as a heartbeat, but only when
				// no partial frame is pending, because then these bytes may continue that frame.
				return;
			}

			if (isLess) {
				isLess = false;
				// 说明上次剩余报文
				ByteBuffer tempBuffer = ByteBuffer.wrap(report);
				commPack(compositePack(prePack, tempBuffer));
			} else {
				// 全新的包
				commPack(report);
			}
		}

		/**
		 * Scans for frames made of a 2-byte begin flag, a 2-byte length, a body of len bytes and a
		 * 2-byte end flag, where len is the length field minus 2 and a whole frame is len+6 bytes.
		 * For a length field of 12, len is 10, the end flag sits at i+14 and i+15, and the frame
		 * is 16 bytes. Complete frames go to dealReport; an incomplete tail is kept in prePack
		 * from its start index.
		 */
		private synchronized void commPack(byte[] report) {
			if (report == null) {
				return;
			}

			ByteBuffer reportByte = ByteBuffer.wrap(report);
			int i = 0;
			for (i = 0; i < report.length; i++) {

				// 判断接下来的四个字节可以表示长度
				if (i + 3 >= report.length) {
					// 说明这个报文到达流尾，这个报文即将之前进来的报文不够长
					isLess = true;
					// Fewer than four bytes remain, too few to hold a flag and a length, so the
					// tail is saved and joined to the next chunk.
					prePack = ByteBuffer.wrap(getPack(report, i, report.length - i));
					return;
				}

				// 判断是否是有效定位
				if (report[i] == MsgProcess.MSG_BEGIN_FLAG[0]
						&& report[i + 1] == MsgProcess.MSG_BEGIN_FLAG[1]) {
					// 有效定位当前 i下标
					len = getLength(report[i + 2], report[i + 3]) - 2;// /获得包总大小包含同步标记
					// 如果长度大于协议总长度或是小于等于0，直接返回
					if (len > 2000 || len <= 0) {
						// A body length above 2000 or not positive abandons the rest of this chunk
						// and clears pending state, so the next chunk is scanned from scratch.
						isLess = false;
						return;
					}

					// The second end-flag byte at i+len+5 lies past the chunk, so the frame is
					// incomplete and saved from its begin flag.
					if (i + 3 + len + 1 + 1 >= report.length) {
						// 说明这个报文到达流尾，这个报文即将之前进来的报文不够长
						isLess = true;
						prePack = ByteBuffer.wrap(getPack(report, i, report.length - i));
						return;
					}
					// len+6是一个完整包的长度，验证长度和是否包含结束标记
					if (report[i + 3 + len + 1] == MsgProcess.MSG_END_FLAG[0]
							&& report[i + 3 + len + 1 + 1] == MsgProcess.MSG_END_FLAG[1]) {
						// 验证通过,取一个完整的包

						dealReport(getPack(report, i, len + 6));
						// 判断是否到达流尾或是刚好是尾
						if (i + 3 + len + 1 + 1 + 1 >= report.length) {
							// No byte follows this frame. Otherwise i is set to the frame's last
							// index, i+len+5, and the loop's i++ moves it to the first byte after
							// the frame.
							isLess = false;
							return;
						}
						// i跳转到下一个位置
						i = i + 3 + len + 1 + 1;
					} else {
						// 进到这里，说明有效定位时导致的问题。是一个伪定位，不跳转。
					}
				} else {
					// 干扰码，跳过
				}
			}

		}

		/**
		 * 选出北向Req的命令包
		 * 
		 * @param buf
		 * @param position
		 * @param len
		 * @return
		 */
		private byte[] getPack(byte[] buf, int position, int len) {
			byte[] re = new byte[len];
			try {

				System.arraycopy(buf, position, re, 0, len);

			} catch (Exception e) {
				e.printStackTrace();
			}
			return re;
		}

		/**
		 * 获得长度值，进行值转换
		 * 
		 * @param high
		 * @param low
		 * @return 长度
		 */
		private int getLength(byte high, byte low) {
			int len = 0;
			byte[] temp = new byte[4];
			temp[0] = 0x00;
			temp[1] = 0x00;
			temp[2] = high;
			temp[3] = low;
			ByteBuffer tempBuffer = ByteBuffer.wrap(temp);
			// The two bytes become the low half of a big-endian int, so they read as an unsigned
			// 16-bit value: 0x01 0x2C gives 300 and 0xFF 0xFF gives 65535.
			len = tempBuffer.getInt(0);
			return len;
		}

		/**
		 * 把缓存的未收全的和刚接收的合并
		 * 
		 * @param buf1
		 * @param buf2
		 * @return
		 */
		private byte[] compositePack(ByteBuffer buf1, ByteBuffer buf2) {
			if (buf1 == null || buf2 == null) {
				return null;
			}
			// Sizes come from capacity, so both wrapped arrays are joined whole; put copies buf1
			// from its position, which is 0 for a freshly wrapped prePack, and buf2 follows
			// directly.
			ByteBuffer re = ByteBuffer.allocate(buf1.capacity() + buf2.capacity());
			re.put(buf1);
			System.arraycopy(buf2.array(), 0, re.array(), buf1.capacity(), buf2.capacity());
			return re.array();
		}

		/**
		 * 处理报文
		 * 
		 * @param buf
		 */
		private void dealReport(byte[] buf) {
			if (buf == null) {

			} else {
				logger.debug("[Client <- HLR]: "
						+ ByteArrayUtil.toSeparatedHexString(buf, 0, buf.length));
			}

			// Frames of 7 bytes or fewer are dropped; longer ones lose the 4-byte head and the
			// 2-byte end flag, so a 16-byte frame passes a 10-byte payload to the connector.
			if (buf.length > 7) {
				// 去掉4字节的头和2字节的结束标记
				byte[] appBuf = new byte[buf.length - 6];
				System.arraycopy(buf, 4, appBuf, 0, buf.length - 6);
				hlrConnector.receive(appBuf);
			} else {
				// 命令集错误，不能处理
			}
		}
	}
	
	// 是否退出
	private boolean isLogout;

	public void setLogout(boolean isLogout) {
		this.isLogout = isLogout;
	}
	
	/**
	 * 发送hlr版本查询命令
	 * @return 
	 */
	public boolean queryVersionFromHlr() {
		byte[] result = null;
		try {
			result = BusinessMsgProcess.sendSyncCommand(MsgProcess.MESSAGE_TYPE_REQUEST_BUSSINESS, 
					MsgProcess.OPERATION_OBJECT_CLASS.e_GetVersion, MsgProcess.OPERATION_TYPE_QUERY, 
					null, null);
		} catch (Exception e) {
		}
		if (result != null) {
			try {
				CommonEntity rspEntity = BusinessMsgProcess.unPack(result);
				// Flag arrives as a decimal string, is parsed as a signed byte and read back
				// unsigned; only 0 stores the version.
				int flag = UnsignedNumberConvert.getUnsignedByteInBytes(Byte.valueOf((String)(rspEntity.getValue(CommonEntity.Flag))));
				if (flag == 0) {
					String version = (String)rspEntity.getValue(CommonEntity.Version);
					AppContext.getInstance().setHlrVersion(version);
					
					// ActiveFlag and OdbSwitch are optional, and each has its own catch, so a
					// missing or non-numeric value leaves the other and the stored version in
					// place.
					try{
						String activeFlag = (String)rspEntity.getValue(CommonEntity.ActiveFlag);
						if(activeFlag!=null){
							AppContext.getInstance().setActiveFlag(Integer.parseInt(activeFlag));
						}
					}catch (Exception e) {
					}
					
					try{
						String odbSwitch = (String)rspEntity.getValue(CommonEntity.OdbSwitch);
						if (odbSwitch != null) {
							AppContext.getInstance().setOdbSwitch(Integer.parseInt(odbSwitch));
						}
					}catch (Exception e) {
					}
					
				}
				// True whenever the reply could be unpacked, even with a non-zero Flag, so the
				// handshake counts any parsed answer as alive.
				return true;
			} catch (Exception e) {}
		}
		
		return false;
	}
	
	class HlrHandshaker {

		private TimerTask task;
		private int errorTimes = 0;
		private int ERROR_TIMES_THRESHOLD = 3;
		private int HAND_SHAKE_INTERVER = 5000;
		
		public HlrHandshaker() {
			 
		}

		public synchronized void startTask(Timer timer) {
			if (task != null) return;

			if (timer == null) throw new IllegalArgumentException("Timer cannot be null");
			errorTimes = 0;

			task = new HandshakeTask();

			// First check after 10 seconds, then every 5 seconds, all on the Timer's single
			// thread.
			timer.schedule(task, 10000, HAND_SHAKE_INTERVER);

		}

		public synchronized void cancelTask() {
			if (task != null) {
				task.cancel();
				task = null;
			}
		}
		
		private class HandshakeTask extends TimerTask {

			@Override
			public void run() {
				boolean isOK = queryVersionFromHlr();
				if (isOK) {
					errorTimes = 0;
				} else {
					errorTimes++;
				}
				// closeResource cancels this task but lets this run finish, and init's finally
				// schedules a fresh task with the count reset to 0; the reconnect runs on the
				// Timer thread, and the connect alone can take up to 3000 ms.
				if (errorTimes >= ERROR_TIMES_THRESHOLD) {
					closeResource();
					init(ip, port);
				}
			}
			
		}
		
	}
}
