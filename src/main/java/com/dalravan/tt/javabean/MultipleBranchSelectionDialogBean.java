/*
 * Pairs a branch id, used as the key, with its display name as the value. Both are fixed at
 * construction and read-only.
 */
package com.dalravan.tt.javabean;

/**
 * 多校区选择弹窗的一项：校区id与校区名称
 */
public class MultipleBranchSelectionDialogBean {
    private String key;   // 校区id
    private String value; // 校区名称

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public MultipleBranchSelectionDialogBean(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
