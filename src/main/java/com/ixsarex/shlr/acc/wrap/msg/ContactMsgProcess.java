/*
 * Frames a contact request, which carries no body: the begin flag, a two-byte package length, the
 * HeadOfContactMsg head built from the type and session id, then the end flag.
 */
package com.ixsarex.shlr.acc.wrap.msg;

import com.ixsarex.shlr.acc.util.UnsignedNumberConvert;
import com.ixsarex.shlr.acc.wrap.msgBody.PublicKeyProcess;
import com.ixsarex.shlr.acc.wrap.msgHead.whole.HeadOfContactMsg;

import java.nio.ByteBuffer;

public abstract class ContactMsgProcess extends MsgProcess {
    protected static byte[] packContactMsg(byte msgType, int sessionID)
            throws Exception {
        int msgBodyLength = 0;

        // 联络消息头长度为4字节
        int msgLength = MSG_BEGIN_FLAG.length + PACKAGE_LENGTH_BYTE
                + HeadOfContactMsg.MSG_CONTACT_HEAD_LENGTH + msgBodyLength + MSG_END_FLAG.length;
        ByteBuffer msgBuffer = ByteBuffer.allocate(msgLength);
        msgBuffer.put(MSG_BEGIN_FLAG);
        // The length counts only the length field and the head, so a 4-byte head gives 6.
        short packageLength = (short) (msgLength - MSG_BEGIN_FLAG.length - MSG_END_FLAG.length);
        msgBuffer.put(PublicKeyProcess.orderShort((short)(packageLength-65536)));

        msgBuffer.put(HeadOfContactMsg.createHead(msgType,
                UnsignedNumberConvert.getSignedShortInBytes(sessionID)));

        msgBuffer.put(MSG_END_FLAG);
        return msgBuffer.array();
    }


}
