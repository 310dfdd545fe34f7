// Stand-in for the WeWork open SDK's media message base (not served by Maven Central): title and
// description shown with a shared item.
package com.tencent.wework.api.model;

import android.os.Bundle;

public abstract class WWMediaMessage extends BaseMessage {

    public String title;
    public String description;

    @Override
    public void toBundle(Bundle bundle) {
        super.toBundle(bundle);
        bundle.putString("_wwobject_title", title);
        bundle.putString("_wwobject_description", description);
    }

    /**
     * Plain text form of the message, used when it is handed to another app as text.
     */
    public String toText() {
        StringBuilder sb = new StringBuilder();
        if (title != null && !title.isEmpty()) sb.append(title);
        if (description != null && !description.isEmpty()) {
            if (sb.length() > 0) sb.append('\n');
            sb.append(description);
        }
        return sb.toString();
    }
}
