/*
 * Shows a centered wait dialog built from dialog_wait_layout with the Theme_CustomDialog style. A
 * tap outside does not close it, and the setText overloads change its message from a string or a
 * string resource.
 */
package com.dalravan.tt.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.dalravan.tt.activity.R;

public class WaitDialog extends Dialog {

    private TextView waitText;

    public WaitDialog(Context context) {
        super(context, R.style.Theme_CustomDialog);

        setCanceledOnTouchOutside(false);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.dialog_wait_layout);

        waitText = findViewById(R.id.tv_wait_dialog_text);
    }

    public void setText(CharSequence text) {
        waitText.setText(text);
    }

    public void setText(int textId) {
        waitText.setText(textId);
    }

}
