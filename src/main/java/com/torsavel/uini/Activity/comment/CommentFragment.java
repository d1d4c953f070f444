/*
 * Shows the comments of one post inside CommentActivity, either as a paged full list or, when
 * message data is passed in, as a single-thread view that can be expanded into the full list. Each
 * request goes through UserModel. Its success callback parses the JSON, may replace nicknames with
 * names from BlackDao, fills list or listone in place and notifies the matching NormalAdapter.
 * Long-pressing a row opens a popup to copy the text, delete your own comment or report someone
 * else's. Reporting loads the reasons first, then shows a tag picker, then posts the report. The
 * page counter is shared by load-more, setRush and getData, and a successful delete or report
 * reloads page 1.
 */
package com.torsavel.uini.Activity.comment;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.torsavel.uini.Activity.comment.adapter.NormalAdapter;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Base.BaseFragment;
import com.torsavel.uini.DbHelper.BlackDao;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.CustomToast;
import com.torsavel.uini.bean.CommentBean;
import com.torsavel.uini.bean.ReasonBean;
import com.torsavel.uini.bean.SpaceBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Must be attached to CommentActivity: the code casts getActivity() to it for the post bean, the
 * current uid, the post id, the reply editor and the comment count.
 */
public class CommentFragment extends BaseFragment {

    @BindView(R.id.recyclerview)
    RecyclerView rv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;//刷新
    @BindView(R.id.rv)
    RecyclerView rvone;
    @BindView(R.id.rl_more)
    RelativeLayout tv_more;
    @BindView(R.id.fl)
    FrameLayout rl;
    @BindView(R.id.errorContainer)
    RelativeLayout rl_error;
    @BindView(R.id.ll_one)
    LinearLayout ll_one;
    private NormalAdapter adapter;
    /**
     * Backs adapter and is changed in place, so the adapter sees new rows after
     * notifyDataSetChanged; a page-1 response clears it and later pages append to it.
     */
    private List<CommentBean> list = new ArrayList<>();
    private NormalAdapter adapterone;
    /**
     * Backs adapterone in the single-thread view; every getDataOne response clears it before
     * refilling.
     */
    private List<CommentBean> listone = new ArrayList<>();
    /**
     * One-based page of the full list. Load-more increments it before the request, and getData
     * rolls it back when that page comes back empty or fails, so it keeps naming the last page
     * that loaded.
     */
    private int page = 1;
    /**
     * Despite its name, this value is sent as dynamicId by both getData and getDataOne.
     */
    private int type;
    private String msgJson;////msgdata
    private JSONObject mJson;//msgdata转json
    private SpaceBean bean;


    private List<ReasonBean> reasonBeanList = new ArrayList<>();
    private TagAdapter flowAdapter;
    /**
     * Hold the last tag picked in the report popup; they start as 0 and an empty string and carry
     * over between popups until a new tag is picked.
     */
    private int reasonid = 0;
    private String reason = "";

    /**
     * The two argument keys are read back in init; an empty msgdata selects the full list,
     * anything else the single-thread view.
     */
    public static CommentFragment newInstance(int type, String msgdata) {
        CommentFragment fragment = new CommentFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("msgData",msgdata);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_comment_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        type = getArguments().getInt("type");
        msgJson = getArguments().getString("msgData");
        // mJson is only read by getDataOne, which copies its actionId, commentId, sender and type
        // into the request.
        mJson = JSON.parseObject(msgJson);
        // bean is used only by report, for the post id and the image or video url.
        bean = ((CommentActivity)getActivity()).getBean();
        adapter = new NormalAdapter(getContext(),list);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        rv.setLayoutManager(manager);
        rv.setAdapter(adapter);
        // 设置刷新监听
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes getData clear the list and update the count instead of
                // appending.
                page = 1;
                getData(false);
            }
        });
        // 设置加载更多监听
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // For example, after pages 1 and 2 have loaded this asks for page 3; if page 3 is
                // empty or fails, getData sets page back to 2.
                page += 1;
                getData(false);
            }
        });
        // Pull-to-refresh is turned off, so the refresh listener above never fires from a gesture;
        // reloads of page 1 come from setRush instead.
        refreshLayout.setEnableRefresh(false);

        adapter.setOnItemClickListener(new NormalAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // Tapping a row opens CommentActivity's editor as a reply, passing that comment's
                // nickname, actionId and uid.
                if(list.size()!=0){
                    ((CommentActivity)getActivity()).initEditer(list.get(postion).getNickname(),list.get(postion).getActionId(),list.get(postion).getUid());
                }
            }

            @Override
            public void onItemLongClick(View view, int postion) {
                if(list.size()!=0){
                    initPopwindow(view,postion,false);
                }
            }
        });

        // Only one of the two containers is visible at a time: refreshLayout holds the paged list,
        // ll_one the single thread with its "more" row.
        if(msgJson.isEmpty()){
            refreshLayout.setVisibility(View.VISIBLE);
            ll_one.setVisibility(View.GONE);
            initComment(false);
        }else{
            refreshLayout.setVisibility(View.GONE);
            ll_one.setVisibility(View.VISIBLE);
            initCommentOne();
        }

        // Expanding from the single thread requests the full list with lookMore set to true; the
        // first-load path above sends false.
        tv_more.setOnClickListener(view -> {
            refreshLayout.setVisibility(View.VISIBLE);
            ll_one.setVisibility(View.GONE);
            initComment(true);
        });


    }

    /**
     * 展示全部评论
     */
    private void initComment(boolean lookMore){
        // Passed straight through as getData's lookMore flag.
        getData(lookMore);
    }

    /**
     * 刷新评论列表数据
     */
    public void setRush(){
        // Called after a successful delete or report; it reloads page 1 and also swaps the
        // single-thread view for the full list if that view was showing.
        page = 1;
        getData(false);
        if(refreshLayout.getVisibility()==View.GONE){
            refreshLayout.setVisibility(View.VISIBLE);
            ll_one.setVisibility(View.GONE);
        }

    }

    /**
     * 展示单条评论
     */
    private void initCommentOne(){
        // getDataOne's callback fills listone and notifies adapterone, which is created just
        // below.
        getDataOne();
        adapterone = new NormalAdapter(getContext(),listone);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        rvone.setLayoutManager(manager);
        rvone.setAdapter(adapterone);

        adapterone.setOnItemClickListener(new NormalAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                if(listone.size()!=0){
                    ((CommentActivity)getActivity()).initEditer(listone.get(postion).getNickname(),listone.get(postion).getActionId(),listone.get(postion).getUid());
                }
            }

            @Override
            public void onItemLongClick(View view, int postion) {
                if(listone.size()!=0){
                    initPopwindow(view,postion,true);
                }
            }
        });
    }


    /**
     * 长按弹框
     * @param view
     * @param postion
     * @param isOne
     */
    public void initPopwindow(View view,int postion,boolean isOne){
        // isOne tells every later step whether postion indexes listone or list.
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mPAWView = inflater.inflate(R.layout.pop_long_an, null);
        TextView tv_copy = mPAWView.findViewById(R.id.tv_one);
        TextView tv_action = mPAWView.findViewById(R.id.tv_two);
        if(isOne){
            // Ownership is a string comparison between the activity's uid and the comment's uid,
            // so the owner sees the delete label and everyone else sees the report label.
            if(((CommentActivity)getActivity()).getUid().equals(""+listone.get(postion).getUid())){
                tv_action.setText("删除");
            }else{
                tv_action.setText("举报");
            }
        }else{
            if(((CommentActivity)getActivity()).getUid().equals(""+list.get(postion).getUid())){
                tv_action.setText("删除");
            }else{
                tv_action.setText("举报");
            }
        }

        mPAWView.setFocusable(true);
        mPAWView.setFocusableInTouchMode(true);
        final PopupWindow mPopupWindow = new PopupWindow(mPAWView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setOnDismissListener(() -> backgroundAlpha(1f));
        mPopupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        // Passes 1f on open as well as on dismiss, unlike the report popup, which passes 0.7f.
        backgroundAlpha(1f);
        mPAWView.setOnKeyListener((v12, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                mPopupWindow.dismiss();
                return true;
            }
            return false;
        });
        // The negative y offset moves the popup up from the anchor's bottom edge, over the pressed
        // row.
        mPopupWindow.showAsDropDown(view, 0, -(view.getHeight() + mPopupWindow.getHeight()));
        //设置删除或举报点击事件
        tv_action.setOnClickListener(view2 -> {
            mPopupWindow.dismiss();
            // The label set above is the only record of which action this button performs, so the
            // two text checks must use the same strings.
            if(tv_action.getText().toString().equals("删除")){
                deleteComment(postion,isOne);
            }else{
                getReason(postion,isOne);
            }
        });
        //设置复制点击事件
        tv_copy.setOnClickListener(view1 -> {
            // The toast is shown before copy runs; copy receives the chosen comment's content.
            CustomToast.INSTANCE.showToast(getContext(),"复制成功");
            mPopupWindow.dismiss();
            if(isOne){
                copy(listone.get(postion).getContent());
            }else{
                copy(list.get(postion).getContent());
            }

        });

    }

    /**
     * 删除评论
     * @param postion
     * @param isOne
     */
    private void deleteComment(int postion,boolean isOne){
        // The comment's actionId is sent as commentId, with the post id taken from
        // CommentActivity.
        Map<String,Object> params = new HashMap<>();
        if(isOne){
            params.put("commentId",listone.get(postion).getActionId());
        }else{
            params.put("commentId",list.get(postion).getActionId());
        }
        params.put("dynamicId",((CommentActivity)getActivity()).getId());
        final UserModel userModel = new UserModel();
        userModel.registerpost(getContext(), params, MyApplication.path+"zone-provider/api/dynamic/commentDelete", new ViewCallback() {
            @Override
            public void success(Object t) {
                JSONObject data = JSON.parseObject(t.toString());
                // On code 200, setRush reloads page 1 so the deleted row disappears; otherwise the
                // server's message is shown. Failures are silent.
                if(data.getString("code").equals("200")){
                    CustomToast.INSTANCE.showToast(getContext(),"删除成功");
                    setRush();
                }else{
                    CustomToast.INSTANCE.showToast(getContext(),data.getString("message"));

                }
            }

            @Override
            public void fail(HwMessage t) {
            }
        });
    }

    /**
     * 获取评论全部列表数据
     */
   public void getData(boolean lookMore){
        // The same request serves the first load, load-more and setRush; only page and lookMore
        // change.
        final Map<String, Object> params = new HashMap<>();
        params.put("dynamicId",type);
        params.put("pageNum",page);
        params.put("lookMore",lookMore);
        final UserModel userModel = new UserModel();
        userModel.registerget(getContext(), params, MyApplication.path+"zone-provider/api/dynamic/commentList", new ViewCallback() {
            @Override
            public void success(Object t) {
                JSONObject data = JSON.parseObject(t.toString());
                // On page 1 the list is cleared and the comment count is set from total before the
                // code check runs, so the list is emptied even when the response is an error.
                if(page==1){
                    list.clear();
                    adapter.notifyDataSetChanged();
                    refreshLayout.finishRefresh();
                    ((CommentActivity)getActivity()).setComment(data.getInteger("total"));

                }else{
                    refreshLayout.finishLoadMore();
                }
                if(data.getString("code").equals("200")){
                    JSONArray array = data.getJSONArray("rows");
                    if(array!=null&&array.size()>0){
                        List<CommentBean> pageRows = new ArrayList<>();
                        for(int i=0;i<array.size();i++){
                            CommentBean commentBean = array.getObject(i,CommentBean.class);
                            // Names from BlackDao replace the nickname and the reply nickname only
                            // when the lookup is non-empty and the matching privacy flag is not 1.
                            String userName = BlackDao.getInstance(getContext()).select(commentBean.getUid()+"");
                            String replyName = BlackDao.getInstance(getContext()).select(commentBean.getReplyUid()+"");
                            if(!replyName.isEmpty()&&commentBean.getReplayPrivacy()!=1){
                                commentBean.setReplayNickname(replyName);
                            }
                            if(!userName.isEmpty()&&commentBean.getPrivacy()!=1){
                                commentBean.setNickname(userName);
                            }
                            pageRows.add(commentBean);
                        }

                       list.addAll(pageRows);
                       adapter.notifyDataSetChanged();
                        // A batch of fewer than 10 rows is treated as the last page; for example,
                        // 7 rows are appended and load-more is then closed.
                        if(pageRows.size()<10){
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }else{
                        // An empty page 1 still notifies, so an earlier list that was just cleared
                        // disappears from the screen.
                        if(page==1){
                            adapter.notifyDataSetChanged();
                        }else{
                            page-=1;
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                }else if(page!=1){
                    page-=1;
                }
            }

            @Override
            public void fail(HwMessage t) {
                // On failure only load-more rolls back its increment; a failed page-1 load leaves
                // the list as it was.
                if(page!=1) {
                    page -= 1;
                    refreshLayout.finishLoadMore(false);
                }
            }
        });
    }


    /**
     * 获取评论单条列表数据
     */
    public void getDataOne(){
        // Builds the request from the message JSON given to newInstance, plus the post id.
        Map<String, Object> params = new HashMap<>();
        params.put("dynamicId",type);//动态id
        params.put("actionId",mJson.getString("actionId"));
        params.put("commentId",mJson.getString("commentId"));
        params.put("sender",mJson.getString("sender"));
        params.put("type",mJson.getString("type"));
        UserModel userModel = new UserModel();
        userModel.registerget(getContext(), params, MyApplication.path+"zone-provider/api/message/dynamicDetail", new ViewCallback() {
            @Override
            public void success(Object t) {
                JSONObject data = JSON.parseObject(t.toString());
                listone.clear();
                if(data.getString("code").equals("200")){
                    JSONObject detail = data.getJSONObject("data");
                    // A non-empty deleteDesc means the thread can't be shown: the text is toasted
                    // and the view falls back to the full list with lookMore true.
                    if(!detail.getString("deleteDesc").isEmpty()){
                        CustomToast.INSTANCE.showToast(getContext(),detail.getString("deleteDesc"));
                        refreshLayout.setVisibility(View.VISIBLE);
                        ll_one.setVisibility(View.GONE);
                        initComment(true);
                    }else{
                        ((CommentActivity)getActivity()).setComment(detail.getInteger("commentTotal"));//设置评论数量
                        JSONArray array = detail.getJSONArray("commentList");//评论列表
                        if(array!=null&&array.size()>0){
                            List<CommentBean> pageRows = new ArrayList<>();
                            for(int i=0;i<array.size();i++){
                                CommentBean commentBean = array.getObject(i,CommentBean.class);
                                String userName = BlackDao.getInstance(getContext()).select(commentBean.getUid()+"");
                                String replyName = BlackDao.getInstance(getContext()).select(commentBean.getReplyUid()+"");
                                if(!replyName.isEmpty()&&commentBean.getReplayPrivacy()!=1){
                                    commentBean.setReplayNickname(replyName);
                                }
                                if(!userName.isEmpty()&&commentBean.getPrivacy()!=1){
                                    commentBean.setNickname(userName);
                                }
                                pageRows.add(commentBean);
                            }
                            listone.addAll(pageRows);
                            adapterone.notifyDataSetChanged();
                        }
                    }

                }
            }

            @Override
            public void fail(HwMessage t) {
            }
        });
    }


    /**
     * 获取举报原因
     */
    private void getReason(int postion,boolean isOne){
        // Sends no parameters; the reason list is refilled on every report attempt.
        UserModel userModel = new UserModel();
        userModel.registerget(getContext(),null, MyApplication.path+"zone-provider/api/dynamic/reportReason", new ViewCallback() {
            @Override
            public void success(Object t) {
                JSONObject data = JSON.parseObject(t.toString());
                if(data.getString("code").equals("200")){
                    reasonBeanList.clear();
                    JSONArray array = data.getJSONArray("data");
                    // The picker opens only when at least one reason comes back; an empty list or
                    // an error code shows nothing.
                    if(array!=null&&array.size()>0){
                        for(int i=0;i<array.size();i++){
                            ReasonBean reasonBean = array.getObject(i,ReasonBean.class);
                            reasonBeanList.add(reasonBean);
                        }
                        initJubaoPopwindow(postion,isOne);
                    }
                }
            }

            @Override
            public void fail(HwMessage t) {
            }
        });
    }

    /**
     * 举报弹框
     * @param postion
     * @param isOne
     */
    public void initJubaoPopwindow(int postion,boolean isOne){
        // Bottom sheet with one tag per reason; tv_bt acts as the cancel button until a tag is
        // picked, then as the submit button.
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mPAWView = inflater.inflate(R.layout.pop_jubao, null);
        TagFlowLayout flowLayout = mPAWView.findViewById(R.id.id_flowlayout);
        TextView tv_bt = mPAWView.findViewById(R.id.tv_bt);
        mPAWView.setFocusable(true);
        mPAWView.setFocusableInTouchMode(true);
        final PopupWindow mPopupWindow = new PopupWindow(mPAWView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setOnDismissListener(() -> backgroundAlpha(1f));
        mPopupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        // Calls backgroundAlpha with 0.7f while the sheet is open; the dismiss listener calls it
        // again with 1f.
        backgroundAlpha(0.7f);
        mPAWView.setOnKeyListener((v12, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                mPopupWindow.dismiss();
                return true;
            }
            return false;
        });
        mPopupWindow.showAtLocation(rl, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // A new adapter is built over reasonBeanList for each popup, so every popup shows the
        // latest reasons.
        flowAdapter = new TagAdapter<ReasonBean>(reasonBeanList) {
            @Override
            public View getView(FlowLayout parent, int position, ReasonBean t) {

                View view =  LayoutInflater.from(getContext()).inflate(R.layout.tag_interest_one, null);
                TextView label = view.findViewById(R.id.tv);
                label.setText(reasonBeanList.get(position).getReason());
                view.setBackgroundResource(R.drawable.radiobutton_background_checked);
                return  view;
            }
            @Override
            public void onSelected(int position, View view){
                super.onSelected(position, view);
                view.setBackgroundResource(R.drawable.radiobutton_background_unchecked);

            }
            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                view.setBackgroundResource(R.drawable.radiobutton_background_checked);
            }

        };

        // The decision between cancel and submit rests only on the button's current text, which
        // the select listener below keeps up to date.
        tv_bt.setOnClickListener(view -> {
            if ((tv_bt.getText()).equals("取消")){
                mPopupWindow.dismiss();
            }else {
                report(postion,reasonid,reason,mPopupWindow,isOne);
            }
        });

        // An empty selection turns the button back into cancel; the fields reasonid and reason
        // keep their last values.
        flowLayout.setOnSelectListener(selectPosSet -> {
            if (selectPosSet.size()==0){
                tv_bt.setText("取消");
            }else{
                tv_bt.setText("完成");
                // Takes the first index in the set's iteration order and stores that reason's id
                // and text for report.
                Integer[] integers=selectPosSet.toArray(new Integer[1]);
                reasonid = reasonBeanList.get(integers[0]).getReasonId();
                reason = reasonBeanList.get(integers[0]).getReason();
            }
        });

        // The adapter is attached last, after the listeners are set.
        flowLayout.setAdapter( flowAdapter);//绑定数据
    }

    /**
     * 举报
     */
    public void report(int postion,int reasonId, String reportContent, PopupWindow popupWindow,boolean isOne){
        // Combines the post data from bean with the chosen reason and the target comment's
        // actionId and uid.
        Map<String,Object> params = new HashMap<>();
        params.put("dynamicId",bean.getDynamicId());
        // urlType 2 sends the bean's videoImg; any other value sends imgVideoUrl.
        if(bean.getUrlType()==2){//视频
            params.put("imgVideoUrl",bean.getVideoImg());
        }else{
            params.put("imgVideoUrl",bean.getImgVideoUrl());
        }
        params.put("reasonId", reasonId);
        params.put("reportContent", reportContent);
        if(isOne){
            params.put("reportId",listone.get(postion).getActionId());//评论id
            params.put("reportedUid",listone.get(postion).getUid());
        }else{
            params.put("reportId",list.get(postion).getActionId());
            params.put("reportedUid",list.get(postion).getUid());
        }

        params.put("reportType",1);

        UserModel userModel = new UserModel();
        userModel.registerpost(getContext(), params, MyApplication.path+"zone-provider/api/dynamic/report", new ViewCallback() {
            @Override
            public void success(Object t) {
                JSONObject data = JSON.parseObject(t.toString());
                // Only on success is the popup dismissed and page 1 reloaded; an error code keeps
                // it open with the server's message toasted.
                if(data.getString("code").equals("200")){
                    setRush();
                    popupWindow.dismiss();
                    CustomToast.INSTANCE.showToast(getContext(),"举报成功");
                }else{
                    CustomToast.INSTANCE.showToast(getContext(),data.getString("message"));
                }
            }

            // A failed request leaves the popup open and shows nothing.
            @Override
            public void fail(HwMessage t) {
            }
        });


    }

}
