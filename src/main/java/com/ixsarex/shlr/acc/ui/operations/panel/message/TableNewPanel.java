/*
 * Builds a table whose columns come from XML configuration and fills its rows from several kinds
 * of query results. drawPanel runs once from either constructor. It creates each column with a
 * width from the weight attribute and a header text resolved from a resource key. Every show
 * method then empties the table and, for each record, compares each column's header text with
 * localized resource strings to decide which field goes into the row. The single table field is
 * shared by all methods and is what callers reach through getTable and addPopContext.
 */
package com.ixsarex.shlr.acc.ui.operations.panel.message;

import com.ixsarex.shlr.acc.util.ResTools;
import com.ixsarex.shlr.acc.util.db.resultdata.GroupInfo;
import com.ixsarex.shlr.acc.util.db.resultdata.GroupUserInfo;
import com.ixsarex.shlr.acc.util.db.resultdata.HandledMessageInfo;
import com.ixsarex.shlr.datastructs.XmlData;
import com.ixsarex.shlr.util.FrameUtils;

import java.util.List;

import org.dom4j.Element;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public class TableNewPanel extends Composite {
	/**
	 * Created in drawPanel during construction, so it is set before any public method can run.
	 */
	private Table table;

	/**
	 * Create the composite
	 * 
	 * @param parent
	 * @param style
	 */
	public TableNewPanel(Composite parent, int style) {
		super(parent, style);
		GridLayout gridLayout = new GridLayout();
		gridLayout.verticalSpacing = 9;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.horizontalSpacing = 9;
		setLayout(gridLayout);

		// No XML data is passed here; if reading the columns throws, drawPanel prints the
		// exception and the table keeps only the columns made before it.
		drawPanel(null, false);
	}

	/**
	 * Called on every selection and default selection of the table; the body is empty, so nothing
	 * happens unless a subclass overrides it.
	 */
	public void updateDetailList() {
	}

	public TableNewPanel(Composite parent, int style, XmlData xmlData, boolean isgrouplist) {
		super(parent, style);
		GridLayout gridLayout = new GridLayout();
		gridLayout.verticalSpacing = 9;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.horizontalSpacing = 9;
		setLayout(gridLayout);

		drawPanel(xmlData, isgrouplist);
	}

	private void drawPanel(XmlData xmlData, boolean isgrouplist) {
		// The table sits in an inner composite that fills this panel and uses the same spacing and
		// zero margins as the outer layout.
		Composite composite = new Composite(this, SWT.NONE);
		composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		GridLayout gridLayout = new GridLayout();
		gridLayout.verticalSpacing = 9;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.horizontalSpacing = 9;
		composite.setLayout(gridLayout);

		table = new Table(composite, 67585);

		table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		table.setLinesVisible(true);
		table.setHeaderVisible(true);

		table.addSelectionListener(new SelectionListener() {

			public void widgetSelected(SelectionEvent e) {
				updateDetailList();
			}

			public void widgetDefaultSelected(SelectionEvent e) {
				// Double-click or Enter is handled the same way as a plain selection.
				widgetSelected(e);
			}
		});
		try {
			List list = FrameUtils.readXMLFile(xmlData);
			TableColumn tableColumn = null;
			for (int i = 0; i < list.size(); i++) {
				Element element = (Element) list.get(i);
				// Each element yields one column: weight becomes the pixel width, and name is a
				// resource key whose localized text becomes the header; the show methods later
				// match against this same text.
				String weight = element.attributeValue("weight"); //$NON-NLS-1$
				String name = ResTools.getString(element.attributeValue("name")); //$NON-NLS-1$
				tableColumn = new TableColumn(table, SWT.NONE);
				// A missing or non-numeric weight throws here; the catch prints it, and no columns
				// are created for the elements after it.
				tableColumn.setWidth(Integer.parseInt(weight));
				tableColumn.setText(name);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void addPopContext(IMenuManager mgr) {
		// The cast requires a MenuManager, so any other IMenuManager makes it throw
		// ClassCastException; the created menu becomes the table's context menu.
		MenuManager menuManager = (MenuManager) mgr;
		Menu menu = menuManager.createContextMenu(table);
		table.setMenu(menu);
	}

	public Table getTable() {
		return table;
	}

	public void showGroupInfo(GroupInfo[] tpls) {
		// Clearing the selection and then removing every row leaves an empty table, which is all a
		// null array shows.
		table.select(new int[] {});
		table.removeAll();

		StringBuffer strBuf = null;
		// check whether the tuples is null or not
		if (tpls == null) {
			return;
		} else {
			for (int i = 0; i < tpls.length; i++) {
				TableItem tabItem = new TableItem(table, SWT.NONE);
				strBuf = new StringBuffer();
				// Cells are joined with ';' and then split back apart, so each matching column
				// adds one cell in column order. For example, columns [ID, Name] with group 7
				// named Sales give '7;Sales;' and the cells ['7','Sales']. A header that matches
				// no key adds nothing, so later values move into earlier cells.
				for (int j = 0; j < table.getColumnCount(); j++) {
					if (table.getColumn(j).getText().equalsIgnoreCase(ResTools.getString("TABLE_GROUP_ID"))) {
						strBuf.append(tpls[i].getGroupId() + ";");
					} else if (table.getColumn(j).getText().equalsIgnoreCase(
							ResTools.getString("TABLE_GROUOP_NAME"))) {
						strBuf.append(tpls[i].getGroupName() + ";");
					}
				}
				// split drops trailing empty strings, so the final ';' does not add an extra cell.
				tabItem.setText(strBuf.toString().split("[;]"));
			}
		}
	}

	public void showGroupUserInfo(Object[] tpls) {
		table.select(new int[] {});
		table.removeAll();

		StringBuffer strBuf = null;
		// check whether the tuples is null or not
		if (tpls == null) {
			return;
		} else {
			for (int i = 0; i < tpls.length; i++) {
				TableItem tabItem = new TableItem(table, SWT.NONE);
				strBuf = new StringBuffer();
				for (int j = 0; j < table.getColumnCount(); j++) {
					// Each element must be a GroupUserInfo or the cast throws; the cast is
					// repeated for every column of the same record.
					GroupUserInfo userinfo = (GroupUserInfo) tpls[i];
					if (table.getColumn(j).getText().equalsIgnoreCase(
							ResTools.getString("TABLE_GROUPUSER_USERNAME"))) {
						strBuf.append(userinfo.getUserName() + ";");
					} else if (table.getColumn(j).getText().equalsIgnoreCase(
							ResTools.getString("TABLE_GROUPUSER_USERNUM"))) {
						strBuf.append(userinfo.getUserNum() + ";");
					}
				}
				tabItem.setText(strBuf.toString().split("[;]"));
			}
		}
	}

	/**
	 * Removes only the rows; the columns and any context menu stay.
	 */
	public void clear() {
		table.removeAll();
	}

	public void showHandledMsgInfo(Object[] tpls) {
		// Rows are removed without clearing the selection first, unlike the group methods.
		table.removeAll();

		StringBuffer strBuf = null;
		// check whether the tuples is null or not
		if (tpls == null) {
			return;
		} else {
			for (int i = 0; i < tpls.length; i++) {
				TableItem tabItem = new TableItem(table, SWT.NONE);
				strBuf = new StringBuffer();
				for (int j = 0; j < table.getColumnCount(); j++) {
					HandledMessageInfo handledmsginfo = (HandledMessageInfo) tpls[i];
					if (table.getColumn(j).getText().equalsIgnoreCase(
							ResTools.getString("TABLE_HANDLEDMSG_MSGID"))) {
						strBuf.append(handledmsginfo.getMessageId() + ";");
					} else if (table.getColumn(j).getText().equalsIgnoreCase(
							ResTools.getString("TABLE_HANDLEDMSG_CALLERNUM"))) {
						strBuf.append(handledmsginfo.getCallerNum() + ";");
					} else if (table.getColumn(j).getText().equalsIgnoreCase(
							ResTools.getString("TABLE_HANDLEDMSG_CALLEDNUM"))) {
						strBuf.append(handledmsginfo.getCalledNum() + ";");
					} else if (table.getColumn(j).getText().equalsIgnoreCase(
							ResTools.getString("TABLE_HANDLEDMSG_SENDRESULT"))) {
						int sendResultCode = -1;
						String sendResultText = null;
						// The send result string must parse as an int, otherwise
						// NumberFormatException propagates out of this method. A value of 0 shows
						// the success text, and any other value, such as 3 or -1, shows the failed
						// text.
						sendResultCode = Integer.parseInt(handledmsginfo.getSendResult());
						if (sendResultCode == 0) {
							sendResultText = ResTools.getString("str_send_success");
						} else {
							sendResultText = ResTools.getString("str_send_failed");
						}
						strBuf.append(sendResultText + ";");
					}
				}
				tabItem.setText(strBuf.toString().split("[;]"));
			}
		}
	}

	/**
	 * Matches columns the same way as showHandledMsgInfo but has no send result branch, so a send
	 * result header gets no cell.
	 */
	public void showHandSendCurrentMsgInfo(Object[] tpls) {
		table.removeAll();

		StringBuffer strBuf = null;
		// check whether the tuples is null or not
		if (tpls == null) {
			return;
		} else {
			for (int i = 0; i < tpls.length; i++) {
				TableItem tabItem = new TableItem(table, SWT.NONE);
				strBuf = new StringBuffer();
				for (int j = 0; j < table.getColumnCount(); j++) {
					HandledMessageInfo handledmsginfo = (HandledMessageInfo) tpls[i];
					if (table.getColumn(j).getText().equalsIgnoreCase(
							ResTools.getString("TABLE_HANDLEDMSG_MSGID"))) {
						strBuf.append(handledmsginfo.getMessageId() + ";");
					} else if (table.getColumn(j).getText().equalsIgnoreCase(
							ResTools.getString("TABLE_HANDLEDMSG_CALLERNUM"))) {
						strBuf.append(handledmsginfo.getCallerNum() + ";");
					} else if (table.getColumn(j).getText().equalsIgnoreCase(
							ResTools.getString("TABLE_HANDLEDMSG_CALLEDNUM"))) {
						strBuf.append(handledmsginfo.getCalledNum() + ";");
					}
				}
				tabItem.setText(strBuf.toString().split("[;]"));
			}
		}
	}

	/**
	 * Each int becomes one row. Its decimal text, for example '42' for 42, is added once for each
	 * column whose header matches the handling message id key, and it lands in the leftmost cell.
	 */
	public void showHandlingMsgInfo(int[] tpls) {
		table.removeAll();

		StringBuffer strBuf = null;
		// check whether the tuples is null or not
		if (tpls == null) {
			return;
		} else {
			for (int i = 0; i < tpls.length; i++) {
				TableItem tabItem = new TableItem(table, SWT.NONE);
				strBuf = new StringBuffer();
				for (int j = 0; j < table.getColumnCount(); j++) {
					if (table.getColumn(j).getText().equalsIgnoreCase(
							ResTools.getString("TABLE_HANDLINGMSG_MSGID"))) {
						strBuf.append(String.valueOf(tpls[i]) + ";");
					}
				}
				tabItem.setText(strBuf.toString().split("[;]"));
			}
		}
	}

}
