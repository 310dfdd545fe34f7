/*
 * Connects the five views of one message-summary row to the fields of
 * MessageListAdapter.ViewHolder, and later releases them. Construction fills the fields, and
 * unbind may be called once to null them.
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

public class MessageListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MessageListAdapter.ViewHolder target;

  @UiThread
  public MessageListAdapter$ViewHolder_ViewBinding(MessageListAdapter.ViewHolder target,
      View source) {
    // The holder is kept so that unbind can clear the same fields it filled.
    this.target = target;

    // Each view is looked up by id under source and cast. A missing view or a wrong type fails at
    // once, and the message names the field.
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.txt_type = Utils.findRequiredViewAsType(source, R.id.txt_type, "field 'txt_type'", TextView.class);
    target.txt_msg = Utils.findRequiredViewAsType(source, R.id.txt_msg, "field 'txt_msg'", TextView.class);
    target.txt_notnum = Utils.findRequiredViewAsType(source, R.id.txt_notnum, "field 'txt_notnum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageListAdapter.ViewHolder target = this.target;
    // target is nulled before the fields, so a repeated unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.txt_title = null;
    target.txt_type = null;
    target.txt_msg = null;
    target.txt_notnum = null;
  }
}
