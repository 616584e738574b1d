package com.ixsarex.shlr.acc.util.wrap;

import java.nio.ByteBuffer;
import java.util.List;

/**
 * Singleton factory which packs encoded data into message byte buffers.
 */
public class MessageFactory {
    /**
     * Created lazily by getInstance and then reused.
     */
    static private MessageFactory messFactory = null;
    private final static int       SHORT_LIMIT      = 65536;
    private final static long      Long_LIMIT       = 4294967296L;

    private MessageFactory() {
        
    }

    /**
     * This method is the access method for the factory itself
     * 
     * @return The single factory
     */
    public static MessageFactory getInstance() {
        if (messFactory == null) {
            messFactory = new MessageFactory();
            
        }
        return messFactory;
    }

    /**
     * Packs the command, session ID and parameters of the given data into a message.
     * 
     * @return The packed message, or <code>null</code> if the data is <code>null</code>
     */
    public ByteBuffer packMessage(EncodeData encodedata) {
        // A null EncodeData gives null. A null cmd throws NullPointerException because it is
        // trimmed before packing.
        ByteBuffer buf = null;
        if (encodedata == null) {
            return null;
        }
        buf = this.MessagePack(encodedata.getCmd().trim(),encodedata.getSessionID(),encodedata.getEncodeDataStruck());
        return buf;
    }

    /**
     * Builds a message of begin flag, length, header, body and end flag.
     * The message is 15 bytes longer than its body.
     * 
     * @return The packed message
     */
    public synchronized ByteBuffer MessagePack(String cmd, int sessionid,List list) {
        // The frame is the body plus 15 bytes, and the length field carries the frame length minus
        // 4. For example, a 10-byte body gives a 25-byte buffer whose length field is 21.
        int messagebodylength = 0;
        int messagelength = 0;
        int packlength = 0;
        messagebodylength = MessageUtil.getDatalength(list);
        messagelength = messagebodylength+15;
        packlength = messagelength-4;
        // The buffer is sized exactly, so the writers below must run in this order and together
        // write no more than messagelength bytes.
        ByteBuffer byteBuffer = ByteBuffer.allocate(messagelength);
        MessageUtil.addMessageBeginFlag(byteBuffer);
        MessageUtil.addMessageLength(byteBuffer, packlength);
        MessageUtil.createMessageHead(cmd,sessionid,list,byteBuffer);
        MessageUtil.createMessageBody(list,byteBuffer);
        MessageUtil.addMessageEndFlag(byteBuffer);
        
        return byteBuffer;
    }
    
    // 测试函数
    public static void main(String[]args){
    	byte[] report = new byte[2];
    	ByteBuffer sb = ByteBuffer.wrap(report);
    	MessageUtil.hexStringToByteBuffer("ffff", 4, sb);
    	byte[] bt = sb.array();
    	for(int j=0;j<bt.length;j++){
    		System.out.println("bytebuffer="+bt[j]);
    	}
    	
    }
}
