package com.dalravan.tt.javabean;

import java.util.List;
import java.util.Map;

/**
 * 数据参谋的二级列表（模块）数据：模块名称和模块下的功能菜单。
 * moduleList 中每个 Map 带 "menuId"、"path"、"name" 三个键，DataParentAdapter 和 DataFragment 按这几个键取值。
 */
public class DataParentBean {

    private String moduleName;  //模块名称，"常用" 表示常用模块
    private List<Map<String, Object>> moduleList;   //模块下的功能菜单

    public DataParentBean(String moduleName, List<Map<String, Object>> moduleList) {
        this.moduleName = moduleName;
        this.moduleList = moduleList;
    }

    public String getModuleName() {
        return moduleName;
    }

    public List<Map<String, Object>> getModuleList() {
        return moduleList;
    }
}
