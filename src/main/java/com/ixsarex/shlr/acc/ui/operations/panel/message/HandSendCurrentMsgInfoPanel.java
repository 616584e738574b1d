/*
 * Builds a read-only SWT panel that shows the details of one manually sent short message in a
 * single tab, and fills it from a HandledMessageInfo. The constructor sets the layout and calls
 * drawPanel, which creates every text field and radio button held in the fields, so init and
 * showHandledMsgInfo may only be called after construction. init blanks every field and clears
 * every radio selection. showHandledMsgInfo writes each value into its widget and turns coded
 * values (validity seconds, origin code, message type, priority and report flags) into readable
 * text or radio selections, with all captions taken from ResTools resource keys.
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

public class HandSendCurrentMsgInfoPanel extends Composite {//该类主要用来显示当前手动发送的短信信息

	/**
	 * Every Text field below is set non-editable in drawPanel, so the panel changes its contents
	 * only through init and showHandledMsgInfo.
	 */
	private Text msgRef_text;

	private Text msgContent_text;

	private Text dataCode_text;

	private Text protolId_text;

	private Text msgOrigin_text;

	private Text msgType_text;

	private Text validDate_text;

	private Text calledNum_text;

	private Text callerNum_text;

	private Text msgid_text;

	/**
	 * These four radio buttons are disabled, so the user cannot change them; only
	 * showHandledMsgInfo and init set their selection.
	 */
	private Button superPripotity_button;

	private Button nomalPripotity_button;

	private Button reportFlagYes_button;

	private Button reportFlagNo_button;

	/**
	 * The GridLayout must be set before drawPanel runs, because drawPanel gives the tab folder
	 * GridData, which only a GridLayout parent reads.
	 */
	public HandSendCurrentMsgInfoPanel(Composite parent, int style) {
		super(parent, style);
		GridLayout gridLayout = new GridLayout();
		gridLayout.verticalSpacing = 9;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.horizontalSpacing = 9;
		setLayout(gridLayout);
		drawPanel(parent);
	}

	/**
	 * Builds the whole form inside the tab's composite. The children are created in grid order, so
	 * moving a creation call moves that widget to another cell.
	 */
	protected void drawPanel(Composite parent) {
		final TabFolder tabFolder = new TabFolder(this, SWT.NONE);
		tabFolder.setLayoutData(new GridData(GridData.FILL, GridData.CENTER,
				true, false));
		final TabItem tabItem_4 = new TabItem(tabFolder, SWT.NONE);
		{
			tabItem_4.setText(ResTools.getString("tabItem_sendCurrent_ms"));
			final Composite composite_2 = new Composite(tabFolder, SWT.NONE);
			{
				final GridLayout gridLayout = new GridLayout();
				gridLayout.verticalSpacing = 9;
				gridLayout.marginWidth = 0;
				gridLayout.marginTop = 9;
				gridLayout.marginRight = 9;
				gridLayout.marginLeft = 9;
				gridLayout.marginHeight = 0;
				gridLayout.marginBottom = 9;
				gridLayout.horizontalSpacing = 9;
				// Seven columns give three label and value pairs per row plus a seventh column for
				// the content caption and the content box. Row one is id, source and coding
				// scheme, then the content caption. Row two is reference, caller and validity,
				// then the content box.
				gridLayout.numColumns = 7;
				composite_2.setLayout(gridLayout);
			}
			tabItem_4.setControl(composite_2);
			final Label label = new Label(composite_2, SWT.NONE);
			label.setText(ResTools.getString("label_sms_id"));

			msgid_text = new Text(composite_2, SWT.BORDER);
			msgid_text.setLayoutData(new GridData(
			GridData.FILL, GridData.CENTER, false, false));
			msgid_text.setEditable(false);

			final Label label_1_2 = new Label(composite_2, SWT.NONE);
			label_1_2.setText(ResTools.getString("label_sms_source"));

			msgOrigin_text = new Text(composite_2, SWT.BORDER);
			msgOrigin_text.setLayoutData(new GridData(
			GridData.FILL, GridData.CENTER, false, false));
			msgOrigin_text.setEditable(false);

			final Label label_1_2_4 = new Label(composite_2, SWT.NONE);
			label_1_2_4.setText(ResTools.getString("label_coding_schemes"));

			dataCode_text = new Text(composite_2, SWT.BORDER);
			dataCode_text.setLayoutData(new GridData(
			GridData.FILL, GridData.CENTER, false, false));
			dataCode_text.setEditable(false);

			// This caption takes column seven of row one, and it is the only cell that grabs extra
			// width. The content box therefore sits directly below it in the same column.
			final Label label_1_1_1_1 = new Label(composite_2, SWT.NONE);
			label_1_1_1_1.setLayoutData(new GridData(
			GridData.FILL, GridData.CENTER, true, false));
			label_1_1_1_1.setText(ResTools.getString("label_sms_content"));

			final Label label_3 = new Label(composite_2, SWT.NONE);
			label_3.setText(ResTools.getString("label_msg_signs"));

			msgRef_text = new Text(composite_2, SWT.BORDER);
			msgRef_text.setLayoutData(new GridData(GridData.FILL,
					GridData.CENTER, false, false));
			msgRef_text.setEditable(false);

			final Label label_1 = new Label(composite_2, SWT.NONE);
			label_1.setText(ResTools.getString("label_phone_caller"));

			callerNum_text = new Text(composite_2, SWT.BORDER);
			callerNum_text.setLayoutData(new GridData(GridData.FILL,
					GridData.CENTER, false, false));
			callerNum_text.setEditable(false);

			final Label label_1_1_1 = new Label(composite_2, SWT.NONE);
			label_1_1_1.setText(ResTools.getString("label_sms_valid"));

			validDate_text = new Text(composite_2, SWT.BORDER);
			validDate_text.setLayoutData(new GridData(GridData.FILL,
					GridData.CENTER, false, false));
			validDate_text.setEditable(false);

			msgContent_text = new Text(composite_2, SWT.BORDER | SWT.WRAP
					| SWT.V_SCROLL | SWT.MULTI);
			msgContent_text.setLayoutData(new GridData(GridData.FILL,
					GridData.FILL, true, false, 1, 3));
			msgContent_text.setEditable(false);

			final Label label_1_2_3 = new Label(composite_2, SWT.NONE);
			label_1_2_3.setText(ResTools.getString("label_signs_agreement"));

			protolId_text = new Text(composite_2, SWT.BORDER);
			protolId_text.setLayoutData(new GridData(GridData.FILL,
					GridData.CENTER, false, false));
			protolId_text.setEditable(false);

			final Label label_1_1 = new Label(composite_2, SWT.NONE);
			label_1_1.setText(ResTools.getString("label_phone_called"));

			calledNum_text = new Text(composite_2, SWT.BORDER);
			calledNum_text.setLayoutData(new GridData(GridData.FILL,
					GridData.CENTER, false, false));
			calledNum_text.setEditable(false);

			final Label label_1_2_2 = new Label(composite_2, SWT.NONE);
			label_1_2_2.setText(ResTools.getString("label_priority_level"));

			// Holds the high and normal radio buttons side by side in two columns. Because it is
			// its own parent, selecting one button here does not affect the report flag pair.
			final Group group = new Group(composite_2, SWT.NONE);
			{
				final GridLayout gridLayout = new GridLayout();
				gridLayout.verticalSpacing = 0;
				gridLayout.marginWidth = 0;
				gridLayout.marginHeight = 0;
				gridLayout.horizontalSpacing = 0;
				gridLayout.numColumns = 2;
				group.setLayout(gridLayout);
			}
			group
					.setLayoutData(new GridData(GridData.FILL, GridData.CENTER,
							false, false));

			superPripotity_button = new Button(group, SWT.RADIO);
			superPripotity_button.setEnabled(false);
			superPripotity_button.setText(ResTools.getString("radio_hight"));

			nomalPripotity_button = new Button(group, SWT.RADIO);
			nomalPripotity_button.setEnabled(false);
			nomalPripotity_button.setText(ResTools.getString("radio_general"));

			final Label label_1_2_2_1 = new Label(composite_2, SWT.NONE);
			label_1_2_2_1
					.setText(ResTools.getString("label_req_status_report"));

			// Holds the report flag yes and no radios in a separate parent from the priority
			// group, so the two radio sets keep independent selections.
			final Group group_1 = new Group(composite_2, SWT.NONE);
			{
				final GridLayout gridLayout = new GridLayout();
				gridLayout.verticalSpacing = 0;
				gridLayout.marginWidth = 0;
				gridLayout.marginHeight = 0;
				gridLayout.horizontalSpacing = 0;
				gridLayout.numColumns = 2;
				group_1.setLayout(gridLayout);
			}
			group_1.setLayoutData(new GridData(GridData.FILL, GridData.CENTER,
					false, false));

			reportFlagYes_button = new Button(group_1, SWT.RADIO);
			reportFlagYes_button.setEnabled(false);
			reportFlagYes_button.setText(ResTools.getString("BUTTON_YES"));

			reportFlagNo_button = new Button(group_1, SWT.RADIO);
			reportFlagNo_button.setEnabled(false);
			reportFlagNo_button.setText(ResTools.getString("BUTTON_NO"));
			
			// Row four has the status report pair and then this message type pair in columns one
			// to four. Column seven is still taken by the content box.
			Label label_msgtype = new Label(composite_2, SWT.NONE);
			label_msgtype.setText(ResTools.getString("label_sms_msgtype"));
			msgType_text = new Text(composite_2, SWT.BORDER);
			msgType_text.setLayoutData(new GridData(GridData.FILL,
					GridData.CENTER, false, false));
			msgType_text.setEditable(false);
			
		}
		try {
			Thread.currentThread().sleep(1000);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * 检查当前输入
	 */
	public void doAction() {
		if (checkInput()) {

		}
	}

	/**
	 * 初始化显示
	 */
	public void init() {
		msgid_text.setText("");
		callerNum_text.setText("");
		calledNum_text.setText("");
		validDate_text.setText("");
		msgOrigin_text.setText("");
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
	 * Expects a non-null info and a panel that has already been drawn. Each block follows the same
	 * rule: a null or blank value empties the widget, and any other value is shown or decoded. The
	 * untrimmed string is what gets shown.
	 */
	public void showHandledMsgInfo(HandledMessageInfo info) {

		if ((info.getMessageId() != null)
				&& !info.getMessageId().trim().equals("")) {
			msgid_text.setText(info.getMessageId());
		} else {
			msgid_text.setText("");
		}

		if (info.getCallerNum() != null
				&& !info.getCallerNum().trim().equals("")) {
			callerNum_text.setText(info.getCallerNum());
		} else {
			callerNum_text.setText("");
		}

		if (info.getCalledNum() != null
				&& !info.getCalledNum().trim().equals("")) {
			calledNum_text.setText(info.getCalledNum());
		} else {
			calledNum_text.setText("");
		}

		if (info.getValidDate() != null
				&& !info.getValidDate().trim().equals("")) {// 转化为时间
			// The validity is read as a whole number of seconds. Text that is not numeric makes
			// Long.parseLong throw NumberFormatException, which leaves the remaining fields
			// unfilled. A negative count shows as empty.
			long validdate = Long.parseLong(info.getValidDate());
			if (validdate >= 0) {

				int hour = 0;
				int minute = 0;
				int second = 0;
				// Splits the seconds into hours, minutes and seconds. For 3725, hour is 3725 /
				// 3600 = 1, minute is (3725 - 3600) / 60 = 2 and second is 3725 - 3600 - 120 = 5.
				// Each number is followed by its unit string from resources.
				hour = (int) validdate / 3600;
				minute = (int) (validdate - (hour * 3600)) / 60;
				second = (int) (validdate - (hour * 3600) - (minute * 60));
				String validtime_str = hour + ResTools.getString("PERIOD_UNIT_HOUR") + minute
						+ ResTools.getString("PERIOD_UNIT_MINUTES") + second + ResTools.getString("PERIOD_UNIT_SECOND");

				validDate_text.setText(validtime_str);

			} else {
				validDate_text.setText("");
			}
		} else {
			validDate_text.setText("");
		}

		if (info.getMsgOrigin() != null
				&& !info.getMsgOrigin().trim().equals("")) {
			String msgOrigin = null;
			// Origin code 1, 2 or 3 selects one of three resource captions, and any other
			// non-blank code gets the unknown sources caption.
			if (info.getMsgOrigin().equalsIgnoreCase("1")) {
				msgOrigin = ResTools.getString("str_mobile_phones");
			} else if (info.getMsgOrigin().equalsIgnoreCase("2")) {
				msgOrigin = ResTools.getString("str_business_operator");
			} else if (info.getMsgOrigin().equalsIgnoreCase("3")) {
				msgOrigin = ResTools.getString("str_sms_gateway");
			} else {
				msgOrigin = ResTools.getString("str_unknown_sources");
			}
			// Guards against a null result from the resource lookup, so setText is never given
			// null.
			if (msgOrigin != null) {
				msgOrigin_text.setText(msgOrigin);
			} else {
				msgOrigin_text.setText("");
			}

		} else {
			msgOrigin_text.setText("");
		}
		
		if (info.getMessageType() != null && !info.getMessageType().trim().equals("")){
			// The message type must be an integer string, otherwise Integer.parseInt throws
			// NumberFormatException. The number is then turned into its description by
			// MessageTypeHelper.getMessageTypeDescBy.
			int data = Integer.parseInt(info.getMessageType());
			String msgType = MessageTypeHelper.getMessageTypeDescBy(data);
			msgType_text.setText(msgType);
		} else {
			msgType_text.setText("");
		}

		if (info.getSendTime() != null
				&& !info.getSendTime().trim().equals("")) {
			long time = Long.parseLong(info.getSendTime());
			time = time * 1000;
			Date date = new Date(time);
			DateFormat.getDateTimeInstance().format(date);

		}

		if (info.getMsgPriority() != null
				&& !info.getMsgPriority().trim().equals("")) {
			// Only the trimmed values 1 (high) and 0 (normal) change the selection. Any other
			// value leaves both buttons as they were before the call, which is why init should run
			// first when the panel is reused.
			if (info.getMsgPriority().trim().equalsIgnoreCase("1")) {
				superPripotity_button.setSelection(true);
				nomalPripotity_button.setSelection(false);
			} else if (info.getMsgPriority().trim().equalsIgnoreCase("0")) {
				nomalPripotity_button.setSelection(true);
				superPripotity_button.setSelection(false);
			}

		}

		if (info.getReportFlag() != null
				&& !info.getReportFlag().trim().equals("")) {
			// Follows the same rule as priority: 1 selects yes and 0 selects no. Other values
			// leave the previous selection in place.
			if (info.getReportFlag().trim().equalsIgnoreCase("1")) {
				reportFlagYes_button.setSelection(true);
				reportFlagNo_button.setSelection(false);
			} else if (info.getReportFlag().trim().equalsIgnoreCase("0")) {
				reportFlagNo_button.setSelection(true);
				reportFlagYes_button.setSelection(false);
			}
		}

		if (info.getProtoId() != null && !info.getProtoId().trim().equals("")) {
			protolId_text.setText(info.getProtoId());
		} else {
			protolId_text.setText("");
		}

		if (info.getDataCode() != null && !info.getDataCode().trim().equals("")) {
			dataCode_text.setText(info.getDataCode());
		} else {
			dataCode_text.setText("");
		}

		if (info.getMsgRef() != null && !info.getMsgRef().trim().equals("")) {
			msgRef_text.setText(info.getMsgRef());
		} else {
			msgRef_text.setText("");
		}

		if (info.getMsgContent() != null
				&& !info.getMsgContent().trim().equals("")) {
			// The content goes through EncodingUtil.latin1ToGBK before it is shown. It is the only
			// field whose text is re-encoded rather than shown as stored.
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
