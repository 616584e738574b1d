/*
 * Supplies tree labels for group entries as the id followed by the name, without images.
 */
package com.ixsarex.shlr.acc.ui.operations.panel.group;

import com.ixsarex.shlr.model.ITreeEntry;

import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.swt.graphics.Image;

public class MgmtGroupTreeViewerLabelProvider implements ILabelProvider {

    public Image getImage(Object element) {
        return null;
    }

    /**
     * For id "0102" and name "Sales" the label is "0102 Sales"; an entry with id "-1" shows only
     * its name. The id must be non-null, since equals is called on it.
     */
    public String getText(Object element) {

        ITreeEntry entity = (ITreeEntry) element;
        StringBuffer buf = new StringBuffer();

        String id = entity.getId();
        String name = entity.getName();

        // the entry with id -1 shows only its name
        if (id.equals("-1")) {
            buf.append(name);
            return buf.toString();
        }

        buf.append(id).append(" ").append(name);
        return buf.toString();
    }

    public void addListener(ILabelProviderListener arg0) {
    }

    public void dispose() {
    }

    /**
     * Returning false means no property change triggers a relabel here; the panel relabels items
     * explicitly through treeViewer.refresh with label updates.
     */
    public boolean isLabelProperty(Object arg0, String arg1) {
        return false;
    }

    public void removeListener(ILabelProviderListener arg0) {
    }

}
