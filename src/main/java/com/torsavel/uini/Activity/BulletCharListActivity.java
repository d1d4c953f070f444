/*
 * Shows a paged history of bullet messages, requested for the stored uid and the
 * latitude/longitude passed in the intent, with pull-to-refresh and automatic load-more, and lets
 * the user act on other users' messages. bulletCharlist is the single fetch path: a refresh sets
 * pageNum to 1, load-more increments it, and the success callback either replaces (page one) or
 * appends to list_danmu, which the adapter also holds. Reporting runs as a chain: dialogBarrage_1
 * opens the sender card, reportReason fetches the reason list, dialog_report lets one reason be
 * chosen into content, and danmu_report posts it and then reloads page one. The activity registers
 * with EventBus in init and unregisters in onDestroy, so onEvent can rename the card that is open.
 */
package com.torsavel.uini.Activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.donkingliang.labels.LabelsView;
import com.google.gson.Gson;
import com.lixue.aibei.autolayoutlib.AutoRelativeLayout;
import com.torsavel.uini.Adapter.BulletcharlistAdapter;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Base.BaseActivity;
import com.torsavel.uini.Danmaku.Danmaku;
import com.torsavel.uini.DbHelper.BlackDao;
import com.torsavel.uini.Event.MsgEvent;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.AppUtil;
import com.torsavel.uini.Util.CustomToast;
import com.torsavel.uini.Util.SharedPreferencesHelper;
import com.torsavel.uini.View.CircleImageView;
import com.torsavel.uini.bean.TestBean;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.model.Conversation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 历史弹幕列表
 */
public class BulletCharListActivity extends BaseActivity {
    @BindView(R.id.ptr_customer)
    PtrClassicFrameLayout ptr_customer;
    @BindView(R.id.list_customer)
    ListView list_customer;
    @BindView(R.id.loadcustomer)
    LoadMoreListViewContainer loadMoreListViewContainer;
    @BindView(R.id.goback)
    ImageView goback;
    /**
     * Error and empty-state container: shown when the first page is empty, rejected or fails, and
     * hidden again by a successful page one.
     */
    @BindView(R.id.errorContainer)
    AutoRelativeLayout rl_error;
    /**
     * One-based page index shared by refresh, load-more and the post-report reload; the fetch
     * callback reads its current value to choose between replacing and appending.
     */
    private int pageNum=1;
    private BulletcharlistAdapter adapter;
    /**
     * The same list object is handed to the adapter, so adding or clearing here followed by
     * notifyDataSetChanged is how the list view updates.
     */
    private ArrayList<Danmaku> list_danmu=new ArrayList<>();
    private SharedPreferencesHelper shared;
    /**
     * Holds the most recently opened sender card; its button listeners dismiss the dialog through
     * this field.
     */
    private Dialog cardDialog;
    /**
     * Original nickname of the last card opened, restored by onEvent when the event carries an
     * empty backup name.
     */
    private String name="";
    /**
     * TextView of the last card opened; it stays null until the first card is built, which is why
     * onEvent checks it.
     */
    private TextView nickname;
    /**
     * Static list of report reasons, cleared and refilled every time dialog_report builds its
     * labels.
     */
    public static ArrayList<TestBean> testList=new ArrayList<>();
    /**
     * Text of the selected report reason; an empty string means nothing is selected, and it is
     * reset each time the report dialog opens.
     */
    private String content="";
    @OnClick({R.id.goback})
    public void onClick(View view){
        switch (view.getId())
        {
            case R.id.goback:
                finish();
                break;
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_bulletchatlist;
    }

    /**
     * The preferences helper must exist before bulletCharlist runs, because the request reads the
     * uid from it; the first page is requested before the pull and load-more handlers are
     * attached.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        shared=new SharedPreferencesHelper(this,"uini");
        bulletCharlist();
        ptr_customer.setLoadingMinTime(-1);
        // The header has to be pulled 1.2 times its own height before a release starts a refresh.
        ptr_customer.setRatioOfHeaderHeightToRefresh(1.2f);
        /**
         * 设置阻尼系数
         */
        ptr_customer.setResistance(2.7f);

        // The classic header stores its last-update time under this key, which here is the current
        // time formatted to the minute.
        ptr_customer.setLastUpdateTimeKey(new SimpleDateFormat( "yyyy-MM-dd HH:mm" ).format( new Date() ));

        ptr_customer.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh is allowed only when list_customer itself is scrolled to the top, so
                // the list is checked rather than the content view passed in.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, list_customer, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resets the load-more footer before page one is requested again, so a footer left
                // in its "no more" state can load again after the refresh.
                loadMoreListViewContainer.loadMoreFinish(list_danmu.isEmpty(), true);
                pageNum=1;
                bulletCharlist();
            }
        });
        ptr_customer.setEnabledNextPtrAtOnce(true);
        integralUseDefaultHeader(ptr_customer,loadMoreListViewContainer);
        loadMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // The page index advances before the request, so the callback sees a page number
                // above 1 and appends instead of replacing.
                pageNum++;
                bulletCharlist();
            }
        });
        loadMoreListViewContainer.setAutoLoadMore(true);
        list_customer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes list_danmu directly, because that is the adapter's backing
                // list.
                final Danmaku child=list_danmu.get(position);
                // The user's own messages open nothing; for others, the card opens only when
                // AppUtil.isFastClick returns true.
                if(!child.senderId.equals(shared.getSharedPreference("uid","")))
                {
                    if(AppUtil.isFastClick())
                    {
                        dialogBarrage_1(child,BulletCharListActivity.this);
                    }
                }
            }
        });
    }
    /**
     * Builds the query from pageNum, a page size of 10, the stored uid and the intent's
     * coordinates, then handles every reply in the callback, including collapsing the refresh
     * header.
     */
    public void bulletCharlist()
    {
        Map<String,Object> map=new HashMap<>();
        final int requestPage=pageNum;
        map.put("pageNum",requestPage);
        map.put("pageSize ","10");
        map.put("userId",shared.getSharedPreference("uid",""));
        // The intent must carry "lat" and "lon" as numeric strings: Double.valueOf throws
        // NullPointerException on a missing extra and NumberFormatException on malformed text.
        map.put("latitude", Double.valueOf(getIntent().getStringExtra("lat")));
        map.put("longitude", Double.valueOf(getIntent().getStringExtra("lon")));
        UserModel userModel=new UserModel();
        userModel.registerget(BulletCharListActivity.this, map, MyApplication.path + "user-provider/api/user/barrage/history", new ViewCallback() {
            @Override
            public void success(Object response) {
                if (requestPage != pageNum) {
                    return;
                }
                JSONObject jsonObject = JSON.parseObject(response.toString());
                // String.valueOf turns a missing code into "null", so a reply without a code takes
                // the failure branch instead of throwing.
                if (String.valueOf(jsonObject.getString("code")).equals("200")) {
                    // On page one the old rows are dropped before the new ones are added, so a
                    // refresh replaces the list; later pages append.
                    if (pageNum == 1) {
                        rl_error.setVisibility(View.GONE);
                        list_danmu.clear();
                    }
                    // Records are read from data.records; each one is copied field by field into a
                    // Danmaku, with msgId becoming the id later used for reporting.
                    JSONArray records = JSON.parseArray(JSON.parseObject(jsonObject.getString("data")).getString("records"));
                    Gson gson = new Gson();
                    if (records.size() > 0) {
                        for (int i = 0; i < records.size(); i++) {
                            Danmaku danmu = new Danmaku();
                            danmu.senderId = records.getJSONObject(i).getString("uid");
                            danmu.sex = records.getJSONObject(i).getString("sex");
                            danmu.avatar = records.getJSONObject(i).getString("avatar");
                            danmu.vipStat = records.getJSONObject(i).getString("vipStat");
                            danmu.constellationLabel = records.getJSONObject(i).getString("constellationLabel");
                            danmu.birthdayLabel = records.getJSONObject(i).getString("birthdayLabel");
                            danmu.id = records.getJSONObject(i).getString("msgId");
                            danmu.content = records.getJSONObject(i).getString("content");
                            danmu.nickname = records.getJSONObject(i).getString("nickname");
                            danmu.personalSign = records.getJSONObject(i).getString("personalSign");
                            list_danmu.add(danmu);
                        }
                        // Rows were just added, so the empty flag is false; more pages are
                        // expected only when a full page came back, e.g. 10 records leave
                        // load-more on, while 7 records end it.
                        loadMoreListViewContainer.loadMoreFinish(list_danmu.isEmpty(), list_danmu.isEmpty() ? false : records.size() < 10 ? false : true);
                        // The adapter is created on the first non-empty page and wraps list_danmu;
                        // after that, only notifications are needed.
                        if (adapter == null) {
                            adapter = new BulletcharlistAdapter(BulletCharListActivity.this, list_danmu);
                            list_customer.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }

                    } else {

                        // An empty first page shows the empty state; an empty page at any index
                        // ends load-more.
                        if (pageNum == 1) {
                            rl_error.setVisibility(View.VISIBLE);
                            showErrorLayout(rl_error, null, String.valueOf(jsonObject.getString("code").trim()), "没有历史弹幕~", "动动手指多发弹幕", R.drawable.historydanmu);
                            loadMoreListViewContainer.loadMoreFinish(false, false);
                            if (adapter != null)
                                adapter.notifyDataSetChanged();
                        }
                        loadMoreListViewContainer.loadMoreFinish(false, false);
                    }
                } else {
                    // A non-200 reply on page one shows the same empty state with the server's
                    // code; on later pages it only stops load-more, and a toast shows the server
                    // message in both cases.
                    if (pageNum == 1) {
                        rl_error.setVisibility(View.VISIBLE);
                        showErrorLayout(rl_error, null, String.valueOf(jsonObject.getString("code")).trim(), "没有历史弹幕~", "动动手指多发弹幕", R.drawable.historydanmu);
                        loadMoreListViewContainer.loadMoreFinish(false, false);
                        if (adapter != null)
                            adapter.notifyDataSetChanged();
                    } else {
                        loadMoreListViewContainer.loadMoreFinish(list_danmu.isEmpty(), false);
                    }
                    CustomToast.INSTANCE.showToast(BulletCharListActivity.this,jsonObject.getString("message"));

                }
                // Every success branch ends here, so the pull header always collapses after a
                // reply.
                ptr_customer.refreshComplete();
            }

            @Override
            public void fail(HwMessage failure) {
                // A network failure on page one fills the error layout with code "-1"; on later
                // pages the failure text is shown as a toast instead.
                if(requestPage!=pageNum)
                {
                    return;
                }
                if(pageNum==1)
                {
                    if(rl_error!=null) {
                        rl_error.setVisibility(View.VISIBLE);
                        showErrorLayout(rl_error,null,"-1", "网络加载失败~","", R.drawable.iv_http);
                    }
                }else{
                    CustomToast.INSTANCE.showToast(BulletCharListActivity.this,failure.result);
                    pageNum--;
                    loadMoreListViewContainer.loadMoreFinish(list_danmu.isEmpty(), true);
                }
                if(ptr_customer!=null)
                {
                    ptr_customer.refreshComplete();
                }
            }
        });
    }
    /**
     * Builds and shows the card for another user's message: a sex icon ("1" selects the male
     * drawable, anything else the female one), a VIP badge only when vipStat is "1", and the
     * constellation and birthday labels joined by "·".
     */
    private void dialogBarrage_1(final Danmaku child, final  Context context)
    {
        cardDialog= new Dialog(context, R.style.Tips);
        LayoutInflater inflater = LayoutInflater.from(context);
        //加载布局文件
        View view = inflater.inflate(R.layout.dialog_barrage, null);
        CircleImageView headimg=view.findViewById(R.id.headimg);
        TextView report=view.findViewById(R.id.report);
        TextView content=view.findViewById(R.id.content);
        ImageView dismiss=view.findViewById(R.id.dismiss);
        nickname=view.findViewById(R.id.nickname);
        TextView dazhaohu=view.findViewById(R.id.dazhaohu);
        ImageView sex=view.findViewById(R.id.sex);
        TextView ckzy=view.findViewById(R.id.ckzy);
        TextView personSign=view.findViewById(R.id.personalSign);
        ImageView vipstat=view.findViewById(R.id.vipstat);
        TextView birthdayorconstellation=view.findViewById(R.id.birthdayorconstellation);
        if(child.sex.equals("1"))
        {
            sex.setImageDrawable(context.getResources().getDrawable(R.drawable.iv_man));
        }else{
            sex.setImageDrawable(context.getResources().getDrawable(R.drawable.iv_women));
        }
        if (child.vipStat.equals("1"))
        {
            vipstat.setVisibility(View.VISIBLE);
        }else{
            vipstat.setVisibility(View.GONE);
        }
        birthdayorconstellation.setText(child.constellationLabel+"·"+child.birthdayLabel);
        // Remembers the server nickname so onEvent can restore it after it has been replaced.
        name=child.nickname;
        // When BlackDao.select returns an empty string for the sender, the server nickname is
        // shown; otherwise the stored value is shown instead.
        if(new BlackDao(context).select(child.senderId).equals(""))
        {
            nickname.setText(child.nickname);
        }else{
            nickname.setText(new BlackDao(context).select(child.senderId));
        }
        personSign.setText(child.personalSign);
        // The window is made full width with no decor padding before the content is set and the
        // dialog shown.
        Window window = cardDialog.getWindow();
        View dialogView = window.getDecorView();
        dialogView.setPadding(0,0,0,0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.horizontalMargin = 0;
        window.setAttributes(lp);
        cardDialog.setContentView(view);
        cardDialog.show();
        // The message text is wrapped in typographic quotes; the avatar below is center-cropped,
        // with the same drawable used as both placeholder and error image.
        content.setText("“"+child.content+"”");
        Glide.with(context).load(child.avatar).apply(RequestOptions.bitmapTransform(new CenterCrop()).error(R.drawable.zwt).placeholder(R.drawable.zwt)).into(headimg);
        /**
         * 忽略此条弹幕
         */
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cardDialog.dismiss();
            }
        });
        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The card closes before the reasons are fetched; it is passed along so that
                // cancelling the report dialog can show it again.
                cardDialog.dismiss();
                reportReason(context,child.id,cardDialog);
            }
        });
        ckzy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MyApplication.buildFrom is set to "3" before both ways of leaving the card, to the
                // sender's space and to the chat.
                MyApplication.buildFrom="3";
                ARouter.getInstance().build("/space/my_space").withString("id",child.senderId).navigation();
            }
        });
        dazhaohu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.buildFrom="3";
                Bundle bundle = new Bundle();
                // Opens a private conversation with the sender through RouteUtils, passing an
                // empty bundle.
                RouteUtils.routeToConversationActivity(context, Conversation.ConversationType.PRIVATE,child.senderId,bundle);
            }
        });

    }
    /**
     * Requests the report reasons with no parameters; only a "200" reply opens the dialog, any
     * other code is ignored without a message, and a network failure shows a toast.
     */
    private void reportReason(final Context context, final String msgid, final Dialog dialog)
    {
        Map<String,Object> map=new HashMap<>();
        UserModel userModel=new UserModel();
        userModel.registerget(context, map, MyApplication.path + "zone-provider/api/dynamic/reportReason", new ViewCallback() {
            @Override
            public void success(Object response) {
                JSONObject jsonObject = JSON.parseObject(response.toString());
                if (String.valueOf(jsonObject.getString("code")).equals("200")) {
                    dialog_report(context,jsonObject.getString("data"),msgid,dialog);
                }
            }

            @Override
            public void fail(HwMessage failure) {
                CustomToast.INSTANCE.showToast(context,failure.result);
            }
        });
    }
    /**
     * Resets the selection and the reason list, then turns each reason record into a label;
     * reasonId goes through Integer.valueOf, which throws on non-numeric text, and labels are set
     * only when the array is not empty.
     */
    private void dialog_report(final Context context, String data,final String msgid,final Dialog dialogs)
    {

        content="";
        testList.clear();
        final Dialog dialog= new Dialog(context, R.style.Tips);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_report, null);
        final TextView text_dismissreport=view.findViewById(R.id.text_dismissreport);
        final Window window= dialog.getWindow();
        View dialogView = window.getDecorView();
        dialogView.setPadding(0,0,0,0);
        LabelsView labelsView=view.findViewById(R.id.labelsView);
        JSONArray reasons = JSON.parseArray(data);
        if(reasons.size()>0)
        {
            for (int i=0;i<reasons.size();i++)
            {

                testList.add(new TestBean(reasons.getJSONObject(i).getString("reason"),Integer.valueOf(reasons.getJSONObject(i).getString("reasonId"))));

            }
            labelsView.setLabels(testList, new LabelsView.LabelTextProvider<TestBean>() {
                @Override
                public CharSequence getLabelText(TextView label, int position, TestBean data) {
                    return data.getName();
                }
            });
        }

        // The report sheet is full width with its own window animation style; the gravity is
        // written to the attributes object after setAttributes has been called.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;

        lp.horizontalMargin=0;
        window.setAttributes(lp);
        lp.gravity= Gravity.BOTTOM;
        window.setWindowAnimations(R.style.anim_menu_bottombar);

        dialog.setContentView(view);
        dialog.show();
        text_dismissreport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's current text records whether a reason is selected: "确定" submits the
                // chosen reason for the message, and any other text cancels and shows the card
                // again.
                if(text_dismissreport.getText().toString().equals("确定"))
                {
                    danmu_report(msgid,content,context, dialogs);
                    dialog.dismiss();
                }else{
                   dialogs.show();
                    dialog.dismiss();
                }

            }
        });

        labelsView.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                // A second tap on the selected label clears it and sets the button to "取消"; a tap
                // on another label replaces the choice, e.g. tap A gives A and "确定", tap A again
                // gives "" and "取消", then tap B gives B and "确定".
                if(content.equals(label.getText().toString()))
                {
                    content="";
                    text_dismissreport.setText("取消");
                }else{
                    content=label.getText().toString();
                    text_dismissreport.setText("确定");
                }
            }
        });

    }
    /**
     * Posts a JSON body with the message id, the stored phone and the chosen reason; a "200" reply
     * reloads page one so the list is fetched again, shows a success toast and dismisses the card
     * dialog passed in.
     */
    private void danmu_report( String msgid,String reportReason, final Context context, final Dialog dialog)
    {
        SharedPreferencesHelper shared=new SharedPreferencesHelper(context,"uini");
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("msgId", msgid);
        jsonObject.put("phone",shared.getSharedPreference("phone",""));
        jsonObject.put("reportReason",reportReason);
        UserModel userModel=new UserModel();
        userModel.registerpostjson(context, jsonObject.toString(), MyApplication.path + "user-provider/api/user/barrage/barrage-report/add", new ViewCallback() {
            @Override
            public void success(Object response) {
                JSONObject jsonObject = JSON.parseObject(response.toString());
                if (String.valueOf(jsonObject.getString("code")).equals("200")) {
                    pageNum=1;
                    bulletCharlist();
                    CustomToast.INSTANCE.showToast(context,"举报成功");
                    if(dialog!=null)
                    {
                        dialog.dismiss();
                    }
                }else{
                    CustomToast.INSTANCE.showToast(context,jsonObject.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage failure) {
                CustomToast.INSTANCE.showToast(context,failure.result);

            }
        });
    }
    /**
     * Reacts only to events of type "1" and only once a card has been built, setting that card's
     * nickname to the backup name, or back to the original name when the backup name is empty.
     */
    @Subscribe
    public void onEvent(MsgEvent msgEvent)
    {
        if(msgEvent.type.equals("1"))
        {
            if(nickname!=null)
            {
                if(msgEvent.backupname.equals(""))
                {
                    nickname.setText(name);
                }else{
                    nickname.setText(msgEvent.backupname);
                }
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in init, so this activity stops receiving events once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
