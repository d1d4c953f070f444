/*
 * Adds a "say hi" plugin to the chat input bar. A tap opens a bottom dialog listing greeting
 * templates fetched from the server five at a time. The user can select at most one, and send
 * delivers it as a text message to the conversation target. The selection fields, page number,
 * total and row list are instance fields shared by the dialog listeners and the fetch callback.
 * Opening the dialog again clears content but keeps the current page.
 */
package com.torsavel.uini.Rong;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lixue.aibei.autolayoutlib.AutoLinearLayout;
import com.torsavel.uini.Adapter.HiAdapter;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.CustomToast;

import io.rong.imkit.RongIM;
import io.rong.imkit.conversation.extension.RongExtension;
import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Hirong implements IPluginModule {
    public static String blackFlag = "";
    public static String forbiddenFlag = "";
    private HiAdapter adapter;
    /**
     * 1-based page index sent to the server. The "change batch" button advances it and wraps it
     * back to 1.
     */
    private int pageNum=1;
    /**
     * "" means no template is selected. content holds the selected template's text, and send only
     * acts when content is non-empty.
     */
    private String helloId="";
    /**
     * Each row is a map with "content", "helloId" and "istrue", where "istrue" is "true" only on
     * the selected row.
     */
    private List<HashMap<String,String>> lists=new ArrayList<>();
    /**
     * Total template count from the last successful fetch, used to decide when paging wraps.
     */
    private int total=0;
    private String content="";
    @Override
    public Drawable obtainDrawable(Context context) {
        return  context.getResources().getDrawable(R.drawable.hi_rong);
    }
    @Override
    public String obtainTitle(Context context) {return "打招呼";}
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
    @Override
    public void onClick(Fragment currentFragment, RongExtension extension, int index) {
        // The conversation's target id becomes the recipient of the greeting.
        dialog_hi(currentFragment,extension.getTargetId());
    }

    public void dialog_hi(Fragment fragment,String uid){
        content="";
        helloId="";
        final Dialog dialog = new Dialog(fragment.getContext(), R.style.Tips);
        View contentView = LayoutInflater.from(fragment.getContext()).inflate(R.layout.dialog_dazhaohu, null);
        TextView guanbi=(TextView)contentView.findViewById(R.id.guanbi);
        ListView listview=(ListView)contentView.findViewById(R.id.listview);
        TextView send=(TextView)contentView.findViewById(R.id.send);
        AutoLinearLayout changeBatch=(AutoLinearLayout)contentView.findViewById(R.id.hyh);
        Window window = dialog.getWindow();
        // Zero decor padding, MATCH_PARENT width and bottom gravity together make the dialog a
        // full-width sheet at the screen's bottom.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.horizontalMargin = 0f;
        //弹窗贴底显示
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(contentView);
        dialog.show();
        // The list is filled asynchronously after the dialog is shown, so it starts empty until
        // the request returns.
        gethellopage(listview,fragment);
        guanbi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Clears the selection, greys out the send button and loads the next page. With total 12
        // and page size 5, pages go 1 to 2 (5<12), then 2 to 3 (10<12), and page 3 wraps to 1
        // because 15>=12. With total 0, the page stays at 1.
        changeBatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send.setBackground(fragment.getContext().getResources().getDrawable(R.drawable.radius_72_d8d8d8));
                send.setTextColor(Color.parseColor("#FFFFFF"));
                helloId="";
                content="";
                if(pageNum*5>=total){
                    pageNum=1;
                }else {
                    pageNum++;
                }
                gethellopage(listview,fragment);
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
             // Three cases. When nothing is selected, the tapped row becomes selected. Tapping the
             // selected row deselects it. Tapping another row selects it and marks every other row
             // "false". This keeps at most one row "true".
             if(helloId.equals("")){
                 for (HashMap<String,String> row:lists){
                     row.put("istrue","false");
                 }
                 lists.get(position).put("istrue","true");
                 helloId=lists.get(position).get("helloId");
                 content=lists.get(position).get("content");
             }else{
                 if(lists.get(position).get("helloId").equals(helloId)){
                     lists.get(position).put("istrue","false");
                     helloId="";
                     content="";
                 }else{
                     for (int i=0;i<lists.size();i++){
                         if(position==i){
                             lists.get(i).put("istrue","true");
                             helloId=lists.get(i).get("helloId");
                             content=lists.get(i).get("content");
                         }else{
                             lists.get(i).put("istrue","false");
                         }
                     }
                 }
             }
                // After the rows refresh, the send button turns grey for no selection and
                // highlighted for a selected template.
                adapter.notifyDataSetChanged();
                if(helloId.equals("")){
                    send.setBackground(fragment.getContext().getResources().getDrawable(R.drawable.radius_72_d8d8d8));
                    send.setTextColor(Color.parseColor("#FFFFFF"));
                }else{
                    send.setTextColor(Color.parseColor("#333333"));
                    send.setBackground(fragment.getContext().getResources().getDrawable(R.drawable.radius_50_b8ff29s));
                }
            }
        });
         send.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                   // Nothing is sent while no template is selected. The dialog closes only when
                   // the send succeeds, and on error it stays open with no message.
                   if(!content.equals("")){
                       TextMessage textMessage= TextMessage.obtain(content);
                       Message message= Message.obtain(uid, Conversation.ConversationType.PRIVATE,textMessage);
                       RongIM.getInstance().sendMessage(message,null,null,new IRongCallback.ISendMessageCallback(){
                           @Override
                           public void onAttached(Message message) {
                           }

                           @Override
                           public void onSuccess(Message message) {
                               //发送成功后关闭弹窗
                               dialog.dismiss();
                           }

                           @Override
                           public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                           }
                       });

                   }
              }
          });
    }

    /**
     * Requests page pageNum with size 5 and stores total on code "200". Only a non-empty rows
     * array replaces the list, so an empty page keeps the rows already shown. A non-"200" code
     * shows the server message.
     */
    public void gethellopage(ListView listView,Fragment fragment) {
        Map<String, Object> otherParams = new HashMap<>();
        otherParams.put("pageNum", pageNum);
        otherParams.put("pageSize", 5);
        new UserModel().registerget(fragment.getContext(), otherParams, MyApplication.path+"user-provider/api/user/uini-user-chat/get-hello-page", new ViewCallback() {
            @Override
            public void success(Object result) {
                JSONObject jsonObject = JSON.parseObject(result.toString());
                if (String.valueOf(jsonObject.getString("code")).equals("200")) {
                    total=jsonObject.getInteger("total");
                    JSONArray jsonArray= JSON.parseArray(jsonObject.getString("rows"));
                    if(jsonArray.size()>0){
                        // Setting the adapter to null first means a new HiAdapter is built and set
                        // on every non-empty page, which drops the old row views.
                        adapter =null;
                        lists.clear();
                        for (int i=0;i<jsonArray.size();i++){
                            HashMap<String, String> map=new HashMap<>();
                            JSONObject object=jsonArray.getJSONObject(i);
                            map.put("content",object.getString("content"));
                            map.put("istrue","false");
                            map.put("helloId",object.getString("helloId"));
                            lists.add(map);
                        }
                        if(adapter ==null){
                            adapter=new HiAdapter(fragment.getContext(),lists);
                            listView.setAdapter(adapter);
                        }
                    }
                } else {
                    CustomToast.INSTANCE.showToast(fragment.getContext(), jsonObject.getString("message"));
                }
            }
            @Override
            public void fail(HwMessage message) {
                CustomToast.INSTANCE.showToast(fragment.getContext(), message.result);
            }
        });
    }


}
