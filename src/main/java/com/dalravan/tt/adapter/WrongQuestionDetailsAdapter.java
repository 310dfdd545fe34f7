/*
 * Binds each wrong question into a row with its number, either its text or an audio marker, and
 * two nested lists of student and correct answers. Each bind builds fresh answer beans and inner
 * adapters from the question bean. Every answer is tagged with the question's isSoundAnswer flag.
 * Taps on inner rows go out through two optional listeners as a question position and an answer
 * index, and the page does the playback.
 */
package com.dalravan.tt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.activity.R;
import com.dalravan.tt.javabean.WrongQuestionDetailsBean;
import com.dalravan.tt.javabean.WrongQuestionDetailsStudentAnswerBean;
import com.dalravan.tt.javabean.WrongQuestionDetailsTrueAnswerBean;
import com.dalravan.tt.widget.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 错题详情列表适配器：每道题显示题号、题目、学生答案列表和正确答案列表。
 * 答案是音频时点击答案条目，通过回调把 (题目位置, 答案位置) 交给页面播放。
 */
public class WrongQuestionDetailsAdapter extends RecyclerView.Adapter<WrongQuestionDetailsAdapter.Holder> {

    private Context context;
    private List<WrongQuestionDetailsBean> list;
    /**
     * Optional. Taps on correct answers do nothing while it is null.
     */
    private OnPlayAudioTrueClickListener playAudioTrueListener;
    /**
     * Optional. Taps on student answers do nothing while it is null.
     */
    private OnPlayAudioStudentClickListener playAudioStudentListener;

    /**
     * 正确答案点击接口：section 是题目位置，position 是答案在正确答案列表中的位置
     */
    public interface OnPlayAudioTrueClickListener {
        void onClick(int section, int position);
    }

    /**
     * 学生答案点击接口：section 是题目位置，position 是答案在学生答案列表中的位置
     */
    public interface OnPlayAudioStudentClickListener {
        void onClick(int section, int position);
    }

    /**
     * This can be set before or after rows are bound, because the click lambdas read the field
     * when tapped, not when bound.
     */
    public void setOnPlayAudioTrueClickListener(OnPlayAudioTrueClickListener listener) {
        this.playAudioTrueListener = listener;
    }

    public void setOnPlayAudioStudentClickListener(OnPlayAudioStudentClickListener listener) {
        this.playAudioStudentListener = listener;
    }

    /**
     * The list is held as given, not copied, so the page must call the notify methods after
     * changing it. It must not be null, because getItemCount reads its size.
     */
    public WrongQuestionDetailsAdapter(Context context, List<WrongQuestionDetailsBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_wrong_question_details, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        WrongQuestionDetailsBean bean = list.get(position);
        // The index is followed by a dot, so an index of 3 reads "3.".
        holder.tv_item_list_wrong_question_details_index.setText(bean.getIndex() + ".");
        // "1" means the title is an audio address, which is not shown as text; the audio marker
        // is shown in its place.
        if ("1".equals(bean.getIsSoundTitle())) {
            // Both branches set the title text and both visibilities, because a recycled holder
            // may still carry the other state from an earlier question.
            holder.tv_item_list_wrong_question_details_title.setText("");
            holder.tv_item_list_wrong_question_details_title.setVisibility(View.GONE);
            holder.tv_item_list_wrong_question_details_title_audio.setVisibility(View.VISIBLE);
        } else {
            holder.tv_item_list_wrong_question_details_title.setText(bean.getTitle());
            holder.tv_item_list_wrong_question_details_title.setVisibility(View.VISIBLE);
            holder.tv_item_list_wrong_question_details_title_audio.setVisibility(View.GONE);
        }

        //学生答案，答案类型跟随本题的 isSoundAnswer
        List<WrongQuestionDetailsStudentAnswerBean> listStudentAnswer = new ArrayList<>();
        // A null answer list gives an empty inner list instead of an error. Each answer is
        // trimmed. All answers of a question share its isSoundAnswer value, so they are either all
        // audio or all text.
        if (bean.getQuestionAnswerList() != null) {
            for (int i = 0; i < bean.getQuestionAnswerList().size(); i++) {
                listStudentAnswer.add(new WrongQuestionDetailsStudentAnswerBean(bean.getIsSoundAnswer(), bean.getQuestionAnswerList().get(i).trim()));
            }
        }
        // A new inner adapter is made on every bind, so the inner list always matches this bean
        // even when the holder is reused.
        holder.mlv_item_list_wrong_question_details_student_answer_list.setAdapter(new WrongQuestionDetailsStudentAnswerAdapter(context, listStudentAnswer));
        // The section reported is the position this row was bound at, and pos is the tapped index
        // within the student answers. For example, the second answer of the first question gives
        // (0, 1).
        holder.mlv_item_list_wrong_question_details_student_answer_list.setOnItemClickListener((parent, view, pos, id) -> {
            if (playAudioStudentListener != null) {
                playAudioStudentListener.onClick(position, pos);
            }
        });

        //正确答案
        List<WrongQuestionDetailsTrueAnswerBean> listTrueAnswer = new ArrayList<>();
        if (bean.getAnswerList() != null) {
            for (int i = 0; i < bean.getAnswerList().size(); i++) {
                // Correct answers use the same isSoundAnswer flag as the student answers of this
                // question.
                listTrueAnswer.add(new WrongQuestionDetailsTrueAnswerBean(bean.getIsSoundAnswer(), bean.getAnswerList().get(i).trim()));
            }
        }
        holder.mlv_item_list_wrong_question_details_true_answer_list.setAdapter(new WrongQuestionDetailsTrueAnswerAdapter(context, listTrueAnswer));
        // This pairs the taps the same way as for student answers, but pos indexes into the
        // correct answer list.
        holder.mlv_item_list_wrong_question_details_true_answer_list.setOnItemClickListener((parent, view, pos, id) -> {
            if (playAudioTrueListener != null) {
                playAudioTrueListener.onClick(position, pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions. They take effect only when stable ids are enabled, which this class
        // does not do.
        return position;
    }

    /**
     * Looks up the row's views once per inflated row, so later binds do not search the view tree
     * again.
     */
    public class Holder extends RecyclerView.ViewHolder {
        TextView tv_item_list_wrong_question_details_index;
        TextView tv_item_list_wrong_question_details_title;
        TextView tv_item_list_wrong_question_details_title_audio;
        MyListView mlv_item_list_wrong_question_details_student_answer_list;
        MyListView mlv_item_list_wrong_question_details_true_answer_list;

        public Holder(View itemView) {
            super(itemView);
            tv_item_list_wrong_question_details_index = itemView.findViewById(R.id.tv_item_list_wrong_question_details_index);
            tv_item_list_wrong_question_details_title = itemView.findViewById(R.id.tv_item_list_wrong_question_details_title);
            tv_item_list_wrong_question_details_title_audio = itemView.findViewById(R.id.tv_item_list_wrong_question_details_title_audio);
            mlv_item_list_wrong_question_details_student_answer_list = itemView.findViewById(R.id.mlv_item_list_wrong_question_details_student_answer_list);
            mlv_item_list_wrong_question_details_true_answer_list = itemView.findViewById(R.id.mlv_item_list_wrong_question_details_true_answer_list);
        }
    }
}
