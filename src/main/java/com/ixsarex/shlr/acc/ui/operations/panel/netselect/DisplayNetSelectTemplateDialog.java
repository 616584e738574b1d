/*
 * Shows one template read-only: an id and a name in text fields and its number items in a
 * two-column table. setDisplayData copies the id, name and item list from the inherited data
 * object into fields, and createContainerDisplay builds the widgets. initDisplay then writes those
 * fields into the widgets, so it needs both the widgets and the fields to be set first. The nested
 * label provider turns each item into a localized permission text and its number string.
 */
package com.ixsarex.shlr.acc.ui.operations.panel.netselect;

import com.ixsarex.shlr.acc.ui.operations.dialog.ADisplayDataTitleDialog;
import com.ixsarex.shlr.acc.util.ResTools;
import com.ixsarex.shlr.model.netselect.BWListTemplate;
import com.ixsarex.shlr.model.netselect.CIDItem;

import java.util.List;

import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;

/**
 * 显示选网模板对话框类
 */
public class DisplayNetSelectTemplateDialog extends ADisplayDataTitleDialog {

	private Text templateIdText;
	private Text templateNameText;
	private TableViewer cidViewer;

	// 显示的编号
	private String templateId;
	// 显示的名称
	private String templateName;
	// 号码项表
	private List<CIDItem> cidList;

	public DisplayNetSelectTemplateDialog(Shell parentShell) {
		super(parentShell);
	}

	@Override
	public void setDisplayData() {
		// The message is set even when data is null; the early return then leaves all three fields
		// null.
		displayMessage = ResTools.getString("VIEW_DETAIL_MESSAGE");
		if (data == null) {
			return;
		}
		BWListTemplate template = (BWListTemplate) data;
		// Concatenating with an empty string turns the id into text for the read-only field.
		templateId = template.getTemplateId() + "";
		templateName = template.getTemplateName();
		cidList = template.getCidList();
	}

	@Override
	public void initDisplay() {
		// Each field is checked separately because setDisplayData leaves all of them null when
		// there is no data.
		if (templateId != null) {
			templateIdText.setText(templateId);
		}
		if (templateName != null) {
			templateNameText.setText(templateName);
		}
		if (cidList != null) {
			// The list becomes the content provider's input; each element must be a CIDItem for
			// the label provider's cast to work.
			cidViewer.setInput(cidList);
		}
	}

	@Override
	public String getShellTitle() {
		return ResTools.getString("VIEW_DETAIL");
	}

	@Override
	protected void createContainerDisplay(Composite area) {
		Composite container = new Composite(area, SWT.NONE);
		GridLayout gridLayout = new GridLayout();
		gridLayout.verticalSpacing = 9;
		gridLayout.marginHeight = 14;
		gridLayout.marginRight = 14;
		gridLayout.marginLeft = 14;
		gridLayout.numColumns = 2;
		container.setLayout(gridLayout);
		container.setLayoutData(new GridData(GridData.FILL_BOTH));

		// 编号标签
		Label label = new Label(container, SWT.NONE);
		label.setText(ResTools.getString("TEMPLATE_ID") + ": ");

		// 编号文本框
		templateIdText = new Text(container, SWT.READ_ONLY | SWT.BORDER);
		templateIdText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

		label = new Label(container, SWT.NONE);
		label.setText(ResTools.getString("TEMPLATE_NAME") + ": ");

		templateNameText = new Text(container, SWT.READ_ONLY | SWT.BORDER);
		templateNameText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

		Group group = new Group(container, SWT.NONE);
		// The group spans both grid columns below the labels and asks for 450 by 200 pixels.
		GridData gridData = new GridData(SWT.FILL, SWT.CENTER, false, false, 2, 1);
		gridData.heightHint = 200;
		gridData.widthHint = 450;
		group.setLayoutData(gridData);
		GridLayout groupLayout = new GridLayout();
		groupLayout.numColumns = 1;
		group.setLayout(groupLayout);
		group.setText(ResTools.getString("BLACK_WHITE_LIST"));

		// 表格视图
		cidViewer = new TableViewer(group, SWT.FULL_SELECTION | SWT.BORDER);

		Table table = cidViewer.getTable();
		table.setLinesVisible(true);
		table.setHeaderVisible(true);
		GridData tableGridData = new GridData(SWT.FILL, SWT.FILL, true, true);
		tableGridData.heightHint = 95;

		table.setLayoutData(tableGridData);
		// Hash lookup lets the viewer map elements to table items through a hash table instead of
		// scanning the items.
		cidViewer.setUseHashlookup(true);
		cidViewer.setContentProvider(new TableContentProvider());
		cidViewer.setLabelProvider(new TableViewerLabelProvider());

		// 表格列布局
		table.setLayout(new TableLayout());

		// 允许列
		TableColumn permissionColumn = new TableColumn(table, SWT.NONE);
		permissionColumn.setWidth(100);
		permissionColumn.setText(ResTools.getString("PERMISSION"));

		// 编号段列
		TableColumn cidColumn = new TableColumn(table, SWT.NONE);
		cidColumn.setWidth(300);
		cidColumn.setText(ResTools.getString("CID"));
	}

	/**
	 * 号码项表格标签提供者
	 */
	private class TableViewerLabelProvider extends TableLabelProviderAdapter {
		public String getColumnText(Object element, int col) {
			CIDItem cid = (CIDItem) element;
			switch (col) {
			case 0:
				// A permission maps to a key by suffix, for example 1 to PERMISSION_1 and 0 to
				// PERMISSION_0, the same texts the edit dialog puts on its radio buttons.
				return ResTools.getString("PERMISSION_" + cid.getPermission());
			case 1:
				return cid.getCid();
			default:
				// Any other column index gets null text.
				return null;
			}
		}

		public Image getColumnImage(Object element, int col) {
			return null;
		}
	}

	@Override
	protected Point getInitialSize() {
		// Fixed initial size in pixels, wider than the group's 450-pixel hint.
		return new Point(500, 487);
	}

}
