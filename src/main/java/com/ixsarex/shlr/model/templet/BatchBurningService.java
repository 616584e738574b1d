package com.ixsarex.shlr.model.templet;

/**
 * Every operation names the burning job by its file name.
 */
public interface BatchBurningService 
{
    
    
    /**
     *  上传SIM卡号文件
     * 
     * @throws Exception  
     */
    public void uploadBurningFile(final String fileName,String fileContent) throws Exception;
   
    /**
     * 启动烧录
     * 
     * @param fileName
     * @throws Exception
     */
    public void startBurning(final String fileName) throws Exception;
    
    
    
   
    /**
     * 获得处理进度及返回信息
     * 
     * @throws Exception
     */
    public BatchBurningResult getBurningResult(final String fileName) throws Exception;

}
