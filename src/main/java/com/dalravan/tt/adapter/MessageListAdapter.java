/*
 * Shows one summary row per message type. Each row has an icon chosen by type id, the type name, a
 * send time, a short preview and an unread badge. Tapping a row starts MessageInfoActivity with
 * that row's type id and name. Holders are reused, so every bind sets every view again, including
 * the badge's visibility and the click listener.
 */
package com.dalravan.tt.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalravan.tt.activity.MessageInfoActivity;
import com.dalravan.tt.activity.R;
import com.dalravan.tt.javabean.MessageMainBean;

import java.util.List;

public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.ViewHolder> {
    private Activity context;
    /**
     * Held as passed, not copied, and read by both getItemCount and onBindViewHolder.
     */
    private List<MessageMainBean> list;

    public MessageListAdapter(Activity context, List<MessageMainBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            // The parent supplies layout params only; RecyclerView attaches the row itself.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false);
            return new ViewHolder(v, context);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MessageMainBean bean = list.get(position);
        int imgId = 0;
        // A count of exactly "0" hides the badge with INVISIBLE, which keeps its space in the row.
        // Any other string, for example "3", is shown as is. Both branches set visibility because
        // a reused holder may carry the previous row's state.
        if (bean.getNotReadCount().equals("0")) {
            holder.txt_notnum.setVisibility(View.INVISIBLE);
        } else {
            holder.txt_notnum.setVisibility(View.VISIBLE);
            holder.txt_notnum.setText(bean.getNotReadCount());
        }
        // imgId keeps 0 for type ids outside 6 to 12, and that value goes to setImageResource
        // unchanged.
        switch (bean.getMessageTypeId()) {
            case "6":
                imgId = R.mipmap.mes_dianfang;
                break;
            case "7":
                imgId = R.mipmap.mes_buke;
                break;
            case "8":
                imgId = R.mipmap.mes_jiazhanghui;
                break;
            case "9":
                imgId = R.mipmap.mes_gongkaike;
                break;
            case "10":
                imgId = R.mipmap.message_chaipinke;
                break;
            case "11":
                imgId = R.mipmap.message_chaiwu;
                break;
            case "12":
                imgId = R.mipmap.kaibanjieyetixing_pic;
                break;
            default:
                break;
        }
        holder.img.setImageResource(imgId);
        holder.txt_title.setText(bean.getMessageType());
        holder.txt_type.setText(bean.getNewSendTime());
        holder.txt_msg.setText(bean.getSimpleContent());
        // A new listener replaces the old one on each bind, so a reused row opens the bean it
        // currently shows, not an earlier one.
        holder.itemView.setOnClickListener((v) -> {
            Intent intent = new Intent(context, MessageInfoActivity.class);
            // The type id and display name travel under the keys "messageTypeId" and "name".
            // Because context is an Activity, no new-task flag is needed.
            intent.putExtra("messageTypeId", bean.getMessageTypeId());
            intent.putExtra("name", bean.getMessageType());
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.txt_title)
        TextView txt_title;
        @BindView(R.id.txt_type)
        TextView txt_type;
        @BindView(R.id.txt_msg)
        TextView txt_msg;
        @BindView(R.id.txt_notnum)
        TextView txt_notnum;

        ViewHolder(@NonNull View itemView, Activity activity) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
