/*
 * Base for panels shown inside PublicDialog. Each constructor creates a one-column Composite on
 * the parent, then calls the subclass's drawPanel on it and then setControls. The fields paras and
 * commonEntity are set before those calls, so subclasses can read them while drawing. PublicDialog
 * later calls checkInput and doButtonClickAction when OK is pressed, and passes itself in through
 * setFather.
 */
package com.ixsarex.shlr.acc.ui.operations.panel.publicPanel;

import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.compositeType.CommonEntity;

import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

public abstract class PublicPanel extends Composite {
	
	protected HashMap paras = null;
	protected CommonEntity commonEntity = null;

	/**
	 * drawPanel and setControls run inside this constructor, before any subclass constructor body
	 * or field initializer. A subclass field declared with an initializer would be reset after
	 * these calls had assigned it.
	 */
	public PublicPanel(Composite parent, int style) {
		super(parent, style);
		
		// The drawing composite is a child of parent, not of this panel, so the drawn controls sit
		// beside the panel in the parent's layout.
		Composite composite = new Composite(parent, SWT.NONE);
        GridData gd_composite = new GridData(SWT.FILL, SWT.BEGINNING, true, false);
        composite.setLayoutData(gd_composite);
        GridLayout gridLayout = new GridLayout();
        gridLayout.verticalSpacing = 9;
        gridLayout.marginTop = 0;
        gridLayout.marginBottom = 0;
        gridLayout.marginLeft = 0;
        gridLayout.marginRight = 0;
        gridLayout.marginWidth = 0;
        gridLayout.marginHeight = 0;
        gridLayout.horizontalSpacing = 9;
        gridLayout.numColumns = 1;
        composite.setLayout( gridLayout);

		drawPanel(composite);
		setControls();
	}
	
	public PublicPanel(Composite parent, Integer style, CommonEntity commonEntity) {
		super(parent, style);
		this.commonEntity = commonEntity;
				
		Composite composite = new Composite(parent, SWT.NONE);
        GridData gd_composite = new GridData(SWT.FILL, SWT.BEGINNING, true, false);
        composite.setLayoutData(gd_composite);
        GridLayout gridLayout = new GridLayout();
        gridLayout.verticalSpacing = 9;
        gridLayout.marginTop = 0;
        gridLayout.marginBottom = 0;
        gridLayout.marginLeft = 0;
        gridLayout.marginRight = 0;
        gridLayout.marginWidth = 0;
        gridLayout.marginHeight = 0;
        gridLayout.horizontalSpacing = 9;
        gridLayout.numColumns = 1;
        composite.setLayout( gridLayout);

		drawPanel(composite);
		setControls();
	}
	
	public PublicPanel(Composite parent, Integer style, HashMap paras) {
		super(parent, style);
		this.paras = paras;
		// The map may be null, and the entity is then null too. Otherwise the entity is whatever
		// is stored under "commonEntity", which may itself be null.
		this.commonEntity = paras == null ? null : (CommonEntity)paras.get("commonEntity");
		
				
		Composite composite = new Composite(parent, SWT.NONE);
        GridData gd_composite = new GridData(SWT.FILL, SWT.BEGINNING, true, false);
        composite.setLayoutData(gd_composite);
        GridLayout gridLayout = new GridLayout();
        gridLayout.verticalSpacing = 9;
        gridLayout.marginTop = 0;
        gridLayout.marginBottom = 0;
        gridLayout.marginLeft = 0;
        gridLayout.marginRight = 0;
        gridLayout.marginWidth = 0;
        gridLayout.marginHeight = 0;
        gridLayout.horizontalSpacing = 9;
        gridLayout.numColumns = 1;
        composite.setLayout( gridLayout);
		

		drawPanel(composite);
		setControls();
	}

	/**
	 * Receives the composite created in the constructor. It is called once per construction,
	 * always before setControls.
	 */
	protected abstract void drawPanel(Composite composite);
	
	public abstract void setControls();
	
	public abstract boolean checkInput();
	
	public abstract CommonEntity getSendEntity() throws Exception;
	
	public abstract CommonEntity getSendEntity(CommonEntity commonEntity) throws Exception;
	
	/**
	 * Called by PublicDialog on OK, after checkInput has returned true. An exception thrown here
	 * is shown to the user and keeps the dialog open.
	 */
	protected abstract void doButtonClickAction() throws Exception;
	
	protected CommonEntity getCommonEntity(){
		return this.commonEntity;
	}
	
	public abstract void setCommonEntity(CommonEntity commonEntity);
	
	/**
	 * Set by PublicDialog.createDialogArea to the dialog itself. It is still null while drawPanel
	 * and setControls run, because those calls happen inside the constructor.
	 */
	private Object father = null;
	protected void setFather(Object fa){
		this.father = fa;
	}
	protected Object getFather(){
		return this.father;
	}
}
