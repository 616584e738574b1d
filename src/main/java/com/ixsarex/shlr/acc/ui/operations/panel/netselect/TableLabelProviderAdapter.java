package com.ixsarex.shlr.acc.ui.operations.panel.netselect;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * A table label provider that shows every column as the element's text, with no image.
 */
public class TableLabelProviderAdapter extends LabelProvider implements ITableLabelProvider {

	public String getColumnText(Object element, int columnIndex) {
		return getText(element);
	}

	public Image getColumnImage(Object element, int columnIndex) {
		return null;
	}
}
