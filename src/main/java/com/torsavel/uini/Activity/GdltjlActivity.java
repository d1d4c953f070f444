/*
 * Lists the chat conversations that matched a message search, enriched with each partner's profile
 * data from the server. init reads the search results passed in the launching intent and stores
 * each conversation's keyword, match count, type, time and target id. It also builds a
 * comma-separated id string. checkStatus sends those ids to the chit-chat info endpoint and joins
 * the reply with the stored rows by id into listltjl, which backs the list adapter.
 */
package com.torsavel.uini.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.torsavel.uini.Adapter.ltjvAdapter;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Base.BaseActivity;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.CustomToast;

import io.rong.imlib.model.SearchConversationResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GdltjlActivity extends BaseActivity
{
    @BindView(R.id.goback)
    ImageView goback;
    @BindView(R.id.listviewlxr)
    ListView listviewlxr;
    public List<HashMap<String,String>> list = new ArrayList<>();
    /**
     * Collects the target ids, each followed by a comma, for example "a,b,"; checkStatus strips
     * the final comma.
     */
    private  String targetIds="";
    /**
     * Holds the merged rows shown by the adapter. Each successful reply clears and refills it in
     * place, so the same list object stays attached.
     */
    public List<HashMap<String,String>> listltjl= new ArrayList<>();
    private ltjvAdapter adapter;
    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_gdltjl;
    }
    @Override
    protected void init(Bundle savedInstanceState)
    {

        // The "listdetail" extra must hold a serialized list. A result whose latest message has no
        // searchable word (null or empty, e.g. a picture) gets an empty snippet.
        List<SearchConversationResult> results = (List<SearchConversationResult>) getIntent().getSerializableExtra("listdetail");
        for(int i =0;i<results.size();i++)
        {
            targetIds=targetIds+results.get(i).getConversation().getTargetId()+",";
            HashMap<String,String> hashMap=new HashMap<>();
            List<String> words = results.get(i).getConversation().getLatestMessage().getSearchableWord();
            hashMap.put("keywords", (words == null || words.isEmpty()) ? "" : words.get(0));
            hashMap.put("count",""+results.get(i).getMatchCount());
            hashMap.put("conversationtype",""+results.get(i).getConversation().getConversationType().getName());
            hashMap.put("time",""+results.get(i).getConversation().getSentTime());
            hashMap.put("targetId",""+results.get(i).getConversation().getTargetId());
            list.add(hashMap);
        }
        checkStatus(targetIds,list);

    }

    @OnClick(R.id.goback)
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.goback:
                finish();
                break;
        }
    }
    /*检查动态当前的用户的对聊天的在线状态 */
    public void checkStatus(String uids,List<HashMap<String,String>> list)
    {
        Map<String, Object> params = new HashMap<>();
        // Strips the trailing comma by cutting targetIds at uids' length minus one, so "a,b,"
        // becomes "a,b". With no results, the end index is -1 and substring throws.
        params.put("chatUids",targetIds.substring(0,uids.length()-1));  //开始到指定的长度结束
        new UserModel().registerget(this, params, MyApplication.path + "user-provider/api/user/chit-chat/get-chit-chat-info", new ViewCallback()
        {
            @Override
            public void success(Object Model)
            {
                listltjl.clear();
                JSONObject json = com.alibaba.fastjson.JSON.parseObject(Model.toString());
                String code = String.valueOf(json.getString("code"));
                // Only a "200" code updates the list; any other code does nothing more after the
                // clear.
                switch (code)
                {
                    case "200":
                        JSONArray arr = com.alibaba.fastjson.JSON.parseArray(json.getString("data"));
                        if(arr.size()>0)
                        {
                            // Joins local rows with server entries where targetId equals uid. The
                            // output keeps the search-result order, a row with no matching server
                            // entry is dropped, and duplicate uids in the reply produce duplicate
                            // rows.
                            for(int i =0;i<list.size();i++)
                            {
                                for (int j = 0; j < arr.size(); j++)
                                {
                                    HashMap<String,String> hashMap=new HashMap<>();
                                    if(list.get(i).get("targetId").equals(arr.getJSONObject(j).getString("uid")))  //会话列表uid=转换详情列表uids
                                    {
                                        hashMap.put("uid", arr.getJSONObject(j).getString("uid"));
                                        hashMap.put("nickName", arr.getJSONObject(j).getString("nickName"));
                                        hashMap.put("avatar", arr.getJSONObject(j).getString("avatar"));
                                        hashMap.put("starImage", arr.getJSONObject(j).getString("starImage"));
                                        hashMap.put("buildFrom", arr.getJSONObject(j).getString("buildFrom"));
                                        hashMap.put("onlineFlag", arr.getJSONObject(j).getString("onlineFlag"));
                                        hashMap.put("blackFlag", arr.getJSONObject(j).getString("blackFlag"));
                                        hashMap.put("conversationtype", list.get(i).get("conversationtype"));
                                        hashMap.put("time", list.get(i).get("time"));
                                        hashMap.put("count", list.get(i).get("count"));
                                        hashMap.put("keywords", list.get(i).get("keywords"));
                                        hashMap.put("groupType", arr.getJSONObject(j).getString("groupType"));
                                        listltjl.add(hashMap);
                                    }
                                }
                            }

                            // The adapter is created once around listltjl. Later replies only need
                            // notifyDataSetChanged, because listltjl is the same object.
                            if(adapter==null)
                            {
                                adapter = new ltjvAdapter(GdltjlActivity.this,listltjl);
                                listviewlxr.setAdapter(adapter);

                            }
                            else
                            {
                                adapter.notifyDataSetChanged();
                            }
                        }
                        break;
                }
            }

            @Override
            public void fail(HwMessage failMessage)
            {
                // On failure a toast shows the message's result text, and the list keeps whatever
                // it already showed.
                CustomToast.INSTANCE.showToast(GdltjlActivity.this.getApplicationContext(),failMessage.result);
            }
        });
    }
}
