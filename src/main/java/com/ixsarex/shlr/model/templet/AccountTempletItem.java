package com.ixsarex.shlr.model.templet;

/**
 * One row of a batch account template: a parameter's name, value, description and variable name.
 */
public class AccountTempletItem {
	private String name;

	private String value;

	private String memo;

	private String variable;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getVariable() {
		return variable;
	}

	public void setVariable(String variable) {
		this.variable = variable;
	}
}
