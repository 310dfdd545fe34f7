/*
 * Fills the OpenRecyclerView table with CommonMemberServicesAuditionInformationAdapter rows
 * through two overridden hooks. setMoveAdapter sets the adapter on the RecyclerView passed in and
 * hands back the views the adapter reports as moving. setAdapterFixX forwards the horizontal
 * offset to the adapter, which must be the same type.
 */
package com.dalravan.tt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.adapter.CommonMemberServicesAuditionInformationAdapter;

import java.util.ArrayList;

/**
 * 会服试听信息表格：与OpenRecyclerView相同的左侧固定标题、右侧标题随手指左右滚动的表格，
 * 内容行使用CommonMemberServicesAuditionInformationAdapter。
 */
public class MemberServicesAuditionInformationSheetRecyclerView extends OpenRecyclerView {

    public MemberServicesAuditionInformationSheetRecyclerView(Context context) {
        super(context);
    }

    public MemberServicesAuditionInformationSheetRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MemberServicesAuditionInformationSheetRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The adapter is attached only when it has the expected type; otherwise the RecyclerView keeps
     * its current adapter and the result is null.
     */
    @Override
    protected ArrayList<View> setMoveAdapter(RecyclerView recyclerView, Object adapter) {
        if (adapter instanceof CommonMemberServicesAuditionInformationAdapter) {
            recyclerView.setAdapter((CommonMemberServicesAuditionInformationAdapter) adapter);
            return ((CommonMemberServicesAuditionInformationAdapter) adapter).getMoveViewList();
        }
        return null;
    }

    /**
     * A cast without a type check: passing anything but this adapter type fails with a
     * ClassCastException.
     */
    @Override
    protected void setAdapterFixX(Object adapter, int fixX) {
        ((CommonMemberServicesAuditionInformationAdapter) adapter).setFixX(fixX);
    }
}
