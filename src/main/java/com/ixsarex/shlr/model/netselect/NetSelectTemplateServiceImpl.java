/*
 * Carries out template operations by sending synchronous e_CIDTemplet requests through MsgProcess
 * and decoding the replies. Each method builds a CommonEntity with the fields it needs, sends it
 * with its operation code and unpacks any reply longer than one byte. The reply's Flag field
 * decides the outcome: zero is success, and any other value becomes an exception carrying
 * HLRConfig's message for it. Only after that check are list or CID data read from the reply.
 */
package com.ixsarex.shlr.model.netselect;

import com.ixsarex.hlr.HLRConfig;
import com.ixsarex.shlr.acc.util.UnsignedNumberConvert;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.compositeType.CommonEntity;
import com.ixsarex.shlr.acc.wrap.msg.MsgProcess;
import com.ixsarex.shlr.acc.wrap.msgBody.TLVNestedRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 黑白名单模板服务实现类
 *
 */
public class NetSelectTemplateServiceImpl implements NetSelectTemplateService {
    /**
     * 查询黑白名单模板列表
     *
     * @throws Exception
     */

    public List<BWListTemplate> queryNetSelectTemplateList() throws Exception {
        List<BWListTemplate> templates = new ArrayList<BWListTemplate>();

        // Listing needs no request body, so both payload arguments are null.
        byte[] result = MsgProcess.sendSyncCommand(MsgProcess.MESSAGE_TYPE_REQUEST_BUSSINESS,
                MsgProcess.OPERATION_OBJECT_CLASS.e_CIDTemplet, NetSelectTemplateService.OPERATION_TYPE_QUERYLIST, null, null);
        // A null reply, or the one-byte reply of a closed link, throws "No response message." No
        // partial result is ever returned.
        if (result != null && result.length > 1) {
            CommonEntity rspEntity = MsgProcess.unPack(result);
            String flagStr = (String) rspEntity.getValue(CommonEntity.Flag);
            if (flagStr == null) {
                String errorMessage = "No operation result flag in response.";
                throw new Exception(errorMessage);
            }
            // Flag arrives as a decimal string; Byte.valueOf rejects text outside -128..127 with
            // NumberFormatException, and the parsed byte goes through
            // UnsignedNumberConvert.getUnsignedByteInBytes before the zero test.
            int flag = UnsignedNumberConvert.getUnsignedByteInBytes(Byte.valueOf(flagStr));
            if (flag != 0) {
                // Callers see HLRConfig's text for the non-zero flag rather than the raw code.
                String errorMessage = HLRConfig.getErrorMessageBy(flag);
                throw new Exception(errorMessage);
            }

            // Each entry must be a TLVNestedRecord, or the cast below throws ClassCastException.
            List templateList = rspEntity.getValueList(CommonEntity.NetSelectTmpList);
            for (Object obj : templateList) {
                TLVNestedRecord templateTLV = (TLVNestedRecord) obj;
                BWListTemplate template = new BWListTemplate();
                String temp = (String) templateTLV.getValue(BWListTemplate.NetSelectTmpId_NAME);
                // A missing id becomes 0 and a missing name an empty string; names are trimmed,
                // and a non-numeric id throws NumberFormatException. Templates in this list carry
                // only id and name, and their CID lists stay empty.
                template.setTemplateId(temp == null ? 0 : new Integer(temp));
                temp = (String) templateTLV.getValue(BWListTemplate.NetSelectTplName_NAME);
                template.setTemplateName(temp == null ? "" : temp.trim());

                templates.add(template);
            }

            return templates;
        } else {
            String errorMessage = "No response message.";
            throw new Exception(errorMessage);
        }
    }

    /**
     * 根据编号查询黑白名单模板
     *
     * @throws Exception
     */

    public BWListTemplate queryNetSelectTemplateBy(int templateId) throws Exception {
        BWListTemplate template = new BWListTemplate();
        // The id on the returned template is the requested one, not one read from the reply.
        template.setTemplateId(templateId);

        CommonEntity commonEntity = new CommonEntity();
        // Only the template id is sent; the reply supplies the CID entries.
        commonEntity.setValue(CommonEntity.NetSelectTmpId, templateId);
        byte[] result = MsgProcess.sendSyncCommand(MsgProcess.MESSAGE_TYPE_REQUEST_BUSSINESS,
                MsgProcess.OPERATION_OBJECT_CLASS.e_CIDTemplet, NetSelectTemplateService.OPERATION_TYPE_QUERY, commonEntity, null);
        if (result != null && result.length > 1) {
            CommonEntity rspEntity = MsgProcess.unPack(result);
            String flagStr = (String) rspEntity.getValue(CommonEntity.Flag);
            if (flagStr == null) {
                String errorMessage = "No operation result flag in response.";
                throw new Exception(errorMessage);
            }
            int flag = UnsignedNumberConvert.getUnsignedByteInBytes(Byte.valueOf(flagStr));
            if (flag != 0) {
                String errorMessage = HLRConfig.getErrorMessageBy(flag);
                throw new Exception(errorMessage);
            }

            List tlvRecords = rspEntity.getValueList(CommonEntity.CIDList);
            // Goes through BWListTemplate.setBWListTLVs, which drops any element that is not a
            // TLVNestedRecord.
            template.setBWListTLVs(tlvRecords);

            return template;
        } else {
            String errorMessage = "No response message.";
            throw new Exception(errorMessage);
        }
    }

    /**
     * 配置黑白名单模板
     *
     * @param template 模板数据
     * @throws Exception
     */

    public void configTemplate(BWListTemplate template) throws Exception {
        CommonEntity commonEntity = new CommonEntity();
        commonEntity.setValue(CommonEntity.NetSelectTmpId, template.getTemplateId());
        commonEntity.setValue(CommonEntity.NetSelectTplName, template.getTemplateName());
        // Id, name and the CID entries as TLV records go out together, so one request describes
        // the whole template.
        commonEntity.setValue(CommonEntity.CIDList, template.getBWListTLVs());

        byte[] result = MsgProcess.sendSyncCommand(MsgProcess.MESSAGE_TYPE_REQUEST_BUSSINESS,
                MsgProcess.OPERATION_OBJECT_CLASS.e_CIDTemplet, NetSelectTemplateService.OPERATION_TYPE_CFG, commonEntity, null);
        if (result != null && result.length > 1) {
            CommonEntity rspEntity = MsgProcess.unPack(result);
            String flagStr = (String) rspEntity.getValue(CommonEntity.Flag);
            if (flagStr == null) {
                String errorMessage = "No operation result flag in response.";
                throw new Exception(errorMessage);
            }
            // On a zero flag the method simply returns; there is no reply data to read.
            int flag = UnsignedNumberConvert.getUnsignedByteInBytes(Byte.valueOf(flagStr));
            if (flag != 0) {
                String errorMessage = HLRConfig.getErrorMessageBy(flag);
                throw new Exception(errorMessage);
            }
        } else {
            String errorMessage = "No response message.";
            throw new Exception(errorMessage);
        }
    }

    /**
     * 删除黑白名单模板
     *
     * @param templateId 编号
     * @throws Exception
     */

    public void deleteTemplate(int templateId) throws Exception {
        CommonEntity commonEntity = new CommonEntity();
        // Only the id is sent to name the template to delete.
        commonEntity.setValue(CommonEntity.NetSelectTmpId, templateId);

        byte[] result = MsgProcess.sendSyncCommand(MsgProcess.MESSAGE_TYPE_REQUEST_BUSSINESS,
                MsgProcess.OPERATION_OBJECT_CLASS.e_CIDTemplet, NetSelectTemplateService.OPERATION_TYPE_DEL, commonEntity, null);
        if (result != null && result.length > 1) {
            CommonEntity rspEntity = MsgProcess.unPack(result);
            String flagStr = (String) rspEntity.getValue(CommonEntity.Flag);
            if (flagStr == null) {
                String errorMessage = "No operation result flag in response.";
                throw new Exception(errorMessage);
            }
            int flag = UnsignedNumberConvert.getUnsignedByteInBytes(Byte.valueOf(flagStr));
            if (flag != 0) {
                String errorMessage = HLRConfig.getErrorMessageBy(flag);
                throw new Exception(errorMessage);
            }
        } else {
            String errorMessage = "No response message.";
            throw new Exception(errorMessage);
        }
    }
}
