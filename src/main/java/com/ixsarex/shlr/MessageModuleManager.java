/*
 * Static entry points for the message module, built like HlrModuleManager but with its own
 * CommTcpMessage connection. Setters fill a shared CommunicationInfo with the address, port and
 * database details. init registers message resources, opens the connection and, if that succeeds,
 * checks that a database connection can be obtained; destroy closes the socket. getMessageView and
 * showDialog turn a tree-node name into an SWT panel or a send-message dialog.
 */
package com.ixsarex.shlr;

import com.ixsarex.nms.client.conf.service.main.ConfMessageModuleManager;
import com.ixsarex.shlr.acc.ui.operations.panel.message.GroupPanel;
import com.ixsarex.shlr.acc.ui.operations.panel.message.QueryHandSendCurrentMsgPanel;
import com.ixsarex.shlr.acc.ui.operations.panel.message.QueryHandedMsgPanel;
import com.ixsarex.shlr.acc.ui.operations.panel.message.QueryHandingMsgPanel;
import com.ixsarex.shlr.acc.ui.operations.panel.message.SendMessageDialog;
import com.ixsarex.shlr.acc.ui.operations.panel.message.StatPanel;
import com.ixsarex.shlr.acc.util.ResTools;
import com.ixsarex.shlr.acc.util.db.ConnectionManager;
import com.ixsarex.shlr.communication.CommTcpMessage;
import com.ixsarex.shlr.datastructs.CommunicationInfo;
import com.ixsarex.shlr.util.FrameUtils;

import java.sql.Connection;
import java.util.Locale;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.plugin.AbstractUIPlugin;

public class MessageModuleManager {

	public static String pluginId = "";

	public static AbstractUIPlugin defaultPlugin;

	public static CommTcpMessage tcp = null; // 通信socket

	private static Locale locale = Locale.getDefault();

	public static CommunicationInfo communicationInfo = null;

	/**
	 * 模块初始化
	 * 
	 * @return -
	 */
	public static String init() {
		// This fixed id replaces any value set earlier through setPluginId.
		FrameUtils.pluginId = "com.ixsarex.nms";
		FrameUtils.tableXml_message = "config/message/tableConf.xml";

		String language = locale.getLanguage();
		ResTools.addRes(language + "/message/resource", locale);

		if (tcp == null) {
			tcp = CommTcpMessage.getInstance();
		}

		// Throws NullPointerException if neither setIp nor setPort has run, because
		// communicationInfo is then still null.
		String value = tcp.init(communicationInfo.getAddress(), communicationInfo.getPort());

		// A null result from tcp.init counts as success, and only then is the database checked; a
		// non-null connection error is returned as is.
		if (value == null) {
			// 取数据库连接
			Connection conn = ConnectionManager.getConnecttion();
			// The connection is only tested for null; a null result turns an otherwise successful
			// init into the localised database_connect_error text.
			if (conn == null) {
				return ResTools.getString("database_connect_error");
			}
		}

		// Null means both the socket and the database connection were obtained.
		return value;
	}

	/**
	 * 设置显示消息
	 */
	public static void setCmdMessage(String message) {
		ConfMessageModuleManager.setCmdMessage(message);
	}

	/**
	 * 模块销毁
	 */
	public static void destroy() {
		// 关闭socket
		if (tcp != null) {
			// tcp is kept, so a later init reuses the same instance.
			tcp.closeResource();
		}
	}

	/**
	 * 短消息界面
	 * 
	 * @param parent
	 *            Composite
	 * @param nodeName
	 *            String
	 * @param nodeDesc
	 *            String
	 * @return Composite
	 */
	public static Composite getMessageView(Composite parent, String nodeName, String nodeDesc) {
		Composite view = null;

		// Names are matched exactly; any unknown name returns null, so callers must handle a
		// missing view.
		if (nodeName.equals("com.ixsarex.shlr.acc.ui.operations.panel.QueryHandedMsgPanel")) {
			view = new QueryHandedMsgPanel(parent, SWT.NONE);
		} else if (nodeName.equals("com.ixsarex.shlr.acc.ui.operations.panel.QueryHandSendCurrentMsgPanel")) {
			view = new QueryHandSendCurrentMsgPanel(parent, SWT.NONE);
		} else if (nodeName.equals("com.ixsarex.shlr.acc.ui.operations.panel.QueryHandingMsgPanel")) {
			view = new QueryHandingMsgPanel(parent, SWT.NONE);
		} else if (nodeName.equals("com.ixsarex.shlr.acc.ui.operations.panel.QueryHandingMsgPanel")) {
			view = new QueryHandingMsgPanel(parent, SWT.NONE);
		} else if (nodeName.equals("com.ixsarex.shlr.acc.ui.operations.panel.GroupPanel")) {
			view = new GroupPanel(parent, SWT.NONE);
		} else if (nodeName.equals("com.ixsarex.shlr.acc.ui.operations.panel.StatPanel")) {
			view = new StatPanel(parent, SWT.NONE);
		} else {
			return null;
		}
		return view;
	}

	/**
	 * 发送消息
	 * 
	 * @param shell
	 */
	public static void showDialog(Shell shell, String nodeName, String nodeDesc) {
		// Any other node name opens nothing.
		if (nodeName.equals("com.ixsarex.shlr.acc.ui.operations.panel.SendMessageDialog")) {
			SendMessageDialog dialog = new SendMessageDialog(shell, nodeDesc);
			dialog.open();
		}

	}

	/**
	 * 数据库信息
	 * 
	 * @param dataBaseInfo
	 */
	public static void setDataBaseInfo(String dataBaseInfo) {

		if (communicationInfo == null) {
			communicationInfo = new CommunicationInfo();
		}

		// 以"||"分隔的5段信息，第1段不使用
		String[] dataBaseInfos = dataBaseInfo.split("\\|\\|");

		// Any other count leaves the database fields unchanged, though communicationInfo has
		// already been created. String.split drops trailing empty parts, so "a||b||c||d||" yields
		// 4 parts and is ignored.
		if (dataBaseInfos.length != 5) {
			return;
		}

		// For "x||A||B||C||D", A goes to setDataBaseName, B to setDataBasePort, C to setDbName and
		// D to setDbPwd.
		communicationInfo.setDataBaseName(dataBaseInfos[1]);
		communicationInfo.setDataBasePort(dataBaseInfos[2]);
		communicationInfo.setDbName(dataBaseInfos[3]);
		communicationInfo.setDbPwd(dataBaseInfos[4]);

	}

	public static AbstractUIPlugin getDefaultPlugin() {
		return defaultPlugin;
	}

	public static void setDefaultPlugin(AbstractUIPlugin defaultPlugin) {
		MessageModuleManager.defaultPlugin = defaultPlugin;
	}

	public static String getPluginId() {
		return pluginId;
	}

	public static void setPluginId(String pluginId) {
		MessageModuleManager.pluginId = pluginId;
		// HlrModuleManager writes this same FrameUtils field, so the last caller decides its
		// value.
		FrameUtils.pluginId = pluginId;
	}

	public static void setIp(String ip) {
		// Lazy creation lets setIp, setPort and setDataBaseInfo run in any order.
		if (communicationInfo == null) {
			communicationInfo = new CommunicationInfo();
		}
		communicationInfo.setAddress(ip);
	}

	public static void setPort(int port) {
		if (communicationInfo == null) {
			communicationInfo = new CommunicationInfo();
		}
		communicationInfo.setPort(port);
	}

	public static Locale getLocale() {
		return locale;
	}

	public static void setLocale(Locale locale) {
		MessageModuleManager.locale = locale;
	}

	/**
	 * Returns the shared object itself, which stays null until one of the setters has run.
	 */
	public static CommunicationInfo getCommunicationInfo() {
		return communicationInfo;
	}

}
