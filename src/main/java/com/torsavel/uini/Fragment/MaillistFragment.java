/*
 * Shows the user's address book of followed accounts in a pull-to-refresh, auto-load-more list,
 * with a header that links to close friends, followers and search. Page one comes from followlist,
 * which also fills the three header counts; later pages come from mycencorn, triggered by the
 * load-more container after pageNum is incremented. Both parse the server JSON into string maps
 * appended to list, then notify the adapter. pageNum and list are shared by both loaders, the
 * refresh handler, onResume and the EventBus handler. Every reload sets pageNum to 1 first, so the
 * response clears list before refilling it.
 */
package com.torsavel.uini.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lixue.aibei.autolayoutlib.AutoLinearLayout;
import com.torsavel.uini.Activity.chat.FollowmeActivity;
import com.torsavel.uini.Activity.chat.MailsearchActivity;
import com.torsavel.uini.Adapter.ExpandableAdapterView;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Base.BaseFragment;
import com.torsavel.uini.Event.MsgEvent;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.CustomToast;
import com.torsavel.uini.Util.SharedPreferencesHelper;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MaillistFragment extends BaseFragment {
    @BindView(R.id.ptr_customer)
    PtrClassicFrameLayout ptr_customer;
    @BindView(R.id.loadcustomer)
    LoadMoreListViewContainer loadcustomer;
    @BindView(R.id.list_customer)
    ListView list_customer;
    /**
     * Header-row views found in init; followlist writes the three counts into the TextViews and
     * shows imgv only when the first page comes back empty.
     */
    TextView myClosefriend,followmy,myConcernCount;
    ImageView imgv;
    /**
     * Rows behind the adapter, one map per followed user with string values keyed by uid,
     * nickname, backupName and the other fields. The loaders clear and append to it in place, then
     * call notifyDataSetChanged.
     */
    public List<HashMap<String,String>> list=new ArrayList<>();
    /**
     * pageNum is the one-based page requested next, sent with a fixed pageSize of 10.
     * myConcernCounts stores the last parsed myConcernCount and is reset to 0 on pull-to-refresh.
     */
    private int pageNum=1,myConcernCounts=0;
    private SharedPreferencesHelper shared;
    private ExpandableAdapterView adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_maillist;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Registers this fragment so EventBus delivers MsgEvent posts to onEvent.
        EventBus.getDefault().register(this);
        shared=new SharedPreferencesHelper(getActivity(),"uini");
        // Inflating with list_customer as parent but attachToRoot false gives the header ListView
        // layout params without attaching it. It is added as a header before setAdapter, which
        // older Android versions require.
        View head_view= LayoutInflater.from(getContext()).inflate(R.layout.item_head, list_customer,false);
        myClosefriend=head_view.findViewById(R.id.myClosefriend);
        followmy=head_view.findViewById(R.id.followmy);
        myConcernCount=head_view.findViewById(R.id.myConcernCount);
        imgv=head_view.findViewById(R.id.imgv);
        AutoLinearLayout search=head_view.findViewById(R.id.search);
        list_customer.addHeaderView(head_view);
        adapter=new ExpandableAdapterView(getContext(),list);
        list_customer.setAdapter(adapter);
        ptr_customer.setLoadingMinTime(-1);
        ptr_customer.setRatioOfHeaderHeightToRefresh(1.2f);// 控制上啦的高度
        ptr_customer.setResistance(2.7f); // 控制越拉越难拉动
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        ptr_customer.setLastUpdateTimeKey(sdf.format(new Date()));
        ptr_customer.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when list_customer cannot scroll further up, that
                // is, when it already shows its top row.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, list_customer, header);
            }
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resets the load-more footer before the list is cleared, with hasMore true, so
                // auto-loading is accepted again after the refresh.
                loadcustomer.loadMoreFinish(list.isEmpty(), true);
                pageNum=1;
                myConcernCounts=0;
                list.clear();
                adapter.notifyDataSetChanged();
                // Reloads page one with fresh header counts; both its success and failure
                // callbacks call refreshComplete to retract the header.
                followlist(myClosefriend,followmy,myConcernCount);
            }
        });
        ptr_customer.setEnabledNextPtrAtOnce(true);
        integralUseDefaultHeader(ptr_customer,loadcustomer);
        loadcustomer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // Advances the page before the request, so the first load-more after page one asks
                // for page 2.
                pageNum++;
                // Later pages load through mycencorn, not followlist, so scrolling never updates
                // the header counts.
                mycencorn();
            }
        });
        loadcustomer.setAutoLoadMore(true);
        // The two header links open the same FollowmeActivity and differ only in title, a type of
        // "1" or "2", and the relative url of the list it should fetch.
        myClosefriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.setClass(getActivity(),FollowmeActivity.class);
                intent.putExtra("title","我的密友");
                intent.putExtra("type","1");
                intent.putExtra("url","user-provider/api/user/uini-user-concern/my-friend-page");
                startActivity(intent);
            }
        });
        followmy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.setClass(getActivity(),FollowmeActivity.class);
                intent.putExtra("title","关注我的");
                intent.putExtra("type","2");
                intent.putExtra("url","user-provider/api/user/uini-user-concern/concern-me-page");
                startActivity(intent);
            }
        });
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.setClass(getActivity(),MailsearchActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Requests the address-book endpoint for pageNum. On code "200" it writes the three counts
     * from data into the passed TextViews and appends each myConcernList entry to list. Every
     * caller passes the fragment's own header fields.
     */
    public void followlist(TextView myClosefriend,TextView followmy,TextView myConcernCount){
        Map map=new HashMap<>();
        map.put("pageNum",pageNum);
        map.put("pageSize","10");
        UserModel userModel=new UserModel();
        userModel.registerget(getActivity(),map,MyApplication.path+"user-provider/api/user/uini-user-concern/address-book", new ViewCallback() {
            @Override
            public void success(Object o) {
                JSONObject jsonObj = JSON.parseObject(o.toString());
                String code=String.valueOf(jsonObj.getString("code"));
                // String.valueOf turns a missing code into "null", which fails this check and
                // falls through to the message toast.
                if (code.equals("200")){
                    // On the first page the empty indicator is hidden and old rows are dropped
                    // before appending, so a reload replaces rows instead of adding to them.
                    if (pageNum==1){
                        imgv.setVisibility(View.GONE);
                        list.clear();
                    }
                    JSONObject obj=JSON.parseObject(jsonObj.getString("data"));
                    myClosefriend.setText("我的密友("+obj.getString("myFriendCount")+")");
                    followmy.setText("关注我的("+obj.getString("concernMeCount")+")");
                    myConcernCount.setText("我的关注("+obj.getString("myConcernCount")+")");
                    // Integer.valueOf needs myConcernCount to be a decimal integer string; any
                    // other value throws NumberFormatException inside this callback.
                    myConcernCounts=Integer.valueOf(obj.getString("myConcernCount"));
                    JSONArray array= JSON.parseArray(obj.getString("myConcernList"));
                    if (array.size()>0){
                        for (int i=0;i<array.size();i++){
                            HashMap<String,String> list_map=new HashMap<>();
                            list_map.put("uid",array.getJSONObject(i).getString("uid"));
                            list_map.put("avatar",array.getJSONObject(i).getString("avatar"));
                            list_map.put("nickname",array.getJSONObject(i).getString("nickname"));
                            list_map.put("backupName",array.getJSONObject(i).getString("backupName"));
                            list_map.put("isFriend",array.getJSONObject(i).getString("isFriend"));
                            list_map.put("buildFrom",array.getJSONObject(i).getString("buildFrom"));
                            list_map.put("sign",array.getJSONObject(i).getString("sign"));
                            list_map.put("orderTime",array.getJSONObject(i).getString("orderTime"));
                            list_map.put("blackFlag",array.getJSONObject(i).getString("blackFlag"));
                            list_map.put("cancelFlag",array.getJSONObject(i).getString("cancelFlag"));
                            list_map.put("starImage",array.getJSONObject(i).getString("starImage"));
                            list_map.put("vipFlag",array.getJSONObject(i).getString("vipFlag"));
                            list.add(list_map);
                        }
                        // The first argument reports an empty list, and more pages are expected
                        // only after a full page. With pageSize 10, a page of 10 entries passes
                        // hasMore true, while a page of 7 passes false and stops auto-loading.
                        loadcustomer.loadMoreFinish(list.isEmpty(), list.isEmpty()?false:array.size()< 10 ? false:true);
                        if(adapter==null){
                            adapter=new ExpandableAdapterView(getActivity(),list);
                            list_customer.setAdapter(adapter);
                        }else {
                            adapter.notifyDataSetChanged();
                        }
                    }else {
                        // An empty first page shows imgv and finishes loading with no more pages;
                        // for a later empty page only the finish call below runs.
                        if (pageNum==1){
                            imgv.setVisibility(View.VISIBLE);
                            loadcustomer.loadMoreFinish(false, false);
                            if(adapter!=null){
                                adapter.notifyDataSetChanged();
                            }
                        }
                        loadcustomer.loadMoreFinish(false, false);
                    }
                }else {
                    CustomToast.INSTANCE.showToast(getActivity(),jsonObj.getString("message"));
                }
                // Runs after both the "200" and the error branch, so the refresh header retracts
                // after every parsed response.
                ptr_customer.refreshComplete();
            }

            @Override
            public void fail(HwMessage hwMessage) {
                // hwMessage.result holds the failure text shown to the user; refreshComplete still
                // runs so the header does not stay open.
                CustomToast.INSTANCE.showToast(getActivity(),hwMessage.result);
                ptr_customer.refreshComplete();
            }
        });

    }

    /**
     * Handles MsgEvent posts: type "1" updates rows locally without a request, and type "2"
     * reloads from page one.
     */
    @Subscribe
    public void onEvent(MsgEvent obj) {
        if (obj.type.equals("1")){
            for (int i=0;i<list.size();i++){
                // Every row whose uid equals obj.uid gets the new backupName, so repeated entries
                // for one user are all updated.
                if (obj.uid.equals(list.get(i).get("uid"))){
                    list.get(i).put("backupName",obj.backupname);
                }
            }
            if(adapter!=null){
                adapter.notifyDataSetChanged();
            }
        }
        if (obj.type.equals("2")){
            // Setting pageNum to 1 makes the followlist response clear list and refill it, header
            // counts included.
            pageNum=1;
            followlist(myClosefriend,followmy,myConcernCount);
        }
    }

    /**
     * Fetches the my-concern endpoint for the current pageNum, reads entries from the top-level
     * rows array rather than from data, and appends them to list. Entries from here carry no
     * vipFlag key, unlike those from followlist.
     */
    public void mycencorn(){
        Map map=new HashMap<>();
        map.put("pageNum",pageNum);
        map.put("pageSize","10");
        UserModel userModel=new UserModel();
        final int requestPage=pageNum;
        userModel.registerget(getActivity(),map,MyApplication.path+"user-provider/api/user/uini-user-concern/my-concern-page", new ViewCallback() {
            @Override
            public void success(Object o) {
                // A reply for a page that is no longer the current one (a refresh came first) is
                // dropped.
                if (requestPage!=pageNum){
                    return;
                }
                JSONObject jsonObj = JSON.parseObject(o.toString());
                String code=String.valueOf(jsonObj.getString("code"));
                if (code.equals("200")){
                    // Only a page-one response replaces list; later pages append after the
                    // existing rows.
                    if (pageNum==1){
                        list.clear();
                    }
                    JSONArray array=JSON.parseArray(jsonObj.getString("rows"));
                    if (array.size()>0){
                        // A non-empty page makes the whole pull-to-refresh container visible
                        // again, since an empty first page from this loader hides it.
                        ptr_customer.setVisibility(View.VISIBLE);
                        for (int i=0;i<array.size();i++){
                            HashMap<String,String> list_map=new HashMap<>();
                            list_map.put("uid",array.getJSONObject(i).getString("uid"));
                            list_map.put("avatar",array.getJSONObject(i).getString("avatar"));
                            list_map.put("nickname",array.getJSONObject(i).getString("nickname"));
                            list_map.put("backupName",array.getJSONObject(i).getString("backupName"));
                            list_map.put("isFriend",array.getJSONObject(i).getString("isFriend"));
                            list_map.put("buildFrom",array.getJSONObject(i).getString("buildFrom"));
                            list_map.put("sign",array.getJSONObject(i).getString("sign"));
                            list_map.put("orderTime",array.getJSONObject(i).getString("orderTime"));
                            list_map.put("blackFlag",array.getJSONObject(i).getString("blackFlag"));
                            list_map.put("cancelFlag",array.getJSONObject(i).getString("cancelFlag"));
                            list_map.put("starImage",array.getJSONObject(i).getString("starImage"));
                            list.add(list_map);
                        }
                        // Same rule as in followlist: with pageSize 10, a full page of 10 keeps
                        // auto-loading on, and any shorter page turns it off.
                        loadcustomer.loadMoreFinish(list.isEmpty(), list.isEmpty()?false:array.size()< 10 ? false:true);
                        if(adapter==null){
                            adapter=new ExpandableAdapterView(getActivity(),list);
                            list_customer.setAdapter(adapter);
                        }else {
                            adapter.notifyDataSetChanged();
                        }
                    }else {
                        // An empty first page hides the whole list container and shows a toast
                        // instead; a later empty page only stops further loading.
                        if (pageNum==1){
                            ptr_customer.setVisibility(View.GONE);
                            CustomToast.INSTANCE.showToast(getActivity(),"暂无数据");
                            loadcustomer.loadMoreFinish(false, false);
                            if(adapter!=null){
                                adapter.notifyDataSetChanged();
                            }
                        }
                        loadcustomer.loadMoreFinish(false, false);
                    }
                }else {
                    CustomToast.INSTANCE.showToast(getActivity(),jsonObj.getString("message"));
                }
                // Retracts the refresh header after any parsed response, whatever the code.
                ptr_customer.refreshComplete();
            }

            @Override
            public void fail(HwMessage hwMessage) {
                CustomToast.INSTANCE.showToast(getActivity(),hwMessage.result);
                // A failed page is asked for again on the next load-more.
                if (requestPage==pageNum){
                    pageNum--;
                    loadcustomer.loadMoreFinish(list.isEmpty(), true);
                }
            }
        });
    }

    /**
     * Every resume discards the shown rows and reloads page one, so returning from the activities
     * opened by the header shows newly fetched counts and rows.
     */
    @Override
    public void onResume() {
        super.onResume();
        list.clear();
        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }
        pageNum=1;
        followlist(myClosefriend,followmy,myConcernCount);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
