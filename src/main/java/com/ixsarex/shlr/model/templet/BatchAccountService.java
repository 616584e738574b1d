/*
 * Runs a batch-account task into a given result object, and cancels it.
 */
package com.ixsarex.shlr.model.templet;

/**
 * 批量开户Service
 * 
 */
public interface BatchAccountService {

    public void batchAccount(BatchAccountInfo batchInfo, BatchAccountResult batchResult)
        throws Exception;
    
    public void cancelBatchAccount();
    
}
