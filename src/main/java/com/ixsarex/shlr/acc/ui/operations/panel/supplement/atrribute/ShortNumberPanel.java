/*
 * Edits a list of up to 16 short-number groups, each pairing a short number with a real number,
 * plus a registered or unregistered status, for one supplement entity. The groups live in a
 * Hashtable keyed by short number, and the SWT List shows the same keys, so every add, delete or
 * reload changes both together. drawPanel must build the widgets before setControls wires the
 * listeners and creates the table. setCommonEntity then loads the entity through setRegStatus and
 * setShortNumberGroups. getSendEntity reads the panel back through getRegStatus and
 * getShortNumberGroups.
 */
package com.ixsarex.shlr.acc.ui.operations.panel.supplement.atrribute;

import com.ixsarex.shlr.acc.dataEntity.other.supplement.ShortNumberGroup;
import com.ixsarex.shlr.acc.dataEntity.other.supplement.SupplementShortNumberType;
import com.ixsarex.shlr.acc.ui.custom.numberinput.HexNumberComposite;
import com.ixsarex.shlr.acc.ui.custom.numberinput.NumberComposite;
import com.ixsarex.shlr.acc.ui.operations.panel.publicPanel.PublicPanel;
import com.ixsarex.shlr.acc.util.AccUtil;
import com.ixsarex.shlr.acc.util.ComponentsCheckTool;
import com.ixsarex.shlr.acc.util.ResTools;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.compositeType.CommonEntity;
import com.ixsarex.shlr.datastructs.CommandHead;
import com.ixsarex.shlr.extendpoints.IHandleMessage;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;

/**
 * 短号业务面板<br>
 * 
 */
public class ShortNumberPanel extends PublicPanel implements IHandleMessage {

	/**
	 * 短号实体对应的键值type
	 */
	private short tag;

	/**
	 * uid 输入框
	 */
	private HexNumberComposite text_uid;

	/**
	 * 实际号码 Text
	 */
	private NumberComposite text_realNumber;

	/**
	 * 短号 Text
	 */
	private NumberComposite text_shortNumber;

	/**
	 * 显示 uid
	 */
	private String uid;

	/**
	 * 注册 Button
	 */
	private Button button_reg;

	/**
	 * 注销 Button
	 */
	private Button button_unreg;

	/**
	 * 添加 Button
	 */
	private Button button_add;

	/**
	 * 删除 Button
	 */
	private Button button_del;

	/**
	 * 删除全部 Button
	 */
	private Button button_delAll;

	/**
	 * 短号号码列表组
	 */
	private List list;
	
	/**
	 * 短号实体数据
	 */
	private Hashtable shortNumberGroups;

	/**
	 * Leaves tag at 0 and passes no CommonEntity to the superclass, so setCommonEntity would read
	 * key 0.
	 */
	public ShortNumberPanel(Composite parent, int style) {
		super(parent, style);
		GridData gridData = new GridData(GridData.FILL, GridData.BEGINNING,
				true, false);
		this.setLayoutData(gridData);
		{
			// A two-column grid with no outer margins and 9-pixel gaps, the same as the other
			// constructor.
			GridLayout gridLayout = new GridLayout();
			gridLayout.numColumns = 2;
			gridLayout.verticalSpacing = 9;
			gridLayout.marginWidth = 0;
			gridLayout.marginHeight = 0;
			gridLayout.horizontalSpacing = 9;
			this.setLayout(gridLayout);
		}
	}

	public ShortNumberPanel(Composite parent, Integer style,
			CommonEntity commonEntity, Short tag) {
		super(parent, style, commonEntity);
		this.tag = tag;
		GridData gridData = new GridData(GridData.FILL, GridData.BEGINNING,
				true, false);
		this.setLayoutData(gridData);
		{
			GridLayout gridLayout = new GridLayout();
			gridLayout.numColumns = 2;
			gridLayout.verticalSpacing = 9;
			gridLayout.marginWidth = 0;
			gridLayout.marginHeight = 0;
			gridLayout.horizontalSpacing = 9;
			this.setLayout(gridLayout);
		}
	}

	/**
	 * 初始化界面
	 * @param composite
	 */
	@Override
	public void drawPanel(Composite composite) {
		Composite compositeShortNumber = new Composite(composite, SWT.NONE);
		compositeShortNumber
				.setLayoutData(new GridData(GridData.FILL, GridData.CENTER,
						true, false));
		{
			// Three columns: the UID label takes one cell and the UID field spans the other two,
			// and the nested rows below span all three.
			GridLayout gridLayout = new GridLayout();
			gridLayout.numColumns = 3;
			gridLayout.verticalSpacing = 9;
			gridLayout.marginTop = 0;
			gridLayout.marginWidth = 0;
			gridLayout.marginHeight = 0;
			gridLayout.horizontalSpacing = 9;
			compositeShortNumber.setLayout(gridLayout);
		}
		{
			Label labelUID = new Label(compositeShortNumber, SWT.NONE);
			labelUID.setLayoutData(new GridData());
			labelUID.setText("UID: 0x");
		}
		{
			text_uid = new HexNumberComposite(compositeShortNumber, SWT.BORDER,
					8);
			GridData gridData = new GridData(GridData.FILL,
					GridData.BEGINNING, true, false, 2, 1);
			text_uid.setLayoutData(gridData);
			// The UID is display-only here; setControls disables it again after filling it.
			text_uid.setEnabled(false);
		}
		// Holds three side-by-side cells: the input group, the narrow column of arrow buttons, and
		// the list group.
		Composite compositeNumber = new Composite(compositeShortNumber,
				SWT.NONE);
		compositeNumber.setLayoutData(new GridData(GridData.FILL,
				GridData.FILL, false, true, 3, 1));
		{
			GridLayout gridLayout = new GridLayout();
			gridLayout.verticalSpacing = 9;
			gridLayout.marginWidth = 0;
			gridLayout.marginHeight = 0;
			gridLayout.horizontalSpacing = 9;
			gridLayout.numColumns = 3;
			compositeNumber.setLayout(gridLayout);
		}
		{
			Group group = new Group(compositeNumber, SWT.NONE);
			group.setText(ResTools.getString("group_couple_of_num"));
			group.setLayoutData(new GridData(GridData.FILL, GridData.FILL,
					true, true));
			{
				GridLayout gridLayout = new GridLayout();
				gridLayout.marginBottom = 9;
				gridLayout.marginTop = 9;
				gridLayout.marginRight = 9;
				gridLayout.marginLeft = 9;
				gridLayout.verticalSpacing = 9;
				gridLayout.marginWidth = 0;
				gridLayout.marginHeight = 0;
				gridLayout.horizontalSpacing = 9;
				gridLayout.numColumns = 2;
				group.setLayout(gridLayout);
			}
			// Blank labels above and below the input rows grab the extra vertical space, so the
			// rows stay vertically centered in the group.
			Label label_1 = new Label(group, SWT.NONE);
			label_1.setLayoutData(new GridData(GridData.BEGINNING,
					GridData.FILL, false, true, 2, 1));
			label_1.setText(" ");
			Label labelShortNumber = new Label(group, SWT.NONE);
			labelShortNumber.setText(ResTools.getString("label_reduction_number"));
			{
				text_shortNumber = new NumberComposite(group, SWT.BORDER, 2);
				GridData gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL
						| GridData.VERTICAL_ALIGN_CENTER);
				gridData.widthHint = 130;
				gridData.grabExcessHorizontalSpace = true;
				text_shortNumber.setLayoutData(gridData);
			}
			Label labelRealNumber = new Label(group, SWT.NONE);
			labelRealNumber.setText(ResTools.getString("label_real_number"));
			{
				text_realNumber = new NumberComposite(group, SWT.BORDER, 32);
				GridData gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL
						| GridData.VERTICAL_ALIGN_CENTER);
				gridData.grabExcessHorizontalSpace = true;
				text_realNumber.setLayoutData(gridData);
			}
			Label label_2 = new Label(group, SWT.NONE);
			label_2.setLayoutData(new GridData(GridData.BEGINNING,
					GridData.FILL, false, true, 2, 1));
			label_2.setText(" ");
		}
		// One-column stack: blank spacer labels at the top and bottom keep the three arrow buttons
		// centered between the two groups.
		Composite composite_2 = new Composite(compositeNumber, SWT.NONE);
		composite_2.setLayoutData(new GridData(GridData.BEGINNING,
				GridData.FILL, false, true));
		{
			GridLayout gridLayout = new GridLayout();
			gridLayout.verticalSpacing = 9;
			gridLayout.marginWidth = 0;
			gridLayout.marginHeight = 0;
			gridLayout.horizontalSpacing = 9;
			composite_2.setLayout(gridLayout);
		}
		{
			Label label = new Label(composite_2, SWT.NONE);
			label.setLayoutData(new GridData(GridData.BEGINNING,
					GridData.FILL, false, true));
			label.setText(" ");
		}
		{
			button_add = new Button(composite_2, SWT.FLAT);
			GridData gridData = new GridData(GridData.HORIZONTAL_ALIGN_CENTER
					| GridData.VERTICAL_ALIGN_CENTER);
			gridData.heightHint = 21;
			gridData.widthHint = 20;
			button_add.setLayoutData(gridData);
			button_add.setText(">");
		}
		{
			button_del = new Button(composite_2, SWT.FLAT);
			GridData gridData = new GridData(GridData.HORIZONTAL_ALIGN_CENTER
					| GridData.VERTICAL_ALIGN_CENTER);
			gridData.heightHint = 21;
			gridData.widthHint = 20;
			button_del.setLayoutData(gridData);
			button_del.setText("<");
		}
		{
			button_delAll = new Button(composite_2, SWT.FLAT);
			GridData gridData = new GridData(GridData.HORIZONTAL_ALIGN_CENTER
					| GridData.VERTICAL_ALIGN_CENTER);
			gridData.heightHint = 21;
			gridData.widthHint = 20;
			button_delAll.setLayoutData(gridData);
			button_delAll.setText("<<");
		}
		{
			Label label_1 = new Label(composite_2, SWT.NONE);
			label_1.setLayoutData(new GridData(GridData.BEGINNING,
					GridData.FILL, false, true));
			label_1.setText(" ");
		}
		{
			Group group = new Group(compositeNumber, SWT.NONE);
			group.setText(ResTools.getString("group_list_couple_of_number"));
			group.setLayoutData(new GridData(GridData.FILL, GridData.FILL,
					true, true));
			{
				GridLayout gridLayout = new GridLayout();
				gridLayout.marginTop = 9;
				gridLayout.marginRight = 9;
				gridLayout.marginLeft = 9;
				gridLayout.marginBottom = 9;
				gridLayout.verticalSpacing = 9;
				gridLayout.marginWidth = 0;
				gridLayout.marginHeight = 0;
				gridLayout.horizontalSpacing = 9;
				group.setLayout(gridLayout);
			}
			{
				list = new List(group, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
				GridData gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL
						| GridData.VERTICAL_ALIGN_FILL);
				gridData.grabExcessVerticalSpace = true;
				gridData.heightHint = 100;
				gridData.grabExcessHorizontalSpace = true;
				list.setLayoutData(gridData);
			}
		}
		// A 2-pixel horizontal line spanning all three columns separates the edit area from the
		// status row.
		Label label = new Label(compositeShortNumber, SWT.BORDER
				| SWT.HORIZONTAL | SWT.SHADOW_IN);
		GridData gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL
				| GridData.VERTICAL_ALIGN_CENTER);
		gridData.heightHint = 2;
		gridData.horizontalSpan = 3;
		label.setLayoutData(gridData);
		// Spans two columns; the blank label after it fills the third, so the next row starts
		// cleanly.
		Composite compositeStatus = new Composite(compositeShortNumber,
				SWT.NONE);
		GridData gridData_1 = new GridData(GridData.HORIZONTAL_ALIGN_FILL
				| GridData.VERTICAL_ALIGN_CENTER);
		gridData_1.horizontalSpan = 2;
		compositeStatus.setLayoutData(gridData_1);
		{
			GridLayout gridLayout = new GridLayout();
			gridLayout.verticalSpacing = 9;
			gridLayout.marginWidth = 0;
			gridLayout.marginHeight = 0;
			gridLayout.horizontalSpacing = 9;
			gridLayout.numColumns = 3;
			compositeStatus.setLayout(gridLayout);
		}
		Label labelStatus = new Label(compositeStatus, SWT.NONE);
		labelStatus.setText(ResTools.getString("label_status"));
		{
			button_reg = new Button(compositeStatus, SWT.RADIO);
			button_reg.setText(ResTools.getString("BUTTON_REG"));
		}
		{
			button_unreg = new Button(compositeStatus, SWT.RADIO);
			button_unreg.setLayoutData(new GridData(GridData.BEGINNING,
					GridData.CENTER, true, false));
			button_unreg.setText(ResTools.getString("BUTTON_UNREG"));
		}
		{
			Label label_1 = new Label(compositeShortNumber, SWT.NONE);
			GridData gridData_2 = new GridData(GridData.HORIZONTAL_ALIGN_FILL
					| GridData.VERTICAL_ALIGN_CENTER);
			gridData_2.grabExcessHorizontalSpace = true;
			label_1.setLayoutData(gridData_2);
			label_1.setText(" ");
		}
	}

	/**
	 * 给Panel页加入控件可用性
	 */
	@Override
	public void setControls() {
		// 数据库有值，就显示
		Object uidLong = commonEntity.getValue(CommonEntity.UID);
		// The value under CommonEntity.UID is cast to String, despite the local's name; an absent
		// value shows as an empty field.
		text_uid.setText(uidLong == null ? "" : (String) uidLong);

		// When focus leaves the UID text, AccUtil.fill8Length is applied to it.
		text_uid.getControlText().addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				AccUtil.fill8Length(text_uid);
			}
		});

		// The table is created here, not in a constructor, so the add, delete and display actions
		// need setControls to have run first.
		shortNumberGroups = new Hashtable();

		// These handlers run on mouse release through MouseAdapter.mouseUp, not through a
		// selection listener.
		button_add.addMouseListener(new MouseAdapter() {
			public void mouseUp(MouseEvent e) {
				buttonAddAction();
			}
		});
		button_del.addMouseListener(new MouseAdapter() {
			public void mouseUp(MouseEvent e) {
				buttonDelAction();
			}
		});
		button_delAll.addMouseListener(new MouseAdapter() {
			public void mouseUp(MouseEvent e) {
				buttonDelAllAction();
			}
		});
		list.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// 列表当前选中点的短号短号组信息将被显示面板
				showShortNumberGroupInfo();
			}
		});

		text_uid.setEnabled(false);

		// The panel starts in the registered state; these two radio buttons decide what
		// getRegStatus later sends.
		button_reg.setSelection(true);
		button_reg.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Switching the radio enables or disables the editing widgets but keeps the groups
				// already entered.
				setWidgetIsEnabled(true);
			}
		});

		button_unreg.setSelection(false);
		button_unreg.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				setWidgetIsEnabled(false);
			}
		});


	}

	/**
	 * 向短号组列表中加入短号组信息
	 */
	private void buttonAddAction() {
		// 判断短号
		if (false == ComponentsCheckTool.check_shortNumber(text_shortNumber))
			return;
		// Trimmed before use, so the map key and the list text match what showShortNumberGroupInfo
		// and buttonDelAction look up.
		String shortNumber = text_shortNumber.getText().trim();

		// 判断实际号码
		if (false == ComponentsCheckTool.check_telNo(text_realNumber))
			return;
		String realNumber = text_realNumber.getText().trim();

		// 如果list中已有16个短号组，不加入
		int shortNumberGroupNum = list.getItemCount();
		// The cap counts list items. For example, with 16 entries already shown, the 17th add only
		// shows a warning.
		if (shortNumberGroupNum < 16) {
			ShortNumberGroup newShortNumberGroupGroup = new ShortNumberGroup();
			newShortNumberGroupGroup.shortNumber = shortNumber;
			newShortNumberGroupGroup.realNumber = realNumber;
			// 如果已有相同短号，不加入
			if (list.indexOf(shortNumber) < 0) {
				//判断短号的唯一性，如果存在相同的短号提示已存在
				if (shortNumberGroups.get(shortNumber) == null) {
					// The map and the list are updated together, so the list index and the map
					// keys stay consistent.
					shortNumberGroups.put(shortNumber, newShortNumberGroupGroup);
					list.add(shortNumber);
				}else {
					// Reached only when the map has a key that the list lacks.
					AccUtil.showWarnningDialog(ResTools.getString("info_warrn84"));
				}
			} else {
				AccUtil.showWarnningDialog(ResTools.getString("info_warrn85"));
			}
		} else {
			AccUtil.showWarnningDialog(ResTools.getString("info_warrn86"));
		}
	}
	
	/**
	 * 是否存在相同的实际号码
	 * @param realNumber 实际号码
	 * @return 存在返回true, 否则返回false
	 */
	private boolean isHaveSameRealNumberInGroups(String realNumber){
		// Compares the given real number, ignoring case, against each stored group's real number
		// and stops at the first match.
		Collection values = shortNumberGroups.values();
		Iterator typeIt = values.iterator();
		while (typeIt.hasNext()) {
			ShortNumberGroup shortNumberGroup = (ShortNumberGroup)typeIt.next();
			if(realNumber.equalsIgnoreCase(shortNumberGroup.realNumber)){
				return true;
			}
		}
		return false;
	}

	/**
	 * 从短号组列表删除选中的短号组信息
	 */
	private void buttonDelAction() {
		// 未选中短号组时不删除
		if (list.getSelectionIndex() < 0) {
			// Without this check, getItem(-1) below would fail.
			return;
		}
		// 在list中删除短号组，要判断是否需要全部段号业务都注销
		if (shouldBeUnreg((byte) 0)) {
			// The key is read from the selected item before removal, and the map entry goes first,
			// so both structures drop the same short number.
			String keyName = list.getItem(list.getSelectionIndex()).trim();
			shortNumberGroups.remove(keyName);
			list.remove(list.getSelectionIndex());
		}
	}

	/**
	 * 删除所段号业务
	 */
	private void buttonDelAllAction() {
		//在list中删除所有短号组，要判断是否需要全部段号业务都注销
		if (shouldBeUnreg((byte)1)) {
			list.removeAll();
			shortNumberGroups.clear();
		}
	}

	/**
	 * @param cutType 剪切类型
	 * @return boolean 是否继续执行删除<br>
	 *         剪切后列表为空时，确认注销全部段号业务才返回true
	 */
	private boolean shouldBeUnreg(byte cutType) {
		// Works out how many items would be left after the cut. Type 0 removes one item: for
		// example, 3 items leave 2, so it returns true without asking. Type 1 always leaves 0,
		// which always asks.
		int listCount = list.getItemCount();
		if (cutType == (byte) 0) {
			listCount = listCount - 1;
		}
		// 全部删除后列表为空
		if (cutType == (byte) 1) {
			listCount = 0;
		}
		// Only a cut that empties the list needs the user to confirm unregistering the whole
		// service; if the user declines, nothing is deleted.
		if (listCount <= 0) {
			// 弹出对话框选择是否将所有的业务注销,如果是的话就取消
			// 按钮的选择点并把其它的空间禁用
			if (AccUtil.showComfirmDialog(ResTools.getString("info14"))) {
				// Runs before the caller clears the list, so the panel is already shown as
				// unregistered by the time the list is empty.
				setWidgetWhenDelAll();
				return true;
			} else {
				return false;
			}

		} else {
			return true;
		}
	}

	/**
	 * 设定控件可用性
	 * @param status true 可用, false不可用
	 */
	private void setWidgetIsEnabled(boolean status) {
		// The UID field and the two radio buttons are not touched, so the user can switch status
		// while editing is off.
		text_realNumber.setEnabled(status);
		text_shortNumber.setEnabled(status);
		button_add.setEnabled(status);
		button_del.setEnabled(status);
		button_delAll.setEnabled(status);
		list.setEnabled(status);
	}

	/**
	 * 设定所有控件的当前状态为不可以操作状态
	 */
	private void setWidgetWhenDelAll() {
		// SWT's setSelection does not fire selection listeners, so the disabling that the
		// unregister radio's listener would do is repeated here.
		text_realNumber.setEnabled(false);
		text_shortNumber.setEnabled(false);
		button_add.setEnabled(false);
		button_del.setEnabled(false);
		button_delAll.setEnabled(false);
		list.setEnabled(false);
		// Changing the radios makes getRegStatus report 1 on the next send.
		button_reg.setSelection(false);
		button_unreg.setSelection(true);
	}

	/**
	 * 将短号组列表中被选中的信息显示在显示面板上
	 */
	private void showShortNumberGroupInfo() {
		// Called from the list's selection event, so an item is selected; its text is the map key
		// stored by the add action or the reload.
		String shortNumberGroupName = list.getItem(list.getSelectionIndex())
				.trim();
		ShortNumberGroup shortNumberGroup = (ShortNumberGroup) shortNumberGroups.get(shortNumberGroupName);
		text_shortNumber.setText(shortNumberGroup.shortNumber);
		text_realNumber.setText(shortNumberGroup.realNumber);
	}

	public void action() {

	}

	/**
	 * 校验用户输入，并提示
	 */
	@Override
	public boolean checkInput() {
		// 判断UID
		if (false == ComponentsCheckTool.check_uid(text_uid))
			return false;
		// Only the UID is checked; the group fields are checked when a group is added.
		return true;

	}

	/**
	 * 初始化界面显示信息
	 */
	private void initFaceControl() {
		// Clears both inputs and both group stores, used when the loaded entity is not registered.
		text_shortNumber.clearText();
		text_realNumber.clearText();
		list.removeAll();
		shortNumberGroups.clear();
	}

	public void handle(CommandHead commandHead, byte[] bytes) {
	}

	@Override
	protected void doButtonClickAction() throws Exception {
	}

	@Override
	public void setCommonEntity(CommonEntity commonEntity) {
		// The value stored under tag is cast to SupplementShortNumberType; registration status is
		// applied first, because the branch below depends on the radio it sets.
		Object obj = commonEntity.getValue(tag);
		SupplementShortNumberType shortNumberEntity = 
			(SupplementShortNumberType) (obj == null ? null : obj);
		this.setRegStatus(shortNumberEntity);
		// True only when the loaded regStatus is 2.
		if (this.button_reg.getSelection()) {
			this.setShortNumberGroups(shortNumberEntity);
			this.setWidgetIsEnabled(true);
			//中心没回短号组信息时，界面控件要为可用状态
			if(list.getItemCount() <= 0) {
				// The widgets stay enabled even when no groups were returned, so the user can add
				// the first one.
				this.setWidgetIsEnabled(button_reg.getSelection());
			}
		} else {
			//未注册业务时，界面恢复为初始化状态
			this.initFaceControl();
			// The reg radio is unselected in this branch, so this disables editing.
			this.setWidgetIsEnabled(button_reg.getSelection());
		}
	}

	@Override
	public CommonEntity getSendEntity(CommonEntity commonEntity)
			throws Exception {
		// A fresh entity is built on each call, so nothing is carried over from the entity that
		// was loaded.
		SupplementShortNumberType shortNumberEntity = new SupplementShortNumberType();
		//设置注册状态
		this.getRegStatus(shortNumberEntity);
		//已注册时，发送中心的是短号组信息
		if (this.button_reg.getSelection()) {
			// Groups are sent only when registered; otherwise the entity carries only regStatus 1.
			this.getShortNumberGroups(shortNumberEntity);
		}
		// Overwrites any value already under this key in the caller's entity and returns that same
		// instance.
		commonEntity.setValue(CommonEntity.Supplement_ShortNumber, shortNumberEntity);
		return commonEntity;
	}

	@Override
	public CommonEntity getSendEntity() throws Exception {
		return null;
	}

	/**
	 * 短号属性列表转成短号组数组，赋值给短号实体
	 * @param shortNumberEntity 短号实体
	 */
	private void getShortNumberGroups(SupplementShortNumberType shortNumberEntity) {
		// The array is sized from the map and filled in Hashtable iteration order, which need not
		// match the order shown in the list.
		ShortNumberGroup[] shortNumberGroupArry = new ShortNumberGroup[shortNumberGroups.size()];
		int i = 0;
		Collection values = shortNumberGroups.values();
		Iterator typeIt = values.iterator();
		while (typeIt.hasNext()) {
			ShortNumberGroup shortNumberGroup = (ShortNumberGroup)typeIt.next();
			shortNumberGroupArry[i] = shortNumberGroup;
			i ++;
		}
		// The byte cast holds the count because the add action caps the list at 16.
		shortNumberEntity.groupNum = (byte) shortNumberGroupArry.length;
		shortNumberEntity.shortNumberGroups = shortNumberGroupArry;
	}

	/**
	 * 返回短号组数组给短号属性列表
	 * @param shortNumberEntity 短号实体
	 */
	private void setShortNumberGroups(SupplementShortNumberType shortNumberEntity) {
		// Any regStatus other than 1 loads the groups. setCommonEntity only calls this with
		// regStatus 2, since other values leave the reg radio unselected.
		if(shortNumberEntity.regStatus != (byte)1) {//(非注销)时
			ShortNumberGroup[] shortNumberGroupArry = shortNumberEntity.shortNumberGroups;
			shortNumberGroups.clear();
			list.removeAll();
			for(int i = 0; i < shortNumberGroupArry.length; i ++) {
				// The map and list are cleared first, then the groups are added. The list item
				// text is the same string as the map key.
				shortNumberGroups.put(shortNumberGroupArry[i].shortNumber, shortNumberGroupArry[i]);
				list.add(shortNumberGroupArry[i].shortNumber);
			}
		}else {//注销时
			shortNumberGroups.clear();
			list.removeAll();
		}
	}

	/**
	 * 读取注册标识，并赋值给短号实体
	 * @param shortNumberEntity 短号实体
	 */
	private void getRegStatus(SupplementShortNumberType shortNumberEntity) {
		// Sends 2 only when the reg radio is on and the unreg radio is off; any other combination
		// sends 1.
		shortNumberEntity.regStatus = (this.button_reg.getSelection()&&!this.button_unreg.getSelection()) ? 
				(byte) 2 : (byte) 1;
	}

	/**
	 * 设置短号属性界面的注册标识
	 * @param shortNumberEntity 短号实体
	 */
	private void setRegStatus(SupplementShortNumberType shortNumberEntity) {
		// Only the value 2 counts as registered; every other value selects the unreg radio.
		boolean isReg = (shortNumberEntity.regStatus == (byte) 2);
		this.button_reg.setSelection(isReg);
		this.button_unreg.setSelection(!isReg);
	}
}
