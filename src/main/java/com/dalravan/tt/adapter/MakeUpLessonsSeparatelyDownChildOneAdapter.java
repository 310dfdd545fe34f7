/*
 * A ListView adapter that shows time slots as "date start-end" next to a round marker. The marker
 * is blue when the bean's isSelect flag is "1" and gray otherwise. Row views are reused through
 * convertView, with a Holder kept in the view's tag so the lookups run only once for each inflated
 * view.
 */
package com.dalravan.tt.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalravan.tt.activity.R;
import com.dalravan.tt.javabean.MakeUpLessonsSeparatelyDownChildOneBean;

import java.util.List;

public class MakeUpLessonsSeparatelyDownChildOneAdapter extends BaseAdapter{

    public Context context;
    public List<MakeUpLessonsSeparatelyDownChildOneBean> list;
    private int selectedItem = -1;

    public MakeUpLessonsSeparatelyDownChildOneAdapter(Context context, List<MakeUpLessonsSeparatelyDownChildOneBean> list){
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

    public void setSelectedItem(int selectedItem){
        this.selectedItem = selectedItem;
    }

    @Override
    public long getItemId(int position) {
        // The id is the list position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MakeUpLessonsSeparatelyDownChildOneBean makeUpLessonsSeparatelyDownChildOneBean = list.get(position);
        Holder holder;
        if(convertView==null){
            // Inflated with a null parent, so the layout params of the XML root are not applied
            // against the list.
            convertView=View.inflate(this.context, R.layout.item_list_make_up_lessons_separately_down_child_one, null);
            holder=new Holder();
            // The holder is stored in the tag so that a reused convertView gives back the same
            // looked-up views in the else branch.
            convertView.setTag(holder);
            holder.tv_item_list_make_up_lessons_separately_down_child_one_select=convertView.findViewById
                    (R.id.tv_item_list_make_up_lessons_separately_down_child_one_select);
            holder.tv_item_list_make_up_lessons_separately_down_child_one_date_and_time=convertView.findViewById
                    (R.id.tv_item_list_make_up_lessons_separately_down_child_one_date_and_time);
        }else{
            holder=(Holder)convertView.getTag();
        }
        // Built as date, a space, start, "-" and end. For example, start 09:00 and end 10:00 give
        // "<date> 09:00-10:00". A null part prints as "null".
        holder.tv_item_list_make_up_lessons_separately_down_child_one_date_and_time.setText(makeUpLessonsSeparatelyDownChildOneBean.getAttendClassDate()
                +" "+makeUpLessonsSeparatelyDownChildOneBean.getAttendClassTimeStart()+"-"+makeUpLessonsSeparatelyDownChildOneBean.getAttendClassTimeEnd());
        // Both branches set a background, so a reused view never keeps the marker of the slot it
        // showed before.
        if("1".equals(makeUpLessonsSeparatelyDownChildOneBean.getIsSelect())){
            holder.tv_item_list_make_up_lessons_separately_down_child_one_select.setBackground(context.getResources().getDrawable(R.drawable.shape_oval_blue_5798f2_32dp));
        }else{
            holder.tv_item_list_make_up_lessons_separately_down_child_one_select.setBackground(context.getResources().getDrawable(R.drawable.shape_oval_gray_9a9fae_32dp));
        }
        return convertView;
    }

    public static final class Holder{
        TextView tv_item_list_make_up_lessons_separately_down_child_one_select;
        TextView tv_item_list_make_up_lessons_separately_down_child_one_date_and_time;
    }
}
