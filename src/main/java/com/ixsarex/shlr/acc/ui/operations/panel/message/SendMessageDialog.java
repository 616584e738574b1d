/*
 * Builds an SWT dialog that collects a short-message request and sends it: a caller number, called
 * numbers or a group, a priority, an optional delay and the text. One packed command goes out per
 * called number over a synchronous TCP call. The constructor chosen sets the mode. A single group
 * locks the dialog to group send. An array of users locks it to user send with their numbers
 * filled in. Otherwise every group is loaded from the groupinfo table. Pressing send runs
 * checkInput, which fills the shared fields callednumlist, imccallnum and sendtime_long;
 * sendMsgAction reads them, and dealReport decodes and reports each server reply.
 */
package com.ixsarex.shlr.acc.ui.operations.panel.message;

import com.ixsarex.shlr.acc.ui.custom.datechooser.TimeComposite;
import com.ixsarex.shlr.acc.ui.custom.numberinput.NumberComposite;
import com.ixsarex.shlr.acc.util.AccUtil;
import com.ixsarex.shlr.acc.util.ResTools;
import com.ixsarex.shlr.acc.util.db.ConfigvalueProcessor;
import com.ixsarex.shlr.acc.util.db.DBTool;
import com.ixsarex.shlr.acc.util.db.GroupinfoProcessor;
import com.ixsarex.shlr.acc.util.db.ResultProcessor;
import com.ixsarex.shlr.acc.util.db.UserIdForGroupIdProcessor;
import com.ixsarex.shlr.acc.util.db.resultdata.GroupInfo;
import com.ixsarex.shlr.acc.util.db.resultdata.GroupUserInfo;
import com.ixsarex.shlr.acc.util.wrap.EncodeData;
import com.ixsarex.shlr.acc.util.wrap.EncodeDataStruck;
import com.ixsarex.shlr.acc.util.wrap.MessageFactory;
import com.ixsarex.shlr.acc.util.wrap.unpack.SendMsgResponse;
import com.ixsarex.shlr.acc.util.wrap.unpack.UnPackFactory;
import com.ixsarex.shlr.communication.CommTcpMessage;
import com.ixsarex.shlr.util.MyMessageDialog;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

/**
 * Which of groupInfo and userInfos is non-null after construction decides how initDialog sets up
 * the widgets; the dialog closes through buttonPressed only after a send attempt returns true.
 */
public class SendMessageDialog extends Dialog {

    private NumberComposite text_callerNumber;
    private Button surperPriority_button;
    private Button nomalPriority_button;
    private TimeComposite sendtime_text;
    private Text msgcontent_text;
    private Combo groupname_combo;
    private Label groupname_Label;
    private Combo sendtype_combo;
    private Text callednum_text;
    /**
     * Numbers to send to, one command each. checkInput fills it either from the called-number text
     * split on "|" or from the user ids of the chosen group, and sendMsgAction casts every element
     * to String.
     */
    private Object[] callednumlist;
    /**
     * Caller number read from the config table by checkInput. sendMsgAction uses it only when the
     * caller number field is left blank.
     */
    private String imccallnum;
    /**
     * Send delay in whole seconds from now, set by checkInput. It is 0 for an immediate send and
     * goes into the packed command as a four-length entry.
     */
    private long sendtime_long;
    private String title;

    /**
     * Set only by the single-group constructor. initDialog then shows just this group and locks
     * the send type to group send.
     */
    private GroupInfo groupInfo = null;
    /**
     * Set only by the users constructor. initDialog joins their numbers into the called-number
     * text.
     */
    private GroupUserInfo[] userInfos = null;
    /**
     * Every group read from the database in the default mode; showType refills the group combo
     * from it. It stays null in the other two modes.
     */
    private GroupInfo[] groupInfos = null;

    /**
     * Create the dialog
     */
    public SendMessageDialog(Shell parentShell, String title) {
        super(parentShell);
        this.title = title;
    }

    public SendMessageDialog(Shell parentShell, GroupInfo grouInfo) {
        super(parentShell);
        this.groupInfo = grouInfo;
    }

    public SendMessageDialog(Shell parentShell, GroupUserInfo[] userInfos) {
        super(parentShell);
        this.userInfos = userInfos;
    }

    protected Control createDialogArea(Composite parent) {
        Composite container = (Composite) super.createDialogArea(parent);
        GridLayout gridLayout = new GridLayout();
        gridLayout.marginBottom = 9;
        gridLayout.verticalSpacing = 9;
        gridLayout.marginWidth = 0;
        gridLayout.marginTop = 9;
        gridLayout.marginRight = 9;
        gridLayout.marginLeft = 9;
        gridLayout.marginHeight = 0;
        gridLayout.horizontalSpacing = 9;
        // Four columns: most rows are a label followed by a control, and full-width rows such as
        // the separator, the called-number box and the content box span all four.
        gridLayout.numColumns = 4;
        container.setLayout(gridLayout);

        Label sendTypeLabel = new Label(container, SWT.NONE);
        sendTypeLabel.setText(ResTools.getString("label_send_type"));

        sendtype_combo = new Combo(container, SWT.NONE);
        sendtype_combo
                .setItems(new String[] {
                        ResTools.getString("CSS_SENDMESSAGETYPE_USERSEND"),
                        ResTools.getString("CSS_SENDMESSAGETYPE_GROUPSEND") });
        sendtype_combo.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, false,
                false));
        // User send is the starting type, which is why the group combo below starts disabled and
        // the called-number box starts enabled.
        sendtype_combo.setText(ResTools
                .getString("CSS_SENDMESSAGETYPE_USERSEND"));
        // Any change to the type text, whether picked or typed into this editable combo, switches
        // which of the group combo and the called-number box can be edited.
        sendtype_combo.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent e) {
                showType(sendtype_combo.getText());
            }
        });

        groupname_Label = new Label(container, SWT.NONE);
        groupname_Label.setText(ResTools.getString("label_select_group"));

        groupname_combo = new Combo(container, SWT.READ_ONLY);
        groupname_combo.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, false,
                false));
        groupname_combo.setEnabled(false);

        Label priorityLabel = new Label(container, SWT.NONE);
        priorityLabel.setText(ResTools.getString("label_priority_level"));

        Group group = new Group(container, SWT.NONE);
        GridLayout priorityLayout = new GridLayout();
        priorityLayout.verticalSpacing = 9;
        priorityLayout.marginWidth = 0;
        priorityLayout.marginLeft = 9;
        priorityLayout.marginHeight = 0;
        priorityLayout.horizontalSpacing = 9;
        priorityLayout.numColumns = 2;
        group.setLayout(priorityLayout);
        group.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, false, false));

        surperPriority_button = new Button(group, SWT.RADIO);
        // High priority is selected by default; getMsgPriority maps it to 1 and normal to 0.
        surperPriority_button.setSelection(true);
        surperPriority_button.setText(ResTools.getString("radio_hight"));

        nomalPriority_button = new Button(group, SWT.RADIO);
        nomalPriority_button.setText(ResTools.getString("radio_general"));

        Label sendDelayLabel = new Label(container, SWT.NONE);
        sendDelayLabel.setText(ResTools.getString("label_send_delay"));

        sendtime_text = new TimeComposite(container, SWT.BORDER);
        sendtime_text.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, false,
                false));

        Label separatorLabel = new Label(container, SWT.SEPARATOR
                | SWT.HORIZONTAL);
        separatorLabel.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, false,
                false, 4, 1));

        Label callerNumberLabel = new Label(container, SWT.NONE);
        callerNumberLabel.setText(ResTools.getString("label_phone_caller"));

        text_callerNumber = new NumberComposite(container, SWT.BORDER,
                20);
        text_callerNumber.setLayoutData(new GridData(GridData.FILL, GridData.CENTER,
                true, false, 3, 1));

        Label calledNumberLabel = new Label(container, SWT.NONE);
        calledNumberLabel.setText(ResTools.getString("label_phone_called"));

        Label promptLabel = new Label(container, SWT.NONE);
        promptLabel.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, false,
                false, 3, 1));
        promptLabel.setText(ResTools.getString("label_prompt"));

        callednum_text = new Text(container, SWT.MULTI | SWT.WRAP
                | SWT.V_SCROLL | SWT.BORDER);
        GridData gridData = new GridData(GridData.FILL, GridData.CENTER, false, false, 4,
                1);
        gridData.heightHint = 81;
        callednum_text.setLayoutData(gridData);
        callednum_text.setEnabled(true);

        Label smsContentLabel = new Label(container, SWT.NONE);
        smsContentLabel.setText(ResTools.getString("label_sms_content"));

        Label smsContentHintLabel = new Label(container, SWT.NONE);
        smsContentHintLabel.setLayoutData(new GridData(GridData.FILL, GridData.CENTER,
                false, false, 3, 1));
        smsContentHintLabel.setText("(" + ResTools.getString("label_prompt1")
                + ")");

        msgcontent_text = new Text(container, SWT.MULTI | SWT.WRAP
                | SWT.V_SCROLL | SWT.BORDER);
        GridData msgContentGridData = new GridData(GridData.FILL, GridData.FILL, false,
                true, 4, 1);
        msgContentGridData.heightHint = 152;
        msgcontent_text.setLayoutData(msgContentGridData);
        // This caps the raw character count. checkInput separately caps a weighted length in which
        // each Chinese character counts as two, so 70 Chinese characters already reach the limit.
        msgcontent_text.setTextLimit(140);

        Composite buttonComposite = new Composite(container, SWT.NONE);
        buttonComposite.setLayoutData(new GridData(SWT.RIGHT, SWT.TOP, true,
                false, 4, 1));
        GridLayout buttonLayout = new GridLayout();
        buttonLayout.verticalSpacing = 9;
        buttonLayout.marginWidth = 0;
        buttonLayout.marginHeight = 0;
        buttonLayout.horizontalSpacing = 9;
        buttonLayout.numColumns = 2;
        buttonComposite.setLayout(buttonLayout);

        Button button_ok = new Button(buttonComposite, SWT.NONE);
        // Both buttons are plain buttons routed through buttonPressed, so the send button goes
        // through validation and sending before the dialog may close.
        button_ok.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                buttonPressed(IDialogConstants.OK_ID);
            }
        });
        button_ok.setLayoutData(new GridData(80, 21));
        button_ok.setText(ResTools.getString("BUTTON_SEND"));

        Button button_cancel = new Button(buttonComposite, SWT.NONE);
        button_cancel.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                buttonPressed(IDialogConstants.CANCEL_ID);
            }
        });
        button_cancel.setLayoutData(new GridData(80, 21));
        button_cancel.setText(ResTools.getString("BUTTON_CANCLE"));
        // initDialog runs last because it fills and enables the widgets created above.
        AccUtil.locateCenter(getShell());
        initDialog();
        return container;
    }

    private void initDialog() {
        // Group mode: index 1 is the group-send item. The combo is disabled yet still holds the
        // given group id so checkInput can look up its users.
        if (groupInfo != null) {
            sendtype_combo.select(1);
            sendtype_combo.setEnabled(false);
            callednum_text.setEnabled(false);
            groupname_combo.setEnabled(false);
            groupname_combo.add(groupInfo.getGroupId());
            groupname_combo.select(0);
        } else if (userInfos != null) {
            sendtype_combo.select(0);
            sendtype_combo.setEnabled(false);
            callednum_text.setEnabled(false);
            groupname_combo.setEnabled(false);
            if (userInfos.length > 0) {
                StringBuffer buf = new StringBuffer();
                buf.append(userInfos[0].getUserNum());
                for (int i = 1; i < userInfos.length; i++) {
                    buf.append("|" + userInfos[i].getUserNum());
                }
                callednum_text.setText(buf.toString());
            }
        } else {
            // Default mode: reads every group ordered by gid. The connection is closed right after
            // the query, and the first group becomes the combo's text.
            DBTool dbtool = DBTool.getInstance();
            ResultProcessor processor = new GroupinfoProcessor();
            String sql = "select gid,gname from groupinfo order by gid";
            Object[] obj = null;
            obj = dbtool.executeQuery(sql, processor);
            dbtool.close();
            // A null result gives an empty array rather than null, so showType still clears and
            // refills the combo, leaving it empty.
            groupInfos = new GroupInfo[obj == null ? 0 : obj.length];
            if (obj != null && obj.length > 0) {
                for (int i = 0; i < obj.length; i++) {
                    GroupInfo groupinfo = (GroupInfo) obj[i];
                    groupInfos[i] = groupinfo;
                    groupname_combo.add(groupinfo.getGroupId());
                    if (i == 0) {
                        groupname_combo.setText(groupinfo.getGroupId());
                    }
                }
            }
        }
        // Starts the delay at zero, which checkInput treats as an immediate send.
        sendtime_text.setTime(0);
    }

    private void showType(String sendtype) {
        // Each send type matches its resource string case-insensitively, so the type combo's text
        // must match exactly one of these labels for either branch to apply.
        if (ResTools.getString("CSS_SENDMESSAGETYPE_USERSEND")
                .equalsIgnoreCase(sendtype)) {
            groupname_combo.setEnabled(false);
            callednum_text.setEnabled(true);
        } else if (ResTools.getString("CSS_SENDMESSAGETYPE_GROUPSEND")
                .equalsIgnoreCase(sendtype)) {
            groupname_combo.setEnabled(true);
            callednum_text.setEnabled(false);
            groupname_Label.setText(ResTools.getString("label_select_group"));
            // In group and user mode groupInfos is null, so the combo keeps whatever initDialog
            // put in it.
            if (this.groupInfos != null) {
                groupname_combo.removeAll();
                for (GroupInfo groupinfo : this.groupInfos) {
                    groupname_combo.add(groupinfo.getGroupId());
                }
                if (groupname_combo.getItemCount() > 0) {
                    groupname_combo.select(0);
                }
                // Returns early so the group label and list are not changed further once they are
                // rebuilt from the loaded groups.
                return;
            }
        } else {
            // Any other type text turns both inputs on, relabels the combo and offers three
            // broadcast choices. sendMsgAction later encodes the chosen index plus one.
            groupname_combo.setEnabled(true);
            callednum_text.setEnabled(true);
            groupname_Label.setText(ResTools.getString("label_broadcast_type"));
            groupname_combo.removeAll();
            groupname_combo.add(ResTools
                    .getString("CSS_SENDMESSAGETYPE_BROADCASE_1"));
            groupname_combo.add(ResTools
                    .getString("CSS_SENDMESSAGETYPE_BROADCASE_2"));
            groupname_combo.add(ResTools
                    .getString("CSS_SENDMESSAGETYPE_BROADCASE_3"));
            groupname_combo.select(0);
        }
    }

    /**
     * Return the initial size of the dialog
     */
    protected Point getInitialSize() {
        return new Point(370, 482);
    }

    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
        newShell.setText(ResTools.getString("shell_send_sms"));
    }

    protected void buttonPressed(int buttonId) {
        // Only the send button validates and sends. Returning early keeps the dialog open so the
        // user can correct input; cancel goes straight to the default handling.
        if (buttonId == IDialogConstants.OK_ID) {
            if (!checkInput())
                return;
            if (!sendMsgAction())
                return;
        }
        super.buttonPressed(buttonId);
    }

    private boolean checkInput() {

        // The config lookup runs on every send attempt. Its first value becomes imccallnum, so a
        // blank caller field is accepted only when this row exists.
        DBTool dbtool = DBTool.getInstance();
        ConfigvalueProcessor processor = new ConfigvalueProcessor();
        String sql = "select configvalue from config where configname='imccallernum'";
        Object[] configvalue = null;
        configvalue = dbtool.executeQuery(sql, processor);
        dbtool.close();

        String callerNumber_text = text_callerNumber.getText().trim();

        if ((callerNumber_text == null || callerNumber_text.equals(""))
                && (configvalue == null || configvalue.length <= 0)) {
            MyMessageDialog
                    .openWarning(PlatformUI.getWorkbench()
                            .getActiveWorkbenchWindow().getShell(),
                            ResTools.getString("prompt"),
                            ResTools.getString("msgbox_sms_center_null"));
            return false;
        }

        if (configvalue != null && configvalue.length > 0) {
            imccallnum = (String) configvalue[0];
        }

        // The type combo is editable, so its text can be blank even though it starts with a value.
        if (sendtype_combo.getText() == null
                || sendtype_combo.getText().trim().equals("")) {
            MyMessageDialog.openConfirm(PlatformUI.getWorkbench()
                    .getActiveWorkbenchWindow().getShell(), ResTools
                    .getString("prompt"), ResTools
                    .getString("msgbox_send_type_null"));
            sendtype_combo.setFocus();
            return false;
        }

        String sendtime = sendtime_text.getTimeText();
        // An empty time or "0:0:0" means send now and leaves the delay at 0.
        if (sendtime == null || sendtime.trim().equals("")
                || sendtime.trim().equals("0:0:0")) {
            sendtime_long = 0;
        } else {
            // Splits "h:m:s" into at most three fields; any further tokens are consumed but
            // ignored. A non-numeric token makes Integer.parseInt throw NumberFormatException out
            // of this method.
            StringTokenizer st = new StringTokenizer(sendtime, ":");
            int hour = 0;
            int minute = 0;
            int second = 0;
            String hour_str = null;
            String minute_str = null;
            String second_str = null;
            int i = 0;
            while (st.hasMoreTokens()) {
                if (i == 0) {
                    hour_str = st.nextToken();
                    hour = Integer.parseInt(hour_str);
                } else if (i == 1) {
                    minute_str = st.nextToken();
                    minute = Integer.parseInt(minute_str);
                } else if (i == 2) {
                    second_str = st.nextToken();
                    second = Integer.parseInt(second_str);
                }
                i++;
            }
            // The chosen time is taken as today's clock time and keeps the current date and
            // milliseconds. A time earlier than now is rejected rather than moved to tomorrow.
            Calendar currentcalendar = Calendar.getInstance();
            Calendar sendtimecal = Calendar.getInstance();
            sendtimecal.set(Calendar.HOUR_OF_DAY, hour);
            sendtimecal.set(Calendar.MINUTE, minute);
            sendtimecal.set(Calendar.SECOND, second);
            if (currentcalendar.after(sendtimecal)) {
                MyMessageDialog.openConfirm(PlatformUI.getWorkbench()
                        .getActiveWorkbenchWindow().getShell(), ResTools
                        .getString("prompt"), ResTools
                        .getString("msgbox_send_time_later"));
                sendtime_text.setFocus();
                return false;
            }

            Date currentdate = null;
            Date senddate = null;
            long current = 0;
            long send = 0;
            currentdate = currentcalendar.getTime();
            current = currentdate.getTime();
            senddate = sendtimecal.getTime();
            send = senddate.getTime();

            sendtime_long = send;
            // A delay of more than two hours is rejected. At 10:00:00, choosing 13:00:00 gives
            // 10,800,000 ms, which is over the 7,200,000 ms limit.
            if (send - current > 2 * 60 * 60 * 1000) {
                MyMessageDialog.openConfirm(PlatformUI.getWorkbench()
                        .getActiveWorkbenchWindow().getShell(), ResTools
                        .getString("prompt"), ResTools
                        .getString("msgbox_send_time_earlier"));
                sendtime_text.setFocus();
                return false;
            }
            // At 10:00:00, choosing 11:30:00 gives 5,400,000 ms and a delay of 5400 seconds; the
            // division truncates any leftover milliseconds.
            sendtime_long = send - current;
            sendtime_long = sendtime_long / 1000;
        }

        // User send and broadcast both take numbers from the called-number text. Group send takes
        // them from the database instead.
        if (ResTools.getString("CSS_SENDMESSAGETYPE_USERSEND")
                .equalsIgnoreCase(sendtype_combo.getText().trim())
                || ResTools.getString("CSS_SENDMESSAGETYPE_BROADCASE")
                        .equalsIgnoreCase(sendtype_combo.getText().trim())) {
            if (callednum_text.getText() == null
                    || callednum_text.getText().trim().equals("")) {
                MyMessageDialog.openConfirm(PlatformUI.getWorkbench()
                        .getActiveWorkbenchWindow().getShell(), ResTools
                        .getString("prompt"), ResTools
                        .getString("msgbox_called_num_null"));
                callednum_text.setFocus();
                return false;
            }
            String callednum = callednum_text.getText().trim();
            // StringTokenizer skips empty pieces, so "1001||1002|" yields just two numbers.
            StringTokenizer st = new StringTokenizer(callednum, "|");
            int callednumcount = 0;
            callednumcount = st.countTokens();
            callednumlist = new Object[callednumcount];
            int i = 0;
            while (st.hasMoreTokens()) {
                callednumlist[i] = st.nextToken();
                i++;
            }
            String tempnum = null;
            int tempnum_length = 0;
            boolean isnumber = true;
            // Every character of every number must pass AccUtil.isNumber. The first bad character
            // stops validation and focuses the box.
            for (int j = 0; j < callednumlist.length; j++) {
                tempnum = (String) callednumlist[j];
                tempnum_length = tempnum.length();
                for (int k = 0; k < tempnum_length; k++) {
                    char temp_char = tempnum.charAt(k);
                    isnumber = AccUtil.isNumber(temp_char);
                    if (isnumber == false) {
                        MyMessageDialog.openConfirm(PlatformUI.getWorkbench()
                                .getActiveWorkbenchWindow().getShell(),
                                ResTools.getString("prompt"), ResTools
                                        .getString("msgbox_called_num_be_figure"));
                        callednum_text.setFocus();
                        return false;
                    }
                }
            }
        } else if (ResTools.getString("CSS_SENDMESSAGETYPE_GROUPSEND")
                .equalsIgnoreCase(sendtype_combo.getText().trim())) {
            if (groupname_combo.getText() == null
                    || groupname_combo.getText().trim().equals("")) {
                MyMessageDialog.openConfirm(PlatformUI.getWorkbench()
                        .getActiveWorkbenchWindow().getShell(), ResTools
                        .getString("prompt"), ResTools
                        .getString("msgbox_group_id_null"));
                groupname_combo.setFocus();
                return false;
            }
            Object[] obj = null;
            // A group with no user rows is refused, so sendMsgAction never runs with an empty list
            // for a group.
            obj = getUserIdFromGroupId();
            if (obj == null || obj.length <= 0) {
                MyMessageDialog.openConfirm(PlatformUI.getWorkbench()
                        .getActiveWorkbenchWindow().getShell(), ResTools
                        .getString("prompt"), ResTools
                        .getString("msgbox_user_below_group_null"));
                groupname_combo.setFocus();
                return false;
            }
            callednumlist = obj;
        }

        if (msgcontent_text.getText() == null
                || msgcontent_text.getText().trim().equals("")) {
            MyMessageDialog.openConfirm(PlatformUI.getWorkbench()
                    .getActiveWorkbenchWindow().getShell(), ResTools
                    .getString("prompt"), ResTools
                    .getString("msgbox_SMS_content_null"));
            msgcontent_text.setFocus();
            return false;
        }
        // Weighted length: a Chinese character counts 2 and anything else counts 1, so "abc中"
        // weighs 5. The same weighting is repeated in sendMsgAction when it encodes the length.
        char[] ch = msgcontent_text.getText().trim().toCharArray();
        int msgContentLength = 0;
        boolean isChinese = false;
        for (int j = 0; j < ch.length; j++) {
            isChinese = false;
            isChinese = AccUtil.isChinese(ch[j]);
            if (isChinese) {
                msgContentLength += 2;
            } else {
                msgContentLength++;
            }
        }
        if (msgContentLength > 140) {
            MyMessageDialog.openConfirm(PlatformUI.getWorkbench()
                    .getActiveWorkbenchWindow().getShell(), ResTools
                    .getString("prompt"), ResTools
                    .getString("label_prompt1"));
            msgcontent_text.setFocus();
            return false;
        }
        return true;
    }

    private Object[] getUserIdFromGroupId() {
        // The group id is the combo's visible text, which initDialog and showType fill with group
        // ids.
        String groupid = groupname_combo.getText().trim();
        DBTool dbtool = DBTool.getInstance();
        UserIdForGroupIdProcessor processor = new UserIdForGroupIdProcessor();
        // quotes are doubled so the group id stays a single SQL literal
        String sql = "select userid from groupuserinfo where gid='"
                + groupid.replace("'", "''") + "'";
        Object[] obj = null;
        obj = dbtool.executeQuery(sql, processor);
        dbtool.close();
        return obj;
    }

    private boolean sendMsgAction() {
        EncodeData encodeData = new EncodeData();
        EncodeDataStruck encodeDataStruck = null;
        List<EncodeDataStruck> list = new ArrayList<EncodeDataStruck>();

        // An empty or null list returns false, so buttonPressed keeps the dialog open.
        if (callednumlist != null && callednumlist.length > 0) {
            for (int i = 0; i < callednumlist.length; i++) {
                // The caller number is read again for each recipient and falls back to the
                // configured number when the field is blank.
                String callerNumber_text = text_callerNumber.getText().trim();
                if (callerNumber_text == null || callerNumber_text.equals("")) {
                    callerNumber_text = imccallnum;
                }
                // One list and one EncodeData are reused; clearing the list on each pass keeps
                // each command to a single recipient's entries.
                list.clear();
                int callnumlength = callerNumber_text.length();
                // Each string is preceded by a one-length datatype-0 entry holding its character
                // count, here the caller number's length.
                encodeDataStruck = new EncodeDataStruck();
                encodeDataStruck.setDatatype(0);
                encodeDataStruck.setLen(1);
                encodeDataStruck.setValue(String.valueOf(callnumlength));
                list.add(encodeDataStruck);

                encodeDataStruck = new EncodeDataStruck();
                encodeDataStruck.setDatatype(4);
                encodeDataStruck.setLen(callnumlength);
                encodeDataStruck.setValue(callerNumber_text);
                list.add(encodeDataStruck);

                String callednum = (String) callednumlist[i];
                int callednumlength = callednum.length();
                encodeDataStruck = new EncodeDataStruck();
                encodeDataStruck.setDatatype(0);
                encodeDataStruck.setLen(1);
                encodeDataStruck.setValue(String.valueOf(callednumlength));
                list.add(encodeDataStruck);

                encodeDataStruck = new EncodeDataStruck();
                encodeDataStruck.setDatatype(4);
                encodeDataStruck.setLen(callednumlength);
                encodeDataStruck.setValue(callednum);
                list.add(encodeDataStruck);

                // The content length is weighted as in checkInput: for "abc中" the length entry
                // holds 5, not the 4 chars of the string.
                String msgContent = msgcontent_text.getText().trim();
                char[] ch = msgContent.toCharArray();
                int msgContentLength = 0;
                boolean isChinese = false;
                for (int j = 0; j < ch.length; j++) {
                    isChinese = false;
                    isChinese = AccUtil.isChinese(ch[j]);
                    if (isChinese) {
                        msgContentLength += 2;
                    } else {
                        msgContentLength++;
                    }
                }
                // The declared content length is capped at 140, matching the validation limit.
                if (msgContentLength > 140)
                    msgContentLength = 140;
                encodeDataStruck = new EncodeDataStruck();
                encodeDataStruck.setDatatype(0);
                encodeDataStruck.setLen(1);
                encodeDataStruck.setValue(String.valueOf(msgContentLength));
                list.add(encodeDataStruck);

                encodeDataStruck = new EncodeDataStruck();
                encodeDataStruck.setDatatype(4);
                encodeDataStruck.setLen(msgContentLength);
                encodeDataStruck.setValue(msgContent);
                list.add(encodeDataStruck);

                // A four-length datatype-2 entry that is always 0.
                encodeDataStruck = new EncodeDataStruck();
                encodeDataStruck.setDatatype(2);
                encodeDataStruck.setLen(4);
                encodeDataStruck.setValue(String.valueOf(0));
                list.add(encodeDataStruck);

                // Priority byte from the radio buttons: 1 for high, 0 for normal.
                byte msgPriority = getMsgPriority();
                encodeDataStruck = new EncodeDataStruck();
                encodeDataStruck.setDatatype(0);
                encodeDataStruck.setLen(1);
                encodeDataStruck.setValue(String.valueOf(msgPriority));
                list.add(encodeDataStruck);

                // The constant entries here and after the delay are sent unchanged for every
                // recipient.
                encodeDataStruck = new EncodeDataStruck();
                encodeDataStruck.setDatatype(0);
                encodeDataStruck.setLen(1);
                encodeDataStruck.setValue(String.valueOf(1));
                list.add(encodeDataStruck);

                // The delay in seconds computed by checkInput, 0 for an immediate send.
                encodeDataStruck = new EncodeDataStruck();
                encodeDataStruck.setDatatype(2);
                encodeDataStruck.setLen(4);
                encodeDataStruck.setValue(String.valueOf(sendtime_long));
                list.add(encodeDataStruck);

                encodeDataStruck = new EncodeDataStruck();
                encodeDataStruck.setDatatype(0);
                encodeDataStruck.setLen(1);
                encodeDataStruck.setValue(String.valueOf(1));
                list.add(encodeDataStruck);

                encodeDataStruck = new EncodeDataStruck();
                encodeDataStruck.setDatatype(0);
                encodeDataStruck.setLen(1);
                encodeDataStruck.setValue(String.valueOf(0));
                list.add(encodeDataStruck);

                encodeDataStruck = new EncodeDataStruck();
                encodeDataStruck.setDatatype(0);
                encodeDataStruck.setLen(1);
                encodeDataStruck.setValue(String.valueOf(0));
                list.add(encodeDataStruck);

                // Only a type text equal to the broadcast resource string adds the two extra
                // entries below; user and group sends end after the three constant entries.
                String type = "0";
                if (!ResTools.getString("CSS_SENDMESSAGETYPE_BROADCASE")
                        .equalsIgnoreCase(sendtype_combo.getText().trim())) {
                    type = "0";
                } else {
                    type = "1";
                }
                if (type.equals("1")) {
                    encodeDataStruck = new EncodeDataStruck();
                    encodeDataStruck.setDatatype(0);
                    encodeDataStruck.setLen(1);
                    encodeDataStruck.setValue(type);
                    list.add(encodeDataStruck);
                    type = "0";
                    if (!ResTools.getString("CSS_SENDMESSAGETYPE_BROADCASE")
                            .equalsIgnoreCase(sendtype_combo.getText().trim())) {
                        type = "0";
                    } else {
                        // The broadcast choice is encoded as its combo index plus one, so the
                        // second broadcast item is sent as "2".
                        int index = groupname_combo.getSelectionIndex();
                        type = String.valueOf((index + 1));
                    }
                    encodeDataStruck = new EncodeDataStruck();
                    encodeDataStruck.setDatatype(0);
                    encodeDataStruck.setLen(1);
                    encodeDataStruck.setValue(type);
                    list.add(encodeDataStruck);
                }

                encodeData.setEncodeDataStruck(list);
                // All commands from this dialog use command code "004".
                encodeData.setCmd("004");

                // A fresh session id per recipient ties each synchronous reply to its own request.
                int sessionID = AccUtil.getSessionID();
                encodeData.setSessionID(sessionID);
                ByteBuffer buf = MessageFactory.getInstance().packMessage(
                        encodeData);

                // Blocks the calling UI thread until the reply arrives or the 30000 timeout
                // passes, once per number. A long list therefore sends one after another.
                byte[] report = CommTcpMessage.getInstance().sendSyncCmd(
                        buf.array(), sessionID, 30000);
                dealReport(report);
            }
            // True is returned once every number has been sent, whatever dealReport said about
            // each reply. buttonPressed then closes the dialog.
            return true;
        } else {
            return false;
        }
    }

    public byte getMsgPriority() {
        // 普通
        if (nomalPriority_button.getSelection()) {
            return 0;
        }
        // 优先
        else {
            return 1;
        }
    }

    /**
     * Returns true only for a decoded reply whose result is 0. A null report returns false with no
     * message.
     */
    public boolean dealReport(byte[] report) {
        if (report == null)
            return false;
        // A single zero byte is treated as a lost server connection rather than as a reply to
        // decode.
        if (report.length == 1 && report[0] == (byte) 0) {
            AccUtil.getOutputMgr().setCmdMessage(
                    ResTools.getString("server_disconnect_error"));
            return false;
        }
        UnPackFactory.getInstance();
        // The reply is cast to SendMsgResponse, so the unpack factory must return that type for
        // command replies.
        SendMsgResponse response = (SendMsgResponse) UnPackFactory
                .unPackMessage(report);
        // On success the returned message id is written to the output manager. Any other result
        // code goes to AccUtil.showMessageErrorTip.
        if (response.getResult() == 0) {
            AccUtil.getOutputMgr().setCmdMessage(
                    ResTools.getString("msgbox_send_success_returen_id")
                            + response.getMessageId());
            return true;
        } else {
            AccUtil.showMessageErrorTip(response.getResult(), true);
            return false;
        }
    }
}
