// Stand-in for the WeWork open SDK's WWMediaFile (not served by Maven Central): a shared local
// file.
package com.tencent.wework.api.model;

import android.os.Bundle;

import java.io.File;

public class WWMediaFile extends WWMediaMessage {

    public String fileName;
    public String filePath;

    @Override
    public boolean checkArgs() {
        return super.checkArgs() && filePath != null && new File(filePath).exists();
    }

    @Override
    public void toBundle(Bundle bundle) {
        super.toBundle(bundle);
        bundle.putString("_wwfileobject_fileName", fileName);
        bundle.putString("_wwfileobject_filePath", filePath);
    }

    @Override
    public String toText() {
        String text = super.toText();
        String name = fileName != null ? fileName : filePath;
        if (name == null) return text;
        return text.isEmpty() ? name : text + "\n" + name;
    }
}
