/*
 * Adds nothing to DataParentBean. The constructor forwards the group title and module list
 * unchanged, so the Map keys are not checked here.
 */
package com.dalravan.tt.javabean;

import java.util.List;
import java.util.Map;

/**
 * 首页功能列表的一组：组标题和组内的功能模块，与数据参谋的模块数据相同，直接沿用 DataParentBean。
 * 这里 moduleList 中每个 Map 带 "path"、"name"、"permission" 三个键，GalleryParentAdapter 和 GalleryFragment 按这几个键取值。
 */
public class GalleryParentBean extends DataParentBean {

    public GalleryParentBean(String moduleName, List<Map<String, Object>> moduleList) {
        super(moduleName, moduleList);
    }
}
