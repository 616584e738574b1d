/*
 * Serves the template interface from a per-instance HashMap keyed by template id, with no
 * messaging.
 */
package com.ixsarex.shlr.model.netselect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 黑白名单模板服务实现类（Mock）
 *
 */
public class NetSelectTemplateServiceMockImpl implements NetSelectTemplateService {

    private Map<Integer, BWListTemplate> templateMap = new HashMap<Integer, BWListTemplate>();

    /**
     * 查询黑白名单模板列表
     *
     * @throws Exception
     */
    public List<BWListTemplate> queryNetSelectTemplateList() throws Exception {
        // A new list on each call, in HashMap order, but holding the same template objects the map
        // stores.
        return new ArrayList<BWListTemplate>(templateMap.values());
    }

    /**
     * 根据编号查询黑白名单模板
     *
     * @param templateId 编号
     * @throws Exception
     */

    public BWListTemplate queryNetSelectTemplateBy(int templateId) throws Exception {
        // Returns null for an id never configured or already deleted.
        return templateMap.get(templateId);
    }

    /**
     * 配置黑白名单模板
     *
     * @param template 模板数据
     * @throws Exception
     */
    public void configTemplate(BWListTemplate template) throws Exception {
        // Stores the given object itself and replaces any earlier template with the same id.
        templateMap.put(template.getTemplateId(), template);
    }

    /**
     * 删除黑白名单模板
     *
     * @param templateId 编号
     * @throws Exception
     */
    public void deleteTemplate(int templateId) throws Exception {
        // An id that is not in the map is ignored.
        templateMap.remove(templateId);
    }
}
