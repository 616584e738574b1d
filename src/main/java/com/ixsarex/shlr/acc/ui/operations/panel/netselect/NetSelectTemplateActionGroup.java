/*
 * Supplies the actions for the template list panel: add, view detail, delete, refresh and edit,
 * placed in the table's context menu and optionally in a toolbar. Each action reads the selection
 * of the panel's TableViewer, calls NetSelectTemplateService, and after a change asks the panel to
 * reload through refreshData. The panel reports its selection count through updateAction, which
 * enables only the actions that fit that count. The constructor takes the viewer and the service
 * from the panel, so the panel must build its viewer before it creates this group.
 */
package com.ixsarex.shlr.acc.ui.operations.panel.netselect;

import com.ixsarex.nms.client.comm.CommonMessageDialog;
import com.ixsarex.shlr.acc.util.ResTools;
import com.ixsarex.shlr.model.netselect.BWListTemplate;
import com.ixsarex.shlr.model.netselect.NetSelectTemplateService;
import com.ixsarex.shlr.util.FrameUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.ActionGroup;
import org.eclipse.ui.plugin.AbstractUIPlugin;

public class NetSelectTemplateActionGroup extends ActionGroup
{
    private NetSelectTemplatePanel mainView;

    private NetSelectTemplateService templetService;

    /**
     * Captured once, when the group is created, from the active workbench window; the add, edit
     * and detail dialogs open on this shell.
     */
    private Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();

    private TableViewer tv; // 全局对象，tableViewer

    /**
     * The order in which actions are added here is the order of the entries in the context menu
     * and the toolbar.
     */
    private List<Action> actionList = new ArrayList<Action>();

    public NetSelectTemplateActionGroup(NetSelectTemplatePanel mainView)
    {
        this.mainView = mainView;
        this.templetService = mainView.getTempletService();
        this.tv = mainView.getTableViewer();

        // tv must already be assigned at this point, because the ViewDetailAction constructor
        // registers a double-click listener on it.
        actionList.add(new AddAction());
        actionList.add(new ViewDetailAction());
        actionList.add(new DeleteAction());
        actionList.add(new RefreshAction());
        actionList.add(new UpdateAction());
    }

    public void fillContextMenu(IMenuManager mgr)
    {
        // The cast requires a MenuManager; the menu built from it replaces any menu already set on
        // the table.
        MenuManager menuManager = (MenuManager) mgr;
        for (Action action : actionList) {
            menuManager.add(action);
        }
        Table table = tv.getTable();
        Menu menu = menuManager.createContextMenu(table);
        table.setMenu(menu);
    }

    public void fillContextToolBar(IToolBarManager toolBar)
    {
        ToolBarManager toolBarManager = (ToolBarManager) toolBar;
        for (Action action : actionList) {
            toolBarManager.add(action);
        }
        // Forces the toolbar to rebuild its items after the actions are added.
        toolBarManager.update(true);
    }

    public void updateAction(int selectedNum)
    {
        // Every action is first enabled and then narrowed by count: view detail and edit need
        // exactly one row, delete needs at least one, and add and refresh stay enabled. For
        // example, with 3 rows selected only add, delete and refresh are enabled, and with 0 rows
        // only add and refresh.
        for (Action action : actionList) {
            action.setEnabled(true);
            if (action instanceof ViewDetailAction) {
                if (selectedNum != 1) {
                    action.setEnabled(false);
                }
            }
            if (action instanceof DeleteAction) {
                if (selectedNum == 0) {
                    action.setEnabled(false);
                }
            }
            if (action instanceof UpdateAction) {
                if (selectedNum != 1) {
                    action.setEnabled(false);
                }
            }
        }
    }

    /*==========================内部Actions===============================*/

    /*
     * 添加
     */
    private class AddAction extends Action
    {
        public AddAction()
        {
            this.setText(ResTools.getString("ADD_TEMPLET"));// action显示在工具栏上的提示信息
            this.setHoverImageDescriptor(getImageDesc("add.gif"));
        }

        public void run()
        {
            EditNetSelectTemplateDialog addTemplateDialog = new EditNetSelectTemplateDialog(
                    shell);
            int result = addTemplateDialog.open();
            if (result == Dialog.OK) {
                Object dataToAdd = addTemplateDialog.getData();
                ProgressMonitorDialog pmd = null;
                // The progress dialog is open only around the service call, and it is closed in
                // finally whether the call succeeds or throws.
                try {
                    pmd = new ProgressMonitorDialog(null);
                    pmd.open();

                    templetService.configTemplate((BWListTemplate) dataToAdd);
                } catch (Exception ex) {
                    // On failure the error text is shown and the list is not refreshed.
                    CommonMessageDialog.showError(ex.getLocalizedMessage());
                    return;
                } finally {
                    if (pmd != null) {
                        pmd.close();
                    }
                    pmd = null;
                }
                // refresh view
                mainView.refreshData();
            }
        }
    }

    /**
     * 查看详细
     */
    private class ViewDetailAction extends Action
    {

        public ViewDetailAction()
        {
            this.setText(ResTools.getString("VIEW_DETAIL"));// action显示在工具栏上的提示信息
            this.setHoverImageDescriptor(getImageDesc("query.gif"));

            // Double-clicking a row calls queryDetailData directly, so it does not depend on
            // whether this action is currently enabled.
            registerDoubleClickListener();
        }

        public void run()
        {
            queryDetailData();
        }

    }

    private class DeleteAction extends Action
    {
        public DeleteAction()
        {
            this.setText(ResTools.getString("DELETE_TEMPLET"));
            this.setHoverImageDescriptor(getImageDesc("delete.gif"));
        }

        public void run()
        {
            // The user confirms once for the whole selection, before any delete call is made.
            String question = ResTools.getString("ARE_U_SURE_TO_DELETE");
            boolean doit = CommonMessageDialog.showQuestion(question);
            if (!doit) {
                return;
            }
            // do delete
            IStructuredSelection selection = (IStructuredSelection) tv.getSelection();
            // Each template is deleted separately; a failure is shown with the template name and the
            // remaining ones are still tried, and the list is refreshed afterwards.
            for (Iterator itr = selection.iterator(); itr.hasNext();) {
                BWListTemplate template = (BWListTemplate) itr.next();
                try {
                    templetService.deleteTemplate(template.getTemplateId());
                } catch (Exception e) {
                    CommonMessageDialog.showError(template.getTemplateName() + ": " + e.getLocalizedMessage());
                }
            }
            mainView.refreshData();
        }
    }

    private class RefreshAction extends Action
    {
        public RefreshAction()
        {
            this.setText(ResTools.getString("REFLESH_LIST"));
            this.setHoverImageDescriptor(getImageDesc("refresh.gif"));
        }

        public void run()
        {
            mainView.refreshData();
        }
    }

    private class UpdateAction extends Action
    {
        public UpdateAction()
        {
            this.setText(ResTools.getString("EDIT_TEMPLATE"));
            this.setHoverImageDescriptor(getImageDesc("edit.gif"));
        }

        public void run()
        {
            IStructuredSelection selection = (IStructuredSelection) tv.getSelection();
            // Only the first selected template is edited; updateAction enables this action only
            // when exactly one row is selected.
            BWListTemplate template = (BWListTemplate) selection.getFirstElement();

            ProgressMonitorDialog pmd;
            try {
                // The full template, with its CID list, is fetched by ID, and it is then given the
                // name from the table row before being passed to the dialog.
                BWListTemplate detailTemplet = templetService.queryNetSelectTemplateBy(template.getTemplateId());
                detailTemplet.setTemplateName(template.getTemplateName());

                EditNetSelectTemplateDialog updateTemplateDialog = new EditNetSelectTemplateDialog(
                    shell);
                // Passing data puts the dialog in edit mode, where the ID and name fields are
                // locked and only the CID list can change.
                updateTemplateDialog.setData(detailTemplet);
                int result = updateTemplateDialog.open();
                if (result != Dialog.OK) {
                    return;
                }
                Object dataToUpdate = updateTemplateDialog.getData();
                pmd = null;
                try {
                    pmd = new ProgressMonitorDialog(null);
                    pmd.open();

                    // The same configTemplate call saves both new and edited templates, with the
                    // same progress-dialog handling as AddAction.
                    templetService.configTemplate((BWListTemplate) dataToUpdate);
                } catch (Exception ex) {
                    CommonMessageDialog.showError(ex.getLocalizedMessage());
                    return;
                } finally {
                    if (pmd != null) {
                        pmd.close();
                    }
                    pmd = null;
                }

                // refresh view
                mainView.refreshData();

            } catch (Exception e) {
                // Errors from the lookup or the dialog are shown, and the list is not
                // refreshed.
                CommonMessageDialog.showError(e.getLocalizedMessage());
                return;
            }
        }
    }

    /*============================Helpers===================================*/

    /**
     * getImageDesc: 根据文件名称获取资源图标对象
     */
    private ImageDescriptor getImageDesc(String fileName)
    {
        // Icons are resolved inside the plugin given by FrameUtils.pluginId, under a fixed
        // resource folder.
        return AbstractUIPlugin.imageDescriptorFromPlugin(FrameUtils.pluginId, "/resources/en/conf/icons/" + fileName);
    }

    private void registerDoubleClickListener()
    {
        tv.addDoubleClickListener(new IDoubleClickListener()
        {
            public void doubleClick(DoubleClickEvent event)
            {
                queryDetailData(); // 查询详细信息
            }
        });
    }

    /**
     * 查询详细信息
     */
    private void queryDetailData()
    {
        // Uses the first selected row, fetches its details, copies the name from the table onto
        // them and shows them in DisplayNetSelectTemplateDialog; any exception from these steps is
        // shown as an error message.
        IStructuredSelection selection = (IStructuredSelection) tv.getSelection();
        BWListTemplate template = (BWListTemplate) selection.getFirstElement();
        try {
            BWListTemplate detailTemplet = templetService.queryNetSelectTemplateBy(
                template.getTemplateId());
            detailTemplet.setTemplateName(template.getTemplateName());

            DisplayNetSelectTemplateDialog viewTemplateDialog = new DisplayNetSelectTemplateDialog(
                shell);
            viewTemplateDialog.setData(detailTemplet);
            viewTemplateDialog.open();

        } catch (Exception e) {
            CommonMessageDialog.showError(e.getLocalizedMessage());
        }
    }

}
