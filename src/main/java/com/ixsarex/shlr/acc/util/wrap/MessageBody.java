package com.ixsarex.shlr.acc.util.wrap;

import java.nio.ByteBuffer;

/**
 * A message body object which is associated with a message header.
 */
public interface MessageBody {
    /**
     * Set method to store the header associated with this body
     * 
     * @param header The message header object
     */
    void setHeader(MessageHeader header);

    /**
     * Method to return the message header associated with this body
     * 
     * @return The associated message header object
     */
    MessageHeader getHeader();

    /**
     * Return the body of the message converted to a byte buffer
     * 
     * @return The message body encoded as a byte buffer
     */
    ByteBuffer getBodyFromBuffer();

    /**
     * Append the body of this object to the end of the buffer supplied.
     * 
     * @param buffer The buffer to which the body of this message should be appended to
     */
    void appendBodyToBuffer(ByteBuffer buffer);

    /**
     * unpack and pack work on the body. packHeader and unpackHeader work on the associated header
     * separately.
     */
    void unpack();

    void pack();

    void packHeader();

    void unpackHeader();
}
