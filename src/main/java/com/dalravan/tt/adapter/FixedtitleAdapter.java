/*
 * Shows rows of string arrays with one, two or three columns, chosen by the type given to the
 * constructor, on alternating white and translucent-gray backgrounds. Element 0 goes to the code
 * cell, element 1 to branch and element 2 to expand, so each array needs at least as many elements
 * as the type number. The second constructor also takes a colour resource for the branch text and
 * stores the click callback in a static field that all instances share.
 */
package com.dalravan.tt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.activity.R;

import java.util.List;

public class FixedtitleAdapter extends RecyclerView.Adapter<FixedtitleAdapter.ViewHolder> {
    private Context context;
    private List<String[]> list;
    private int type;
    private int textColor;
    /**
     * Static, so it holds whichever holder was created last by any instance of this adapter.
     */
    static ViewHolder viewHolder;
    /**
     * Static, holding the array from the most recent bind across all instances.
     */
    static String[] strings;
    /**
     * Static, so building another adapter with the five-argument constructor replaces the callback
     * for every instance.
     */
    public static TitleOnClick titleOnClick;

    public interface TitleOnClick {
        public void onClick(String code, String branch);
    }

    /**
     * This constructor leaves textColor at 0 and does not touch titleOnClick. textColor is only
     * read by type 2.
     */
    public FixedtitleAdapter(Context context, List<String[]> list, int type) {
        this.context = context;
        this.list = list;
        this.type = type;
    }

    public FixedtitleAdapter(Context context, List<String[]> list, int textColor, int type, TitleOnClick titleonclick) {
        this.context = context;
        this.list = list;
        this.textColor = textColor;
        this.type = type;
        titleOnClick = titleonclick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = null;
        // If inflation throws, the stack trace is printed and the method falls through to return
        // null.
        try {
            layout = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_fixedtitle, parent, false);
            viewHolder = new ViewHolder(layout, context);
            return viewHolder;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Background colour follows the position: row 0 is white, row 1 gray, row 2 white, and so
        // on.
        if (position % 2 == 0) {
            holder.ll_title_layout.setBackgroundResource(R.color.white_ffffff);
        } else {
            holder.ll_title_layout.setBackgroundResource(R.color.gray_1f90c9fa);
        }
        strings = list.get(position);
        // The code cell is set before the switch, so even an unknown type still shows column 0.
        holder.txt_code.setText(strings[0]);
        switch (type) {
            case 1:

                // Type 1 hides the other two cells, because a recycled holder may still have them
                // visible from an earlier bind.
                holder.txt_code.setVisibility(View.VISIBLE);
                holder.txt_branch.setVisibility(View.GONE);
                holder.txt_expand.setVisibility(View.GONE);
                holder.txt_code.setText(strings[0]);
                break;
            case 2:
                holder.txt_branch.setVisibility(View.VISIBLE);
                // textColor is a colour resource id that is resolved here on every bind.
                holder.txt_branch.setTextColor(context.getResources().getColor(textColor));
                holder.txt_expand.setVisibility(View.GONE);
                holder.txt_code.setText(strings[0]);
                holder.txt_branch.setText(strings[1]);
                break;
            case 3:
                // Type 3 shows all three cells and reads strings[2], so each array must have at
                // least three elements.
                holder.txt_branch.setVisibility(View.VISIBLE);
                holder.txt_expand.setVisibility(View.VISIBLE);
                holder.txt_code.setText(strings[0]);
                holder.txt_branch.setText(strings[1]);
                holder.txt_expand.setText(strings[2]);
                break;
            // Any other type leaves the cells' visibility as the layout or the previous bind left
            // it.
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout ll_title_layout;
        public TextView txt_code;
        public TextView txt_branch;
        public TextView txt_expand;

        ViewHolder(View itemView, Context context) {
            super(itemView);
            ll_title_layout = itemView.findViewById(R.id.ll_title_layout);
            txt_code = itemView.findViewById(R.id.txt_code);
            txt_branch = itemView.findViewById(R.id.txt_branch);
            txt_expand = itemView.findViewById(R.id.txt_expand);
        }
    }
}
