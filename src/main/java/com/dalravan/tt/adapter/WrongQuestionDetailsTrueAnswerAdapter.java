/*
 * Fills list rows for the correct answers on the wrong-question details screen from a list of
 * answer beans. For each position, getView either reuses a recycled row and its tagged Holder or
 * inflates a new row and caches its three children. It then hides every child and, by answer type,
 * shows the text ("0") or the play-audio label ("1"). Any other type, null included, gives an
 * empty row.
 */
package com.dalravan.tt.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalravan.tt.activity.R;
import com.dalravan.tt.javabean.WrongQuestionDetailsTrueAnswerBean;

import java.util.List;

public class WrongQuestionDetailsTrueAnswerAdapter extends BaseAdapter {

    public Context context;
    /**
     * Kept as the caller's own list object; getCount and getView read it live, so it must not be
     * null.
     */
    public List<WrongQuestionDetailsTrueAnswerBean> list;

    public WrongQuestionDetailsTrueAnswerAdapter(Context context, List<WrongQuestionDetailsTrueAnswerBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids are not stable if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WrongQuestionDetailsTrueAnswerBean wrongQuestionDetailsTrueAnswerBean = list.get(position);
        Holder holder = null;
        // Only views this adapter inflated come back here, and each carries the Holder set in the
        // else branch.
        if (convertView != null) {
            holder = (Holder) convertView.getTag();
        } else {
            convertView = View.inflate(context, R.layout.item_list_wrong_question_details_true_answer, null);
            holder = new Holder();
            convertView.setTag(holder);

            holder.tv_item_list_wrong_question_details_true_answer_text = (TextView) convertView.findViewById(R.id.tv_item_list_wrong_question_details_true_answer_text);
            holder.v_item_list_wrong_question_details_true_answer_interval = convertView.findViewById(R.id.v_item_list_wrong_question_details_true_answer_interval);
            holder.tv_item_list_wrong_question_details_true_answer_play_audio = (TextView) convertView.findViewById(R.id.tv_item_list_wrong_question_details_true_answer_play_audio);

        }
        // Hiding all children before the type check keeps a recycled row from showing what its
        // previous item displayed.
        holder.tv_item_list_wrong_question_details_true_answer_text.setVisibility(View.GONE);
        holder.v_item_list_wrong_question_details_true_answer_interval.setVisibility(View.GONE);
        holder.tv_item_list_wrong_question_details_true_answer_play_audio.setVisibility(View.GONE);
        // For text answers, answerContent fills the text view; the other two children stay hidden.
        if ("0".equals(wrongQuestionDetailsTrueAnswerBean.getAnswerType())) {
            holder.tv_item_list_wrong_question_details_true_answer_text.setVisibility(View.VISIBLE);
            holder.tv_item_list_wrong_question_details_true_answer_text.setText(wrongQuestionDetailsTrueAnswerBean.getAnswerContent());
            holder.v_item_list_wrong_question_details_true_answer_interval.setVisibility(View.GONE);
            holder.tv_item_list_wrong_question_details_true_answer_play_audio.setVisibility(View.GONE);
        } else if ("1".equals(wrongQuestionDetailsTrueAnswerBean.getAnswerType())) {
            holder.tv_item_list_wrong_question_details_true_answer_text.setVisibility(View.GONE);
            // Wiping the hidden text stops an old answer from surviving in a reused row.
            holder.tv_item_list_wrong_question_details_true_answer_text.setText("");
            holder.v_item_list_wrong_question_details_true_answer_interval.setVisibility(View.GONE);
            holder.tv_item_list_wrong_question_details_true_answer_play_audio.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * One Holder per inflated row; its fields are filled once and reused on every later bind.
     */
    public static final class Holder {
        TextView tv_item_list_wrong_question_details_true_answer_text;
        View v_item_list_wrong_question_details_true_answer_interval;
        TextView tv_item_list_wrong_question_details_true_answer_play_audio;
    }

}
