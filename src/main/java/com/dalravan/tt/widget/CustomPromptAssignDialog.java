/*
 * Subclass of CustomPromptDialog that adds only a constructor, so it shows with the same
 * Theme_CustomDialog style and the same Builder.
 */
package com.dalravan.tt.widget;

import android.content.Context;

/**
 * 分配学员时的二选一提示框（标题即问题，例如“分配是否包含分校会服主管?”，按钮为两种选择）。
 * 与CustomPromptDialog是同一个提示框：CustomPromptAssignDialog.Builder 就是继承来的
 * CustomPromptDialog.Builder，不设置内容时内容行不显示。
 */
public class CustomPromptAssignDialog extends CustomPromptDialog {

    public CustomPromptAssignDialog(Context context) {
        super(context);
    }
}
