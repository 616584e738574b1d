/*
 * Serves a JFace tree from a List of root entries, with children read straight from each
 * ITreeEntry. getParent has no link upward, so it rebuilds the parent's id and searches the roots
 * that inputChanged saved.
 */
package com.ixsarex.shlr.acc.ui.operations.panel.group;

import com.ixsarex.shlr.model.ITreeEntry;
import com.ixsarex.shlr.model.group.MgmtGroupEntity;
import com.ixsarex.shlr.model.group.MgmtGroupHelper;

import java.util.List;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * The group tree from its input, a List of root entries; a group's parent is the group whose id
 * is its own id without the last two characters.
 */
public class MgmtGroupTreeViewerContentProvider implements ITreeContentProvider {
	private List<?> roots;

	public Object[] getElements(Object inputElement) {
		if (inputElement instanceof List) {
			return ((List<?>) inputElement).toArray();
		}
		return new Object[0];
	}

	public Object[] getChildren(Object parentElement) {
		return ((ITreeEntry) parentElement).getChildren().toArray();
	}

	public boolean hasChildren(Object element) {
		return !((ITreeEntry) element).getChildren().isEmpty();
	}

	public Object getParent(Object element) {
		String id = ((ITreeEntry) element).getId();
		// An entity whose id is under two characters, such as a root's "", has no parent, even
		// when it is not among the roots.
		if (roots == null || roots.contains(element) || id.length() < 2) {
			return null;
		}
		// For id "0101" this gives "01", and for "01" it gives "", the root's id. The first root
		// that holds a match wins.
		String parentId = id.substring(0, id.length() - 2);
		for (Object root : roots) {
			if (root instanceof MgmtGroupEntity) {
				MgmtGroupEntity parent = MgmtGroupHelper.findEntityById((MgmtGroupEntity) root, parentId);
				if (parent != null) {
					return parent;
				}
			}
		}
		return null;
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		roots = newInput instanceof List ? (List<?>) newInput : null;
	}

	public void dispose() {
	}
}
