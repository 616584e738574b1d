/*
 * Builds an SWT panel where a user sets filters for short-message records, then counts the
 * matching records across seven record tables. Pressing the statistics button first runs
 * checkInput, which rejects time bounds later than now or out of order. Only if it passes does
 * statAction run. statAction has getStatCondition turn the widget state into an SQL where clause,
 * has showStatCondition echo the filters into the result box, then sums the counts from one union
 * query and appends the total. The widgets are the shared state: every method reads them directly,
 * and the keep-old-result check box decides whether the result box accumulates or is reset.
 */
package com.ixsarex.shlr.acc.ui.operations.panel.message;

import com.ixsarex.shlr.acc.ui.custom.datechooser.DatePickerCombo;
import com.ixsarex.shlr.acc.ui.custom.datechooser.TimeComposite;
import com.ixsarex.shlr.acc.ui.custom.numberinput.NumberComposite;
import com.ixsarex.shlr.acc.util.AccUtil;
import com.ixsarex.shlr.acc.util.ResTools;
import com.ixsarex.shlr.acc.util.db.DBTool;
import com.ixsarex.shlr.log.HlrLogManager;
import com.ixsarex.shlr.util.MyMessageDialog;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * A composite that owns all filter widgets and the result text; the constructor lays them out
 * once, and the count is computed only on demand from their current values.
 */
public class StatPanel extends Composite {
	/**
	 * Start and end of the send-time range. A bound takes part in filtering and validation only
	 * when both its date text and its time text are non-empty; each date combo is created
	 * read-only and each time field is preset to 0:0:0.
	 */
	private DatePickerCombo text_sendDate_start;
	private TimeComposite text_sendTime_start;
	private DatePickerCombo text_sendDate_end;
	private TimeComposite text_sendTime_end; 
	
	/**
	 * Start and end of the message arrival-time range, handled the same way as the send-time range
	 * but matched against the msgcometime column.
	 */
	private DatePickerCombo text_comeDate_start;
	private TimeComposite text_comeTime_start;
	private DatePickerCombo text_comeDate_end;
	private TimeComposite text_comeTime_end;
	
	/**
	 * Caller and called number filters; a non-empty value becomes an exact equality match in the
	 * where clause.
	 */
	private NumberComposite text_callerNumber;
	private NumberComposite text_calledNumber;

	/**
	 * Send-result and priority check boxes come in pairs whose listeners clear the partner, so
	 * through the UI at most one of each pair is checked, while both may be unchecked to mean no
	 * filter.
	 */
	private Button button_sendResult_success;
	private Button button_sendResult_falure;
	private Button button_priority_common;
	private Button button_priority_highLevel;
	
	/**
	 * Source check boxes are independent; the checked ones are joined with or inside one
	 * parenthesized group, matching msgorigin values 1 to 4 in the order of these fields.
	 */
	private Button button_origin_mobile;// 移动用户
	private Button button_origin_opc;// 营运商
	private Button button_origin_info;// 信息机
	private Button button_origin_other;// 其他来源
	
	/**
	 * When checked, which is the default, each new run appends below earlier output; when
	 * unchecked, showStatCondition replaces the result text.
	 */
	private Button button_keep;
	
	/**
	 * Read-only, wrapping output area that receives the condition description, success or failure
	 * notes and the count.
	 */
	private Text text_resultShow;
	
	/**
	 * Builds the whole widget tree immediately, so every field is non-null once construction
	 * returns and the listeners and other methods can use them.
	 */
	public StatPanel(Composite parent, int style) {
		super(parent, style);
		drawPanel();
	}
	
	/**
	 * Stacks three children vertically in a one-column grid: the condition area, the result area
	 * that takes the remaining space, and a row of result actions. All visible labels come from
	 * ResTools keys.
	 */
	private void drawPanel() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.marginTop = 9;
		gridLayout.marginRight = 9;
		gridLayout.marginLeft = 9;
		gridLayout.marginBottom = 9;
		gridLayout.verticalSpacing = 9;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.horizontalSpacing = 9;
		setLayout(gridLayout);
		
		Composite composite_1 = new Composite(this, SWT.NONE);
		composite_1.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, false, false));
		GridLayout gridLayout_1 = new GridLayout();
		gridLayout_1.verticalSpacing = 9;
		gridLayout_1.marginWidth = 0;
		gridLayout_1.marginHeight = 0;
		gridLayout_1.horizontalSpacing = 9;
		composite_1.setLayout(gridLayout_1);
		
		// The condition group uses three columns: each time and number group spans all three,
		// while the send-result, priority and source groups share one row of three cells.
		Group group = new Group(composite_1, SWT.NONE);
		group.setText(ResTools.getString("group_statistics_conditions"));
		GridData gridData = new GridData(SWT.FILL, GridData.CENTER, true, true);
		group.setLayoutData(gridData);
		GridLayout gridLayout_3 = new GridLayout();
		gridLayout_3.numColumns = 3;
		gridLayout_3.verticalSpacing = 9;
		gridLayout_3.marginWidth = 0;
		gridLayout_3.marginTop = 9;
		gridLayout_3.marginRight = 9;
		gridLayout_3.marginLeft = 9;
		gridLayout_3.marginHeight = 0;
		gridLayout_3.marginBottom = 9;
		gridLayout_3.horizontalSpacing = 9;
		group.setLayout(gridLayout_3);
		
		Group group_1 = new Group(group, SWT.NONE);
		group_1.setText(ResTools.getString("label_send_time"));
		group_1.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false, 3, 1));
		GridLayout gridLayout_4 = new GridLayout();
		gridLayout_4.verticalSpacing = 9;
		gridLayout_4.marginWidth = 0;
		gridLayout_4.marginTop = 9;
		gridLayout_4.marginRight = 9;
		gridLayout_4.marginLeft = 9;
		gridLayout_4.marginHeight = 0;
		gridLayout_4.marginBottom = 9;
		gridLayout_4.horizontalSpacing = 9;
		// Nine columns hold the nine widgets below in a single row: start date label, start date,
		// start time label, start time, separator, end date label, end date, end time label, end
		// time.
		gridLayout_4.numColumns = 9;
		group_1.setLayout(gridLayout_4);
		
		Label label = new Label(group_1, SWT.NONE);
		label.setLayoutData(new GridData());
		label.setText(ResTools.getString("label_start_date"));
		
		text_sendDate_start = new DatePickerCombo(group_1, SWT.BORDER | SWT.READ_ONLY);
		text_sendDate_start.setLayoutData(new GridData( ));
		
		Label label_12 = new Label(group_1, SWT.NONE);
		label_12.setLayoutData(new GridData( ));
		label_12.setText(ResTools.getString("label_begin_time"));
		
		text_sendTime_start = new TimeComposite(group_1, SWT.BORDER );
		text_sendTime_start.setLayoutData(new GridData( ));
		// The time is preset to 0:0:0, which becomes midnight of the chosen day once
		// getStatCondition joins it with the date and parses it.
		text_sendTime_start.setTimeText("0:0:0");
        
		Label label_7 = new Label(group_1, SWT.SEPARATOR);
		// The height hint of 20 sets the height of the vertical separator between the start and
		// end halves of the row.
		final GridData gridData_1 = new GridData(SWT.DEFAULT, 20);
		label_7.setLayoutData(gridData_1);
		
		Label label_1 = new Label(group_1, SWT.NONE);
		label_1.setLayoutData(new GridData( ));
		label_1.setText(ResTools.getString("label_end_date"));
		
		text_sendDate_end = new DatePickerCombo(group_1, SWT.BORDER | SWT.READ_ONLY);
		text_sendDate_end.setLayoutData(new GridData( ));
		
		Label label_1_2 = new Label(group_1, SWT.NONE);
		label_1_2.setLayoutData(new GridData( ));
		label_1_2.setText(ResTools.getString("label_end_time"));
		
		text_sendTime_end = new TimeComposite(group_1, SWT.BORDER );
		text_sendTime_end.setLayoutData(new GridData( ));
		text_sendTime_end.setTimeText("0:0:0");
		
		Group group_2 = new Group(group, SWT.NONE);
		group_2.setText(ResTools.getString("label_sms_arrival_time"));
		group_2.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, false, false, 3, 1));
		GridLayout gridLayout_5 = new GridLayout();
		gridLayout_5.verticalSpacing = 9;
		gridLayout_5.marginWidth = 0;
		gridLayout_5.marginTop = 9;
		gridLayout_5.marginRight = 9;
		gridLayout_5.marginLeft = 9;
		gridLayout_5.marginHeight = 0;
		gridLayout_5.marginBottom = 9;
		gridLayout_5.horizontalSpacing = 9;
		gridLayout_5.numColumns = 9;
		group_2.setLayout(gridLayout_5);
		
		Label label_2_1 = new Label(group_2, SWT.NONE);
		label_2_1.setText(ResTools.getString("label_start_date"));
		
		text_comeDate_start = new DatePickerCombo(group_2, SWT.BORDER | SWT.READ_ONLY);
		text_comeDate_start.setLayoutData(new GridData( ));
		
		Label label_2 = new Label(group_2, SWT.NONE);
		label_2.setText(ResTools.getString("label_begin_time"));
		
		text_comeTime_start = new TimeComposite(group_2, SWT.BORDER );
		text_comeTime_start.setLayoutData(new GridData( ));
		text_comeTime_start.setTimeText("0:0:0");
		
		Label label_7_1 = new Label(group_2, SWT.SEPARATOR);
		final GridData gridData_1_1 = new GridData(SWT.DEFAULT, 20);
		label_7_1.setLayoutData(gridData_1_1);
		
		Label label_2_2 = new Label(group_2, SWT.NONE);
		label_2_2.setLayoutData(new GridData( ));
		label_2_2.setText(ResTools.getString("label_end_date"));
		
		text_comeDate_end = new DatePickerCombo(group_2, SWT.BORDER | SWT.READ_ONLY);
		text_comeDate_end.setLayoutData(new GridData( ));
		
		Label label_1_1 = new Label(group_2, SWT.NONE);
		label_1_1.setLayoutData(new GridData( ));
		label_1_1.setText(ResTools.getString("label_end_time"));
		
		text_comeTime_end = new TimeComposite(group_2, SWT.BORDER );
		text_comeTime_end.setLayoutData(new GridData( ));
		text_comeTime_end.setTimeText("0:0:0");
		
		Group group_3 = new Group(group, SWT.NONE);
		group_3.setText(ResTools.getString("group_statistics_by_users"));
		group_3.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, false, false, 3, 1));
		GridLayout gridLayout_6 = new GridLayout();
		gridLayout_6.verticalSpacing = 9;
		gridLayout_6.marginWidth = 0;
		gridLayout_6.marginTop = 9;
		gridLayout_6.marginRight = 9;
		gridLayout_6.marginLeft = 9;
		gridLayout_6.marginHeight = 0;
		gridLayout_6.marginBottom = 9;
		gridLayout_6.horizontalSpacing = 9;
		// Five columns: caller label, caller field, separator, called label, called field.
		gridLayout_6.numColumns = 5;
		group_3.setLayout(gridLayout_6);
		
		Label label_3 = new Label(group_3, SWT.NONE);
		label_3.setText(ResTools.getString("label_phone_caller"));
		
		text_callerNumber = new NumberComposite(group_3, SWT.BORDER , 20);
		final GridData gridData_2 = new GridData(134, SWT.DEFAULT);
		text_callerNumber.setLayoutData(gridData_2);
		
		Label label_7_2 = new Label(group_3, SWT.SEPARATOR);
		final GridData gridData_1_2 = new GridData(SWT.DEFAULT, 20);
		label_7_2.setLayoutData(gridData_1_2);
		
		Label label_4 = new Label(group_3, SWT.NONE);
		label_4.setText(ResTools.getString("label_phone_called"));
		
		text_calledNumber = new NumberComposite(group_3, SWT.BORDER , 20);
		GridData gridData_3 = new GridData(SWT.FILL, GridData.CENTER, false, false);
		gridData_3.widthHint = 134;
        text_calledNumber.setLayoutData(gridData_3);
		
		Group group_4 = new Group(group, SWT.NONE);
		group_4.setLayoutData(new GridData());
		group_4.setText(ResTools.getString("TABLE_HANDLEDMSG_SENDRESULT"));
		GridLayout gridLayout_7 = new GridLayout();
		gridLayout_7.numColumns = 2;
		group_4.setLayout(gridLayout_7);
		
		// The failure box is created before the success box, so it takes the left cell of this
		// two-column group, even though its label is set later.
		button_sendResult_falure = new Button(group_4, SWT.CHECK);
		button_sendResult_success = new Button(group_4, SWT.CHECK);
		// Checking success unchecks failure and vice versa, which lets getStatCondition treat the
		// pair as one choice; if both were ever set, its success branch would win.
		button_sendResult_success.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				button_sendResult_falure.setSelection(false);
			}
		});
		button_sendResult_success.setText(ResTools.getString("succeed"));
		button_sendResult_falure.setText(ResTools.getString("lost"));
		button_sendResult_falure.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				button_sendResult_success.setSelection(false);
			}
		});
		
		Group group_5 = new Group(group, SWT.NONE);
		group_5.setText(ResTools.getString("group_priority"));
		group_5.setLayoutData(new GridData());
		GridLayout gridLayout_8 = new GridLayout();
		gridLayout_8.numColumns = 2;
		group_5.setLayout(gridLayout_8);
		
		// High priority is created first and so sits to the left of the common box; the paired
		// listeners below clear each other the same way as the send-result pair.
		button_priority_highLevel = new Button(group_5, SWT.CHECK);
	
		button_priority_common = new Button(group_5, SWT.CHECK);
		button_priority_common.setText(ResTools.getString("radio_general"));
		button_priority_common.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				button_priority_highLevel.setSelection(false);
			}
		});
		button_priority_highLevel.setText(ResTools.getString("radio_hight"));
		button_priority_highLevel.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				button_priority_common.setSelection(false);
			}
		});
		
		Group group_6 = new Group(group, SWT.NONE);
		group_6.setText(ResTools.getString("group_sms_source"));
		group_6.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, false, false));
		GridLayout gridLayout_9 = new GridLayout();
		gridLayout_9.numColumns = 4;
		group_6.setLayout(gridLayout_9);
		
		// Source boxes have no listeners, so any combination can be checked at once.
		button_origin_mobile = new Button(group_6, SWT.CHECK);
		button_origin_mobile.setText(ResTools.getString("str_mobile_phones"));
		
		button_origin_opc = new Button(group_6, SWT.CHECK);
		button_origin_opc.setText(ResTools.getString("str_business_operator"));
		
		button_origin_info = new Button(group_6, SWT.CHECK);
		button_origin_info.setText(ResTools.getString("str_sms_gateway"));
		
		button_origin_other = new Button(group_6, SWT.CHECK);
		button_origin_other.setText(ResTools.getString("str_unknown_sources"));
		
		// The separator spans all three columns. The two empty labels then fill the first two
		// cells of the next row, so the statistics button lands in the third column,
		// right-aligned.
		Label label_5 = new Label(group, SWT.SEPARATOR | SWT.HORIZONTAL);
		GridData layoutData = new GridData(SWT.FILL, GridData.CENTER, true, false, 3, 1);
		label_5.setLayoutData(layoutData);
		new Label(group, SWT.NONE);
		new Label(group, SWT.NONE);
		Button button_Stat = new Button(group, SWT.NONE);
		GridData gridData_4 = new GridData(GridData.END, GridData.CENTER, false, false);
		gridData_4.heightHint = 21;
		gridData_4.widthHint = 80;
		button_Stat.setLayoutData(gridData_4);
		button_Stat.setText(ResTools.getString("button_statistics"));
		// Validation gates the query: statAction runs only when checkInput returns true, and
		// checkInput has already shown a dialog whenever it returns false.
		button_Stat.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if(checkInput()){
					statAction();
				}
			}
		});
		
		Composite composite_2 = new Composite(this, SWT.NONE);
		// Only the result area grabs extra space in both directions, so resizing the panel grows
		// the output text while the condition area keeps its natural height.
		composite_2.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		GridLayout gridLayout_10 = new GridLayout();
		gridLayout_10.verticalSpacing = 0;
		gridLayout_10.marginWidth = 0;
		gridLayout_10.marginHeight = 0;
		gridLayout_10.horizontalSpacing = 0;
		composite_2.setLayout(gridLayout_10);
		
		Group group_7 = new Group(composite_2, SWT.NONE);
		group_7.setText(ResTools.getString("group_statistics_result"));
		group_7.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		GridLayout gridLayout_2 = new GridLayout();
		gridLayout_2.marginWidth = 0;
		gridLayout_2.verticalSpacing = 0;
		gridLayout_2.marginHeight = 0;
		gridLayout_2.horizontalSpacing = 0;
		group_7.setLayout(gridLayout_2);

		// The user cannot edit the result text; only the panel's methods append to it or reset it.
		text_resultShow = new Text(group_7, SWT.WRAP | SWT.V_SCROLL);
		text_resultShow.setEditable(false);
		text_resultShow.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		
		Composite composite = new Composite(this, SWT.NONE);
		// The action row fills the width. The copy button's cell grabs the spare horizontal space
		// and aligns to its end, which pushes it and the clear button to the right edge.
		composite.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
		GridLayout gridLayout_11 = new GridLayout();
		gridLayout_11.numColumns = 3;
		gridLayout_11.verticalSpacing = 9;
		gridLayout_11.marginWidth = 0;
		gridLayout_11.marginHeight = 0;
		gridLayout_11.horizontalSpacing = 9;
		composite.setLayout(gridLayout_11);
		
		button_keep = new Button(composite, SWT.CHECK);
		button_keep.setSelection(true);
		button_keep.setLayoutData(new GridData(SWT.BEGINNING, SWT.BEGINNING, false, false));
		button_keep.setText(ResTools.getString("button_keep_old_result"));
		
		Button button_copy = new Button(composite, SWT.NONE);
		// Copy hands the result Text widget itself to AccUtil.copyTextToMemory.
		button_copy.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				AccUtil.copyTextToMemory(text_resultShow);
			}
		});
		GridData gridData_5 = new GridData(GridData.END, GridData.CENTER, true, false);
		gridData_5.heightHint = 21;
		gridData_5.widthHint = 80;
		button_copy.setLayoutData(gridData_5);
		button_copy.setText(ResTools.getString("button_copy_result"));
        button_copy.setToolTipText(ResTools.getString("button_copy_result_tooltip"));
		
		Button button_clearResult = new Button(composite, SWT.NONE);
		// Clearing empties the result text without touching the filters or the keep setting.
		button_clearResult.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				text_resultShow.setText("");
			}
		});
		GridData gridData_clearResult = new GridData(GridData.END, GridData.CENTER, false, false);
		gridData_clearResult.heightHint = 21;
		gridData_clearResult.widthHint = 80;
		button_clearResult.setLayoutData(gridData_clearResult);
		button_clearResult.setText(ResTools.getString("button_clean_result"));
        button_clearResult.setToolTipText(ResTools.getString("button_clean_result_tooltip"));

	}
	
	/**
	 * 统计操作
	 */
	protected void statAction() {
		// Runs only after checkInput has passed. The condition string is built once and reused for
		// all seven tables. showStatCondition is called before the empty check, so the timestamp
		// banner and the no-condition note still appear when nothing is filtered; after that the
		// method returns without querying.
		long statCount = 0;
		String condition = getStatCondition();
		showStatCondition(condition);
		//如果没有输入统计条件，则不进行统计，直接返回
		if(condition.equals("")) return;
		// 把查询出的结果显示到文本框中
        String sqlCommand = "select count(*) statNum from smrecordtable1" + condition
        		+ " union all select count(*) from smrecordtable2" + condition
        		+ " union all select count(*) from smrecordtable3" + condition
        		+ " union all select count(*) from smrecordtable4" + condition
        		+ " union all select count(*) from smrecordtable5" + condition
        		+ " union all select count(*) from smrecordtable6" + condition
        		+ " union all select count(*) from smrecordtable7" + condition
        		+ ";";

        // The query is seven count(*) selects, one per record table 1 to 7, joined with union all
        // so that equal counts are not merged. With plain union, two tables each counting 5 would
        // collapse into one row. Each select returns one row, and the union takes its column name
        // statNum from the first select, which is why every row can be read by that name below.
        // Example: with condition " where ( msgpriority=1)" the first part is select count(*)
        // statNum from smrecordtable1 where ( msgpriority=1).
        DBTool dbtool = DBTool.getInstance();
        ResultSet rs = null;
        try
        {
            // The statement is created on the connection from DBTool. Any exception while creating
            // or running it is traced at level 2 and reported both in the command output and in
            // the result text, and the connection is closed before returning.
            Statement state = dbtool.getConnection().createStatement(); 
            rs = state.executeQuery(sqlCommand);
        } 
        catch (Exception exception)
        {
          // If the query fails, the failure is reported and the connection is closed.
          HlrLogManager.getInstance().trace(2, "db operater wrong in executeQuery()"); 
          AccUtil.getOutputMgr().setCmdMessage(ResTools.getString("info_statistics_failure"));//统计失败！
          text_resultShow.append("\n " + ResTools.getString("info_statistics_failure") + "\n");//统计失败！
          dbtool.close();
          return;
        }
         // If reading the rows fails, the failure is reported instead of a count and the connection
         // is still closed.
         try
        {
            SimpleDateFormat sDateFormat    =   new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
            Date sDate = null;
            try
            {
                sDate = sDateFormat.parse("2007-09-01 13:39:57");
            } catch (ParseException e)
            {
                e.printStackTrace();
            }
            
            // A null result set counts as a failure, with the same reporting and close as a thrown
            // exception.
            if (rs == null)
            {
                AccUtil.getOutputMgr().setCmdMessage(ResTools.getString("info_statistics_failure"));//统计失败！
                text_resultShow.append("\n " + ResTools.getString("info_statistics_failure") + "\n");//统计失败！
                dbtool.close();
                return;
            }
            
            // Each of the seven rows holds one table's count, and summing them gives the total:
            // rows 3, 0, 12, 0, 0, 5, 1 give 21. statCount is a long, so large counts add without
            // int overflow.
            while (rs.next())
            {
              statCount += rs.getLong("statNum");
            }
            // Success is announced before the number, and the count line is written only after
            // this try block. An SQLException while reading rows therefore leaves no partial total
            // in the text, only the failure note.
            AccUtil.getOutputMgr().setCmdMessage(ResTools.getString("info_statistics_success"));//统计成功！
            text_resultShow.append("\n " + ResTools.getString("info_statistics_success") + "\n");//统计成功！
        }catch (SQLException e)
        {
            e.printStackTrace();
            AccUtil.getOutputMgr().setCmdMessage(ResTools.getString("info_statistics_failure"));//统计失败！
            text_resultShow.append("\n " + ResTools.getString("info_statistics_failure") + "\n");//统计失败！
            dbtool.close();
            return;
        }
        
        // The total sits between two resource strings. The connection is then closed, matching the
        // close on each failure path above.
        text_resultShow.append(ResTools.getString("info_result_show0")//您的查询相应短信有
        		+ statCount + ResTools.getString("info_result_show1"));//条
        dbtool.close();
	}
	
	/**
	 * Formats only the calendar day as yyyy-MM-dd, so the date part of each bound comes from the
	 * picker's Date object rather than its displayed text; the callers append the time of day
	 * themselves.
	 */
	private String getStringDateBy(Date date){
		SimpleDateFormat sDateFormat    =   new SimpleDateFormat("yyyy-MM-dd");
		return sDateFormat.format(date);
	}
	
	/**
	 * 校验输入的统计时间条件
	 * @return 时间条件合法时返回true
	 */
	private boolean checkInput(){
		// Reads the same eight date and time values as getStatCondition and uses the same rule for
		// when a bound is present: both date text and time text must be non-empty. Checks run in a
		// fixed order and stop at the first failure, which focuses the related date field and
		// shows a single dialog.
		String sendDate_start = text_sendDate_start.getText();
		String sendTime_start = text_sendTime_start.getTimeText();
		String sendDate_end = text_sendDate_end.getText();
		String sendTime_end = text_sendTime_end.getTimeText();
		String comeDate_start = text_comeDate_start.getText();
		String comeTime_start = text_comeTime_start.getTimeText();
		String comeDate_end = text_comeDate_end.getText();
		String comeTime_end = text_comeTime_end.getTimeText();
		
		// A bound left at 0 means not filled in; the order checks below skip any pair with a zero
		// side.
		long send_start_secends = 0;
		long send_end_secends = 0;
		long come_start_secends = 0;
		long come_end_secends = 0;
		long nowTime_secends = 0;
		
		Calendar cal = Calendar.getInstance();
        // Current time in whole seconds since the epoch, the same unit the bounds are converted
        // to, so the comparisons are like for like.
        nowTime_secends = cal.getTimeInMillis()/1000;
		
		SimpleDateFormat sDateFormat    =   new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date sDate = null;
		if (sendDate_start != null && sendDate_start.length() > 0 
				&& sendTime_start != null && sendTime_start.length() > 0) {
			try {
				// Joining the yyyy-MM-dd day with the trimmed time text gives a string such as
				// 2008-01-01 0:0:0. SimpleDateFormat is lenient by default and accepts
				// single-digit fields against HH:mm:ss, and it reads the value in the default time
				// zone.
				sDate = sDateFormat.   parse(getStringDateBy(text_sendDate_start.getDate()) + " " + sendTime_start.trim()); 
			} catch (ParseException e) {
				e.printStackTrace();
			}
            // Dividing milliseconds by 1000 truncates, so 1200000000999 ms becomes 1200000000 s. A
            // start even one second past now is rejected.
            send_start_secends = sDate.getTime()/1000;
            if (send_start_secends > nowTime_secends) {
    			text_sendDate_start.setFocus();
            	MyMessageDialog.openInformation(getShell(), ResTools.getString("prompt")
            			, ResTools.getString("msgbox_send_time_earlier2"));//统计起始的发送时间不能晚于当前时间
            	return false;
            }
		}
		if (sendDate_end != null && sendDate_end.length() > 0 
				&& sendTime_end != null && sendTime_end.length() > 0) {
			try {
				sDate = sDateFormat.   parse(getStringDateBy(text_sendDate_end.getDate()) + " " + sendTime_end.trim()); 
			} catch (ParseException e) {
				e.printStackTrace();
			}
			send_end_secends = sDate.getTime()/1000;
            if (send_end_secends > nowTime_secends) {
    			text_sendDate_end.setFocus();
            	MyMessageDialog.openInformation(getShell(), ResTools.getString("prompt")
            			, ResTools.getString("msgbox_send_time_earlier3"));//统计结束的发送时间不能晚于当前时间
            	return false;
            }
		}
        // Order is checked only when both send bounds exist. Equal bounds pass, so a zero-length
        // range is allowed. Example: a start of 10:00:00 and an end of 09:00:00 on the same day
        // differ by 3600 s; the start is larger, so the dialog appears with focus on the start
        // date.
        if ((send_start_secends > send_end_secends) 
        		&& send_start_secends != 0 && send_end_secends != 0){
			text_sendDate_start.setFocus();
            	MyMessageDialog.openInformation(getShell(), ResTools.getString("prompt")
            			, ResTools.getString("msgbox_send_time_earlier4"));//统计的起始发送时间不能晚于结束发送时间
            	return false;
        }
		// Arrival bounds repeat the same three checks independently, so a send range and an
		// arrival range may both be set without being compared with each other.
		if (comeDate_start != null && comeDate_start.length() > 0 
				&& comeTime_start != null && comeTime_start.length() > 0) {
			try {
				sDate = sDateFormat.   parse(getStringDateBy(text_comeDate_start.getDate()) + " " + comeTime_start.trim()); 
			} catch (ParseException e) {
				e.printStackTrace();
			}
			come_start_secends = sDate.getTime()/1000;
            if (come_start_secends > nowTime_secends) {
    			text_comeDate_start.setFocus();
            	MyMessageDialog.openInformation(getShell(), ResTools.getString("prompt")
            			, ResTools.getString("msgbox_send_time_earlier5"));//统计起始的短信到达时间不能晚于当前时间
            	return false;
            }
		}
		if (comeDate_end != null && comeDate_end.length() > 0 
				&& comeTime_end != null && comeTime_end.length() > 0) {
			try {
				sDate = sDateFormat.   parse(getStringDateBy(text_comeDate_end.getDate()) + " " + comeTime_end.trim()); 
			} catch (ParseException e) {
				e.printStackTrace();
			}
			come_end_secends = sDate.getTime()/1000;
            if (come_end_secends > nowTime_secends) {
    			text_comeDate_end.setFocus();
            	MyMessageDialog.openInformation(getShell(), ResTools.getString("prompt")
            			, ResTools.getString("msgbox_send_time_earlier6"));//统计结束的短信到达时间不能晚于当前时间
            	return false;
            }
		}
        if ((come_start_secends > come_end_secends) 
        		&& come_start_secends != 0 && come_end_secends != 0){
			text_comeDate_start.setFocus();
            	MyMessageDialog.openInformation(getShell(), ResTools.getString("prompt")
            			, ResTools.getString("msgbox_send_time_earlier7"));//统计的短信到达起始时间不能晚于结束时间
            	return false;
        }
        
        // Reaching this point means every present bound is not in the future and each present pair
        // is in order.
        return true;
	}
	
	/**
	 * 获取统计条件，并转换成sql条件语句
	 * @return
	 */
	private String getStatCondition(){
		// Builds the clause by appending one fragment per active filter in a fixed order: send
		// start, send end, arrival start, arrival end, caller, called, send result, priority, then
		// the source group. isFirstCondition decides whether a fragment needs a leading and. The
		// whole text is finally wrapped as where ( ... ), and an empty string is returned when no
		// filter is active, which statAction treats as nothing to count.
		String conditionStr = "";
		
		String sendDate_start = text_sendDate_start.getText();
		String sendTime_start = text_sendTime_start.getTimeText();
		String sendDate_end = text_sendDate_end.getText();
		String sendTime_end = text_sendTime_end.getTimeText();
		String comeDate_start = text_comeDate_start.getText();
		String comeTime_start = text_comeTime_start.getTimeText();
		String comeDate_end = text_comeDate_end.getText();
		String comeTime_end = text_comeTime_end.getTimeText();
		
		String callerNumber = text_callerNumber.getText();
		String calledNumber = text_calledNumber.getText();

		boolean sendResult_true = button_sendResult_success.getSelection();
		boolean sendResult_false = button_sendResult_falure.getSelection();
		boolean priority_common = button_priority_common.getSelection();
		boolean priority_highLevel = button_priority_highLevel.getSelection();
		
		boolean origin_mobile = button_origin_mobile.getSelection();
		boolean origin_opc = button_origin_opc.getSelection();
		boolean origin_info = button_origin_info.getSelection();
		boolean origin_other = button_origin_other.getSelection();
		
		long send_start_secends = 0;
		long send_end_secends = 0;
		long come_start_secends = 0;
		long come_end_secends = 0;
		
		boolean isFirstCondition = true;

		SimpleDateFormat sDateFormat    =   new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date sDate = null;
		// Times become epoch seconds compared with msgsendtime, using >= for the start and <= for
		// the end, so both bounds are inclusive.
		if (sendDate_start != null && sendDate_start.length() > 0 
				&& sendTime_start != null && sendTime_start.length() > 0) {
			try {
				sDate = sDateFormat.   parse(getStringDateBy(text_sendDate_start.getDate()) + " " + sendTime_start.trim()); 
			} catch (ParseException e) {
				e.printStackTrace();
			}
			send_start_secends = sDate.getTime()/1000;
			// Example: a start of 1200000000 s with nothing before it yields "
			// msgsendtime>=1200000000"; a following end bound then adds " and  msgsendtime<=" plus
			// its seconds.
			String temp = " msgsendtime>=" + send_start_secends;
			if(!isFirstCondition){
				temp = " and " + temp;
			}
			isFirstCondition = false;
			conditionStr += temp;
		}
		if (sendDate_end != null && sendDate_end.length() > 0 
				&& sendTime_end != null && sendTime_end.length() > 0) {
			try {
				sDate = sDateFormat.   parse(getStringDateBy(text_sendDate_end.getDate()) + " " + sendTime_end.trim()); 
			} catch (ParseException e) {
				e.printStackTrace();
			}
			send_end_secends = sDate.getTime()/1000;
			String temp = " msgsendtime<=" + send_end_secends;
			if(!isFirstCondition){
				temp = " and " + temp;
			}
			isFirstCondition = false;
			conditionStr += temp;
		}
		// Arrival bounds use the same scheme against msgcometime.
		if (comeDate_start != null && comeDate_start.length() > 0 
				&& comeTime_start != null && comeTime_start.length() > 0) {
			try {
				sDate = sDateFormat.   parse(getStringDateBy(text_comeDate_start.getDate()) + " " + comeTime_start.trim()); 
			} catch (ParseException e) {
				e.printStackTrace();
			}
			come_start_secends = sDate.getTime()/1000;
			String temp = " msgcometime>=" + come_start_secends;
			if(!isFirstCondition){
				temp = " and " + temp;
			}
			isFirstCondition = false;
			conditionStr += temp;
		}
		if (comeDate_end != null && comeDate_end.length() > 0 
				&& comeTime_end != null && comeTime_end.length() > 0) {
			try {
				sDate = sDateFormat.   parse(getStringDateBy(text_comeDate_end.getDate()) + " " + comeTime_end.trim()); 
			} catch (ParseException e) {
				e.printStackTrace();
			}
			come_end_secends = sDate.getTime()/1000;
			String temp = " msgcometime<=" + come_end_secends;
			if(!isFirstCondition){
				temp = " and " + temp;
			}
			isFirstCondition = false;
			conditionStr += temp;
		}
        
        // Numbers are written as SQL string literals. Doubling each single quote keeps a quote
        // inside the value from ending the literal, so 12'3 becomes '12''3'.
        if (callerNumber != null && !callerNumber.equals("")) {
			String temp = " callernumber='" + callerNumber.replace("'", "''") + "'";
			if(!isFirstCondition){
				temp = " and " + temp;
			}
			isFirstCondition = false;
			conditionStr += temp;
		}
        if (calledNumber != null && !calledNumber.equals("")) {
			String temp = " callednumber='" + calledNumber.replace("'", "''") + "'";
			if(!isFirstCondition){
				temp = " and " + temp;
			}
			isFirstCondition = false;
			conditionStr += temp;
		}
        
		// Success maps to msgsendresult=0 and failure to any nonzero result; if both boxes were
		// checked, the success branch is taken.
		if (sendResult_true || sendResult_false) {
			String temp = "";
			if (sendResult_true) {
				//成功
				temp += " msgsendresult=0";
			}else{
				//失败
				temp += " msgsendresult<>0";
			}
			if(!isFirstCondition){
				temp = " and " + temp;
			}
			isFirstCondition = false;
			conditionStr += temp;
		}
		// Common priority maps to msgpriority=0 and high to msgpriority=1, and common wins if both
		// are set.
		if (priority_common || priority_highLevel) {
			String temp = "";
			if (priority_common) {
				//一般短信
				temp += " msgpriority=0";
			}else{
				//高级短信
				temp += " msgpriority=1";
			}
			if(!isFirstCondition){
				temp = " and " + temp;
			}
			isFirstCondition = false;
			conditionStr += temp;
		}
		
		//短信来源查询条件，由于来源多选的互斥的，所以在统计条件中，这些来源之间为“或”的关系
		boolean isFirstOriginCondition = true;
		// isFirstOriginCondition tracks whether the opening parenthesis has been written. The
		// first checked source opens the group, prefixed by and when earlier filters exist; later
		// sources add or, and the closing parenthesis is added once afterwards. Mobile is tested
		// first, so it can only open the group and needs no or branch. Example: with a send start
		// bound and mobile plus gateway checked, the text becomes " msgsendtime>=T and
		// (msgorigin=1 or  msgorigin=3)".
		if (origin_mobile) {
			String temp = " (msgorigin=1";
			if(!isFirstCondition){
				temp = " and " + temp;
			}
			isFirstCondition = false;
			isFirstOriginCondition = false;
			conditionStr += temp;
		}
		if (origin_opc) {
			String temp = " msgorigin=2";
			if(!isFirstCondition){
				if(isFirstOriginCondition){
					temp = " and (" + temp;
				}else{
					temp = " or " + temp;
				}
			}else{
				// With no earlier filter the group opens without and, so operator alone yields "(
				// msgorigin=2)".
				temp = "(" + temp;
			}
			isFirstCondition = false;
			isFirstOriginCondition = false;
			conditionStr += temp;
		}
		if (origin_info) {
			String temp = " msgorigin=3";
			if(!isFirstCondition){
				if(isFirstOriginCondition){
					temp = " and (" + temp;
				}else{
					temp = " or " + temp;
				}
			}else{
				temp = "(" + temp;
			}
			isFirstCondition = false;
			isFirstOriginCondition = false;
			conditionStr += temp;
		}
		if (origin_other) {
			String temp = " msgorigin=4";
			if(!isFirstCondition){
				if(isFirstOriginCondition){
					temp = " and (" + temp;
				}else{
					temp = " or " + temp;
				}
			}else{
				temp = "(" + temp;
			}
			isFirstCondition = false;
			isFirstOriginCondition = false;
			conditionStr += temp;
		}
		// Closes the source group once, if any source opened it.
		if(!isFirstOriginCondition){
			conditionStr += ")";
		}
		// The outer parentheses wrap the whole and/or chain. The leading space lets statAction
		// append the clause directly after a table name.
		if (!conditionStr.equals("")) {
			conditionStr = " where (" + conditionStr + ")";
		}
		
		return conditionStr;
	}
	
	/**
	 * 在结果文本框中显示统计条件的描述，如 " 您填写的统计条件是发送时间在 2008-01-01 12:00:00 之后"
	 * @param condition  统计条件
	 */
	private void showStatCondition(String condition){
		// Writes a readable echo of the filters by reading the widgets again rather than parsing
		// the SQL. A banner with the current time down to milliseconds marks each run; with keep
		// checked the banner is appended, otherwise it replaces all earlier text.
		Calendar cal = Calendar.getInstance();
        SimpleDateFormat sDateFormat    =   new SimpleDateFormat("yyyy-MM-dd HH:mm:ss S");
        String statConditionStr = "\n ========================= "
        		+ sDateFormat.format(cal.getTime())
        		+ " =========================\n";
        if(button_keep.getSelection()){
        	text_resultShow.append(statConditionStr);
        }else{
        	text_resultShow.setText(statConditionStr);
        }
        // An empty condition gets a single note instead of the filter list, and nothing more is
        // written here for this run.
        if(condition.equals("")){
        	text_resultShow.append(ResTools.getString("info_fill_statistics_conditions"));//“您没有填写统计条件，将进行全部短信的统计！”
        	return;
        }
        
		// isFirstOfAll picks between the opening wording and the wording that joins onto earlier
		// text. isFirst is reset before each related pair of filters and records whether the first
		// member of that pair was shown.
		boolean isFirstOfAll = true;//是否为第一个满足的条件
		boolean isFirst = true;//是否为第一个起始或结束条件的显示值
		text_resultShow.append(ResTools.getString("info_your_condition"));//您填写的统计条件是
		
		String send_start = text_sendDate_start.getText();
		// Here a bound counts as present when its date text alone is non-empty, while
		// getStatCondition also needs the time text. The time shown is whatever the time field
		// holds.
		if (send_start!=null && !send_start.equals("")) {
			if(isFirstOfAll){
				text_resultShow.append(ResTools.getString("info_send_time_later_equal") + send_start + " " + text_sendTime_start.getTimeText() + "]");//发送时间在 　之后
			}else{
				text_resultShow.append(ResTools.getString("info_send_time_later_equal2") + send_start + " " + text_sendTime_start.getTimeText() + "]");//并且发送时间在 　之后
			}
			isFirstOfAll = false;
			isFirst = false;
		}
		String send_end = text_sendDate_end.getText();
		if (send_end!=null && !send_end.equals("")) {
			// The end bound's wording depends on whether its matching start bound was shown and on
			// whether any filter came before it.
			if(isFirst){//该起始时间或结束时间是第一个显示的条件
				if(isFirstOfAll){
					text_resultShow.append(ResTools.getString("info_send_time_earlier_equal") + send_end + " " + text_sendTime_end.getTimeText() + "]"); //发送时间在 　之前
				}else{
					text_resultShow.append(ResTools.getString("info_send_time_earlier_equal2") + send_end + " " + text_sendTime_end.getTimeText() + "]"); //并且发送时间在 　之前
				}
			}else{
				if(isFirstOfAll){
					text_resultShow.append(ResTools.getString("info_send_time_earlier_equal3") + send_end + " " + text_sendTime_end.getTimeText()  + "]"); //并且发送时间在 　之前
				}else{
					text_resultShow.append(ResTools.getString("info_send_time_earlier_equal4") + send_end + " " + text_sendTime_end.getTimeText()  + "]"); //并且发送时间在 　之前
				}
			}
			isFirstOfAll = false;
		}

		// Reset so that the arrival pair is judged on its own start bound, not the send pair's.
		isFirst = true;
		String come_start = text_comeDate_start.getText();
		if (come_start!=null && !come_start.equals("")) {
			if(isFirstOfAll){
				text_resultShow.append(ResTools.getString("info_arrival_time_later_equal") + come_start + " " + text_comeTime_start.getTimeText()  + "]");//短信达时间在 　之后
			}else{
				text_resultShow.append(ResTools.getString("info_arrival_time_later_equal2") + come_start + " " + text_comeTime_start.getTimeText()  + "]");//并且短信达时间在 　之后
			}
			isFirstOfAll = false;
			isFirst = false;
		}
		String come_end = text_comeDate_end.getText();
		if (come_end!=null && !come_end.equals("")) {
			if(isFirst){//该起始时间或结束时间是第一个显示的条件
				if(isFirstOfAll){
					text_resultShow.append(ResTools.getString("info_arrival_time_later_equal") + come_end + " " + text_comeTime_end.getTimeText()   + "]");//短信达时间在 　之后
				}else{
					text_resultShow.append(ResTools.getString("info_arrival_time_later_equal2") + come_end + " " + text_comeTime_end.getTimeText()   + "]");//并且短信达时间在 　之后
				}
			}else{
				if(isFirstOfAll){
					text_resultShow.append(ResTools.getString("info_send_time_earlier_equal3") + come_end + " " + text_comeTime_end.getTimeText()   + "]"); //并且发送时间在 　之前
				}else{
					text_resultShow.append(ResTools.getString("info_send_time_earlier_equal4") + come_end + " " + text_comeTime_end.getTimeText()   + "]"); //并且发送时间在 　之前
				}
			}
			isFirstOfAll = false;
		}

		isFirst = true;
		// Caller and called numbers follow the same pair scheme, with isFirst reset just before.
		String callerNum = text_callerNumber.getText();
		if (callerNum!=null && !callerNum.equals("")) {
			if(isFirstOfAll){
				text_resultShow.append(ResTools.getString("info_caller_equal") + callerNum + "]"); //主叫号码等于　
			}else{
				text_resultShow.append(ResTools.getString("info_caller_equal2") + callerNum + "]"); //并且主叫号码等于　
			}
			isFirstOfAll = false;
			isFirst = false;
		}
		String calledNum = text_calledNumber.getText();
		if (calledNum!=null && !calledNum.equals("")) {
			if(isFirst){//主叫号码条件未显示
				if(isFirstOfAll){
					text_resultShow.append(ResTools.getString("info_called_equal") + calledNum + "]"); //被叫号码等于　
				}else{
					text_resultShow.append(ResTools.getString("info_called_equal2") + calledNum + "]"); //并且被叫号码等于　
				}
			}else{
				// When the caller was shown, the called number always follows it, so one joining
				// wording covers that case.
				text_resultShow.append(ResTools.getString("info_called_equal3") + calledNum + "]"); //并且被叫号码等于　
			}
			isFirstOfAll = false;
			isFirst = false;
		}

		// flag mirrors the SQL choice: success when its box is checked, failure otherwise.
		if (button_sendResult_success.getSelection() || button_sendResult_falure.getSelection()) {
			boolean flag = true;
			if (button_sendResult_success.getSelection()) {
				flag = true;
			}else if (button_sendResult_falure.getSelection()){
				flag = false;
			}
			if(isFirstOfAll){
				text_resultShow.append(ResTools.getString("info_send_result_equal") + (flag?ResTools.getString("info_success"):ResTools.getString("info_failure")));//发送结果等于　
			}else{
				text_resultShow.append(ResTools.getString("info_send_result_equal1") + (flag?ResTools.getString("info_success"):ResTools.getString("info_failure")));//并且发送结果等于　
			}
			isFirstOfAll = false;
		}
		// Priority uses the same pattern, with common taking precedence as it does in the SQL.
		if (button_priority_common.getSelection() || button_priority_highLevel.getSelection()) {
			boolean flag = true;
			if (button_priority_common.getSelection()) {
				flag = true;
			}else if (button_priority_highLevel.getSelection()){
				flag = false;
			}
			if(isFirstOfAll){
				text_resultShow.append(ResTools.getString("info_priority_equal") + (flag?ResTools.getString("info_general"):ResTools.getString("info_hight")));//优先级等于　
			}else{
				text_resultShow.append(ResTools.getString("info_priority_equal2") + (flag?ResTools.getString("info_general"):ResTools.getString("info_hight")));//并且优先级等于　
			}
			isFirstOfAll = false;
		}
		// The first checked source introduces the list and each later one is joined as an
		// alternative, in the same order as the SQL group. The opening wording differs depending
		// on whether earlier filters were shown.
		isFirst = true;
		if (button_origin_mobile.getSelection() || button_origin_opc.getSelection() 
				|| button_origin_info.getSelection() || button_origin_other.getSelection()) {
			if(isFirstOfAll){
				if (button_origin_mobile.getSelection()) {
					text_resultShow.append(ResTools.getString("info_SMS_resource"));//短信的来源包括移动用户
					isFirst = false;
				}
				if (button_origin_opc.getSelection()) {
					if(isFirst){
						text_resultShow.append(ResTools.getString("info_SMS_resource2"));//短信的来源包括营运商
						isFirst = false;
					}else{
						text_resultShow.append(ResTools.getString("info_SMS_resource3"));//或者营运商
					}
				}
				if (button_origin_info.getSelection()) {
					if(isFirst){
						text_resultShow.append(ResTools.getString("info_SMS_resource4"));//短信的来源包括信息机
						isFirst = false;
					}else{
						text_resultShow.append(ResTools.getString("info_SMS_resource5"));//或者信息机
					}
				}
				if (button_origin_other.getSelection()) {
					if(isFirst){
						text_resultShow.append(ResTools.getString("info_SMS_resource6"));//短信的来源包括其他短信中心
						isFirst = false;
					}else{
						text_resultShow.append(ResTools.getString("info_SMS_resource7"));//或者其他短信中心
					}
				}
			}else{
				if (button_origin_mobile.getSelection()) {
					text_resultShow.append(ResTools.getString("info_SMS_resource8"));//并且短信的来源包括移动用户
					isFirst = false;
				}
				if (button_origin_opc.getSelection()) {
					if(isFirst){
						text_resultShow.append(ResTools.getString("info_SMS_resource9"));//并且短信的来源包括营运商
						isFirst = false;
					}else{
						text_resultShow.append(ResTools.getString("info_SMS_resource3"));//或者营运商
					}
				}
				if (button_origin_info.getSelection()) {
					if(isFirst){
						text_resultShow.append(ResTools.getString("info_SMS_resource11"));//并且短信的来源包括信息机
						isFirst = false;
					}else{
						text_resultShow.append(ResTools.getString("info_SMS_resource5"));//或者信息机
					}
				}
				if (button_origin_other.getSelection()) {
					if(isFirst){
						text_resultShow.append(ResTools.getString("info_SMS_resource12"));//并且短信的来源包括其他短信中心
						isFirst = false;
					}else{
						text_resultShow.append(ResTools.getString("info_SMS_resource7"));//或者其他短信中心
					}
				}
			}
		}
		// Ends the description line, so the messages and count that statAction appends start on
		// their own lines.
		text_resultShow.append("\n");
	}

}
