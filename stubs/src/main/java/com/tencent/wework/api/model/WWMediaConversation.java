// Stand-in for the WeWork open SDK's WWMediaConversation (not served by Maven Central): one
// chat entry (who, when, what) of a merged-conversation message.
package com.tencent.wework.api.model;

public class WWMediaConversation extends WWMediaMessage {

    public String name;
    public String avatarPath;
    public long date;
    public WWMediaMessage message;

    @Override
    public boolean checkArgs() {
        return message != null;
    }

    @Override
    public String toText() {
        String who = name == null || name.isEmpty() ? "" : name + ": ";
        return who + (message == null ? "" : message.toText());
    }
}
