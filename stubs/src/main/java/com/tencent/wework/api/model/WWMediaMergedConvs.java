// Stand-in for the WeWork open SDK's WWMediaMergedConvs (not served by Maven Central): several
// conversation entries sent together as one message.
package com.tencent.wework.api.model;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class WWMediaMergedConvs extends WWMediaMessage {

    public List<WWMediaConversation> messages = new ArrayList<>();

    public boolean addItem(WWMediaConversation conversation) {
        if (conversation == null || !conversation.checkArgs()) {
            return false;
        }
        messages.add(conversation);
        return true;
    }

    @Override
    public boolean checkArgs() {
        return super.checkArgs() && !messages.isEmpty();
    }

    @Override
    public void toBundle(Bundle bundle) {
        super.toBundle(bundle);
        bundle.putInt("_wwmergedconvobject_count", messages.size());
    }

    @Override
    public String toText() {
        StringBuilder sb = new StringBuilder(super.toText());
        for (WWMediaConversation c : messages) {
            if (sb.length() > 0) sb.append('\n');
            sb.append(c.toText());
        }
        return sb.toString();
    }
}
