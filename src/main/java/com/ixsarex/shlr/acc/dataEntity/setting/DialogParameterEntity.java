/*
 * Carries the texts for a shared pop-up dialog; each new instance looks up its default title and
 * button labels through ResTools, and mainPanelClassName starts empty.
 */
package com.ixsarex.shlr.acc.dataEntity.setting;

import com.ixsarex.shlr.acc.util.ResTools;

/**
 * 弹出对话框共通数据结构
 */
public class DialogParameterEntity {
  public String dialogTitle = ResTools.getString("Dialog");
  public String buttonOkName = ResTools.getString("BUTTON_OK");
  public String buttonCancelName = ResTools.getString("BUTTON_CANCLE");
  public String mainPanelClassName = "";
}
