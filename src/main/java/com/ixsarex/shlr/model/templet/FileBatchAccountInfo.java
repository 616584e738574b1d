/*
 * Pairs a batch account file with the account template to apply to it. getAccountNum counts the
 * file's entries, and toString reports both names.
 */
package com.ixsarex.shlr.model.templet;

public class FileBatchAccountInfo {
    private BatchAccountFile   batchAccountFile;

    private AccountTemplet  accountTemplet;

    public AccountTemplet getAccountTemplet()
    {
        return accountTemplet;
    }

    public void setAccountTemplet(AccountTemplet accountTemplet)
    {
        this.accountTemplet = accountTemplet;
    }

    public BatchAccountFile getBatchAccountFile()
    {
        return batchAccountFile;
    }

    public void setBatchAccountFile(BatchAccountFile batchAccountFile)
    {
        this.batchAccountFile = batchAccountFile;
    }
    
    public int getAccountNum(){
    	int accountNum = 0;
        
        if (batchAccountFile != null) {
            // The count is the size of the file's ParamMapList, so a missing file yields 0 rather
            // than an error.
            accountNum = batchAccountFile.ParamMapList.size();
        }
        
    	return accountNum;
    }
    
    public String toString() {
        StringBuffer sb = new StringBuffer();
        // Both the file and the template must be set first, or these dereferences throw
        // NullPointerException.
        sb.append("batchAccountFile:" + batchAccountFile.getFileName());
        sb.append(", templet:" + accountTemplet.getTempletName());
        return sb.toString();
    }
}
