/*
 * Displays the activity_fish_drawable layout when created and adds nothing to what BaseActivity
 * provides.
 */
package com.dalravan.tt.activity;

import android.os.Bundle;

import com.dalravan.tt.widget.BaseActivity;

public class FishDrawableActivity extends BaseActivity {
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fish_drawable);
    }
}
