// Stand-in for the WeWork open SDK's WWMediaLink (not served by Maven Central): a shared web page.
package com.tencent.wework.api.model;

import android.os.Bundle;

public class WWMediaLink extends WWMediaMessage {

    public String thumbUrl;
    public String webpageUrl;

    @Override
    public void toBundle(Bundle bundle) {
        super.toBundle(bundle);
        bundle.putString("_wwwebpageobject_thumbUrl", thumbUrl);
        bundle.putString("_wwwebpageobject_webpageUrl", webpageUrl);
    }

    @Override
    public String toText() {
        String text = super.toText();
        if (webpageUrl == null || webpageUrl.isEmpty()) return text;
        return text.isEmpty() ? webpageUrl : text + "\n" + webpageUrl;
    }
}
