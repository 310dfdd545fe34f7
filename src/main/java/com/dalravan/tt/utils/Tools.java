/*
 * Gathers shared UI and data helpers. The dialog and toast methods can be called from any thread:
 * off the main looper they re-post themselves through runOnMain. Three static fields hold the
 * single loading dialog, the single maintenance dialog and the last context given to the loading
 * dialog, which showToastStr falls back to. The JSON section turns Gson parse trees into Maps,
 * Lists and plain values, whose nested objects print back as JSON through toJson. The remaining
 * methods are standalone validation, formatting, title bar and list setup helpers.
 */
package com.dalravan.tt.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidkun.PullToRefreshRecyclerView;
import com.androidkun.callback.PullToRefreshListener;
import com.bumptech.glide.Glide;
import com.dalravan.tt.activity.MyApplication;
import com.dalravan.tt.activity.R;
import com.dalravan.tt.widget.WaitDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import org.json.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 公共工具类：加载框、提示、JSON 转换、标题栏、输入校验与格式化。
 */
public class Tools {

    private static final String TAG = "Tools";

    //加载框，同一时间只保留一个
    private static WaitDialog waitDialog;
    //服务维护提示框，避免多个请求同时返回 503 时叠加弹出
    private static AlertDialog errorDialog;
    //最近一次显示加载框的界面，Application 不可用时用它弹出提示
    private static Context lastContext;

    private Tools() {
    }

    /**
     * The runnable is always queued for later, even when called on the main thread. Callers
     * therefore check the looper first and run directly when already on it.
     */
    private static void runOnMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    //region 加载框

    /**
     * 显示加载框。同一界面上已显示时不再重复弹出，换了界面则先关闭旧的。
     */
    public static void showWaitDialog(final Context context) {
        if (context == null) {
            return;
        }
        // Off the main thread the whole call is re-posted, so the activity checks and waitDialog
        // are only touched on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnMain(() -> showWaitDialog(context));
            return;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // A finishing or destroyed activity cannot host a new window. Nothing is shown, and
            // lastContext is not updated.
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        }
        // lastContext is set before the duplicate check, so toasts have a context even when the
        // existing dialog is reused.
        lastContext = context;
        // The dialog's context can be a wrapper around the activity, so unwrap strips it before
        // comparing by identity. If the dialog belongs to the same activity and is still showing,
        // nothing is done.
        if (waitDialog != null && waitDialog.isShowing() && waitDialog.getContext() != null
                && unwrap(waitDialog.getContext()) == context) {
            return;
        }
        // A dialog from another screen is dismissed before the field is overwritten, so at most
        // one loading dialog is open.
        dismissDialogQuietly(waitDialog);
        waitDialog = new WaitDialog(context);
        waitDialog.setText("加载中...");
        waitDialog.show();
    }

    /**
     * 关闭加载框。可在任意线程调用（网络回调常在子线程），非主线程时切回主线程执行；没有加载框时什么也不做。
     */
    public static void dismissWaitDialog() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnMain(Tools::dismissWaitDialog);
            return;
        }
        // The field is cleared after dismissing, so the next showWaitDialog always builds a new
        // dialog.
        dismissDialogQuietly(waitDialog);
        waitDialog = null;
    }

    private static void dismissDialogQuietly(android.app.Dialog dialog) {
        // Null or hidden dialogs are ignored, so callers need not check them first.
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        try {
            dialog.dismiss();
        } catch (IllegalArgumentException e) {
            // 所属界面已销毁，窗口已不在
            Log.w(TAG, "dismiss dialog: " + e.getMessage());
        }
    }

    /**
     * Follows getBaseContext through wrappers until it reaches an Activity or a non-wrapper
     * context. The base == c check stops a wrapper that returns itself from looping forever. For
     * example, a theme wrapper around an Activity yields that Activity.
     */
    private static Context unwrap(Context context) {
        Context c = context;
        while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) {
            Context base = ((android.content.ContextWrapper) c).getBaseContext();
            if (base == null || base == c) {
                break;
            }
            c = base;
        }
        return c;
    }

    //endregion

    //region 提示

    /**
     * 弹出短提示。可在任意线程调用，空内容不提示。
     */
    public static void showToastStr(final String str) {
        // Blank text such as "  " is dropped before any thread hop.
        if (str == null || str.trim().isEmpty()) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnMain(() -> showToastStr(str));
            return;
        }
        // The application context is preferred; lastContext is used only when
        // MyApplication.getContext returns null.
        Context context = MyApplication.getContext();
        if (context == null) {
            context = lastContext;
        }
        if (context == null) {
            Log.w(TAG, "toast without context: " + str);
            return;
        }
        Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
    }

    /**
     * 只有一个按钮的提示框，点击按钮关闭。
     *
     * @param buttonText 按钮文字，如“确定”
     * @param message    提示内容
     */
    public static void showDialogInfo(final Activity activity, final String buttonText, final String message) {
        if (activity == null) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnMain(() -> showDialogInfo(activity, buttonText, message));
            return;
        }
        // This check comes after the thread hop, because the activity can finish while the posted
        // runnable waits.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(buttonText, (dialog, which) -> dialog.dismiss())
                .create()
                .show();
    }

    /**
     * 服务端返回 503（服务维护/暂不可用）时的统一提示。同一时间只弹一个。
     */
    public static void showErrorInfo(final Activity activity) {
        if (activity == null) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnMain(() -> showErrorInfo(activity));
            return;
        }
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // A maintenance dialog already showing blocks new ones while its owner activity is alive.
        // If unwrap does not reach an Activity, the dialog also counts as live.
        if (errorDialog != null && errorDialog.isShowing()) {
            Context owner = unwrap(errorDialog.getContext());
            if (!(owner instanceof Activity)
                    || (!((Activity) owner).isFinishing() && !((Activity) owner).isDestroyed())) {
                return;
            }
            // 所属界面已关闭或销毁，旧提示框不再有效
            dismissDialogQuietly(errorDialog);
        }
        errorDialog = new AlertDialog.Builder(activity)
                .setTitle("服务暂不可用")
                .setMessage("服务器正在维护中，请稍后再试")
                .setCancelable(false)
                .setPositiveButton("确定", (dialog, which) -> dialog.dismiss())
                .create();
        // The dismiss listener runs after a later dialog may already be stored. It clears the
        // field only if the field still points to this dialog, so dismissing the old one cannot
        // erase the new one.
        errorDialog.setOnDismissListener(dialog -> {
            if (errorDialog == dialog) {
                errorDialog = null;
            }
        });
        errorDialog.show();
    }

    /**
     * 列表为空时提示“暂无数据”。
     *
     * @return 列表有数据时为 true
     */
    public static boolean isListDataNot(Activity activity, List<?> list) {
        if (list == null || list.isEmpty()) {
            showToastStr("暂无数据");
            return false;
        }
        return true;
    }

    /**
     * 判断接口返回是否成功（code 为 "200" 或 "0"），失败时提示返回的 msg。
     */
    public static boolean getJsonData(JSONObject jsonObject) {
        if (jsonObject == null) {
            return false;
        }
        // optString returns "" for a missing code, which fails both checks, so the response counts
        // as a failure. A numeric code 200 passes because optString turns it into "200". A blank
        // msg shows no toast, since showToastStr skips blank text.
        String code = jsonObject.optString("code");
        if ("200".equals(code) || "0".equals(code)) {
            return true;
        }
        showToastStr(jsonObject.optString("msg"));
        return false;
    }

    //endregion

    //region 标题栏

    /**
     * 设置公共标题栏（rl_titlebar）。
     *
     * @param activity       当前界面
     * @param statusBarColor 状态栏颜色
     * @param titleBgColor   标题区背景色
     * @param title          标题
     * @param titleColor     标题颜色
     * @param showBack       "是" 显示返回键，点击关闭当前界面
     * @param backIcon       返回键样式
     * @param showRightText  "是" 显示右侧文字
     * @param rightText      右侧文字
     * @param rightTextColor 右侧文字颜色，0 为不设置
     */
    public static void titleText(final Activity activity, int statusBarColor, int titleBgColor, String title, int titleColor,
                                 String showBack, int backIcon, String showRightText, String rightText, int rightTextColor) {
        // Dark status bar icons are always requested, with statusBarColor read as a color resource
        // id.
        StatusBarUtils.setStatusBarMode(activity, true, statusBarColor);
        View rl_titlebar = activity.findViewById(R.id.rl_titlebar);
        ImageView iv_titlebar_back = activity.findViewById(R.id.iv_titlebar_back);
        TextView tv_titlebar_back = activity.findViewById(R.id.tv_titlebar_back);
        TextView tv_titlebar_title = activity.findViewById(R.id.tv_titlebar_title);
        TextView tv_titlebar_text_right = activity.findViewById(R.id.tv_titlebar_text_right);

        if (rl_titlebar != null) {
            // titleBgColor and titleColor are color resource ids, resolved through
            // getResources().getColor.
            rl_titlebar.setBackgroundColor(activity.getResources().getColor(titleBgColor));
        }
        if (tv_titlebar_title != null) {
            tv_titlebar_title.setText(title);
            tv_titlebar_title.setTextColor(activity.getResources().getColor(titleColor));
        }
        // Only the exact string "是" shows the back controls; any other value, null included, hides
        // both.
        boolean back = "是".equals(showBack);
        if (iv_titlebar_back != null) {
            iv_titlebar_back.setVisibility(back ? View.VISIBLE : View.GONE);
            if (back) {
                iv_titlebar_back.setImageResource(backIcon);
                iv_titlebar_back.setOnClickListener(v -> activity.finish());
            }
        }
        if (tv_titlebar_back != null) {
            tv_titlebar_back.setVisibility(back ? View.VISIBLE : View.GONE);
            if (back) {
                tv_titlebar_back.setOnClickListener(v -> activity.finish());
            }
        }
        if (tv_titlebar_text_right != null) {
            if ("是".equals(showRightText)) {
                tv_titlebar_text_right.setVisibility(View.VISIBLE);
                tv_titlebar_text_right.setText(rightText);
                // An id of 0 keeps the text color from the layout.
                if (rightTextColor != 0) {
                    tv_titlebar_text_right.setTextColor(activity.getResources().getColor(rightTextColor));
                }
            } else {
                tv_titlebar_text_right.setVisibility(View.GONE);
            }
        }
    }

    //endregion

    //region 列表

    /**
     * 普通 RecyclerView 加载，参数 one 为 1 时水平，为 2 时垂直。
     */
    public static void recLoad(Context context, RecyclerView recyclerView, int one) {
        FixedInitRecler.recLoad(context, recyclerView, one);
    }

    /**
     * 下拉刷新、上拉加载的列表，刷新和加载回调交给 listener。
     */
    public static void recLoad(Context context, PullToRefreshRecyclerView recyclerView, PullToRefreshListener listener) {
        recyclerViewLoad(context, recyclerView, listener);
    }

    /**
     * 下拉刷新、上拉加载的列表：垂直布局，开启刷新与加载更多。
     */
    public static void recyclerViewLoad(Context context, PullToRefreshRecyclerView recyclerView, PullToRefreshListener listener) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setPullToRefreshListener(listener);
    }

    //endregion

    //region JSON

    /**
     * JSON 数组文本转 List。对象元素为 Map，数值保留原文（整数为 Integer/Long，小数为 BigDecimal），
     * JSON null 为 {@link JSONObject#NULL}（toString 为 "null"），嵌套的对象/数组 toString 为 JSON 文本，
     * 可再交给 getList/getMap。空文本、"null"、非数组或无法解析时返回 null。
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> getList(String json) {
        // parse gives null for null, blank, "null" or malformed text, and every one of those
        // returns null here, as does a non-array result.
        JsonElement element = parse(json);
        if (element == null || !element.isJsonArray()) {
            return null;
        }
        return (List<T>) convert(element);
    }

    /**
     * JSON 对象文本转 Map，规则同 {@link #getList(String)}。空文本、"null"、非对象或无法解析时返回 null。
     */
    @SuppressWarnings("unchecked")
    public static <K, V> Map<K, V> getMap(String json) {
        JsonElement element = parse(json);
        if (element == null || !element.isJsonObject()) {
            return null;
        }
        return (Map<K, V>) convert(element);
    }

    /**
     * JSON 数组文本转字符串列表（如电话号码数组），每个元素取其文本；无内容时返回空列表。
     */
    public static List<String> getListStr(String json) {
        List<String> result = new ArrayList<>();
        JsonElement element = parse(json);
        if (element == null || !element.isJsonArray()) {
            return result;
        }
        for (JsonElement item : element.getAsJsonArray()) {
            // Each element goes through convert and String.valueOf. A JSON number 1.0 becomes
            // "1.0", JSON null becomes "null", and a nested object becomes its JSON text.
            result.add(String.valueOf(convert(item)));
        }
        return result;
    }

    /**
     * 请求参数转 JSONObject（Volley JsonObjectRequest 的请求体）。
     */
    public static JSONObject getReqJson(Map<String, ?> params) {
        JSONObject jsonObject = new JSONObject();
        if (params == null) {
            return jsonObject;
        }
        try {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                // Null values are put as JSONObject.NULL, so the key stays in the body with a JSON
                // null instead of being dropped.
                jsonObject.put(entry.getKey(), entry.getValue() == null ? JSONObject.NULL : entry.getValue());
            }
        } catch (org.json.JSONException e) {
            Log.e(TAG, "getReqJson: " + e.getMessage());
        }
        return jsonObject;
    }

    private static JsonElement parse(String json) {
        if (json == null) {
            return null;
        }
        String text = json.trim();
        if (text.isEmpty() || "null".equals(text)) {
            return null;
        }
        try {
            // Gson signals malformed text with a RuntimeException, which is logged and handled
            // like empty input.
            return JsonParser.parseString(text);
        } catch (RuntimeException e) {
            Log.e(TAG, "JSON 解析失败: " + e.getMessage());
            return null;
        }
    }

    private static Object convert(JsonElement element) {
        // JSON null becomes JSONObject.NULL rather than Java null, so map values and list elements
        // are never null and print as "null".
        if (element == null || element.isJsonNull()) {
            return JSONObject.NULL;
        }
        if (element.isJsonObject()) {
            // LinkedHashMap keeps the key order from the source text.
            JsonMap map = new JsonMap();
            for (Map.Entry<String, JsonElement> entry : ((JsonObject) element).entrySet()) {
                map.put(entry.getKey(), convert(entry.getValue()));
            }
            return map;
        }
        if (element.isJsonArray()) {
            JsonList list = new JsonList();
            for (JsonElement item : (JsonArray) element) {
                list.add(convert(item));
            }
            return list;
        }
        JsonPrimitive primitive = (JsonPrimitive) element;
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isNumber()) {
            // Numbers are read from their written text. "42" gives Integer 42, "3000000000" is
            // beyond int and gives Long, and "1.50" gives BigDecimal 1.50 with its trailing zero
            // kept. An integer too long for long makes parseLong throw, so its raw text is
            // returned.
            String text = primitive.getAsString();
            try {
                if (text.matches("-?\\d+")) {
                    long value = Long.parseLong(text);
                    if (value >= Integer.MIN_VALUE && value <= Integer.MAX_VALUE) {
                        return (int) value;
                    }
                    return value;
                }
                return new BigDecimal(text);
            } catch (NumberFormatException e) {
                return text;
            }
        }
        // The primitives left at this point are JSON strings.
        return primitive.getAsString();
    }

    /**
     * 转回 JSON 文本（供嵌套值 toString 及本地存储使用）。
     */
    static String toJson(Object value) {
        StringBuilder sb = new StringBuilder();
        appendJson(sb, value);
        return sb.toString();
    }

    private static void appendJson(StringBuilder sb, Object value) {
        // Java null and JSONObject.NULL both print as null, matching what convert produces.
        if (value == null || value == JSONObject.NULL) {
            sb.append("null");
        } else if (value instanceof Map) {
            sb.append('{');
            Iterator<? extends Map.Entry<?, ?>> it = ((Map<?, ?>) value).entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<?, ?> entry = it.next();
                // Keys are always quoted through String.valueOf, so a non-string key still
                // produces a quoted JSON key.
                sb.append(JSONObject.quote(String.valueOf(entry.getKey()))).append(':');
                appendJson(sb, entry.getValue());
                if (it.hasNext()) {
                    sb.append(',');
                }
            }
            sb.append('}');
        } else if (value instanceof Iterable) {
            sb.append('[');
            Iterator<?> it = ((Iterable<?>) value).iterator();
            while (it.hasNext()) {
                appendJson(sb, it.next());
                if (it.hasNext()) {
                    sb.append(',');
                }
            }
            sb.append(']');
        } else if (value instanceof Number || value instanceof Boolean) {
            sb.append(value);
        } else {
            // All other values, strings included, are quoted and escaped by JSONObject.quote.
            sb.append(JSONObject.quote(String.valueOf(value)));
        }
    }

    /**
     * JSON 对象，toString 为 JSON 文本。
     */
    private static class JsonMap extends LinkedHashMap<Object, Object> {
        /**
         * With this override, String.valueOf or string concatenation gives JSON such as {"a":1}
         * instead of the map default {a=1}.
         */
        @Override
        public String toString() {
            return toJson(this);
        }
    }

    /**
     * JSON 数组，toString 为 JSON 文本。
     */
    private static class JsonList extends ArrayList<Object> {
        @Override
        public String toString() {
            return toJson(this);
        }
    }

    //endregion

    //region 校验与格式化

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.trim().isEmpty();
    }

    /**
     * 接口字段为空（null、"null" 或空白）时返回 ""，否则原样返回。
     */
    public static String isEmpty(String str) {
        // The "null" check is made after trimming, so " null " also gives "". Any other non-blank
        // value is returned untrimmed.
        if (str == null || "null".equals(str.trim()) || str.trim().isEmpty()) {
            return "";
        }
        return str;
    }

    /**
     * 保留 scale 位小数（四舍五入），如 getKeepDecimal(1, "87.456") 为 "87.5"。
     * 空值按 0 处理，非数字原样返回。
     */
    public static String getKeepDecimal(int scale, String value) {
        if (value == null || value.trim().isEmpty() || "null".equals(value.trim())) {
            // Empty input gives zero at the requested scale; for example, scale 2 gives "0.00".
            return BigDecimal.ZERO.setScale(scale, RoundingMode.HALF_UP).toPlainString();
        }
        try {
            // toPlainString avoids exponent notation; for example, "1E+3" with scale 0 gives
            // "1000".
            return new BigDecimal(value.trim()).setScale(scale, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return value;
        }
    }

    /**
     * 密码校验：8-14 位，只含字母和数字，且字母、数字都要有。
     */
    public static boolean isLetterDigit(String str) {
        // The lookaheads require at least one ASCII letter and one digit. The character class
        // allows only ASCII letters and digits, 8 to 14 of them, so "abc12345" passes and
        // "abcdefgh" fails.
        return str != null && str.matches("^(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d]{8,14}$");
    }

    /**
     * 输入内容类型：1 全是数字，2 全是字母，3 全是汉字，0 混合或其他。
     */
    public static int inputCharactersType(String str) {
        if (str == null || str.isEmpty()) {
            return 0;
        }
        // The checks run in order and each must match the whole string, so "abc1" falls through to
        // 0.
        if (str.matches("\\d+")) {
            return 1;
        }
        if (str.matches("[A-Za-z]+")) {
            return 2;
        }
        if (str.matches("[\\u4e00-\\u9fa5]+")) {
            return 3;
        }
        return 0;
    }

    /**
     * 手机号脱敏显示：11 位手机号中间 4 位显示为 *，如 138****5678；空值为 ""，其他号码原样返回。
     */
    public static String getPhoneStr(String phone) {
        // Only null and "null" give "". A blank string is trimmed and returned as "".
        if (phone == null || "null".equals(phone.trim())) {
            return "";
        }
        String p = phone.trim();
        // Eleven-digit numbers starting with 1 keep their first 3 and last 4 digits; for example,
        // "13812345678" gives "138****5678".
        if (p.matches("1\\d{10}")) {
            return p.substring(0, 3) + "****" + p.substring(7);
        }
        return p;
    }

    /**
     * 去掉 str 中匹配 regex 的部分，如 regularStr(name, "null") 把 "null" 变为 ""。
     */
    public static String regularStr(String str, String regex) {
        if (str == null) {
            return "";
        }
        // regex is a regular expression, so characters such as "." or "+" in it act as
        // metacharacters.
        return str.replaceAll(regex, "");
    }

    /**
     * 避免快速点击，见 {@link FunctionUtils#isFastDoubleClick()}。
     */
    public static boolean isFastDoubleClick() {
        return FunctionUtils.isFastDoubleClick();
    }

    //endregion

    //region 其他

    public static void loadImg(Context context, String path, ImageView imageView) {
        // Nothing is loaded when path or imageView is null. Glide.with ties the request to the
        // given context's lifecycle.
        if (path == null || imageView == null) {
            return;
        }
        Glide.with(context).load(path).into(imageView);
    }

    public static boolean isWxAppInstalled(Context context) {
        try {
            // getPackageInfo throws NameNotFoundException when no package with this name is
            // installed, which gives the false result.
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // When no view has focus, the decor view's window token is used, so the keyboard is still
        // hidden for the window.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    //endregion
}
