/*
 * Shows and edits a subscriber's supplementary-service settings. A list names each supplement
 * present in the loaded entity, and a stacked area beside it shows the attribute panel of the
 * selected one. Three index-aligned static arrays map each supplement to a panel class, a numeric
 * tag and a display name, and drawPanel creates one panel per index by reflection. setControls
 * wires the list and sends a query, whose reply passes through dealResult into setCommonEntity to
 * fill the list and panels. The button action gathers panel values in getSendEntity, keeps only
 * what differs from the loaded entity, sends a modify request and handles its reply in dealResult
 * too.
 */
package com.ixsarex.shlr.acc.ui.operations.panel.supplement;

import com.ixsarex.shlr.acc.dataEntity.other.SupplementType;
import com.ixsarex.shlr.acc.ui.operations.panel.publicPanel.PublicPanel;
import com.ixsarex.shlr.acc.ui.operations.panel.supplement.atrribute.ActivePanel;
import com.ixsarex.shlr.acc.ui.operations.panel.supplement.atrribute.CallOutLimitPanel;
import com.ixsarex.shlr.acc.ui.operations.panel.supplement.atrribute.FwdRegPanel;
import com.ixsarex.shlr.acc.ui.operations.panel.supplement.atrribute.GroupUserPanel;
import com.ixsarex.shlr.acc.ui.operations.panel.supplement.atrribute.HotlinePanel;
import com.ixsarex.shlr.acc.ui.operations.panel.supplement.atrribute.OneCallTwoRingPanel;
import com.ixsarex.shlr.acc.ui.operations.panel.supplement.atrribute.ShortNumberPanel;
import com.ixsarex.shlr.acc.util.AccUtil;
import com.ixsarex.shlr.acc.util.ReflectionTools;
import com.ixsarex.shlr.acc.util.ResTools;
import com.ixsarex.shlr.acc.util.UnsignedNumberConvert;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.compositeType.CommonEntity;
import com.ixsarex.shlr.acc.wrap.msg.BusinessMsgProcess;
import com.ixsarex.shlr.acc.wrap.msg.MsgProcess;
import com.ixsarex.shlr.acc.wrap.msgHead.part.PrivateHeadForBusinessMsgHead;
import com.ixsarex.shlr.datastructs.CommandHead;
import com.ixsarex.shlr.extendpoints.IHandleMessage;

import java.util.HashMap;
import java.util.Hashtable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.List;
import org.eclipse.ui.PlatformUI;

public class SupplementsPanel extends PublicPanel implements IHandleMessage {

  private List list_workable_supplements;
  private StackLayout stackLayout;

  /**
   * Per-supplement composites keyed by display name, so a list item's text can select the stack
   * page directly.
   */
  private Hashtable supplementAtrributeComposite;
  /**
   * Attribute panels keyed by the boxed Short tag; lookups pass a short from supplementTags, which
   * boxes to an equal Short, so keys match.
   */
  private Hashtable supplementAtrributePanels;

  /**
   * Entry i here, in supplementTags and in supplementNames describes one supplement, so all three
   * arrays must keep the same length and order. Several entries share a class (four use
   * FwdRegPanel, two ActivePanel, two HotlinePanel), but each index gets its own instance built
   * with its own tag.
   */
  private static String[] supplementClassNames = {
	  CallOutLimitPanel.class.getName(),
	  FwdRegPanel.class.getName(),
	  FwdRegPanel.class.getName(),
	  FwdRegPanel.class.getName(),
	  FwdRegPanel.class.getName(),
	  ActivePanel.class.getName(),
	  ActivePanel.class.getName(),
	  ShortNumberPanel.class.getName(),
	  HotlinePanel.class.getName(),
	  HotlinePanel.class.getName(),
	  OneCallTwoRingPanel.class.getName(),
	  GroupUserPanel.class.getName()};

  /**
   * The last two tags are not ascending: index 10 is 1211 and index 11 is 1210, paired with the
   * names at the same indexes, so reordering one array alone breaks the pairing.
   */
  private static short[] supplementTags = {1200, 1201, 1202, 1203, 1204, 1205, 1206, 1207, 1208, 1209, 1211, 1210};
  private static String[] supplementNames = {
	  SupplementType.BUSINESS_NAME_SUP_LIMIT_CALL,
	  SupplementType.BUSINESS_NAME_SUP_FWD_BUSY,
	  SupplementType.BUSINESS_NAME_SUP_FWD,
	  SupplementType.BUSINESS_NAME_SUP_FWD_NOTOUCH,
	  SupplementType.BUSINESS_NAME_SUP_FWD_NORESPONSE,
	  SupplementType.BUSINESS_NAME_SUP_WAIT_CALLED,
	  SupplementType.BUSINESS_NAME_SUP_KEEP_DISTROUBLE,
	  SupplementType.BUSINESS_NAME_SUP_SHORTNUMBER,
	  SupplementType.BUSINESS_NAME_SUP_TIMEOUT_HOTLINE,
	  SupplementType.BUSINESS_NAME_SUP_INSTANCEHOTLINE,
	  SupplementType.BUSINESS_NAME_SUP_ONE_CALL_TOW_RING,
	  SupplementType.BUSINESS_NAME_SUP_GROUP_USER};

  private Composite composite_supplement_attribute;
  private Group group_supplement_attribute;

  /**
   * Holds the title last shown on the attribute group; setAttributeTitle replaces it with the
   * selected supplement's name.
   */
  private String str_groupTitle_supplement_name = ResTools.getString("group_supplement_attribute");

  public SupplementsPanel(Composite parent, Integer style, CommonEntity commonEntity) {
    super(parent, style, commonEntity);

    GridData gd_composite = new GridData(SWT.FILL, SWT.BEGINNING, true, true);
    this.setLayoutData(gd_composite);
    GridLayout gridLayout = new GridLayout();
    // Integer arithmetic gives 60 * 15 / 100 = 900 / 100 = 9 pixels; the same value is used for
    // spacing and margins throughout the panel.
    gridLayout.verticalSpacing = 60 * 15 / 100;
    gridLayout.marginWidth = 0;
    gridLayout.marginHeight = 0;
    gridLayout.horizontalSpacing = 60 * 15 / 100;
    this.setLayout(gridLayout);
  }

  /**
   * Same layout setup as the other constructor; only the superclass receives a parameter map
   * instead of an entity.
   */
  public SupplementsPanel(Composite parent, Integer style, HashMap paras) {
    super(parent, style, paras);

    GridData gd_composite = new GridData(SWT.FILL, SWT.BEGINNING, true, true);
    this.setLayoutData(gd_composite);
    GridLayout gridLayout = new GridLayout();
    gridLayout.verticalSpacing = 60 * 15 / 100;
    gridLayout.marginWidth = 0;
    gridLayout.marginHeight = 0;
    gridLayout.horizontalSpacing = 60 * 15 / 100;
    this.setLayout(gridLayout);
  }

  /**
   * Builds an outer group holding the supplement list and the attribute group, then fills the
   * attribute area with one stacked page per supplement.
   */
  protected void drawPanel(Composite composite) {
    Group group_supplements = new Group(composite, SWT.NONE);
    GridLayout gridLayout_supplements = new GridLayout();
    // Two columns place the list group and the attribute group side by side.
    gridLayout_supplements.numColumns = 2;
    gridLayout_supplements.verticalSpacing = 60 * 15 / 100;
    gridLayout_supplements.marginWidth = 0;
    gridLayout_supplements.marginTop = 60 * 15 / 100;
    gridLayout_supplements.marginRight = 60 * 15 / 100;
    gridLayout_supplements.marginLeft = 60 * 15 / 100;
    gridLayout_supplements.marginHeight = 0;
    gridLayout_supplements.marginBottom = 60 * 15 / 100;
    gridLayout_supplements.horizontalSpacing = 60 * 15 / 100;
    group_supplements.setLayout(gridLayout_supplements);
    group_supplements.setText(ResTools.getString("group_supplement_attribute"));
    GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, true);
    group_supplements.setLayoutData(gridData);

    Group group_workable_supplements = new Group(group_supplements, SWT.NONE);
    group_workable_supplements.setText(ResTools.getString("group_supplement_attribute2"));
    group_workable_supplements.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
    GridLayout gridLayout_workable_supplements = new GridLayout();
    gridLayout_workable_supplements.verticalSpacing = 60 * 15 / 100;
    gridLayout_workable_supplements.marginWidth = 0;
    gridLayout_workable_supplements.marginTop = 60 * 15 / 100;
    gridLayout_workable_supplements.marginRight = 60 * 15 / 100;
    gridLayout_workable_supplements.marginLeft = 60 * 15 / 100;
    gridLayout_workable_supplements.marginHeight = 0;
    gridLayout_workable_supplements.marginBottom = 60 * 15 / 100;
    gridLayout_workable_supplements.horizontalSpacing = 60 * 15 / 100;
    group_workable_supplements.setLayout(gridLayout_workable_supplements);

    list_workable_supplements = new List(group_workable_supplements, SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
    GridData gridData_workable_supplements = new GridData(SWT.FILL, SWT.FILL, true, true);
    // Fixes the list's preferred width at 130 pixels so long names do not widen it; the horizontal
    // scroll bar covers longer items.
    gridData_workable_supplements.widthHint = 130;
    list_workable_supplements.setLayoutData(gridData_workable_supplements);

    group_supplement_attribute = new Group(group_supplements, SWT.NONE);
    group_supplement_attribute.setText(ResTools.getString("group_supplement_attribute"));
    group_supplement_attribute.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
    GridLayout gridLayout_supplement_attribute = new GridLayout();
    gridLayout_supplement_attribute.verticalSpacing = 60 * 15 / 100;
    gridLayout_supplement_attribute.marginWidth = 0;
    gridLayout_supplement_attribute.marginHeight = 0;
    gridLayout_supplement_attribute.horizontalSpacing = 60 * 15 / 100;
    group_supplement_attribute.setLayout(gridLayout_supplement_attribute);

    composite_supplement_attribute = new Composite(group_supplement_attribute, SWT.NONE);
    composite_supplement_attribute.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
    // A StackLayout shows only its topControl, so showAttribute and checkInput set it and then
    // call layout() to make the change visible.
    stackLayout = new StackLayout();
    composite_supplement_attribute.setLayout(stackLayout);

    // Must run after composite_supplement_attribute exists, because every per-supplement composite
    // is created as its child.
    drawSupplementAtrributesPanels();

  }

  /**
   * For each array index, creates a one-column page composite in the stack and instantiates the
   * configured panel class inside it, registering the page by name and the panel by tag.
   */
  private void drawSupplementAtrributesPanels() {
    supplementAtrributeComposite = new Hashtable();
    supplementAtrributePanels = new Hashtable();
    for (int i = 0; i < SupplementsPanel.supplementClassNames.length; i++) {
      Composite composite_Supplement_Atrribute = new Composite(composite_supplement_attribute, SWT.NONE);
      GridLayout gridLayout_Supplement_Atrribute = new GridLayout();
      gridLayout_Supplement_Atrribute.verticalSpacing = 15 * 60 / 100;
      gridLayout_Supplement_Atrribute.marginWidth = 0;
      gridLayout_Supplement_Atrribute.marginTop = 0;
      gridLayout_Supplement_Atrribute.marginRight = 60 * 15 / 100;
      gridLayout_Supplement_Atrribute.marginLeft = 60 * 15 / 100;
      gridLayout_Supplement_Atrribute.marginHeight = 0;
      gridLayout_Supplement_Atrribute.marginBottom = 60 * 15 / 100;
      gridLayout_Supplement_Atrribute.horizontalSpacing = 60 * 15 / 100;
      gridLayout_Supplement_Atrribute.numColumns = 1;
      composite_Supplement_Atrribute.setLayout(gridLayout_Supplement_Atrribute);
      supplementAtrributeComposite.put(SupplementsPanel.supplementNames[i], composite_Supplement_Atrribute);

      PublicPanel attributePanel = null;
      // constructor arguments: parent, style, entity, supplement tag
      Class[] argsClass = new Class[4];
      argsClass[0] = Composite.class;
      argsClass[1] = Integer.class;
      argsClass[2] = CommonEntity.class;
      argsClass[3] = Short.class;
      Object[] argsObj = new Object[4];
      argsObj[0] = composite_Supplement_Atrribute;
      // The literal 0 autoboxes to Integer and supplementTags[i] to Short, matching argsClass so
      // the constructor with those parameter types is found.
      argsObj[1] = 0;
      argsObj[2] = commonEntity;
      argsObj[3] = SupplementsPanel.supplementTags[i];
      try {
        // If creation fails, the stack trace is printed and no panel is stored for that tag, while
        // its page composite stays registered.
        attributePanel = (PublicPanel) ReflectionTools.newInstance(SupplementsPanel.supplementClassNames[i], argsObj, argsClass);
        this.supplementAtrributePanels.put(SupplementsPanel.supplementTags[i], attributePanel);
        attributePanel.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

  }

  /**
   * The listener is attached before the query so the list is interactive once the query reply
   * fills it.
   */
  public void setControls() {
    list_workable_supplements.addSelectionListener(new SelectionAdapter() {
      public void widgetSelected(SelectionEvent e) {
        showAttribute();
      }
    });
    querySupplementAttributeAction();
  }

  private int fillWorkableSupplementsList() {
    for (int i = 0; i < SupplementsPanel.supplementTags.length; i++) {
      // A supplement counts as available only when the entity holds a non-null value under its
      // tag.
      Object temp = commonEntity.getValue(SupplementsPanel.supplementTags[i]);
      if (temp != null) {
        list_workable_supplements.add(SupplementsPanel.supplementNames[i]);
      }
    }
    // With no available supplements a warning dialog is shown and 0 is returned.
    if (list_workable_supplements.getItemCount() == 0) {
      AccUtil.showWarnningDialog(ResTools.getString("info02"));
    }
    return list_workable_supplements.getItemCount();
  }

  private void showAttribute() {
    // The item text is trimmed before matching against supplementNames.
    String key = list_workable_supplements.getItem(list_workable_supplements.getSelectionIndex()).trim();
    setAttributeTitle(key);
    boolean isWork = false;
    int i;
    // Names are matched case-insensitively; when none matches, topControl becomes null and the
    // stack shows no page.
    for (i = 0; i < SupplementsPanel.supplementNames.length; i++) {
      if (key.equalsIgnoreCase(SupplementsPanel.supplementNames[i])) {
        stackLayout.topControl = (Composite) this.supplementAtrributeComposite.get(SupplementsPanel.supplementNames[i]);
        isWork = true;
        break;
      }
    }

    if (!isWork) {
      stackLayout.topControl = null;
    }
    composite_supplement_attribute.layout();
  }

  private void setAttributeTitle(String title) {
    this.str_groupTitle_supplement_name = title;
    group_supplement_attribute.setText(str_groupTitle_supplement_name);
  }

  /**
   * Runs each listed supplement's own panel check and stops at the first failure, bringing that
   * supplement's page to the front so the invalid field is visible; returns true only when every
   * listed panel passes.
   */
  public boolean checkInput() {
    boolean flag = true;
    for (String supplementName : list_workable_supplements.getItems()) {
      for (int i = 0; i < SupplementsPanel.supplementNames.length; i++) {
        if (supplementName.equalsIgnoreCase(SupplementsPanel.supplementNames[i])) {
          flag = ((PublicPanel) this.supplementAtrributePanels.get(SupplementsPanel.supplementTags[i])).checkInput();
          if (!flag) {
            break;
          }
        }
      }
      if (!flag) {
        // Only the stack page changes here; the group title keeps whatever name was last selected.
        stackLayout.topControl = (Composite) this.supplementAtrributeComposite.get(supplementName);
        composite_supplement_attribute.layout();
        return false;
      }
    }
    return true;
  }

  public CommonEntity getSendEntity(CommonEntity commonEntity) throws Exception {
    return null;
  }

  /**
   * Each listed supplement's panel writes its values into one shared request entity, which is then
   * compared against the loaded entity.
   */
  public CommonEntity getSendEntity() throws Exception {
    CommonEntity reqEntity = new CommonEntity();
    try {
      for (String supplementName : list_workable_supplements.getItems()) {
        for (int i = 0; i < SupplementsPanel.supplementNames.length; i++) {
          if (supplementName.equalsIgnoreCase(SupplementsPanel.supplementNames[i])) {
            ((PublicPanel) this.supplementAtrributePanels.get(SupplementsPanel.supplementTags[i])).getSendEntity(reqEntity);
            break;
          }
        }
      }
      reqEntity = reqEntity.getDifferBetweenTwoEntity(commonEntity);
      // An empty comparison result throws with the info03 text, so modifySupplementAttributeAction
      // sends nothing when the comparison leaves no values.
      if (reqEntity.capacity() == 0) {
        throw new Exception(ResTools.getString("info03"));
      }
    } catch (Exception e) {
      throw e;
    }

    // The UID is copied in after the comparison, so the comparison step cannot drop it from the
    // request.
    reqEntity.setValue(CommonEntity.UID, commonEntity.getValue(CommonEntity.UID));

    return reqEntity;
  }

  /**
   * Fills the list from the field entity, then hands the given entity to the panel of every tag
   * present in it; dealResult passes the field itself, so both sources agree there.
   */
  public void setCommonEntity(CommonEntity commonEntity) {
    fillWorkableSupplementsList();
    for (int i = 0; i < SupplementsPanel.supplementTags.length; i++) {
      Object temp = commonEntity.getValue(SupplementsPanel.supplementTags[i]);
      if (temp != null) {
        ((PublicPanel) this.supplementAtrributePanels.get(SupplementsPanel.supplementTags[i])).setCommonEntity(commonEntity);
      }
    }
  }

  /**
   * Replies are handled synchronously through dealResult, so this callback does nothing.
   */
  public void handle(CommandHead header, byte[] report) {
  }

  /**
   * Exceptions, including the one raised for an empty request, propagate to the caller.
   */
  protected void doButtonClickAction() throws Exception {
    try {
      modifySupplementAttributeAction();
    } catch (Exception e) {
      throw e;
    }
  }

  private void modifySupplementAttributeAction() throws Exception {
    CommonEntity entity = null;
    try {
      entity = getSendEntity();
    } catch (Exception e) {
      throw e;
    }

    // The send and dealResult run only when getSendEntity returned an entity; failures in either
    // are rethrown.
    if (entity != null) {
      try {
        byte[] result = BusinessMsgProcess.sendSyncCommand(
            MsgProcess.MESSAGE_TYPE_REQUEST_BUSSINESS,
            MsgProcess.OPERATION_OBJECT_CLASS.e_Supplement,
            MsgProcess.OPERATION_TYPE_MODIFY,
            entity, this);
        dealResult(result);
      } catch (Exception e) {
        throw e;
      }
    }
  }

  /**
   * Without a UID in the entity no query is sent and the panel stays empty.
   */
  private void querySupplementAttributeAction() {
    if (commonEntity.getValue(CommonEntity.UID) == null) {
      return;
    }
    try {
      byte[] result = BusinessMsgProcess.sendSyncCommand(
          MsgProcess.MESSAGE_TYPE_REQUEST_BUSSINESS,
          MsgProcess.OPERATION_OBJECT_CLASS.e_Supplement,
          MsgProcess.OPERATION_TYPE_QUERY,
          this.commonEntity,
          this);
      dealResult(result);
    } catch (Exception e) {
      AccUtil.showErroDialog(e.getMessage());
      // A failed query shows the error and disposes this panel.
      this.dispose();
    }
  }

  public void dealResult(byte[] report) {
    // The reply is unpacked first, and the old entity is cleared only once that succeeds. If
    // unpacking fails, the loaded entity is kept and an error dialog is shown.
    CommonEntity unpacked;
    try {
      unpacked = BusinessMsgProcess.unPack(report);
    } catch (Exception e) {
      e.printStackTrace();
      showSycErroDialog(e.getMessage());
      return;
    }
    // The reply replaces the loaded entity, so later comparisons in getSendEntity use the queried
    // or modified values.
    commonEntity.removeAll();
    commonEntity = unpacked;
    // The Flag value is read as a decimal string, parsed to a byte and converted to an unsigned
    // int; 0 takes the success branch.
    int flag = UnsignedNumberConvert.getUnsignedByteInBytes(Byte.valueOf((String) commonEntity.getValue(CommonEntity.Flag)));
    int operType = -1;
    try {
      // If the operation type cannot be read, the method returns with the new entity already
      // stored and no message shown.
      operType = PrivateHeadForBusinessMsgHead.getOperatType(report);
    } catch (Exception e) {
      e.printStackTrace();
      return;
    }
    String str = "";
    if (flag == 0) {
      switch (operType) {
      case 2:
        str = ResTools.getString("info05");
        AccUtil.getOutputMgr().setCmdMessage(str);
        showSycInfoDialog(str);
        break;
      case 3:
        AccUtil.getOutputMgr().setCmdMessage(ResTools.getString("info04"));
        // Panels are refreshed through syncExec so widgets are touched on the display thread even
        // when the reply is processed elsewhere.
        PlatformUI.getWorkbench().getDisplay().syncExec(new Runnable() {
          public void run() {
            setCommonEntity(commonEntity);
          }
        });
        break;
      default:
        str = ResTools.getString("info_warrn23");
        AccUtil.getOutputMgr().setCmdMessage(str);
        showSycErroDialog(str);
      }
    } else {
      switch (operType) {
      case 2:
        str = ResTools.getString("info_warrn62");
        AccUtil.getOutputMgr().setCmdMessage(str);
        showSycErroDialog(str);
        break;
      case 3:
        str = ResTools.getString("info_warrn61");
        AccUtil.getOutputMgr().setCmdMessage(str);
        showSycErroDialog(str);
        break;
      default:
        str = ResTools.getString("info_warrn23");
        AccUtil.getOutputMgr().setCmdMessage(str);
        showSycErroDialog(str);
      }
      AccUtil.flagErrorTip(flag);
    }
  }

  /**
   * Carries the message into the dialog runnables; it is shared by all instances because it is
   * static.
   */
  private static String msgBoxContent = "";

  /**
   * Shows an error dialog on the display thread; syncExec blocks until the dialog runnable
   * finishes, so the message set just before is the one read.
   */
  private void showSycErroDialog(String msg) {
    msgBoxContent = msg;
    PlatformUI.getWorkbench().getDisplay().syncExec(new Runnable() {
      public void run() {
        AccUtil.showErroDialog(SupplementsPanel.msgBoxContent);
      }
    });
  }

  /**
   * Same as showSycErroDialog but with an information dialog.
   */
  private void showSycInfoDialog(String msg) {
    msgBoxContent = msg;
    PlatformUI.getWorkbench().getDisplay().syncExec(new Runnable() {
      public void run() {
        AccUtil.showInfoDialog(SupplementsPanel.msgBoxContent);
      }
    });
  }
}
