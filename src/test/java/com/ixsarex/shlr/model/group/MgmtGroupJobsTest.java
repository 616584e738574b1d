/*
 * Exercises the management-group tree, both through the service against the HLR and through
 * MgmtGroupHelper and MgmtGroupTree offline. A group's parent is its id with the last two digits
 * removed. Ids are stored as 16-digit strings and decoded back to their short form. The offline
 * tests build a tree from parallel lists of ids and names, then walk it with pre-order and
 * level-order iterators and edit it in place.
 */
package com.ixsarex.shlr.model.group;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ixsarex.shlr.HlrTestLink;
import com.ixsarex.shlr.model.exception.BizException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MgmtGroupJobsTest {

	@BeforeAll
	static void connect() throws Exception {
		HlrTestLink.connect();
	}

	@Test
	void aGroupAndASubGroupAreAddedRenamedAndDeletedInTheTree() throws Exception {
		MgmtGroupService service = MgmtGroupServiceFactory.create();
		service.addGroupEntity("93", "Test region");
		service.addGroupEntity("9305", "Test desk");
		// Adding an id that already exists is refused with BizException code erroArray01.
		assertEquals("erroArray01", assertThrows(BizException.class, () -> service.addGroupEntity("93", "Again")).getErrorCode());

		// The tree list's first element is the root, and findEntityById searches below it; "9305"
		// is found as the first child of "93".
		MgmtGroupEntity group = MgmtGroupHelper.findEntityById(service.queryGroupEntityTree().get(0), "93");
		assertEquals("Test region", group.getName());
		assertEquals("9305", ((MgmtGroupEntity) group.getChildren().get(0)).getId());

		service.modifyGroupEntity("9305", "Test office");
		assertEquals("Test office", service.queryGroupEntityById("9305").getName());

		// The child is deleted before its parent, and afterwards neither the helper lookup nor the
		// service lookup finds "93".
		service.deleteGroupEntity("9305");
		service.deleteGroupEntity("93");
		assertNull(MgmtGroupHelper.findEntityById(service.queryGroupEntityTree().get(0), "93"));
		assertNull(service.queryGroupEntityById("93"));
	}

	@Test
	void idsArePaddedToSixteenDigitsAndCutAtTheFirstZeroPair() {
		// encodeId pads on the right with zeros to 16 digits. decodeId cuts at the first "00"
		// pair, so "0102" followed by six pairs of zeros decodes to "0102", a full id with no zero
		// pair comes back unchanged, and an all-zero id decodes to the empty string.
		assertEquals("0102000000000000", MgmtGroupHelper.encodeId("0102"));
		assertEquals("0102", MgmtGroupHelper.decodeId("0102000000000000"));
		assertEquals("0102030405060708", MgmtGroupHelper.decodeId(MgmtGroupHelper.encodeId("0102030405060708")));
		assertEquals("", MgmtGroupHelper.decodeId("0000000000000000"));
	}

	@Test
	void theTreeHangsEachGroupUnderTheIdWithoutItsLastTwoDigits() {
		// The input is unordered and "0305" has no "03" parent, so it is left out of the tree; the
		// single list entry is the root with id "".
		List<String> ids = Arrays.asList("0102000000000000", "0200000000000000", "0100000000000000",
				"0101000000000000", "0305000000000000");
		// The name "b " carries a trailing space that comes back trimmed as "b".
		List<String> names = Arrays.asList("b ", "c", "a", "a1", "orphan");
		List<MgmtGroupEntity> list = MgmtGroupHelper.buildTreeBy(ids, names);
		assertEquals(1, list.size());
		MgmtGroupTree tree = new MgmtGroupTree(list.get(0));
		// Pre-order visits each node and then its children in id order ("01", "0101", "0102",
		// "02"), while level-order finishes a depth before going deeper.
		assertEquals(Arrays.asList("", "01", "0101", "0102", "02"), order(tree.createPreOrderIterator()));
		assertEquals(Arrays.asList("", "01", "02", "0101", "0102"), order(tree.createLevelOrderIterator()));
		assertEquals("b", tree.findEntityById("0102").getName());
		assertNull(tree.findEntityById("0305"));

		// "0201" hangs under "02", and removing "0101" leaves "0102" as the only child of "01", as
		// the next pre-order list shows.
		tree.addGroupEntity("0201", "c1");
		tree.modifyGroupEntity("01", "A");
		tree.removeGroupEntity("0101");
		assertEquals(Arrays.asList("", "01", "0102", "02", "0201"), order(tree.createPreOrderIterator()));
		assertEquals("A", tree.findEntityById("01").getName());
	}

	@Test
	void anAllZeroIdInTheListDoesNotStopTheTree() {
		List<MgmtGroupEntity> list = MgmtGroupHelper.buildTreeBy(Arrays.asList("0000000000000000", "0100000000000000"),
				Arrays.asList("root", "a"));
		assertEquals(Arrays.asList("", "01"), order(new MgmtGroupTree(list.get(0)).createPreOrderIterator()));
	}

	/**
	 * Drains an untyped iterator into the list of ids it visits, in visiting order.
	 */
	private static List<String> order(Iterator<?> iterator) {
		List<String> ids = new ArrayList<String>();
		while (iterator.hasNext()) {
			ids.add(((MgmtGroupEntity) iterator.next()).getId());
		}
		return ids;
	}
}
