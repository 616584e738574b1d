/*
 * Static entry points for the HLR module. Setters store the plugin id, locale and server address
 * in shared static fields. init then registers resources and opens the shared CommTcp connection
 * to that address, and destroy closes it. Between those calls, view factories build SWT panels,
 * and showDialog opens a PublicDialog around a panel chosen by node id. querySingUsrInfo and
 * modifySingUsrInfo send synchronous single-user requests and read the reply's Flag value to
 * decide success. setIp or setPort must run before init, because init reads communicationInfo
 * without a null check.
 */
package com.ixsarex.shlr;

import com.ixsarex.nms.client.conf.service.main.ConfConst;
import com.ixsarex.nms.client.conf.service.main.ConfHlrModuleManager;
import com.ixsarex.shlr.acc.dataEntity.setting.DialogParameterEntity;
import com.ixsarex.shlr.acc.ui.operations.panel.SingleUserOperPanel;
import com.ixsarex.shlr.acc.ui.operations.panel.batch.BatchAccountTempletPanel;
import com.ixsarex.shlr.acc.ui.operations.panel.batch.BatchBurningPanel;
import com.ixsarex.shlr.acc.ui.operations.panel.group.MgmtGroupPanel;
import com.ixsarex.shlr.acc.ui.operations.panel.netselect.NetSelectTemplatePanel;
import com.ixsarex.shlr.acc.ui.operations.panel.publicPanel.PublicDialog;
import com.ixsarex.shlr.acc.ui.operations.panel.singleUser.CancelDataBussinessPanel;
import com.ixsarex.shlr.acc.ui.operations.panel.singleUser.CancelVoiceBussinessPanel;
import com.ixsarex.shlr.acc.ui.operations.panel.singleUser.ChangeUidPanel;
import com.ixsarex.shlr.acc.ui.operations.panel.singleUser.CreatOriginPanel;
import com.ixsarex.shlr.acc.ui.operations.panel.singleUser.DelOriginPanel;
import com.ixsarex.shlr.acc.ui.operations.panel.singleUser.MachineRecoverPanel;
import com.ixsarex.shlr.acc.ui.operations.panel.singleUser.MachineStopPanel;
import com.ixsarex.shlr.acc.ui.operations.panel.singleUser.SingleUserAccountPanel;
import com.ixsarex.shlr.acc.ui.operations.panel.singleUser.SingleUserWriteOffPanel;
import com.ixsarex.shlr.acc.ui.operations.panel.singleUser.setBusiness.SetDataBusinessPanel;
import com.ixsarex.shlr.acc.ui.operations.panel.singleUser.setBusiness.SetVoiceBusinessPanel;
import com.ixsarex.shlr.acc.util.ResTools;
import com.ixsarex.shlr.acc.util.UnsignedNumberConvert;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.compositeType.CommonEntity;
import com.ixsarex.shlr.acc.wrap.msg.BusinessMsgProcess;
import com.ixsarex.shlr.acc.wrap.msg.MsgProcess;
import com.ixsarex.shlr.communication.CommTcp;
import com.ixsarex.shlr.datastructs.CommunicationInfo;
import com.ixsarex.shlr.util.FrameUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.eclipse.ui.progress.UIJob;

public class HlrModuleManager {

	/**
	 * setPluginId also copies this value into FrameUtils.pluginId, while init overwrites
	 * FrameUtils.pluginId with a fixed id and leaves this field alone.
	 */
	public static String pluginId = "";

	public static AbstractUIPlugin defaultPlugin;

	/**
	 * Fetched lazily in init and then reused by every later init and by destroy.
	 */
	public static CommTcp tcp = null; // 通信socket

	public static String hlrIp = "";
	public static int hlrPort = 9777;

	/**
	 * init reads this to choose the resource path, so setLocale only takes effect if it runs
	 * before init.
	 */
	private static Locale locale = Locale.getDefault();

	/**
	 * Created by the first setIp or setPort call; init passes its address and port to the
	 * connection.
	 */
	public static CommunicationInfo communicationInfo = null;

	/**
	 * 模块初始化
	 * 
	 * @return -
	 */
	public static String init() {
		// These fixed settings go into the shared FrameUtils, so a setPluginId call made before
		// init loses its FrameUtils copy here.
		FrameUtils.pluginId = "com.ixsarex.nms";
		FrameUtils.tableXml = "config/hlr/tableConf.xml";
		FrameUtils.initQueryXml = "config/hlr/initQueryData.xml";
		FrameUtils.CONFIG_URL = "/config/hlr/TVconfig.xml";

		// Resources are keyed by the language code alone, for example a zh_CN locale gives the
		// path "zh/hlr/resource".
		String language = locale.getLanguage();
		ResTools.addRes(language + "/hlr/resource", locale);

		// The instance is fetched once, so a repeated init re-initialises the same CommTcp object.
		if (tcp == null) {
			tcp = CommTcp.getInstance();
		}
		// The string from tcp.init is passed back unchanged; with communicationInfo still null
		// this line throws NullPointerException.
		return tcp.init(communicationInfo.getAddress(), communicationInfo.getPort());
	}

	/**
	 * 模块销毁
	 */
	public static void destroy() {
		// 关闭socket
		if (tcp != null) {
			// tcp is not reset to null, so a later init reuses this same instance.
			tcp.closeResource();
		}
	}

	/**
	 * hlr用户信息维护试图
	 * 
	 * @param parent
	 */
	public static Composite getUserInforView(Composite parent) {
		return new SingleUserOperPanel(parent, SWT.NONE);
	}

	/**
	 * hlr号码模版管理视图
	 * 
	 * @param parent
	 */

	public static Composite getBatchAccountTemplateView(Composite parent) {
		return new BatchAccountTempletPanel(parent, SWT.NONE);
	}

	/**
	 * 批量烧制视图
	 * 
	 * @param parent
	 */
	public static Composite getBatchBurningView(Composite parent) {
		return new BatchBurningPanel(parent, SWT.NONE);
	}

	/**
	 * hlr号码组管理试图
	 * 
	 * @param parent
	 */

	public static Composite getMgmtGroupView(Composite parent) {
		return new MgmtGroupPanel(parent, SWT.NONE);
	}

	/**
	 * hlr号段添加模版试图
	 * 
	 * @param parent
	 */
	public static Composite getNetSelectTemplateView(Composite parent) {
		return new NetSelectTemplatePanel(parent, SWT.NONE);
	}

	/**
	 * 单用户维护
	 * 
	 * @param panelClassName
	 * @param nodeName
	 */
	public static void showDialog(String panelClassName, String nodeName) {
		// The node name is used unchanged as the dialog title.
		String nodeDesc = nodeName;
		String className = "";

		// Known tree-node ids map to the fully qualified name of a panel class, which the dialog
		// receives through mainPanelClassName rather than as an instance.
		if (panelClassName.equals("node_singleUserManage_account")) {
			className = SingleUserAccountPanel.class.getName();
		} else if (panelClassName.equals("node_singleUserManage_voiceSetting")) {
			className = SetVoiceBusinessPanel.class.getName();
		} else if (panelClassName.equals("node_singleUserManage_dataSetting")) {
			className = SetDataBusinessPanel.class.getName();
		} else if (panelClassName.equals("node_singleUserManage_cancelVoiceSetting")) {
			className = CancelVoiceBussinessPanel.class.getName();
		} else if (panelClassName.equals("node_singleUserManage_cancelDataSetting")) {
			className = CancelDataBussinessPanel.class.getName();
		} else if (panelClassName.equals("node_singleUserManage_unaccount")) {
			className = SingleUserWriteOffPanel.class.getName();
		} else if (panelClassName.equals("node_singleUserManage_stopMachine")) {
			className = MachineStopPanel.class.getName();
		} else if (panelClassName.equals("node_singleUserManage_recoverMachine")) {
			className = MachineRecoverPanel.class.getName();
		} else if (panelClassName.equals("node_singleUserManage_changeUid")) {
			className = ChangeUidPanel.class.getName();
		} else if (panelClassName.equals("node_burn")) {
			className = CreatOriginPanel.class.getName();
		} else if (panelClassName.equals("node_destroyBurn")) {
			className = DelOriginPanel.class.getName();
		} else {
			// An unmatched id is taken as a panel class name itself.
			className = panelClassName;
		}

		DialogParameterEntity dialogParameterEntity = new DialogParameterEntity();
		dialogParameterEntity.dialogTitle = nodeDesc;
		dialogParameterEntity.buttonOkName = ResTools.getString("BUTTON_OK");
		dialogParameterEntity.mainPanelClassName = className;
		// A fresh empty CommonEntity goes in under "commonEntity", so each dialog starts without
		// user data.
		CommonEntity commonEntity = new CommonEntity();
		HashMap paras = new HashMap();
		paras.put("commonEntity", commonEntity);
		// getActiveWorkbenchWindow returns null off the UI thread or when no window is active, so
		// this must be called from the UI thread with a window open.
		PublicDialog dialog = new PublicDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), dialogParameterEntity, paras);
		dialog.open();
	}

	/**
	 * 查询单用户（按UID）
	 * 
	 * @param uid
	 * @return
	 */
	public static HashMap<String, String> querySingUsrInfo(String uid) {

		// The request carries only the UID; after the reply arrives, the variable is replaced by
		// the unpacked entity.
		CommonEntity commonEntity = new CommonEntity();
		commonEntity.setValue(CommonEntity.UID, uid);
		HashMap<String, String> userInfoMap = new HashMap<String, String>();
		try {
			// Blocking round trip: the query reply comes back as raw bytes, which unPack turns
			// into a new CommonEntity.
			byte[] result = BusinessMsgProcess.sendSyncCommand(MsgProcess.MESSAGE_TYPE_REQUEST_BUSSINESS, MsgProcess.OPERATION_OBJECT_CLASS.e_SingleUser, MsgProcess.OPERATION_TYPE_QUERY, commonEntity, null);
			// Clears the request fields before the variable is pointed at the reply.
			commonEntity.removeAll();
			try {
				commonEntity = BusinessMsgProcess.unPack(result);
			} catch (Exception e) {
				e.printStackTrace();
				// The method also returns null on a nonzero flag and on any other exception, so
				// callers cannot tell the failures apart.
				return null;
			}

			// Flag is read as text and parsed by Byte.valueOf, so a missing Flag or text outside
			// -128..127 throws and ends in the outer catch with null; only a converted value of 0
			// counts as success.
			int flag = UnsignedNumberConvert.getUnsignedByteInBytes(Byte.valueOf((String) commonEntity.getValue(CommonEntity.Flag)));
			if (flag != 0) {
				return null;
			} else {
				// These keys are the ones modifySingUsrInfo reads, so a queried map can be edited
				// and passed back to it; that method ignores "phoneNum".
				userInfoMap.put("uid", uid);

				if (commonEntity.getValue(CommonEntity.ChargePepayind) != null) {
					userInfoMap.put("Type", commonEntity.getValue(CommonEntity.ChargePepayind).toString());
				}

				// phoneNum is always present, as "" when the reply lacks TELNO, while the charge
				// keys appear only when the reply has them.
				if (commonEntity.getValue(CommonEntity.TELNO) == null) {
					userInfoMap.put("phoneNum", "");
				} else {
					userInfoMap.put("phoneNum", commonEntity.getValue(CommonEntity.TELNO).toString());
				}
				if (commonEntity.getValue(CommonEntity.ChargeFlag) != null) {
					userInfoMap.put("ChargeFlag", commonEntity.getValue(CommonEntity.ChargeFlag).toString());
				}
				if (commonEntity.getValue(CommonEntity.ChargeType) != null) {
					userInfoMap.put("ChargeType", commonEntity.getValue(CommonEntity.ChargeType).toString());
				}
				if (commonEntity.getValue(CommonEntity.ChargeNum) != null) {
					userInfoMap.put("ChargeNum", commonEntity.getValue(CommonEntity.ChargeNum).toString());
				}
				return userInfoMap;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * 在配置工具上单独显示HLR客户参数视图
	 * 
	 * @param uid
	 */
	public static void showCustomerParaTable(String uid) {
		ConfHlrModuleManager.showCustomerParaTable(uid);
	}

	/**
	 * 修改用户
	 * 
	 * @param value
	 * @return
	 */
	public static String modifySingUsrInfo(Map<String, String> value) {

		// Each absent key leaves its field unset in the request entity, so only supplied values
		// are sent. A map without "uid" still sends a request.
		String uid = value.get("uid") == null ? null : value.get("uid").toString();
		String Type = value.get("Type") == null ? null : value.get("Type").toString();
		String ChargeFlag = value.get("ChargeFlag") == null ? null : value.get("ChargeFlag").toString();
		String ChargeType = value.get("ChargeType") == null ? null : value.get("ChargeType").toString();
		String ChargeNum = value.get("ChargeNum") == null ? null : value.get("ChargeNum").toString();

		CommonEntity commonEntity = new CommonEntity();
		if (uid != null) {
			commonEntity.setValue(CommonEntity.UID, uid);
		}
		if (Type != null) {
			commonEntity.setValue(CommonEntity.ChargePepayind, Type);
		}
		if (ChargeFlag != null) {
			commonEntity.setValue(CommonEntity.ChargeFlag, ChargeFlag);
		}
		if (ChargeType != null) {
			commonEntity.setValue(CommonEntity.ChargeType, ChargeType);
		}
		if (ChargeNum != null) {
			commonEntity.setValue(CommonEntity.ChargeNum, ChargeNum);
		}

		try {
			// Same round trip as the query, but with the modify operation type.
			byte[] result = BusinessMsgProcess.sendSyncCommand(MsgProcess.MESSAGE_TYPE_REQUEST_BUSSINESS, MsgProcess.OPERATION_OBJECT_CLASS.e_SingleUser, MsgProcess.OPERATION_TYPE_MODIFY, commonEntity, null);
			commonEntity.removeAll();
			try {
				commonEntity = BusinessMsgProcess.unPack(result);
			} catch (Exception e) {
				e.printStackTrace();
				return "error";
			}

			// Flag parsing follows the same rule as in querySingUsrInfo: missing or out-of-range
			// Flag text throws here.
			int flag = UnsignedNumberConvert.getUnsignedByteInBytes(Byte.valueOf((String) commonEntity.getValue(CommonEntity.Flag)));
			// Null is returned only for flag 0. A nonzero flag gives
			// "error:" plus the flag, for example "error:3". Any other exception gives "error".
			if (flag == 0) {
				return null;
			} else {
				return "error:" + flag;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "error";
	}

	public static AbstractUIPlugin getDefaultPlugin() {
		return defaultPlugin;
	}

	public static void setDefaultPlugin(AbstractUIPlugin defaultPlugin) {
		HlrModuleManager.defaultPlugin = defaultPlugin;
	}

	public static String getPluginId() {
		return pluginId;
	}

	public static void setPluginId(String pluginId) {
		HlrModuleManager.pluginId = pluginId;
		// Both module managers write this shared FrameUtils field, so the last call to run decides
		// its value.
		FrameUtils.pluginId = pluginId;
	}

	public static void setIp(String ip) {
		// Lazy creation lets setIp and setPort run in either order before init.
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
		// Affects only resource loading in a later init call.
		HlrModuleManager.locale = locale;
	}

	/**
	 * 在状态栏显示消息
	 * 
	 * @param message
	 */
	public static void setCmdMessage(final String message) {
		// UIJob runs runInUIThread on the display thread, so this can be called from any thread;
		// the status line updates asynchronously after schedule.
		Job job = new UIJob("") {
			@Override
			public IStatus runInUIThread(IProgressMonitor monitor) {
				ConfConst.printStatusLineMessage(message);
				return Status.OK_STATUS;
			}
		};
		job.schedule();
	}
}
