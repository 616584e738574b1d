/*
 * Keeps one shared trace logger named batch_account, created and enabled when the class loads,
 * which the batch dialog writes its run header, settings, summary and failures to.
 */
package com.ixsarex.shlr.acc.ui.operations.panel.batch;

import com.ixsarex.nms.client.framework.util.log.TraceLogger;

public class BatchAccountLogger
{

    private TraceLogger traceLogger;
    public static BatchAccountLogger instance = new BatchAccountLogger();
    
    private BatchAccountLogger()
    {
        traceLogger = new TraceLogger("batch_account", 10, 1000);
        traceLogger.setEnabled(true);
    }
    
    public static BatchAccountLogger getInstance()
    {
        return instance;
    }

    public void log(String info)
    {
       traceLogger.log(info);
    }
    

}
