/*
 * Contract for a container of an operation panel: it takes a title name and image, holds a panel
 * class name, exposes a parent composite and builds its controls on request.
 */
package com.ixsarex.shlr.acc.ui.operations.container;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;

/**
 * Container interface
 *
 */
public interface IOperationContainer {

	public abstract void setTitleName(String titleName);

	public abstract void setTitleImg(Image titleImg);

	public abstract void setPanelClass(String panelClass);

	public abstract String getPanelClass();

	public abstract Composite getMyParent();

	/**
	 * Initialize composite
	 */
	public abstract void createPartControlLater();

}
