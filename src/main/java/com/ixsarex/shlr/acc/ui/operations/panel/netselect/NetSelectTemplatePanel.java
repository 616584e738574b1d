/*
 * Shows all black/white list templates in a table with two columns, ID and name, and wires
 * NetSelectTemplateActionGroup to it. The constructor builds the viewer, then creates the action
 * group, then loads the list from the service. Each reload and each selection change works out
 * which actions are enabled from the number of selected rows.
 */
package com.ixsarex.shlr.acc.ui.operations.panel.netselect;

import com.ixsarex.nms.client.comm.CommonMessageDialog;
import com.ixsarex.shlr.acc.util.ResTools;
import com.ixsarex.shlr.datastructs.CommandHead;
import com.ixsarex.shlr.extendpoints.IHandleMessage;
import com.ixsarex.shlr.model.netselect.BWListTemplate;
import com.ixsarex.shlr.model.netselect.NetSelectTemplateService;
import com.ixsarex.shlr.model.netselect.NetSelectTemplateServiceFactory;

import java.util.List;

import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

/**
 * <pre>
 * 网选模板 主面板
 * </pre>
 */
public class NetSelectTemplatePanel extends Composite implements IHandleMessage
{
    private TableViewer tableViewer;

    private Table table;

    private NetSelectTemplateActionGroup actionGroup;

    /**
     * templetService: 网选模板服务接口
     */
    private NetSelectTemplateService templetService = NetSelectTemplateServiceFactory.getInstance().getService();

    public NetSelectTemplatePanel(Composite parent, int style)
    {
        super(parent, style);
        // Field initializers, including templetService, have run once super returns, so the
        // service is ready for refreshData below.
        setLayout(new FillLayout());
        initPannel(this);
        refreshData();
    }

    public void setControls()
    {
    }

    /**
     * initPannel： 初始化面板
     * 
     * @param composite
     */
    public void initPannel(Composite composite)
    {
        initTableViewer(composite);
    }

    /**
     * initTableViewer: 初始化TableViewer
     * 
     * @param composite
     */
    public void initTableViewer(Composite composite)
    {
        // SWT.MULTI allows several rows to be selected, which lets the delete action work on more
        // than one template at once.
        tableViewer = new TableViewer(composite, SWT.MULTI | SWT.BORDER
                                                 | SWT.FULL_SELECTION);
        table = tableViewer.getTable();
        table.setHeaderVisible(true);
        table.setLinesVisible(true);
        table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

        TableLayout layout = new TableLayout();
        table.setLayout(layout);

        TableColumn newColumnTableColumn = new TableColumn(table, SWT.NONE);
        newColumnTableColumn.setWidth(250);
        newColumnTableColumn.setText(ResTools.getString("TEMPLATE_ID"));

        TableColumn newColumnTableColumn_1 = new TableColumn(table, SWT.NONE);
        newColumnTableColumn_1.setWidth(400);
        newColumnTableColumn_1.setText(ResTools.getString("TEMPLATE_NAME"));

        // set Content Provider
        tableViewer.setContentProvider(new TableContentProvider());

        // set Label Provider
        tableViewer.setLabelProvider(new TableViewerLabelProvider());

        // The action group reads the viewer and the service from this panel in its constructor, so
        // it must be created after tableViewer is set.
        actionGroup = new NetSelectTemplateActionGroup(this);
        // A fresh MenuManager becomes the table's context menu; no toolbar is filled here.
        actionGroup.fillContextMenu(new MenuManager());
        actionGroup.updateAction(0); // /初始化actiongroup,将被选定的item数目置为0
        // Each selection change enables the actions again to suit the new number of selected rows.
        table.addSelectionListener(new SelectionAdapter()
        {
            public void widgetSelected(SelectionEvent e)
            {
                updateMenu();
            }
        });
    }

    public void refreshData()
    {
        // If the query fails, the error is shown and the table keeps its previous input; the
        // action state is still updated.
        List<BWListTemplate> templetList = null;
        try {
            templetList = templetService.queryNetSelectTemplateList();
        } catch (Exception e) {
            CommonMessageDialog.showError(e.getLocalizedMessage());

        }
        if (templetList != null) {
            setViewData(templetList);
        }
        updateMenu();
    }

    public void setViewData(List<BWListTemplate> templetList)
    {
        if (templetList != null) {
            // A null list leaves the current input in place, but the viewer is refreshed either
            // way.
            tableViewer.setInput(templetList);
        }
        tableViewer.refresh();
    }

    @Override
    public void dispose()
    {
        super.dispose();
    }

    @Override
    protected void checkSubclass()
    {
        // Disable the check that prevents subclassing of SWT components
    }

    public Table getTable()
    {
        return table;
    }

    public TableViewer getTableViewer()
    {
        return tableViewer;
    }

    public NetSelectTemplateService getTempletService()
    {
        return templetService;
    }

    // 更新action相关信息
    private void updateMenu()
    {
        IStructuredSelection selection = (IStructuredSelection) tableViewer.getSelection();
        int selectedNum = selection.size();
        // 更新actionList中action信息
        actionGroup.updateAction(selectedNum);
    }

    private class TableViewerLabelProvider extends TableLabelProviderAdapter
    {
        /**
         * Column 0 shows the numeric ID as text and column 1 the name; any other column gets null.
         */
        public String getColumnText(Object element, int col)
        {
            BWListTemplate templet = (BWListTemplate) element;
            switch (col) {
                case 0:
                    return templet.getTemplateId() + "";
                case 1:
                    return templet.getTemplateName();
            }
            return null;
        }

        public Image getColumnImage(Object element, int col)
        {
            return null;
        }
    }

    /**
     * The message handler ignores every header and report.
     */
    public void handle(CommandHead header, byte[] report) {

    }

}
