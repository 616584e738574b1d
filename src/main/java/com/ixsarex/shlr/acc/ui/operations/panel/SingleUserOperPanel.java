/*
 * Shows a paged list of subscribers that the user can search by UID, PID or phone number, and
 * offers per-row operations on them. A query button calls doQueryListAction, which validates the
 * input field and calls queryListAction; that method builds a CommonEntity, sends it synchronously
 * and passes the reply bytes to dealResult. dealResult rebuilds userInfos, schedules a UI job that
 * refreshes the table, and records the first and last ids of the page for the previous and next
 * toolbar actions. The right-click menu is rebuilt each time it opens, from the selected row's
 * state and business type. Each menu action opens a PublicDialog around a panel class, and a
 * return of 0 reruns the current query. userInfos stays in the same order as the table rows, and
 * queryType and querySwitch are static, so every instance shares them.
 */
package com.ixsarex.shlr.acc.ui.operations.panel;

import com.ixsarex.shlr.HlrModuleManager;
import com.ixsarex.shlr.acc.dataEntity.setting.DialogParameterEntity;
import com.ixsarex.shlr.acc.persistent.Constant;
import com.ixsarex.shlr.acc.ui.custom.numberinput.HexNumberComposite;
import com.ixsarex.shlr.acc.ui.custom.numberinput.NumberComposite;
import com.ixsarex.shlr.acc.ui.operations.panel.publicPanel.PublicDialog;
import com.ixsarex.shlr.acc.ui.operations.panel.singleUser.CancelDataBussinessPanel;
import com.ixsarex.shlr.acc.ui.operations.panel.singleUser.CancelVoiceBussinessPanel;
import com.ixsarex.shlr.acc.ui.operations.panel.singleUser.DbsCancelPanel;
import com.ixsarex.shlr.acc.ui.operations.panel.singleUser.DbsConfigPanel;
import com.ixsarex.shlr.acc.ui.operations.panel.singleUser.DelOriginPanel;
import com.ixsarex.shlr.acc.ui.operations.panel.singleUser.MachineRecoverPanel;
import com.ixsarex.shlr.acc.ui.operations.panel.singleUser.MachineStopPanel;
import com.ixsarex.shlr.acc.ui.operations.panel.singleUser.ModifyBusinessPanel;
import com.ixsarex.shlr.acc.ui.operations.panel.singleUser.SingleUserAccountPanel;
import com.ixsarex.shlr.acc.ui.operations.panel.singleUser.SingleUserWriteOffPanel;
import com.ixsarex.shlr.acc.ui.operations.panel.singleUser.setBusiness.SetDataBusinessPanel;
import com.ixsarex.shlr.acc.ui.operations.panel.singleUser.setBusiness.SetVoiceBusinessPanel;
import com.ixsarex.shlr.acc.ui.operations.panel.supplement.SupplementsPanel;
import com.ixsarex.shlr.acc.ui.util.BusinessType;
import com.ixsarex.shlr.acc.ui.util.UserState;
import com.ixsarex.shlr.acc.util.AccUtil;
import com.ixsarex.shlr.acc.util.ComponentsCheckTool;
import com.ixsarex.shlr.acc.util.ResTools;
import com.ixsarex.shlr.acc.util.UnsignedNumberConvert;
import com.ixsarex.shlr.acc.util.UserInfo;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.compositeType.CommonEntity;
import com.ixsarex.shlr.acc.wrap.msg.BusinessMsgProcess;
import com.ixsarex.shlr.acc.wrap.msg.MsgProcess;
import com.ixsarex.shlr.datastructs.CommandHead;
import com.ixsarex.shlr.datastructs.XmlData;
import com.ixsarex.shlr.extendpoints.IHandleMessage;
import com.ixsarex.shlr.model.TelNoCache;
import com.ixsarex.shlr.util.FrameUtils;
import com.ixsarex.shlr.util.MyMessageDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.dom4j.Element;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.eclipse.ui.progress.UIJob;

/***
 * @ClassName: SingleUserOperPanel
 * @Description: <B>单号操作界面</B>
 */
public class SingleUserOperPanel extends Composite implements IHandleMessage {
	/**
	 * Built with a width of 8 in drawPanel. The UID query button refuses fewer than 8 characters,
	 * and this text is also the start value sent again when doQueryListAction refreshes the list
	 * after an operation.
	 */
	public HexNumberComposite text_head_uid = null; // 起始UID号码
	public HexNumberComposite text_head_pid = null; // 起始PID号码
	/**
	 * Takes up to 32 characters. Blank or whitespace-only text makes the phone query button do
	 * nothing.
	 */
	public NumberComposite text_head_telNo = null; // 起始电话号码文本框

	private Button button_query_uid = null; // 按UID查询按钮
	private Button button_query_pid = null; // 按PID查询按钮
	private Button button_query_telNo = null; // 按电话号码查询按钮
	private ToolBar toolBar; // 翻页工具条
	private ToolItem toolItem_pre;
	private ToolItem toolItem_next;
	protected TableViewer tableViewer = null; // TableView表格对象
	private Table table;


	/**
	 * Cleared by every doQueryListAction call, then set by dealResult to the id in the first row
	 * of the first non-empty page. PrevAction compares idFirst with it to stop paging back past
	 * the start. In PID mode a non-empty value also tells queryListAction to send a UID bound.
	 */
	private String id_origin_first = ""; // 输入语音号码ID的初始值
	

	/**
	 * Both come from the first and last rows of the latest non-empty page, read from the UID, PID
	 * or phone column according to queryType. PrevAction sends idFirst with DIR_PRE, and
	 * NextAction sends idLast with DIR_NEXT.
	 */
	private String idFirst; // 返回结果的第一个号码
	private String idLast; // 返回结果的最後一个号码
	private ToolBarManager toolBarManager;

	/**
	 * dealResult rebuilds this list in the same order as the table rows, so the table's selection
	 * index also indexes this list. The menu builder and several actions depend on that match.
	 */
	private List<UserInfo> userInfos = new ArrayList<UserInfo>(); /// 显示列表内容
	/**
	 * Set only by PID queries: the UIDs of the first and last rows, which queryListAction sends
	 * with the PID when paging back or forward.
	 */
	private String uidFirst;
	private String uidLast;
	/**
	 * Static, so every panel instance shares it. It holds the return code of the last dialog an
	 * action opened: 0 triggers a re-query and is then reset to -1.
	 */
	private static int querySwitch = -1;

	/**
	 * Switch keys used by checkInput, doQueryListAction, queryListAction and dealResult.
	 */
	final private static int QUERY_UID = 0;
	final private static int QUERY_PID = 1;
	final private static int QUERY_TELNO = 2;
	
    /**
     * Static and shared by every instance. Paging and the refresh after an operation reuse the
     * last type chosen, so a query in one panel changes what another panel's paging sends.
     */
    private static int queryType = QUERY_UID; /*查询类型*/
    
    /**
     * Sent as the IndexType byte of the request. DIR_FIRST starts a new query, and DIR_NEXT and
     * DIR_PRE page from an edge id of the current page.
     */
    private static final byte DIR_NEXT = 0x00;
    private static final byte DIR_PRE = 0x01;
    private static final byte DIR_FIRST = 0x02;
	
	/**
	 * 构造程序
	 * 
	 * @param parent
	 * @param style
	 * @wbp.parser.constructor
	 */
	public SingleUserOperPanel(Composite parent, int style) {
		// The order matters: drawPanel creates the buttons, toolbar and table that setControls
		// then wires up and reads.
		super(parent, style);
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
		drawPanel(style);
		setControls();
		// Pressing Enter in the shell then fires the UID query.
		if (button_query_uid != null) {
			getShell().setDefaultButton(button_query_uid);// 默认回车按钮：按UID查询
		}

		
	}

	/**
	 * Puts a query group at the top, holding three label, text and query-button triples. Below it
	 * goes a list area with the paging toolbar and a multi-select, full-row table viewer.
	 */
	private void drawPanel(int style) {
		Composite composite = new Composite(SingleUserOperPanel.this, SWT.NONE);
		GridLayout gridLayout6 = new GridLayout();
		gridLayout6.verticalSpacing = 0;
		gridLayout6.marginWidth = 0;
		gridLayout6.marginHeight = 0;
		gridLayout6.horizontalSpacing = 9;
		composite.setLayout(gridLayout6);
		composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		Group group = new Group(composite, SWT.NONE);
		GridLayout gridLayout10 = new GridLayout();
		gridLayout10.verticalSpacing = 9;
		gridLayout10.marginWidth = 0;
		gridLayout10.marginTop = 5;
		gridLayout10.marginRight = 9;
		gridLayout10.marginLeft = 9;
		gridLayout10.marginHeight = 0;
		gridLayout10.marginBottom = 9;
		gridLayout10.horizontalSpacing = 9;
		group.setLayout(gridLayout10);
		group.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
		group.setText(ResTools.getString("GROUP_TITLE_QUERY"));
		Composite composite_query = new Composite(group, SWT.NONE);
		GridLayout gridLayout7 = new GridLayout();
		gridLayout7.verticalSpacing = 9;
		gridLayout7.marginWidth = 0;
		gridLayout7.marginHeight = 0;
		gridLayout7.horizontalSpacing = 9;
		// Nine columns hold the three label-text-button triples (3 × 3 = 9 cells), which keeps all
		// three searches on one row.
		gridLayout7.numColumns = 9;
		composite_query.setLayout(gridLayout7);
		composite_query.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));

		Label label_begin_uid = new Label(composite_query, SWT.NONE);
		label_begin_uid.setText(ResTools.getString("LABLE_BEGIN_UID"));
		text_head_uid = new HexNumberComposite(composite_query, SWT.BORDER, 8);
		GridData gd_text_head_uid = new GridData(SWT.FILL, GridData.CENTER, false, false);
		gd_text_head_uid.widthHint = 80;
		text_head_uid.setLayoutData(gd_text_head_uid);
		text_head_uid.getControlText().setTextLimit(8);
		// The second setText overrides the first, so the UID field starts as 00000000. The phone
		// field below keeps Constant.BEGIN.
		text_head_uid.setText(Constant.BEGIN);
		text_head_uid.setText("00000000");
		button_query_uid = new Button(composite_query, SWT.FLAT);
		button_query_uid.setLayoutData(new GridData(40, 21));
		button_query_uid.setText(ResTools.getString("BUTTON_QUERY"));

		Label labelBeginPid = new Label(composite_query, SWT.NONE);
		labelBeginPid.setText(ResTools.getString("LABLE_BEGIN_PID"));
		text_head_pid = new HexNumberComposite(composite_query, SWT.BORDER, 8);
		GridData gd_text_head_pid = new GridData(SWT.FILL, GridData.CENTER, false, false);
		gd_text_head_pid.widthHint = 80;
		text_head_pid.setLayoutData(gd_text_head_pid);
		text_head_pid.getControlText().setTextLimit(8);
		text_head_pid.setText(Constant.BEGIN);
		text_head_pid.setText("00000000");
		button_query_pid = new Button(composite_query, SWT.FLAT);
		button_query_pid.setLayoutData(new GridData(40, 21));
		button_query_pid.setText(ResTools.getString("BUTTON_QUERY"));

		Label label_begin_telNo = new Label(composite_query, SWT.NONE);
		label_begin_telNo.setLayoutData(new GridData());
		label_begin_telNo.setText(ResTools.getString("LABLE_BEGIN_TELNO"));
		text_head_telNo = new NumberComposite(composite_query, SWT.BORDER, 32);
		GridData gridData_text_head_telNo = new GridData(SWT.FILL, GridData.CENTER, true, false);
		gridData_text_head_telNo.widthHint = 100;
		text_head_telNo.setLayoutData(gridData_text_head_telNo);
		text_head_telNo.getControlText().setTextLimit(32);
		text_head_telNo.setText(Constant.BEGIN);
		button_query_telNo = new Button(composite_query, SWT.FLAT);
		button_query_telNo.setLayoutData(new GridData(40, 21));
		button_query_telNo.setText(ResTools.getString("BUTTON_QUERY"));

		Composite composite_list = new Composite(composite, SWT.NONE);
		composite_list.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		GridLayout gridLayout_list = new GridLayout();
		gridLayout_list.verticalSpacing = 4;
		gridLayout_list.marginWidth = 0;
		gridLayout_list.marginHeight = 0;
		gridLayout_list.horizontalSpacing = 9;
		composite_list.setLayout(gridLayout_list);

		Composite composite_toolbar = new Composite(composite_list, SWT.NONE);
		composite_toolbar.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
		GridLayout gridLayout = new GridLayout();
		gridLayout.verticalSpacing = 9;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.horizontalSpacing = 9;
		composite_toolbar.setLayout(gridLayout);

		toolBar = new ToolBar(composite_toolbar, SWT.FLAT);
		toolBar.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));

		// Both paging items start disabled. They are enabled only after a query is sent.
		toolItem_pre = new ToolItem(toolBar, SWT.PUSH);
		toolItem_pre.setToolTipText(ResTools.getString("previous_page_tooltip"));
		toolItem_pre.setEnabled(false);

		toolItem_next = new ToolItem(toolBar, SWT.PUSH);
		toolItem_next.setToolTipText(ResTools.getString("next_page_tooltip"));
		toolItem_next.setEnabled(false);
		// 1.创建TableViewer
		tableViewer = new TableViewer(composite_list, SWT.FULL_SELECTION | SWT.MULTI | SWT.BORDER);
		tableViewer.setContentProvider(new TableViewerContentProvider()); // 创建内容提供者
		tableViewer.setLabelProvider(new TableViewLabelProvider()); // 创建标签提供者

		table = tableViewer.getTable(); // 获取Table
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		tableViewer.setUseHashlookup(true);
		table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

	}

	/**
	 * Must run after drawPanel. It builds the columns from the table XML, installs the paging
	 * actions and the context menu, and attaches the button, menu-detect and double-click
	 * listeners.
	 */
	public void setControls() {
		XmlData xmlData = new XmlData();
		xmlData.setPath(FrameUtils.tableXml);
		xmlData.setTag("col");
		// Columns must exist before rows arrive, because the label provider maps each array
		// position to a column index.
		creatTableTitle(xmlData);
		toolBarManager = new ToolBarManager(toolBar);
		fillActionToolBars(toolBarManager);
		// Re-read from the toolbar after the manager has filled it, so later enable calls act on
		// the toolbar's current first two items.
		toolItem_pre = toolBar.getItem(0);
		toolItem_next = toolBar.getItem(1);
		fillContextMenu(table);
		button_query_uid.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Example: "1A2B" has length 4, so the warning is shown, focus returns to the
				// field and nothing is sent. An 8-character value is checked by check_uid here and
				// again by checkInput inside doQueryListAction.
				if(text_head_uid.getText().length()<8){
					MyMessageDialog.openWarning(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
						ResTools.getString("box_prompt_title"), ResTools.getString("msgbox_length_uid"));                               
					text_head_uid.getControlText().setFocus();
					return;
				}
				// The paging buttons are enabled once doQueryListAction has sent the query.
				if (ComponentsCheckTool.check_uid(text_head_uid)) {
					doQueryListAction(QUERY_UID);
					toolItem_pre.setEnabled(true);
					toolItem_next.setEnabled(true);
				}
			}
		});
		
		button_query_pid.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if(text_head_pid.getText().length()<8){
					MyMessageDialog.openWarning(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
						ResTools.getString("box_prompt_title"), ResTools.getString("msgbox_length_pid"));                               
					text_head_pid.getControlText().setFocus();
					return;
				}
				// Same pattern as the UID button: a length check first, then check_pid, then the
				// query.
				if (ComponentsCheckTool.check_pid(text_head_pid)) {
					doQueryListAction(QUERY_PID);
					toolItem_pre.setEnabled(true);
					toolItem_next.setEnabled(true);
				}
			}
		});
		
		button_query_telNo.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Blank input is ignored without a message. Any other text is validated by
				// check_telNo inside doQueryListAction.
				if (text_head_telNo.getText() == null || "".equals(text_head_telNo.getText().trim())){
					return;
				}
				doQueryListAction(QUERY_TELNO);
				toolItem_pre.setEnabled(true);
				toolItem_next.setEnabled(true);
					
			}
		});

		// The menu is rebuilt on every right-click, so the enabled entries always match the row
		// selected at that moment.
		table.addListener(SWT.MenuDetect, new Listener() {
			public void handleEvent(Event e) {
				fillContextMenu(table);
			}
		});

		table.addMouseListener(new MouseAdapter() {
			public void mouseDoubleClick(MouseEvent e) {
				// Opens the contract-modification dialog for the selected row, the same as
				// SingleUserSetAction. It runs without the state and business-type checks that
				// decide whether that menu entry is enabled.
				querySwitch = openSingleUserSetDialog();
				if (querySwitch == 0) {
					querySwitch = -1;
					doQueryListAction(queryType);
				}
			}
		});
	}

	/**
	 * Each col element supplies a weight, used as the column width in pixels, and a name, used as
	 * a resource key for the header. A missing or non-numeric weight throws inside the loop: the
	 * stack trace is printed, columns already added stay, and the remaining ones are skipped.
	 */
	public void creatTableTitle(XmlData xmlData) {
		try {
			/** 创建标题头 */
			List<?> list = FrameUtils.readXMLFile(xmlData);
			for (int i = 0; i < list.size(); i++) {
				Element e = (Element) list.get(i);
				String weight = e.attributeValue("weight");
				String name = ResTools.getString(e.attributeValue("name"));
				// 表格标题栏
				TableColumn newColumnTableColumn = new TableColumn(table, SWT.NONE);
				newColumnTableColumn.setWidth(Integer.parseInt(weight));
				newColumnTableColumn.setText(name);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * 验证用户输入是否正确
	 * 
	 * @return true 成功，false 失败
	 */
	private boolean checkInput() {
		// Reads the static queryType, so doQueryListAction must set it first. An unknown type
		// passes without a check.
		switch (queryType) {
		case QUERY_UID:
			if (!ComponentsCheckTool.check_uid(text_head_uid)) {
				return false;
			}
			break;

		case QUERY_PID:
			if (!ComponentsCheckTool.check_pid(text_head_pid)) {
				return false;
			}
			break;
		case QUERY_TELNO:
			if (!ComponentsCheckTool.check_telNo(text_head_telNo)) {
				return false;
			}
			break;

		default:
			break;
		}
		return true;
	}
	
	/**
	 * 进行查询
	 * @param currentQueryType 当前查询类型。对应QUERY_UID、QUERY_PID、QUERY_TELNO等常量 
	 */
	public void doQueryListAction(int currentQueryType) {
		// Clearing it makes dealResult record the first id of the new result as the start of
		// paging.
		id_origin_first="";
		// Set before checkInput and queryListAction because both switch on this field.
		queryType= currentQueryType;
		if (checkInput()) {
			switch (queryType) {
			case QUERY_UID:
				// Every new query starts from the trimmed field text with DIR_FIRST.
				queryListAction(text_head_uid.getText().trim(), DIR_FIRST);
				break;
			case QUERY_PID:
				queryListAction(text_head_pid.getText().trim(), DIR_FIRST);
				break;
			case QUERY_TELNO:
				queryListAction(text_head_telNo.getText().trim(), DIR_FIRST);
				break;
			default:
				break;
			}
			toolItem_pre.setEnabled(true);
			toolItem_next.setEnabled(true);
		}
	}

	/**
	 * Called with DIR_FIRST by doQueryListAction and with DIR_PRE or DIR_NEXT by the paging
	 * actions. It sends the request on the caller's thread and processes the reply before
	 * returning.
	 */
	protected void queryListAction(String idValue, int direct) {
		CommonEntity commonEntity = new CommonEntity();
		switch (queryType) {
		case QUERY_UID:
			commonEntity.setValue(CommonEntity.UID, idValue);
			break;
		case QUERY_PID:
			// While paging by PID, the request also carries the UID of the row at the page edge:
			// uidLast for the next page and uidFirst for the previous one. A fresh query, whose
			// id_origin_first was just cleared, sends 00000000 instead.
			if (!"".equals(id_origin_first)) {
				if(direct == DIR_NEXT){
					commonEntity.setValue(CommonEntity.UID, uidLast);
				}
				else if(direct == DIR_PRE){
					commonEntity.setValue(CommonEntity.UID, uidFirst);
				}
				
			} else {
				commonEntity.setValue(CommonEntity.UID, "00000000");
			}
			commonEntity.setValue(CommonEntity.PID, idValue);

			break;
		case QUERY_TELNO:
			commonEntity.setValue(CommonEntity.TELNO, idValue);
			break;
		default:
			break;
		}
		// The direction goes out as one byte: 0 for next, 1 for previous, 2 for first.
		commonEntity.setValue(CommonEntity.IndexType, Byte.valueOf((byte) direct));
		try {
			// The reply bytes come straight back from this call and go to dealResult. If the call
			// throws, its message is shown in an error dialog and the table keeps its old rows.
			byte[] result = BusinessMsgProcess.sendSyncCommand(MsgProcess.MESSAGE_TYPE_REQUEST_BUSSINESS, MsgProcess.OPERATION_OBJECT_CLASS.e_SingleUser,
					MsgProcess.OPERATION_TYPE_QUERY_LIST, commonEntity, this);
			dealResult(result);
		} catch (Exception e) {
			AccUtil.showErroDialog(e.getMessage());
			e.printStackTrace();
		}

		// All three query buttons are re-enabled after either outcome.
		button_query_uid.setEnabled(true);
		button_query_pid.setEnabled(true);
		button_query_telNo.setEnabled(true);

	}

	/**
	 * Also stores the selection in the index field. With no selection the index is -1, so INFO4 is
	 * shown and -1 is returned without opening a dialog. The UID, business type and phone number
	 * come from userInfos, not from the table text.
	 */
	private int openSingleUserSetDialog() {
		CommonEntity commonEntity = new CommonEntity();
		index = table.getSelectionIndex();
		UserInfo acUserInfo = index >= 0 ? userInfos.get(index) : null;
		if (acUserInfo == null) {
			AccUtil.showWarnningDialog(ResTools.getString("INFO4"));
			return -1;
		}

		commonEntity.setValue(CommonEntity.UID, acUserInfo.getuid());
		commonEntity.setValue(CommonEntity.VoSerOrDataType, acUserInfo.getVoSerOrDataType());
		commonEntity.setValue(CommonEntity.TELNO, acUserInfo.gettelNo());
		HashMap<String, Object> paras = new HashMap<String, Object>();
		paras.put("commonEntity", commonEntity);

		DialogParameterEntity dialogParameterEntity = new DialogParameterEntity();
		dialogParameterEntity.dialogTitle = ResTools.getString("MODIFY_BUSINESS_CONTRACT_INFO");
		dialogParameterEntity.buttonOkName = ResTools.getString("BUTTON_MODIFY");
		dialogParameterEntity.mainPanelClassName = ModifyBusinessPanel.class.getName();
		PublicDialog dialog = new PublicDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
				dialogParameterEntity, paras);
		// The caller stores this return value in querySwitch, and 0 makes it rerun the query.
		return dialog.open();
	}

	/**
	 * 初始化ToolBar动作.
	 * 
	 * @param actionBarManager
	 */
	public void fillActionToolBars(ToolBarManager actionBarManager) {
		// The add order fixes item positions: setControls reads toolbar item 0 as previous and
		// item 1 as next.
		Action preAction = new PrevAction();
		Action nextAction = new NextAction();
		nextAction.setId("nextPage");
		actionBarManager.add(createActionContributionItem(preAction));
		actionBarManager.add(createActionContributionItem(nextAction));
		actionBarManager.update(true);
	}

	ActionContributionItem createActionContributionItem(IAction action) {
		ActionContributionItem aci = new ActionContributionItem(action);
		// Forces the action's text onto the tool item even though a hover image is also set.
		aci.setMode(ActionContributionItem.MODE_FORCE_TEXT);
		return aci;
	}

	/**
	 * 进行前页查询动作
	 * 
	 * 
	 */
	private class PrevAction extends Action {
		public PrevAction() {
			setHoverImageDescriptor(FrameUtils.getImageDesc("prev.gif"));
			setText(ResTools.getString("previous_page"));
			setToolTipText(ResTools.getString("previous_page_tooltip"));
		}

		/**
		 * Does nothing when no page has been loaded, or when the current page starts at
		 * id_origin_first, which is the first page of this query. Example: if the first page began
		 * at 00000010, after one Next idFirst is 00000020 and Prev sends 00000020 with DIR_PRE.
		 * Back on the first page, idFirst equals the origin again and Prev stops.
		 */
		public void run() {
			if (idFirst != null && !"".equals(idFirst) && !idFirst.equals(id_origin_first)) {
				queryListAction(idFirst, DIR_PRE);
			}
		}
	}

	/**
	 * 进行后页查询动作
	 * 
	 */
	private class NextAction extends Action {
		public NextAction() {
			setHoverImageDescriptor(FrameUtils.getImageDesc("next.gif"));
			setText(ResTools.getString("next_page"));
			setToolTipText(ResTools.getString("next_page_tooltip"));
		}

		public void run() {
			// Pages forward only when the table holds exactly Constant.pageSize rows. A shorter
			// page sends nothing, so a partly filled page acts as the end of the list.
			if (idLast != null && !"".equals(idLast)) {
				int itemCount = table.getItems().length;
				if (itemCount == Constant.pageSize) {
					queryListAction(idLast, DIR_NEXT);
				}
			}
		}
	}

	/***************************************************************************
	 * 填充菜单
	 * 
	 */
	public void fillContextMenu(Table table) {
		MenuManager menuManager = new MenuManager();
		menuManager = createACLPopup();
		// The new menu is attached before the old one is disposed, so the table never points at a
		// disposed menu.
		Menu oldMenu = table.getMenu();
		Menu menu = menuManager.createContextMenu(table);
		table.setMenu(menu);
		if (oldMenu != null && !oldMenu.isDisposed()) {
			oldMenu.dispose();
		}
	}

	/***************************************************************************
	 * 初始化菜单
	 * 
	 * @return MenuManager
	 */
	public MenuManager createACLPopup() {
		// With no selected row this returns an empty manager, so right-clicking an empty table
		// shows an empty menu. With a row selected, all fourteen actions are added every time,
		// disabled by default, and only the ones the row's state allows are enabled.
		MenuManager menu = new MenuManager();

		int index = table.getSelectionIndex();
		if (index >= 0) {
			DeleteUidAction deleteUidAction = new DeleteUidAction();
			SingleUserAccountAction singleUserAccountAction = new SingleUserAccountAction();
			DestroyUserAction destroyUserAction = new DestroyUserAction();
			StopMachineAction stopMachineAction = new StopMachineAction();
			RecoverMachineAction recoverMachineAction = new RecoverMachineAction();

			VoiceBusinessSetAction voiceBusinessSetAction = new VoiceBusinessSetAction();
			VoiceBusinessCancelAction voiceBusinessCancelAction = new VoiceBusinessCancelAction();
			DataBusinessSetAction dataBusinessSetAction = new DataBusinessSetAction();
			DataBusinessCancelAction dataBusinessCancelAction = new DataBusinessCancelAction();

			StartDbsAction startDbsAction = new StartDbsAction();
			StopDbsAction stopDbsAction = new StopDbsAction();

			SingleUserSetAction singleUserSetAction = new SingleUserSetAction();
			SetSupplementAtributeAction setSupplementAtributeAction = new SetSupplementAtributeAction();

			ChargeParaChangeAction chargeParaChangeAction = new ChargeParaChangeAction();
			// 设置有效性
			deleteUidAction.setEnabled(false);

			singleUserAccountAction.setEnabled(false);

			destroyUserAction.setEnabled(false);
			stopMachineAction.setEnabled(false);
			recoverMachineAction.setEnabled(false);
			voiceBusinessSetAction.setEnabled(false);
			voiceBusinessCancelAction.setEnabled(false);
			dataBusinessSetAction.setEnabled(false);
			dataBusinessCancelAction.setEnabled(false);
			singleUserSetAction.setEnabled(false);
			setSupplementAtributeAction.setEnabled(false);

			startDbsAction.setEnabled(false);
			stopDbsAction.setEnabled(false);

			chargeParaChangeAction.setEnabled(false);

			// The row is looked up through the table selection index, which relies on userInfos
			// matching the table row order.
			UserInfo userInfo = userInfos.get(index);
			byte terminalState = userInfo.getterminalState();
			UserState userState = new UserState(terminalState);

			String voSerOrDataType = userInfo.getVoSerOrDataType();
			BusinessType businessType = new BusinessType(voSerOrDataType);

			// Destroyed and fired-closed rows allow only delete-UID and account. Open rows get the
			// business operations. A row in any other state allows only destroy and stop machine.
			if (userState.isDestory()) {
				deleteUidAction.setEnabled(true);
				singleUserAccountAction.setEnabled(true);
			} else if (userState.isOpen()) {
				/* 收费参数更改 */
				chargeParaChangeAction.setEnabled(true);
				/* 停机恢复 */
				if (userState.isStopMachine()) {
					// Exactly one of recover and stop is enabled, depending on whether the row is
					// already stopped.
					recoverMachineAction.setEnabled(true);
				} else {
					stopMachineAction.setEnabled(true);
				}
				/* 如果不是数据、语音和数据组，可以"销号" */
				if (businessType.isData() || businessType.isVoice() || businessType.isDataTeam()) {

				} else {
					// Destroy is offered to an open row only when none of the data, voice and
					// data-team flags is set.
					destroyUserAction.setEnabled(true);
				}

				if (businessType.isData() || businessType.isVoice() || businessType.isDataTeam()) {
					singleUserSetAction.setEnabled(true);
				}

				// Each business kind offers either set or cancel, never both. The
				// supplementary-attribute entry appears only when voice is active.
				if (businessType.isVoice()) {
					voiceBusinessCancelAction.setEnabled(true);
					setSupplementAtributeAction.setEnabled(true);
				} else {
					voiceBusinessSetAction.setEnabled(true);
				}

				if (businessType.isData()) {
					dataBusinessCancelAction.setEnabled(true);
				} else {
					dataBusinessSetAction.setEnabled(true);
				}

				// Example: an open, unstopped row whose BusinessType reports only isVoice enables
				// charge parameters, stop, contract info, cancel voice, supplements, set data and
				// start data team. Destroy, recover, set voice, cancel data and cancel data team
				// stay disabled.
				if (businessType.isDataTeam()) {
					stopDbsAction.setEnabled(true);
				} else {
					startDbsAction.setEnabled(true);
				}
			} else if (userState.isFiredClose()) {
				deleteUidAction.setEnabled(true);
				singleUserAccountAction.setEnabled(true);
			} else {
				destroyUserAction.setEnabled(true);
				stopMachineAction.setEnabled(true);
			}

			// The order is fixed. The separator divides the lifecycle entries from the business
			// entries.
			menu.add(singleUserAccountAction);
			menu.add(destroyUserAction);
			menu.add(deleteUidAction);
			menu.add(stopMachineAction);
			menu.add(recoverMachineAction);
			menu.add(new Separator());
			menu.add(voiceBusinessSetAction);
			menu.add(voiceBusinessCancelAction);
			menu.add(dataBusinessSetAction);
			menu.add(dataBusinessCancelAction);
			menu.add(startDbsAction);
			menu.add(stopDbsAction);
			menu.add(singleUserSetAction);
			menu.add(setSupplementAtributeAction);
			menu.add(chargeParaChangeAction);
		}
		return menu;
	}

	/**
	 * Each menu action below follows one pattern. run calls a dialog helper and stores its return
	 * in querySwitch. On 0 it resets querySwitch and calls doQueryListAction, which restarts from
	 * the first page of the query field's current text, not from the page on screen.
	 */
	private class SingleUserAccountAction extends Action {

		public String ID = "SingleUserAccountAction";

		public SingleUserAccountAction() {
			this.setId(ID);
			this.setText(ResTools.getString("ACTION_ACCOUNTS"));
			this.setToolTipText(ResTools.getString("ACTION_ACCOUNTS_TOOLTIP"));
			this.setImageDescriptor(AbstractUIPlugin.imageDescriptorFromPlugin(FrameUtils.pluginId, "/icons/open.gif"));
		}

		public void run() {
			querySwitch = action_SingleUserAccount(null);
			if (querySwitch == 0) {
				querySwitch = -1;
				doQueryListAction(queryType);
			}
		}

		public void dispose() {
		}

	}

	private class DestroyUserAction extends Action {

		public String ID = "destroyUserAction";

		public DestroyUserAction() {
			this.setId(ID);
			this.setText(ResTools.getString("ACTION_UNACOUNT"));
			this.setToolTipText(ResTools.getString("ACTION_UNACOUNT_TOOLTIP"));
			this.setImageDescriptor(AbstractUIPlugin.imageDescriptorFromPlugin(FrameUtils.pluginId, "/icons/delete.gif"));
		}

		public void run() {
			querySwitch = action_delete(null);
			if (querySwitch == 0) {
				querySwitch = -1;
				doQueryListAction(queryType);
			}

		}

		public void dispose() {
		}

	}

	private class StopMachineAction extends Action {

		public String ID = "stopMachineAction";

		public StopMachineAction() {
			this.setId(ID);
			this.setText(ResTools.getString("node_singleUserManage_stopMachine"));
			this.setToolTipText(ResTools.getString("node_singleUserManage_stopMachine_tooltip"));
			this.setImageDescriptor(AbstractUIPlugin.imageDescriptorFromPlugin(FrameUtils.pluginId, "/icons/delete.gif"));
		}

		public void run() {
			querySwitch = action_stopMachine(null);
			if (querySwitch == 0) {
				querySwitch = -1;
				doQueryListAction(queryType);
			}

		}

		public void dispose() {
		}

	}

	private class RecoverMachineAction extends Action {

		public String ID = "recoverMachineAction";

		public RecoverMachineAction() {
			this.setId(ID);
			this.setText(ResTools.getString("node_singleUserManage_recoverMachine"));
			this.setToolTipText(ResTools.getString("node_singleUserManage_recoverMachine_tooltip"));
			this.setImageDescriptor(AbstractUIPlugin.imageDescriptorFromPlugin(FrameUtils.pluginId, "/icons/delete.gif"));
		}

		public void run() {
			querySwitch = action_recoverMachine(null);
			if (querySwitch == 0) {
				querySwitch = -1;
				doQueryListAction(queryType);
			}

		}

		public void dispose() {
		}

	}

	private class VoiceBusinessSetAction extends Action {

		public String ID = "VoiceBusinessSetAction";

		public VoiceBusinessSetAction() {
			this.setId(ID);
			this.setText(ResTools.getString("ACTION_OPEN_VOICE"));
			this.setToolTipText(ResTools.getString("ACTION_OPEN_VOICE_TOOLTIP"));
			this.setImageDescriptor(AbstractUIPlugin.imageDescriptorFromPlugin(FrameUtils.pluginId, "/icons/add.gif"));
		}

		public void run() {
			querySwitch = action_SetVoiceBusiness(null);
			if (querySwitch == 0) {
				querySwitch = -1;
				doQueryListAction(queryType);
			}
		}

		public void dispose() {
		}

	}

	private class StartDbsAction extends Action {

		public String ID = "StartDbsAction";

		public StartDbsAction() {
			this.setId(ID);
			this.setText(ResTools.getString("ACTION_OPEN_DATA_TEAM"));
			this.setToolTipText(ResTools.getString("ACTION_OPEN_DATA_TEAM_TOOLTIP"));
			this.setImageDescriptor(AbstractUIPlugin.imageDescriptorFromPlugin(FrameUtils.pluginId, "/icons/add.gif"));
		}

		public void run() {
			querySwitch = action_StartDbs(null);
			if (querySwitch == 0) {
				querySwitch = -1;
				doQueryListAction(queryType);
			}
		}

		public void dispose() {
		}

	}

	private class StopDbsAction extends Action {

		public String ID = "StopDbsAction";

		public StopDbsAction() {
			this.setId(ID);
			this.setText(ResTools.getString("ACTION_CANCEL_DATA_TEAM"));
			this.setToolTipText(ResTools.getString("ACTION_CANCEL_DATA_TEAM_TOOLTIP"));
			this.setImageDescriptor(AbstractUIPlugin.imageDescriptorFromPlugin(FrameUtils.pluginId, "/icons/remove.gif"));
		}

		public void run() {
			querySwitch = action_StopDbs(null);
			if (querySwitch == 0) {
				querySwitch = -1;
				doQueryListAction(queryType);
			}
		}

		public void dispose() {
		}

	}

	private class DataBusinessSetAction extends Action {

		public String ID = "DataBusinessSetAction";

		public DataBusinessSetAction() {
			this.setId(ID);
			this.setText(ResTools.getString("ACTION_OPEN_DATA"));
			this.setToolTipText(ResTools.getString("ACTION_OPEN_DATA_TOOLTIP"));
			this.setImageDescriptor(AbstractUIPlugin.imageDescriptorFromPlugin(FrameUtils.pluginId, "/icons/add.gif"));
		}

		public void run() {
			querySwitch = action_SetDataBusiness(null);
			if (querySwitch == 0) {
				querySwitch = -1;
				doQueryListAction(queryType);
			}
		}

		public void dispose() {
		}

	}

	private class VoiceBusinessCancelAction extends Action {

		public String ID = "VoiceBusinessCancelAction";

		public VoiceBusinessCancelAction() {
			this.setId(ID);
			this.setText(ResTools.getString("ACTION_CANCEL_VOICE"));
			this.setToolTipText(ResTools.getString("ACTION_CANCEL_VOICE_TOOLTIP"));
			this.setImageDescriptor(AbstractUIPlugin.imageDescriptorFromPlugin(FrameUtils.pluginId, "/icons/remove.gif"));
		}

		public void run() {
			querySwitch = action_CancelVoiceBusiness(null);
			if (querySwitch == 0) {
				querySwitch = -1;
				doQueryListAction(queryType);
			}
		}

		public void dispose() {
		}

	}

	private class DataBusinessCancelAction extends Action {

		public String ID = "DataBusinessCancelAction";

		public DataBusinessCancelAction() {
			this.setId(ID);
			this.setText(ResTools.getString("ACTION_CANCEL_DATA"));
			this.setToolTipText(ResTools.getString("ACTION_CANCEL_DATA_TOOLTIP"));
			this.setImageDescriptor(AbstractUIPlugin.imageDescriptorFromPlugin(FrameUtils.pluginId, "/icons/remove.gif"));
		}

		public void run() {
			querySwitch = action_CancelDataBusiness(null);
			if (querySwitch == 0) {
				querySwitch = -1;
				doQueryListAction(queryType);
			}
		}

		public void dispose() {
		}

	}

	private class DeleteUidAction extends Action {

		public String ID = "deleteUidAction";

		public DeleteUidAction() {
			this.setId(ID);
			this.setText(ResTools.getString("ACTION_DESTROY_BURN"));
			this.setToolTipText(ResTools.getString("ACTION_DESTROY_BURN_TOOLTIP"));
			this.setImageDescriptor(AbstractUIPlugin.imageDescriptorFromPlugin(FrameUtils.pluginId, "/icons/delete_ne.gif"));
		}

		public void run() {
			querySwitch = action_DeleteUid(null);
			if (querySwitch == 0) {
				querySwitch = -1;
				doQueryListAction(queryType);
			}
		}

		public void dispose() {
		}

	}

	private class SetSupplementAtributeAction extends Action {

		public String ID = "SetSupplementAtributeAction";

		public SetSupplementAtributeAction() {
			this.setId(ID);
			this.setText(ResTools.getString("ACTION_SET_SUPPLEMENTS_ATTRIBUTS"));
			this.setToolTipText(ResTools.getString("ACTION_SET_SUPPLEMENTS_ATTRIBUTS_TOOLTIP"));
			this.setImageDescriptor(AbstractUIPlugin.imageDescriptorFromPlugin(FrameUtils.pluginId, "/icons/edit.gif"));
		}

		public void run() {
			querySwitch = action_SetSupplementAtribute(null);
			if (querySwitch == 0) {
				querySwitch = -1;
				doQueryListAction(queryType);
			}
		}

		public void dispose() {
		}

	}

	private class SingleUserSetAction extends Action {

		public String ID = "SetSupplementAtributeAction";

		public SingleUserSetAction() {
			this.setId(ID);
			this.setText(ResTools.getString("ACTION_MODIFY_CONTRACT_INFO"));
			this.setToolTipText(ResTools.getString("ACTION_MODIFY_CONTRACT_INFO_TOOLTIP"));
			this.setImageDescriptor(AbstractUIPlugin.imageDescriptorFromPlugin(FrameUtils.pluginId, "/icons/edit.gif"));
		}

		public void run() {
			querySwitch = openSingleUserSetDialog();
			if (querySwitch == 0) {
				querySwitch = -1;
				doQueryListAction(queryType);
			}
		}

		public void dispose() {
		}

	}

	// DestroyUserAction
	private int action_delete(SelectionEvent e) {
		CommonEntity commonEntity = new CommonEntity();
		DialogParameterEntity dialogParameterEntity = new DialogParameterEntity();
		dialogParameterEntity.dialogTitle = ResTools.getString("ACTION_UNACOUNT");
		dialogParameterEntity.mainPanelClassName = SingleUserWriteOffPanel.class.getName();

		int index = table.getSelectionIndex();
		if (index >= 0) {// 考虑为单选情况
			UserInfo userInfo = userInfos.get(index);
			if (userInfo.getterminalState() == 0 || userInfo.getterminalState() == 2) {
				AccUtil.showWarnningDialog(ResTools.getString("INFO1"));
				return -1;
			}
			boolean b = AccUtil.showComfirmDialog(ResTools.getString("INFO2"));
			if (b == false)
				return -1;

			// Reading the UID from the table text ties this path to the column order defined in
			// the table XML.
			if (table.getColumn(0).getText().trim().equalsIgnoreCase("UID")) {
				TableItem[] tItems = null;
				tItems = table.getSelection();
				if (tItems != null && tItems.length > 0) {
					String uid = tItems[0].getText(0);
					if (uid != null && uid != "") {
						uid = tItems[0].getText(0).trim();
					} else {
						return -1;
					}
					commonEntity.setValue(CommonEntity.UID, uid);
					HashMap<String, Object> paras = new HashMap<String, Object>();
					paras.put("commonEntity", commonEntity);
					PublicDialog dialog = new PublicDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow()
							.getShell(), dialogParameterEntity, paras);

					return dialog.open();
				} else {
					return -1;
				}
			} else {
				return -1;
			}
		} else {
			return -1;
		}
	}

	/**
	 * Same checks as action_delete, with the INFO7 warning and no confirmation step. It opens the
	 * machine-stop panel.
	 */
	private int action_stopMachine(SelectionEvent e) {
		CommonEntity commonEntity = new CommonEntity();
		DialogParameterEntity dialogParameterEntity = new DialogParameterEntity();
		dialogParameterEntity.dialogTitle = ResTools.getString("node_singleUserManage_stopMachine");
		dialogParameterEntity.mainPanelClassName = MachineStopPanel.class.getName();

		int index = table.getSelectionIndex();
		if (index >= 0) {// 考虑为单选情况
			UserInfo userInfo = userInfos.get(index);
			if (userInfo.getterminalState() == 0 || userInfo.getterminalState() == 2) {
				AccUtil.showWarnningDialog(ResTools.getString("INFO7"));
				return -1;
			}

			if (table.getColumn(0).getText().trim().equalsIgnoreCase("UID")) {
				TableItem[] tItems = null;
				tItems = table.getSelection();
				if (tItems != null && tItems.length > 0) {
					String uid = tItems[0].getText(0);
					if (uid != null && uid != "") {
						uid = tItems[0].getText(0).trim();
					} else {
						return -1;
					}
					commonEntity.setValue(CommonEntity.UID, uid);
					HashMap<String, Object> paras = new HashMap<String, Object>();
					paras.put("commonEntity", commonEntity);
					PublicDialog dialog = new PublicDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow()
							.getShell(), dialogParameterEntity, paras);

					return dialog.open();
				} else {
					return -1;
				}
			} else {
				return -1;
			}
		} else {
			return -1;
		}
	}

	/**
	 * Same checks as action_stopMachine, with the INFO8 warning. It opens the machine-recover
	 * panel.
	 */
	private int action_recoverMachine(SelectionEvent e) {
		CommonEntity commonEntity = new CommonEntity();
		DialogParameterEntity dialogParameterEntity = new DialogParameterEntity();
		dialogParameterEntity.dialogTitle = ResTools.getString("node_singleUserManage_recoverMachine");
		dialogParameterEntity.mainPanelClassName = MachineRecoverPanel.class.getName();

		int index = table.getSelectionIndex();
		if (index >= 0) {// 考虑为单选情况
			UserInfo userInfo = userInfos.get(index);
			if (userInfo.getterminalState() == 0 || userInfo.getterminalState() == 2) {
				AccUtil.showWarnningDialog(ResTools.getString("INFO8"));
				return -1;
			}

			if (table.getColumn(0).getText().trim().equalsIgnoreCase("UID")) {
				TableItem[] tItems = null;
				tItems = table.getSelection();
				if (tItems != null && tItems.length > 0) {
					String uid = tItems[0].getText(0);
					if (uid != null && uid != "") {
						uid = tItems[0].getText(0).trim();
					} else {
						return -1;
					}
					commonEntity.setValue(CommonEntity.UID, uid);
					HashMap<String, Object> paras = new HashMap<String, Object>();
					paras.put("commonEntity", commonEntity);
					PublicDialog dialog = new PublicDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow()
							.getShell(), dialogParameterEntity, paras);

					return dialog.open();
				} else {
					return -1;
				}
			} else {
				return -1;
			}
		} else {
			return -1;
		}
	}

	/**
	 * Indexes userInfos with the raw selection index and also stores it in the index field. Only
	 * the context menu calls this, and createACLPopup builds its actions only while a row is
	 * selected.
	 */
	private int action_SetVoiceBusiness(SelectionEvent e) {
		CommonEntity commonEntity = new CommonEntity();
		index = table.getSelectionIndex();
		UserInfo acUserInfo = userInfos.get(index);
		if (acUserInfo == null) {
			AccUtil.showWarnningDialog(ResTools.getString("INFO3"));
			return -1;
		}
		commonEntity.setValue(CommonEntity.UID, acUserInfo.getuid());
		commonEntity.setValue(CommonEntity.VoSerOrDataType, acUserInfo.getVoSerOrDataType());
		BusinessType actionBT = new BusinessType(acUserInfo.getVoSerOrDataType());
		// The phone number is passed only when the row already has a data-team business.
		if (actionBT.isDataTeam()) {
			commonEntity.setValue(CommonEntity.TELNO, acUserInfo.gettelNo());
		}
		HashMap<String, Object> paras = new HashMap<String, Object>();
		paras.put("commonEntity", commonEntity);

		DialogParameterEntity dialogParameterEntity = new DialogParameterEntity();
		dialogParameterEntity.dialogTitle = ResTools.getString("DLG_TITLE_VOICE_SET");
		dialogParameterEntity.buttonOkName = ResTools.getString("BUTTON_SET");
		dialogParameterEntity.mainPanelClassName = SetVoiceBusinessPanel.class.getName();
		PublicDialog dialog = new PublicDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
				dialogParameterEntity, paras);

		return dialog.open();
	}

	/**
	 * No state check here. The UID is the trimmed column 0 text of the first selected row, and an
	 * empty selection shows INFO3 and returns -1.
	 */
	private int action_SetDataBusiness(SelectionEvent e) {

		TableItem[] temp = table.getSelection();
		if (temp == null || temp.length == 0) {
			AccUtil.showWarnningDialog(ResTools.getString("INFO3"));
			return -1;
		} else {
			CommonEntity commonEntity = new CommonEntity();
			commonEntity.setValue(CommonEntity.UID, temp[0].getText(0).trim());
			HashMap<String, Object> paras = new HashMap<String, Object>();
			paras.put("commonEntity", commonEntity);

			DialogParameterEntity dialogParameterEntity = new DialogParameterEntity();
			dialogParameterEntity.dialogTitle = ResTools.getString("DLG_TITLE_DATA_SET");
			dialogParameterEntity.buttonOkName = ResTools.getString("BUTTON_SET");
			dialogParameterEntity.mainPanelClassName = SetDataBusinessPanel.class.getName();
			PublicDialog dialog = new PublicDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
					dialogParameterEntity, paras);

			return dialog.open();
		}
	}

	/**
	 * Same selection handling as action_SetDataBusiness, with INFO4 on an empty selection. It
	 * opens the voice-cancel panel.
	 */
	private int action_CancelVoiceBusiness(SelectionEvent e) {

		TableItem[] temp = table.getSelection();
		if (temp == null || temp.length == 0) {
			AccUtil.showWarnningDialog(ResTools.getString("INFO4"));
			return -1;
		} else {
			CommonEntity commonEntity = new CommonEntity();
			commonEntity.setValue(CommonEntity.UID, temp[0].getText(0).trim());
			HashMap<String, Object> paras = new HashMap<String, Object>();
			paras.put("commonEntity", commonEntity);

			DialogParameterEntity dialogParameterEntity = new DialogParameterEntity();
			dialogParameterEntity.dialogTitle = ResTools.getString("ACTION_CANCEL_VOICE");
			dialogParameterEntity.mainPanelClassName = CancelVoiceBussinessPanel.class.getName();
			PublicDialog dialog = new PublicDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
					dialogParameterEntity, paras);

			return dialog.open();
		}
	}

	/**
	 * Same selection handling, opening the data-cancel panel.
	 */
	private int action_CancelDataBusiness(SelectionEvent e) {

		TableItem[] temp = table.getSelection();
		if (temp == null || temp.length == 0) {
			AccUtil.showWarnningDialog(ResTools.getString("INFO4"));
			return -1;
		} else {
			CommonEntity commonEntity = new CommonEntity();
			commonEntity.setValue(CommonEntity.UID, temp[0].getText(0).trim());
			HashMap<String, Object> paras = new HashMap<String, Object>();
			paras.put("commonEntity", commonEntity);

			DialogParameterEntity dialogParameterEntity = new DialogParameterEntity();
			dialogParameterEntity.dialogTitle = ResTools.getString("ACTION_CANCEL_DATA");
			dialogParameterEntity.mainPanelClassName = CancelDataBussinessPanel.class.getName();
			PublicDialog dialog = new PublicDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
					dialogParameterEntity, paras);

			return dialog.open();
		}
	}

	// action_StartDbs
	private int action_StartDbs(SelectionEvent e) {

		// The phone number of a voice row is placed in the TelNoCache singleton while the dialog
		// is built and opened. The finally block clears the cache on every exit, including an
		// exception.
		CommonEntity commonEntity = new CommonEntity();
		index = table.getSelectionIndex();
		UserInfo acUserInfo = userInfos.get(index);
		if (acUserInfo == null) {
			AccUtil.showWarnningDialog(ResTools.getString("INFO4"));
			return -1;
		}
		commonEntity.setValue(CommonEntity.UID, acUserInfo.getuid());
		BusinessType actionBT = new BusinessType(acUserInfo.getVoSerOrDataType());
		if (actionBT.isVoice()) {
			TelNoCache.getInstance().setTelNo(acUserInfo.gettelNo());
		}
		try {

			commonEntity.setValue(CommonEntity.VoSerOrDataType, acUserInfo.getVoSerOrDataType());
			HashMap<String, Object> paras = new HashMap<String, Object>();
			paras.put("commonEntity", commonEntity);
			DialogParameterEntity dialogParameterEntity = new DialogParameterEntity();
			dialogParameterEntity.dialogTitle = ResTools.getString("ACTION_OPEN_DATA_TEAM");
			dialogParameterEntity.buttonOkName = ResTools.getString("BUTTON_SET");
			dialogParameterEntity.mainPanelClassName = DbsConfigPanel.class.getName();
			PublicDialog dialog = new PublicDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
					dialogParameterEntity, paras);

			return dialog.open();
		} finally {
			TelNoCache.getInstance().clearTelNo();
		}
		
	}
	
	// action_StopDbs
	private int action_StopDbs(SelectionEvent e) {

		// Same selection handling as the other cancel helpers, opening the data-team cancel panel.
		TableItem[] temp = table.getSelection();
		if (temp == null || temp.length == 0) {
			AccUtil.showWarnningDialog(ResTools.getString("INFO4"));
			return -1;
		} else {
			CommonEntity commonEntity = new CommonEntity();
			commonEntity.setValue(CommonEntity.UID, temp[0].getText(0).trim());
			HashMap<String, Object> paras = new HashMap<String, Object>();
			paras.put("commonEntity", commonEntity);

			DialogParameterEntity dialogParameterEntity = new DialogParameterEntity();
			dialogParameterEntity.dialogTitle = ResTools.getString("ACTION_CANCEL_DATA_TEAM");
			dialogParameterEntity.mainPanelClassName = DbsCancelPanel.class.getName();
			
			PublicDialog dialog = new PublicDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
					dialogParameterEntity, paras);

			
			return dialog.open();
		}
		
	}

	/**
	 * Same selection handling, with INFO5 on an empty selection. It opens the account panel.
	 */
	private int action_SingleUserAccount(SelectionEvent e) {
		TableItem[] temp = table.getSelection();
		if (temp == null || temp.length == 0) {
			AccUtil.showWarnningDialog(ResTools.getString("INFO5"));
			return -1;
		} else {
			CommonEntity commonEntity = new CommonEntity();
			commonEntity.setValue(CommonEntity.UID, temp[0].getText(0).trim());
			HashMap<String, Object> paras = new HashMap<String, Object>();
			paras.put("commonEntity", commonEntity);

			DialogParameterEntity dialogParameterEntity = new DialogParameterEntity();
			dialogParameterEntity.dialogTitle = ResTools.getString("ACTION_ACCOUNTS");
			dialogParameterEntity.mainPanelClassName = SingleUserAccountPanel.class.getName();
			PublicDialog dialog = new PublicDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
					dialogParameterEntity, paras);

			return dialog.open();
		}
	}

	/**
	 * A row in terminal state 1 goes through the INFO6 confirmation path. Other rows go through
	 * the same column-0 UID check as action_delete and open the origin-deletion panel.
	 */
	private int action_DeleteUid(SelectionEvent e) {
		CommonEntity commonEntity = new CommonEntity();
		DialogParameterEntity dialogParameterEntity = new DialogParameterEntity();
		dialogParameterEntity.dialogTitle = ResTools.getString("ACTION_DESTROY_BURN");
		dialogParameterEntity.mainPanelClassName = DelOriginPanel.class.getName();

		int index = table.getSelectionIndex();
		if (index >= 0) {// 考虑为单选情况
			UserInfo userInfo = userInfos.get(index);
			if (userInfo.getterminalState() == 1) {
				boolean b = AccUtil.showComfirmDialog(ResTools.getString("INFO6"));
				if (b == false)
					return -1;
				return -1;
			}
			if (table.getColumn(0).getText().trim().equalsIgnoreCase("UID")) {
				TableItem[] tItems = null;
				tItems = table.getSelection();
				if (tItems != null && tItems.length > 0) {
					String uid = tItems[0].getText(0);
					if (uid != null && uid != "") {
						uid = tItems[0].getText(0).trim();
					} else {
						return -1;
					}
					commonEntity.setValue(CommonEntity.UID, uid);
					HashMap<String, Object> paras = new HashMap<String, Object>();
					paras.put("commonEntity", commonEntity);
					PublicDialog dialog = new PublicDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow()
							.getShell(), dialogParameterEntity, paras);

					return dialog.open();
				} else {
					return -1;
				}
			} else {
				return -1;
			}
		} else {
			return -1;
		}
	}

	/**
	 * 点击动作 设置补充业务属性
	 * 
	 * @param e
	 */
	private int action_SetSupplementAtribute(SelectionEvent e) {
		DialogParameterEntity dialogParameterEntity = new DialogParameterEntity();
		CommonEntity commonEntity = new CommonEntity();

		dialogParameterEntity.dialogTitle = ResTools.getString("ACTION_SET_SUPPLEMENTS_ATTRIBUTS");
		dialogParameterEntity.buttonOkName = ResTools.getString("BUTTON_SET");
		dialogParameterEntity.mainPanelClassName = SupplementsPanel.class.getName();

		if (table.getColumn(0).getText().trim().equalsIgnoreCase("UID")) {
			TableItem[] tItems = null;
			/* 得到Table里选中的对象 */
			tItems = table.getSelection();
			if (tItems != null && tItems.length > 0) {
				String uid = tItems[0].getText(0);
				if (uid != null && uid != "") {
					uid = tItems[0].getText(0).trim();
				} else {
					return -1;
				}
				commonEntity.setValue(CommonEntity.UID, uid);
				HashMap<String, Object> paras = new HashMap<String, Object>();
				paras.put("commonEntity", commonEntity);
				PublicDialog dialog = new PublicDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
						dialogParameterEntity, paras);

				return dialog.open();
			} else {
				return -1;
			}
		} else {
			return -1;
		}

	}

	/**
	 * Parses a paging response and refreshes both userInfos and the table. It is synchronized, so
	 * two responses handled at once cannot interleave their writes to userInfos and the paging
	 * ids. A null report means the command got no reply: the message goes to the output pane and
	 * an error dialog. An unpack failure is printed and shown in an error dialog, and the table
	 * keeps its old rows.
	 */
	public synchronized void dealResult(byte[] report) {
		CommonEntity rspEntity = null;
		try {
			if (report == null) {
				String msg = ResTools.getString("info_warrn88");
				AccUtil.getOutputMgr().setCmdMessage(msg);
				AccUtil.showErroDialog(msg);
				return;
			}

			rspEntity = BusinessMsgProcess.unPack(report);
		} catch (Exception e) {
			/* 读取服务端返回报文异常 */
			e.printStackTrace();
			AccUtil.showErroDialog(e.getMessage());
			return;
		}

		/* 校验从服务端读取的数据 */
		if (rspEntity == null) {
			return;
		}
		Object flag_value = rspEntity.getValue(CommonEntity.Flag);
		if (flag_value == null) {
			return;
		}
		// The Flag value is read as a string, parsed with Byte.valueOf, converted by
		// UnsignedNumberConvert and compared with 0. Text outside -128..127 makes Byte.valueOf
		// throw NumberFormatException, which this method does not catch. Any non-zero flag clears
		// the table and shows the AccUtil.flagErrorTip text.
		int flag = UnsignedNumberConvert
				.getUnsignedByteInBytes(Byte.valueOf((String) rspEntity.getValue(CommonEntity.Flag)));
		if (flag == 0) {

			// The reply holds parallel lists indexed by UID position, so every other list must
			// have at least UID.size() entries. An empty UID list takes the else branch.
			List<?> UID = rspEntity.getValueList(CommonEntity.UID);
			if (UID.size() > 0) {
				List<?> PID = rspEntity.getValueList(CommonEntity.PID);
				List<?> TelNo = rspEntity.getValueList(CommonEntity.TELNO);
				List<?> TerminalType = rspEntity.getValueList(CommonEntity.TerminalType);
				List<?> TerminalState = rspEntity.getValueList(CommonEntity.TerminalStaticStatus);
				List<?> VoSerOrDataType = rspEntity.getValueList(CommonEntity.VoSerOrDataType);
				List<Object> datas = new ArrayList<Object>();
				// userInfos is replaced on the calling thread at once, while the table is
				// refreshed later by the UI job below.
				userInfos.clear();
				UserInfo userInfo = null;
				for (int i = 0; i < UID.size(); i++) {
					userInfo = new UserInfo();
					userInfo.setuid((String) UID.get(i));
					userInfo.setpid((String) PID.get(i));
					userInfo.settelNo((String) TelNo.get(i));
					userInfo.settelminalType(TerminalType.get(i));
					userInfo.setterminalState(TerminalState.get(i));
					userInfo.setVoSerOrDataType((String) VoSerOrDataType.get(i));
					userInfos.add(userInfo);
					datas.add(userInfo.getTableViewObject());
				}
				// The row list is handed to the UI job through a field. If another response
				// overwrites datas_ before the job runs, the job shows the newer list.
				datas_ = datas;
				Job job = new UIJob("") {
					public IStatus runInUIThread(IProgressMonitor monitor) {
						tableViewer.setInput(datas_);
						return Status.OK_STATUS;
					}
				};
				job.schedule();

				// Set only on the first non-empty response after doQueryListAction cleared it, so
				// later paging responses keep the original start id.
				if ("".equals(id_origin_first)) {
					switch (queryType) {
					case QUERY_UID:
						id_origin_first = (String) UID.get(0);
						break;
					case QUERY_PID:
						id_origin_first = (String) PID.get(0);
						break;
					case QUERY_TELNO:
						id_origin_first = (String) TelNo.get(0);
						break;
					}

				}
				if (UID.size() > 0) {
					switch (queryType) {
					case QUERY_UID:
						idFirst = (String) UID.get(0);
						idLast = (String) UID.get(UID.size() - 1);
						break;
					// PID mode tracks both PID and UID edges, because queryListAction sends the
					// UID edge along with the PID when paging.
					case QUERY_PID:
						uidFirst = (String) UID.get(0);
						uidLast = (String) UID.get(UID.size() - 1);
						idFirst = (String) PID.get(0);
						idLast = (String) PID.get(PID.size() - 1);
						break;
					case QUERY_TELNO:
						idFirst = (String) TelNo.get(0);
						idLast = (String) TelNo.get(TelNo.size() - 1);
						break;
					}
				}

			} else {
				// For an empty result the table is emptied. userInfos, idFirst and idLast keep the
				// values of the last non-empty page.
				PlatformUI.getWorkbench().getDisplay().asyncExec(new Runnable() {
					public void run() {
						tableViewer.setInput(null);
					}
				});
			}
			// The row count is appended to the info0 message, so an empty result reports 0.
			AccUtil.getOutputMgr().setCmdMessage(ResTools.getString("info0") + UID.size());

		} else {
			// On an error flag the table is emptied while userInfos and the paging ids stay as
			// they were.
			PlatformUI.getWorkbench().getDisplay().asyncExec(new Runnable() {
				public void run() {
					tableViewer.setInput(null);
				}
			});

			String msg = AccUtil.flagErrorTip(flag);
			AccUtil.showErroDialog(msg);
		}
	}

	/**
	 * The last row list given to the table's UI job, read from inside that job.
	 */
	List<Object> datas_;
	/**
	 * Written by openSingleUserSetDialog, action_SetVoiceBusiness and action_StartDbs. Other
	 * methods use a local variable of the same name instead.
	 */
	private int index = -1;

	/**
	 * Returns the UID query button, which the constructor also made the shell's default button.
	 */
	public Button getButton() {
		return button_query_uid;
	}

	class TableViewerContentProvider implements IStructuredContentProvider {

		private Object[] values = null;

		public void dispose() {

		}

		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {

		}

		/**
		 * A List input becomes an array. Anything else, including the null passed by
		 * setInput(null), becomes an empty array, so clearing the input empties the table.
		 */
		public Object[] getElements(Object inputElement) {
			if (inputElement instanceof List<?>) {
				values = ((List<?>) inputElement).toArray();
			} else {
				values = new Object[0];
			}
			return values;
		}

		/**
		 * Indexes the array from the last getElements call and returns null past its end.
		 */
		public Object getValueById(int fieldId) {
			if (values.length > fieldId) {
				return values[fieldId];
			} else
				return null;
		}

	}

	class TableViewLabelProvider implements ITableLabelProvider {

		public void addListener(ILabelProviderListener listener) {

		}

		public void dispose() {

		}

		public boolean isLabelProperty(Object element, String property) {

			return false;
		}

		public void removeListener(ILabelProviderListener listener) {
		}

		public Image getColumnImage(Object element, int columnIndex) {

			return null;
		}

		/**
		 * Each row element is an Object[] with one entry per column. A shorter array leaves the
		 * trailing cells blank, a non-array element shows no text, and a null entry inside the
		 * range makes toString throw NullPointerException.
		 */
		public String getColumnText(Object element, int columnIndex) {
			if (element instanceof Object[]) {
				Object[] values = (Object[]) element;
				if (values.length <= columnIndex) {
					return null;
				} else {
					return values[columnIndex].toString();
				}
			} else
				return null;

		}
	}

	/**
	 * The panel is passed to sendSyncCommand as the message handler, but this body is empty.
	 * Results are processed only from the bytes that queryListAction receives back.
	 */
	public void handle(CommandHead header, byte[] report) {

	}

	private class ChargeParaChangeAction extends Action {

		public String ID = "ChargeParaChangeAction";

		public ChargeParaChangeAction() {
			this.setId(ID);
			this.setText(ResTools.getString("ACTION_ChargeParaChange"));
			this.setToolTipText(ResTools.getString("ACTION_ChargeParaChange_TOOLTIP"));
			this.setImageDescriptor(AbstractUIPlugin.imageDescriptorFromPlugin(FrameUtils.pluginId, "/icons/edit.gif"));
		}

		/**
		 * Opens the customer parameter table for the selected row's UID through HlrModuleManager.
		 * It does not set querySwitch, so the list is not queried again.
		 */
		public void run() {

			int index = table.getSelectionIndex();
			if (index >= 0) {// 考虑为单选情况
				UserInfo userInfo = userInfos.get(index);
				byte terminalState = userInfo.getterminalState();
				HlrModuleManager.showCustomerParaTable(userInfo.getuid());
			}

		}

		public void dispose() {
		}

	}


}
