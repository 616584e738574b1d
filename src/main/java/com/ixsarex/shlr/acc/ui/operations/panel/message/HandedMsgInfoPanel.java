/*
 * Displays one handled message record as read-only widgets in an SWT panel. The constructor builds
 * a single tab holding label and field pairs plus two disabled radio groups. showHandledMsgInfo
 * copies a HandledMessageInfo into those widgets, turning numeric codes and epoch-second times
 * into readable text through ResTools strings. init blanks every widget. The radio pairs keep
 * their old state for blank or unknown codes, so callers clear with init before showing a new
 * record.
 */
package com.ixsarex.shlr.acc.ui.operations.panel.message;

import com.ixsarex.shlr.acc.util.ResTools;
import com.ixsarex.shlr.acc.util.db.EncodingUtil;
import com.ixsarex.shlr.acc.util.db.resultdata.HandledMessageInfo;

import java.text.DateFormat;
import java.util.Date;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Text;

public class HandedMsgInfoPanel extends Composite {

	/**
	 * The field widgets are created in drawPanel, filled by showHandledMsgInfo and emptied by
	 * init; they are non-editable text boxes, or disabled radio buttons, so the user can only read
	 * them.
	 */
	private Text msgType_text;
	private Text msgRef_text;
	private Text sendResult_text;
	private Text msgContent_text;
	private Text dataCode_text;
	private Text protolId_text;
	private Text sendTime_text;
	private Text comeTime_text;
	private Text msgOrigin_text;
	private Text validDate_text;
	private Text calledNum_text;
	private Text callerNum_text;
	private Text msgid_text;
	private Button superPripotity_button;
	private Button nomalPripotity_button;
	private Button reportFlagYes_button;
	private Button reportFlagNo_button;

	/**
	 * Widgets are built on this panel, not on the parent argument; the outer grid has no margins
	 * so the tab folder sits flush with the panel edges.
	 */
	public HandedMsgInfoPanel(Composite parent, int style) {
		super(parent, style);
		GridLayout gridLayout = new GridLayout();
		gridLayout.verticalSpacing = 9;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.horizontalSpacing = 9;
		this.setLayout(gridLayout);
		drawPanel(parent);
	}

	/**
	 * The tab folder fills the width but not the height, so the panel is as tall as its content.
	 */
	protected void drawPanel(Composite parent) {
		TabFolder tabFolder = new TabFolder(this, SWT.NONE);
		tabFolder.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true,
				false));
		TabItem tabItem = new TabItem(tabFolder, SWT.NONE);
		tabItem.setText(ResTools.getString("tabItem_history_sms"));

		Composite composite = new Composite(tabFolder, SWT.NONE);
		GridLayout gridLayout = new GridLayout();
		gridLayout.verticalSpacing = 9;
		gridLayout.marginWidth = 0;
		gridLayout.marginTop = 9;
		gridLayout.marginRight = 9;
		gridLayout.marginLeft = 9;
		gridLayout.marginHeight = 0;
		gridLayout.marginBottom = 9;
		gridLayout.horizontalSpacing = 9;
		// Eight columns hold four label and field pairs per row. Rows one and two are full; rows
		// three and four hold three pairs each plus the content box beside them.
		gridLayout.numColumns = 8;
		composite.setLayout(gridLayout);
		tabItem.setControl(composite);

		Label msgIdLabel = new Label(composite, SWT.NONE);
		msgIdLabel.setText(ResTools.getString("label_sms_id"));

		msgid_text = new Text(composite, SWT.BORDER);
		msgid_text.setLayoutData(new GridData(GridData.FILL, GridData.CENTER,
				true, false));
		msgid_text.setEditable(false);

		Label sourceLabel = new Label(composite, SWT.NONE);
		sourceLabel.setText(ResTools.getString("label_sms_source"));

		msgOrigin_text = new Text(composite, SWT.BORDER);
		msgOrigin_text.setLayoutData(new GridData(GridData.FILL, GridData.CENTER,
				true, false));
		msgOrigin_text.setEditable(false);

		Label codingLabel = new Label(composite, SWT.NONE);
		codingLabel.setText(ResTools.getString("label_coding_schemes"));

		dataCode_text = new Text(composite, SWT.BORDER);
		dataCode_text.setLayoutData(new GridData(GridData.FILL, GridData.CENTER,
				true, false));
		dataCode_text.setEditable(false);

		Label signsLabel = new Label(composite, SWT.NONE);
		signsLabel.setText(ResTools.getString("label_msg_signs"));

		msgRef_text = new Text(composite, SWT.BORDER);
		msgRef_text.setLayoutData(new GridData(GridData.FILL, GridData.CENTER,
				true, false));
		msgRef_text.setEditable(false);

		Label callerLabel = new Label(composite, SWT.NONE);
		callerLabel.setText(ResTools.getString("label_phone_caller"));

		callerNum_text = new Text(composite, SWT.BORDER);
		callerNum_text.setLayoutData(new GridData(GridData.FILL, GridData.CENTER,
				true, false));
		callerNum_text.setEditable(false);

		Label validLabel = new Label(composite, SWT.NONE);
		validLabel.setText(ResTools.getString("label_sms_valid"));

		validDate_text = new Text(composite, SWT.BORDER);
		validDate_text.setLayoutData(new GridData(GridData.FILL, GridData.CENTER,
				true, false));
		validDate_text.setEditable(false);

		Label agreementLabel = new Label(composite, SWT.NONE);
		agreementLabel.setText(ResTools.getString("label_signs_agreement"));

		protolId_text = new Text(composite, SWT.BORDER);
		protolId_text.setLayoutData(new GridData(GridData.FILL, GridData.CENTER,
				true, false));
		protolId_text.setEditable(false);

		Label msgTypeLabel = new Label(composite, SWT.NONE);
		msgTypeLabel.setText(ResTools.getString("label_sms_msgtype"));

		msgType_text = new Text(composite, SWT.BORDER);
		msgType_text.setEditable(false);
		msgType_text.setLayoutData(new GridData(GridData.FILL, GridData.CENTER,
				true, false));

		Label calledLabel = new Label(composite, SWT.NONE);
		calledLabel.setText(ResTools.getString("label_phone_called"));

		calledNum_text = new Text(composite, SWT.BORDER);
		calledNum_text.setLayoutData(new GridData(GridData.FILL, GridData.CENTER,
				true, false));
		calledNum_text.setEditable(false);

		Label arrivalLabel = new Label(composite, SWT.NONE);
		arrivalLabel.setText(ResTools.getString("label_sms_arrival_time"));

		comeTime_text = new Text(composite, SWT.BORDER);
		comeTime_text.setLayoutData(new GridData(GridData.FILL, GridData.CENTER,
				true, false));
		comeTime_text.setEditable(false);

		Label priorityLabel = new Label(composite, SWT.NONE);
		priorityLabel.setText(ResTools.getString("label_priority_level"));

		// The Group is the single grid cell to the right of the priority label; its two columns
		// put both radio buttons side by side without spacing.
		Group priorityGroup = new Group(composite, SWT.NONE);
		GridLayout priorityLayout = new GridLayout();
		priorityLayout.verticalSpacing = 0;
		priorityLayout.marginWidth = 0;
		priorityLayout.marginHeight = 0;
		priorityLayout.horizontalSpacing = 0;
		priorityLayout.numColumns = 2;
		priorityGroup.setLayout(priorityLayout);
		priorityGroup.setLayoutData(new GridData(GridData.FILL, GridData.CENTER,
				true, false));

		// Disabled radio buttons still show a selection set in code, which is how priority is
		// displayed read-only.
		superPripotity_button = new Button(priorityGroup, SWT.RADIO);
		superPripotity_button.setEnabled(false);
		superPripotity_button.setText(ResTools.getString("radio_hight"));

		nomalPripotity_button = new Button(priorityGroup, SWT.RADIO);
		nomalPripotity_button.setEnabled(false);
		nomalPripotity_button.setText(ResTools.getString("radio_general"));

		// The content box spans two columns and two rows. After the three pairs in row three it
		// fills columns seven and eight of rows three and four, so row four's three pairs fit in
		// the first six columns.
		msgContent_text = new Text(composite, SWT.BORDER | SWT.WRAP
				| SWT.MULTI | SWT.V_SCROLL);
		msgContent_text.setLayoutData(new GridData(GridData.FILL,
				GridData.FILL, false, false, 2, 2));
		msgContent_text.setEditable(false);

		Label resultLabel = new Label(composite, SWT.NONE);
		resultLabel.setText(ResTools.getString("label_send_results"));

		sendResult_text = new Text(composite, SWT.BORDER);
		sendResult_text.setLayoutData(new GridData(GridData.FILL, GridData.CENTER,
				true, false));
		sendResult_text.setEditable(false);

		Label sendTimeLabel = new Label(composite, SWT.NONE);
		sendTimeLabel.setLayoutData(new GridData());
		sendTimeLabel.setText(ResTools.getString("label_send_time"));

		sendTime_text = new Text(composite, SWT.BORDER);
		sendTime_text.setLayoutData(new GridData(GridData.FILL, GridData.CENTER,
				true, false));
		sendTime_text.setEditable(false);

		Label reportLabel = new Label(composite, SWT.NONE);
		reportLabel.setText(ResTools.getString("label_req_status_report"));

		// Same single-cell, two-column arrangement as the priority group, for the status report
		// yes/no choice.
		Group reportGroup = new Group(composite, SWT.NONE);
		GridLayout reportLayout = new GridLayout();
		reportLayout.verticalSpacing = 0;
		reportLayout.marginWidth = 0;
		reportLayout.marginHeight = 0;
		reportLayout.horizontalSpacing = 0;
		reportLayout.numColumns = 2;
		reportGroup.setLayout(reportLayout);
		reportGroup.setLayoutData(new GridData(GridData.FILL, GridData.CENTER,
				true, false));

		reportFlagYes_button = new Button(reportGroup, SWT.RADIO);
		reportFlagYes_button.setEnabled(false);
		reportFlagYes_button.setText(ResTools.getString("BUTTON_YES"));

		reportFlagNo_button = new Button(reportGroup, SWT.RADIO);
		reportFlagNo_button.setEnabled(false);
		reportFlagNo_button.setText(ResTools.getString("BUTTON_NO"));

		try {
			Thread.currentThread().sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public void doAction() {
		checkInput();
	}

	/**
	 * Resets every text to empty and deselects all four radio buttons; this is the only method
	 * that clears the radios.
	 */
	public void init() {
		msgid_text.setText("");
		callerNum_text.setText("");
		calledNum_text.setText("");
		validDate_text.setText("");
		sendResult_text.setText("");
		msgOrigin_text.setText("");
		comeTime_text.setText("");
		sendTime_text.setText("");
		superPripotity_button.setSelection(false);
		nomalPripotity_button.setSelection(false);
		reportFlagNo_button.setSelection(false);
		reportFlagYes_button.setSelection(false);
		protolId_text.setText("");
		dataCode_text.setText("");
		msgRef_text.setText("");
		msgContent_text.setText("");
		msgType_text.setText("");
	}

	/**
	 * Fields with an else branch are cleared when the record value is blank. Priority and report
	 * flag are left as they were, so call init() first to avoid showing the previous record's
	 * values.
	 */
	public void showHandledMsgInfo(HandledMessageInfo info) {
		/** 信息ID*/
		if (info.getMessageId() != null
				&& !info.getMessageId().trim().equals("")) {
			// Blank means null or only whitespace; a non-blank ID is shown as is, untrimmed.
			msgid_text.setText(info.getMessageId());
		} else {
			msgid_text.setText("");
		}
		/** 呼叫方号码 */
		if (info.getCallerNum() != null
				&& !info.getCallerNum().trim().equals("")) {
			callerNum_text.setText(info.getCallerNum());
		} else {
			callerNum_text.setText("");
		}
		/** 被叫方号码 */
		if (info.getCalledNum() != null
				&& !info.getCalledNum().trim().equals("")) {
			calledNum_text.setText(info.getCalledNum());
		} else {
			calledNum_text.setText("");
		}
		/**有效期*/
		if (info.getValidDate() != null
				&& !info.getValidDate().trim().equals("")) {
			// The value is a count of seconds; a non-numeric string makes Long.parseLong throw
			// NumberFormatException, which leaves this field and all later ones unchanged.
			long validdate = Long.parseLong(info.getValidDate());
			if (validdate >= 0) {
				// Splits seconds into hours, minutes and seconds: 3725 gives hour 1, minute (3725
				// - 3600) / 60 = 2 and second 3725 - 3600 - 120 = 5, shown as 1, 2 and 5 each
				// followed by its localized unit.
				int hour = (int) validdate / 3600;
				int minute = (int) (validdate - hour * 3600) / 60;
				int second = (int) (validdate - hour * 3600 - minute * 60);
				String validtime_str = new StringBuilder(String.valueOf(hour))
						.append(ResTools.getString("PERIOD_UNIT_HOUR"))
						.append(minute).append(
								ResTools.getString("PERIOD_UNIT_MINUTES"))
						.append(second).append(
								ResTools.getString("PERIOD_UNIT_SECOND"))
						.toString();

				validDate_text.setText(validtime_str);
			} else {
				validDate_text.setText("");
			}
		} else {
			validDate_text.setText("");
		}
		/**消息类型 */
		if (info.getMessageType() != null
				&& !info.getMessageType().trim().equals("")) {
			// The type must parse as an int, or Integer.parseInt throws; MessageTypeHelper
			// supplies the text for that code.
			int data = Integer.parseInt(info.getMessageType());
			String msgType = MessageTypeHelper.getMessageTypeDescBy(data);
			msgType_text.setText(msgType);
		} else {
			msgType_text.setText("");
		}
		/**发送结果*/
		if (info.getSendResult() != null
				&& !info.getSendResult().trim().equals("")) {
			String sendresult_str = null;
			// Only the exact string "0" counts as success; any other non-blank value, including "
			// 0" with a space, since this test does not trim, is shown as failed.
			if (info.getSendResult().equalsIgnoreCase("0")) {
				sendresult_str = ResTools.getString("str_send_success");// 发送成功
			} else {
				sendresult_str = ResTools.getString("str_send_failed");// 发送失败
			}
			sendResult_text.setText(sendresult_str);
		} else {
			sendResult_text.setText("");
		}
		/**消息来源*/
		if (info.getMsgOrigin() != null
				&& !info.getMsgOrigin().trim().equals("")) {
			String msgOrigin = null;
			// Codes "1", "2" and "3" pick their own text and every other non-blank value falls
			// back to the unknown-source string; like the send result, the comparison does not
			// trim.
			if (info.getMsgOrigin().equalsIgnoreCase("1")) {
				msgOrigin = ResTools.getString("str_mobile_phones");// 手机用户
			} else if (info.getMsgOrigin().equalsIgnoreCase("2")) {
				msgOrigin = ResTools.getString("str_business_operator");// 业务经营商
			} else if (info.getMsgOrigin().equalsIgnoreCase("3")) {
				msgOrigin = ResTools.getString("str_sms_gateway");// 短消息网管
			} else {
				msgOrigin = ResTools.getString("str_unknown_sources");// 未知来源
			}
			// Shows an empty string if the resource lookup yields null.
			if (msgOrigin != null) {
				msgOrigin_text.setText(msgOrigin);
			} else {
				msgOrigin_text.setText("");
			}
		} else {
			msgOrigin_text.setText("");
		}
		/**到达时间*/
		if (info.getComeTime() != null
				&& !info.getComeTime().trim().equals("")) {
			// The stored value is in seconds while Date takes milliseconds, so 60 becomes 60000
			// ms, one minute after the epoch, formatted with the default locale's date-time style.
			long time = Long.parseLong(info.getComeTime());
			time = time * 1000;
			Date date = new Date(time);
			String cometime = DateFormat.getDateTimeInstance().format(date);
			comeTime_text.setText(cometime);
		} else {
			comeTime_text.setText("");
		}
		/**发送时间 */
		if (info.getSendTime() != null
				&& !info.getSendTime().trim().equals("")) {
			// Converted and formatted the same way as the arrival time; a non-numeric value throws
			// NumberFormatException.
			long time = Long.parseLong(info.getSendTime());
			time = time * 1000;
			Date date = new Date(time);
			String sendtime = DateFormat.getDateTimeInstance().format(date);

			sendTime_text.setText(sendtime);
		} else {
			sendTime_text.setText("");
		}
		/** 消息优先级*/
		if (info.getMsgPriority() != null
				&& !info.getMsgPriority().trim().equals("")) {
			// The value is trimmed here, unlike the send result and origin, so " 1" still selects
			// high priority.
			if (info.getMsgPriority().trim().equalsIgnoreCase("1")) {
				// 高级
				superPripotity_button.setSelection(true);
				// Calling setSelection on one radio button does not clear its sibling, so each
				// branch sets both buttons explicitly.
				nomalPripotity_button.setSelection(false);
			} else if (info.getMsgPriority().trim().equalsIgnoreCase("0")) {
				// 普通
				nomalPripotity_button.setSelection(true);
				// Values other than "0" or "1" match neither branch and leave both buttons as they
				// were, as does a blank priority.
				superPripotity_button.setSelection(false);
			}
		}
		/** 是否状态报告*/
		if (info.getReportFlag() != null
				&& !info.getReportFlag().trim().equals("")) {
			// Same trimmed "1" or "0" handling as priority; other or blank values leave both
			// buttons unchanged, so init must run first to clear a previous record's flag.
			if (info.getReportFlag().trim().equalsIgnoreCase("1")) {
				// Both buttons are set because a programmatic selection does not deselect the
				// other radio in the group.
				reportFlagYes_button.setSelection(true);
				reportFlagNo_button.setSelection(false);
			} else if (info.getReportFlag().trim().equalsIgnoreCase("0")) {
				reportFlagNo_button.setSelection(true);
				reportFlagYes_button.setSelection(false);
			}
		}
		/**协议ID  */
		if (info.getProtoId() != null && !info.getProtoId().trim().equals("")) {
			// Protocol ID, data coding and message reference are shown verbatim with no
			// code-to-text mapping.
			protolId_text.setText(info.getProtoId());
		} else {
			protolId_text.setText("");
		}
		/**数据编码方案 */
		if (info.getDataCode() != null && !info.getDataCode().trim().equals("")) {
			dataCode_text.setText(info.getDataCode());
		} else {
			dataCode_text.setText("");
		}
		/**消息标识*/
		if (info.getMsgRef() != null && !info.getMsgRef().trim().equals("")) {
			msgRef_text.setText(info.getMsgRef());
		} else {
			msgRef_text.setText("");
		}
		/**消息内容*/
		if (info.getMsgContent() != null
				&& !info.getMsgContent().trim().equals("")) {
			// Unlike the other texts, the content is passed through EncodingUtil.latin1ToGBK
			// before display.
			msgContent_text.setText(EncodingUtil.latin1ToGBK(info
					.getMsgContent()));
		} else {
			msgContent_text.setText("");
		}
	}

	private boolean checkInput() {
		return true;
	}
}
