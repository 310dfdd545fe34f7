/*
 * Builds a centered prompt dialog entirely in code, with no layout XML. The caller sets a title, a
 * message and up to two buttons on the Builder, then calls create() once to get a dialog that is
 * ready to show. create() stacks the title, the message, a 1px rule and a button row in a rounded
 * white vertical panel. Any text that is empty is hidden, and any button whose text is null is
 * left out. Each button calls its listener, or just dismisses the dialog when it has no listener.
 */
package com.dalravan.tt.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalravan.tt.activity.R;

/**
 * 居中的提示框：标题、内容和“取消”“确定”两个按钮，用 Builder 设置后 create() 得到。
 * 没有设置的内容或按钮不显示；按钮没有监听时点击只关闭提示框。
 */
public class CustomPromptDialog extends Dialog {

    /**
     * Every instance uses Theme_CustomDialog, so the dialog window's look comes from that style.
     */
    public CustomPromptDialog(Context context) {
        super(context, R.style.Theme_CustomDialog);
    }

    /**
     * Stores the values from the setters; create() reads them all at once, so call it after the
     * setters. A later setter call does not change a dialog that has already been built.
     */
    public static class Builder {

        private Context context;
        private String title;
        private String message;
        private String positiveButtonText;
        private String negativeButtonText;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * 确定按钮的文字和点击监听
         */
        public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        /**
         * 取消按钮的文字和点击监听
         */
        public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * Converts dp to whole pixels for the current screen density, rounding to the nearest
         * pixel; on a density of 3, dp(10) returns 30.
         */
        private int dp(float value) {
            return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics()));
        }

        /**
         * Builds a new dialog and view tree on every call, so two calls give two separate dialogs.
         */
        public CustomPromptDialog create() {
            final CustomPromptDialog dialog = new CustomPromptDialog(context);
            // This must run before setContentView below, because Android refuses window features
            // once content has been added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            background.setCornerRadius(dp(10));
            root.setBackground(background);

            //标题
            TextView tvTitle = new TextView(context);
            tvTitle.setText(title);
            tvTitle.setTextColor(Color.parseColor("#333333"));
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            tvTitle.setGravity(Gravity.CENTER);
            tvTitle.setPadding(dp(20), dp(20), dp(20), dp(10));
            // An empty title removes the row and its padding with GONE, so the message moves to
            // the top.
            tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            root.addView(tvTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            //内容
            TextView tvMessage = new TextView(context);
            tvMessage.setText(message);
            tvMessage.setTextColor(Color.parseColor("#666666"));
            tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tvMessage.setGravity(Gravity.CENTER);
            tvMessage.setPadding(dp(20), dp(6), dp(20), dp(20));
            // Same rule as the title; the assign dialog relies on this to show a title-only
            // prompt.
            tvMessage.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
            root.addView(tvMessage, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            View line = new View(context);
            line.setBackgroundColor(Color.parseColor("#E5E5E5"));
            // Height is a raw 1px, not dp, so the rule stays one pixel thin at any density.
            root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

            //按钮：左取消，右确定
            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            // The check is only for null, so a button set with empty text is still added as a
            // blank but clickable cell.
            if (negativeButtonText != null) {
                TextView tvNegative = createButton(negativeButtonText, Color.parseColor("#999999"));
                // When a listener is set, the dialog is not dismissed for it; the listener must
                // dismiss it if it should close.
                tvNegative.setOnClickListener(v -> {
                    if (negativeButtonClickListener != null) {
                        negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    } else {
                        dialog.dismiss();
                    }
                });
                // Width 0 with weight 1 makes the buttons share the row equally, or makes a single
                // button fill it.
                buttons.addView(tvNegative, new LinearLayout.LayoutParams(0, dp(48), 1));
            }
            // The 1px divider is added only between two buttons, never beside a single button.
            if (negativeButtonText != null && positiveButtonText != null) {
                View divider = new View(context);
                divider.setBackgroundColor(Color.parseColor("#E5E5E5"));
                buttons.addView(divider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            if (positiveButtonText != null) {
                TextView tvPositive = createButton(positiveButtonText, Color.parseColor("#5798F2"));
                tvPositive.setOnClickListener(v -> {
                    if (positiveButtonClickListener != null) {
                        positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    } else {
                        dialog.dismiss();
                    }
                });
                buttons.addView(tvPositive, new LinearLayout.LayoutParams(0, dp(48), 1));
            }
            // The row is 48dp high even if no button was set, which leaves a blank strip under the
            // rule.
            root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));

            // The panel is 4/5 of the screen width; a 1080px-wide screen gives 864px, and the
            // height wraps the content.
            dialog.setContentView(root, new ViewGroup.LayoutParams(
                    context.getResources().getDisplayMetrics().widthPixels * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT));
            return dialog;
        }

        /**
         * Draws a plain centered text cell with no background; create() sets the layout size and
         * the click handler.
         */
        private TextView createButton(String text, int color) {
            TextView button = new TextView(context);
            button.setText(text);
            button.setTextColor(color);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            button.setGravity(Gravity.CENTER);
            return button;
        }
    }
}
