/*
 * Builds a JFace dialog whose body is a PublicPanel subclass created by reflection from the class
 * name in a DialogParameterEntity, which also supplies the title and the OK and Cancel labels.
 * createDialogArea builds the panel, passes it the dialog's paras map and registers the dialog as
 * the panel's father. Pressing OK asks the panel to validate through checkInput and then run
 * doButtonClickAction. The dialog closes only if both succeed, while Cancel closes it directly.
 */
package com.ixsarex.shlr.acc.ui.operations.panel.publicPanel;

import com.ixsarex.shlr.acc.dataEntity.setting.DialogParameterEntity;
import com.ixsarex.shlr.acc.util.AccUtil;
import com.ixsarex.shlr.acc.util.ReflectionTools;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.compositeType.CommonEntity;
import com.ixsarex.shlr.datastructs.CommandHead;
import com.ixsarex.shlr.extendpoints.IHandleMessage;

import java.util.HashMap;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class PublicDialog extends Dialog implements IHandleMessage {
	
	private DialogParameterEntity dialogParameterEntity = null;
	/**
	 * Handed unchanged to the panel's constructor. The two constructors without a map leave it
	 * null, so the panel then receives null.
	 */
	protected  HashMap paras = null;

    /**
     * Create the dialog.
     * @param parentShell
     */
    public PublicDialog(Shell parentShell, DialogParameterEntity dialogParameterEntity) {
        super(parentShell);
        this.dialogParameterEntity = dialogParameterEntity;
    }
    
    private CommonEntity commonEntity = null;
    /**
     * 
     * @wbp.parser.entryPoint
     */
    public PublicDialog(Shell parentShell, DialogParameterEntity dialogParameterEntity, CommonEntity commonEntity) {
        super(parentShell);
        this.commonEntity = commonEntity;
        this.dialogParameterEntity = dialogParameterEntity;
    }
    
    public PublicDialog(Shell parentShell, DialogParameterEntity dialogParameterEntity, HashMap paras) {
        super(parentShell);
        this.paras = paras;
        this.commonEntity = (CommonEntity)paras.get("commonEntity");
        this.dialogParameterEntity = dialogParameterEntity;
    }

    /**
     * Create contents of the dialog.
     * @param parent
     */
    @Override
	protected Control createDialogArea(Composite parent) {
        Composite container = (Composite) super.createDialogArea(parent);
        GridData gd_composite = new GridData(SWT.FILL, SWT.FILL, true, false);
        container.setLayoutData(gd_composite);
        GridLayout gridLayout = new GridLayout();
        gridLayout.verticalSpacing = 9;
        gridLayout.horizontalSpacing = 9;
        gridLayout.marginWidth = 0;
        gridLayout.marginBottom = 0;
        gridLayout.marginTop = 0;
        gridLayout.marginRight = 9;
        gridLayout.marginLeft = 9;
        gridLayout.marginHeight = 0;
        container.setLayout( gridLayout);
        
        // The panel is built inside the container, so its constructor's drawing and its
        // setControls call run here, while the dialog area is being created.
        PublicPanel mainPanel = drawMainPanel(container);
        this.mainPanel = mainPanel;
        // A failed reflective construction yields null. mainPanel then stays null, and OK never
        // closes the dialog because checkInput returns false.
        if (mainPanel != null) {
            mainPanel.setFather(this);
        }
        
        return container;
    }
    
	private PublicPanel drawMainPanel(Composite container) {
		// The argument types Composite, Integer and HashMap match the PublicPanel constructor that
		// reads paras. The style passed is 0.
		Class[] argsClass = new Class[]{Composite.class, Integer.class, HashMap.class};
		Object[] argsObj = new Object[]{container, 0, paras};
		try {
			return  (PublicPanel)ReflectionTools.newInstance(dialogParameterEntity.mainPanelClassName, argsObj, argsClass);
		} catch (Exception e) {
			// Any exception from construction is printed and turned into a null panel.
			e.printStackTrace();
			return null;
		}
	}

	public void setControls() {
		
	}

	/**
     * Create contents of the button bar.
     * @param parent
     */
    @Override
    protected void  createButtonsForButtonBar( Composite parent) {
        createButton( parent, IDialogConstants.OK_ID, dialogParameterEntity.buttonOkName , true );
        createButton( parent, IDialogConstants.CANCEL_ID, dialogParameterEntity.buttonCancelName , false );
    }

    /**
     * Set the dialog title.
     */
    @Override
    protected void  configureShell( Shell newShell) {
        super.configureShell(newShell);
        newShell.setText(dialogParameterEntity.dialogTitle);
    }
    
    @Override  
    protected void buttonPressed(int buttonId){
    	// OK path: validation and the panel's action must both succeed before JFace handles OK.
    	// Returning early keeps the dialog open so the user can correct the input.
    	if(buttonId == IDialogConstants.OK_ID){
    		if(!checkInput()){
    			return ;
    		}
    		if(!doAction()){
    			return ;
    		}
    		
    		super.buttonPressed(buttonId);
    	}else{
    		// Every non-OK button, including Cancel, goes straight to JFace, which closes the
    		// dialog with the CANCEL return code.
    		super.buttonPressed(buttonId);
    	}
    }
    
    private PublicPanel mainPanel = null;
    
	private boolean checkInput() {
		return mainPanel != null && mainPanel.checkInput();
	}
	
	private boolean doAction() {
		try {
			mainPanel.doButtonClickAction();
		} catch (Exception e) {
			e.printStackTrace();
			// The exception message is shown to the user, and returning false keeps the dialog
			// open.
			AccUtil.showErroDialog(e.getMessage());
			return false;
		}
		return true;
	}
    
	public void handle(CommandHead header, byte[] report) {
		
	}
	
}
