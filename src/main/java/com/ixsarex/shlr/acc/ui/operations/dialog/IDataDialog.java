/*
 * Lets callers hand a dialog its data, open it and read the data back.
 */
package com.ixsarex.shlr.acc.ui.operations.dialog;

/**
 * 对话框都实现此接口
 * 
 */
public interface IDataDialog {

	public abstract Object getData();

	public abstract void setData(Object data);

	public abstract int open();

}
