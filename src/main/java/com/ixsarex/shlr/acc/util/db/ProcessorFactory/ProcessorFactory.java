/*
 * Interface whose implementations return a ResultProcessor from a no-argument Factory method.
 */
package com.ixsarex.shlr.acc.util.db.ProcessorFactory;

import com.ixsarex.shlr.acc.util.db.ResultProcessor;

public interface ProcessorFactory
{
    public ResultProcessor Factory();//抽象方法用来实现工厂模式

}
