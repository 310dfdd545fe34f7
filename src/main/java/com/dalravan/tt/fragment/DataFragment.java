/*
 * Builds a screen of module groups plus a user-editable "常用" (common) group, and keeps that group
 * in step with the server and local preferences. Loading is a fixed chain: initUI calls
 * getUserLevel, whose success calls getMenuTopFind to refill listMenuId, whose success calls
 * getDataInformation to rebuild listDataParentBean and a new DataParentAdapter. Each request runs
 * through OkHttp asynchronously and moves its result onto the UI thread through
 * MainActivity.instance. Tapping a module opens DataWebActivity, and its select control adds it to
 * or removes it from the common group with a flight or explosion animation. Leaving edit mode
 * posts listMenuId to the server, which then repeats the find-and-rebuild part of the chain.
 */
package com.dalravan.tt.fragment;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.activity.DataWebActivity;
import com.dalravan.tt.activity.MainActivity;
import com.dalravan.tt.activity.R;
import com.dalravan.tt.adapter.DataParentAdapter;
import com.dalravan.tt.javabean.DataParentBean;
import com.dalravan.tt.utils.PrivateShardedPreference;
import com.dalravan.tt.utils.Tools;
import com.dalravan.tt.widget.DividerItemDecoration;
import com.dalravan.tt.widget.ExplosionField;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//数据参谋
public class DataFragment extends Fragment implements View.OnClickListener {
    /**
     * Hosting activity, taken from getActivity when the layout is first built; the item click
     * listener starts DataWebActivity through it.
     */
    private Context context;
    // 缓存view
    private View view = null;

    private Intent intent;

    /**
     * Root container of the screen; addTop places its temporary flying icon here and converts
     * window coordinates to be relative to it.
     */
    private RelativeLayout rl_activity_data_fragment_layout;
    private RecyclerView rlv_activity_data_fragment_list;

    private LinearLayoutManager mLinearLayoutManager;

    /**
     * Groups shown by the adapter, rebuilt by getDataInformation: an optional "常用" group first,
     * then one group per second-level menu node. The select listener inserts or removes the "常用"
     * group in place.
     */
    private List<DataParentBean> listDataParentBean = new ArrayList<>();

    /**
     * Replaced with a new instance each time getDataInformation succeeds and null until then,
     * which is why onClick checks it before redrawing.
     */
    private DataParentAdapter dataParentAdapter;

    /**
     * Placeholder image shown instead of the list whenever the menu tree is empty or the request
     * reports an error.
     */
    private ImageView iv_occupation_bitmap;
    /**
     * Common-group entries, each a map with the keys menuId, path and name. getMenuTopFind fills
     * it from the server, the select listener edits it, it is stored under the preference key
     * "menuIdList" after changes, and updateMenuTopSave sends it back. The select listener refuses
     * additions once it holds exactly 10 entries.
     */
    private List<Map<String, Object>> listMenuId = new ArrayList<>();
    private List<String> listParentMenuId = new ArrayList<>();
    private TextView tv_activity_data_fragment_edit;//编辑

    /**
     * Edit-mode flag, 0 for browsing and 1 for editing, persisted under the preference key
     * "isEdit" so initUI can restore the button label.
     */
    private int isEdit = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached in a field, so later calls reuse it and skip initUI; the
        // load chain therefore starts only when the fragment first builds its view.
        if (view == null) {
            // 初始化布局
            view = inflater.inflate(R.layout.activity_data_fragment, container, false);
            context = getActivity();
            initUI();
        }
        return view;
    }

    /**
     * Wires the list and the edit button, restores the edit-mode label, then starts the load chain
     * with getUserLevel; view must already be inflated.
     */
    public void initUI() {
        rl_activity_data_fragment_layout = (RelativeLayout) view.findViewById(R.id.rl_activity_data_fragment_layout);
        rlv_activity_data_fragment_list = (RecyclerView) view.findViewById(R.id.rlv_activity_data_fragment_list);
        // The layout manager and divider use MainActivity.instance as their context, so that
        // static activity reference must be set before this fragment builds its view.
        mLinearLayoutManager = new LinearLayoutManager(MainActivity.instance);
        rlv_activity_data_fragment_list.setNestedScrollingEnabled(false);
        rlv_activity_data_fragment_list.setLayoutManager(mLinearLayoutManager );
        DividerItemDecoration decor = new DividerItemDecoration(MainActivity.instance, DividerItemDecoration.VERTICAL);
        decor.setDivider(R.color.white_ffffff);
        rlv_activity_data_fragment_list.addItemDecoration(decor);
        rlv_activity_data_fragment_list.setItemAnimator(new DefaultItemAnimator());

        if (rlv_activity_data_fragment_list.getItemDecorationCount() > 0) {
            rlv_activity_data_fragment_list.removeItemDecorationAt(0);
        }
        iv_occupation_bitmap = (ImageView) view.findViewById(R.id.iv_occupation_bitmap) ;
        tv_activity_data_fragment_edit = (TextView) view.findViewById(R.id.tv_activity_data_fragment_edit) ;
        tv_activity_data_fragment_edit.setOnClickListener(this);

        // Any stored value other than 0 or 1 leaves the button text unchanged.
        isEdit = PrivateShardedPreference.getInstance(MainActivity.instance).getInteger("isEdit",0);
        if(isEdit == 1){
            tv_activity_data_fragment_edit.setText("完成");
        }else if(isEdit == 0){
            tv_activity_data_fragment_edit.setText("编辑");
        }
        // Starts the request chain; the wait dialog opened there is dismissed by
        // getDataInformation or by the error branch of whichever step stops.
        getUserLevel();
    }

    @Override
    public void onClick(View v) {
        // Only the edit button is registered with this listener.
        switch (v.getId()){
            case R.id.tv_activity_data_fragment_edit:
                // Entering edit mode only changes the label and the stored flag and redraws the
                // rows; nothing is sent to the server until edit mode is left.
                if(isEdit == 0){
                    tv_activity_data_fragment_edit.setText("完成");
                    isEdit = 1;
                    PrivateShardedPreference.getInstance(MainActivity.instance).putInteger("isEdit",isEdit);
                    if(dataParentAdapter != null){
                        dataParentAdapter.notifyDataSetChanged();
                    }
                }else if(isEdit == 1){
                    // Leaving edit mode saves the current common group; a successful save then
                    // reloads both the common group and the menu tree.
                    tv_activity_data_fragment_edit.setText("编辑");
                    isEdit = 0;
                    PrivateShardedPreference.getInstance(MainActivity.instance).putInteger("isEdit",isEdit);
                    //保存
                    updateMenuTopSave(listMenuId);
                }
                break;
        }
    }

    //获取数据参谋的信息
    public void getDataInformation() {
        // Last step of the load chain: fetches the menu tree and rebuilds every group and the
        // adapter. It must run after listMenuId is up to date, because the common group is built
        // from that list here.
        Tools.showWaitDialog(MainActivity.instance);
        // The thread only builds and enqueues the call; enqueue runs the request on OkHttp's own
        // threads, so the callbacks run off the UI thread and every view change is posted with
        // runOnUiThread.
        Thread thread = new Thread(() -> {
            String url = "https://backend.example/teacher/menu/getMenuTree";
            System.out.println(url);
            //创建okHttpClient对象
            OkHttpClient mOkHttpClient = new OkHttpClient();
            //创建一个Request
            final Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(MainActivity.instance).getString("userId", ""))
                    .url(url)
                    .get()
                    .build();
            //new call
            Call call = mOkHttpClient.newCall(request);
            //请求加入调度
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // string() reads and consumes the whole body, so it is read once into datastr
                    // and all JSON parsing works on that string.
                    final String datastr = response.body().string();
                    Log.d("调用接口", datastr);
                    if (response.body() != null) {
                        // Closing after the read releases the connection; the body cannot be read
                        // again afterwards.
                        response.body().close();
                        MainActivity.instance.runOnUiThread(() -> {
                            try {
                                // Only code "200" rebuilds the list; any other code clears it,
                                // shows the placeholder and reports msg.
                                if ("200".equals(new JSONObject(datastr).getString("code"))) {
                                    String str = new JSONObject(datastr).getString("data");
                                    // Empty data, like an empty parsed list, ends with the groups
                                    // cleared and the placeholder shown.
                                    if (str != null && !"".equals(str)) {
                                        listDataParentBean.clear();
                                        List<Map<String, Object>> mapList = Tools.getList(str);
                                        if (mapList != null && mapList.size() > 0) {
                                                rlv_activity_data_fragment_list.setVisibility(View.VISIBLE);
                                                iv_occupation_bitmap.setVisibility(View.GONE);
                                                // The common group is added first so it appears at
                                                // the top, and is skipped when the user has no
                                                // common entries.
                                                if(listMenuId != null && listMenuId.size()>0){
                                                    DataParentBean dataParentBean = new DataParentBean("常用", listMenuId);
                                                    listDataParentBean.add(dataParentBean);
                                                }
                                                // Top-level nodes are not shown themselves: each of
                                                // their children becomes a group titled by its name,
                                                // holding that child's own child list as modules.
                                                // For example, data
                                                // [{child:[{name:"A",child:[m1,m2]},{name:"B",child:[m3]}]}]
                                                // yields the groups A(m1,m2) and B(m3), after "常用"
                                                // if present.
                                                for (int i = 0; i < mapList.size(); i++) {
                                                    List<Map<String, Object>> childList = Tools.getList(mapList.get(i).get("child").toString());
                                                    for(int j = 0;j < childList.size();j++){
                                                        List<Map<String, Object>> moduleList = Tools.getList(childList.get(j).get("child").toString());
                                                        DataParentBean dataParentBean = new DataParentBean(childList.get(j).get("name").toString().trim(), moduleList);
                                                        listDataParentBean.add(dataParentBean);
                                                    }
                                                }
                                                // A new adapter is built on each load rather than
                                                // updating the old one, so both listeners below are
                                                // attached again every time.
                                                dataParentAdapter = new DataParentAdapter(MainActivity.instance, listDataParentBean);
                                                // Stable ids must be switched on before setAdapter
                                                // registers the list as an observer; RecyclerView
                                                // rejects the change once observers exist.
                                                dataParentAdapter.setHasStableIds(true);
                                                dataParentAdapter.notifyDataSetChanged();
                                                rlv_activity_data_fragment_list.setAdapter(dataParentAdapter);

                                                // Tapping a module opens DataWebActivity with its
                                                // name as uiTitle and its menuId; parentPosition
                                                // indexes listDataParentBean and childPosition that
                                                // group's module list.
                                                dataParentAdapter.setOnItemClickListener((view, parentPosition, childPosition) -> {
                                                    Intent intent = new Intent(MainActivity.instance, DataWebActivity.class);
                                                    intent.putExtra("uiTitle", listDataParentBean.get(parentPosition).getModuleList().get(childPosition).get("name").toString().trim());
                                                    intent.putExtra("menuId", listDataParentBean.get(parentPosition).getModuleList().get(childPosition).get("menuId").toString().trim());
                                                    Log.e("menuId",listDataParentBean.get(parentPosition).getModuleList().get(childPosition).get("menuId").toString().trim());
                                                    context.startActivity(intent);
                                                });

                                                // Select control: in the "常用" group it removes the
                                                // tapped entry, elsewhere it adds the module to the
                                                // common group. Except when the 10-entry limit is
                                                // hit, the list is then stored under "menuIdList"
                                                // and the adapter redrawn; the server only sees the
                                                // change when edit mode is left.
                                                dataParentAdapter.setOnSelectClickListener((view, parentView, childView, parentPosition, childPosition) -> {
                                                    // The row layout from view is the flight's end point
                                                    // in addTop, while the module icon from parentView
                                                    // is its start point or the image that explodes.
                                                    RelativeLayout rl_item_list_data_parent_list_layout =(RelativeLayout) view.findViewById(R.id.rl_item_list_data_parent_list_layout) ;
                                                    ImageView iv_item_list_data_child_image = (ImageView) parentView.findViewById(R.id.iv_item_list_data_child_image);
                                                    String menuId = listDataParentBean.get(parentPosition).getModuleList().get(childPosition).get("menuId").toString().trim();
                                                    String path = listDataParentBean.get(parentPosition).getModuleList().get(childPosition).get("path").toString().trim();
                                                    String menuName = listDataParentBean.get(parentPosition).getModuleList().get(childPosition).get("name").toString().trim();

                                                    // The common group is recognised by its title rather
                                                    // than by its position.
                                                    if("常用".equals(listDataParentBean.get(parentPosition).getModuleName())){
                                                        // With more than one entry only the matching entry
                                                        // is removed and the group stays; with the last one
                                                        // the whole group is dropped from listDataParentBean
                                                        // and the list emptied, so the next addition
                                                        // rebuilds the group at index 0.
                                                        if(listMenuId.size() != 1){
                                                            // Removes the first entry with the same menuId and
                                                            // stops, since the indexes shift after a removal.
                                                            for(int i = 0;i<listMenuId.size();i++){
                                                                if(listMenuId.get(i).get("menuId").toString().trim().equals(menuId)){
                                                                    listMenuId.remove(i);
                                                                    break;
                                                                }
                                                            }
                                                        }else{
                                                            listDataParentBean.remove(parentPosition);
                                                            listMenuId.clear();
                                                        }

                                                        // The explosion effect runs on the icon of the
                                                        // tapped entry.
                                                        ExplosionField explosionField = new ExplosionField(MainActivity.instance);
                                                        explosionField.explode(iv_item_list_data_child_image,null);
                                                        PrivateShardedPreference.getInstance(MainActivity.instance).putSharedPreferenceList(MainActivity.instance , "menuIdList", listMenuId);
                                                        dataParentAdapter.notifyDataSetChanged();
                                                    }else{
                                                        // The limit is checked for exactly 10; additions
                                                        // come one at a time, so a list built here stops
                                                        // growing at 10.
                                                        if(listMenuId.size() == 10){
                                                            Tools.showToastStr("常用项最多添加10项！");
                                                        }else{
                                                            // An empty list means the common group is absent, so
                                                            // the entry is added and a new "常用" group is
                                                            // inserted at index 0, ahead of the server groups.
                                                            if(listMenuId.size() == 0){
                                                                addTop(iv_item_list_data_child_image,rl_item_list_data_parent_list_layout);
                                                                Map<String, Object> map = new HashMap<>();
                                                                map.put("menuId", menuId);
                                                                map.put("path", path);
                                                                map.put("name", menuName);

                                                                listMenuId.add(map);
                                                                DataParentBean dataParentBean = new DataParentBean("常用", listMenuId);
                                                                listDataParentBean.add(0,dataParentBean);
                                                            }else if(listMenuId.size() > 0){
                                                                // Adds the module only if no entry has its menuId.
                                                                // The append happens once the last index is reached
                                                                // without a match; the list then grows, and the next
                                                                // pass finds the new entry and breaks. Example with
                                                                // A, B, C and module D: i=0 and i=1 do not match, at
                                                                // i=2 2+1==3 so D is appended, the size becomes 4,
                                                                // and at i=3 D matches and the loop exits. Tapping B
                                                                // instead breaks at i=1 and adds nothing.
                                                                for(int i = 0;i<listMenuId.size();i++){
                                                                    if(menuId.equals(listMenuId.get(i).get("menuId").toString().trim())){
                                                                        break;
                                                                    }
                                                                    // 已检查到最后一项仍未找到，加入常用
                                                                    if(i + 1 == listMenuId.size()){
                                                                        addTop(iv_item_list_data_child_image,rl_item_list_data_parent_list_layout);
                                                                        Map<String, Object> map = new HashMap<>();
                                                                        map.put("menuId", menuId);
                                                                        map.put("path", path);
                                                                        map.put("name", menuName);

                                                                        listMenuId.add(map);
                                                                    }
                                                                }
                                                            }else{
                                                                addTop(iv_item_list_data_child_image,rl_item_list_data_parent_list_layout);
                                                                Map<String, Object> map = new HashMap<>();
                                                                map.put("menuId", menuId);
                                                                map.put("path", path);
                                                                map.put("name", menuName);

                                                                listMenuId.add(map);
                                                            }
                                                            // Stored even when nothing was added, so after any
                                                            // tap under the limit the preference matches
                                                            // listMenuId.
                                                            PrivateShardedPreference.getInstance(MainActivity.instance).putSharedPreferenceList(MainActivity.instance , "menuIdList", listMenuId);
                                                            dataParentAdapter.notifyDataSetChanged();
                                                        }
                                                    }
                                                });
                                        }else{
                                            listDataParentBean.clear();
                                            rlv_activity_data_fragment_list.setVisibility(View.GONE);
                                            iv_occupation_bitmap.setVisibility(View.VISIBLE);
                                        }
                                    }else{
                                        listDataParentBean.clear();
                                        rlv_activity_data_fragment_list.setVisibility(View.GONE);
                                        iv_occupation_bitmap.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    // The server reported a failure: the list is cleared and
                                    // hidden before the message is shown.
                                    listDataParentBean.clear();
                                    rlv_activity_data_fragment_list.setVisibility(View.GONE);
                                    iv_occupation_bitmap.setVisibility(View.VISIBLE);

                                    String msgStr = new JSONObject(datastr).getString("msg");
                                    // A "503" prefix shows the service-error prompt, and any other
                                    // message is shown as a toast.
                                    if (msgStr.startsWith("503")) {
                                        Tools.showErrorInfo(MainActivity.instance);//判断后台服务是否网络链接
                                    } else {
                                        Tools.showToastStr(new JSONObject(datastr).getString("msg"));
                                    }
                                }
                                // Reached for every parsed response, success or not, and ends the
                                // wait dialog of the load chain.
                                Tools.dismissWaitDialog();
                            } catch (JSONException e) {
                                // A JSON parse error stops the handling wherever it occurs, and
                                // only the dialog is closed.
                                e.printStackTrace();
                                Tools.dismissWaitDialog();
                            }
                        });
                    }
                }
            });
        });
        thread.start();
    }


    //校验用户等级
    public void getUserLevel() {
        // First step of the load chain, where only the response code matters. Code "200" continues
        // with getMenuTopFind and keeps the wait dialog open for the later steps; any other code
        // reports msg and ends the chain.
        Tools.showWaitDialog(MainActivity.instance);
        Thread thread = new Thread(() -> {
            final String url = "https://backend.example/teacher/dataCenter/common/getUserLevel";
            System.out.println(url);
            OkHttpClient mOkHttpClient = new OkHttpClient();
            final Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(MainActivity.instance).getString("userId", ""))
                    .url(url)
                    .get()
                    .build();
            Call call = mOkHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A network failure ends the chain here with the dialog closed and no list
                    // shown.
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String datastr = response.body().string();
                    Log.d("调用接口", datastr);

                    if (response.body() != null) {
                        response.body().close();
                        MainActivity.instance.runOnUiThread(() -> {
                            try {
                                if ("200".equals(new JSONObject(datastr).getString("code"))) {
                                    // getMenuTopFind opens no dialog of its own, so the one opened
                                    // here stays open until getDataInformation or an error branch
                                    // closes it.
                                    getMenuTopFind();
                                } else {
                                    String msgStr = new JSONObject(datastr).getString("msg");
                                    if (msgStr.startsWith("503")) {
                                        Tools.showErrorInfo(MainActivity.instance);//判断后台服务是否网络链接
                                    } else {
                                        Tools.showToastStr(new JSONObject(datastr).getString("msg"));
                                    }
                                    Tools.dismissWaitDialog();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Tools.dismissWaitDialog();
                            }
                        });
                    }
                }
            });
        });
        thread.start();
    }

    /**
     * Path of the current flight, measured so that the distance along it can be animated and
     * points sampled from it.
     */
    private PathMeasure mPathMeasure;
    /**
     * Buffer that receives the x and y of the sampled point on each animation frame.
     */
    private float[] mCurrentPosition = new float[2];
    /**
     * Flies a copy of the selected module icon from its place in the list toward the row it
     * belongs to, then removes the copy. Positions are converted from window coordinates into the
     * root layout's coordinates, because the copy lives in that layout.
     */
    public void addTop(ImageView icon, RelativeLayout childLayout) {
        // The copy shares the icon's drawable, and the original icon stays in place.
        final ImageView iconTemp = new ImageView(MainActivity.instance);
        iconTemp.setImageDrawable(icon.getDrawable());

        // Added with no layout rules, the copy sits at the layout's top-left, so its translation
        // equals its position in layout coordinates.
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.x90), getResources().getDimensionPixelSize(R.dimen.x90));
        rl_activity_data_fragment_layout.addView(iconTemp, p);

        //计算父布局的坐标位置
        int[] mParentLocation = new int[2];
        rl_activity_data_fragment_layout.getLocationInWindow(mParentLocation);
        //获取当前条目中ImageView的坐标
        int[] startLoc = new int[2];
        icon.getLocationInWindow(startLoc);
        //获取条目布局的坐标，用作终止坐标
        int[] endLocation = new int[2];
        childLayout.getLocationInWindow(endLocation);

        // The start point is the icon's centre. Example: a layout at window (0,100) and a 90x90
        // icon at (40,300) give startX = 40+45 = 85 and startY = 300-100+45 = 245. Integer
        // division rounds half of an odd size down.
        float startX = startLoc[0] - mParentLocation[0] + icon.getWidth() / 2;
        float startY = startLoc[1] - mParentLocation[1] + icon.getHeight() / 2;

        // The end point is a fifth of the row width in from its left edge and one row width above
        // its top. Example: a row at window (0,900) with width 1000, in a layout at (0,100), gives
        // toX = 200 and toY = 800-1000 = -200, above the layout.
        float toX = endLocation[0] - mParentLocation[0] + childLayout.getWidth()/5;
        float toY = endLocation[1] - mParentLocation[1] - childLayout.getWidth();

        Path path = new Path();
        path.moveTo(startX, startY);

        // Putting the control point halfway across at the start height makes the quadratic curve
        // leave horizontally and then bend toward the end point.
        float control_x = (startX + toX) / 2;
        float control_y = startY;

        path.quadTo(control_x, control_y, toX, toY);

        //属性动画
        mPathMeasure = new PathMeasure(path,false);
        // Animates the distance along the path from 0 to its full length, so with the linear
        // interpolator the copy moves at constant speed for 500 ms.
        ValueAnimator mValueAnimator = ValueAnimator.ofFloat(0, mPathMeasure.getLength());
        mValueAnimator.setDuration(500);
        mValueAnimator.setInterpolator(new LinearInterpolator());
        mValueAnimator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            // getPosTan turns the distance into a point; the tangent is not needed, hence null.
            // The point is applied to the copy's top-left corner.
            mPathMeasure.getPosTan(value, mCurrentPosition, null);

            iconTemp.setTranslationX(mCurrentPosition[0]);
            iconTemp.setTranslationY(mCurrentPosition[1]);
        });
        mValueAnimator.start();
        // The listener is added right after start, and the end callback still arrives because the
        // animation ends asynchronously, well after this call returns.
        mValueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Removing the copy keeps the root layout from gaining one extra view per flight.
                rl_activity_data_fragment_layout.removeView(iconTemp);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    //保存
    public void updateMenuTopSave(List<Map<String, Object>> listMenuId) {
        // Posts the common group to the server as a JSON array, then reloads through
        // getMenuTopFind on success; the dialog opened here stays open through that reload.
        Tools.showWaitDialog(MainActivity.instance);
        Thread thread = new Thread(() -> {
            String url = "https://backend.example/teacher/menutop/save";
            MediaType JSONTYPE = MediaType.parse("application/json;charset=utf-8");

            //创建okHttpClient对象
            OkHttpClient client = new OkHttpClient();
            JSONArray jsonArray = new JSONArray();
            // The local keys path and name are sent as imgUrl and menuName, which getMenuTopFind
            // maps back. Example: {menuId:"7",path:"p",name:"N"} is sent as
            // {"menuId":"7","imgUrl":"p","menuName":"N"}. An empty list sends [].
            for(int i=0;i<listMenuId.size();i++){
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("menuId",listMenuId.get(i).get("menuId").toString().trim());
                    jsonObject.put("imgUrl",listMenuId.get(i).get("path").toString().trim());
                    jsonObject.put("menuName",listMenuId.get(i).get("name").toString().trim());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonArray.put(jsonObject);
            }
            // The array's text form becomes the request body, typed as UTF-8 JSON.
            RequestBody requestBody = RequestBody.create(JSONTYPE,  String.valueOf(jsonArray));
            //创建一个Request
            final Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(MainActivity.instance).getString("userId", ""))
                    .url(url)
                    .post(requestBody)
                    .build();
            //new call
            Call call = client.newCall(request);
            //请求加入调度
            call.enqueue(new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("接口调用","失败了");
                    Tools.dismissWaitDialog();
                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String datastr = response.body().string();
                    Log.d("登录",response.body().toString()+"------------------");
                    if(datastr != null){
                        MainActivity.instance.runOnUiThread(() -> {
                            try {
                                // On success the data field is shown as a toast, then the common
                                // group and the menu tree are fetched again from the server.
                                if("200".equals(new JSONObject(datastr).getString("code"))){
                                    Tools.showToastStr(new JSONObject(datastr).getString("data"));
                                    getMenuTopFind();
                                } else{
                                    String msgStr = new JSONObject(datastr).getString("msg");
                                    if(msgStr.startsWith("503")){
                                        Tools.showErrorInfo(MainActivity.instance);//判断后台服务是否网络链接
                                    } else{
                                        Tools.showToastStr(new JSONObject(datastr).getString("msg"));
                                    }
                                    Tools.dismissWaitDialog();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Tools.dismissWaitDialog();
                            }

                        });
                    }
                }
            });
        });
        thread.start();
    }

    //查询
    public void getMenuTopFind() {
        // Second step of the load chain: replaces listMenuId with the server's common group, then
        // calls getDataInformation. It opens no wait dialog itself and relies on the one opened by
        // its caller.
        Thread thread = new Thread(() -> {
            final String url = "https://backend.example/teacher/menutop/find";
            System.out.println(url);
            OkHttpClient mOkHttpClient = new OkHttpClient();
            final Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(MainActivity.instance).getString("userId", ""))
                    .url(url)
                    .get()
                    .build();
            Call call = mOkHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String datastr = response.body().string();
                    Log.d("接口调用", datastr);

                    if (response.body() != null) {
                        response.body().close();
                        MainActivity.instance.runOnUiThread(() -> {
                            try {
                                if ("200".equals(new JSONObject(datastr).getString("code"))) {
                                    String str = new JSONObject(datastr).getString("data");
                                    // When data is empty, listMenuId is not cleared and keeps its
                                    // current entries.
                                    if (str != null && !"".equals(str)) {
                                        // Cleared before refilling so that repeated loads do not
                                        // duplicate entries.
                                        listMenuId.clear();
                                        List<Map<String, Object>> mapList = Tools.getList(str);
                                        if (mapList != null && mapList.size() > 0) {
                                            // The server keys imgUrl and menuName become the local
                                            // keys path and name that the select listener and
                                            // updateMenuTopSave use.
                                            for(int i = 0;i < mapList.size(); i++){
                                                Map<String, Object> map = new HashMap<>();
                                                map.put("menuId", mapList.get(i).get("menuId").toString().trim());
                                                map.put("path", mapList.get(i).get("imgUrl").toString().trim());
                                                map.put("name", mapList.get(i).get("menuName").toString().trim());
                                                listMenuId.add(map);
                                            }
                                            // Stored only when the server returned at least one
                                            // entry; an empty result leaves the previous
                                            // "menuIdList" preference as it was.
                                            PrivateShardedPreference.getInstance(MainActivity.instance).putSharedPreferenceList(MainActivity.instance , "menuIdList", listMenuId);
                                        }
                                    }
                                    // The menu tree is loaded after any "200" response, even one
                                    // with no common entries, because the common group is built
                                    // from listMenuId there.
                                    getDataInformation();
                                } else {
                                    String msgStr = new JSONObject(datastr).getString("msg");
                                    if (msgStr.startsWith("503")) {
                                        Tools.showErrorInfo(MainActivity.instance);//判断后台服务是否网络链接
                                    } else {
                                        Tools.showToastStr(new JSONObject(datastr).getString("msg"));
                                    }
                                    Tools.dismissWaitDialog();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Tools.dismissWaitDialog();
                            }
                        });
                    }
                }
            });
        });
        thread.start();
    }
}
