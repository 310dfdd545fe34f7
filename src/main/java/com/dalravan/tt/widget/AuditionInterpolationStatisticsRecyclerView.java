package com.dalravan.tt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.adapter.CommonAuditionInterpolationStatisticsAdapter;

import java.util.ArrayList;

/**
 * 试听插班统计表格：与OpenRecyclerView相同的左侧固定标题、右侧标题随手指左右滚动的表格，
 * 内容行使用CommonAuditionInterpolationStatisticsAdapter。
 */
public class AuditionInterpolationStatisticsRecyclerView extends OpenRecyclerView {

    public AuditionInterpolationStatisticsRecyclerView(Context context) {
        super(context);
    }

    public AuditionInterpolationStatisticsRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AuditionInterpolationStatisticsRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected ArrayList<View> setMoveAdapter(RecyclerView recyclerView, Object adapter) {
        if (adapter instanceof CommonAuditionInterpolationStatisticsAdapter) {
            recyclerView.setAdapter((CommonAuditionInterpolationStatisticsAdapter) adapter);
            return ((CommonAuditionInterpolationStatisticsAdapter) adapter).getMoveViewList();
        }
        return null;
    }

    @Override
    protected void setAdapterFixX(Object adapter, int fixX) {
        ((CommonAuditionInterpolationStatisticsAdapter) adapter).setFixX(fixX);
    }
}
