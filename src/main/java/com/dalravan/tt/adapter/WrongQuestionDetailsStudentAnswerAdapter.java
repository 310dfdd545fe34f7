/*
 * Adapts a list of a student's answers on the wrong-question details screen into list rows, where
 * each row shows either the answer text or a play-audio label. getView takes the bean at the
 * position and inflates a new row only when no recycled view is passed in. Each new row gets a
 * Holder stored in its tag, so a recycled row skips the findViewById lookups. All three children
 * are hidden before the answer type picks which one to show, so a reused row never keeps the
 * layout of the row it showed before.
 */
package com.dalravan.tt.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalravan.tt.activity.R;
import com.dalravan.tt.javabean.WrongQuestionDetailsStudentAnswerBean;

import java.util.List;

/**
 * 错题详情界面中的学生答案的适配器
 */
public class WrongQuestionDetailsStudentAnswerAdapter extends BaseAdapter {

    /**
     * Held as passed in, with no copy; every adapter method reads these fields on each call.
     */
    public Context context;
    public List<WrongQuestionDetailsStudentAnswerBean> list;

    public WrongQuestionDetailsStudentAnswerAdapter(Context context, List<WrongQuestionDetailsStudentAnswerBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list must be non-null, since size() is called on it directly; an empty list gives
        // zero rows.
        return this.list.size();
    }

    @Override
    public Object getItem(int i) {
        return this.list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so it changes when items are inserted or removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        WrongQuestionDetailsStudentAnswerBean wrongQuestionDetailsStudentAnswerBean = this.list.get(i);
        Holder holder;
        // A non-null view was inflated by this method earlier, so its tag already holds the Holder
        // set when it was created.
        if (view != null) {
            holder = (Holder) view.getTag();
        } else {
            // Inflated with no parent, then tagged right away, so later recycled calls can fetch
            // the cached children.
            view = View.inflate(this.context, R.layout.item_list_wrong_question_details_student_answer, null);
            holder = new Holder();
            view.setTag(holder);

            holder.tv_item_list_wrong_question_details_student_answer_text = (TextView) view.findViewById(R.id.tv_item_list_wrong_question_details_student_answer_text);
            holder.v_item_list_wrong_question_details_student_answer_interval = view.findViewById(R.id.v_item_list_wrong_question_details_student_answer_interval);
            holder.tv_item_list_wrong_question_details_student_answer_play_audio = (TextView) view.findViewById(R.id.tv_item_list_wrong_question_details_student_answer_play_audio);
        }

        // Resetting first means an answer type other than "0" or "1", including null, leaves the
        // row blank instead of showing stale content.
        holder.tv_item_list_wrong_question_details_student_answer_text.setVisibility(View.GONE);
        holder.v_item_list_wrong_question_details_student_answer_interval.setVisibility(View.GONE);
        holder.tv_item_list_wrong_question_details_student_answer_play_audio.setVisibility(View.GONE);
        // The literal comes first in equals, so a null answer type just fails both tests rather
        // than throwing.
        if ("0".equals(wrongQuestionDetailsStudentAnswerBean.getAnswerType())) {
            holder.tv_item_list_wrong_question_details_student_answer_text.setVisibility(View.VISIBLE);
            holder.tv_item_list_wrong_question_details_student_answer_text.setText(wrongQuestionDetailsStudentAnswerBean.getAnswerContent());
            holder.v_item_list_wrong_question_details_student_answer_interval.setVisibility(View.GONE);
            holder.tv_item_list_wrong_question_details_student_answer_play_audio.setVisibility(View.GONE);
        } else if ("1".equals(wrongQuestionDetailsStudentAnswerBean.getAnswerType())) {
            holder.tv_item_list_wrong_question_details_student_answer_text.setVisibility(View.GONE);
            // The text is cleared even though hidden, so a recycled row holds no earlier answer's
            // content.
            holder.tv_item_list_wrong_question_details_student_answer_text.setText("");
            holder.v_item_list_wrong_question_details_student_answer_interval.setVisibility(View.GONE);
            holder.tv_item_list_wrong_question_details_student_answer_play_audio.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * Caches the three child views of one row, so they are looked up once per inflated row.
     */
    public static final class Holder {
        TextView tv_item_list_wrong_question_details_student_answer_text;
        View v_item_list_wrong_question_details_student_answer_interval;
        TextView tv_item_list_wrong_question_details_student_answer_play_audio;
    }

}
