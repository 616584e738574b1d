/*
 * Gives the program one lazily created logging facade: the first getInstance call attaches a file
 * handler to a shared java.util.logging logger and opens it to all levels. Integer codes are
 * mapped to Level values for every trace call, and the setCmdMessage and setReport calls format
 * command text and hand it to MessageModuleManager.
 */
package com.ixsarex.shlr.log;

import com.ixsarex.shlr.MessageModuleManager;

import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Description:运行日志 对外 提供的 接口
 * 
 */

public class HlrLogManager {
	/** 单例 */
	private static HlrLogManager instance;
	/** 日志开发类 */
	private static Logger logger = Logger
			.getLogger("com.ixsarex.shlr.log.HlrLogManager");
	/** 日志文件 */
	private String logfile = "log/mylog.xml";
	/** 文件句柄 */
	private static FileHandler fh = null;

	/**
	 * 功能:私有的构造函数
	 */
	private HlrLogManager() {
		// 设置log的特性
		logger();
	}

	/**
	 * 功能:单例函数
	 */
	public static HlrLogManager getInstance() {
		if (instance == null) {
			instance = new HlrLogManager();
		}
		return instance;
	}

	/**
	 * 功能:实例化日志记录文件Handler
	 */
	private void logger() {
		// Any failure opening the log file is swallowed, leaving the logger without this handler
		// and at its prior level.
		try {
			fh = new FileHandler(logfile);
			logger.addHandler(fh);
			setLogLevel(0);
		} catch (Exception e) {
		}

	}

	/**
	 * 功能:设置记录级别
	 * 
	 * 0--所有 1--信息 2--警告
	 */
	public void setLogLevel(int level) {
		logger.setLevel(setLevel(level));
	}

	/**
	 * 
	 * 功能:将记录级别转为Level类型
	 * 
	 * 0--所有
	 * 
	 * 1--信息
	 * 
	 * 2--警告
	 * 
	 * 其他--所有
	 */
	private Level setLevel(int level) {
		// Codes outside 0 to 2, such as 5 or -1, fall back to ALL.
		switch (level) {
		case 0:
			return Level.ALL;
		case 1:
			return Level.INFO;
		case 2:
			return Level.WARNING;
		default:
			return Level.ALL;
		}
	}

	/**
	 * 功能:记录日志
	 * 
	 * @param msg
	 *            记录的信息
	 * @param level
	 *            记录级别
	 */
	public void trace(int level, String msg) {
		logger.log(setLevel(level), msg);
	}

	/**
	 * 功能:
	 * 
	 * @param level
	 *            ：日志级别
	 * @param msg
	 *            ：日志内容
	 * @param object
	 *            ：参数
	 */
	public void trace(int level, String msg, Object object) {
		// The object becomes the single parameter substituted into the message's placeholder when
		// the record is formatted.
		logger.log(setLevel(level), msg, object);
	}

	public void trace(int level, String msg, Object[] object) {
		logger.log(setLevel(level), msg, object);
	}

	/**
	 * Throwable is also an Object, so this more specific overload is chosen for throwables and
	 * attaches them to the record.
	 */
	public void trace(int level, String msg, Throwable object) {
		logger.log(setLevel(level), msg, object);
	}

	public void setCmdMessage(byte[] cmd) {
		StringBuffer sbuff = new StringBuffer();
		// Each byte becomes two hex digits and a space: bytes {5, 26, -2} give "05 1a fe ".
		for (int i = 0; i < cmd.length; i++) {
			String sb = Integer.toHexString(cmd[i]);
			if (sb.length() == 2)
				sbuff.append(sb + " ");
			else if (sb.length() > 7)
				// 负数字节被扩展为 ffffffxx，只取最后两位
				sbuff.append(sb.substring(6, 8) + " ");
			else if (sb.length() < 2)
				sbuff.append("0" + sb + " ");
		}
		setCmdMessage(sbuff.toString(), true);
	}

	public void setCmdMessage(String cmd) {
		setCmdMessage(cmd, true);
	}

	/**
	 * Every overload and setReport end here, forwarding only the text to
	 * MessageModuleManager.setCmdMessage.
	 */
	public void setCmdMessage(String cmd, boolean isSuccess) {
		MessageModuleManager.setCmdMessage(cmd);
	}

	public void setReport(String cmd, boolean isSuccess) {
		this.setCmdMessage(cmd, isSuccess);
	}
}
