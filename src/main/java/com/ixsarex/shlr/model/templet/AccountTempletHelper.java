package com.ixsarex.shlr.model.templet;

/**
 * 批量开户模板帮助类。<BR>
 * 
 *
 */
public class AccountTempletHelper {
}
