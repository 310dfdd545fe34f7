// Stand-in for the WeWork open SDK's WWAPIFactory (not served by Maven Central). The IWWAPI it
// makes looks for the real WeWork app on the device and, when it is there, hands the message to
// it as a share Intent; otherwise every send fails.
package com.tencent.wework.api;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.wework.api.model.BaseMessage;
import com.tencent.wework.api.model.WWBaseRespMessage;
import com.tencent.wework.api.model.WWMediaMessage;

public class WWAPIFactory {

    /**
     * WeWork app's package name.
     */
    public static final String WEWORK_PACKAGE = "com.tencent.wework";

    private WWAPIFactory() {
    }

    public static IWWAPI createWWAPI(Context context) {
        return new WWAPIImpl(context.getApplicationContext());
    }

    private static final class WWAPIImpl implements IWWAPI {

        private final Context mContext;
        private String mSchema;

        WWAPIImpl(Context context) {
            this.mContext = context;
        }

        @Override
        public boolean registerApp(String schema) {
            if (schema == null || schema.isEmpty()) {
                return false;
            }
            mSchema = schema;
            return true;
        }

        @Override
        public boolean isWWAppInstalled() {
            try {
                mContext.getPackageManager().getPackageInfo(WEWORK_PACKAGE, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        @Override
        public boolean sendMessage(BaseMessage message) {
            return sendMessage(message, null);
        }

        @Override
        public boolean sendMessage(BaseMessage message, IWWAPIEventHandler handler) {
            boolean sent = false;
            String error = null;
            if (message == null || !message.checkArgs()) {
                error = "invalid message";
            } else if (!isWWAppInstalled()) {
                error = "WeWork app not installed";
            } else {
                Bundle bundle = new Bundle();
                message.toBundle(bundle);
                bundle.putString("_wwapi_schema", mSchema);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setPackage(WEWORK_PACKAGE);
                intent.setType("text/plain");
                if (message instanceof WWMediaMessage) {
                    intent.putExtra(Intent.EXTRA_TEXT, ((WWMediaMessage) message).toText());
                }
                intent.putExtras(bundle);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    mContext.startActivity(intent);
                    sent = true;
                } catch (ActivityNotFoundException e) {
                    error = e.getMessage();
                }
            }
            if (handler != null) {
                WWBaseRespMessage resp = new WWBaseRespMessage();
                resp.errCode = sent ? WWBaseRespMessage.ERR_OK : WWBaseRespMessage.ERR_FAIL;
                resp.errStr = error;
                handler.handleResp(resp);
            }
            return sent;
        }
    }
}
