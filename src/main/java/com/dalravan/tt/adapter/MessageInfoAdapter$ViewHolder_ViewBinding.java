/*
 * Connects the four views of one message-detail row to the fields of
 * MessageInfoAdapter.ViewHolder, and later releases them. The constructor fills the fields from
 * the row view. unbind clears them, and it may run only once per binding.
 */
package com.dalravan.tt.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalravan.tt.activity.R;

public class MessageInfoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MessageInfoAdapter.ViewHolder target;

  @UiThread
  public MessageInfoAdapter$ViewHolder_ViewBinding(MessageInfoAdapter.ViewHolder target, View source) {
    // The target is kept so that unbind can null the same holder's fields later.
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the given class; the quoted
    // field name only labels the error raised when the view is missing or of another type.
    target.tv_item_list_message_info_create_date = Utils.findRequiredViewAsType(source, R.id.tv_item_list_message_info_create_date, "field 'tv_item_list_message_info_create_date'", TextView.class);
    target.tv_item_list_message_info_title = Utils.findRequiredViewAsType(source, R.id.tv_item_list_message_info_title, "field 'tv_item_list_message_info_title'", TextView.class);
    target.tv_item_list_message_info_text = Utils.findRequiredViewAsType(source, R.id.tv_item_list_message_info_text, "field 'tv_item_list_message_info_text'", TextView.class);
    target.iv_item_list_message_info_img = Utils.findRequiredViewAsType(source, R.id.iv_item_list_message_info_img, "field 'iv_item_list_message_info_img'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageInfoAdapter.ViewHolder target = this.target;
    // Clearing target before the fields makes a second call fail here, instead of silently running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_item_list_message_info_create_date = null;
    target.tv_item_list_message_info_title = null;
    target.tv_item_list_message_info_text = null;
    target.iv_item_list_message_info_img = null;
  }
}
