/*
 * Builds an SWT panel for searching handled short-message records by caller or called number, a
 * date range and an optional message type, then shows the matches in a table and the selected
 * record in a detail panel. Pressing the query button runs checkInput and, only if it passes,
 * queryHandledMessageAction, which has getTotalSqlFromCondition append the same filter to each of
 * the seven per-table selects, joins them with union and sorts the combined rows by msgid. Rows
 * come back through DBTool with a HandledMsgInfoProcessor and are kept in results, whose order the
 * table follows, so a row's selection index picks the matching HandledMessageInfo. Dates filter
 * whole days, as epoch seconds from local midnight of the start day to the last second of the end
 * day.
 */
package com.ixsarex.shlr.acc.ui.operations.panel.message;

import com.ixsarex.shlr.acc.ui.custom.datechooser.DatePickerCombo;
import com.ixsarex.shlr.acc.ui.custom.numberinput.NumberComposite;
import com.ixsarex.shlr.acc.util.AccUtil;
import com.ixsarex.shlr.acc.util.ResTools;
import com.ixsarex.shlr.acc.util.db.DBTool;
import com.ixsarex.shlr.acc.util.db.HandledMsgInfoProcessor;
import com.ixsarex.shlr.acc.util.db.ResultProcessor;
import com.ixsarex.shlr.acc.util.db.resultdata.HandledMessageInfo;
import com.ixsarex.shlr.datastructs.XmlData;
import com.ixsarex.shlr.util.FrameUtils;
import com.ixsarex.shlr.util.MyMessageDialog;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.ui.PlatformUI;

/**
 * Holds the filter widgets, result table and detail panel as fields so the query and selection
 * handlers can read the current inputs and results when their events fire.
 */
public class QueryHandedMsgPanel extends Composite {

	/**
	 * Seven selects that differ only in table name; each gets the same filter appended and they
	 * are joined by union, so adding a table means adding one entry here.
	 */
	private static final String[] selectsql = new String[] {
			" select msgid,callernumber,callednumber,msgvalidity,msgsendresult,msgorigin,msgcometime,msgsendtime,msgpriority,msgreportflag,msgprotocolid,msgdatacoding,msgref,msgcontent,msgmessagetype from smrecordtable1 ",
			" select msgid,callernumber,callednumber,msgvalidity,msgsendresult,msgorigin,msgcometime,msgsendtime,msgpriority,msgreportflag,msgprotocolid,msgdatacoding,msgref,msgcontent,msgmessagetype from smrecordtable2 ",
			" select msgid,callernumber,callednumber,msgvalidity,msgsendresult,msgorigin,msgcometime,msgsendtime,msgpriority,msgreportflag,msgprotocolid,msgdatacoding,msgref,msgcontent,msgmessagetype from smrecordtable3 ",
			" select msgid,callernumber,callednumber,msgvalidity,msgsendresult,msgorigin,msgcometime,msgsendtime,msgpriority,msgreportflag,msgprotocolid,msgdatacoding,msgref,msgcontent,msgmessagetype from smrecordtable4 ",
			" select msgid,callernumber,callednumber,msgvalidity,msgsendresult,msgorigin,msgcometime,msgsendtime,msgpriority,msgreportflag,msgprotocolid,msgdatacoding,msgref,msgcontent,msgmessagetype from smrecordtable5 ",
			" select msgid,callernumber,callednumber,msgvalidity,msgsendresult,msgorigin,msgcometime,msgsendtime,msgpriority,msgreportflag,msgprotocolid,msgdatacoding,msgref,msgcontent,msgmessagetype from smrecordtable6 ",
			" select msgid,callernumber,callednumber,msgvalidity,msgsendresult,msgorigin,msgcometime,msgsendtime,msgpriority,msgreportflag,msgprotocolid,msgdatacoding,msgref,msgcontent,msgmessagetype from smrecordtable7 " };
	/**
	 * Outer select over the union's derived table alias a; its fifteen columns match the inner
	 * selects in name and order, so the processor sees the same row shape either way.
	 */
	private String totalsql = " select msgid,callernumber,callednumber,msgvalidity,msgsendresult,msgorigin,msgcometime,msgsendtime,msgpriority,msgreportflag,msgprotocolid,msgdatacoding,msgref,msgcontent,msgmessagetype from ";
	private DatePickerCombo endtime_text;
	private DatePickerCombo starttime_text;
	private NumberComposite callernum_text;
	private NumberComposite callednum_text;
	private HandedMsgInfoPanel handledMsgInfoPanel;
	private TableNewPanel tablePanel;
	private Table table;
	/**
	 * Rows of the last query that returned any; index i matches table row i because the table is
	 * filled from this same array. Replaced only when a query returns rows.
	 */
	private Object[] results;
	private Combo msgType_combo;

	public QueryHandedMsgPanel(Composite parent, int style) {
		super(parent, style);
		GridLayout composite_gridLayout = new GridLayout();
		composite_gridLayout.verticalSpacing = 9;
		composite_gridLayout.marginWidth = 0;
		composite_gridLayout.marginTop = 9;
		composite_gridLayout.marginRight = 9;
		composite_gridLayout.marginLeft = 9;
		composite_gridLayout.marginHeight = 0;
		composite_gridLayout.marginBottom = 9;
		composite_gridLayout.horizontalSpacing = 9;
		setLayout(composite_gridLayout);
		drawPanel(style);
	}

	private void drawPanel(int style) {
		// Everything below sits in one column inside tablecomposite: filter group, result table,
		// detail panel, in that order, since GridLayout places children in creation order.
		Composite tablecomposite = new Composite(this, SWT.NONE);
		GridLayout tablecomposite_gridLayout = new GridLayout();
		tablecomposite_gridLayout.verticalSpacing = 9;
		tablecomposite_gridLayout.marginWidth = 0;
		tablecomposite_gridLayout.marginHeight = 0;
		tablecomposite_gridLayout.horizontalSpacing = 9;
		tablecomposite.setLayout(tablecomposite_gridLayout);
		GridData gd_tablecomposite = new GridData(SWT.FILL, SWT.FILL, true, true);
		tablecomposite.setLayoutData(gd_tablecomposite);

		Group group1 = new Group(tablecomposite, SWT.NONE);
		group1.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
		GridLayout composite_gridLayout = new GridLayout();
		composite_gridLayout.verticalSpacing = 9;
		composite_gridLayout.marginWidth = 0;
		composite_gridLayout.marginTop = 9;
		composite_gridLayout.marginRight = 9;
		composite_gridLayout.marginLeft = 9;
		composite_gridLayout.marginHeight = 0;
		composite_gridLayout.marginBottom = 9;
		composite_gridLayout.horizontalSpacing = 9;
		// Six columns give two rows: caller, called and type label/field pairs, then the start and
		// end pairs, a blank filler label and the query button.
		composite_gridLayout.numColumns = 6;
		group1.setLayout(composite_gridLayout);
		group1.setText(ResTools.getString("PANEL_NAME_QUERY_HANDLEDMSGINFO"));

		Label callernum_label = new Label(group1, SWT.NONE);
		callernum_label.setText(ResTools.getString("TABLE_HANDLEDMSG_CALLERNUM"));
		callernum_text = new NumberComposite(group1, SWT.BORDER, 20);
		GridData gd_callenum_text = new GridData(SWT.FILL, GridData.CENTER, false, false);
		gd_callenum_text.widthHint = 106;
		callernum_text.setLayoutData(gd_callenum_text);

		Label callednum_label = new Label(group1, SWT.NONE);
		callednum_label.setText(ResTools.getString("label_phone_called"));

		callednum_text = new NumberComposite(group1, SWT.BORDER, 20);
		GridData gd_callednum_text = new GridData(SWT.FILL, GridData.CENTER, false, false);
		gd_callednum_text.widthHint = 106;
		callednum_text.setLayoutData(gd_callednum_text);

		Label label_msgtype = new Label(group1, SWT.NONE);
		label_msgtype.setText(ResTools.getString("label_sms_msgtype"));
		// Read-only, so its text is one of the added items; getTotalSqlFromCondition looks up item
		// data by that text.
		msgType_combo = new Combo(group1, SWT.READ_ONLY);
		msgType_combo.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, false, false));
		msgType_combo.add(ResTools.getString(""));
		MessageTypeHelper.fillComboData(msgType_combo);

		Label starttime_label = new Label(group1, SWT.NONE);
		starttime_label.setText(ResTools.getString("label_begin_time"));

		starttime_text = new DatePickerCombo(group1, SWT.BORDER);
		starttime_text.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, false, false));
		Label endtime_label = new Label(group1, SWT.NONE);
		endtime_label.setText(ResTools.getString("label_end_time"));

		endtime_text = new DatePickerCombo(group1, SWT.BORDER);
		endtime_text.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, false, false));

		// Filler occupies the fifth cell of the second row so the button lands in the sixth.
		new Label(group1, SWT.NONE);
		Button query_button = new Button(group1, SWT.FLAT);
		GridData gd_query_button = new GridData(GridData.END, GridData.CENTER, false, false);
		gd_query_button.heightHint = 21;
		gd_query_button.widthHint = 80;
		query_button.setLayoutData(gd_query_button);
		query_button.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// The query runs only after validation passes; checkInput shows its own dialog on
				// failure.
				if (checkInput() == true) {
					queryHandledMessageAction();
				}
			}
		});
		query_button.setText(ResTools.getString("button_query"));

		XmlData tableXml = new XmlData();
		tableXml.setPath(FrameUtils.tableXml_message);
		tableXml.setTag("handedmsg");
		// Result table whose setup comes from the XmlData path and the handedmsg tag.
		tablePanel = new TableNewPanel(tablecomposite, style, tableXml, false);
		tablePanel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		table = tablePanel.getTable();
		// Selecting a row shows its record in the detail panel below the table.
		table.addSelectionListener(new selectListener());

		handledMsgInfoPanel = new HandedMsgInfoPanel(tablecomposite, style);
		handledMsgInfoPanel.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));

	}

	/**
	 * Returns false after one prompt at the first failed check: at least one of the two numbers,
	 * then a start text, then an end text, then start not after end. The last check compares full
	 * timestamps, time of day included, while the query itself works in whole days.
	 */
	protected boolean checkInput() {
		String callernum = callernum_text.getText();
		String callednum = callednum_text.getText();
		if ((callernum == null || callernum.trim().equalsIgnoreCase("")) && (callednum == null || callednum.trim().equalsIgnoreCase(""))) {
			MyMessageDialog.openConfirm(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), ResTools.getString("prompt"), ResTools.getString("msgbox_both_null"));
			return false;
		}
		String starttime = starttime_text.getText();
		if (starttime == null || starttime.trim().equalsIgnoreCase("")) {
			MyMessageDialog.openConfirm(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), ResTools.getString("prompt"), ResTools.getString("msgbox_start_time_null"));
			starttime_text.setFocus();
			return false;
		}
		String endtime = endtime_text.getText();
		if (endtime == null || endtime.trim().equalsIgnoreCase("")) {
			MyMessageDialog.openConfirm(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), ResTools.getString("prompt"), ResTools.getString("msgbox_end_time_null"));
			endtime_text.setFocus();
			return false;
		}

		Date startdate = starttime_text.getDate();
		Date enddate = endtime_text.getDate();
		long startdate_long = startdate.getTime();
		long enddate_long = enddate.getTime();
		if (startdate_long > enddate_long) {
			MyMessageDialog.openConfirm(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), ResTools.getString("prompt"), ResTools.getString("msgbox_start_time_later_end_time"));
			endtime_text.setFocus();
			return false;
		}
		return true;

	}

	/**
	 * Builds one union query from all per-table selects, runs it, refreshes the table and status
	 * line, and resets the detail panel.
	 */
	protected void queryHandledMessageAction() {
		String selectSql = null;
		String totalSql = null;
		for (int i = 0; i < selectsql.length; i++) {
			selectSql = selectsql[i];
			selectSql = getTotalSqlFromCondition(selectSql);
			// With seven entries: i=0 gives "q1 union ", i=1 to 5 append "qi union ", i=6 appends
			// q7 alone, so the text does not end in union.
			if (i == 0) {
				totalSql = selectSql + " union ";
			} else {
				if (i == (selectsql.length - 1)) {
					totalSql += selectSql;
				} else {
					totalSql += selectSql + " union ";
				}
			}
		}

		// Wrapping the union as derived table a lets one order by msgid sort rows from all tables
		// together; union also drops rows that are identical in every column.
		totalSql = totalsql + " ( " + totalSql + " ) a order by a.msgid ";

		DBTool dbtool = DBTool.getInstance();
		ResultProcessor processor = new HandledMsgInfoProcessor();
		Object[] resultObj = null;
		// Rows are handed to the HandledMsgInfoProcessor, and the connection is closed right after
		// the query, before the table is touched.
		resultObj = dbtool.executeQuery(totalSql, processor);
		dbtool.close();

		// The table is cleared even when nothing is found, but results keeps the previous array in
		// that case.
		tablePanel.clear();
		if (resultObj != null && resultObj.length > 0) {
			results = resultObj;
			tablePanel.showHandledMsgInfo(resultObj);
			AccUtil.getOutputMgr().setCmdMessage(ResTools.getString("msgbox_query_history_sms_success"));
		} else {
			AccUtil.getOutputMgr().setCmdMessage(ResTools.getString("msgbox_records_not_exist"));
		}
		// Resetting the detail panel is queued on the display thread, so it runs after this
		// handler returns; the null check skips it if the panel does not exist.
		PlatformUI.getWorkbench().getDisplay().asyncExec(new Runnable() {
			@Override
			public void run() {
				if (handledMsgInfoPanel != null) {
					handledMsgInfoPanel.init();
				}
			}
		});
	}

	/**
	 * Appends the user's filters to one select and returns it. Filters go in a fixed order,
	 * caller, called, start, end, type; the first present one opens with where, the rest with and.
	 */
	private String getTotalSqlFromCondition(String sql) {
		boolean iscallerNum = false;
		boolean iscallednum = false;
		boolean isstarttime = false;
		boolean isendtime = false;
		String callerNum = callernum_text.getText();
		if (callerNum == null || callerNum.trim().equalsIgnoreCase("")) {
		} else {
			callerNum = callerNum.trim();
			iscallerNum = true;
		}
		String calledNum = callednum_text.getText();
		if (calledNum == null || calledNum.trim().equalsIgnoreCase("")) {
		} else {
			calledNum = calledNum.trim();
			iscallednum = true;
		}
		// Both stay 0 when their text is empty and are then never appended.
		long startdate = 0;
		long enddate = 0;
		String starttime_str = starttime_text.getText();
		Date start_Date = starttime_text.getDate();
		if (starttime_str == null || starttime_str.trim().equalsIgnoreCase("")) {
		} else {
			// Formatting the date makes the formatter's calendar hold that instant, so its fields
			// give the local time of day. Subtracting it gives local midnight: 14:30:15 is 52215
			// seconds, removed in milliseconds, then the result is divided by 1000 for epoch
			// seconds.
			startdate = start_Date.getTime();
			DateFormat df = DateFormat.getTimeInstance();
			df.format(start_Date);
			Calendar cal = df.getCalendar();
			int hour = cal.get(Calendar.HOUR_OF_DAY);
			int minute = cal.get(Calendar.MINUTE);
			int second = cal.get(Calendar.SECOND);
			startdate = startdate - (hour * 3600 + minute * 60 + second) * 1000;
			isstarttime = true;
			startdate = startdate / 1000;
		}
		Date end_Date = endtime_text.getDate();
		String endtime_str = endtime_text.getText();
		if (endtime_str == null || endtime_str.trim().equalsIgnoreCase("")) {
		} else {
			// Same truncation to local midnight as the start date, then 86399 seconds (23*3600 +
			// 59*60 + 59) are added after converting to seconds.
			enddate = end_Date.getTime();
			DateFormat df = DateFormat.getTimeInstance();
			df.format(end_Date);
			Calendar cal = df.getCalendar();
			int hour = cal.get(Calendar.HOUR_OF_DAY);
			int minute = cal.get(Calendar.MINUTE);
			int second = cal.get(Calendar.SECOND);
			enddate = enddate - (hour * 3600 + minute * 60 + second) * 1000;
			// last second of the end day
			enddate = enddate / 1000 + 23 * 60 * 60 + 59 * 60 + 59;
			isendtime = true;
		}
		if (iscallerNum == true) {
			// Single quotes are doubled so a quote in the number stays inside the SQL string
			// literal.
			sql += " where callernumber='" + callerNum.replace("'", "''") + "'";
		}
		if (iscallednum == true) {
			if (iscallerNum == true) {
				// With both numbers the clause reads where callernumber='1' and callednumber='2'.
				sql += " and callednumber='" + calledNum.replace("'", "''") + "'";
			} else {
				sql += " where callednumber='" + calledNum.replace("'", "''") + "'";
			}
		}
		if (isstarttime == true) {
			if (iscallednum == false && iscallerNum == false) {
				// Both bounds are inclusive. A message stamped exactly at start-day midnight, or at
				// 23:59:59 of the end day, matches.
				sql += " where msgcometime>=" + startdate;
			} else {
				sql += " and msgcometime>=" + startdate;
			}
		}
		if (isendtime == true) {
			// Start time counts as an earlier condition only here; with no number and no start,
			// the end bound opens the where clause.
			if (iscallednum == false && iscallerNum == false && isstarttime == false) {
				sql += " where msgcometime<=" + enddate;
			} else {
				sql += " and msgcometime<=" + enddate;
			}
		}
		String msgType = msgType_combo.getText();
		// No type filter when the combo text is the empty string. The filter always starts with
		// and, so it relies on an earlier condition; checkInput makes sure a number is present
		// before a query runs.
		if (!"".equals(msgType)) {
			// Unboxing needs an Integer stored under the item's text as key, which the items
			// filled at creation must provide.
			int data = (Integer) msgType_combo.getData(msgType);
			sql += " and msgmessagetype='" + data + "'";
		}
		return sql;
	}

	/**
	 * Forwards to the detail panel.
	 */
	protected void doAction() {
		handledMsgInfoPanel.doAction();
	}

	/**
	 * Uses the table's selection index as the index into results, which holds because the table
	 * rows were shown from that array in order.
	 */
	class selectListener extends SelectionAdapter {
		public void widgetSelected(SelectionEvent e) {
			int index = table.getSelectionIndex();
			handledMsgInfoPanel.showHandledMsgInfo((HandledMessageInfo) results[index]);
		}
	}

	public void setControls() {
	}
}
