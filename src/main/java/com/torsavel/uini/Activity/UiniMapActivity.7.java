/*
 * Fetches nearby users for the current map position and shows them as a bottom dialog of swipeable
 * cards, turning some swipes into chat greetings. mapslip posts the position and hands a non-empty
 * result to dialog_huayihua, which fills a MaphuayihuaAdapter and wires the CardStack and button
 * callbacks. When a card is discarded in direction 1 or 3, a random greeting from list_hi (filled
 * by gethellopage) is sent through RongIM, and on success addchat records the chat relation. Every
 * path that closes the dialog checks isdialog first, then istmd with dialog_ding, to decide
 * between initred and dialog_home(dinghongme).
 */
package com.torsavel.uini.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.wenchao.cardstack.CardStack;
import com.torsavel.uini.R;
import com.torsavel.uini.Adapter.MaphuayihuaAdapter;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Base.BaseActivity;
import com.torsavel.uini.DbHelper.BlackDao;
import com.torsavel.uini.Map.ClusterClickListener;
import com.torsavel.uini.Map.ClusterRender;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.Util.CacheUtil;
import com.torsavel.uini.Util.CustomToast;
import com.torsavel.uini.Util.SharedPreferencesHelper;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class UiniMapActivity extends BaseActivity implements LocationSource, AMapLocationListener, ClusterRender,
        ClusterClickListener, AMap.OnMapLoadedListener {

    /**
     * Bound by ButterKnife through the R.id.map view id.
     */
    @BindView(R.id.map)
    MapView map;
    private SharedPreferencesHelper shared;
    /**
     * Greeting texts appended by gethellopage; while it is empty, discards send no message.
     */
    private List<String> list_hi = new ArrayList<>();

    /**
     * 滑一滑
     */
    private boolean isdialog = false;
    /**
     * Cleared to false when dialog_huayihua builds the dialog and when mapslip finishes, on
     * success or failure.
     */
    private boolean ishuayihua = false;
    /**
     * Source of the random index that gives each card its "bg" entry; dialog_huayihua dereferences
     * it without a null check.
     */
    private Random randbg;

    private MaphuayihuaAdapter adapter;
    /**
     * Emptied at the start of each successful mapslip response.
     */
    private List<HashMap<String, String>> list_huayihua = new ArrayList<>();
    /**
     * Checked together with istmd: dialog_home(dinghongme) runs only when this is non-null and not
     * already showing.
     */
    private Dialog dialog_ding;
    private Dialog dialog_hyh;
    private CardStack frame;
    /**
     * Passed to dialog_home when the swipe dialog closes and istmd is set.
     */
    private JSONObject dinghongme;
    /**
     * Set by the close and hi buttons just before discardTop, and consumed by discarded to choose
     * how the reported index maps to an adapter position.
     */
    private boolean ishyih = false;
    /**
     * Adapter position of the card that was just discarded; read again inside the asynchronous
     * send callback.
     */
    private int mindex = 0;
    /**
     * One-shot flag: every close path resets it to false before calling dialog_home, so that
     * dialog is offered only once per setting.
     */
    private boolean istmd = false;
    private int id = 0;

    /**
     * 获取打招呼文案
     */
    public void gethellopage() {
        // Page 1 with a page size of 100000 asks for the whole list in a single response.
        Map<String, Object> map = new HashMap<>();
        map.put("pageNum", 1);
        map.put("pageSize", 100000);
        UserModel um = new UserModel();
        um.registerget(this, map, MyApplication.path + "user-provider/api/user/uini-user-chat/get-hello-page", new ViewCallback() {
            @Override
            public void success(Object response) {
                JSONObject json = com.alibaba.fastjson.JSON.parseObject(response.toString());
                String code = json.getString("code");
                // String.valueOf turns a missing code into the text "null", so the comparison
                // cannot throw.
                if (String.valueOf(code).equals("200")) {
                    JSONArray array = com.alibaba.fastjson.JSON.parseArray(json.getString("rows"));
                    if (array.size() > 0) {
                        for (int i = 0; i < array.size(); i++) {
                            // Entries are appended without clearing, so a second call adds every
                            // text again and doubles each one's weight in the random pick.
                            list_hi.add(array.getJSONObject(i).getString("content"));
                        }
                    }
                } else {
                    CustomToast.INSTANCE.showToast(UiniMapActivity.this, json.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage result) {
                CustomToast.INSTANCE.showToast(UiniMapActivity.this, result.result);
            }
        });
    }

    /**
     * Requires dialog_hyh and randbg to be non-null, as both are used unchecked; each element of
     * arrayList must be a JSON object carrying the user fields copied below.
     */
    public void dialog_huayihua(JSONArray arrayList) {
        /**
         * 清除缓存
         */
        CacheUtil.clear(UiniMapActivity.this);

        // 加载布局文件
        View view = LayoutInflater.from(UiniMapActivity.this).inflate(R.layout.dialog_huayihua, null);
        // 定义对象
        frame = view.findViewById(R.id.frame);
        // Cleared here so a new card set always starts with the flag off.
        ishuayihua = false;
        Window dialogWindow = dialog_hyh.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        // 获取对话框当前的参数值
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.horizontalMargin = 0f;//取消左右边距
        dialogWindow.setAttributes(lp);
        // Gravity is written to lp after setAttributes has already been called with it.
        lp.gravity = Gravity.BOTTOM;
        dialog_hyh.setCanceledOnTouchOutside(true);
        dialog_hyh.setContentView(view);
        dialog_hyh.show();
        frame.setContentResource(R.layout.item_huayihua);


        // A fresh adapter per call, so cards from an earlier set never carry over.
        adapter = new MaphuayihuaAdapter(UiniMapActivity.this);
        for (int i = 0; i < arrayList.size(); i++) {
            // Drawn once per card, so two cards can get the same index.
            int nextInt = randbg.nextInt(bg.length);
            HashMap<String, String> map = new HashMap<>();
            map.put("uid", arrayList.getJSONObject(i).getString("uid"));
            map.put("constellationLabel", arrayList.getJSONObject(i).getString("constellationLabel"));
            map.put("sex", arrayList.getJSONObject(i).getString("sex"));
            map.put("ifOnline", arrayList.getJSONObject(i).getString("ifOnline"));
            map.put("nickname", arrayList.getJSONObject(i).getString("nickname"));
            map.put("avatar", arrayList.getJSONObject(i).getString("avatar"));
            map.put("birthdayLabel", arrayList.getJSONObject(i).getString("birthdayLabel"));
            map.put("personalSign", arrayList.getJSONObject(i).getString("personalSign"));
            map.put("dynamics", arrayList.getJSONObject(i).getString("dynamics"));
            map.put("weChat", arrayList.getJSONObject(i).getString("weChat"));
            map.put("weChatFlag", arrayList.getJSONObject(i).getString("weChatFlag"));
            // Concatenation with "" stores the picked element as a String, since the map holds
            // only strings.
            map.put("bg", bg[nextInt] + "");
            adapter.add(map);
        }
        frame.setAdapter(adapter);

        adapter.setOnClickMyTextView(new MaphuayihuaAdapter.onClickMyTextView() {
            @Override
            public void myTextViewClick() {
                /**
                 * 清除缓存
                 */
                CacheUtil.clearAllCache(UiniMapActivity.this);
                CacheUtil.clear(UiniMapActivity.this);

                // isdialog wins over istmd: when both are set only initred runs and dialog_home is
                // skipped.
                if (isdialog) {
                    initred();
                    isdialog = false;
                } else {
                    if (dialog_ding != null && istmd) {
                        if (!dialog_ding.isShowing()) {
                            istmd = false;
                            dialog_home(dinghongme);
                        }
                    }
                }
                // Cards are cleared before the dialog is cancelled so the stack holds no views of
                // the old set.
                frame.getAdapter().clear();
                frame.removeAllViews();
                dialog_hyh.cancel();
            }
        });

        adapter.setOnClickMycloseView(new MaphuayihuaAdapter.onClickcloseview() {
            @Override
            public void mycloseViewClick() {
                ishyih = true;
                // Button discards use direction 2, which is not in the send condition of
                // discarded, so closing a card never greets.
                frame.discardTop(2);
            }
        });

        adapter.setOnClickMyhiView(new MaphuayihuaAdapter.onClickhiview() {
            @Override
            public void myhiViewClick() {
                ishyih = true;
                // Direction 3 does match the send condition, so this button greets just as a
                // direction-1 swipe does.
                frame.discardTop(3);
            }
        });

        adapter.setOnClickMywechatView(new MaphuayihuaAdapter.onClickwechatview() {
            @Override
            public void mywechatViewClick(String uid,
                                          String weChat,
                                          String type,
                                          String flag) {
                // Without the user's own et_weChat value stored, the prompt dialog is shown
                // instead of any lookup.
                if (shared.getSharedPreference("et_weChat", "").equals("")) {
                    wechatdialog();
                } else {
                    // Mode chosen from the card and VIP state: an empty weChat on the card gives
                    // "1", a card with weChat seen by a user whose vipStat is "1" gives "2", and
                    // everyone else gets "3".
                    if (weChat.equals("")) {
                        seewechat(uid,
                                weChat,
                                type,
                                flag,
                                "1");
                    } else {
                        if (String.valueOf(shared.getSharedPreference("vipStat", "")).equals("1")) {
                            /**
                             * VIP
                             */
                            seewechat(uid,
                                    weChat,
                                    type,
                                    flag,
                                    "2");
                        } else {
                            seewechat(uid,
                                    weChat,
                                    type,
                                    flag,
                                    "3");
                        }
                    }
                }
            }
        });

        frame.setListener(new CardStack.CardEventListener() {
            @Override
            public boolean swipeEnd(int section, float distance) {
                // The four checks together accept only sections 0 to 3 with distance above 300;
                // for example section 2 at 250 returns false and at 301 returns true, while any
                // other section always returns false.
                if (section == 0 && distance > 300) {
                    return true;
                }
                if (section == 2 && distance > 300) {
                    return true;
                }
                if (section == 1 && distance > 300) {
                    return true;
                }
                if (section == 3 && distance > 300) {
                    return true;
                }
                return false;

            }

            @Override
            public boolean swipeStart(int section, float distance) {
                return true;
            }

            @Override
            public boolean swipeContinue(int section, float distanceX, float distanceY) {
                return true;
            }

            @Override
            public void discarded(int index, int direction) {
                // After a button discard the reported index is the adapter position itself; after
                // a hand swipe it is one past it, so a swipe reporting 3 gives mindex 2 and a
                // button reporting 3 gives mindex 3.
                if (ishyih) {
                    mindex = index;
                    ishyih = false;
                } else {
                    mindex = index - 1;
                }
                // Direction 1 swipes and the hi button (direction 3) send a greeting; direction 2
                // and other directions only mark the user as slid.
                if ((direction == 1 || direction == 3) && !list_hi.isEmpty()) {//填充心动文案
                    // A new Random per discard picks one of the greetings uniformly; with 4 texts
                    // nextInt returns 0 to 3.
                    Random random = new Random();
                    int nexint = random.nextInt(list_hi.size());
                    TextMessage content = TextMessage.obtain(list_hi.get(nexint));
                    io.rong.imlib.model.Message message = io.rong.imlib.model.Message.obtain(adapter.getItem(mindex).get("uid"), Conversation.ConversationType.PRIVATE, content);
                    RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
                        @Override
                        public void onAttached(io.rong.imlib.model.Message message) {
                        }

                        @Override
                        public void onSuccess(io.rong.imlib.model.Message message) {
                            BlackDao blackDao = new BlackDao(UiniMapActivity.this);
                            // BlackDao's stored name is shown when select returns non-empty; an
                            // empty result falls back to the card's nickname.
                            if (blackDao.select(adapter.getItem(mindex).get("uid")).equals("")) {
                                // Cancelling first lets quick successive sends replace the toast
                                // rather than queue behind it.
                                CustomToast.INSTANCE.cancelToast();
                                CustomToast.INSTANCE.showToast(UiniMapActivity.this, "已向" + adapter.getItem(mindex).get("nickname") + "发送心动信号");
                            } else {
                                CustomToast.INSTANCE.cancelToast();
                                CustomToast.INSTANCE.showToast(UiniMapActivity.this, "已向" + blackDao.select(adapter.getItem(mindex).get("uid")) + "发送心动信号");
                            }
                            // The chat relation is recorded only after a successful send; onError
                            // does nothing.
                            addchat(adapter.getItem(mindex).get("uid"));
                        }

                        @Override
                        public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {

                        }
                    });
                }
                // Runs for every discard, whatever the direction and whether a greeting was sent.
                slipedUid(adapter.getItem(mindex).get("uid"));
                // Closes the dialog after the last card: with 5 cards, mindex 4 triggers it.
                if (mindex == adapter.getCount() - 1) {

                    /**
                     * 清除缓存
                     */
                    CacheUtil.clear(UiniMapActivity.this);

                    if (isdialog) {
                        initred();
                        isdialog = false;
                    } else {
                        if (dialog_ding != null && istmd) {
                            if (!dialog_ding.isShowing()) {
                                istmd = false;
                                dialog_home(dinghongme);
                            }
                        }
                    }
                    dialog_hyh.cancel();
                }
            }

            @Override
            public void topCardTapped() {

            }
        });
        dialog_hyh.setOnKeyListener(new DialogInterface.OnKeyListener() {//监听键盘事件
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back is consumed (true) so it only closes this dialog; other keys return false
                // and keep default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    /**
                     * 清除缓存
                     */
                    CacheUtil.clearAllCache(UiniMapActivity.this);
                    CacheUtil.clear(UiniMapActivity.this);
                    if (isdialog) {
                        initred();
                        isdialog = false;
                        dialog_hyh.cancel();
                    } else {
                        dialog_hyh.cancel();
                    }
                    return true;
                } else { //默认返回 false
                    return false;
                }
            }
        });
    }

    /**
     * 请求附近可滑动的用户，type 不为空时在无结果时提示
     *
     * @param type
     */
    public void mapslip(String type) {
        Map<String, Object> map = new HashMap<>();
        // insertUid comes from the "uid" extra of the launching intent, with the position from
        // MyApplication.lat and lon.
        map.put("insertUid", getIntent().getStringExtra("uid"));
        map.put("lat", MyApplication.lat);
        map.put("lon", MyApplication.lon);
        UserModel um = new UserModel();
        um.registerget(this, map, MyApplication.path + "user-provider/api/uini/map/slip", new ViewCallback() {
            @Override
            public void success(Object response) {
                // The list is cleared before the response code is checked, so it is emptied even
                // when the request reports an error.
                list_huayihua.clear();
                JSONObject json = com.alibaba.fastjson.JSON.parseObject(response.toString());
                String code = json.getString("code");
                if (String.valueOf(code).equals("200")) {
                    JSONArray data = com.alibaba.fastjson.JSON.parseArray(json.getString("data"));
                    if (data.size() > 0) {
                        dialog_huayihua(data);
                    } else {
                        // Empty results and non-200 codes close the dialog the same way; in the
                        // istmd branch the dialog is cancelled before dialog_home is considered.
                        if (isdialog) {
                            initred();
                            isdialog = false;
                            dialog_hyh.cancel();
                        } else {
                            dialog_hyh.cancel();
                            if (dialog_ding != null && istmd) {
                                if (!dialog_ding.isShowing()) {
                                    istmd = false;
                                    dialog_home(dinghongme);
                                }
                            }
                        }
                        // The no-match toast depends on type: an empty string suppresses it.
                        if (!type.equals("")) {
                            CustomToast.INSTANCE.showToast(UiniMapActivity.this, "附近还没有合适的异性哦");
                        }
                    }
                } else {
                    if (isdialog) {
                        initred();
                        isdialog = false;
                        dialog_hyh.cancel();
                    } else {
                        dialog_hyh.cancel();
                        if (dialog_ding != null && istmd) {
                            if (!dialog_ding.isShowing()) {
                                istmd = false;
                                dialog_home(dinghongme);
                            }
                        }
                    }
                    CustomToast.INSTANCE.showToast(UiniMapActivity.this, json.getString("message"));
                }
                ishuayihua = false;
            }

            @Override
            public void fail(HwMessage result) {
                // Unlike success, this path leaves dialog_hyh as it is and only runs the follow-up
                // dialog logic.
                if (isdialog) {
                    initred();
                    isdialog = false;
                } else {
                    if (dialog_ding != null && istmd) {
                        if (!dialog_ding.isShowing()) {
                            istmd = false;
                            dialog_home(dinghongme);
                        }
                    }
                }
                ishuayihua = false;
                CustomToast.INSTANCE.showToast(UiniMapActivity.this, result.result);
            }
        });
    }

    /**
     * Builds {"chatRelations":[{backupName, buildFrom, chatUid}]} holding one relation for uid and
     * posts it as JSON.
     */
    public void addchat(String uid) {
        JSONObject json = new JSONObject();
        JSONArray array = new JSONArray();
        JSONObject _json = new JSONObject();
        // backupName is whatever BlackDao returns for uid, which may be empty.
        _json.put("backupName", new BlackDao(UiniMapActivity.this).select(uid));
        _json.put("buildFrom", MyApplication.bulid);
        _json.put("chatUid", uid);
        array.add(_json);
        json.put("chatRelations", array);
        UserModel um = new UserModel();
        um.registerpostjson(this, json.toString(), MyApplication.path + "user-provider/api/user/uini-user-chat/add-chat-relation3", new ViewCallback() {
            @Override
            public void success(Object response) {
                JSONObject json = com.alibaba.fastjson.JSON.parseObject(response.toString());
                // The result of this comparison is not stored, so success changes no state and
                // fail is a no-op.
                String.valueOf(json.getString("code")).equals("200");
            }

            @Override
            public void fail(HwMessage result) {
            }
        });
    }
}
