/*
 * Shows a table of templates for the user to pick from. On construction it builds columns from an
 * XML table description, sends a query command and fills the table from the reply. It uses these
 * entries from paras: "tableTag", "commandObj" (a Byte), "commonEntity", and "teamObj" (a Text).
 * Choosing a row, by double-click or through the dialog's OK, copies the first column into teamObj
 * and closes the owning PublicDialog through its Cancel path. The reply is unpacked on the calling
 * thread, and the table is updated on the display thread.
 */
package com.ixsarex.shlr.acc.ui.operations.panel.publicPanel;

import com.ixsarex.shlr.acc.dataEntity.other.TemplateStruct;
import com.ixsarex.shlr.acc.ui.util.TemplateStructDatas;
import com.ixsarex.shlr.acc.util.AccUtil;
import com.ixsarex.shlr.acc.util.ResTools;
import com.ixsarex.shlr.acc.util.UnsignedNumberConvert;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.compositeType.CommonEntity;
import com.ixsarex.shlr.acc.wrap.msg.BusinessMsgProcess;
import com.ixsarex.shlr.acc.wrap.msg.MsgProcess;
import com.ixsarex.shlr.datastructs.CommandHead;
import com.ixsarex.shlr.datastructs.XmlData;
import com.ixsarex.shlr.extendpoints.IHandleMessage;
import com.ixsarex.shlr.ui.components.table.TableViewerContentProvider;
import com.ixsarex.shlr.util.FrameUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.dom4j.Element;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

public class TemplateStructPanel extends PublicPanel implements
		IHandleMessage {

	/**
	 * Command code read from paras in query and reused by the table-building Runnable in
	 * dealResult.
	 */
	private byte commandObj;
	protected TableViewer tableViewer;
	private Table table;
	/**
	 * Rows for the viewer, each an Object[2] holding the template name and the id as text. The
	 * list is rebuilt on every successful reply.
	 */
	List datas_;

	public TemplateStructPanel(Composite parent, int style) {
		super(parent, style);
	}

	public TemplateStructPanel(Composite parent, Integer style) {
		super(parent, style);
	}

	public TemplateStructPanel(Composite parent, Integer style,
			CommonEntity commonEntity) {
		super(parent, style, commonEntity);
		GridData gd_composite = new GridData(SWT.FILL, SWT.FILL, true, true);
		setLayoutData(gd_composite);
		GridLayout gridLayout = new GridLayout();
		gridLayout.verticalSpacing = 9;
		gridLayout.marginTop = 0;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.horizontalSpacing = 9;
		setLayout(gridLayout);
	}

	/**
	 * setControls runs inside the super constructor and reads "tableTag" and "commandObj" from
	 * paras. This constructor supplies the map, as PublicDialog does by reflection, while the
	 * other constructors leave paras null.
	 */
	public TemplateStructPanel(Composite parent, Integer style, HashMap paras) {
		super(parent, style, paras);
		this.paras = paras;
		GridData gd_composite = new GridData(SWT.FILL, SWT.FILL, true, true);
		setLayoutData(gd_composite);
		GridLayout gridLayout = new GridLayout();
		gridLayout.verticalSpacing = 9;
		gridLayout.marginTop = 0;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.horizontalSpacing = 9;
		setLayout(gridLayout);
	}

	@Override
	public void drawPanel(Composite composite) {
		drawTemplateTable(composite);
	}

	private void drawTemplateTable(Composite composite) {
		Composite composite_dataList = new Composite(composite, SWT.NONE);
		GridData gd_composite_dataList = new GridData(SWT.FILL, SWT.FILL, true,
				true);
		composite_dataList.setLayoutData(gd_composite_dataList);
		GridLayout gridLayout_3 = new GridLayout();
		gridLayout_3.verticalSpacing = 4;
		gridLayout_3.marginWidth = 0;
		gridLayout_3.marginHeight = 0;
		gridLayout_3.horizontalSpacing = 9;
		composite_dataList.setLayout(gridLayout_3);

		tableViewer = new TableViewer(composite_dataList, SWT.BORDER
				| SWT.FULL_SELECTION | SWT.MULTI);
		tableViewer.setContentProvider(new TableViewerContentProvider());
		tableViewer.setLabelProvider(new TableViewLabelProvider());

		table = tableViewer.getTable();
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		tableViewer.setUseHashlookup(true);

		GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, true);
		table.setLayoutData(gridData);
	}

	@Override
	public void setControls() {
		// Column headers come from the entries in FrameUtils.tableXml named by paras' "tableTag". Each
		// "weight" is the column width and each "name" is a resource key.
		XmlData xmlData = new XmlData();
		xmlData.setPath(FrameUtils.tableXml);
		xmlData.setTag((String) paras.get("tableTag"));
		creatTableTitle(xmlData);
		/**
		 * 添加表格的鼠标事件
		 */
		table.addMouseListener(new MouseAdapter() {
			// A double-click performs the same copy-and-close as the dialog's OK. Any failure
			// here, such as having no row selected, is only printed.
			public void mouseDoubleClick(MouseEvent e) {
				try {
					doButtonClickAction();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		});
		// The query runs as soon as the panel is built. On failure this dialog appears in addition
		// to the one that query itself shows before rethrowing.
		try {
			query();
		} catch (Exception e) {
			e.printStackTrace();
			AccUtil.showErroDialog(ResTools
					.getString("msgbox_query_detail_failed"));
		}
	}

	/**
	 * 创建表格头
	 */
	public void creatTableTitle(XmlData xmlData) {
		List list;
		try {
			list = FrameUtils.readXMLFile(xmlData);
			// Each entry's weight is parsed as an integer width. A missing or non-numeric weight
			// throws, which ends the loop, so no later columns are created.
			for (int i = 0; i < list.size(); i++) {
				Element element = (Element) list.get(i);
				String weight = element.attributeValue("weight");
				String name = ResTools.getString(element.attributeValue("name"));
				TableColumn newColumnTableColumn = new TableColumn(table,
						SWT.NONE);
				newColumnTableColumn.setWidth(Integer.parseInt(weight));
				newColumnTableColumn.setText(name);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean checkInput() {
		return true;
	}

	/**
	 * Copies the selection into the field, then closes the dialog. The catch rethrows the
	 * exception unchanged so that PublicDialog can show the error.
	 */
	protected void doButtonClickAction() throws Exception {
		try {
			setValueToFatherPanel();
			doDialogFatherCancelButtonClickAction();
		} catch (Exception e) {
			throw e;
		}
	}
	
	private void setValueToFatherPanel(){
		Text teamObj = (Text)this.paras.get("teamObj");
		// Column 0 holds the template name. With no selection the index is -1 and getItem throws.
		// Selecting the trailing blank row writes an empty string, which clears teamObj.
		String value = table.getItem(table.getSelectionIndex()).getText(0);
		teamObj.setText(value);
	}

	protected void modifyAction() throws Exception {
		CommonEntity entity;
		try {
			entity = getSendEntity();
		} catch (Exception e) {
			throw e;
		}
		// The entity is replaced by the result of getSendEntity, which here is a new empty
		// CommonEntity.
		this.commonEntity = entity;
	}
	
	public void query() throws Exception {
		
		// The stored value must be a Byte: the cast fails on any other type, and unboxing fails on
		// null. The shared entity is then emptied before it is sent as the query body.
		commandObj = (Byte)this.paras.get("commandObj");
		//设置查询条件
		commonEntity.removeAll();
		
		byte[] result;
		try {
			// The reply bytes come back from this call and go straight to dealResult on this
			// thread. Any failure is shown with its message and then rethrown.
			result = BusinessMsgProcess.sendSyncCommand(MsgProcess.MESSAGE_TYPE_REQUEST_BUSSINESS,
					commandObj,
					MsgProcess.OPERATION_TYPE_QUERY,
					commonEntity, this);
			
			dealResult(result);
			
		} catch (Exception e) {
			e.printStackTrace();
			AccUtil.showErroDialog(e.getMessage());
			throw e;
		}
	}
	
	public synchronized void dealResult(byte[] report) {

		// unPack replaces commonEntity with the reply. If unpacking fails, the entity stays
		// emptied, the table is not updated and the failure is passed on to the caller.
		commonEntity.removeAll();
		
		try {
			commonEntity = BusinessMsgProcess.unPack(report);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		
		//应答码FLAG
		int flag = UnsignedNumberConvert
				.getUnsignedByteInBytes(Byte.valueOf((String) (commonEntity
						.getValue(CommonEntity.Flag))));
		String msg = "";
		
		// The Flag value is stored as the decimal text of a signed byte. Byte.valueOf parses it
		// and the helper converts it to an unsigned number, where 0 takes the success branch.
		if(flag == 0){
			//success
		
			PlatformUI.getWorkbench().getDisplay().syncExec(new Runnable() {
				
				// Runs on the display thread through syncExec, which blocks dealResult until it
				// finishes. Widgets may only be touched on that thread.
				public void run() {
					
					TemplateStruct[] dataArray = TemplateStructDatas.getTemplateStructDatas(commandObj, commonEntity);
					datas_ = new ArrayList();
					
					// k indexes the two cells of the current row and is reset after each row. It
					// is 0 again after the loop, ready for the blank row.
					int k = 0;
					for (int i = 0; i < dataArray.length; i++) {
						Object[] objects = new Object[2];
						objects[k++] = dataArray[i].templateName;
						objects[k++] = Short.toString(dataArray[i].templateId);
						
						datas_.add(objects);
						k = 0;
					}

					// A blank row always ends the list. For example, two templates give three
					// rows, and an empty reply gives a single blank row.
					Object[] objects = new Object[2];
					objects[k++] = "";
					objects[k++] = "";
					
					datas_.add(objects);
					
					
					tableViewer.setInput(datas_);
				}
			});
		}else{
			// The failure text is two resource messages plus the tip AccUtil gives for the flag.
			// It is shown in a dialog and also sent to the output manager, while success leaves
			// msg empty and logs nothing.
			msg = ResTools.getString("info_warrn24");
			msg += ("\n\n" + ResTools.getString("info_warrn26") + AccUtil.flagErrorTip(flag));
			showSycErroDialog(msg);
		}
		
		if(!msg.equals(""))
			AccUtil.getOutputMgr().setCmdMessage(msg);
	}
	
	

	@Override
	public CommonEntity getSendEntity() throws Exception {
		CommonEntity reqEntity = new CommonEntity();
		return reqEntity;
	}
	
	@Override
	public void setCommonEntity(CommonEntity commonEntity) {
		return ;
	}
	
	@Override
	public CommonEntity getSendEntity(CommonEntity commonEntity) throws Exception {
		return null;
	}
	
	/**
	 * close the parent dialog through its cancel button
	 */
	private void doDialogFatherCancelButtonClickAction() {
		// Dialog.CANCEL has the same value as IDialogConstants.CANCEL_ID, so this takes the
		// dialog's non-OK branch. The dialog closes without running checkInput or doAction.
		PublicDialog father = (PublicDialog)super.getFather();
		father.buttonPressed(Dialog.CANCEL);
	}
	private static String msgBoxContent = "";
	/**
	 * The message is passed through a static field that the Runnable reads. syncExec waits until
	 * the dialog call has run.
	 */
	private void showSycErroDialog(String msg){
		msgBoxContent = msg;
		PlatformUI.getWorkbench().getDisplay().syncExec(new Runnable() {
			public void run() {
				AccUtil.showErroDialog(msgBoxContent);
			}
		});
	}
	private void showSycInfoDialog(String msg){
		msgBoxContent = msg;
		PlatformUI.getWorkbench().getDisplay().syncExec(new Runnable() {
			public void run() {
				AccUtil.showInfoDialog(msgBoxContent);
			}
		});
	}
	
	/**
	 * TableViewLabelProvider内部类
	 */
	class TableViewLabelProvider implements ITableLabelProvider {

		public Image getColumnImage(Object element, int columnIndex) {
			return null;
		}

		/**
		 * A row shorter than the column count gives null for the missing cells. This happens when
		 * the XML defines more columns than the two cells each row holds.
		 */
		public String getColumnText(Object element, int columnIndex) {
			if (element instanceof Object[]) {
				Object[] values = (Object[]) element;
				if (values.length <= columnIndex) {
					return null;
				} else {
					return values[columnIndex].toString();
				}
			}
			return null;
		}

		public void addListener(ILabelProviderListener listener) {

		}

		public void dispose() {

		}

		public boolean isLabelProperty(Object element, String property) {

			return false;
		}

		public void removeListener(ILabelProviderListener listener) {

		}
	}
	
	@Override
	public void handle(CommandHead header, byte[] report) {
		
	}
	
	/**
	 * Splits a compact timestamp into four characters of year, then two each of month, day, hour
	 * and minute, and the remainder as seconds, joined with '-', ' ' and ':'. Input shorter than
	 * twelve characters throws StringIndexOutOfBoundsException.
	 */
	public static String parseDataTime(String dataTime) {
		String year = dataTime.substring(0, 4);
		String month = dataTime.substring(4, 6);
		String day = dataTime.substring(6, 8);
		String hour = dataTime.substring(8, 10);
		String minute = dataTime.substring(10, 12);
		String second = dataTime.substring(12);
		return year + "-" + month + "-" + day + " " + hour + ":" + minute + ":"
				+ second;
	}

}
