package com.ixsarex.nms.host;

import com.ixsarex.shlr.HlrModuleManager;
import com.ixsarex.shlr.MessageModuleManager;

import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.part.ViewPart;

/**
 * A view of the host stand-in's window that shows one of the module's views, named by its secondary id.
 */
public class ModuleView extends ViewPart {

	public static final String ID = "com.ixsarex.nms.host.module";

	private Composite view;

	public void createPartControl(Composite parent) {
		parent.setLayout(new FillLayout());
		String id = getViewSite().getSecondaryId();
		setPartName(NavigationView.title(id));
		if ("userInfo".equals(id)) {
			view = HlrModuleManager.getUserInforView(parent);
		} else if ("batchAccountTemplate".equals(id)) {
			view = HlrModuleManager.getBatchAccountTemplateView(parent);
		} else if ("batchBurning".equals(id)) {
			view = HlrModuleManager.getBatchBurningView(parent);
		} else if ("mgmtGroup".equals(id)) {
			view = HlrModuleManager.getMgmtGroupView(parent);
		} else if ("netSelectTemplate".equals(id)) {
			view = HlrModuleManager.getNetSelectTemplateView(parent);
		} else {
			view = MessageModuleManager.getMessageView(parent, id, NavigationView.title(id));
		}
	}

	public void setFocus() {
		if (view != null && !view.isDisposed()) {
			view.setFocus();
		}
	}
}
