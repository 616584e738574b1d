package com.ixsarex.shlr.acc.util.wrap;

import com.ixsarex.shlr.acc.util.wrap.unpack.HandlingMsgInfo;
import com.ixsarex.shlr.acc.util.wrap.unpack.MsgIdList;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Writes and reads the short message centre frame: 8A BE, length (frame length minus 4), message
 * type, 5 header bytes with the session id in the last two, body length, body, 9F BE. All numbers
 * are big-endian; text is GBK.
 */
public class MessageUtil {
    private static final Charset GBK = Charset.forName("GBK");

    /**
     * Commands in request order; a request's type is 2 * index + 1 and its reply's type one more.
     */
    private static final List COMMANDS = Arrays.asList(new String[] {"001", "004", "005", "006", "007"});

    public static int getDatalength(List list) {
        int length = 0;
        for (Iterator it = list.iterator(); it.hasNext();) {
            length += ((EncodeDataStruck) it.next()).getLen();
        }
        return length;
    }

    public static void addMessageBeginFlag(ByteBuffer buffer) {
        buffer.put((byte) 0x8A).put((byte) 0xBE);
    }

    public static void addMessageLength(ByteBuffer buffer, int length) {
        buffer.putShort((short) length);
    }

    public static void createMessageHead(String cmd, int sessionid, List list, ByteBuffer buffer) {
        buffer.putShort((short) (COMMANDS.indexOf(cmd) * 2 + 1));
        buffer.put(new byte[3]);
        buffer.putShort((short) sessionid);
        buffer.putShort((short) getDatalength(list));
    }

    /**
     * Each field takes exactly its length: text is cut or padded with zeros, a number is written
     * in that many bytes.
     */
    public static void createMessageBody(List list, ByteBuffer buffer) {
        for (Iterator it = list.iterator(); it.hasNext();) {
            EncodeDataStruck data = (EncodeDataStruck) it.next();
            int len = data.getLen();
            if (data.getDatatype() == 4) {
                byte[] text = data.getValue().getBytes(GBK);
                buffer.put(Arrays.copyOf(text, len));
            } else {
                long value = Long.parseLong(data.getValue().trim());
                for (int i = len - 1; i >= 0; i--) {
                    buffer.put((byte) (value >>> (8 * i)));
                }
            }
        }
    }

    public static void addMessageEndFlag(ByteBuffer buffer) {
        buffer.put((byte) 0x9F).put((byte) 0xBE);
    }

    /**
     * Writes len hex digits, two to a byte.
     */
    public static void hexStringToByteBuffer(String hex, int len, ByteBuffer buffer) {
        for (int i = 0; i < len; i += 2) {
            buffer.put((byte) Integer.parseInt(hex.substring(i, i + 2), 16));
        }
    }

    public static short byteBufferToShort(ByteBuffer buffer) {
        return buffer.getShort();
    }

    public static int byetBufferToResult(ByteBuffer buffer) {
        return buffer.getShort();
    }

    public static int ByteBufferToInt(ByteBuffer buffer) {
        return buffer.getInt();
    }

    /**
     * A 2-byte count, then that many 4-byte ids.
     */
    public static void byetBufferToMsgIdList(ByteBuffer buffer, MsgIdList msgidlist) {
        int num = buffer.getShort() & 0xFFFF;
        int[] ids = new int[num];
        for (int i = 0; i < num; i++) {
            ids[i] = buffer.getInt();
        }
        msgidlist.setNum(num);
        msgidlist.setMsgIdList(ids);
    }

    /**
     * Caller and called number, validity (s), send result, origin, arrival time (epoch s),
     * priority, report flag, transfer count, send status and content; the id is the one asked for.
     */
    public static void byteBufferToMsgInfo(ByteBuffer buffer, HandlingMsgInfo msginfo) {
        msginfo.setCallerNum(getText(buffer));
        msginfo.setCalledNum(getText(buffer));
        msginfo.setValidDate(buffer.getInt() & 0xFFFFFFFFL);
        msginfo.setSendResult(buffer.get() & 0xFF);
        msginfo.setMsgOrigin(buffer.get() & 0xFF);
        msginfo.setComeTime(buffer.getInt() & 0xFFFFFFFFL);
        msginfo.setMsgPriority(buffer.get() & 0xFF);
        msginfo.setReportFlag(buffer.get() & 0xFF);
        msginfo.setTransferNum(buffer.get() & 0xFF);
        msginfo.setSendStatus(buffer.get() & 0xFF);
        msginfo.setMsgContent(getText(buffer));
    }

    /**
     * A 1-byte length, then that many bytes of GBK text.
     */
    private static String getText(ByteBuffer buffer) {
        byte[] text = new byte[buffer.get() & 0xFF];
        buffer.get(text);
        return new String(text, GBK);
    }
}
