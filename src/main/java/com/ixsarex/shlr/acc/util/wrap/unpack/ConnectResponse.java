/*
 * Reply to command 001; dealMessageBody never sets its result, so it reads 0.
 */
package com.ixsarex.shlr.acc.util.wrap.unpack;

/**
 * 001	客户端登录应答消息
 */
public class ConnectResponse implements Response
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
