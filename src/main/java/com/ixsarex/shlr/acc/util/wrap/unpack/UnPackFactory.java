/*
 * Turns a raw server reply byte array into a typed Response in two passes. unPackMessage first
 * calls dealMessageHeader, which checks the length, reads the two-byte type and copies the body
 * into a Message under a three-digit command code. It then wraps that body in a ByteBuffer and
 * calls dealMessageBody, which builds the matching response object and hands it back through a
 * ResponseOperator. A failure at any step makes unPackMessage return null rather than throw, field
 * decoding is delegated to MessageUtil, and the methods are static, so getInstance is not needed
 * to call them.
 */
package com.ixsarex.shlr.acc.util.wrap.unpack;

import com.ixsarex.shlr.acc.util.wrap.MessageUtil;

import java.nio.ByteBuffer;

public class UnPackFactory {
    /**
     * Lazily created single instance; it has no fields of its own.
     */
    static private UnPackFactory unPackFactory = null;


    private UnPackFactory() {
    }


    /**
     * Creates the instance on the first call and returns that same object on every later one.
     */
    public static UnPackFactory getInstance() {
        if (unPackFactory == null) {
            unPackFactory = new UnPackFactory();

        }
        return unPackFactory;
    }


    /**
     * Returns null for a null or empty report, a report under 15 bytes, an unknown type or an
     * unknown command; otherwise a ConnectResponse, SendMsgResponse, QueryMsgIdResponse,
     * QueryMsgInfoResponse or DeleteMsgResponse, which callers tell apart with instanceof.
     */
    public static Response unPackMessage(byte[] report) {
        if (report == null || report.length == 0) return null;
        Message msg = new Message();
        ResponseOperator resopt = new ResponseOperator();
        boolean result = false;
        Response res = null;
        // The header pass must run first, because it fills msg with the command and body that the
        // body pass reads.
        result = dealMessageHeader(report, msg);
        if (result == false) return null;
        // For type 2 this wraps a zero-length buffer, which the 001 branch never reads.
        ByteBuffer bytebuffer = ByteBuffer.wrap(msg.getmessagebody());
        result = dealMessageBody(msg.getcmd(), bytebuffer, resopt);
        if (result == false) return null;
        return resopt.getresponse();
    }


    // 消息类型在第4、5字节，消息体从第13字节开始，其后2字节为结尾
    public static boolean dealMessageHeader(byte[] report, Message msg) {
        // Fifteen bytes is the smallest report, 13 in front of the body plus 2 trailing; the check
        // also keeps the fixed reads at indices 4, 5, 11 and 12 in range.
        if (report == null || report.length < 15) return false;
        String returnCommand = null;
        byte[] messageBody = (byte[]) null;
        byte[] messageLength = new byte[2];
        messageLength[0] = report[11];
        messageLength[1] = report[12];
        ByteBuffer msgLengthbt = null;
        short MsgLength = 0;
        msgLengthbt = ByteBuffer.wrap(messageLength);
        MsgLength = MessageUtil.byteBufferToShort(msgLengthbt);
        if (MsgLength < 0) MsgLength = (short) (MsgLength + 65536);
        ByteBuffer msgTypebt = null;
        short MsgType = 0;
        byte[] msgType = new byte[2];
        msgType[0] = report[4];
        msgType[1] = report[5];
        msgTypebt = ByteBuffer.wrap(msgType);
        // The type is decoded by MessageUtil.byteBufferToShort from bytes 4 and 5, so its byte
        // order is whatever that helper uses.
        MsgType = MessageUtil.byteBufferToShort(msgTypebt);
        int messageBodyLength = 0;
        // The body is whatever lies between the 13 front bytes and the 2 trailing ones: a 20-byte
        // report gives a 5-byte body copied from report[13] through report[17].
        messageBodyLength = report.length - 15;
        // Type 2 maps to 001 (no body), 4 to 004, 6 to 005, 8 to 006 and 10 to 007. Any other
        // type ends in false.
        if (MsgType == 2) {
            // Type 2 ignores any bytes after the header and stores an empty body.
            msg.setcmd("001");
            msg.setmessagebody(new byte[0]);
            return true;
        } else if (MsgType == 4) {
            msg.setcmd("004");
            // Sized from report.length alone, so every byte from index 13 up to the last two
            // becomes the body whatever its content; the 005, 006 and 007 branches copy the same
            // way.
            messageBody = new byte[messageBodyLength];
            for (int i = 0; i < messageBodyLength; i++) {
                messageBody[i] = report[13 + i];
            }
            msg.setmessagebody(messageBody);
            return true;

        } else if (MsgType == 6) {
            msg.setcmd("005");
            messageBody = new byte[messageBodyLength];
            for (int i = 0; i < messageBodyLength; i++) {
                messageBody[i] = report[13 + i];
            }
            msg.setmessagebody(messageBody);
            return true;
        } else if (MsgType == 8) {
            msg.setcmd("006");
            messageBody = new byte[messageBodyLength];
            for (int i = 0; i < messageBodyLength; i++) {
                messageBody[i] = report[13 + i];
            }
            msg.setmessagebody(messageBody);
            return true;
        } else if (MsgType == 10) {
            msg.setcmd("007");
            messageBody = new byte[messageBodyLength];
            for (int i = 0; i < messageBodyLength; i++) {
                messageBody[i] = report[13 + i];
            }
            msg.setmessagebody(messageBody);
            return true;
        }


        return false;
    }

    /**
     * Compares the trimmed command without regard to case; each known branch stores its object in
     * resoperator and returns true, while an unknown command returns false and leaves resoperator
     * untouched.
     */
    public static boolean dealMessageBody(String cmd, ByteBuffer messagebody, ResponseOperator resoperator) {
        if (cmd.trim().equalsIgnoreCase("001")) {
            // Command 001 reads nothing from the body.
            ConnectResponse connectresponse = new ConnectResponse();
            resoperator.setresponse(connectresponse);
            return true;
        } else if (cmd.trim().equalsIgnoreCase("004")) {
            SendMsgResponse sendmsgresponse = new SendMsgResponse();
            int result = -1;
            // The result code is read before any other field on this buffer, and later fields are
            // read from the same buffer after it.
            result = MessageUtil.byetBufferToResult(messagebody);
            // A negative result gets 65536 added, so -2 becomes 65534.
            if (result < 0) result = result + 65536;
            sendmsgresponse.setResult(result);
            int msgid = -1;
            // The message id is read only for result 0; otherwise it stays at 0.
            if (result == 0) {
                msgid = MessageUtil.ByteBufferToInt(messagebody);
                if (msgid < 0) msgid = msgid + 0;
                sendmsgresponse.setMessageId(msgid);
            }
            resoperator.setresponse(sendmsgresponse);
            return true;
        } else if (cmd.trim().equalsIgnoreCase("005")) {
            QueryMsgIdResponse querymsgidresponse = new QueryMsgIdResponse();
            int result = -1;
            result = MessageUtil.byetBufferToResult(messagebody);
            if (result < 0) result = result + 65536;
            querymsgidresponse.setResult(result);
            // Only a zero result carries the id list; for any other result getMsgIdList returns
            // null.
            if (result == 0) {
                MsgIdList msgidlist = new MsgIdList();
                MessageUtil.byetBufferToMsgIdList(messagebody, msgidlist);
                querymsgidresponse.setMsgIdList(msgidlist);
            }
            resoperator.setresponse(querymsgidresponse);
            return true;
        } else if (cmd.trim().equalsIgnoreCase("006")) {
            QueryMsgInfoResponse querymsginforesponse = new QueryMsgInfoResponse();
            int result = -1;
            result = MessageUtil.byetBufferToResult(messagebody);
            if (result < 0) result = result + 65536;
            querymsginforesponse.setResult(result);
            // The message details are parsed only for result 0; for any other result getMsgInfo
            // returns null.
            if (result == 0) {
                HandlingMsgInfo msginfo = new HandlingMsgInfo();
                MessageUtil.byteBufferToMsgInfo(messagebody, msginfo);
                querymsginforesponse.setMsgInfo(msginfo);
            }
            resoperator.setresponse(querymsginforesponse);
            return true;
        } else if (cmd.trim().equalsIgnoreCase("007")) {
            // Command 007 carries only the result code.
            DeleteMsgResponse deletemsgresponse = new DeleteMsgResponse();
            int result = -1;
            result = MessageUtil.byetBufferToResult(messagebody);
            if (result < 0) result = result + 65536;
            deletemsgresponse.setResult(result);
            resoperator.setresponse(deletemsgresponse);
            return true;
        }
        return false;
    }

    //报文测试类
    public static void main(String[] args) {
       // Test harness: builds a fixed 16-byte report, decodes it, and prints the operator id and
       // flag only when the result is an OperatorLoginResponse; otherwise it prints a notice and
       // returns.
       OperatorLoginResponse operatorloginresponse = null;
       byte bt[] = new byte[16];
       bt[0] = (byte)0x8A;
       bt[1] = (byte)0xBE;
       bt[2] = (byte)0x00;
       bt[3] = (byte)0x0C;
       bt[4] = (byte)0x05;
       bt[5] = (byte)0x00;
       bt[6] = (byte)0x19;
       bt[7] = (byte)0xFF;
       bt[8] = (byte)0xFF;
       bt[9] = (byte)0x00;
       bt[10] = (byte)0x03;
       bt[11] = (byte)0x00;
       bt[12] = (byte)0x00;
       bt[13] = (byte)0x0A;
       bt[14] = (byte)0x9F;
       bt[15] = (byte)0xBE;
       // unPackMessage may return null, which instanceof treats as no match, so the check below
       // also covers a failed decode.
       Response response = unPackMessage(bt);
       if (!(response instanceof OperatorLoginResponse)) {
           System.out.println("report not decoded as OperatorLoginResponse");
           return;
       }
       operatorloginresponse = (OperatorLoginResponse)response;

       System.out.println("flag1="+operatorloginresponse.getopratorId());
       System.out.println("flag="+operatorloginresponse.getflag());
    }
}
