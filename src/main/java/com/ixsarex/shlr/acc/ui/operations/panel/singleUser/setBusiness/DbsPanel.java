/*
 * Builds a form for a subscriber's phone number and role, fills it from a shared entity, checks
 * it, and writes the edited values back into an outgoing entity. drawPanel creates the number
 * field and a read-only role combo inside a titled group, so it must run before any method that
 * reads or fills them. setCommonEntity stores an entity and refills the form, taking the number
 * from TelNoCache when that holds a non-empty value. checkInput and checkInputI return false on
 * the first failed check. getSendEntity(CommonEntity) looks up the user's stored details to choose
 * which number key to write, while getSendEntityI writes without validating.
 */
package com.ixsarex.shlr.acc.ui.operations.panel.singleUser.setBusiness;

import com.ixsarex.hlr.service.HlrNeService;
import com.ixsarex.hlr.service.HlrNeServiceImpl;
import com.ixsarex.shlr.acc.persistent.Constant;
import com.ixsarex.shlr.acc.ui.custom.numberinput.NumberComposite;
import com.ixsarex.shlr.acc.ui.operations.panel.publicPanel.PublicPanel;
import com.ixsarex.shlr.acc.ui.util.BusinessType;
import com.ixsarex.shlr.acc.util.AccUtil;
import com.ixsarex.shlr.acc.util.ComponentsCheckTool;
import com.ixsarex.shlr.acc.util.ResTools;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.compositeType.CommonEntity;
import com.ixsarex.shlr.model.TelNoCache;

import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;

public class DbsPanel extends PublicPanel {

  /**
   * Assigned by setCommonEntity, which then passes the same object to setControls(CommonEntity) to
   * fill the form.
   */
  protected CommonEntity commonEntity = null;

  private NumberComposite telno;
  private Combo trule;

  private CommonEntity userDetailCommonEntity;

  public DbsPanel(Composite parent, Integer style) {
    super(parent, style);
  }

  /**
   * Makes the panel fill its parent in both directions with a single-column grid: 9-pixel spacing
   * and no outer margins.
   */
  public DbsPanel(Composite parent, Integer style, CommonEntity commonEntity) {
    super(parent, style, commonEntity);
    GridData gd_composite = new GridData(SWT.FILL, SWT.FILL, true, true);
    this.setLayoutData(gd_composite);
    GridLayout gridLayout = new GridLayout();
    gridLayout.verticalSpacing = 9;
    gridLayout.marginWidth = 0;
    gridLayout.marginHeight = 0;
    gridLayout.horizontalSpacing = 9;
    this.setLayout(gridLayout);
  }

  /**
   * Same layout as the entity constructor; only the argument handed to PublicPanel differs.
   */
  public DbsPanel(Composite parent, Integer style, HashMap paras) {
    super(parent, style, paras);
    GridData gd_composite = new GridData(SWT.FILL, SWT.FILL, true, true);
    this.setLayoutData(gd_composite);
    GridLayout gridLayout = new GridLayout();
    gridLayout.verticalSpacing = 9;
    gridLayout.marginWidth = 0;
    gridLayout.marginHeight = 0;
    gridLayout.horizontalSpacing = 9;
    this.setLayout(gridLayout);
  }

  @Override
  public void drawPanel(Composite parent) {
    Group group_account = new Group(parent, SWT.NONE);
    group_account.setText(ResTools.getString("item_data_team_service_info"));
    // The four explicit 9-pixel margins give the group its inner padding, while marginWidth and
    // marginHeight stay 0 so the padding is not counted twice.
    GridLayout gridLayout_account = new GridLayout();
    gridLayout_account.marginTop = 9;
    gridLayout_account.marginRight = 9;
    gridLayout_account.marginLeft = 9;
    gridLayout_account.marginBottom = 9;
    gridLayout_account.verticalSpacing = 9;
    gridLayout_account.marginWidth = 0;
    gridLayout_account.marginHeight = 0;
    gridLayout_account.horizontalSpacing = 9;

    group_account.setLayout(gridLayout_account);
    group_account.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

    Composite composite_group = new Composite(group_account, SWT.SINGLE);
    composite_group.setLayoutData(new GridData());
    GridLayout gridLayout_group = new GridLayout();
    gridLayout_group.verticalSpacing = 9;
    gridLayout_group.marginWidth = 0;
    gridLayout_group.marginHeight = 0;
    gridLayout_group.horizontalSpacing = 9;

    // Two columns, so each label sits in the left cell and its input control in the right cell of
    // the same row.
    gridLayout_group.numColumns = 2;
    composite_group.setLayout(gridLayout_group);

    Label label_uid = new Label(composite_group, SWT.NONE);
    label_uid.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false));
    label_uid.setText(ResTools.getString("label_telNo"));

    telno = new NumberComposite(composite_group, SWT.BORDER, 32);
    GridData gd_text_head_uid = new GridData(SWT.FILL, SWT.FILL, true, false);
    // Keeps the number field at least 200 pixels wide, even though it cannot grow vertically.
    gd_text_head_uid.widthHint = 200;
    telno.setLayoutData(gd_text_head_uid);

    Label label_alias = new Label(composite_group, SWT.NONE);
    label_alias.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false));
    label_alias.setText(ResTools.getString("item_data_team_role"));

    // Read-only, so the text can only come from the items; empty text therefore means no role is
    // selected.
    trule = new Combo(composite_group, SWT.BORDER | SWT.READ_ONLY);
    trule.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

    // Replaces the constructor's layout with the group's layout object, so the panel takes on the
    // group's 9-pixel margins.
    this.setLayout(gridLayout_account);

  }

  @Override
  public void setControls() {

    // Defaults to the first role.
    trule.setItems(Constant.DATATEMA_ROLE);

    trule.select(0);

  }

  public void setControls(CommonEntity commonEntity) {
    String telNo = null;
    // A non-empty cached number wins over the entity's TELNO. For example, with the cache holding
    // "" and TELNO holding "123", the field shows "123".
    String voiceTelNo = TelNoCache.getInstance().getTelNo();
    if ((voiceTelNo != null) && !("".equals(voiceTelNo))) {
      telNo = voiceTelNo;
    } else {
      telNo = (String) commonEntity.getValue(CommonEntity.TELNO);
    }

    telno.setText((telNo == null) ? "" : telNo);

    Object temp = commonEntity.getValue(CommonEntity.DbsRight);

    trule.setItems(Constant.DATATEMA_ROLE);
    // DbsRight may be an Integer, as getSendEntity stores it, or a numeric string; toString
    // handles both. A missing value selects index 0, a non-numeric one throws
    // NumberFormatException, and SWT's Combo.select ignores an out-of-range index.
    trule.select(Integer.parseInt(((temp == null) ? 0 : temp).toString()));
  }

  @Override
  public void doButtonClickAction() throws Exception {
  }

  @Override
  public boolean checkInput() {

    // Validation stops at the first failure: number first, then role.
    if (!ComponentsCheckTool.check_telNo(telno)) {
      return false;
    }

    if (trule.getText().trim() == null || "".equals(trule.getText().trim())) {
      return false;
    }

    return true;
  }

  /**
   * Runs the same checks as checkInput plus two checks against checkEntity: the number must pass
   * check_sameTel when the entity has a TELNO, and the one-number-two-terminal value must not be
   * -64.
   */
  public boolean checkInputI(CommonEntity checkEntity) {

    if (!ComponentsCheckTool.check_telNo(telno)) {
      return false;
    }

    if (trule.getText().trim() == null || "".equals(trule.getText().trim())) {
      return false;
    }
    String voiceTelNo = (String) checkEntity.getValue(CommonEntity.TELNO);

    // The comparison runs only when checkEntity carries a TELNO; when it is absent, any valid
    // number passes.
    if (voiceTelNo != null && !ComponentsCheckTool.check_sameTel(telno, voiceTelNo)) {
      return false;
    }

    Object temp = checkEntity.getValue(CommonEntity.Supplement_OneNumTwoTerminal);
    if (temp != null) {
      // The entity holds the value as a string that is parsed to a signed byte, so a non-numeric
      // string throws NumberFormatException. A value of -64 shows the erroArray43 message and
      // fails the check.
      byte oneFor2Value = Byte.parseByte((String) temp);
      if (oneFor2Value == -64) {
        AccUtil.showErroDialog(ResTools.getString("erroArray43"));
        return false;
      }
    }

    return true;
  }

  @Override
  public CommonEntity getSendEntity() throws Exception {
    return null;
  }

  @Override
  public CommonEntity getSendEntity(CommonEntity commonEntity) throws Exception {

    // When the input is invalid, nothing is queried or written and the method returns null.
    if (checkInput()) {
      String uid = (String) commonEntity.getValue(CommonEntity.UID);
      HlrNeService hlrNeService = new HlrNeServiceImpl();
      // Each call creates a new HlrNeServiceImpl and queries the user's details by the UID already
      // in the entity.
      CommonEntity userDetailCommonEntity = hlrNeService.queryUserDetailBy(uid);

      // The edited number goes under whichever key the stored user already uses: TELNO if it is
      // set, otherwise TELNO_Second if that is set, otherwise TELNO.
      if (userDetailCommonEntity.getValue(CommonEntity.TELNO) != null) {
        commonEntity.setValue(CommonEntity.TELNO, telno.getText().trim());
      } else if (userDetailCommonEntity.getValue(CommonEntity.TELNO_Second) != null) {
        commonEntity.setValue(CommonEntity.TELNO_Second, telno.getText().trim());
      } else {
        commonEntity.setValue(CommonEntity.TELNO, telno.getText().trim());
      }

      // Stores the role as its Integer index in the combo, which setControls(CommonEntity) parses
      // back through toString.
      commonEntity.setValue(CommonEntity.DbsRight, Integer.valueOf(trule.getSelectionIndex()));

      return commonEntity;
    }
    return null;
  }

  public CommonEntity getSendEntityI(CommonEntity commonEntity) throws Exception {
    // Does not call checkInput, so the caller must validate first, for example with checkInputI.
    BusinessType businessType =
        new BusinessType((String) commonEntity.getValue(CommonEntity.VoSerOrDataType));
    if (!businessType.isVoice()) {// 不是修改语音业务，都要对主号码进行赋值
      commonEntity.setValue(CommonEntity.TELNO, telno.getText().trim());
    }

    // The role index is written for every business type, whereas the number is skipped for voice.
    commonEntity.setValue(CommonEntity.DbsRight, Integer.valueOf(trule.getSelectionIndex()));
    return commonEntity;
  }

  /**
   * 重写父类的抽象方法如果在初始化阶段传入了CommonEntity对象,该对象将会被覆盖<br>
   * 
   * @param commonEntityI
   */
  @Override
  public void setCommonEntity(CommonEntity commonEntityI) {
    // The controls are refilled immediately, so drawPanel must already have created them.
    commonEntity = commonEntityI;
    setControls(commonEntity);
  }
}
