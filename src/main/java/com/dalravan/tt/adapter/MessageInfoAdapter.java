/*
 * Shows the messages of one type as a RecyclerView list. Each row gets a send time, a title and a
 * body. For type ids 6 to 12 the body holds structured data, which is parsed and rewritten as
 * labelled lines, and the row gets a matching icon. Rows are inflated once in onCreateViewHolder
 * and refilled in onBindViewHolder each time a holder is reused, so every bind must set all the
 * views it depends on. ViewHolder gets its views through ButterKnife, which fills the @BindView
 * fields through the matching binding class.
 */
package com.dalravan.tt.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalravan.tt.activity.R;
import com.dalravan.tt.javabean.MessageInfoBean;
import com.dalravan.tt.utils.Tools;
import com.dalravan.tt.widget.BaseActivity;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageInfoAdapter extends RecyclerView.Adapter<MessageInfoAdapter.ViewHolder> {
    private BaseActivity context;
    /**
     * The list is held as passed, not copied; getItemCount and onBindViewHolder both read it, so
     * it must be non-null, and changes appear only after the adapter is notified.
     */
    private List<MessageInfoBean> list;
    private MessageInfoClick click;

    public MessageInfoAdapter(BaseActivity context, List<MessageInfoBean> list, MessageInfoClick click) {
        this.context = context;
        this.list = list;
        this.click = click;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            // Inflating against parent gives the row the parent's layout params, while
            // attachToRoot false leaves adding the view to RecyclerView.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_message_info, parent, false);
            return new ViewHolder(v, context);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MessageInfoBean bean = list.get(position);
        String messageBody = bean.getMessageBody();
        Log.i("消息详情json", messageBody);
        holder.tv_item_list_message_info_create_date.setText(bean.getSendTime());
        holder.tv_item_list_message_info_title.setText(bean.getMessageTitle());
        // The raw body is set first so that it stays on screen when a type below fails to parse or
        // has no case; parse failures are only printed.
        holder.tv_item_list_message_info_text.setText(messageBody);
        // Type ids are compared as strings. An id outside 6 to 12 keeps the raw body and sets no
        // image, so the image view shows whatever it last held.
        switch (bean.getMessageTypeId()) {
            case "6":
                //电访完成确认
                try {
                    // getString throws JSONException when a key is absent, so one missing field
                    // cancels the whole formatted text and leaves the raw body. The icon after the
                    // catch is still set.
                    JSONObject obj = new JSONObject(messageBody);
                    String time = obj.getString("time");
                    String fromClassName = obj.getString("fromClassName");
                    String studentName = obj.getString("studentName");
                    String confirmTime = obj.getString("confirmTime");
                    holder.tv_item_list_message_info_text.setText(studentName + "家长已确认来电接通\n所在班级：" + fromClassName + "\n电访时间：" + time + "\n电访确认时间：" + confirmTime);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                holder.iv_item_list_message_info_img.setImageResource(R.mipmap.dianfang_icon);
                break;
            // A missed-lesson record needs time, teacher, studentName, classRoom and
            // fromClassName; all five are required.
            case "7":
                //补课信息
                try {
                    JSONObject obj = new JSONObject(messageBody);
                    String time = obj.getString("time");
                    String teacher = obj.getString("teacher");
                    String studentName = obj.getString("studentName");
                    String classRoom = obj.getString("classRoom");
                    String fromClassName = obj.getString("fromClassName");
                    holder.tv_item_list_message_info_text.setText(studentName + "已确认单独补课\n补课日期：" + time + "\n补课教师：" + teacher + "\n补课教室：" + classRoom + "\n所在班级：" + fromClassName);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                holder.iv_item_list_message_info_img.setImageResource(R.mipmap.buke_icon);
                break;
            // In this case the icon is set before parsing, so it appears even when the JSON fails,
            // the same as in the other cases.
            case "8":
                //参与确认
                holder.iv_item_list_message_info_img.setImageResource(R.mipmap.jiazhanghui_icon);
                try {
                    JSONObject obj = new JSONObject(messageBody);
                    String fromClassName = obj.getString("fromClassName");
                    String studentName = obj.getString("studentName");
                    String time = obj.getString("time");
                    holder.tv_item_list_message_info_text.setText(studentName + "已确认参加家长会" + "\n家长会时间：" + time + "\n家长会班级：" + fromClassName);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "9":
                //公开课确认
                try {
                    JSONObject obj = new JSONObject(messageBody);
                    String time = obj.getString("time");
                    String fromClassName = obj.getString("fromClassName");
                    String studentName = obj.getString("studentName");
                    holder.tv_item_list_message_info_text.setText(studentName + "已确认参加公开课" + "\n公开课时间：" + time + "\n公开课班级：" + fromClassName);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                holder.iv_item_list_message_info_img.setImageResource(R.mipmap.gongkaikeicon);
                break;
            case "10":
                //拆品课
                try {
                    // This type is read through Tools.getMap instead of JSONObject, and a null or
                    // empty result skips formatting. A missing required key makes get return null,
                    // and the toString call then throws; the broad catch handles that and leaves
                    // the raw body.
                    Map map = Tools.getMap(messageBody);
                    if (map != null && map.size() > 0) {
                        String content = map.get("content").toString().trim();
                        String time = map.get("time").toString().trim();
                        String className = map.get("className").toString().trim();
                        // teacher and parentPhone are optional: a missing one becomes "" and its
                        // line is dropped. For example, with teacher absent and parentPhone "123",
                        // the text is content, the lesson line, the class line and a phone line.
                        String teacher = map.get("teacher") == null ? "" : map.get("teacher").toString().trim();
                        String parentPhone = map.get("parentPhone") == null ? "" : map.get("parentPhone").toString().trim();
                        holder.tv_item_list_message_info_text.setText(content + "\n课次：" + time + "\n班級：" + className + ("".equals(teacher) ? "" : ("\n教师：" + teacher)) + ("".equals(parentPhone) ? "" : ("\n电话：" + parentPhone)));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                holder.iv_item_list_message_info_img.setImageResource(R.mipmap.chaipinke_icon);
                break;
            case "11":
                //财务点名
                try {
                    // All seven keys of the roll-call record are required; a single missing one
                    // leaves the raw body shown.
                    JSONObject obj = new JSONObject(messageBody);
                    String abnormalDesc = obj.getString("abnormalDesc");
                    String callClassRoom = obj.getString("callClassRoom");
                    String sender = obj.getString("sender");
                    String serviceCallCount = obj.getString("serviceCallCount");
                    String serviceCallTime = obj.getString("serviceCallTime");
                    String teacherCallCount = obj.getString("teacherCallCount");
                    String teacherCallTime = obj.getString("teacherCallTime");
                    holder.tv_item_list_message_info_text.setText("有误情况：" + abnormalDesc + "\n点名教室：" + callClassRoom + "\n发送人：" + sender + "\n会服点名人数：" + serviceCallCount + "\n会服点名时间：" + serviceCallTime + "\n教师点名人数：" + teacherCallCount + "\n教师点名时间：" + teacherCallTime);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                holder.iv_item_list_message_info_img.setImageResource(R.mipmap.caiwudianming_icon);
                break;
            case "12":
                //开班/结业日期变更提醒
                try {
                    Map map = Tools.getMap(messageBody);
                    if (map != null && map.size() > 0) {
                        // messageType selects the labels. "12" gives the opening-date labels for
                        // both the old and the new date, and any other value gives the
                        // completion-date labels.
                        String messageTypeTemp = map.get("messageType").toString().trim();
                        map.get("message").toString().trim();
                        String className = map.get("className").toString().trim();
                        String employeeName = map.get("employeeName").toString().trim();
                        String oldOpeningTime = map.get("oldOpeningTime").toString().trim();  // 原开班日期或原结业日期
                        String openingTime = map.get("openingTime").toString().trim();   // 现开班日期或现结业日期
                        // conflictInformation and abnormalDesc are optional; when either is
                        // absent, its line is left out of the text.
                        String conflictInformation = map.get("conflictInformation") == null ? "" : map.get("conflictInformation").toString().trim();    // 冲突课次
                        String abnormalDesc = map.get("abnormalDesc") == null ? "" : map.get("abnormalDesc").toString().trim();     // 特别提醒

                        // text is the prefix of text2; the remainder (the reminder) is highlighted
                        String text = "班级名称：" + className + "\n教师名称：" + employeeName + ("12".equals(messageTypeTemp) ? "\n原开班日期：" : "\n原结业日期：") + oldOpeningTime + ("12".equals(messageTypeTemp) ? "\n现开班日期：" : "\n现结业日期：") + openingTime + ("".equals(conflictInformation) ? "" : ("\n冲突课次：" + conflictInformation));
                        String text2 = "班级名称：" + className + "\n教师名称：" + employeeName + (!"12".equals(messageTypeTemp) ? "\n原结业日期：" : "\n原开班日期：") + oldOpeningTime + ("12".equals(messageTypeTemp) ? "\n现开班日期：" : "\n现结业日期：") + openingTime + ("".equals(conflictInformation) ? "" : ("\n冲突课次：" + conflictInformation)) + ("".equals(abnormalDesc) ? "" : ("\n特别提醒：" + abnormalDesc));
                        SpannableString ss = new SpannableString(text2);
                        // The span runs from the end of text to the end of text2, so only the
                        // reminder is coloured, including its leading newline and label. For
                        // example, text of length 40 with abnormalDesc "X" colours characters 40
                        // to 47. When abnormalDesc is empty the two strings are equal and the span
                        // is empty.
                        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#f96464")), text.length(), text2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        holder.tv_item_list_message_info_text.setText(ss);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                holder.iv_item_list_message_info_img.setImageResource(R.mipmap.genggaixinxitixing_icon);
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Holds one row's date, title, body and icon views, so binding does not search the row for
     * them again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_item_list_message_info_create_date)
        TextView tv_item_list_message_info_create_date;
        @BindView(R.id.tv_item_list_message_info_title)
        TextView tv_item_list_message_info_title;
        @BindView(R.id.tv_item_list_message_info_text)
        TextView tv_item_list_message_info_text;
        @BindView(R.id.iv_item_list_message_info_img)
        ImageView iv_item_list_message_info_img;

        ViewHolder(@NonNull View itemView, Activity activity) {
            super(itemView);
            // Fills the four @BindView fields from itemView; they must be set before
            // onBindViewHolder uses them.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Callback that receives a url string; it is supplied through the constructor and stored in
     * click.
     */
    public interface MessageInfoClick {
        void onClick(String url);
    }
}
