/*
 * Builds a one-button, non-cancelable prompt dialog from an inflated layout held in static fields.
 * The constructor stores the activity and inflates the view. setConfirm may then relabel the
 * button. The static show then fills in the title and message and attaches a listener that
 * dismisses the dialog and then calls back. A PromptDialog must be constructed before show, since
 * show reads the views that the last instance inflated.
 */
package com.dalravan.tt.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.necer.R;
import com.dalravan.tt.utils.Tools;

public class PromptDialog {

    /**
     * Shared by every instance; each construction replaces the activity and views used by show and
     * by the span builder.
     */
    private static Activity activity;
    private static View view;
    private static TextView title, text, confirm;

    public PromptDialog(Activity activity) {
        this.activity = activity;
        init();
    }

    public void init() {
        view = View.inflate(activity, com.dalravan.tt.activity.R.layout.prompt_dialog, null);
        title = view.findViewById(com.necer.R.id.title);
        text = view.findViewById(com.necer.R.id.text);
        confirm = view.findViewById(com.dalravan.tt.activity.R.id.confirm);
    }


    public static void show(Activity activity, String title, String message, final OnConfirmListener confirmListener) {
        // On a null or empty message, the title and text keep whatever the previous call set.
        if (!Tools.isNullOrEmpty(message)) {
            // An exit prompt shows only the styled message, without a title
            if ("退出软件".equals(confirm.getText().toString().trim())) {
                text.setText(generateCenterSpannableText(message));
                PromptDialog.title.setVisibility(View.GONE);
            } else {
                PromptDialog.title.setVisibility(View.VISIBLE);
                PromptDialog.title.setText(title);
                text.setText(message);
            }
        }
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.setCancelable(false);
        dialog.show();
        dialog.setContentView(PromptDialog.view);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The shared button gets a new listener on each call, replacing the last one; the dialog
        // is dismissed before the callback runs.
        confirm.setOnClickListener(v ->{
            dialog.dismiss();
            confirmListener.onConfirmClick();
        });
    }

    public void setConfirm(String str){
        confirm.setText(str);
    }


    public interface OnConfirmListener {
        public void onConfirmClick();
    }

    private static SpannableStringBuilder generateCenterSpannableText(String surplusPackage) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder(surplusPackage);
        ForegroundColorSpan blue = new ForegroundColorSpan(Color.parseColor("#fffbb48e"));
        ForegroundColorSpan blackSpan = new ForegroundColorSpan(Color.parseColor("#4D5364"));
        // The offsets are fixed, so the message needs at least 24 characters or setSpan throws;
        // the first seven characters are enlarged and coloured.
        spannableString.setSpan(new AbsoluteSizeSpan(activity.getResources().getDimensionPixelSize(com.dalravan.tt.activity.R.dimen.x40), false), 0, 7, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(blue, 0, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(blackSpan, 8, 19, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(blackSpan, 20, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }
}
