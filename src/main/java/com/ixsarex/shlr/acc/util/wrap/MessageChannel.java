package com.ixsarex.shlr.acc.util.wrap;

import com.ixsarex.shlr.acc.util.wrap.unpack.Message;
import com.ixsarex.shlr.exception.MessageFormatException;

import java.io.IOException;
import java.nio.channels.SocketChannel;

/**
 * Wraps a <code>SocketChannel</code> used for communication with the remote client.
 * The methods are empty stubs.
 */
public class MessageChannel {
    /**
     * Every argument is ignored and no state is kept.
     */
    public MessageChannel(int receiveBufferSize, int sendBufferSize, SocketChannel sc, MessageFactory mf) {
    }

    /**
     * Always returns null, so callers must cope with a null message.
     */
    public Message receive() throws IOException, MessageFormatException {
        return null;
    }

    /**
     * Does nothing, so nothing reaches the socket.
     */
    public void send(Message message) throws IOException {
    }
}
