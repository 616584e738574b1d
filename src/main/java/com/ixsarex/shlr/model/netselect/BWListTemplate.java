/*
 * Holds one black/white list template, made of its id, its name and its CID entries, and converts
 * the entries to and from the TLV records used in requests and replies.
 */
package com.ixsarex.shlr.model.netselect;

import com.ixsarex.shlr.acc.wrap.msgBody.TLVNestedRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 黑白名单模板实体类
 *
 */
public class BWListTemplate {
    /**
     * TLV field names read from each record of a template-list reply to get the template id and
     * name.
     */
    public static final String NetSelectTmpId_NAME = "NetSelectTmpId";
    public static final String NetSelectTplName_NAME = "NetSelectTplName";
    //网选模板编号
    private int templateId;
    //网选模板名称
    private String templateName;
    //CID列表
    private List<CIDItem> cidList = new ArrayList<CIDItem>();

    public int getTemplateId() {
        return templateId;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public List<CIDItem> getCidList() {
        return cidList;
    }

    public void setCidList(List<CIDItem> cidList) {
        this.cidList = cidList;
    }

    public List<TLVNestedRecord> getBWListTLVs() {
        List<TLVNestedRecord> records = new ArrayList<TLVNestedRecord>();
        for (CIDItem cidItem : cidList) {
            TLVNestedRecord record = cidItem.getTLVRecord();
            records.add(record);
        }

        return records;
    }

    public void setBWListTLVs(List tlvRecords) {
        // Clears the current list in place, so a list passed earlier to setCidList is emptied too;
        // elements that are not TLVNestedRecord are skipped, and a null argument throws
        // NullPointerException after the clear.
        cidList.clear();
        for (Object obj : tlvRecords) {
            if (obj instanceof TLVNestedRecord) {
                TLVNestedRecord record = (TLVNestedRecord) obj;
                CIDItem cidItem = new CIDItem();
                cidItem.setBWListTLV(record);
                cidList.add(cidItem);
            }
        }
    }
}
