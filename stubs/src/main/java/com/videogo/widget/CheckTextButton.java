// Stand-in for the EZ (videogo) SDK's CheckTextButton (not served by Maven Central): a text
// button that flips between checked and unchecked on each click and shows the state through its
// drawable state (state_checked), e.g. a full-screen / exit-full-screen toggle.
package com.videogo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.TextView;

public class CheckTextButton extends TextView implements Checkable {

    private static final int[] CHECKED_STATE = {android.R.attr.state_checked};

    private boolean mChecked;

    public CheckTextButton(Context context) {
        this(context, null);
    }

    public CheckTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    @Override
    public void setChecked(boolean checked) {
        if (mChecked != checked) {
            mChecked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }

    @Override
    public boolean performClick() {
        toggle();
        return super.performClick();
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (mChecked) {
            mergeDrawableStates(state, CHECKED_STATE);
        }
        return state;
    }
}
