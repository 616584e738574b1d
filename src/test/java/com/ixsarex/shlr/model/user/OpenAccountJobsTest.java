/*
 * Opens single accounts on the HLR through OpenAccountService and through the SWT account panel.
 * Each test first burns a fresh UID with the same value as its PID, then opens it and reads the
 * user back with a synchronous business command. It checks the team, alias, net-select template id
 * and open terminal state. The panel test builds a real Shell, finds the hex UID field by walking
 * the widget tree, and calls the panel's private click action by reflection.
 */
package com.ixsarex.shlr.model.user;

import static com.ixsarex.shlr.HlrTestLink.entity;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixsarex.shlr.HlrTestLink;
import com.ixsarex.shlr.acc.dataEntity.other.TemplateStruct;
import com.ixsarex.shlr.acc.ui.custom.numberinput.HexNumberComposite;
import com.ixsarex.shlr.acc.ui.operations.panel.singleUser.SingleUserAccountPanel;
import com.ixsarex.shlr.acc.ui.util.TemplateStructDatas;
import com.ixsarex.shlr.acc.ui.util.UserState;
import com.ixsarex.shlr.acc.util.ResTools;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.compositeType.CommonEntity;
import com.ixsarex.shlr.acc.wrap.msg.BusinessMsgProcess;
import com.ixsarex.shlr.model.exception.BizException;
import com.ixsarex.shlr.model.group.MgmtGroupEntity;
import com.ixsarex.shlr.model.netselect.BWListTemplate;
import com.ixsarex.shlr.model.netselect.NetSelectTemplateServiceFactory;

import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class OpenAccountJobsTest {

	@BeforeAll
	static void connect() throws Exception {
		HlrTestLink.connect();
	}

	@Test
	void aBurnedUserIsAccountedWithATeamAndATemplateFromTheLists() throws Exception {
		burn("57570001");
		// Takes the first existing net-select template, so the HLR must already hold at least one.
		BWListTemplate template = NetSelectTemplateServiceFactory.getInstance().getService().queryNetSelectTemplateList().get(0);
		CommonEntity teams = BusinessMsgProcess.unPack(BusinessMsgProcess.sendSyncCommand((byte) 0, (byte) 110, (byte) 3,
				new CommonEntity(), null));
		// The team list reply is turned into TemplateStruct entries; entry 1 is expected to be the
		// team named "Sales".
		TemplateStruct team = TemplateStructDatas.getTemplateStructDatas((short) 110, teams)[1];
		assertEquals("Sales", team.templateName);

		OpenAccountServiceFactory.create().openAccount(info("57570001", team.templateName, template.getTemplateId()));

		CommonEntity user = BusinessMsgProcess.unPack(BusinessMsgProcess.sendSyncCommand((byte) 0, (byte) 85, (byte) 3,
				entity(CommonEntity.UID, "57570001"), null));
		assertEquals("Sales", user.getValue(CommonEntity.Team));
		assertEquals("alias", user.getValue(CommonEntity.Alias));
		assertEquals(String.valueOf(template.getTemplateId()), user.getValue(CommonEntity.NetSelectTmpId));
		// TerminalStaticStatus comes back as a string holding a byte, which UserState reads to
		// tell whether the user is open.
		assertTrue(new UserState(Byte.parseByte((String) user.getValue(CommonEntity.TerminalStaticStatus))).isOpen());
	}

	@Test
	void accountingAnAccountedUserAgainShowsTheFlagAsItsText() throws Exception {
		burn("57570002");
		OpenAccountService service = OpenAccountServiceFactory.create();
		service.openAccount(info("57570002", "", 0));
		// Opening the same user twice is refused with erroArray01, whose resource text is "HLR
		// error 1".
		BizException refused = assertThrows(BizException.class, () -> service.openAccount(info("57570002", "", 0)));
		assertEquals("erroArray01", refused.getErrorCode());
		assertEquals("HLR error 1", ResTools.getString(refused.getErrorCode()));
	}

	@Test
	void theAccountDialogOpenedWithoutAUserAccountsWithNoTemplateChosen() throws Exception {
		burn("57570003");
		// The shell is disposed in finally, so a failing reflective call does not leave the window
		// open.
		Shell shell = new Shell(Display.getDefault());
		try {
			SingleUserAccountPanel panel = new SingleUserAccountPanel(shell, SWT.NONE);
			// The first HexNumberComposite in the panel is taken to be the UID field.
			uidField(shell).setText("57570003");
			Method action = SingleUserAccountPanel.class.getDeclaredMethod("doButtonClickAction");
			action.setAccessible(true);
			action.invoke(panel);
		} finally {
			shell.dispose();
		}
		CommonEntity user = BusinessMsgProcess.unPack(BusinessMsgProcess.sendSyncCommand((byte) 0, (byte) 85, (byte) 3,
				entity(CommonEntity.UID, "57570003"), null));
		assertTrue(new UserState(Byte.parseByte((String) user.getValue(CommonEntity.TerminalStaticStatus))).isOpen());
		// With no template chosen in the dialog, the user is stored with template id "0".
		assertEquals("0", user.getValue(CommonEntity.NetSelectTmpId));
	}

	/**
	 * Depth-first search that returns the first HexNumberComposite under parent, or null when
	 * there is none.
	 */
	private static HexNumberComposite uidField(Composite parent) {
		for (Control child : parent.getChildren()) {
			HexNumberComposite found = child instanceof HexNumberComposite ? (HexNumberComposite) child
					: child instanceof Composite ? uidField((Composite) child) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static OpenAccountInfo info(String uid, String team, int template) {
		OpenAccountInfo info = new OpenAccountInfo();
		info.setUid(uid);
		info.setAlias("alias");
		// The group is given an empty id and the team name as its name.
		info.setMgmtGroupEntity(new MgmtGroupEntity("", team));
		info.setBwTemplateId(template);
		return info;
	}

	private static void burn(String uid) throws Exception {
		CommonEntity burn = entity(CommonEntity.UID, uid);
		burn.setValue(CommonEntity.PID, uid);
		// The burn command sets the PID equal to the UID; its reply is not checked.
		BusinessMsgProcess.sendSyncCommand((byte) 0, (byte) 108, (byte) 0, burn, null);
	}
}
