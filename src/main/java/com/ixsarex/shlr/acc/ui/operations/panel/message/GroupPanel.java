/*
 * Shows message groups in the top half of a split view and the users of the selected group in the
 * bottom half, with both lists read from the groupinfo and groupuserinfo database tables.
 * Selecting a group row calls the overridden updateDetailList, which reloads the user list for
 * that group's ID from column 0. Each right-click builds a fresh context menu whose actions are
 * enabled by the current selection. The group and user actions open dialogs or run SQL and then
 * refresh the affected list. The constructor must build both tables before its first refresh,
 * because that refresh fills the user list as well.
 */
package com.ixsarex.shlr.acc.ui.operations.panel.message;

import com.ixsarex.nms.client.comm.ui.widget.sashform.CSashForm;
import com.ixsarex.shlr.acc.util.AccUtil;
import com.ixsarex.shlr.acc.util.ResTools;
import com.ixsarex.shlr.acc.util.db.DBTool;
import com.ixsarex.shlr.acc.util.db.EncodingUtil;
import com.ixsarex.shlr.acc.util.db.GroupUserInfoProcessor;
import com.ixsarex.shlr.acc.util.db.GroupinfoProcessor;
import com.ixsarex.shlr.acc.util.db.ResultProcessor;
import com.ixsarex.shlr.acc.util.db.resultdata.GroupInfo;
import com.ixsarex.shlr.acc.util.db.resultdata.GroupUserInfo;
import com.ixsarex.shlr.datastructs.XmlData;
import com.ixsarex.shlr.util.FrameUtils;
import com.ixsarex.shlr.util.MyMessageDialog;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.PlatformUI;

/**
 * group panel
 */
public class GroupPanel extends Composite {

	/**
	 * Upper table of groups; its selected row's column 0 is the group ID that every user-level
	 * action works with.
	 */
	private TableNewPanel groupListTablePanel; // 分组列表
	/**
	 * Lower table listing the users of the currently selected group; it is cleared when no group
	 * is selected.
	 */
	private TableNewPanel userListTablePanel; // 用户列表

	/**
	 * Builds the two panels in order, first the groups and then the users, and then loads data.
	 * The refresh at the end needs userListTablePanel to exist already, because selecting the
	 * first group triggers a query that fills it.
	 */
	public GroupPanel(Composite parent, int style) {
		super(parent, style);
		setLayout(new FillLayout());

		Composite container = new Composite(this, SWT.NONE);
		container.setLayout(new FillLayout());
		// The two composites created next on this sash form become its upper and lower panes, in
		// creation order.
		CSashForm sashForm = new CSashForm(container, 66052); // 分割条

		// 分组列表
		Composite topPanel = new Composite(sashForm, SWT.NONE);
		// marginWidth and marginHeight are zeroed so only the four per-side margins of 9 pixels
		// pad the content.
		GridLayout gridLayout = new GridLayout();
		gridLayout.marginRight = 9;
		gridLayout.marginTop = 9;
		gridLayout.marginLeft = 9;
		gridLayout.marginBottom = 9;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		topPanel.setLayout(gridLayout);
		initGroupListPanel(topPanel);

		// 用户列表
		Composite bottomPanel = new Composite(sashForm, SWT.NONE);
		// Same padding as the group pane, so both halves line up.
		GridLayout gridLayout_1 = new GridLayout();
		gridLayout_1.marginTop = 9;
		gridLayout_1.marginBottom = 9;
		gridLayout_1.marginLeft = 9;
		gridLayout_1.marginRight = 9;
		gridLayout_1.marginHeight = 0;
		gridLayout_1.marginWidth = 0;
		bottomPanel.setLayout(gridLayout_1);
		initUserListPanel(bottomPanel);

		// 初始化
		new RefreshGroupAction().run();
	}

	/**
	 * Replaces a control's context menu and disposes the previous one unless it is already
	 * disposed or is the same menu. Because the listeners build a new menu on every right-click,
	 * this keeps old menus from piling up undisposed.
	 */
	public static void setControlMenu(Control ctrl, Menu menu) {
		Menu oldMenu = ctrl.getMenu();
		if (oldMenu != null) {
			if (!oldMenu.isDisposed()) {
				if (menu != oldMenu) {
					oldMenu.dispose();
				}
			}
		}
		ctrl.setMenu(menu);
	}

	/**
	 * 转义SQL字符串中的单引号
	 */
	private static String escapeSql(String value) {
		// Doubles each single quote so a value can sit inside a quoted SQL literal; for example
		// O'Neil becomes O''Neil. A null value stays null.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * 初始化用户列表
	 */
	private void initUserListPanel(Composite parent) {
		// Caption above the user table, taken from the resource bundle.
		Label mainLabel = new Label(parent, SWT.NONE);
		mainLabel.setText(ResTools.getString("group_user_list"));

		// The table's column definition is read from the shared message table XML under the
		// "groupuser" tag.
		XmlData xmlData = new XmlData();
		xmlData.setPath(FrameUtils.tableXml_message);
		xmlData.setTag("groupuser");

		userListTablePanel = new TableNewPanel(parent, SWT.NONE, xmlData, true);
		userListTablePanel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		final Table table = userListTablePanel.getTable();

		// 创建上下文菜单
		table.addListener(SWT.MenuDetect, new Listener() {
			// The menu is rebuilt on each MenuDetect so that enablement matches the selection at
			// that moment. Adding a user needs only a selected group, while modify, delete and
			// send all need a selected user row.
			public void handleEvent(Event e) {
				MenuManager menuMgr = new MenuManager();
				AddGroupUserAction addAction = new AddGroupUserAction();
				addAction
						.setEnabled(groupListTablePanel.getTable().getSelectionIndex() >= 0);
				menuMgr.add(addAction);
				MofifyGroupUserAction modifyAction = new MofifyGroupUserAction();
				int index = userListTablePanel.getTable().getSelectionIndex();
				modifyAction.setEnabled(index >= 0);
				menuMgr.add(modifyAction);
				DeleteUserAction deleteAction = new DeleteUserAction();
				deleteAction.setEnabled(index >= 0);
				menuMgr.add(deleteAction);
				SendMsgForGroupUserAction sendMsgAction = new SendMsgForGroupUserAction();
				sendMsgAction.setEnabled(index >= 0);
				menuMgr.add(sendMsgAction);
				Menu menu = menuMgr
						.createContextMenu(userListTablePanel.getTable());
				setControlMenu(userListTablePanel.getTable(), menu);
			}
		});

		// 双击放置在选中配置项, 已经修改当前配置项
		table.addListener(SWT.MouseDoubleClick, new Listener() {
			// Double-clicking a selected user opens the modify dialog; a double-click with no
			// selection does nothing.
			public void handleEvent(Event e) {
				int index = userListTablePanel.getTable().getSelectionIndex();
				if (index >= 0) {
					// 修改
					MofifyGroupUserAction modifyAction = new MofifyGroupUserAction();
					modifyAction.run();
				}
			}
		});

		// Two equal-weight columns share the table width half and half.
		TableLayout layout = new TableLayout();
		layout.addColumnData(new ColumnWeightData(50));
		layout.addColumnData(new ColumnWeightData(50));
		table.setLayout(layout);
	}

	/**
	 * 初始化分组列表
	 */
	private void initGroupListPanel(Composite parent) {
		Label mainLabel = new Label(parent, SWT.NONE);
		mainLabel.setText(ResTools.getString("group_group_list"));

		// Same XML file as the user table, but the "group" tag selects the group column set.
		XmlData xmlData = new XmlData();
		xmlData.setPath(FrameUtils.tableXml_message);
		xmlData.setTag("group");

		// The anonymous subclass ties the two tables together. Whenever the group selection is
		// refreshed, the user list is either cleared (no selection) or re-queried for the group ID
		// in column 0 of the selected row.
		groupListTablePanel = new TableNewPanel(parent, SWT.NONE, xmlData, true) {
			@Override
			public void updateDetailList() {
				int index = groupListTablePanel.getTable()
						.getSelectionIndex();
				if (index < 0) {
					// 未选中分组时清空用户列表
					userListTablePanel.clear();
				} else {
					// 显示用户列表
					String groupID = groupListTablePanel.getTable().getItem(
							index).getText(0);
					queryGroupUserAction(groupID);
				}
			}
		};
		groupListTablePanel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		final Table table = groupListTablePanel.getTable();

		// 创建上下文菜单
		table.addListener(SWT.MenuDetect, new Listener() {
			// Refresh and add are always enabled. Modify, delete and send need a selected group
			// row.
			public void handleEvent(Event e) {
				MenuManager menuMgr = new MenuManager();
				RefreshGroupAction refreshAction = new RefreshGroupAction();
				menuMgr.add(refreshAction);
				AddGroupAction add = new AddGroupAction();
				menuMgr.add(add);
				int index = groupListTablePanel.getTable().getSelectionIndex();
				MofifyGroupAction modifyAction = new MofifyGroupAction();
				modifyAction.setEnabled(index >= 0);
				menuMgr.add(modifyAction);
				DeleteGroupAction deleteAction = new DeleteGroupAction();
				deleteAction.setEnabled(index >= 0);
				menuMgr.add(deleteAction);
				SendMsgForGroupAction sendMsgAction = new SendMsgForGroupAction();
				sendMsgAction.setEnabled(index >= 0);
				menuMgr.add(sendMsgAction);
				Menu menu = menuMgr
						.createContextMenu(groupListTablePanel.getTable());
				setControlMenu(groupListTablePanel.getTable(), menu);
			}
		});

		// 双击放置在选中配置项, 已经修改当前配置项
		table.addListener(SWT.MouseDoubleClick, new Listener() {
			// Double-clicking a selected group opens its modify dialog.
			public void handleEvent(Event e) {
				int index = groupListTablePanel.getTable().getSelectionIndex();
				if (index >= 0) {
					// 修改
					MofifyGroupAction modifyAction = new MofifyGroupAction();
					modifyAction.run();
				}
			}
		});

		TableLayout layout = new TableLayout();
		layout.addColumnData(new ColumnWeightData(50));
		layout.addColumnData(new ColumnWeightData(50));
		table.setLayout(layout);
	}

	/**
	 * 查询分组用户列表
	 * 
	 * @param groupId
	 */
	protected void queryGroupUserAction(String groupId) {
		// Runs a query for one group's members, fixes the name encoding, and then repopulates the
		// user table. For groupId 7 the SQL ends with where gid='7'.
		DBTool dbtool = DBTool.getInstance();

		String sql = new StringBuilder(
				"select gid,userid,username from groupuserinfo where gid='")
				.append(escapeSql(groupId)).append("' ").toString();
		ResultProcessor processor = new GroupUserInfoProcessor();
		Object[] obj = (Object[]) null;
		obj = dbtool.executeQuery(sql, processor);
		dbtool.close();
		if (obj != null) {
			for (int i = 0; i < obj.length; i++) {
				GroupUserInfo gui = (GroupUserInfo) obj[i];
				// User names come back from the database as Latin-1 text and are converted to GBK
				// before display. The objects are changed in place, so the converted names are
				// what showGroupUserInfo receives.
				gui.setUserName(EncodingUtil.latin1ToGBK(gui.getUserName()));
			}
		}
		// The table is always cleared first. An empty or null result therefore leaves it empty and
		// posts no status message, unlike the group query, which reports a missing record.
		userListTablePanel.clear();
		if (obj != null && obj.length > 0) {
			userListTablePanel.showGroupUserInfo(obj);
			AccUtil.getOutputMgr().setCmdMessage(
					ResTools.getString("msgbox_query_success"));
		}
	}

	/**
	 * 查询分组列表
	 */
	protected void queryGroupListAction() {
		// Loads all groups ordered by gid, converts each name from Latin-1 to GBK, and shows them.
		// An empty or null result clears the table and posts the "record not exist" message
		// instead of the success message.
		DBTool dbtool = DBTool.getInstance();

		ResultProcessor processor = new GroupinfoProcessor();
		String sql = "select gid,gname from groupinfo order by gid";
		Object[] obj = (Object[]) null;
		obj = dbtool.executeQuery(sql, processor);
		dbtool.close();
		groupListTablePanel.clear();
		if (obj != null && obj.length > 0) {
			// Copies the untyped results into a GroupInfo array so showGroupInfo gets the typed
			// form.
			GroupInfo[] groupinfo = new GroupInfo[obj.length];
			for (int i = 0; i < obj.length; i++) {
				groupinfo[i] = (GroupInfo) obj[i];
				groupinfo[i].setGroupName(EncodingUtil
						.latin1ToGBK(groupinfo[i].getGroupName()));
			}
			groupListTablePanel.showGroupInfo(groupinfo);
			AccUtil.getOutputMgr().setCmdMessage(
					ResTools.getString("msgbox_query_success"));
		} else {
			AccUtil.getOutputMgr().setCmdMessage(
					ResTools.getString("msgbox_record_not_exist"));
		}

	}

	/**
	 * 添加分组
	 */
	private class AddGroupAction extends Action {
		public String ID = "AddGroupAction";

		public AddGroupAction() {
			super();
			this.setId(ID);
			setText(ResTools.getString("button_add"));
			setToolTipText(ResTools.getString("button_add"));
		}

		/**
		 * The dialog result is appended as a new last row. Each column is filled by matching its
		 * header text against the resource strings for group ID and group name, not by a fixed
		 * index. The new row is then selected and its users loaded.
		 */
		public void run() {
			AddGroupDialog dlg = new AddGroupDialog(getShell());
			dlg.open();
			if (dlg.getRestult() != null) {
				Table table = groupListTablePanel.getTable();
				TableItem tabItem = new TableItem(groupListTablePanel
						.getTable(), SWT.NONE);
				for (int j = 0; j < table.getColumnCount(); j++) {
					if (table.getColumn(j).getText().equalsIgnoreCase(
							ResTools.getString("TABLE_GROUP_ID"))) {
						tabItem.setText(j, dlg.getRestult().getGroupId());
					} else if (table.getColumn(j).getText().equalsIgnoreCase(
							ResTools.getString("TABLE_GROUOP_NAME"))) {
						tabItem.setText(j, dlg.getRestult().getGroupName());
					}
				}
				// The row added above is the last one, so count minus one selects it before
				// updateDetailList reads the selection.
				table.select(table.getItemCount() - 1);
				groupListTablePanel.updateDetailList();
				table.showSelection();
			}

		}
	}

	/**
	 * 为组用户发消息
	 */
	private class SendMsgForGroupUserAction extends Action {
		public String ID = "SendMsgForGroupUserAction";

		public SendMsgForGroupUserAction() {
			super();
			this.setId(ID);
			setText(ResTools.getString("shell_send_sms"));
			setToolTipText(ResTools.getString("shell_send_sms"));
		}

		/**
		 * Builds a one-element recipient array from the selected user. The group ID stays null if
		 * no group is selected, but a missing user selection stops with a warning.
		 */
		public void run() {

			// 获取选择组号
			String groupID = null;
			int index = groupListTablePanel.getTable().getSelectionIndex();
			if (index >= 0) {
				groupID = groupListTablePanel.getTable().getItem(index)
						.getText(0);
			}

			// 获取所选择用户
			Table table = userListTablePanel.getTable();
			index = table.getSelectionIndex();
			if (index < 0) {
				MyMessageDialog.openWarning(PlatformUI.getWorkbench()
						.getActiveWorkbenchWindow().getShell(), ResTools
						.getString("prompt"), ResTools
						.getString("msgbox_select_first"));
				return;
			}
			TableItem tableItem = table.getItem(index);
			GroupUserInfo groupInfo = new GroupUserInfo();
			groupInfo.setGroupId(groupID);
			// Column 1 of the user table is used as the user number and column 0 as the name.
			groupInfo.setUserNum(tableItem.getText(1));
			groupInfo.setUserName(tableItem.getText(0));
			GroupUserInfo[] userInfos = new GroupUserInfo[] { groupInfo };
			SendMessageDialog dlg = new SendMessageDialog(getShell(), userInfos);
			dlg.open();
		}
	}

	/**
	 * 为分组发消息
	 */
	private class SendMsgForGroupAction extends Action {
		public String ID = "SendMsgForGroupAction";

		public SendMsgForGroupAction() {
			super();
			this.setId(ID);
			setText(ResTools.getString("shell_send_sms"));
			setToolTipText(ResTools.getString("shell_send_sms"));
		}

		/**
		 * Sends to a whole group, built from the selected row's ID in column 0 and name in column
		 * 1. It warns and stops when no group is selected.
		 */
		public void run() {

			int index = groupListTablePanel.getTable().getSelectionIndex();
			if (index < 0) {
				MyMessageDialog.openWarning(PlatformUI.getWorkbench()
						.getActiveWorkbenchWindow().getShell(), ResTools
						.getString("prompt"), ResTools
						.getString("msgbox_select_first"));
				return;
			}
			TableItem tableItem = groupListTablePanel.getTable().getItem(index);
			GroupInfo groupInfo = new GroupInfo();
			groupInfo.setGroupId(tableItem.getText(0));
			groupInfo.setGroupName(tableItem.getText(1));
			SendMessageDialog dlg = new SendMessageDialog(getShell(), groupInfo);
			dlg.open();
		}
	}

	/**
	 * 修改分组
	 */
	private class MofifyGroupAction extends Action {
		public String ID = "MofifyGroupAction";

		public MofifyGroupAction() {
			super();
			this.setId(ID);
			setText(ResTools.getString("action_modify"));
			setToolTipText(ResTools.getString("action_modify"));
		}

		/**
		 * Only the name cell, column 1, is updated from the dialog result. The ID in column 0 is
		 * left as it was, and the row is not re-queried.
		 */
		public void run() {

			int index = groupListTablePanel.getTable().getSelectionIndex();
			if (index < 0) {
				MyMessageDialog.openWarning(PlatformUI.getWorkbench()
						.getActiveWorkbenchWindow().getShell(), ResTools
						.getString("prompt"), ResTools
						.getString("msgbox_select_first"));
				return;
			}
			TableItem tableItem = groupListTablePanel.getTable().getItem(index);
			GroupInfo groupInfo = new GroupInfo();
			groupInfo.setGroupId(tableItem.getText(0));
			groupInfo.setGroupName(tableItem.getText(1));

			ModifyGroupDialog dlg = new ModifyGroupDialog(getShell(), groupInfo);
			dlg.open();
			if (dlg.getRestult() != null) {
				tableItem.setText(1, dlg.getRestult().getGroupName());
			}
		}
	}

	/**
	 * 删除分组
	 */
	private class DeleteGroupAction extends Action {
		public String ID = "DeleteGroupAction";

		public DeleteGroupAction() {
			super();
			this.setId(ID);
			setText(ResTools.getString("action_del"));
			setToolTipText(ResTools.getString("action_del_tooltip"));
		}

		/**
		 * After confirmation, this first deletes the group's member rows from groupuserinfo and
		 * then the group row from groupinfo, posting a status message for each step. It then
		 * reloads the group list and calls updateDetailList, which clears the user list if no
		 * group is selected after the reload.
		 */
		public void run() {
			int index = groupListTablePanel.getTable().getSelectionIndex();
			if (index < 0) {
				MyMessageDialog.openWarning(PlatformUI.getWorkbench()
						.getActiveWorkbenchWindow().getShell(), ResTools
						.getString("prompt"), ResTools
						.getString("msgbox_select_first"));
				return;
			}
			if (MyMessageDialog.openConfirm(PlatformUI.getWorkbench()
					.getActiveWorkbenchWindow().getShell(), ResTools
					.getString("prompt"), ResTools.getString("comfirm_info0"))) {
				String groupID = groupListTablePanel.getTable().getItem(index)
						.getText(0);

				// 与分组相关的用户,从表groupuserinfo中删除
				String deletegroupuseraql = new StringBuilder(
						"delete from groupuserinfo  where gid='").append(
						escapeSql(groupID)).append("'").toString();
				boolean deleteresult = false;
				DBTool deletedbtool = DBTool.getInstance();
				// Members are removed before the group itself, so no groupuserinfo rows are left
				// pointing at a gid that has already been deleted.
				deleteresult = deletedbtool.executeUpdate(deletegroupuseraql);
				deletedbtool.close();
				if (deleteresult) {
					AccUtil.getOutputMgr().setCmdMessage(
							ResTools.getString("comfirm_info1"));
				} else {
					AccUtil.getOutputMgr().setCmdMessage(
							ResTools.getString("comfirm_info2"));
				}

				// 从表groupinfo中删除分组
				String sql = new StringBuilder("delete from groupinfo  where gid='")
						.append(escapeSql(groupID)).append("'").toString();
				boolean result = false;
				DBTool dbtool = DBTool.getInstance();
				result = dbtool.executeUpdate(sql);
				dbtool.close();

				if (result) {
					AccUtil.getOutputMgr().setCmdMessage(
							ResTools.getString("comfirm_info3"));
				} else {
					AccUtil.getOutputMgr().setCmdMessage(
							ResTools.getString("comfirm_info4"));
				}
				// The list is reloaded from the database whether or not either delete succeeded.
				queryGroupListAction();
				groupListTablePanel.updateDetailList();
			}
		}
	}

	/**
	 * 刷新列表
	 */
	private class RefreshGroupAction extends Action {
		public String ID = "RefreshGroupAction";

		public RefreshGroupAction() {
			super();
			this.setId(ID);
			setText(ResTools.getString("button_refresh_list"));
			setToolTipText(ResTools.getString("button_refresh_list"));
		}

		/**
		 * Reloads the groups and, if any exist, selects the first one and loads its users. With no
		 * groups the selection and user list are not touched here.
		 */
		public void run() {
			queryGroupListAction();
			if (groupListTablePanel.getTable().getItemCount() > 0) {
				groupListTablePanel.getTable().select(0);
				groupListTablePanel.updateDetailList();
			}
		}
	}

	/**
	 * 添加分组用户
	 */
	private class AddGroupUserAction extends Action {
		public String ID = "AddGroupUserAction";

		public AddGroupUserAction() {
			super();
			this.setId(ID);
			setText(ResTools.getString("button_add_user"));
			setToolTipText(ResTools.getString("button_add_user"));
		}

		/**
		 * Does nothing without a selected group, which matches the disabled menu entry in that
		 * case. When the dialog returns a result, the user list is re-queried from the database
		 * rather than edited in place.
		 */
		public void run() {

			// 获取分组ID
			String groupID = null;
			int index = groupListTablePanel.getTable().getSelectionIndex();
			if (index >= 0) {
				groupID = groupListTablePanel.getTable().getItem(index)
						.getText(0);
			}
			if (groupID == null) {
				return;
			}
			AddGroupUserDlg dlg = new AddGroupUserDlg(getShell(), groupID);
			dlg.open();
			if (dlg.getRestult() != null) {
				queryGroupUserAction(groupID);
				AccUtil.getOutputMgr().setCmdMessage(
						ResTools.getString("msgbox_add_group_success"));
			}

		}
	}

	/**
	 * 修改分组用户
	 */
	private class MofifyGroupUserAction extends Action {
		public String ID = "MofifyGroupUserAction";

		public MofifyGroupUserAction() {
			super();
			this.setId(ID);
			setText(ResTools.getString("shell_modify_group_user"));
			setToolTipText(ResTools.getString("shell_modify_group_user"));
		}

		/**
		 * The selected user's name in column 0 is the only cell rewritten from the dialog result.
		 * Without a selected user it warns and stops.
		 */
		public void run() {

			// 获取分组ID
			String groupID = null;
			int index = groupListTablePanel.getTable().getSelectionIndex();
			if (index >= 0) {
				groupID = groupListTablePanel.getTable().getItem(index)
						.getText(0);
			}

			// 获取待修改分组用户信息

			Table table = userListTablePanel.getTable();
			index = table.getSelectionIndex();
			if (index < 0) {
				MyMessageDialog.openWarning(PlatformUI.getWorkbench()
						.getActiveWorkbenchWindow().getShell(), ResTools
						.getString("prompt"), ResTools
						.getString("msgbox_select_first"));
				return;
			}
			TableItem tableItem = table.getItem(index);
			GroupUserInfo groupInfo = new GroupUserInfo();
			groupInfo.setGroupId(groupID);
			groupInfo.setUserNum(tableItem.getText(1));
			groupInfo.setUserName(tableItem.getText(0));

			ModifyUserInfoDlg dlg = new ModifyUserInfoDlg(getShell(), groupInfo);
			dlg.open();
			if (dlg.getRestult() != null) {
				tableItem.setText(0, dlg.getRestult().getUserName());
			}
		}
	}

	/**
	 * 删除分组用户
	 */
	private class DeleteUserAction extends Action {
		public String ID = "DeleteUserAction";

		public DeleteUserAction() {
			super();
			this.setId(ID);
			setText(ResTools.getString("button_del_user"));
			setToolTipText(ResTools.getString("button_del_user"));
		}

		/**
		 * After confirmation, this deletes the single groupuserinfo row matching both the selected
		 * group's gid and the user ID in column 1. On success it reloads the user list through
		 * updateDetailList. The database connection is closed after the update whichever way it
		 * went.
		 */
		public void run() {
			// 获取分组ID
			String groupID = null;
			int index = groupListTablePanel.getTable().getSelectionIndex();
			if (index >= 0) {
				groupID = groupListTablePanel.getTable().getItem(index)
						.getText(0);
			}

			// 获取待删除用户ID
			Table table = userListTablePanel.getTable();
			index = table.getSelectionIndex();
			if (index < 0) {
				MyMessageDialog.openWarning(PlatformUI.getWorkbench()
						.getActiveWorkbenchWindow().getShell(), ResTools
						.getString("prompt"), ResTools
						.getString("msgbox_select_first"));
				return;
			}
			if (!MyMessageDialog.openConfirm(PlatformUI.getWorkbench()
					.getActiveWorkbenchWindow().getShell(), ResTools
					.getString("prompt"), ResTools
					.getString("comfirm_delete_group_user"))) {
				return;
			}

			table.getItem(index).getText(0);
			String userid = table.getItem(index).getText(1);

			// Both gid and userid are quoted and escaped, so only the row pairing this user with
			// this group is removed. For gid 7 and userid 1001 the condition is gid='7' and
			// userid='1001'.
			String deletegroupusersql = new StringBuilder(
					"delete from  groupuserinfo where gid='").append(escapeSql(groupID))
					.append("' and userid='").append(escapeSql(userid)).append("' ")
					.toString();
			DBTool dbtool = DBTool.getInstance();
			if (dbtool.executeUpdate(deletegroupusersql)) {
				AccUtil.getOutputMgr()
						.setCmdMessage(
								ResTools
										.getString("msgbox_delete_group_user_success"));
				groupListTablePanel.updateDetailList();
			} else {
				AccUtil.getOutputMgr()
						.setCmdMessage(
								ResTools
										.getString("msgbox_delete_group_user_failed"));
			}
			dbtool.close();
		}
	}
}
