/*
 * Tests the net-select black/white-list templates through the shared service from
 * NetSelectTemplateServiceFactory, and how CIDItem travels in TLV records. The first test adds
 * template 97 with two CID items, edits it with the same configTemplate call, then deletes it. The
 * offline tests pack and unpack single items and whole CID lists through TLVNestedRecord and
 * CommonEntity, and check the order in which CIDItem sorts.
 */
package com.ixsarex.shlr.model.netselect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixsarex.shlr.HlrTestLink;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.compositeType.CommonEntity;
import com.ixsarex.shlr.acc.wrap.msgBody.TLVNestedRecord;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class NetSelectTemplateJobsTest {

	@BeforeAll
	static void connect() throws Exception {
		HlrTestLink.connect();
	}

	@Test
	void aTemplateWithTwoCidItemsIsAddedShownEditedAndDeleted() throws Exception {
		NetSelectTemplateService service = NetSelectTemplateServiceFactory.getInstance().getService();
		BWListTemplate template = new BWListTemplate();
		template.setTemplateId(97);
		template.setTemplateName("Test depot");
		// Two items with permissions 1 and 0; the lists are compared after sorting, because the
		// stored order need not match the order they were sent in.
		template.setCidList(new ArrayList<CIDItem>(Arrays.asList(item(1, "07551"), item(0, "0211"))));
		service.configTemplate(template);
		assertTrue(service.queryNetSelectTemplateList().stream()
				.anyMatch(t -> t.getTemplateId() == 97 && t.getTemplateName().equals("Test depot")));
		assertEquals(sorted(template.getCidList()), sorted(service.queryNetSelectTemplateBy(97).getCidList()));

		template.setCidList(new ArrayList<CIDItem>(Arrays.asList(item(1, "07551"), item(0, "0312"))));
		// configTemplate on an existing id replaces its CID list, so "0211" is gone and "0312" is
		// present.
		service.configTemplate(template);
		assertEquals(sorted(template.getCidList()), sorted(service.queryNetSelectTemplateBy(97).getCidList()));

		service.deleteTemplate(97);
		assertTrue(service.queryNetSelectTemplateList().stream().noneMatch(t -> t.getTemplateId() == 97));
		// Once a template is deleted, querying it by id throws rather than returning an empty
		// template.
		assertThrows(Exception.class, () -> service.queryNetSelectTemplateBy(97));
	}

	@Test
	void aCidItemsFieldsComeBackThroughTheNestedRecord() throws Exception {
		// A single item survives pack and unPack, including a CID that contains a letter.
		TLVNestedRecord record = TLVNestedRecord.unPack(ByteBuffer.wrap(item(1, "0755A").getTLVRecord().pack()));
		CIDItem read = new CIDItem();
		read.setBWListTLV(record);
		assertEquals(item(1, "0755A"), read);

		CommonEntity entity = new CommonEntity();
		BWListTemplate template = new BWListTemplate();
		template.getCidList().addAll(Arrays.asList(item(0, "0211"), item(1, "07551")));
		// The CID list goes in as a list of nested TLVs under CIDList. After the entity is packed
		// and unpacked, the items come back in the same order, since the lists are compared
		// without sorting.
		entity.setValue(CommonEntity.CIDList, template.getBWListTLVs());
		CommonEntity unpacked = new CommonEntity();
		unpacked.unpack(ByteBuffer.wrap(entity.pack()));
		BWListTemplate back = new BWListTemplate();
		back.setBWListTLVs(unpacked.getValueList(CommonEntity.CIDList));
		assertEquals(template.getCidList(), back.getCidList());

		// A record with only a name and no permission field reads back with permission NO_ACCESS,
		// and the spaces around " 0312 " are trimmed.
		TLVNestedRecord noPermission = new TLVNestedRecord();
		noPermission.setValue(CIDItem.CID_NAME, " 0312 ");
		read.setBWListTLV(TLVNestedRecord.unPack(ByteBuffer.wrap(noPermission.pack())));
		assertEquals(item(CIDItem.NO_ACCESS, "0312"), read);
	}

	@Test
	void cidItemsSortDeniedFirstThenByCid() {
		List<CIDItem> items = new ArrayList<CIDItem>(Arrays.asList(item(1, "0755"), item(0, "0312"), item(1, "0211")));
		// Items order by permission first, 0 before 1, then by CID text, so "0312" with permission
		// 0 leads even though "0211" is smaller.
		assertEquals(Arrays.asList(item(0, "0312"), item(1, "0211"), item(1, "0755")), sorted(items));
	}

	/**
	 * Sorts a copy, so the caller's list keeps its order.
	 */
	private static List<CIDItem> sorted(List<CIDItem> items) {
		List<CIDItem> copy = new ArrayList<CIDItem>(items);
		Collections.sort(copy);
		return copy;
	}

	private static CIDItem item(int permission, String cid) {
		CIDItem item = new CIDItem();
		item.setPermission(permission);
		item.setCid(cid);
		return item;
	}
}
