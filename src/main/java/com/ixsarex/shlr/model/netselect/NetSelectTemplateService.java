/*
 * Declares the four template operations. The byte constants are the operation types the
 * implementation sends with each request: 0 configure, 1 list, 2 single query and 4 delete.
 */
package com.ixsarex.shlr.model.netselect;

import java.util.List;

/**
 * 黑白名单模板服务接口
 *
 */
public interface NetSelectTemplateService {
    public static final byte OPERATION_TYPE_CFG = (byte) 0;
    public static final byte OPERATION_TYPE_QUERYLIST = (byte) 1;
    public static final byte OPERATION_TYPE_QUERY = (byte) 2;
    public static final byte OPERATION_TYPE_DEL = (byte) 4;

    public List<BWListTemplate> queryNetSelectTemplateList() throws Exception;

    public BWListTemplate queryNetSelectTemplateBy(int templateId) throws Exception;

    public void configTemplate(BWListTemplate bwListTemplate) throws Exception;

    public void deleteTemplate(int templateId) throws Exception;
}
