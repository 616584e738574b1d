/*
 * Tracks the progress of a batch run: a fixed total, success and failure counts, and failure
 * descriptions. Updates and reads are synchronized on the instance so several threads can report
 * into one result.
 */
package com.ixsarex.shlr.model.templet;

import java.util.ArrayList;
import java.util.List;

/**
 * 批量开户结果
 * 
 */
public class BatchAccountResult {

    /**
     * Set only in the constructor and not checked against the processed count.
     */
    private int totalAccountNum = 0;
    private int successAccountNum = 0;
    private int failedAccountNum = 0;
    private List failedList = new ArrayList();
    
    public BatchAccountResult(int totalAccountNum) {
        this.totalAccountNum = totalAccountNum;
    }
    
    public int getTotalAccountNum() {
        return totalAccountNum;
    }

    public synchronized int getFailedAccountNum() {
        return failedAccountNum;
    }

    public synchronized int getSuccessAccountNum() {
        return successAccountNum;
    }

    /**
     * Both counts are read under one lock, so the sum is consistent.
     */
    public synchronized int getProcessedAccountNum() {
        return (successAccountNum + failedAccountNum);
    }

    public synchronized void increaseSuccessAccountNum() {
        this.successAccountNum ++;
    }
    
    public synchronized void increaseFailedAccountNum() {
        this.failedAccountNum ++;
    }
    
    /**
     * Returns the live list, not a copy.
     */
    public synchronized List getFailedList() {
        return failedList;
    }
    
    public synchronized void addFailedDesc(String failedDesc) {
        this.failedList.add(failedDesc);
    }
}
