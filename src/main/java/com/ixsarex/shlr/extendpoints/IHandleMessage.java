package com.ixsarex.shlr.extendpoints;

import com.ixsarex.shlr.datastructs.CommandHead;

/**
 * Description:所有可对命令报文进行拆分的命令报文拆分器必须实现该接口 相应命令，抛出相应的异常
 * 
 */

public interface IHandleMessage {
    /**用于标识实现类，从而可反射生成不同的实例*/
    public void setControls();

    /**处理命令报文,数据层将报文拆分,并发出相应的事件*/
    public void handle(CommandHead ceadHead, byte[] report);
}
