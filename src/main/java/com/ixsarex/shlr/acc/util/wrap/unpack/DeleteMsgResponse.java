/*
 * Reply to command 007; dealMessageBody stores its result code after lifting negatives by 65536.
 */
package com.ixsarex.shlr.acc.util.wrap.unpack;

/**
 * 007	消息删除的应答消息
 */
public class DeleteMsgResponse implements Response
{
    private int result;

    public void setResult(int i)
    {
        this.result = i;
    }

    public int getResult()
    {
        return this.result;
    }

}
