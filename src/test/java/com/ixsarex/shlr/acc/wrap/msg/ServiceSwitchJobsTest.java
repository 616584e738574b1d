/*
 * Drives the voice, data and contract jobs through HlrTestLink and reads each user back to check
 * what was stored. Each network test creates its own account by UID, sends the entity built as its
 * panel would build it and expects flag 0. It then reads the user back with send(85, 3, ...) and
 * compares fields. Two tests only build SWT widgets in a throwaway Shell and never use the link.
 */
package com.ixsarex.shlr.acc.wrap.msg;

import static com.ixsarex.shlr.HlrTestLink.account;
import static com.ixsarex.shlr.HlrTestLink.flag;
import static com.ixsarex.shlr.HlrTestLink.send;
import static com.ixsarex.shlr.HlrTestLink.entity;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixsarex.shlr.HlrModuleManager;
import com.ixsarex.shlr.HlrTestLink;
import com.ixsarex.shlr.acc.dataEntity.other.IpGroup;
import com.ixsarex.shlr.acc.dataEntity.other.IpGroups;
import com.ixsarex.shlr.acc.dataEntity.other.SupplementItem;
import com.ixsarex.shlr.acc.dataEntity.other.SupplementType;
import com.ixsarex.shlr.acc.ui.custom.ipinput.IPComposite;
import com.ixsarex.shlr.acc.ui.custom.ipinput.SubMaskComposite;
import com.ixsarex.shlr.acc.ui.operations.panel.singleUser.setBusiness.subPanel.DataSetPanel;
import com.ixsarex.shlr.acc.ui.operations.panel.singleUser.setBusiness.subPanel.VoiceSetPanel;
import com.ixsarex.shlr.acc.ui.util.BusinessType;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.compositeType.CommonEntity;
import com.ixsarex.shlr.model.SdTemplet;
import com.ixsarex.shlr.model.SdTempletServiceImpl;
import com.ixsarex.shlr.model.user.SupplementServiceFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Voice and data on and off and the contract change, each sent with the entity its panel builds.
 */
class ServiceSwitchJobsTest {

	@BeforeAll
	static void connect() throws Exception {
		HlrTestLink.connect();
	}

	@Test
	void voiceIsOpenedWithItsNumberAndSupplementsThenClosed() throws Exception {
		account("5B5B0001", "Sales");
		CommonEntity voice = entity(CommonEntity.UID, "5B5B0001", CommonEntity.TELNO, "13800000001");
		// The supplements that are not permitted are every item from getItem minus the two
		// permitted ones, so setValue gets the full set split into off and on.
		List<String> unPermit = new ArrayList<String>(Arrays.asList(SupplementServiceFactory.create().getItem()));
		String[] permit = { SupplementType.BUSINESS_NAME_SUP_CALL_SHOW, SupplementType.BUSINESS_NAME_SUP_FWD_BUSY };
		unPermit.removeAll(Arrays.asList(permit));
		SupplementServiceFactory.create().setValue(voice, unPermit.toArray(new String[0]), permit);
		assertEquals(0, flag(send(80, 0, voice)));

		CommonEntity user = send(85, 3, entity(CommonEntity.UID, "5B5B0001"));
		assertTrue(business(user).isVoice());
		assertEquals("13800000001", user.getValue(CommonEntity.TELNO));
		List<String> opened = new ArrayList<String>();
		// Collects the names read back with value 1; list equality depends on order, so permit
		// must list them in the order supplementItems holds them.
		for (SupplementItem item : ((SupplementType) user.getValue(CommonEntity.SUPPLEMENTTYPE)).supplementItems) {
			if (item.supplementValue == 1) {
				opened.add(item.getSupplementName());
			}
		}
		assertEquals(Arrays.asList(permit), opened);
		// The phone number is also checked through HlrModuleManager's single-user query, under the
		// key "phoneNum".
		assertEquals("13800000001", HlrModuleManager.querySingUsrInfo("5B5B0001").get("phoneNum"));

		// The same code with 1 and only the UID closes voice, as the isVoice check after it
		// confirms.
		assertEquals(0, flag(send(80, 1, entity(CommonEntity.UID, "5B5B0001"))));
		assertFalse(business(send(85, 3, entity(CommonEntity.UID, "5B5B0001"))).isVoice());
	}

	@Test
	void dataIsOpenedWithAServiceTemplateFromTheListThenClosed() throws Exception {
		account("5B5B0002", "Sales");
		// The test takes the second template of the list and expects its name, so it depends on
		// the list's content and order.
		SdTemplet template = new SdTempletServiceImpl().querySdTempletList().get(1);
		assertEquals("Voice over IP", template.getSdTempletName());
		// Flag-like values are cast to byte, so they box as Byte and not Integer.
		CommonEntity data = entity(CommonEntity.UID, "5B5B0002", CommonEntity.VLAN_TAG, "100", CommonEntity.MAX_IP_NUM, "4",
				CommonEntity.SD_INDEX, template.getSdTempletID(), CommonEntity.COLLECTION_INTERVAL, "1",
				CommonEntity.MOBILITY, (byte) 1, CommonEntity.DHCP_RENEW_STA, (byte) 1, CommonEntity.PERF_LOG_STATUS, (byte) 0,
				CommonEntity.Admin_Status, (byte) 0, CommonEntity.MemIpType, (byte) 0);
		SupplementServiceFactory.create().setWifiHotspotValue(data, "0");
		assertEquals(0, flag(send(81, 0, data)));

		CommonEntity user = send(85, 3, entity(CommonEntity.UID, "5B5B0002"));
		assertTrue(business(user).isData());
		assertEquals("100", user.getValue(CommonEntity.VLAN_TAG));
		// The template id comes back unchanged under SD_INDEX.
		assertEquals(template.getSdTempletID(), user.getValue(CommonEntity.SD_INDEX));

		assertEquals(0, flag(send(81, 1, entity(CommonEntity.UID, "5B5B0002"))));
		assertFalse(business(send(85, 3, entity(CommonEntity.UID, "5B5B0002"))).isData());
	}

	@Test
	void aContractChangeSendsWhatDiffersFromTheReadContract() throws Exception {
		account("5B5B0003", "Sales");
		// The user is read before the change so that getDifferBetweenTwoEntity has the stored
		// contract to compare with.
		CommonEntity loaded = send(85, 3, entity(CommonEntity.UID, "5B5B0003"));
		// The roaming template list is read with no entity; its name and RID lists run in
		// parallel, so index 1 of each belongs to the same template.
		CommonEntity roaming = send(0x84, 3, null);
		assertEquals("Province", roaming.getValueList(CommonEntity.RoamTempletName).get(1));
		Integer province = Integer.valueOf((String) roaming.getValueList(CommonEntity.RID).get(1));

		// Team is "Sales" in both the new and the read entity, and the assertion after it shows
		// the difference leaves it out.
		CommonEntity changed = entity(CommonEntity.Alias, "renamed", CommonEntity.Team, "Sales", CommonEntity.RID, province)
				.getDifferBetweenTwoEntity(loaded);
		assertNull(changed.getValue(CommonEntity.Team));
		// UID is set after the difference is taken, so the request names the user whatever the
		// comparison did.
		changed.setValue(CommonEntity.UID, "5B5B0003");
		assertEquals(0, flag(send(85, 2, changed)));

		CommonEntity user = send(85, 3, entity(CommonEntity.UID, "5B5B0003"));
		assertEquals("renamed", user.getValue(CommonEntity.Alias));
		assertEquals("Sales", user.getValue(CommonEntity.Team));
		// The RID sent as an Integer reads back as its String.
		assertEquals(String.valueOf(province), user.getValue(CommonEntity.RID));
	}

	@Test
	void anIpFieldTakesADigitTypedOverItsSelectedText() {
		// The widgets live in a throwaway Shell that is disposed in finally, even when an
		// assertion fails.
		Shell shell = new Shell(Display.getDefault());
		try {
			IPComposite ip = new IPComposite(shell, SWT.BORDER);
			ip.setText("10.5.0.1");
			Text second = (Text) ip.getChildren()[2];
			second.selectAll();
			second.insert("7");
			assertEquals("10.7.0.1", ip.getText());
			// The mask field behaves the same way: 255 selected and replaced by 1 gives
			// 255.1.255.0.
			SubMaskComposite mask = new SubMaskComposite(shell, SWT.BORDER);
			mask.setText("255.255.255.0");
			Text maskSecond = (Text) mask.getChildren()[2];
			maskSecond.selectAll();
			maskSecond.insert("1");
			assertEquals("255.1.255.0", mask.getText());
		} finally {
			shell.dispose();
		}
	}

	@Test
	void aSecondContractChangeStillSendsTheReadIpGroups() throws Exception {
		Shell shell = new Shell(Display.getDefault());
		try {
			DataSetPanel panel = new DataSetPanel(shell, SWT.NONE);
			IpGroup group = new IpGroup();
			group.fixedIp = "10.0.0.2";
			group.anchorBtsId = "00000001";
			group.mac = "00-11-22-33-44-55";
			IpGroups groups = new IpGroups();
			groups.ipGroupNum = 1;
			groups.ipGroups = new IpGroup[] { group };
			panel.setCommonEntity(entity(CommonEntity.IpGroup, groups));
			// The first result is thrown away; the second call must still carry the IpGroups the
			// panel was given.
			panel.getSendEntity(new CommonEntity());
			assertEquals(groups, panel.getSendEntity(new CommonEntity()).getValue(CommonEntity.IpGroup));
		} finally {
			shell.dispose();
		}
	}

	@Test
	void aVoiceUserReadWithoutAOneForTwoValueFillsTheVoicePanel() throws Exception {
		account("5B5B0004", "Sales");
		// Voice is opened with only UID and TELNO, with no supplement values set, before the user
		// is read back.
		assertEquals(0, flag(send(80, 0, entity(CommonEntity.UID, "5B5B0004", CommonEntity.TELNO, "13800000004"))));
		CommonEntity user = send(85, 3, entity(CommonEntity.UID, "5B5B0004"));
		Shell shell = new Shell(Display.getDefault());
		try {
			VoiceSetPanel panel = new VoiceSetPanel(shell, SWT.NONE);
			panel.setCommonEntity(user);
			assertEquals("13800000004", panel.getTleNO());
		} finally {
			shell.dispose();
		}
	}

	/**
	 * Wraps the user's VoSerOrDataType string so the tests can ask isVoice and isData.
	 */
	private static BusinessType business(CommonEntity user) {
		return new BusinessType((String) user.getValue(CommonEntity.VoSerOrDataType));
	}
}
