/*
 * Holds a single mutable flag that starts false, since a boolean field defaults to false. It
 * changes only through setSelected.
 */
package com.dalravan.tt.javabean;

/**
 * 可单选列表条目的公共父类，只保存条目是否被选中；PublishCoursePackageBean 继承它，
 * PublishCoursePackageAdapter 用它标记当前选中的课包。
 */
public class SelectedBean {

    private boolean isSelected; //是否选中

    public SelectedBean() {
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
