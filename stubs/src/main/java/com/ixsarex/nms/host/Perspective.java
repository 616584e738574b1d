package com.ixsarex.nms.host;

import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

/**
 * The host stand-in's window layout: the navigation list on the left, the module's views on the right.
 */
public class Perspective implements IPerspectiveFactory {

	public void createInitialLayout(IPageLayout layout) {
		layout.setEditorAreaVisible(false);
		layout.addStandaloneView(NavigationView.ID, false, IPageLayout.LEFT, 0.22f, layout.getEditorArea());
		IFolderLayout views = layout.createFolder("views", IPageLayout.RIGHT, 0.22f, NavigationView.ID);
		views.addPlaceholder(ModuleView.ID + ":*");
	}
}
