/*
 * Supplies a fixed editor input that is never persisted: every instance reports that it exists,
 * shows the plugin's project icon, uses one name and tooltip, and offers no adapters.
 */
package com.ixsarex.shlr.acc.ui.operations.editors;

import com.ixsarex.shlr.util.FrameUtils;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IPersistableElement;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * the input class of the operation editor
 *
 */
public class OperationEditorInput implements IEditorInput {

    public boolean exists() {
        return true;
    }

    public ImageDescriptor getImageDescriptor() {
        // The icon is resolved against the plugin id in FrameUtils.pluginId;
        // imageDescriptorFromPlugin returns null when the file cannot be found.
        return AbstractUIPlugin.imageDescriptorFromPlugin(
        		FrameUtils.pluginId,
                "icons/project.gif");
    }

    public String getName() {
        return "ACC Operation"; 
    }

    /**
     * Return null,do not persist the operation
     */
    public IPersistableElement getPersistable() {
        return null;
    }

    public String getToolTipText() {
        return "ACC Operation";
    }

    public Object getAdapter(Class adapter) {
        return null;
    }
}
