/*
 * Base fragment that inflates the layout from getLayoutRes into mContentView. Once the view
 * exists, it calls initViews, initData and initListeners in that order; all three do nothing
 * unless a subclass overrides them.
 */
package com.dalravan.tt.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {

    protected View mContentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(getLayoutRes(), container, false);
        return mContentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initData();
        initListeners();
    }

    protected abstract int getLayoutRes();

    protected void initViews() {

    }

    protected void initData() {

    }

    protected void initListeners() {

    }

    protected void toast(String msg) {
        if (getActivity() == null) {
            return;
        }
        // Posts to the UI thread so background code can call it; it does nothing while the
        // fragment has no activity.
        getActivity().runOnUiThread(() -> Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show());

    }


    public <T extends View> T findViewById(int rid) {
        if (mContentView == null) {
            // Returns null before onCreateView has inflated the layout.
            return null;
        }
        return mContentView.findViewById(rid);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
