package com.ixsarex.shlr.acc.util.wrap;

import java.nio.ByteBuffer;

/**
 * This interface defines the methods associated with a message header.
 */
public interface MessageHeader {
    /**
     * @return The type of the message this is the header to
     */
    public int getMessageType();

    /**
     * @return The message length in bytes
     */
    public int getMessageLength();

    /**
     * @return A new <code>ByteBuffer</code> with the header data
     */
    public ByteBuffer getFromBuffer();

    /**
     * @param buffer The buffer to write the fields in the header to
     */
    public void appendToBuffer(ByteBuffer buffer);

    public void pack();//打包

    /**
     * Spelled uppack. Implementations must use this exact name or they will not implement the
     * interface.
     */
    public void uppack();//解包

}
