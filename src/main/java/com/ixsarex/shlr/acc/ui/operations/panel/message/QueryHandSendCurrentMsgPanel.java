/*
 * Searches for messages in smnosendtable and shows the matches. A filter group (caller and called
 * numbers, message type, origin, report flag) sits above a TableNewPanel built from the
 * "handsendcurrentmsg" tag of the message table XML, with a detail panel below. The query button
 * calls checkInput, which needs at least one number. queryHandledMessageAction then builds the
 * SELECT through getTotalSqlFromCondition, refills the table and keeps the rows in results.
 * Selecting a table row shows results at the same index in the detail panel, so the table rows and
 * results must stay in the same order. doAction only forwards to the detail panel.
 */
package com.ixsarex.shlr.acc.ui.operations.panel.message;

import com.ixsarex.shlr.acc.ui.custom.numberinput.NumberComposite;
import com.ixsarex.shlr.acc.util.AccUtil;
import com.ixsarex.shlr.acc.util.ResTools;
import com.ixsarex.shlr.acc.util.db.DBTool;
import com.ixsarex.shlr.acc.util.db.HandledCurrentMsgInfoProcessor;
import com.ixsarex.shlr.acc.util.db.ResultProcessor;
import com.ixsarex.shlr.acc.util.db.resultdata.HandledMessageInfo;
import com.ixsarex.shlr.datastructs.XmlData;
import com.ixsarex.shlr.util.FrameUtils;
import com.ixsarex.shlr.util.MyMessageDialog;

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
 * 处理中的短信的查询面板
 */
public class QueryHandSendCurrentMsgPanel extends Composite {

    private NumberComposite callernum_text, callednum_text;
    private Combo msgOrigin_combo, msgType_combo, reportFlag_combo;

    private HandSendCurrentMsgInfoPanel handledMsgInfoPanel;
    private TableNewPanel tablePanel;
    private Table table;
    /**
     * Rows from the last query in table order, as returned by HandledCurrentMsgInfoProcessor; set
     * to null when a query finds nothing.
     */
    private Object[] results;

    public QueryHandSendCurrentMsgPanel(Composite parent, int style) {
        super(parent, style);

        GridLayout compositegridlayout = new GridLayout();
        compositegridlayout.verticalSpacing = 9;
        compositegridlayout.marginWidth = 0;
        compositegridlayout.marginTop = 9;
        compositegridlayout.marginRight = 9;
        compositegridlayout.marginLeft = 9;
        compositegridlayout.marginHeight = 0;
        compositegridlayout.marginBottom = 9;
        compositegridlayout.horizontalSpacing = 9;
        setLayout(compositegridlayout);
        drawPanel(style);
    }

    /**
     * Stacks three parts in a one-column grid: the filter group, the result table and the detail
     * panel. The table is the only part that grows vertically.
     */
    private void drawPanel(int style) {
        Composite contentComposite = new Composite(this, SWT.NONE);
        GridLayout gridLayout = new GridLayout();
        gridLayout.verticalSpacing = 9;
        gridLayout.marginWidth = 0;
        gridLayout.marginHeight = 0;
        gridLayout.horizontalSpacing = 9;
        contentComposite.setLayout(gridLayout);
        contentComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

        {
            Group group = new Group(contentComposite, SWT.NONE);
            GridData groupData = new GridData(SWT.FILL, GridData.CENTER, true, false);
            group.setLayoutData(groupData);
            GridLayout groupLayout = new GridLayout();
            groupLayout.verticalSpacing = 9;
            groupLayout.marginWidth = 0;
            groupLayout.marginTop = 9;
            groupLayout.marginRight = 9;
            groupLayout.marginLeft = 9;
            groupLayout.marginHeight = 0;
            groupLayout.marginBottom = 9;
            groupLayout.horizontalSpacing = 9;
            // Six columns hold three label and field pairs per row. Row one has the caller number,
            // called number and message type. Row two has origin, report flag, a spacer and the
            // query button.
            groupLayout.numColumns = 6;
            group.setLayout(groupLayout);
            group.setText(ResTools.getString("PANEL_NAME_QUERY_HANDSENDCURRENTMSGINFO"));
            {
                Label callernumLabel = new Label(group, SWT.NONE);
                callernumLabel.setText(ResTools.getString("TABLE_HANDLEDMSG_CALLERNUM"));
            }
            {
                callernum_text = new NumberComposite(group, SWT.BORDER, 20);
                GridData data1 = new GridData(SWT.FILL, GridData.CENTER, false, false);
                data1.widthHint = 106;
                callernum_text.setLayoutData(data1);
            }
            {
                Label callednumLabel = new Label(group, SWT.NONE);
                callednumLabel.setText(ResTools.getString("label_phone_called"));
            }
            {
                callednum_text = new NumberComposite(group, SWT.BORDER, 20);
                GridData data1 = new GridData(SWT.FILL, GridData.CENTER, false, false);
                data1.widthHint = 106;
                callednum_text.setLayoutData(data1);
            }
            {
                Label label_msgtype = new Label(group, SWT.NONE);
                label_msgtype.setText(ResTools.getString("label_sms_msgtype"));
            }
            {
                msgType_combo = new Combo(group, SWT.READ_ONLY);
                GridData combo_layoutdata = new GridData(SWT.FILL, GridData.CENTER, false, false);
                msgType_combo.setLayoutData(combo_layoutdata);
                // The leading empty item means "no filter". For any other choice,
                // getTotalSqlFromCondition casts msgType_combo.getData(itemText) to Integer.
                msgType_combo.add(ResTools.getString(""));
                MessageTypeHelper.fillComboData(msgType_combo);
            }
            {
                Label label_source = new Label(group, SWT.NONE);
                label_source.setText(ResTools.getString("label_sms_source"));
            }
            {
                msgOrigin_combo = new Combo(group, SWT.READ_ONLY);
                GridData combo_layoutdata = new GridData(SWT.FILL, GridData.CENTER, false, false);
                msgOrigin_combo.setLayoutData(combo_layoutdata);
                msgOrigin_combo.add(ResTools.getString(""));
                // getTotalSqlFromCondition matches these texts back to origin codes 1, 2 and 3 in
                // this order.
                msgOrigin_combo.add(ResTools.getString("str_mobile_phones"));
                msgOrigin_combo.add(ResTools.getString("str_business_operator"));
                msgOrigin_combo.add(ResTools.getString("str_sms_gateway"));
            }
            {
                Label label_reportFlag = new Label(group, SWT.NONE);
                label_reportFlag.setText(ResTools.getString("label_req_status_report"));
            }
            {
                reportFlag_combo = new Combo(group, SWT.READ_ONLY);
                GridData combo_layoutdata = new GridData(SWT.FILL, GridData.CENTER, false, false);
                reportFlag_combo.setLayoutData(combo_layoutdata);
                reportFlag_combo.add(ResTools.getString(""));
                // These map to report flag values 0 and 1 in getTotalSqlFromCondition.
                reportFlag_combo.add(ResTools.getString("BUTTON_NO"));
                reportFlag_combo.add(ResTools.getString("BUTTON_YES"));
            }
            {
                // An empty label fills the fifth cell of the second row, so the query button lands
                // in the last column.
                new Label(group, SWT.NONE);
            }
            {
                Button queryButton = new Button(group, SWT.FLAT);
                GridData button_layoutData = new GridData(GridData.END, GridData.CENTER, false, false);
                button_layoutData.heightHint = 21;
                button_layoutData.widthHint = 80;
                queryButton.setLayoutData(button_layoutData);

                queryButton.addSelectionListener(new SelectionAdapter() {
                    public void widgetSelected(SelectionEvent e) {
                        if (checkInput())
                            queryHandledMessageAction();
                    }
                });

                queryButton.setText(ResTools.getString("button_query"));
            }
        }

        {
            XmlData xmlData = new XmlData();
            xmlData.setPath(FrameUtils.tableXml_message);
            xmlData.setTag("handsendcurrentmsg");
            tablePanel = new TableNewPanel(contentComposite, style, xmlData, false);
            GridData tablePanel_griddata = new GridData(SWT.FILL, SWT.FILL, true, true);
            tablePanel.setLayoutData(tablePanel_griddata);
            table = tablePanel.getTable();
            // Row selection feeds the detail panel through selectListener.
            table.addSelectionListener(new selectListener());
        }
        {
            handledMsgInfoPanel = new HandSendCurrentMsgInfoPanel(contentComposite, style);
            GridData data = new GridData(SWT.FILL, GridData.CENTER, true, false);
            handledMsgInfoPanel.setLayoutData(data);
        }
    }

    /**
     * Only the two number fields count here: at least one must be non-blank. Choosing only a type,
     * origin or report flag is not enough to run a query.
     */
    protected boolean checkInput() {
        String callernum = callernum_text.getText();
        String callednum = callednum_text.getText();
        if ((callernum == null || callernum.trim().equalsIgnoreCase(""))
                && (callednum == null || callednum.trim().equalsIgnoreCase(""))) {
            MyMessageDialog.openConfirm(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), ResTools
                    .getString("prompt"), ResTools.getString("msgbox_both_null"));
            return false;
        }
        return true;
    }

    protected void queryHandledMessageAction() {
        String selectSql = null;
        String totalSql = null;
        // Selects thirteen columns; HandledCurrentMsgInfoProcessor turns each row into the objects
        // shown in the table and kept in results.
        selectSql = " select msgid,callernumber,callednumber,msgvalidity,msgorigin,msgsendtime,msgpriority,msgreportflag,msgprotocolid,msgdatacoding,msgref,msgcontent,msgmessagetype from smnosendtable ";

        selectSql = getTotalSqlFromCondition(selectSql);

        // Ordering by msgid fixes the row order, so table index and results index refer to the
        // same message.
        totalSql = new StringBuilder(selectSql).append(" order by msgid ").toString();

        DBTool dbtool = DBTool.getInstance();
        ResultProcessor processor = new HandledCurrentMsgInfoProcessor();
        Object[] resultObj = null;
        resultObj = dbtool.executeQuery(totalSql, processor);
        dbtool.close();
        // The table is cleared before filling, so old rows disappear even when the new query
        // returns nothing.
        tablePanel.clear();

        if (resultObj != null && resultObj.length > 0) {
            tablePanel.showHandSendCurrentMsgInfo(resultObj);
            results = resultObj;
            AccUtil.getOutputMgr().setCmdMessage(ResTools.getString("msgbox_query_current_sms_success"));
        } else {
            results = null;
            AccUtil.getOutputMgr().setCmdMessage(ResTools.getString("msgbox_records_not_exist"));
        }
        // The detail panel reset is queued with asyncExec, so it runs on the display thread after
        // this handler returns.
        PlatformUI.getWorkbench().getDisplay().asyncExec(new Runnable() {
            public void run() {
                if (handledMsgInfoPanel != null) {
                    handledMsgInfoPanel.init();
                }
            }
        });

    }

    /**
     * Adds one condition per filter that is set. The first condition is joined with where and
     * later ones with and. For example, caller 123 with report flag Yes gives "... where
     * callernumber='123' and msgreportflag='1'".
     */
    private String getTotalSqlFromCondition(String sql) {
        boolean iscallerNum = false;
        boolean iscallednum = false;

        boolean isstarttime = false;
        boolean isendtime = false;

        String callerNum = callernum_text.getText();
        if (callerNum != null && !callerNum.trim().equalsIgnoreCase("")) {
            // Numbers are trimmed and single quotes doubled before they go into the quoted SQL
            // literal.
            callerNum = callerNum.trim().replace("'", "''");
            iscallerNum = true;
        }

        String calledNum = callednum_text.getText();
        if (calledNum != null && !calledNum.trim().equalsIgnoreCase("")) {
            calledNum = calledNum.trim().replace("'", "''");
            iscallednum = true;
        }

        boolean hasCondition = false;

        if (iscallerNum) {
            sql = new StringBuilder(sql).append(" where callernumber='").append(callerNum).append("'").toString();

            hasCondition = true;
        }

        if (iscallednum) {
            if (hasCondition)
                sql = new StringBuilder(sql).append(" and callednumber='").append(calledNum).append("'").toString();
            else {
                sql = new StringBuilder(sql).append(" where callednumber='").append(calledNum).append("'").toString();
                hasCondition = true;
            }
        }

        // The origin text is compared with the same resource strings used to fill the combo; text
        // that matches none of them adds no condition.
        if (!"".equals(msgOrigin_combo.getText())) {
            String msgOrigin = msgOrigin_combo.getText();
            String msgOrigin_value = "";
            if (msgOrigin.equalsIgnoreCase(ResTools.getString("str_mobile_phones"))) {
                msgOrigin_value = "1";
            } else if (msgOrigin.equalsIgnoreCase(ResTools.getString("str_business_operator"))) {
                msgOrigin_value = "2";
                msgOrigin = ResTools.getString("");

            } else if (msgOrigin.equalsIgnoreCase(ResTools.getString("str_sms_gateway"))) {
                msgOrigin_value = "3";
            } else {
                msgOrigin_value = "";
            }

            if (!"".equals(msgOrigin_value)) {
                if (hasCondition)
                    sql = new StringBuilder(sql).append(" and msgorigin='").append(msgOrigin_value).append("'")
                            .toString();
                else {
                    sql = new StringBuilder(sql).append(" where msgorigin='").append(msgOrigin_value).append("'")
                            .toString();
                    hasCondition = true;
                }
            }
        }

        if (!"".equals(reportFlag_combo.getText())) {
            String reportFlag = reportFlag_combo.getText();
            String reportFlag_value = "";
            // No maps to 0 and Yes to 1; any other text leaves the value empty and adds no
            // condition.
            if (reportFlag.equalsIgnoreCase(ResTools.getString("BUTTON_NO"))) {
                reportFlag_value = "0";
            } else if (reportFlag.equalsIgnoreCase(ResTools.getString("BUTTON_YES"))) {
                reportFlag_value = "1";
            }

            if (!"".equals(reportFlag_value)) {
                if (hasCondition)
                    sql = new StringBuilder(sql).append(" and msgreportflag='").append(reportFlag_value).append("'")
                            .toString();
                else {
                    sql = new StringBuilder(sql).append(" where msgreportflag='").append(reportFlag_value).append("'")
                            .toString();
                    hasCondition = true;
                }
            }
        }

        // The message type is always joined with and. Through the query button this point is
        // reached only after checkInput has required a number, so a where clause is already
        // present.
        String msgType = msgType_combo.getText();
        if (!"".equals(msgType)) {
            // The Integer stored under the selected item's text becomes the msgmessagetype value
            // in the query.
            int data = (Integer) msgType_combo.getData(msgType);
            sql = new StringBuilder(sql).append(" and msgmessagetype='").append(data).append("'").toString();
        }
        return sql;
    }

    /**
     * Forwards the action to the detail panel unchanged.
     */
    protected void doAction() {
        handledMsgInfoPanel.doAction();
    }

    class selectListener extends SelectionAdapter {
        public void widgetSelected(SelectionEvent e) {
            // The selection index is used directly as an index into results, which relies on
            // results holding the rows shown in the table in the same order.
            int index = table.getSelectionIndex();
            handledMsgInfoPanel.showHandledMsgInfo((HandledMessageInfo) results[index]);
        }
    }
}
