/*
 * Supplies a new GroupinfoProcessor on each Factory call, typed as ResultProcessor, so callers
 * depend only on the ProcessorFactory interface.
 */
package com.ixsarex.shlr.acc.util.db.ProcessorFactory;

import com.ixsarex.shlr.acc.util.db.GroupinfoProcessor;
import com.ixsarex.shlr.acc.util.db.ResultProcessor;

/**
 * 工厂模式实现获取GroupInfoProcessor对象的方法
 */
public class GroupInfoProcessorFactory implements ProcessorFactory
{
    //无参数返回GroupInfoProcessor对象的方法
    public ResultProcessor Factory()
    {
        return new GroupinfoProcessor();
    }

}
