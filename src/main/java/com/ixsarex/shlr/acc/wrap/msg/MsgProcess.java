/*
 * Shared constants and the entry points for exchanging framed messages over CommTcp. A request is
 * packed by the business, public or contact packer chosen by its message type. It is then sent
 * either with a handler registered under its session id or synchronously. A received frame goes
 * through unPack, which strips the outer shell, reads the message type and hands the rest to the
 * matching decoder. The business and contact packers build the begin flag, a two-byte length, a
 * type-specific head, an optional body and the end flag.
 */
package com.ixsarex.shlr.acc.wrap.msg;

import com.ixsarex.hlr.util.HlrUtil;
import com.ixsarex.shlr.acc.util.AccUtil;
import com.ixsarex.shlr.acc.util.ResTools;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.compositeType.CommonEntity;
import com.ixsarex.shlr.acc.wrap.msgHead.part.PrivateHeadForBusinessMsgHead;
import com.ixsarex.shlr.acc.wrap.msgHead.part.PublicHeadForAllMsgHead;
import com.ixsarex.shlr.acc.wrap.msgHead.whole.HeadOfBusinessMsg;
import com.ixsarex.shlr.acc.wrap.msgHead.whole.HeadOfContactMsg;
import com.ixsarex.shlr.acc.wrap.msgHead.whole.HeadOfPublicMsg;
import com.ixsarex.shlr.communication.CommTcp;
import com.ixsarex.shlr.datastructs.CommandHead;
import com.ixsarex.shlr.extendpoints.IHandleMessage;

import java.nio.ByteBuffer;

public abstract class MsgProcess {
    /**
     * Each response type is its request type plus one: 0/1, 4/5 and 8/9.
     */
    public static final byte MESSAGE_TYPE_REQUEST_BUSSINESS = 0;// 业务操作请求
    public static final byte MESSAGE_TYPE_RESPONSE_BUSSINESS = 1;// 业务操作响应

    public static final byte MESSAGE_TYPE_REQUEST_PUBLIC = 4;// 公用操作请求
    public static final byte MESSAGE_TYPE_RESPONSE_PUBLIC = 5;// 公用操作响应

    public static final byte MESSAGE_TYPE_REQUEST_CONTACT = 8;// 联络操作请求
    public static final byte MESSAGE_TYPE_RESPONSE_CONTACT = 9;// 联络操作响应

    public static final byte OPERATION_TYPE_ADD = 0;// 增加
    public static final byte OPERATION_TYPE_DEL = 1;// 删除
    public static final byte OPERATION_TYPE_MODIFY = 2;// 修改
    public static final byte OPERATION_TYPE_QUERY = 3;// 单个查询
    public static final byte OPERATION_TYPE_QUERY_LIST = 4;// 列表查询
    public static final byte OPERATION_TYPE_OTHER = 5;// 其他

    /**
     * These reuse the values of OPERATION_TYPE_ADD and OPERATION_TYPE_QUERY, so the operation byte
     * alone cannot tell them apart.
     */
    public static final byte OPERATION_TYPE_BURN = 0;// 烧录猫
    public static final byte OPERATION_TYPE_BURN_QUERY = 3;// 烧录猫查询

    public static final byte PACKAGE_LENGTH_BYTE = 2;// 表示长度所用的字节数

    /**
     * Frame markers written by the packers. peelOffOutermostShell strips them from received data
     * by position without checking their bytes.
     */
    public static final byte[] MSG_BEGIN_FLAG = new byte[]{(byte)0x7E, (byte)0xA5};
    public static final byte[] MSG_END_FLAG = new byte[]{(byte)0x7E, 0x0D};

    /**
     * Operation object codes carried in the business head. Codes 0x81 and above are cast to byte
     * and so are negative, for example e_DataTeam is -127.
     */
    public static class OPERATION_OBJECT_CLASS {
        public static final byte e_Login = 0;
        public static final byte e_Logout = 1;

        public static final byte e_GetVersion = 16;
        // 业务数据操作指令对象定义
        public static final byte e_VoiceSet = 80;
        public static final byte e_DataSet = 81;
        public static final byte e_Rest = 82;
        public static final byte e_CancelLocation = 83;
        public static final byte e_TempletOpen = 84;
        public static final byte e_SingleUser = 85;
        public static final byte e_BatchUser = 86;
        public static final byte e_BatchCl = 87;
        public static final byte e_StopMachine = 88;
        public static final byte e_Group = 89;
        public static final byte e_GroupUser = 90;
        public static final byte e_ShortNo = 91;
        public static final byte e_CallPasswd = 92;
        public static final byte e_LockPasswd = 93;
        public static final byte e_HotlineNum = 94;
        public static final byte e_Supplement = 96;
        public static final byte e_FileBatch = 97;
        public static final byte e_SsPasswd = 98;
        public static final byte e_DestCode = 99;
        public static final byte e_Ocb = 100;
        public static final byte e_Wac = 101;
        public static final byte e_Centrex = 102;
        public static final byte e_Gtn = 103;
        public static final byte e_Opt = 104;
        public static final byte e_GroupEx = 105;
        public static final byte e_CentrexUser = 106;
        public static final byte e_Octr = 107;
        public static final byte e_Stbc = 108;
        public static final byte e_ChangeUid = 109;
        public static final byte e_TeamTemplet = 110;
        public static final byte e_RoamTemplet = 111;
        public static final byte e_FileBatchOper = 112;
        // 公共参数数据操作指令对象定义
        public static final byte e_DataTeam = (byte) 0x81;
        public static final byte e_CIDTemplet = (byte) 0x83;
        public static final byte e_RoamListTemplet = (byte) 0x84;
        public static final byte e_SdListTemplet = (byte) 0x85;
        public static final byte e_MgmtGroup = (byte) 0x86;
        /**
         * These three are declared int, so they hold 135 to 137 and need a cast to byte wherever
         * an operation object byte is expected.
         */
        public static final int OPER_OBJ_BTS = 0x87;
        public static final int OPER_OBJ_UT_STATIC = 0x88;//静态标签
        public static final int OPER_OBJ_FAST_TAGINFO = 0x89;//快速业务

    }

    /**
     * Asynchronous send: the session id from AccUtil goes into the packed head and also serves as
     * the key under which home is registered with CommTcp.
     */
    public static void sendCommand(byte msgType, byte operObject, byte operType,
                                   CommonEntity object_entity, IHandleMessage home) throws Exception {
        int sessionID = AccUtil.getSessionID();
        byte[] buf;
        try {
            switch (msgType) {
                case MESSAGE_TYPE_REQUEST_BUSSINESS:
                    buf = BusinessMsgProcess.packBussinessMsg(msgType, operObject, operType,
                            object_entity, sessionID);
                    break;
                case MESSAGE_TYPE_REQUEST_PUBLIC:
                    buf = PublicMsgProcess.packPublicMsg(msgType, operObject, object_entity,
                            sessionID);
                    break;
                case MESSAGE_TYPE_REQUEST_CONTACT:
                    buf = ContactMsgProcess.packContactMsg(msgType, sessionID);
                    break;
                default:
                    // Response types and any other value are rejected here, before anything is
                    // sent.
                    throw new Exception(ResTools.getString("info_erro21"));
            }
        } catch (Exception e) {
            throw e;
        }
        // The handler for this session id is registered after unRegistHandle and before sendCmd,
        // so it is in place before the request leaves.
        CommTcp.getInstance().unRegistHandle();
        CommandHead header = new CommandHead(String.valueOf(sessionID));
        CommTcp.getInstance().registHandle(header, home);
        CommTcp.getInstance().sendCmd(buf);
    }

    /**
     * Same packing as sendCommand, but the session id comes from HlrUtil and no handler is
     * registered. The frame goes through sendSyncCmd with a 5000 limit, and its byte array is
     * returned as is.
     */
    public static byte[] sendSyncCommand(byte msgType, byte operObject, byte operType,
                                         CommonEntity object_entity, IHandleMessage home) throws Exception {
        int sessionID = HlrUtil.getSessionID();
        byte[] buf;
        try {
            switch (msgType) {
                case MESSAGE_TYPE_REQUEST_BUSSINESS:
                    buf = BusinessMsgProcess.packBussinessMsg(msgType, operObject, operType,
                            object_entity, sessionID);
                    break;
                case MESSAGE_TYPE_REQUEST_PUBLIC:
                    buf = PublicMsgProcess.packPublicMsg(msgType, operObject, object_entity,
                            sessionID);
                    break;
                case MESSAGE_TYPE_REQUEST_CONTACT:
                    buf = ContactMsgProcess.packContactMsg(msgType, sessionID);
                    break;
                default:
                    throw new Exception(ResTools.getString("info_erro21"));
            }
        } catch (Exception e) {
            throw e;
        }
        CommTcp.getInstance().unRegistHandle();
        byte[] result = CommTcp.getInstance().sendSyncCmd(buf, sessionID,5000);
        return result;
    }

    /**
     * Decodes a complete received frame into a CommonEntity. The frame must hold at least the six
     * bytes of begin flag, length and end flag, or peeling it fails.
     */
    public static CommonEntity unPack(byte[] report) throws Exception {
        ByteBuffer packageData = peelOffOutermostShell(ByteBuffer.wrap(report));
        byte msgType;
        try {
            msgType = PublicHeadForAllMsgHead.getPackageType(packageData);
        } catch (Exception e) {
            throw e;
        }

        byte operatObject;
        byte operatType;
        CommonEntity entity = null;
        switch (msgType) {
            case MESSAGE_TYPE_RESPONSE_BUSSINESS:
                try {
                    // The operation object and type are read from the business head before the
                    // body is decoded.
                    operatObject = PrivateHeadForBusinessMsgHead.getOperatObject(packageData);
                    operatType = PrivateHeadForBusinessMsgHead.getOperatType(packageData);
                } catch (Exception e) {
                    throw e;
                }
                entity = BusinessMsgProcess.unPackBussinessMsg(packageData, operatObject, operatType);
                break;
            case MESSAGE_TYPE_RESPONSE_PUBLIC:
                entity = PublicMsgProcess.unPackPublicMsg(packageData);
                break;
            case MESSAGE_TYPE_RESPONSE_CONTACT:
                // A contact response has no body, so the result is a fresh entity with Flag set to
                // zero.
                entity = new CommonEntity();
                entity.setValue(CommonEntity.Flag, Byte.valueOf((byte) 0));
                break;
            default:
                throw new Exception(ResTools.getString("info_erro21"));
        }
        return entity;
    }

    /**
     * Returns a new array with the same bytes as MSG_BEGIN_FLAG on each call, so callers can
     * change it without affecting the constant.
     */
    protected static byte[] msgBeginFlag() {
        byte[] beginFlag = new byte[2];
        beginFlag[0] = 0x7E;
        beginFlag[1] = (byte) 0xA5;
        return beginFlag;
    }

    /**
     * A fresh copy of the MSG_END_FLAG bytes on each call.
     */
    protected static byte[] msgEndFlag() {
        byte[] endFlag = new byte[2];
        endFlag[0] = 0x7E;
        endFlag[1] = 0x0D;
        return endFlag;
    }

    private static ByteBuffer peelOffOutermostShell(ByteBuffer reportBuffer) {
        // Drops the four leading bytes (begin flag and length) and the two trailing ones by array
        // size, without reading the length field. A 40-byte report gives 34 bytes copied from
        // offset 4.
        int realPackageLen = reportBuffer.capacity() - (MSG_BEGIN_FLAG.length + MSG_END_FLAG.length + PACKAGE_LENGTH_BYTE);
        int startLocation = MSG_BEGIN_FLAG.length + PACKAGE_LENGTH_BYTE;
        byte[] newReport = new byte[realPackageLen];
        reportBuffer.position(startLocation);
        reportBuffer.get(newReport, 0, realPackageLen);
        return ByteBuffer.wrap(newReport);
    }

    /**
     * Returns the bytes after the head of the given response type, or null for any other type,
     * such as a request type.
     */
    protected static ByteBuffer getBodyBuffer(byte msgType, ByteBuffer packageData) {
        int headLen = 0;
        // 各类响应消息的消息头长度
        switch (msgType) {
            case MESSAGE_TYPE_RESPONSE_BUSSINESS:
                headLen = HeadOfBusinessMsg.MSG_BUSSINESS_HEAD_LENGTH;
                break;
            case MESSAGE_TYPE_RESPONSE_PUBLIC:
                headLen = HeadOfPublicMsg.MSG_PUBLIC_HEAD_LENGTH;
                break;
            case MESSAGE_TYPE_RESPONSE_CONTACT:
                headLen = HeadOfContactMsg.MSG_CONTACT_HEAD_LENGTH;
                break;
            default:
                return null;
        }
        // Positions are absolute from capacity, so earlier reads from packageData don't matter.
        // With a 28-byte head, a 34-byte package yields 6 body bytes.
        int bodyLen = packageData.capacity() - headLen;
        byte[] body = new byte[bodyLen];
        packageData.position(headLen);
        packageData.get(body, 0, bodyLen);
        return ByteBuffer.wrap(body);
    }
}
