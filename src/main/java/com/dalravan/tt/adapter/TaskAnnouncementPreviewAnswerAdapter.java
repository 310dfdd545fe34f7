/*
 * Renders one question's answers in a plain list view. Each row shows either a text line or a
 * play-audio control, chosen by the answer type string stored in the bean. Row views are reused
 * through a tag-held holder, so each call first hides every view and then shows only what the type
 * needs. The interval view stays hidden for every type.
 */
package com.dalravan.tt.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalravan.tt.activity.R;
import com.dalravan.tt.javabean.TaskAnnouncementPreviewAnswerBean;

import java.util.List;

public class TaskAnnouncementPreviewAnswerAdapter extends BaseAdapter {
    /**
     * Both fields are public and read directly from the list on every call, so replacing their
     * contents changes the next getCount and getView results.
     */
    public Context context;
    public List<TaskAnnouncementPreviewAnswerBean> list;

    public TaskAnnouncementPreviewAnswerAdapter(Context context, List<TaskAnnouncementPreviewAnswerBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as its id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TaskAnnouncementPreviewAnswerBean item = list.get(i);
        Holder holder;
        // A reused view carries its Holder in its tag. Only newly inflated views run the lookups
        // below and store a new holder.
        if (view != null) {
            holder = (Holder) view.getTag();
        } else {
            // Inflated with a null parent, so the layout's root layout params are not applied.
            view = View.inflate(context, R.layout.item_list_task_announcement_preview_answer, null);
            holder = new Holder();
            view.setTag(holder);
            holder.tv_item_list_task_announcement_preview_answer_text = view.findViewById(R.id.tv_item_list_task_announcement_preview_answer_text);
            holder.v_item_list_task_announcement_preview_answer_interval = view.findViewById(R.id.v_item_list_task_announcement_preview_answer_interval);
            holder.tv_item_list_task_announcement_preview_answer_play_audio = view.findViewById(R.id.tv_item_list_task_announcement_preview_answer_play_audio);
        }
        // Hiding everything first means that a recycled row shown earlier for another type keeps
        // nothing visible, and an unknown type or null shows nothing.
        holder.tv_item_list_task_announcement_preview_answer_text.setVisibility(View.GONE);
        holder.v_item_list_task_announcement_preview_answer_interval.setVisibility(View.GONE);
        holder.tv_item_list_task_announcement_preview_answer_play_audio.setVisibility(View.GONE);
        //文字
        if ("0".equals(item.getAnswerType())) {
            holder.tv_item_list_task_announcement_preview_answer_text.setVisibility(View.VISIBLE);
            holder.tv_item_list_task_announcement_preview_answer_text.setText(item.getAnswerContent());
            holder.v_item_list_task_announcement_preview_answer_interval.setVisibility(View.GONE);
            holder.tv_item_list_task_announcement_preview_answer_play_audio.setVisibility(View.GONE);
        } else if ("1".equals(item.getAnswerType())) {
            holder.tv_item_list_task_announcement_preview_answer_text.setVisibility(View.VISIBLE);
            holder.tv_item_list_task_announcement_preview_answer_text.setText(item.getAnswerContent());
            holder.v_item_list_task_announcement_preview_answer_interval.setVisibility(View.GONE);
            holder.tv_item_list_task_announcement_preview_answer_play_audio.setVisibility(View.GONE);
        //音频
        } else if ("2".equals(item.getAnswerType())) {
            holder.tv_item_list_task_announcement_preview_answer_text.setVisibility(View.GONE);
            holder.v_item_list_task_announcement_preview_answer_interval.setVisibility(View.GONE);
            holder.tv_item_list_task_announcement_preview_answer_play_audio.setVisibility(View.VISIBLE);
        } else if ("3".equals(item.getAnswerType())) {
            holder.tv_item_list_task_announcement_preview_answer_text.setVisibility(View.VISIBLE);
            holder.tv_item_list_task_announcement_preview_answer_text.setText(item.getAnswerContent());
            holder.v_item_list_task_announcement_preview_answer_interval.setVisibility(View.GONE);
            holder.tv_item_list_task_announcement_preview_answer_play_audio.setVisibility(View.GONE);
        } else if ("4".equals(item.getAnswerType())) {
            holder.tv_item_list_task_announcement_preview_answer_text.setVisibility(View.VISIBLE);
            holder.tv_item_list_task_announcement_preview_answer_text.setText(item.getAnswerContent());
            holder.v_item_list_task_announcement_preview_answer_interval.setVisibility(View.GONE);
            holder.tv_item_list_task_announcement_preview_answer_play_audio.setVisibility(View.GONE);
        } else if ("5".equals(item.getAnswerType())) {
            holder.tv_item_list_task_announcement_preview_answer_text.setVisibility(View.GONE);
            holder.v_item_list_task_announcement_preview_answer_interval.setVisibility(View.GONE);
            holder.tv_item_list_task_announcement_preview_answer_play_audio.setVisibility(View.VISIBLE);
        //第一项显示文字，第二项显示播放音频
        } else if ("6".equals(item.getAnswerType())) {
            if (i == 0){
                holder.tv_item_list_task_announcement_preview_answer_text.setVisibility(View.VISIBLE);
                holder.tv_item_list_task_announcement_preview_answer_text.setText(item.getAnswerContent());
                holder.v_item_list_task_announcement_preview_answer_interval.setVisibility(View.GONE);
                holder.tv_item_list_task_announcement_preview_answer_play_audio.setVisibility(View.GONE);
            } else if (i == 1){
                holder.tv_item_list_task_announcement_preview_answer_text.setVisibility(View.GONE);
                holder.v_item_list_task_announcement_preview_answer_interval.setVisibility(View.GONE);
                holder.tv_item_list_task_announcement_preview_answer_play_audio.setVisibility(View.VISIBLE);
            }

        }
        return view;
    }
    /**
     * Static holder with no reference to the adapter, stored in each row view's tag for reuse.
     */
    public static final class Holder {
        TextView tv_item_list_task_announcement_preview_answer_text;
        View v_item_list_task_announcement_preview_answer_interval;
        TextView tv_item_list_task_announcement_preview_answer_play_audio;
    }

}
