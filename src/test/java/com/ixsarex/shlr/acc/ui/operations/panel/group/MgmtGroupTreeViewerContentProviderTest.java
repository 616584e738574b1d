/*
 * Builds a three-level group tree, sets it as the provider's input and checks the parent lookup by
 * id.
 */
package com.ixsarex.shlr.acc.ui.operations.panel.group;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.ixsarex.shlr.model.group.MgmtGroupEntity;

import java.util.List;

import org.junit.jupiter.api.Test;

class MgmtGroupTreeViewerContentProviderTest {

	@Test
	void aGroupsParentIsFoundByIdAndAReplacedRootHasNone() {
		MgmtGroupEntity root = new MgmtGroupEntity("", "root");
		MgmtGroupEntity group = new MgmtGroupEntity("01", "a");
		MgmtGroupEntity sub = new MgmtGroupEntity("0101", "a1");
		root.addChild(group);
		group.addChild(sub);
		MgmtGroupTreeViewerContentProvider provider = new MgmtGroupTreeViewerContentProvider();
		provider.inputChanged(null, null, List.of(root));
		assertSame(group, provider.getParent(sub));
		assertSame(root, provider.getParent(group));
		assertNull(provider.getParent(root));
		// A root made anew, as after a refresh, is not in the input list, yet it still gets null
		// because its id "" is under two characters.
		assertNull(provider.getParent(new MgmtGroupEntity("", "the root before a refresh")));
	}
}
