/*
 * Lists students, each row showing name, class and phone, a select button, and two nested lists
 * built from the row's bean: one in a MyListView through
 * MakeUpLessonsSeparatelyDownChildOneAdapter and one in a MyRecycleView through
 * MakeUpLessonsSeparatelyDownChildTwoAdapter. Every bind creates fresh adapters for both nested
 * lists and routes their clicks to this adapter's listeners as a pair of parent list index and
 * child row, while the select button reports the parent index alone. An optional header and footer
 * shift positions by the same rules as in the child-two adapter, and onBindViewHolder removes the
 * header offset before reading the list. The nested RecyclerView gets its layout manager and
 * decoration once per holder, in the constructor, not on each bind.
 */
package com.dalravan.tt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.activity.R;
import com.dalravan.tt.javabean.MakeUpLessonsSeparatelyDownChildOneBean;
import com.dalravan.tt.javabean.MakeUpLessonsSeparatelyDownChildTwoBean;
import com.dalravan.tt.javabean.MakeUpLessonsSeparatelyDownParentBean;
import com.dalravan.tt.utils.Utility;
import com.dalravan.tt.widget.DividerItemDecoration;
import com.dalravan.tt.widget.MyListView;
import com.dalravan.tt.widget.MyRecycleView;

import java.util.List;

/**
 * 约补数据适配器（提交）
 */
public class MakeUpLessonsSeparatelyDownParentAdapter extends RecyclerView.Adapter<MakeUpLessonsSeparatelyDownParentAdapter.Holder> {
    /**
     * Passed to both nested adapters, the layout manager and the divider, and used for colors; the
     * row layout itself is inflated from the parent's context.
     */
    private Context context;
    private List<MakeUpLessonsSeparatelyDownParentBean> list;

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_FOOTER = 1;

    /**
     * Any of the three listeners may stay null; each click handler checks first, so a click with
     * no listener set is dropped.
     */
    private OnSelectClickListener selectListener;
    private OnChildItemOneClickListener childItemOneListener;
    private OnChildItemTwoClickListener childItemTwoListener;
    //头部View
    private View mHeaderView;
    //底部View
    private View mFooterView;
    public static final int TYPE_NORMAL = 2;


    public MakeUpLessonsSeparatelyDownParentAdapter(Context context, List<MakeUpLessonsSeparatelyDownParentBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnSelectClickListener(OnSelectClickListener listener) {
        this.selectListener = listener;
    }

    public void setOnChildItemOneClickListener(OnChildItemOneClickListener listener) {
        this.childItemOneListener = listener;
    }

    public void setOnChildItemTwoClickListener(OnChildItemTwoClickListener listener) {
        this.childItemTwoListener = listener;
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    /**
     * The field is set before notifying, so getItemCount already counts the header at slot 0.
     */
    public void setHeaderView(View mHeaderView) {
        this.mHeaderView = mHeaderView;
        notifyItemInserted(0);
    }

    public View getFooterView() {
        return mFooterView;
    }

    /**
     * The position is computed after the field is set; for example, 4 students and no header give
     * a count of 5 and an insertion at 4.
     */
    public void setFooterView(View mFooterView) {
        this.mFooterView = mFooterView;
        notifyItemInserted(getItemCount() - 1);
    }

    @Override
    public int getItemViewType(int position) {
        //如果mHeaderView和mFooterView都为空，则都是Item
        if (null == mHeaderView && null == mFooterView) {
            return TYPE_NORMAL;
        }
        //如果mHeaderView不为空且position等于0，则为头布局
        if (position == 0 && null != mHeaderView) {
            return TYPE_HEADER;
        }
        //如果mFooterView不为空且position等于getItemCount() - 1，则为底布局
        if (position == getItemCount() - 1 && null != mFooterView) {
            return TYPE_FOOTER;
        }

        // Example: with a header, a footer and 2 students the count is 4, so 0 is the header, 3 is
        // the footer, and 1 and 2 reach this line. With only a footer and no students, position 0
        // is the footer.
        return TYPE_NORMAL;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and footer holders wrap the caller's views, and the Holder constructor skips its
        // lookups and nested-list setup for them.
        if (null != mHeaderView && viewType == TYPE_HEADER) {
            Holder holder = new Holder(mHeaderView);
            return holder;
        }
        if (null != mFooterView && viewType == TYPE_FOOTER) {
            Holder holder = new Holder(mFooterView);
            return holder;
        }
        View layout = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_list_make_up_lessons_separately_down_parent, parent, false);
        Holder holder = new Holder(layout);
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        } else if (getItemViewType(position) == TYPE_FOOTER) {
            return;
        } else if (getItemViewType(position) == TYPE_NORMAL) {
            if (holder instanceof Holder) {
                // With a header, adapter position 1 reads student 0; every click handler set below
                // captures this index.
                int index = mHeaderView == null ? position : position - 1;
                MakeUpLessonsSeparatelyDownParentBean bean = list.get(index);
                // The name gets a fixed label prefix and the class name is shown in parentheses
                // after a leading space; the phone is shown unchanged.
                holder.tv_item_list_make_up_lessons_separately_down_parent_student_name.setText("姓    名：" + bean.getStudentName());
                holder.tv_item_list_make_up_lessons_separately_down_parent_class_name.setText(" (" + bean.getClassName() + ")");
                holder.tv_item_list_make_up_lessons_separately_down_parent_phone.setText(bean.getPhone());

                // If selectFlag is "1", the style follows isSelect: gray for "0" and blue for "1".
                // If selectFlag is "0", the row is gray whatever isSelect holds. Any other
                // combination sets no style, so a recycled holder keeps the colors of the row it
                // showed before.
                if ("1".equals(bean.getSelectFlag())) {
                    if ("0".equals(bean.getIsSelect())) {
                        holder.tv_item_list_make_up_lessons_separately_down_parent_select.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
                        holder.tv_item_list_make_up_lessons_separately_down_parent_select.setTextColor(context.getResources().getColor(R.color.gray_4D5364));
                    } else if ("1".equals(bean.getIsSelect())) {
                        holder.tv_item_list_make_up_lessons_separately_down_parent_select.setBackgroundResource(R.drawable.shape_round_blue_5798f2_blue_5798f2_8dp);
                        holder.tv_item_list_make_up_lessons_separately_down_parent_select.setTextColor(context.getResources().getColor(R.color.white_ffffff));
                    }
                } else {
                    if ("0".equals(bean.getSelectFlag())) {
                        holder.tv_item_list_make_up_lessons_separately_down_parent_select.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
                        holder.tv_item_list_make_up_lessons_separately_down_parent_select.setTextColor(context.getResources().getColor(R.color.gray_4D5364));
                    }
                }


                List<MakeUpLessonsSeparatelyDownChildOneBean> listMakeUpLessonsSeparatelyDownChildOneBean = bean.getListMakeUpLessonsSeparatelyDownChildOneBean();
                // The first child list must be non-null. The select button's visibility follows
                // this list only: when the list has no entries, the button is hidden together with
                // the title and the list.
                if (listMakeUpLessonsSeparatelyDownChildOneBean.size() > 0) {
                    holder.tv_item_list_make_up_lessons_separately_down_parent_one_list_title.setVisibility(View.VISIBLE);
                    holder.mlv_item_list_make_up_lessons_separately_down_parent_one_list.setVisibility(View.VISIBLE);
                    holder.tv_item_list_make_up_lessons_separately_down_parent_select.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_item_list_make_up_lessons_separately_down_parent_one_list_title.setVisibility(View.GONE);
                    holder.mlv_item_list_make_up_lessons_separately_down_parent_one_list.setVisibility(View.GONE);
                    holder.tv_item_list_make_up_lessons_separately_down_parent_select.setVisibility(View.GONE);
                }

                // A new adapter over the bean's own list is attached on each bind, so a recycled
                // holder shows this student's entries rather than the previous row's.
                MakeUpLessonsSeparatelyDownChildOneAdapter makeUpLessonsSeparatelyDownChildOneAdapter = new MakeUpLessonsSeparatelyDownChildOneAdapter(context, listMakeUpLessonsSeparatelyDownChildOneBean);
                holder.mlv_item_list_make_up_lessons_separately_down_parent_one_list.setAdapter(makeUpLessonsSeparatelyDownChildOneAdapter);
                makeUpLessonsSeparatelyDownChildOneAdapter.notifyDataSetChanged();
                // Called only after the new adapter is attached, so the helper works from this
                // student's rows.
                Utility.setListViewHeightBasedOnChildren(holder.mlv_item_list_make_up_lessons_separately_down_parent_one_list);
                // Replaced on every bind so that the captured parent index belongs to the student
                // now shown.
                holder.mlv_item_list_make_up_lessons_separately_down_parent_one_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int childPosition, long id) {
                        if (childItemOneListener != null) {
                            // Reports the parent list index captured at bind time together with the
                            // tapped child row.
                            childItemOneListener.onClick(index, childPosition);
                        }
                    }
                });


                List<MakeUpLessonsSeparatelyDownChildTwoBean> listMakeUpLessonsSeparatelyDownChildTwoBean = bean.getListMakeUpLessonsSeparatelyDownChildTwoBean();
                // The second list must be non-null; when it is empty, the list and its title are
                // hidden, but unlike the first list this leaves the select button alone.
                if (listMakeUpLessonsSeparatelyDownChildTwoBean.size() > 0) {
                    holder.tv_item_list_make_up_lessons_separately_down_parent_two_list_title.setVisibility(View.VISIBLE);
                    holder.rlv_item_list_make_up_lessons_separately_down_parent_two_list.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_item_list_make_up_lessons_separately_down_parent_two_list_title.setVisibility(View.GONE);
                    holder.rlv_item_list_make_up_lessons_separately_down_parent_two_list.setVisibility(View.GONE);
                }

                // No header or footer is set on this child adapter, so the index it reports is a
                // direct position in the bean's second list.
                MakeUpLessonsSeparatelyDownChildTwoAdapter makeUpLessonsSeparatelyDownChildTwoAdapter = new MakeUpLessonsSeparatelyDownChildTwoAdapter(context, listMakeUpLessonsSeparatelyDownChildTwoBean);
                holder.rlv_item_list_make_up_lessons_separately_down_parent_two_list.setAdapter(makeUpLessonsSeparatelyDownChildTwoAdapter);
                // The child adapter sets a click action only on unselected rows, so
                // childItemTwoListener hears only about those rows.
                makeUpLessonsSeparatelyDownChildTwoAdapter.setOnSelectClickListener(new MakeUpLessonsSeparatelyDownChildTwoAdapter.OnSelectClickListener() {
                    @Override
                    public void onClick(View view, int childPosition) {
                        if (childItemTwoListener != null) {
                            childItemTwoListener.onClick(index, childPosition);
                        }
                    }
                });
                makeUpLessonsSeparatelyDownChildTwoAdapter.notifyDataSetChanged();

                // Set on every bind, even when the button is hidden, so the latest parent index
                // replaces the old listener.
                holder.tv_item_list_make_up_lessons_separately_down_parent_select.setOnClickListener(view -> {
                    if (selectListener != null) {
                        selectListener.onClick(holder.tv_item_list_make_up_lessons_separately_down_parent_select, index);
                    }
                });
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids equal adapter positions, so a header makes each student's id one more than its list
        // index.
        return position;
    }

    @Override
    public int getItemCount() {
        // Adds one slot each for a header and a footer; for example, 2 students with both gives 4.
        if (null == mHeaderView && null == mFooterView) {
            return list.size();
        } else if (null == mHeaderView && null != mFooterView) {
            return list.size() + 1;
        } else if (null != mHeaderView && null == mFooterView) {
            return list.size() + 1;
        } else {
            return list.size() + 2;
        }
    }

    /**
     * Fields stay null for header and footer holders, because the constructor returns before
     * looking them up.
     */
    public class Holder extends RecyclerView.ViewHolder {
        TextView tv_item_list_make_up_lessons_separately_down_parent_student_name, tv_item_list_make_up_lessons_separately_down_parent_class_name, tv_item_list_make_up_lessons_separately_down_parent_phone;
        TextView tv_item_list_make_up_lessons_separately_down_parent_one_list_title;
        MyListView mlv_item_list_make_up_lessons_separately_down_parent_one_list;
        TextView tv_item_list_make_up_lessons_separately_down_parent_two_list_title;
        MyRecycleView rlv_item_list_make_up_lessons_separately_down_parent_two_list;
        TextView tv_item_list_make_up_lessons_separately_down_parent_select;

        public Holder(View itemView) {
            super(itemView);
            if (itemView == mHeaderView) {
                return;
            }
            if (itemView == mFooterView) {
                return;
            }

            tv_item_list_make_up_lessons_separately_down_parent_student_name = (TextView) itemView.findViewById(R.id.tv_item_list_make_up_lessons_separately_down_parent_student_name);
            tv_item_list_make_up_lessons_separately_down_parent_class_name = (TextView) itemView.findViewById(R.id.tv_item_list_make_up_lessons_separately_down_parent_class_name);
            tv_item_list_make_up_lessons_separately_down_parent_phone = (TextView) itemView.findViewById(R.id.tv_item_list_make_up_lessons_separately_down_parent_phone);

            tv_item_list_make_up_lessons_separately_down_parent_one_list_title = (TextView) itemView.findViewById(R.id.tv_item_list_make_up_lessons_separately_down_parent_one_list_title);
            mlv_item_list_make_up_lessons_separately_down_parent_one_list = (MyListView) itemView.findViewById(R.id.mlv_item_list_make_up_lessons_separately_down_parent_one_list);

            tv_item_list_make_up_lessons_separately_down_parent_two_list_title = (TextView) itemView.findViewById(R.id.tv_item_list_make_up_lessons_separately_down_parent_two_list_title);
            rlv_item_list_make_up_lessons_separately_down_parent_two_list = (MyRecycleView) itemView.findViewById(R.id.rlv_item_list_make_up_lessons_separately_down_parent_two_list);
            // Gives the second nested list a vertical linear layout; it is created once per holder
            // and kept across binds.
            LinearLayoutManager linearLayoutManagerFlexWrap = new LinearLayoutManager(context);
            rlv_item_list_make_up_lessons_separately_down_parent_two_list.setLayoutManager(linearLayoutManagerFlexWrap);

            DividerItemDecoration divider = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
            divider.setDivider(R.color.white_ffffff);
            rlv_item_list_make_up_lessons_separately_down_parent_two_list.addItemDecoration(divider);
            rlv_item_list_make_up_lessons_separately_down_parent_two_list.setItemAnimator(new DefaultItemAnimator());
            // Removes whichever decoration sits at index 0; if the nested view had none before,
            // that is the divider added just above.
            if (rlv_item_list_make_up_lessons_separately_down_parent_two_list.getItemDecorationCount() > 0) {
                rlv_item_list_make_up_lessons_separately_down_parent_two_list.removeItemDecorationAt(0);
            }

            // Set for every row holder; onBindViewHolder then sets its style, visibility and click
            // handler on each bind.
            tv_item_list_make_up_lessons_separately_down_parent_select = (TextView) itemView.findViewById(R.id.tv_item_list_make_up_lessons_separately_down_parent_select);
        }
    }

    //自定义接口
    public interface OnSelectClickListener {
        /**
         * position is the student's list index, already corrected for the header, and view is the
         * row's select TextView.
         */
        void onClick(View view, int position);
    }

    //自定义接口
    public interface OnChildItemOneClickListener {
        /**
         * parentPosition is the list index at bind time, and childPosition is the first
         * child list's row.
         */
        void onClick(int parentPosition, int childPosition);
    }

    //自定义接口
    public interface OnChildItemTwoClickListener {
        /**
         * parentPosition is the list index at bind time, and childPosition is the row in the
         * child-two adapter.
         */
        void onClick(int parentPosition, int childPosition);
    }

    public void cleanSelect() {
    }
}
