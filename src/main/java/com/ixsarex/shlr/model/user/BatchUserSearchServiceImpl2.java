/*
 * Runs a paged, filtered user query through BusinessMsgProcess and turns the reply into
 * BatchUserSearchResult rows. searchUsersBy builds the request with getQueryConditionEntity and
 * sends it synchronously as a single-user list query. It then checks the reply's Flag, records the
 * total match count in totalQueryCount, and unpacks the reply's parallel value lists into result
 * objects with getQueryResultData. The request carries the static PAGE_SIZE, the paging direction
 * with a pid index, and a sort code taken from the first filter that is present. totalQueryCount
 * is instance state, so each instance reflects only its latest search.
 */
package com.ixsarex.shlr.model.user;

import com.ixsarex.shlr.acc.util.UnsignedNumberConvert;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.compositeType.CommonEntity;
import com.ixsarex.shlr.acc.wrap.msg.BusinessMsgProcess;
import com.ixsarex.shlr.acc.wrap.msg.MsgProcess;
import com.ixsarex.shlr.model.exception.BizException;
import com.ixsarex.shlr.model.exception.BizExceptionHelper;
import com.ixsarex.shlr.model.exception.SystemException;

import java.util.ArrayList;
import java.util.List;

/**
 * 批量用户查询业务逻辑处理<br>
 */
public class BatchUserSearchServiceImpl2 implements BatchUserSearchService {
    // 排序查询条件 - 按用户ID排序
    public static final int ORDER_BY_UID = 1;

    // 排序查询条件 - 按电话号码排序
    public static final int ORDER_BY_PHONE = 2;

    // 排序查询条件 - 按终端ID排序
    public static final int ORDER_BY_PID = 3;

    // 排序查询条件 - 按用户别名排序
    public static final int ORDER_BY_ALIAS = 4;
    
    // 排序查询条件 - 按用户类型排序
    public static final int ORDER_BY_UTTYPE = 5;

    // 排序查询条件 - 用户终端状态排序
    public static final int ORDER_BY_STATUS = 6;
    
    // 排序查询条件 - 按用户组排序
    public static final int ORDER_BY_GROUP = 7;

    // 查询方向 上下翻页
    public static final byte DIR_NEXT = 0;

    /**
     * Previous page. In getQueryConditionEntity, every query type other than DIR_FIRST and
     * DIR_NEXT uses the previous-page half of the pid index, so this value and any unexpected
     * value behave alike.
     */
    public static final byte DIR_PRE = 1;

    // 查询方向 直接跳转
    public static final byte DIR_FIRST = 2;

    // 分页查询业务流水每页记录数
    public static int PAGE_SIZE = 30;

    /**
     * Total number of matches reported by the last reply. It stays unchanged when a reply carries
     * no count, holds -1 when the count is an empty string, and is read by getQueryResultData only
     * for logging.
     */
    private long totalQueryCount = 0l;

    /**
     * Returns one page of users: build request, send, check flag, record total count, convert
     * reply. Any failure while sending or unpacking becomes SystemException; a non-success flag
     * becomes whatever BizExceptionHelper throws.
     */
    public List<BatchUserSearchResult> searchUsersBy(
            BatchUserSearchCondition condition) throws BizException,
            SystemException {
        CommonEntity ent = this.getQueryConditionEntity(condition);

        CommonEntity rspEntity = null;

        try {
            // Sent as a single-user list query, so the reply holds one value list per field with
            // one entry per matching user.
            byte[] result = BusinessMsgProcess.sendSyncCommand(MsgProcess.MESSAGE_TYPE_REQUEST_BUSSINESS,
                    MsgProcess.OPERATION_OBJECT_CLASS.e_SingleUser, MsgProcess.OPERATION_TYPE_QUERY_LIST, ent, null);

            rspEntity = BusinessMsgProcess.unPack(result);

        } catch (Exception e) {
            throw new SystemException("SYSTEM_EXCEPTION_0001");
        }

        // The Flag value arrives as a decimal string and is parsed as a signed byte (range -128 to
        // 127) before the helper converts it. This parsing sits outside the try, so its errors are
        // not wrapped in SystemException.
        int flag = UnsignedNumberConvert
                .getUnsignedByteInBytes(Byte.valueOf((String) rspEntity
                        .getValue(CommonEntity.Flag)));
        
        // Must run before the reply's lists are read, so that a failure flag stops the search
        // before any partial result is built.
        BizExceptionHelper.translateFlagToException(flag);

        // 查询结果总数
        Object temp = rspEntity
                .getValue(CommonEntity.TOTAL_QUERY_COUNT);
        // The count is optional in the reply. Example: "250" gives 250, and "" gives -1.
        if(temp != null) {
            totalQueryCount = "".equals(String.valueOf(temp)) ? -1l :
                Long.parseLong(String.valueOf(temp));
        }

        List<BatchUserSearchResult> ret = this.getQueryResultData(rspEntity);
        return ret;
    }

    /**
     * Maps the search condition onto request fields. The sort code follows the ORDER_BY_*
     * constants and is chosen by precedence: first the key type (UID 1, PID 3, phone 2), then
     * alias 4, status 6, type 5 and group 7. A later filter only sets the code while it is still
     * 0.
     */
    private CommonEntity getQueryConditionEntity(
            BatchUserSearchCondition condition) {
        CommonEntity ent = new CommonEntity();

        int sortCondition = 0;

        // Key types 0, 1 and 2 each set one key field. Any other key type sets no key and leaves
        // the sort code at 0 for the later filters to fill.
        switch (condition.getKeyType()) {
        case 0:
            // 按用户ID方式查询
            ent.setValue(CommonEntity.UID, condition
                    .getKeyValue());
            sortCondition = 1;
            break;
        case 1:
            // 按终端ID方式查询
            ent.setValue(CommonEntity.PID, condition
                    .getKeyValue());
            sortCondition = 3;
            break;
        case 2:
            // 按电话号码方式查询
            ent.setValue(CommonEntity.TELNO, condition
                    .getKeyValue());
            sortCondition = 2;
            break;
        }

        String alais = condition.getAlais();
        // Blank or whitespace-only values are skipped. A non-blank alias is sent exactly as given,
        // without trimming.
        if (alais != null && !"".equals(alais.trim())) {
            ent.setValue(CommonEntity.Alias, alais);
            if (sortCondition == 0)
                sortCondition = 4;
        }

        // The VLAN filter has no "-1" exclusion and never affects the sort code.
        String vlanID = condition.getVlanID();
        if (vlanID != null && !"".equals(vlanID.trim()))
            ent.setValue(CommonEntity.VLAN_TAG, vlanID);

        String status = condition.getStatusID();
        // "-1" means no selection, and the status filter is then left out like a blank one.
        if (status != null && !"".equals(status.trim()) && !"-1".equals(status.trim())) {
            ent.setValue(CommonEntity.TerminalDynamicStatus, status);
            if (sortCondition == 0)
                sortCondition = 6;
        }
        
        String typeID = condition.getTypeID();
        if (typeID != null && !"".equals(typeID.trim()) && !"-1".equals(typeID.trim())) {
            ent.setValue(CommonEntity.HARDWARE_TYPE, typeID);
            if (sortCondition == 0)
                sortCondition = 5;
        }
        
        // The template and descriptor filters are added with the same "-1" rule, but they never
        // choose the sort code.
        String templateID = condition.getTemplateID();
        if (templateID != null && !"".equals(templateID.trim()) && !"-1".equals(templateID.trim())) {
            ent.setValue(CommonEntity.RID, templateID);
        }
        
        String descriptorID = condition.getDescriptorID();
        if (descriptorID != null && !"".equals(descriptorID.trim()) && !"-1".equals(descriptorID.trim())) {
            ent.setValue(CommonEntity.SD_INDEX,	descriptorID);
        }
        
        String groupID = condition.getGroupID();
        if (groupID != null && !"".equals(groupID.trim())) {
            // A group of "-1" is not dropped like the other "-1" filters. It is sent as the
            // sixteen-zero id, and it still sets sort code 7.
            if (groupID.equals("-1")) {
                groupID = "0000000000000000";
            }
            ent.setValue(CommonEntity.MgmtGroupId, groupID);
            if (sortCondition == 0) {
                sortCondition = 7;
            }
        }
        
        ent.setValue(CommonEntity.IndexType, String.valueOf(condition
                .getQueryType()));
        // The page size is the shared static PAGE_SIZE, so changing it affects every later request
        // from every instance.
        ent.setValue(CommonEntity.QUERY_COUNT, String.valueOf(PAGE_SIZE));
        ent.setValue(CommonEntity.PAGE_SHIFT, String.valueOf(condition
                .getPageShift()));
        // Stays 0 when the condition has no key and no alias, status, type or group filter.
        ent.setValue(CommonEntity.SORT_CONDITION, String.valueOf(sortCondition));

        // 翻页索引格式为 "前一页PID---后一页PID"
        int queryType = condition.getQueryType();
        
        // Only paging requests carry a pid index; DIR_FIRST jumps directly by page shift without
        // one.
        if(queryType != DIR_FIRST) {
            // Example: "P100---P130" splits into two parts, so DIR_NEXT sends P130 and DIR_PRE
            // sends P100. An index such as "P100---" splits into a single part because trailing
            // empty strings are dropped, so no PID_INDEX is sent.
            String[] pids = condition.getPidIndex().split("---");
            if(pids != null && pids.length == 2) {
                if(queryType == DIR_NEXT)
                    ent.setValue(CommonEntity.PID_INDEX, pids[1]);
                else
                    ent.setValue(CommonEntity.PID_INDEX, pids[0]);
            }
        }

        // Writes every request field to standard output. Fields that were never set print through
        // getValue as whatever it returns for an absent key.
        System.out.println("uid="
                + ent.getValue(CommonEntity.UID));
        System.out.println("pid="
                + ent.getValue(CommonEntity.PID));
        System.out.println("phoneNumber="
                + ent.getValue(CommonEntity.TELNO));
        System.out.println("typeID="
                + ent.getValue(CommonEntity.HARDWARE_TYPE));
        System.out.println("cpeStatusID="
                + ent.getValue(CommonEntity.TerminalDynamicStatus));
        System.out.println("alias="
                + ent.getValue(CommonEntity.Alias));
        System.out.println("vlanID="
                + ent.getValue(CommonEntity.VLAN_TAG));
        System.out.println("templateID="
                + ent.getValue(CommonEntity.RID));
        System.out.println("descriptorID="
                + ent.getValue(CommonEntity.SD_INDEX));
        System.out.println("groupID="
                + ent.getValue(CommonEntity.MgmtGroupId));
        System.out.println("queryType="
                + ent.getValue(CommonEntity.IndexType));
        System.out.println("queryCount="
                + ent.getValue(CommonEntity.QUERY_COUNT));
        System.out.println("pageShift="
                + ent.getValue(CommonEntity.PAGE_SHIFT));
        System.out.println("sortCondition="
                + ent.getValue(CommonEntity.SORT_CONDITION));
        System.out.println("pidIndex="
                + ent.getValue(CommonEntity.PID_INDEX));
        
        return ent;
    }

    /**
     * Rebuilds rows from the reply's parallel lists, where entry i of each list belongs to user i.
     * If any of the eighteen lists is missing, or the UID, PID and phone lists differ in length,
     * the result is an empty list rather than an error.
     */
    @SuppressWarnings("unchecked")
    private List<BatchUserSearchResult> getQueryResultData(CommonEntity result) {
        List<BatchUserSearchResult> ret = new ArrayList<BatchUserSearchResult>();

        List uids = result.getValueList(CommonEntity.UID);
        List pids = result.getValueList(CommonEntity.PID);
        List phoneNumbers = result
                .getValueList(CommonEntity.TELNO);
        List typeIDs = result
                .getValueList(CommonEntity.HARDWARE_TYPE);
        List cpeStatusIDs = result
                .getValueList(CommonEntity.TerminalDynamicStatus);
        List aliases = result.getValueList(CommonEntity.Alias);
        List connectBTSIDs = result
                .getValueList(CommonEntity.CONNECTED_BTSID);
        List userStates = result
                .getValueList(CommonEntity.TerminalStaticStatus);
        List voiceOrDataTypes = result
                .getValueList(CommonEntity.VoSerOrDataType);
        List vlanIDs = result
                .getValueList(CommonEntity.VLAN_TAG);
        List templateIDs = result
                .getValueList(CommonEntity.RID);
        List descriptorIDs = result
                .getValueList(CommonEntity.SD_INDEX);

        List groupIDs = result
            .getValueList(CommonEntity.MgmtGroupId);
        List groupNames = result
            .getValueList(CommonEntity.Team);
        List registerTimes = result
            .getValueList(CommonEntity.REGDATE);
        List hardwareVersions = result
            .getValueList(CommonEntity.HARDWARE_VERSION);
        List softwareVersions = result
            .getValueList(CommonEntity.ACTIVE_SW_VERSION);
        List standbyVersions = result
            .getValueList(CommonEntity.STANDBY_SW_VERSION);
        
        // Logs the stored count and each list's size, printing null for an absent list.
        System.out.println("totalQueryCount=" + totalQueryCount);
        System.out.println("uids.size=" + (uids == null ? null : uids.size()));
        System.out.println("pids.size=" + (pids == null ? null : pids.size()));
        System.out.println("phoneNumbers.size=" + (phoneNumbers == null ? null : phoneNumbers.size()));
        System.out.println("typeIDs.size=" + (typeIDs == null ? null : typeIDs.size()));
        System.out.println("cpeStatusIDs.size=" + (cpeStatusIDs == null ? null : cpeStatusIDs.size()));
        System.out.println("aliases.size=" + (aliases == null ? null : aliases.size()));
        System.out.println("connectBTSIDs.size=" + (connectBTSIDs == null ? null : connectBTSIDs.size()));
        System.out.println("userStates.size=" + (userStates == null ? null : userStates.size()));
        System.out.println("voiceOrDataTypes.size=" + (voiceOrDataTypes == null ? null : voiceOrDataTypes.size()));
        System.out.println("vlanIDs.size=" + (vlanIDs == null ? null : vlanIDs.size()));
        System.out.println("templateIDs.size=" + (templateIDs == null ? null : templateIDs.size()));
        System.out.println("descriptorIDs.size=" + (descriptorIDs == null ? null : descriptorIDs.size()));
        System.out.println("groupIDs.size=" + (groupIDs == null ? null : groupIDs.size()));
        System.out.println("groupNames.size=" + (groupNames == null ? null : groupNames.size()));
        System.out.println("registerTimes.size=" + (registerTimes == null ? null : registerTimes.size()));
        System.out.println("hardwareVersions.size=" + (hardwareVersions == null ? null : hardwareVersions.size()));
        System.out.println("softwareVersions.size=" + (softwareVersions == null ? null : softwareVersions.size()));
        System.out.println("standbyVersions.size=" + (standbyVersions == null ? null : standbyVersions.size()));

        // 结果列表缺失或用户ID、终端ID、电话号码数量不一致时返回空列表
        if (uids == null || pids == null || phoneNumbers == null || typeIDs == null
                || cpeStatusIDs == null || aliases == null
                || connectBTSIDs == null || userStates == null
                || voiceOrDataTypes == null || vlanIDs == null 
                || templateIDs == null || descriptorIDs == null
                || groupIDs == null || groupNames == null
                || registerTimes == null || hardwareVersions == null
                || softwareVersions == null || standbyVersions == null
                || (uids.size() != pids.size())
                || (uids.size() != phoneNumbers.size()))
            return ret;

        // The number of rows equals the number of UIDs. Extra entries in longer optional lists are
        // ignored.
        for (int i = 0; i < uids.size(); i++) {

            BatchUserSearchResult item = new BatchUserSearchResult();
            item.setUid((String) uids.get(i));
            item.setPid((String) pids.get(i));
            item.setPhoneNumber((String) phoneNumbers.get(i));

            // Optional lists may be shorter than the UID list, and missing positions become "".
            // Example: with 3 UIDs and 2 type IDs, the third row gets type "".
            if (typeIDs.size() <= i)
                item.setTypeID("");
            else
                item.setTypeID((String) typeIDs.get(i));

            if (cpeStatusIDs.size() <= i)
                item.setCpeStatusID("");
            else
                item.setCpeStatusID((String) cpeStatusIDs.get(i));

            if (aliases.size() <= i)
                item.setAlias("");
            else
                item.setAlias((String) aliases.get(i));

            if (connectBTSIDs.size() <= i)
                item.setConnectBTSID("");
            else
                item.setConnectBTSID((String) connectBTSIDs.get(i));

            if (userStates.size() <= i)
                item.setUserState("");
            else
                item.setUserState((String) userStates.get(i));

            if (voiceOrDataTypes.size() <= i)
                item.setVoiceOrDataType("");
            else
                item.setVoiceOrDataType((String) voiceOrDataTypes.get(i));

            if(vlanIDs.size() <= i)
                item.setVlanID("");
            else
                item.setVlanID((String) vlanIDs.get(i));

            if(templateIDs.size() <= i)
                item.setTemplateID("");
            else
                item.setTemplateID((String) templateIDs.get(i));

            if(descriptorIDs.size() <= i)
                item.setDescriptorID("");
            else
                item.setDescriptorID((String) descriptorIDs.get(i));

            // 用户组ID
            if(groupIDs.size() <= i){
                item.setGroupID("");
            }
            else{
                item.setGroupID((String) groupIDs.get(i));
            }
            
            // 用户组名称
            if(groupNames.size() <= i){
                item.setGroupName("");
            }
            else{
                item.setGroupName((String) groupNames.get(i));
            }
            
            // 终端注册时间
            if(registerTimes.size() <= i){
                item.setRegisterTime("");
            }
            else{
                item.setRegisterTime((String) registerTimes.get(i));
            }
            
            // 硬件版本
            if(hardwareVersions.size() <= i){
                item.setHardwareVersion("");
            }
            else{
                item.setHardwareVersion((String) hardwareVersions.get(i));
            }
            
            // 主版本
            if(softwareVersions.size() <= i){
                item.setSoftwareVersion("");
            }
            else{
                item.setSoftwareVersion((String) softwareVersions.get(i));
            }
            
            // 备份版本
            if(standbyVersions.size() <= i){
                item.setStandbyVersion("");
            }
            else{
                item.setStandbyVersion((String) standbyVersions.get(i));
            }
            
            // Rows keep the reply's order, which the request asked the backend to sort by the
            // chosen sort code.
            ret.add(item);
        }
        
        return ret;
    }
}
