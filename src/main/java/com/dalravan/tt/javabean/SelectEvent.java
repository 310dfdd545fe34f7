/*
 * Carries one int count fixed at construction; zero means no rows are selected.
 */
package com.dalravan.tt.javabean;

/**
 * 缴费通知列表勾选变动事件，经 EventBus 从列表适配器发给页面，带当前被选中的条数
 */
public class SelectEvent {
    private int size; //被选中的条数

    public int getSize() {
        return size;
    }

    public SelectEvent(int size) {
        this.size = size;
    }
}
