// Stand-in for MPAndroidChart's Description (not served by Maven Central): a short text drawn in
// the chart's bottom right corner.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {

    /**
     * The library's default text is "Description Label", not empty.
     */
    private String mText = "";

    public Description() {
        mTextSize = 8f;
    }

    public void setText(String text) {
        mText = text == null ? "" : text;
    }

    public String getText() {
        return mText;
    }
}
