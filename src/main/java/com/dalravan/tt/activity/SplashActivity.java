/*
 * Shows the splash image with a skip label that counts down from 3 seconds, then routes the user
 * to MainActivity when a userId is stored or to LoginActivity otherwise. Both the CountDownTimer's
 * onFinish and a tap on the skip label end in startInt, which finishes the splash. Each path
 * cancels and nulls the timer first so it won't fire again, and onDestroy does the same so a
 * destroyed splash can't start another screen.
 */
package com.dalravan.tt.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalravan.tt.R;
import com.dalravan.tt.utils.PrivateShardedPreference;
import com.dalravan.tt.utils.StatusBarUtils;
import com.dalravan.tt.widget.BaseActivity;

public class SplashActivity extends BaseActivity {
    private ImageView iv_activity_splash;
    private TextView tv_skip;
    /**
     * Seconds left; it sets both the timer length and the label, and onTick lowers it, so it
     * starts at 3 and drops by one per tick.
     */
    private int num = 3;
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so that the inflated layout uses it.
        setTheme(R.style.Theme_AppTheme);
        setContentView(R.layout.activity_splash);
        StatusBarUtils.setStatusBarMode(this, true, R.color.white_ffffff);
        //UI初始化
        iv_activity_splash = findViewById(R.id.iv_activity_splash);
        iv_activity_splash.setImageResource(R.mipmap.app_spl);

        info();
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i("config", "newConfig.screenHeightDp:" + newConfig.screenHeightDp + ", newConfig.screenWidthDp" + newConfig.screenWidthDp);
    }

    private void info() {
        tv_skip = findViewById(R.id.tv_skip);
        tv_skip.setVisibility(View.VISIBLE);
        tv_skip.setText(num + "秒  |  跳过");
        // Skipping cancels the timer before routing so that onFinish can't call startInt a second
        // time.
        tv_skip.setOnClickListener(v -> {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            startInt();
        });

        // Total length is 1000 * num, which is 3000 ms with the 1000 ms interval, so onFinish
        // routes after about three seconds if the user doesn't skip.
        countDownTimer = new CountDownTimer(1000 * num, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // num is changed in place, so the label counts down from the value shown at start.
                num--;
                tv_skip.setText(num + "秒  |  跳过");
            }

            @Override
            public void onFinish() {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                startInt();
            }
        }.start();
    }

    /**
     * Routes on whether a userId is cached, then always finishes the splash so that Back does not
     * return to it.
     */
    public void startInt() {
        //缓存中获取userId
        String userId = PrivateShardedPreference.getInstance(this).getString("userId", "");

        // The empty default means no stored login, which sends the user to LoginActivity.
        if (userId != null && !"".equals(userId)) {
            startAction(MainActivity.class);
        } else {
            // LoginActivity receives an empty accountUserName extra on this path.
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("accountUserName", "");
            startActivity(intent);
        }
        // The result is set before finish so that it is delivered to any caller that started the
        // splash for a result.
        setResult(Activity.RESULT_OK);
        finish();
    }
}
