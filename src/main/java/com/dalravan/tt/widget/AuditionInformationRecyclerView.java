package com.dalravan.tt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.adapter.CommonAuditionInformationAdapter;

import java.util.ArrayList;

/**
 * 试听信息表格：与OpenRecyclerView相同的左侧固定标题、右侧标题随手指左右滚动的表格，
 * 内容行使用CommonAuditionInformationAdapter。
 */
public class AuditionInformationRecyclerView extends OpenRecyclerView {

    public AuditionInformationRecyclerView(Context context) {
        super(context);
    }

    public AuditionInformationRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AuditionInformationRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected ArrayList<View> setMoveAdapter(RecyclerView recyclerView, Object adapter) {
        if (adapter instanceof CommonAuditionInformationAdapter) {
            recyclerView.setAdapter((CommonAuditionInformationAdapter) adapter);
            return ((CommonAuditionInformationAdapter) adapter).getMoveViewList();
        }
        return null;
    }

    @Override
    protected void setAdapterFixX(Object adapter, int fixX) {
        ((CommonAuditionInformationAdapter) adapter).setFixX(fixX);
    }
}
