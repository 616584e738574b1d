/*
 * Lets the user type a called number, ask the server for the ids of that number's handling
 * messages, show them in a table, view one message's details and delete messages. Each request is
 * packed from EncodeDataStruck fields with MessageFactory and sent synchronously via
 * CommTcpMessage, and its reply is handed at once to a dealResult method. The shared flag
 * isquerymsgid must be set before a request, because the outer dealResult reads it to decide
 * whether the reply is an id list or one message's details. Table and detail-panel updates are
 * queued with asyncExec so that they run on the UI thread.
 */
package com.ixsarex.shlr.acc.ui.operations.panel.message;

import com.ixsarex.shlr.acc.ui.custom.numberinput.NumberComposite;
import com.ixsarex.shlr.acc.util.AccUtil;
import com.ixsarex.shlr.acc.util.ResTools;
import com.ixsarex.shlr.acc.util.wrap.EncodeData;
import com.ixsarex.shlr.acc.util.wrap.EncodeDataStruck;
import com.ixsarex.shlr.acc.util.wrap.MessageFactory;
import com.ixsarex.shlr.acc.util.wrap.unpack.DeleteMsgResponse;
import com.ixsarex.shlr.acc.util.wrap.unpack.QueryMsgIdResponse;
import com.ixsarex.shlr.acc.util.wrap.unpack.QueryMsgInfoResponse;
import com.ixsarex.shlr.acc.util.wrap.unpack.UnPackFactory;
import com.ixsarex.shlr.communication.CommTcpMessage;
import com.ixsarex.shlr.datastructs.XmlData;
import com.ixsarex.shlr.log.HlrLogManager;
import com.ixsarex.shlr.util.FrameUtils;
import com.ixsarex.shlr.util.MyMessageDialog;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Table;
import org.eclipse.ui.PlatformUI;

/* This class provides a mechanism to view the handing msg list of msgcenter with querying by called-num.

 * This class provides the table to display the msg-list,
 * where called-num is a querying condition,it must be input by hand.

 * It should mains the function of displaying and deleting of the msg.
 */
public class QueryHandingMsgPanel extends Composite {

	/**
	 * Input the called num to query the msg of the number. 
	 */
	private NumberComposite callednum_text;
	
	/**
	 * Detail area below the table; it is reset after every unpacked list reply and filled from a
	 * successful detail reply.
	 */
	private HandingMsgInfoPanel handingMsgInfoPanel;
	
	/**
	 * Wraps the table; column 0 of each row holds the message id that the selection listener and
	 * the delete action read.
	 */
	private TableNewPanel tablePanel;

	private Table table;

	private Object[] results;

	/** This flag is used to judge the reply that whether is query by called num or query by msg id.
	 * 
	 * */
	private boolean isquerymsgid;
	
	
	/**
	 * Replies are kept in fields because the Runnables queued with asyncExec read them later, on
	 * the UI thread; each new reply of the same kind replaces the field.
	 */
	private QueryMsgIdResponse response = null;
	private QueryMsgInfoResponse msginforesponse = null;	
	private DeleteMsgResponse deletemsgresponse = null;
	private HlrLogManager outputManager = AccUtil.getOutputMgr();
	
	HandingMsgInfoPanel handingmsginfopanel = null;

	/**
	 * The creator for the class.
	 * 
	 * @param parent
	 *            Parent component.
	 */
	public QueryHandingMsgPanel(Composite parent,int style) {
		super(parent, style);

		// Side margins are set one by one, so marginWidth and marginHeight are zero and add
		// nothing on top of them.
		GridLayout gridLayout = new GridLayout();
		gridLayout.verticalSpacing = 9;
		gridLayout.marginWidth = 0;
		gridLayout.marginTop = 9;
		gridLayout.marginRight = 9;
		gridLayout.marginLeft = 9;
		gridLayout.marginHeight = 0;
		gridLayout.marginBottom = 9;
		gridLayout.horizontalSpacing = 9;
		this.setLayout(gridLayout);
		// The same style is passed on to the table panel and the detail panel.
		drawPanel(style);
	}

	/**
	 * To draw the interface of the panel.
	 */
	private void drawPanel(int style) {
		// A single-column inner composite stacks the query group, the table and the detail panel;
		// of these, only the table grabs extra vertical space.
		Composite composite = new Composite(this, SWT.NONE);

		
		GridLayout compositeLayout = new GridLayout();
		compositeLayout.verticalSpacing = 9;
		compositeLayout.marginWidth = 0;
		compositeLayout.marginHeight = 0;
		compositeLayout.horizontalSpacing = 9;
		composite.setLayout(compositeLayout);
		composite.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true,
				true));

		RowData rowData = new RowData();
		rowData.height = 77;
		rowData.width = 790;

		Group group = new Group(composite, SWT.NONE);
		group.setLayoutData(new GridData(GridData.FILL, GridData.CENTER,
				true, false));
		GridLayout gridLayout = new GridLayout();
		gridLayout.verticalSpacing = 9;
		gridLayout.marginWidth = 0;
		gridLayout.marginTop = 9;
		gridLayout.marginRight = 9;
		gridLayout.marginLeft = 9;
		gridLayout.marginBottom = 9;
		gridLayout.marginHeight = 0;
		gridLayout.horizontalSpacing = 9;
		// Three columns keep the label, the number input and the query button on one row.
		gridLayout.numColumns = 3;

		group.setLayout(gridLayout);
		group.setText(ResTools.getString("PANEL_NAME_QUERY_HANDINGMSGINFO"));
		/**
		 * The label of the called num.
		 */
		Label calledNumLabel = new Label(group, SWT.NONE);
		calledNumLabel.setText(ResTools.getString("TABLE_HANDLEDMSG_CALLEDNUM"));

		callednum_text = new NumberComposite(group, SWT.BORDER, 20);
		callednum_text.setLayoutData(new GridData(160, -1));
	
		Button queryButton = new Button(group, SWT.FLAT);
		queryButton.setLayoutData(new GridData(80,21));
		queryButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// The flag is set before sending, since the shared dealResult uses it to unpack
				// the reply as a message id list rather than as message details.
				if (checkInput()) {
					isquerymsgid = true;
					queryHandledMsglDListAction();
				}
			}
		});
		queryButton.setText(ResTools.getString("button_query"));
	
		// The table file path and the tag "tpl" are handed to TableNewPanel to describe the table
		// it builds.
		XmlData xmlData = new XmlData();
		xmlData.setPath(FrameUtils.tableXml_message);
		xmlData.setTag("tpl");
		
		tablePanel = new TableNewPanel(composite, style,xmlData,false);
		tablePanel.setLayoutData(new GridData(GridData.FILL, GridData.FILL,
				true, true));
		table = tablePanel.getTable();
		// Selecting a row starts a detail query for that row's id; the context menu offers
		// deletion of the selected row.
		table.addSelectionListener(new selectListener());
		fillContextMenu(table);
		
		handingMsgInfoPanel = new HandingMsgInfoPanel(composite,style);
		handingMsgInfoPanel.setLayoutData(new GridData(GridData.FILL, GridData.CENTER,true, false));
		}
	
	/**
	 * Attach the context menu to the panel.
	 */
	public void fillContextMenu(Table table) {

		MenuManager menuManager = new MenuManager();
		menuManager = createACLPopup();
		Menu menu = menuManager.createContextMenu(table);
		table.setMenu(menu);

	}

	public MenuManager createACLPopup() {
		// Popup menu with text "(&R)" and id "acl", holding one DeleteAction.
		MenuManager regMenu = new MenuManager("(&R)", "acl");

		DeleteAction deleteAction = new DeleteAction();
		regMenu.add(deleteAction);
		return regMenu;
	}

	// delete action
	private class DeleteAction extends Action {
		public String ID = "DeleteAction";

		public DeleteAction() {
			this.setId(ID);
			this.setText(ResTools.getString("action_del"));
			this.setToolTipText(ResTools.getString("action_del_tooltip"));
		}

		/**
		 * Needs a selected row with a non-negative id and an OK from the user; only then does it
		 * send the delete command for that id under the current called number.
		 */
		public void run() {
			int index = -1;
			index = table.getSelectionIndex();
			if (index < 0) {
				MyMessageDialog.openConfirm(PlatformUI.getWorkbench()
						.getActiveWorkbenchWindow().getShell(),
						ResTools.getString("prompt"), ResTools
								.getString("select_first"));
				return;
			}

			String msgid_str = table.getItem(index).getText(0);
			int msgid = -1;
			// parseInt throws NumberFormatException if column 0 does not hold an integer; the
			// check below only handles ids that parse to a negative value.
			msgid = Integer.parseInt(msgid_str);
			if(msgid < 0){
				MyMessageDialog.openConfirm(PlatformUI.getWorkbench()
						.getActiveWorkbenchWindow().getShell(),
						ResTools.getString("prompt"), ResTools
								.getString("msgbox_sms_id_lower_zero"));
				return;
			}
			
			
			// Any answer other than OK, including Cancel or closing the box, ends the action
			// without sending anything.
			MessageBox box = new MessageBox(PlatformUI.getWorkbench()
					.getActiveWorkbenchWindow().getShell(), SWT.OK | SWT.CANCEL);
			box.setMessage(ResTools.getString("msgbox_del_sms_confirm"));
			if (box.open() != SWT.OK) {
				return;
			} 
			
			EncodeData encodeData = new EncodeData();
			EncodeDataStruck encodeDataStruck = null;
			List list = new ArrayList();
			//被叫号码
			encodeDataStruck = new EncodeDataStruck();
			// Length prefix: for the called number "13800001234" this field carries "11" with len
			// 1, and the next field carries those 11 characters with len 11.
			encodeDataStruck.setDatatype(0);
			encodeDataStruck.setLen(1);
			int callednumlength = callednum_text.getText().trim().length();
			encodeDataStruck.setValue(String.valueOf(callednumlength));
			list.add(encodeDataStruck);
			
			encodeDataStruck = new EncodeDataStruck();
			encodeDataStruck.setDatatype(4);
			encodeDataStruck.setLen(callednumlength);
			String callednum = callednum_text.getText().trim();
			encodeDataStruck.setValue(callednum);
			list.add(encodeDataStruck);
			
			//消息id
			encodeDataStruck = new EncodeDataStruck();
			// The message id field has datatype 2 and len 4; its value is the id parsed above,
			// turned back into a string.
			encodeDataStruck.setDatatype(2);
			encodeDataStruck.setLen(4);
			encodeDataStruck.setValue(String.valueOf(msgid));
			list.add(encodeDataStruck);
			
			encodeData.setEncodeDataStruck(list);
			//删除短信息指令为007
			encodeData.setCmd("007");
			// The same session id goes into the packed message and into sendSyncCmd, which gets
			// 5*1000 as its third argument.
			int sessionID = AccUtil.getSessionID();
			encodeData.setSessionID(sessionID);
			//封装消息
			ByteBuffer buf = MessageFactory.getInstance().packMessage(
					encodeData);

			/** send data packet */
			byte[] report = CommTcpMessage.getInstance().sendSyncCmd(buf.array(), sessionID, 5*1000);
			// This reply goes to DeleteAction's own dealResult, which does not read isquerymsgid.
			dealResult(report);
		}
		/**
		 * 解析返回结果
		 * @param report
		 */
		public void dealResult(byte[] report) {
			// Unlike the outer dealResult, an empty array also returns here, without any message.
			if(report==null || report.length<=0)
				return;
			else if (report.length == 1 && report[0] == 0) {
				// A one-byte reply holding 0 is reported as a server disconnect.
				AccUtil.getOutputMgr().setCmdMessage(ResTools.getString("server_disconnect_error"));
				return;
			}
					
			deletemsgresponse = (DeleteMsgResponse)UnPackFactory.getInstance().unPackMessage(report);
			
			if (deletemsgresponse == null) {
				outputManager.setCmdMessage(ResTools
						.getString("msgbox_del_sms_return_null"), true);
				return;
			}
			
			final int deleteresult = deletemsgresponse.getResult();
			if (deleteresult == 0) {
				outputManager.setCmdMessage(ResTools
						.getString("msgbox_del_sms_success"),true);
				// On success the list is queried again on the UI thread, with the flag set back to
				// true, so the table shows the list without the deleted message; on a non-zero
				// result only an error tip is shown.
				PlatformUI.getWorkbench().getDisplay().asyncExec(new Runnable() {
					public void run() {
						// 显示查询被叫号码的消息列表
						if (checkInput()) {
							isquerymsgid = true;
							queryHandledMsglDListAction();
						}
					}
				});
			}else{
				AccUtil.showMessageErrorTip(deletemsgresponse.getResult(), true);
			}
			
		}
		
	}
	
	/**
	 * Rejects a null or blank called number: it shows a prompt, moves focus to the input and
	 * returns false, so no request is sent.
	 */
	protected boolean checkInput() {
		if(this.callednum_text.getText()== null || this.callednum_text.getText().trim().equals("")){
			MyMessageDialog.openConfirm(PlatformUI.getWorkbench()
					.getActiveWorkbenchWindow().getShell(),
					ResTools.getString("prompt"), ResTools
							.getString("msgbox_called_num_null"));
			callednum_text.setFocus();
			return false;
		}
		return true;
	}

	/**
	 * Builds the list query (command 005) from the two called-number fields only; callers set
	 * isquerymsgid to true first, as both call sites do.
	 */
	protected void queryHandledMsglDListAction() {
		EncodeData encodeData = new EncodeData();
		EncodeDataStruck encodeDataStruck = null;
		List list = new ArrayList();
		//被叫号码
		encodeDataStruck = new EncodeDataStruck();
		encodeDataStruck.setDatatype(0);
		encodeDataStruck.setLen(1);
		int callednumlength = callednum_text.getText().trim().length();
		encodeDataStruck.setValue(String.valueOf(callednumlength));
		list.add(encodeDataStruck);
		
		encodeDataStruck = new EncodeDataStruck();
		encodeDataStruck.setDatatype(4);
		encodeDataStruck.setLen(callednumlength);
		String callednum = callednum_text.getText().trim();
		encodeDataStruck.setValue(callednum);
		list.add(encodeDataStruck);
		
		encodeData.setEncodeDataStruck(list);
		//查询SMS的指令为005
		encodeData.setCmd("005");
		int sessionID = AccUtil.getSessionID();
		encodeData.setSessionID(sessionID);
		//封装消息
		ByteBuffer buf = MessageFactory.getInstance().packMessage(
				encodeData);

		/** send data packet */
		byte[] report = CommTcpMessage.getInstance().sendSyncCmd(buf.array(), sessionID, 5*1000);
		// The reply is handled by the outer dealResult, which reads isquerymsgid as set by the
		// caller.
		dealResult(report);
	}

	/**
	 * Synchronized on this panel, so only one reply is unpacked at a time; the UI work itself is
	 * queued with asyncExec.
	 */
	public synchronized void dealResult(byte[] report) {
		 if (report == null)
			return;
		 // A one-byte reply holding 0 means the server is disconnected; nothing is unpacked and
		 // the table is left as it was.
		 if (report.length == 1 && report[0] == 0) {
				AccUtil.getOutputMgr().setCmdMessage(ResTools.getString("server_disconnect_error"));
				return;
			}
		 // True means a list reply (QueryMsgIdResponse); false means a detail reply
		 // (QueryMsgInfoResponse), as set by the selection listener.
		 if(isquerymsgid){
			response = (QueryMsgIdResponse)UnPackFactory.getInstance().unPackMessage(report);
			if (response == null) {
				outputManager.setCmdMessage(ResTools
						.getString("msgbox_query_SMS_ID_return_null"), true);
				return;
			}
			// Result 0 replaces the table rows with the returned id list; any other result just
			// clears the table.
			if (response.getResult() == 0) {
				PlatformUI.getWorkbench().getDisplay()
						.asyncExec(new Runnable() {
							public void run() {
								tablePanel.clear();
								outputManager.setCmdMessage(ResTools
									.getString("msgbox_query_SMS_ID_success"),true);
								tablePanel.showHandlingMsgInfo(response.getMsgIdList().getMsgIdList());
							}
						});
			} else {
				PlatformUI.getWorkbench().getDisplay()
						.asyncExec(new Runnable() {
							public void run() {
								tablePanel.clear();
							}
						});
			}
			// Queued whatever the result code was, so the old details are cleared after every
			// unpacked list reply; it is not reached when unpacking returned null.
			PlatformUI.getWorkbench().getDisplay()
					.asyncExec(new Runnable() {
						public void run() {
							if(handingMsgInfoPanel != null)
								handingMsgInfoPanel.init();
						}
					});
		} else {
			msginforesponse = (QueryMsgInfoResponse)UnPackFactory.getInstance().unPackMessage(report);
			if (msginforesponse == null) {
				outputManager.setCmdMessage(ResTools
						.getString("msgbox_query_SMS_return_null"), true);
				return;
			}
			if (msginforesponse.getResult() == 0) {
				PlatformUI.getWorkbench().getDisplay()
						.asyncExec(new Runnable() {
							public void run() {
								if(handingMsgInfoPanel != null){
									// The detail's message id is overwritten with selectMsgId,
									// read when this Runnable runs; parseInt throws if that text
									// is not an integer.
									msginforesponse.getMsgInfo().setMessageId(Integer.parseInt(selectMsgId));
									handingMsgInfoPanel.showHandlingMsgInfo(msginforesponse.getMsgInfo());
								}
							}
						});
			} else {
				// On failure, the error tip is shown straight away rather than through asyncExec.
				AccUtil.showMessageErrorTip(msginforesponse.getResult(), true);
			}
		}
	}
	
	
	/**
	 * On each row selection, clears isquerymsgid and sends a detail query for the id in column 0;
	 * it does nothing if no row is selected or the id text is blank.
	 */
	class selectListener extends SelectionAdapter{
		public void widgetSelected(SelectionEvent e) {
			isquerymsgid = false;
			//获取选中项的消息ID，并且查询相应的消息信息
			int selectindex = table.getSelectionIndex();
			if(selectindex < 0)
				return;
			String msgid = table.getItem(selectindex).getText(0);
			if(msgid == null || msgid.trim().equalsIgnoreCase(""))
				return;
			
			// Stored so the detail reply handler can stamp this id onto the returned message info.
			selectMsgId =msgid;
			//查询短消息信息，以供在handingmsginfopanel中显示
			QueryMsgInfoAction(msgid);
			
		}
		
		
	}
	
	/**
	 * Message id text of the last selected row; it is null until a row with a non-blank id has
	 * been selected.
	 */
	private String selectMsgId ;
	/**
	 * 查询短消息信息
	 * @param msgid
	 */
	private void QueryMsgInfoAction(final String msgid) {
		// A guard of its own, because this method is private and also runs after the listener's
		// same check.
		if(msgid == null || msgid.trim().equals(""))
			return;
		EncodeData encodeData = new EncodeData();
		EncodeDataStruck encodeDataStruck = null;
		List list = new ArrayList();
		//被叫号码
		encodeDataStruck = new EncodeDataStruck();
		encodeDataStruck.setDatatype(0);
		encodeDataStruck.setLen(1);
		int callednumlength = callednum_text.getText().trim().length();
		encodeDataStruck.setValue(String.valueOf(callednumlength));
		list.add(encodeDataStruck);
		
		encodeDataStruck = new EncodeDataStruck();
		encodeDataStruck.setDatatype(4);
		encodeDataStruck.setLen(callednumlength);
		String callednum = callednum_text.getText().trim();
		encodeDataStruck.setValue(callednum);
		list.add(encodeDataStruck);
		
		//添加消息id
		encodeDataStruck = new EncodeDataStruck();
		encodeDataStruck.setDatatype(2);
		encodeDataStruck.setLen(4);
		// The id is sent as the raw table text, not parsed as in the delete action.
		encodeDataStruck.setValue(msgid);
		list.add(encodeDataStruck);
				
		encodeData.setEncodeDataStruck(list);
		//查询具体的SMS
		encodeData.setCmd("006");
		int sessionID = AccUtil.getSessionID();
		encodeData.setSessionID(sessionID);
		//封装消息
		ByteBuffer buf = MessageFactory.getInstance().packMessage(
				encodeData);

		/** send data packet */
		byte[] report = CommTcpMessage.getInstance().sendSyncCmd(buf.array(), sessionID, 5*1000);
		// With isquerymsgid already false, the outer dealResult unpacks this reply as message
		// details.
		dealResult(report);
		
	}

}
