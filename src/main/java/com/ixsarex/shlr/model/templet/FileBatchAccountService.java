package com.ixsarex.shlr.model.templet;

/**
 * batchAccount reports its outcome by filling the caller's batchAccountResult.
 */
public interface FileBatchAccountService
{
    /**
     * 批量文件开户
     * 
     * @param fileBatchAccountInfo
     * @param batchAccountResult 开户结果
     * @throws Exception
     */
    public void batchAccount(FileBatchAccountInfo fileBatchAccountInfo,BatchAccountResult batchAccountResult) throws Exception;
    
    public void cancelBatchAccount();
}
