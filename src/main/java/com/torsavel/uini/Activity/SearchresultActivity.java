/*
 * Searches the IM client's private and group text messages for a keyword and shows two sections.
 * One holds matching chat records; the other holds contacts whose conversation title contains the
 * keyword. The editor action calls searchConversations. Its success callback builds at most two
 * rows in list, joins their target ids into targetIds and calls checkStatus. checkStatus fetches
 * user info from the server and merges it with list into listltjl for the records adapter. Contacts
 * come from MyApplication.listBaseUiConversation into listnicheng. The last result list and its
 * keyword are kept so the "more" row can open GdltjlActivity.
 */
package com.torsavel.uini.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lixue.aibei.autolayoutlib.AutoLinearLayout;
import com.lixue.aibei.autolayoutlib.AutoRelativeLayout;
import com.torsavel.uini.Adapter.ltjvAdapter;
import com.torsavel.uini.Adapter.nicknameAdapter;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Base.BaseActivity;
import com.torsavel.uini.DbHelper.BlackDao;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.CustomToast;
import com.torsavel.uini.View.ScrollDisabledListView;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.SearchConversationResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchresultActivity extends BaseActivity {
    @BindView(R.id.editcontent)
    EditText editcontent;
    @BindView(R.id.clear_edit)
    ImageView clear_edit;
    @BindView(R.id.finish)
    TextView finish;
    @BindView(R.id.autolinear)
    AutoLinearLayout autolinear;
    @BindView(R.id.autorela)
    AutoLinearLayout autorela;
    @BindView(R.id.listviewltjl)
    ScrollDisabledListView listviewltjl;
    @BindView(R.id.listviewlxr)
    ScrollDisabledListView listviewlxr;
    @BindView(R.id.autolxr)
    AutoLinearLayout autolxr;
    @BindView(R.id.gdltjl)
    AutoRelativeLayout gdltjl;
    /**
     * Created once with listltjl; later responses refill that same list and call
     * notifyDataSetChanged, so listltjl must never be reassigned. The same holds for adapter_name
     * and listnicheng.
     */
    private ltjvAdapter adapter;
    private nicknameAdapter adapter_name;
    private BlackDao blackDao;

    @OnClick({R.id.finish, R.id.clear_edit, R.id.gdltjl})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.finish:
                finish();
                break;
            case R.id.clear_edit:
                editcontent.setText("");
                break;
            case R.id.gdltjl:
                Intent intent = new Intent();
                intent.setClass(SearchresultActivity.this, GdltjlActivity.class);
                // Passes the whole last result list and its keyword. The cast needs the stored
                // list to be Serializable.
                intent.putExtra("listdetail", (Serializable) searchConversation);
                intent.putExtra("keyword", keywords);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_searchresult;
    }

    /**
     * The search covers only PRIVATE and GROUP conversations, and objectNames limits it to
     * "RC:TxtMsg" messages.
     */
    private Conversation.ConversationType[] conversationTypes = new Conversation.ConversationType[]{Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP};
    /**
     * listltjl holds the merged rows the records adapter shows, filled by checkStatus. list holds
     * the raw search rows, at most two. listnicheng holds the contact rows for adapter_name.
     */
    public List<HashMap<String, String>> listltjl = new ArrayList<>();
    public List<HashMap<String, String>> list = new ArrayList<>();
    public List<HashMap<String, String>> listnicheng = new ArrayList<>();
    private String[] objectNames = new String[]{"RC:TxtMsg"};
    /**
     * Replaced only by a non-empty result, so an empty search keeps the previous list for the
     * "more" screen.
     */
    private List<SearchConversationResult> searchConversation = new ArrayList<>();
    /**
     * Comma-joined target ids of the rows in list, ending with a comma that checkStatus strips.
     */
    private String targetIds = "";
    private String keywords = "";
    @Override
    protected void init(Bundle savedInstanceState) {
        blackDao = BlackDao.getInstance(this);
        // Any editor action searches the trimmed text. Returning false leaves the default action
        // handling in place.
        editcontent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                searchConversations(editcontent.getText().toString().trim(), conversationTypes, objectNames);

                return false;
            }
        });
        editcontent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The clear button shows only while the trimmed text is non-empty.
                if (editcontent.getText().toString().trim().length() > 0) {
                    clear_edit.setVisibility(View.VISIBLE);
                } else {
                    clear_edit.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    public void searchConversations(String keyword, Conversation.ConversationType[] conversationTypes, String[] objectNames) {

        // onSuccess resets targetIds and all three lists before refilling them, so each search
        // replaces the last. onError does nothing, so earlier results stay on screen.
        RongIMClient.getInstance().searchConversations(keyword, conversationTypes, objectNames, new RongIMClient.ResultCallback<List<SearchConversationResult>>() {
            @Override
            public void onSuccess(List<SearchConversationResult> searchConversationResults) {
                // Hides the empty-state layout. It is shown again below only when no message and
                // no contact matches.
                autolinear.setVisibility(View.GONE);
                targetIds = "";
                keywords = keyword;
                listltjl.clear();
                listnicheng.clear();
                list.clear();
                // listltjl was just cleared, so an existing records adapter is told at once.
                if(adapter!=null){
                    adapter.notifyDataSetChanged();
                }
                if (searchConversationResults.size() > 0) {
                    searchConversation = searchConversationResults;
                    autorela.setVisibility(View.VISIBLE);
                    // Only the first two results become rows, and with more than two the "more"
                    // row is shown. Example: 5 results give rows 0 and 1, targetIds "idA,idB," and
                    // gdltjl visible. 2 results give both rows and gdltjl gone.
                    if (searchConversationResults.size() > 2) {
                        for (int i = 0; i < 2; i++) {
                            targetIds += searchConversationResults.get(i).getConversation().getTargetId() + ",";
                            HashMap<String, String> map = new HashMap<String, String>();
                            // The snippet is the first searchable word of the conversation's
                            // latest message. count is the number of matching messages in that
                            // conversation.
                            map.put("keywords", "" + firstSearchableWord(searchConversationResults.get(i)));
                            map.put("count", "" + searchConversationResults.get(i).getMatchCount());
                            map.put("time", "" + searchConversationResults.get(i).getConversation().getSentTime());
                            map.put("targetId", "" + searchConversationResults.get(i).getConversation().getTargetId());
                            map.put("conversationtype", searchConversationResults.get(i).getConversation().getConversationType().getName());
                            list.add(map);
                        }
                        gdltjl.setVisibility(View.VISIBLE);
                    } else {
                        for (int i = 0; i < searchConversationResults.size(); i++) {
                            targetIds += searchConversationResults.get(i).getConversation().getTargetId() + ",";
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("keywords", "" + firstSearchableWord(searchConversationResults.get(i)));//数组
                            map.put("count", "" + searchConversationResults.get(i).getMatchCount());//匹配数量
                            map.put("time", "" + searchConversationResults.get(i).getConversation().getSentTime());
                            map.put("targetId", "" + searchConversationResults.get(i).getConversation().getTargetId());
                            map.put("conversationtype", searchConversationResults.get(i).getConversation().getConversationType().getName());
                            list.add(map);
                        }
                        gdltjl.setVisibility(View.GONE);
                    }
                    // checkStatus fills listltjl asynchronously, so the records section updates
                    // only when the server answers.
                    checkStatus(targetIds, list);
                    if (MyApplication.listBaseUiConversation.size() > 0) {
                        for (int i = 0; i < MyApplication.listBaseUiConversation.size(); i++) {
                            // A contact matches when the keyword occurs anywhere in its
                            // conversation title. This is a case-sensitive substring test.
                            if (MyApplication.listBaseUiConversation.get(i).mCore.getConversationTitle().indexOf(keyword) != -1) {
                                HashMap<String, String> map = new HashMap<String, String>();
                                map.put("uid", MyApplication.listBaseUiConversation.get(i).mCore.getTargetId());
                                map.put("avatar", MyApplication.listBaseUiConversation.get(i).mCore.getPortraitUrl());
                                map.put("nickname", MyApplication.listBaseUiConversation.get(i).mCore.getConversationTitle());
                                map.put("conversationtype", MyApplication.listBaseUiConversation.get(i).mCore.getConversationType().getName());
                                map.put("groupType", MyApplication.listBaseUiConversation.get(i).getGroupType());
                                listnicheng.add(map);
                            }
                        }
                        if (listnicheng.size() > 0) {
                            autolxr.setVisibility(View.VISIBLE);
                            if (adapter_name == null) {
                                adapter_name = new nicknameAdapter(SearchresultActivity.this, listnicheng);
                                listviewlxr.setAdapter(adapter_name);
                            } else {
                                adapter_name.notifyDataSetChanged();
                            }
                        } else {
                            autolxr.setVisibility(View.GONE);
                        }
                    } else {
                        autolxr.setVisibility(View.GONE);
                    }
                } else {
                    autorela.setVisibility(View.GONE);
                    if (MyApplication.listBaseUiConversation.size() > 0) {
                        for (int i = 0; i < MyApplication.listBaseUiConversation.size(); i++) {
                            if (MyApplication.listBaseUiConversation.get(i).mCore.getConversationTitle().indexOf(keyword) != -1) {
                                HashMap<String, String> map = new HashMap<String, String>();
                                map.put("uid", MyApplication.listBaseUiConversation.get(i).mCore.getTargetId());
                                map.put("avatar", MyApplication.listBaseUiConversation.get(i).mCore.getPortraitUrl());
                                map.put("nickname", MyApplication.listBaseUiConversation.get(i).mCore.getConversationTitle());
                                map.put("conversationtype", MyApplication.listBaseUiConversation.get(i).mCore.getConversationType().getName());
                                map.put("groupType", MyApplication.listBaseUiConversation.get(i).getGroupType());
                                listnicheng.add(map);
                            }
                        }
                        if (listnicheng.size() > 0) {
                            autolxr.setVisibility(View.VISIBLE);
                            if (adapter_name == null) {
                                adapter_name = new nicknameAdapter(SearchresultActivity.this, listnicheng);
                                listviewlxr.setAdapter(adapter_name);
                            } else {
                                adapter_name.notifyDataSetChanged();
                            }
                        } else {
                            // The empty state appears only when there are neither message matches
                            // nor contact matches.
                            autolinear.setVisibility(View.VISIBLE);
                            autolxr.setVisibility(View.GONE);
                        }
                    } else {
                        autolinear.setVisibility(View.VISIBLE);
                        autolxr.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    /**
     * 查询用户信息
     *
     * @param targetIds
     */
    public void checkStatus(String targetIds, List<HashMap<String, String>> rows) {
        Map<String, Object> params = new HashMap<String, Object>();
        // Strips the trailing comma, so "idA,idB," becomes "idA,idB". The only caller runs this
        // after at least one id is appended, so the substring length is never negative.
        params.put("chatUids", this.targetIds.substring(0, targetIds.length() - 1));
        UserModel userModel = new UserModel();
        // Sends the ids to the chit-chat info endpoint through UserModel.registerget. fail
        // empties the records section and shows the failure text.
        userModel.registerget(this, params, MyApplication.path + "user-provider/api/user/chit-chat/get-chit-chat-info", new ViewCallback() {
            @Override
            public void success(Object success) {
                // Cleared on every response so that rows from an earlier response are not kept.
                listltjl.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                JSONObject jsonObject = JSON.parseObject(success.toString());
                // Only code "200" with a non-empty data array rebuilds the list and notifies the
                // adapter. Any other response leaves listltjl empty.
                if ((String.valueOf(jsonObject.getString("code"))).equals("200")) {
                    JSONArray jsonArray = JSON.parseArray(jsonObject.getString("data"));
                    if (jsonArray.size() > 0) {
                        // Joins each search row to the server entries where targetId equals uid,
                        // keeping the search order. A uid that appears twice in data gives two
                        // rows. Each merged row takes profile fields from the server and
                        // conversationtype, time, count and keywords from the search row.
                        for (int i = 0; i < rows.size(); i++) {
                            for (int j = 0; j < jsonArray.size(); j++) {
                                HashMap<String, String> map = new HashMap<String, String>();
                                if (rows.get(i).get("targetId").equals(jsonArray.getJSONObject(j).getString("uid"))) {
                                    map.put("uid", jsonArray.getJSONObject(j).getString("uid"));
                                    map.put("nickName", jsonArray.getJSONObject(j).getString("nickName"));
                                    map.put("avatar", jsonArray.getJSONObject(j).getString("avatar"));
                                    map.put("starImage", jsonArray.getJSONObject(j).getString("starImage"));
                                    map.put("buildFrom", jsonArray.getJSONObject(j).getString("buildFrom"));
                                    map.put("onlineFlag", jsonArray.getJSONObject(j).getString("onlineFlag"));
                                    map.put("blackFlag", jsonArray.getJSONObject(j).getString("blackFlag"));
                                    map.put("conversationtype", rows.get(i).get("conversationtype"));
                                    map.put("time", rows.get(i).get("time"));
                                    map.put("count", rows.get(i).get("count"));
                                    map.put("keywords", rows.get(i).get("keywords"));
                                    map.put("groupType", jsonArray.getJSONObject(j).getString("groupType"));
                                    listltjl.add(map);
                                }
                            }
                        }
                        // Created on the first successful response and only notified after that.
                        if (adapter == null) {
                            adapter = new ltjvAdapter(SearchresultActivity.this, listltjl);
                            listviewltjl.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void fail(HwMessage error) {
                listltjl.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                CustomToast.INSTANCE.showToast(SearchresultActivity.this, error.result);
            }
        });
    }

    private String firstSearchableWord(SearchConversationResult result) {
        List<String> words = result.getConversation().getLatestMessage().getSearchableWord();
        return (words == null || words.isEmpty()) ? "" : words.get(0);
    }
}
