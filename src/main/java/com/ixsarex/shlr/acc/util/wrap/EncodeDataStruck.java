package com.ixsarex.shlr.acc.util.wrap;

/**
 * One field of a message body: its type (4 text, any other a number), its length in bytes and its
 * value as text.
 */
public class EncodeDataStruck
{
    private int datatype;
    private int len;
    private String value;

    public int getDatatype()
    {
        return datatype;
    }

    public void setDatatype(int datatype)
    {
        this.datatype = datatype;
    }

    public int getLen()
    {
        return len;
    }

    public void setLen(int len)
    {
        this.len = len;
    }

    public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }

}
