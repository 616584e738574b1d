/*
 * Holds progress figures for a batch burning run as four int fields, each with a getter and
 * setter, all 0 until set.
 */
package com.ixsarex.shlr.model.templet;

public class BatchBurningResult {
	private int totalBurningNum;
	private int burningPercent;
	private int processOrder;
	/**
	 * No completion values are defined here; callers decide what each flag value means.
	 */
	private int finishedFlag;

	public int getFinishedFlag() {
		return finishedFlag;
	}

	public void setFinishedFlag(int finishedFlag) {
		this.finishedFlag = finishedFlag;
	}

	public int getBurningPercent() {
		return burningPercent;
	}

	public void setBurningPercent(int burningPercent) {
		this.burningPercent = burningPercent;
	}

	public int getProcessOrder() {
		return processOrder;
	}

	public void setProcessOrder(int processOrder) {
		this.processOrder = processOrder;
	}

	public int getTotalBurningNum() {
		return totalBurningNum;
	}

	public void setTotalBurningNum(int totalBurningNum) {
		this.totalBurningNum = totalBurningNum;
	}
}
