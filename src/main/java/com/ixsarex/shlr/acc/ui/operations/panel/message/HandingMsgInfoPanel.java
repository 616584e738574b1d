/*
 * Builds a read-only SWT panel that shows one handled short message inside a single tab, and fills
 * it from a HandlingMsgInfo. The constructor lays out the widgets through drawPanel. After that,
 * init clears every field, and showHandlingMsgInfo copies the message's values in, turning numeric
 * codes into localized strings from ResTools. Most fields are written only when the incoming value
 * is non-negative or non-null, so a caller wanting a clean view calls init before each
 * showHandlingMsgInfo. The two radio pairs are always rewritten.
 */
package com.ixsarex.shlr.acc.ui.operations.panel.message;

import com.ixsarex.shlr.acc.util.ResTools;
import com.ixsarex.shlr.acc.util.wrap.unpack.HandlingMsgInfo;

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

/**
 * Every widget is created under this composite rather than under the parent passed to the
 * constructor, so the whole panel moves and is disposed as one control.
 */
public class HandingMsgInfoPanel extends Composite {

	/**
	 * Output fields filled by showHandlingMsgInfo and emptied by init; drawPanel makes each one
	 * non-editable, so their content changes only through these private references.
	 */
	private Text msgcometime_text;
	private Text msgcontent_text;
	private Text sendstatus_text;
	private Text transfernum_text;
	private Text msgorigin_text;
	private Text sendresult_text;
	private Text validdate_text;
	private Text callednum_text;
	private Text callernum_text;
	private Text msgid_text;
	/**
	 * Two radio pairs, each in its own Group and disabled so the user cannot toggle them; their
	 * selection mirrors the report flag and the priority code.
	 */
	private Button reportflag_yes_button;
	private Button reportflag_no_button;
	private Button msgpriority_super_button;
	private Button msgpriority_nomal_button;
	
	public HandingMsgInfoPanel(Composite parent, int style) {
		super(parent, style);
		GridLayout gridLayout = new GridLayout();
		gridLayout.verticalSpacing = 9;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.horizontalSpacing = 9;
		setLayout(gridLayout);

		drawPanel(parent);

	}

	protected void drawPanel(Composite parent) {
		
		// Only one tab is created; it stretches horizontally but keeps its preferred height,
		// because vertical grabbing is off.
		final TabFolder tabFolder = new TabFolder(this, SWT.NONE);
		tabFolder.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false));

		final TabItem tabItem = new TabItem(tabFolder, SWT.NONE);
		tabItem.setText(ResTools.getString("tabItem_current_sms"));

		final Composite composite = new Composite(tabFolder, SWT.NONE);
		final GridLayout gridLayout = new GridLayout();
		gridLayout.verticalSpacing = 9;
		gridLayout.marginWidth = 0;
		gridLayout.marginTop = 9;
		gridLayout.marginRight = 9;
		gridLayout.marginLeft = 9;
		gridLayout.marginHeight = 0;
		gridLayout.marginBottom = 9;
		gridLayout.horizontalSpacing = 9;
		// Widgets fill the seven columns left to right in creation order. Rows 1 and 2 each hold
		// three label/field pairs plus one extra cell, so inserting or removing a widget shifts
		// every later cell.
		gridLayout.numColumns = 7;
		composite.setLayout(gridLayout);

		// The composite was created as a child of tabFolder, which setControl requires for it to
		// become the tab's content.
		tabItem.setControl(composite);

		final Label msgIdLabel = new Label(composite, SWT.NONE);
		msgIdLabel.setText(ResTools.getString("label_sms_id"));

		msgid_text = new Text(composite, SWT.BORDER);
		GridData gridData = new GridData(GridData.FILL, GridData.CENTER, false, false);
		// A fixed 90-pixel width hint stops the id column from sizing itself to its text.
		gridData.widthHint = 90;
		msgid_text.setLayoutData(gridData);
		msgid_text.setEditable(false);

		final Label sendResultLabel = new Label(composite, SWT.NONE);
		sendResultLabel.setText(ResTools.getString("label_send_results"));

		sendresult_text = new Text(composite, SWT.BORDER);
		final GridData gd_sendresult_text = new GridData(GridData.FILL, GridData.CENTER,
				false, false);
		sendresult_text.setLayoutData(gd_sendresult_text);
		sendresult_text.setEditable(false);

		final Label sendStateLabel = new Label(composite, SWT.NONE);
		sendStateLabel.setLayoutData(new GridData());
		sendStateLabel.setText(ResTools.getString("label_send_state"));

		sendstatus_text = new Text(composite, SWT.BORDER);
		final GridData gd_sendstatus_text = new GridData(GridData.FILL, GridData.CENTER,
				false, false);
		sendstatus_text.setLayoutData(gd_sendstatus_text);
		sendstatus_text.setEditable(false);

		// The content label is the seventh cell of row 1 and grabs excess width, so the
		// message-body column beneath it widens with the panel.
		final Label contentLabel = new Label(composite, SWT.NONE);
		contentLabel.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false));
		contentLabel.setText(ResTools.getString("label_sms_content"));

		final Label callerNumLabel = new Label(composite, SWT.NONE);
		callerNumLabel.setText(ResTools.getString("label_phone_caller"));

		callernum_text = new Text(composite, SWT.BORDER);
		final GridData gd_callernum_text = new GridData(GridData.FILL, GridData.CENTER,
				false, false);
		callernum_text.setLayoutData(gd_callernum_text);
		callernum_text.setEditable(false);

		final Label msgOriginLabel = new Label(composite, SWT.NONE);
		msgOriginLabel.setText(ResTools.getString("label_sms_source"));

		msgorigin_text = new Text(composite, SWT.BORDER);
		final GridData gd_msgorigin_text = new GridData(GridData.FILL, GridData.CENTER,
				false, false);
		msgorigin_text.setLayoutData(gd_msgorigin_text);
		msgorigin_text.setEditable(false);

		final Label priorityLabel = new Label(composite, SWT.NONE);
		priorityLabel.setLayoutData(new GridData());
		priorityLabel.setText(ResTools.getString("label_priority_level"));

		Group priorityGroup = new Group(composite, SWT.NONE);
		final GridLayout gridLayout_priority = new GridLayout();
		gridLayout_priority.verticalSpacing = 9;
		gridLayout_priority.marginWidth = 0;
		gridLayout_priority.marginHeight = 0;
		gridLayout_priority.horizontalSpacing = 0;
		gridLayout_priority.numColumns = 2;
		priorityGroup.setLayout(gridLayout_priority);
		priorityGroup.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, false,
				false));

		// SWT does not clear sibling radio buttons when setSelection is called from code, which is
		// why showHandlingMsgInfo sets both buttons of a pair explicitly.
		msgpriority_super_button = new Button(priorityGroup, SWT.RADIO);
		msgpriority_super_button.setEnabled(false);
		msgpriority_super_button.setText(ResTools.getString("radio_hight"));

		msgpriority_nomal_button = new Button(priorityGroup, SWT.RADIO);
		msgpriority_nomal_button.setEnabled(false);
		msgpriority_nomal_button.setText(ResTools.getString("radio_general"));

		// Spans one column and three rows, occupying column 7 of rows 2 to 4, so rows 3 and 4 have
		// only six cells of their own.
		msgcontent_text = new Text(composite, SWT.V_SCROLL | SWT.BORDER | SWT.MULTI | SWT.WRAP);
		msgcontent_text.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true,
				false, 1, 3));
		msgcontent_text.setEditable(false);

		final Label calledNumLabel = new Label(composite, SWT.NONE);
		calledNumLabel.setText(ResTools.getString("label_phone_called"));

		callednum_text = new Text(composite, SWT.BORDER);

		final GridData gd_callednum_text = new GridData(GridData.FILL, GridData.CENTER,
				false, false);
		callednum_text.setLayoutData(gd_callednum_text);
		callednum_text.setEditable(false);

		final Label transferNumLabel = new Label(composite, SWT.NONE);
		transferNumLabel.setText(ResTools.getString("label_transmitting_frequency"));

		transfernum_text = new Text(composite, SWT.BORDER);

		final GridData gd_transfernum_text = new GridData(GridData.FILL, GridData.CENTER,
				false, false);
		transfernum_text.setLayoutData(gd_transfernum_text);
		transfernum_text.setEditable(false);

		final Label reportLabel = new Label(composite, SWT.NONE);
		reportLabel.setLayoutData(new GridData());
		reportLabel.setText(ResTools.getString("label_req_status_report"));

		Group reportGroup = new Group(composite, SWT.NONE);
		final GridLayout reportgridLayout = new GridLayout();
		reportgridLayout.verticalSpacing = 9;
		reportgridLayout.marginWidth = 0;
		reportgridLayout.marginHeight = 0;
		reportgridLayout.horizontalSpacing = 0;
		reportgridLayout.numColumns = 2;
		reportGroup.setLayout(reportgridLayout);
		reportGroup.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, false, false));

		reportflag_yes_button = new Button(reportGroup, SWT.RADIO);
		reportflag_yes_button.setEnabled(false);
		reportflag_yes_button.setText(ResTools.getString("BUTTON_YES"));

		reportflag_no_button = new Button(reportGroup, SWT.RADIO);
		reportflag_no_button.setEnabled(false);
		reportflag_no_button.setText(ResTools.getString("BUTTON_NO"));

		final Label validDateLabel = new Label(composite, SWT.NONE);
		validDateLabel.setText(ResTools.getString("label_sms_valid"));

		validdate_text = new Text(composite, SWT.BORDER);
		validdate_text.setToolTipText(validdate_text.getText().trim());
		final GridData gd_validdate_text = new GridData(GridData.FILL, GridData.CENTER,
				false, false);
		validdate_text.setLayoutData(gd_validdate_text);
		validdate_text.setEditable(false);

		final Label cometimeLabel = new Label(composite, SWT.NONE);
		cometimeLabel.setText(ResTools.getString("label_sms_arrival_time"));

		msgcometime_text = new Text(composite, SWT.BORDER);
		msgcometime_text.setToolTipText(msgcometime_text.getText().trim());
		final GridData gd_msgcometime_text = new GridData(90, -1);
		msgcometime_text.setLayoutData(gd_msgcometime_text);
		msgcometime_text.setEditable(false);
		// Two empty labels fill columns 5 and 6 of row 4, column 7 being taken by the content
		// text, so the last row has as many cells as the rows above it.
		new Label(composite, SWT.NONE);
		new Label(composite, SWT.NONE);
		
	}
	
	/**
	 * Empties every text field and deselects all four radio buttons. Because showHandlingMsgInfo
	 * skips negative or null values, calling this first keeps an earlier message's values from
	 * lingering.
	 */
	public void init()
	{
		msgid_text.setText("");
		callernum_text.setText("");
		callednum_text.setText("");
		validdate_text.setText("");
		sendresult_text.setText("");
		msgorigin_text.setText("");
		msgcometime_text.setText("");
		transfernum_text.setText("");
		sendstatus_text.setText("");
		reportflag_yes_button.setSelection(false);
		reportflag_no_button.setSelection(false);
		msgpriority_nomal_button.setSelection(false);
		msgpriority_super_button.setSelection(false);
		msgcontent_text.setText("");		
	}

	public void showHandlingMsgInfo(HandlingMsgInfo msginfo)
	{
		// A null message changes nothing, leaving whatever the panel already shows.
		if(null == msginfo)
		{
			return;
		}
		
		int msgid = -1;
		msgid = msginfo.getMessageId();
		// Negative ids are treated as absent and leave the field unchanged.
		if(msgid >= 0)
		{
			msgid_text.setText(String.valueOf(msgid));
		}

		String callernum = null;
		callernum = msginfo.getCallerNum();
		if(null != callernum)
		{
			callernum_text.setText(callernum);
		}
		
		String callednum = null;
		callednum = msginfo.getCalledNum();
		if(null != callednum)
		{
			callednum_text.setText(callednum);
		}
		
		long validdate = -1;
		validdate = msginfo.getValidDate();//单位是秒
		if(validdate >= 0)
		{
			// Splits the second count into parts. For 3725: hour = 1, minute = (3725 - 3600) / 60
			// = 2, second = 3725 - 3600 - 120 = 5, each followed by its localized unit.
			int hour = (int)validdate / 3600;
			int minute = (int)(validdate - hour * 3600) / 60;
			int second = (int)(validdate - hour * 3600 - minute * 60);
			String validtime_str = null;
			validtime_str = new StringBuilder().append(hour).append(ResTools.getString("PERIOD_UNIT_HOUR")).append(minute).append(ResTools.getString("PERIOD_UNIT_MINUTES")).append(second).append(ResTools.getString("PERIOD_UNIT_SECOND")).toString();
			validdate_text.setText(validtime_str);
			// The tooltip repeats the text so the whole period stays readable when the field is
			// too narrow.
			validdate_text.setToolTipText(validtime_str);
		}	
		
		int sendresult = -1;
		sendresult = msginfo.getSendResult();
		if(sendresult >= 0)
		{
			String sendresult_str = null;
			// 0 means success, every positive code is shown as failure, and negative codes leave
			// the field untouched.
			if(0 == sendresult)
			{
				sendresult_str = ResTools.getString("str_send_success");
			}
			else
			{
				sendresult_str = ResTools.getString("str_send_failed");
			}
			
			if(null != sendresult_str)
			{
				sendresult_text.setText(sendresult_str);
			}
		}	
		
		int msgorigin = -1;
		msgorigin = msginfo.getMsgOrigin();
		if(msgorigin >= 0)
		{
			// The code is turned into a string and compared with "1", "2" and "3"; any other
			// non-negative value, including 0, falls through to the unknown-source text.
			String msgOrigin = String.valueOf(msgorigin);
			if (msgOrigin.equalsIgnoreCase("1")) {// 移动终端
				msgOrigin = ResTools.getString("str_mobile_phones");
			} else if (msgOrigin.equalsIgnoreCase("2")) { // 网管操作
				msgOrigin = ResTools.getString("str_business_operator");
			} else if (msgOrigin.equalsIgnoreCase("3")) { // 接口接入
				msgOrigin = ResTools.getString("str_sms_gateway");
			} else { //缺省 (未知)
				msgOrigin = ResTools.getString("str_unknown_sources");
			}
			if(null != msgOrigin)
			{
				msgorigin_text.setText(msgOrigin);
			}
		}		
		
		long cometime = -1;
		cometime = msginfo.getComeTime();//单位如果是秒就需要转毫秒
		if(cometime >= 0)
		{
			// Date takes milliseconds since the epoch, so a count of 1 second becomes 1000. The
			// result is formatted in the default locale's date-time style.
			cometime *= 1000;
			Date comedate = new Date(cometime);
			String validtime = DateFormat.getDateTimeInstance().format(comedate);
			
			msgcometime_text.setText(validtime);
		}	
				
		int transfernum = -1;
		transfernum = msginfo.getTransferNum();
		if(transfernum >= 0)
		{
			transfernum_text.setText(String.valueOf(transfernum));
		}	
				
		int sendstatus = -1;
		sendstatus = msginfo.getSendStatus();
		if(sendstatus >= 0)
		{
			String sendstatus_str = null;
			// 0 shows not sent, codes 1 through 6 all show the same sending text, and 7 or above
			// shows the unknown-condition text.
			if(sendstatus == 0)
			{
				sendstatus_str = ResTools.getString("str_not_sent");
			}
			else if(sendstatus == 1)
			{
				sendstatus_str = ResTools.getString("str_sending");
			}
			else if(sendstatus == 2)
			{
				sendstatus_str = ResTools.getString("str_sending");
			}
			else if(sendstatus == 3)
			{
				sendstatus_str = ResTools.getString("str_sending");
			}
			else if(sendstatus == 4)
			{
				sendstatus_str = ResTools.getString("str_sending");
			}
			else if(sendstatus == 5)
			{
				sendstatus_str = ResTools.getString("str_sending");
			}
			else if(sendstatus == 6)
			{
				sendstatus_str = ResTools.getString("str_sending");
			}
			else
			{
				sendstatus_str = ResTools.getString("str_unknown_condition");	
			}
			
			if(null != sendstatus_str)
			{
				sendstatus_text.setText(sendstatus_str);
			}	
		}	
		
		int reportflag = -1;
		reportflag = msginfo.getReportFlag();		
		// Unlike the text fields, the report flag is always applied: 0 selects No, 1 selects Yes,
		// and any other value, negative included, clears both buttons.
		if(reportflag == 0)
		{
			reportflag_no_button.setSelection(true);
			reportflag_yes_button.setSelection(false);
		}
		else if(reportflag == 1)
		{
			reportflag_yes_button.setSelection(true);
			reportflag_no_button.setSelection(false);
		}
		else
		{
			reportflag_yes_button.setSelection(false);	
			reportflag_no_button.setSelection(false);	
		}	
		
		int msgpriority = -1;
		msgpriority = msginfo.getMsgPriority();
		// Same scheme as the report flag: 0 selects normal, 1 selects high, and anything else
		// clears both buttons.
		if(msgpriority == 0)
		{
			msgpriority_nomal_button.setSelection(true);
			msgpriority_super_button.setSelection(false);
		}
		else if(msgpriority == 1)
		{
			msgpriority_super_button.setSelection(true);
			msgpriority_nomal_button.setSelection(false);
		}
		else
		{
			msgpriority_nomal_button.setSelection(false);	
			msgpriority_super_button.setSelection(false);				
		}		
		
		String msgcontent = null;
		msgcontent = msginfo.getMsgContent();
		// Content is left unchanged when null.
		if(null != msgcontent)
		{
			msgcontent_text.setText(msgcontent);
		}				
	}
	
	public void doAction()
	{
		checkInput();
	
	}

	private boolean checkInput()
	{

		return true;
	}


}
