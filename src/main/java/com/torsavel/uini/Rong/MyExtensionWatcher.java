/*
 * Listens for input-extension events in a conversation, but every IExtensionEventWatcher callback
 * has an empty body. The only working method is addchat, which records a chat relation on the
 * server. addchat builds a one-element chatRelations array from BlackDao and MyApplication values
 * and posts it through UserModel. It shows a toast only when the request fails.
 */
package com.torsavel.uini.Rong;

import android.content.Context;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.DbHelper.BlackDao;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.Util.CustomToast;

import io.rong.imkit.feature.mention.IExtensionEventWatcher;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class MyExtensionWatcher implements IExtensionEventWatcher {
    private Context context;
    private BlackDao blackDao;
    /**
     * Keeps the context for the request and the toasts, and fetches BlackDao once through
     * getInstance so every addchat call shares it.
     */
    public MyExtensionWatcher(Context context) {
        this.context = context;
        blackDao=BlackDao.getInstance(context);
    }

    /**
     * 往聊天列表里添加聊天关系的方法
     */
    public void addchat(String id){
        // The body has the shape
        // {"chatRelations":[{"backupName":...,"buildFrom":...,"chatUid":id}]}, with backupName
        // taken from blackDao.select(id).
        JSONObject jsonObject=new JSONObject();
        JSONArray array=new JSONArray();
        JSONObject object=new JSONObject();
        object.put("backupName",blackDao.select(id));
        object.put("buildFrom", MyApplication.buildFrom);
        object.put("chatUid",id);
        array.add(object);
        jsonObject.put("chatRelations",array);
        UserModel userModel=new UserModel();
        // Posts to the add-chat-relation3 path under MyApplication.path; the reply arrives in the
        // callback below.
        userModel.registerpostjson(context, jsonObject.toString(), MyApplication.path+"user-provider/api/user/uini-user-chat/add-chat-relation3", new ViewCallback() {
            @Override
            public void success(Object response) {
                JSONObject object = JSON.parseObject(response.toString());
                // Success stays silent. A non-200 code shows the server's "message", and a
                // transport failure shows hwMessage.result.
                if (!String.valueOf(object.getString("code")).equals("200")) {
                    CustomToast.INSTANCE.showToast(context, object.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage hwMessage) {
                CustomToast.INSTANCE.showToast(context, hwMessage.result);
            }
        });
    }

    @Override
    public void onTextChanged(Context context, Conversation.ConversationType conversationType, String targetId, int type, int cou, String text) {

    }

    @Override
    public void onDeleteClick(Conversation.ConversationType conversationType, String targetId, EditText editText, int type) {

    }

    @Override
    public void onDestroy(Conversation.ConversationType conversationType, String targetId) {

    }

    @Override
    public void onSendToggleClick(Message message) {

    }
}
