/*
 * Gathers what MessageFactory.packMessage reads for one outgoing message: a command string, an int
 * session id and a raw List of parameters. The command must be set before packing, because
 * packMessage trims it.
 */
package com.ixsarex.shlr.acc.util.wrap;

import java.util.ArrayList;
import java.util.List;

/**
 * 待打包的数据：命令编号、会话ID和参数结构
 */


public class EncodeData
{
    /**
     * Starts as an empty list; the getter hands back this live list, not a copy.
     */
    private List encodeDataStruck = new ArrayList();//参数结构
    private int sessionID;//会话ID
    private String cmd;//命令编号

    public List getEncodeDataStruck()
    {
        return encodeDataStruck;
    }

    public void setEncodeDataStruck(List encodeDataStruck)
    {
        this.encodeDataStruck = encodeDataStruck;
    }

    public int getSessionID()
    {
        return sessionID;
    }

    public void setSessionID(int sessionID)
    {
        this.sessionID = sessionID;
    }

    public String getCmd()
    {
        return cmd;
    }

    public void setCmd(String cmd)
    {
        this.cmd = cmd;
    }

}
