package com.ixsarex.nms.host;

import com.ixsarex.shlr.HlrModuleManager;
import com.ixsarex.shlr.MessageModuleManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.List;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.ViewPart;

/**
 * The host stand-in's navigation list: one entry for each view and each dialog the module offers.
 * A double click (or Enter) opens the view in the window or opens the dialog.
 */
public class NavigationView extends ViewPart {

	public static final String ID = "com.ixsarex.nms.host.navigation";

	static final String PANEL = "com.ixsarex.shlr.acc.ui.operations.panel.";

	/** Kind (view, hlrDialog, messageDialog), id, title. */
	static final String[][] ENTRIES = {
			{ "view", "userInfo", "HLR: subscribers" },
			{ "view", "batchAccountTemplate", "HLR: batch account templates" },
			{ "view", "batchBurning", "HLR: batch burning" },
			{ "view", "mgmtGroup", "HLR: management groups" },
			{ "view", "netSelectTemplate", "HLR: network-selection templates" },
			{ "hlrDialog", "node_singleUserManage_account", "HLR: account a user" },
			{ "hlrDialog", "node_singleUserManage_voiceSetting", "HLR: voice on" },
			{ "hlrDialog", "node_singleUserManage_dataSetting", "HLR: data on" },
			{ "hlrDialog", "node_singleUserManage_cancelVoiceSetting", "HLR: voice off" },
			{ "hlrDialog", "node_singleUserManage_cancelDataSetting", "HLR: data off" },
			{ "hlrDialog", "node_singleUserManage_unaccount", "HLR: write off a user" },
			{ "hlrDialog", "node_singleUserManage_stopMachine", "HLR: stop machine" },
			{ "hlrDialog", "node_singleUserManage_recoverMachine", "HLR: recover machine" },
			{ "hlrDialog", "node_singleUserManage_changeUid", "HLR: change UID" },
			{ "hlrDialog", "node_burn", "HLR: burn" },
			{ "hlrDialog", "node_destroyBurn", "HLR: destroy burn" },
			{ "view", PANEL + "QueryHandedMsgPanel", "SMS: handled messages" },
			{ "view", PANEL + "QueryHandSendCurrentMsgPanel", "SMS: unsent messages" },
			{ "view", PANEL + "QueryHandingMsgPanel", "SMS: messages in the centre" },
			{ "view", PANEL + "GroupPanel", "SMS: groups" },
			{ "view", PANEL + "StatPanel", "SMS: statistics" },
			{ "messageDialog", PANEL + "SendMessageDialog", "SMS: send a message" } };

	static String title(String id) {
		for (String[] entry : ENTRIES) {
			if (entry[1].equals(id)) {
				return entry[2];
			}
		}
		return id;
	}

	public void createPartControl(Composite parent) {
		parent.setLayout(new FillLayout());
		final List list = new List(parent, SWT.SINGLE | SWT.V_SCROLL);
		for (String[] entry : ENTRIES) {
			list.add(entry[2]);
		}
		list.addListener(SWT.DefaultSelection, e -> open(ENTRIES[list.getSelectionIndex()]));
	}

	void open(String[] entry) {
		if ("view".equals(entry[0])) {
			try {
				getSite().getPage().showView(ModuleView.ID, entry[1], IWorkbenchPage.VIEW_ACTIVATE);
			} catch (PartInitException e) {
				e.printStackTrace();
			}
		} else if ("hlrDialog".equals(entry[0])) {
			HlrModuleManager.showDialog(entry[1], entry[2]);
		} else {
			MessageModuleManager.showDialog(getSite().getShell(), entry[1], entry[2]);
		}
	}

	public void setFocus() {
	}
}
