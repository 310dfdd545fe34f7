package com.dalravan.tt.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Fragment 切换。
 */
public class FragmentUtils {

    /**
     * 用 fragment 替换 containerId 中的内容。界面已保存状态时也允许提交（可能在 surface 回调中调用）。
     */
    public static void showFragment(FragmentManager fragmentManager, Fragment fragment, int containerId) {
        fragmentManager.beginTransaction()
                .replace(containerId, fragment)
                .commitAllowingStateLoss();
    }
}
