/*
 * Listens for emoji-panel clicks in a Rong conversation but leaves both callbacks empty, and
 * separately offers addchat, which registers a chat relation for one user with the server. The
 * relation is sent as JSON through UserModel.registerpostjson, and server or transport errors are
 * shown to the user as toasts.
 */
package com.torsavel.uini.Rong;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.DbHelper.BlackDao;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.Util.CustomToast;

import io.rong.imkit.conversation.extension.component.emoticon.IEmojiItemClickListener;

public class MyemjoyWatcher implements IEmojiItemClickListener {
    private Context context;
    private String targetId;
    private BlackDao blackDao;
    public MyemjoyWatcher(Context context,String targetId){
        this.context=context;
        this.targetId=targetId;
        blackDao=BlackDao.getInstance(context);
    }

    /**
     * Posts a body of the form {chatRelations:[{backupName, buildFrom, chatUid}]} holding exactly
     * one relation, with backupName looked up for the uid in BlackDao; nothing is returned, and
     * the outcome is only reported through a toast when something goes wrong.
     */
    public void addchat(String uid){
        JSONObject object=new JSONObject();
        JSONArray array=new JSONArray();
        JSONObject relation = new JSONObject();
        relation.put("backupName",  blackDao.select(uid));
        relation.put("buildFrom", MyApplication.buildFrom);
        relation.put("chatUid", uid);
        array.add(relation);
        object.put("chatRelations",array);
        UserModel model=new UserModel();
        model.registerpostjson(context, object.toString(), MyApplication.path + "user-provider/api/user/uini-user-chat/add-chat-relation3", new ViewCallback() {
            @Override
            public void success(Object object) {
                JSONObject obj = JSON.parseObject(object.toString());
                // String.valueOf turns a missing code into "null", so a response without a code
                // field is also treated as a failure and its message is shown.
                if (!String.valueOf(obj.getString("code")).equals("200")) {
                    CustomToast.INSTANCE.showToast(context,obj.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage error) {
                CustomToast.INSTANCE.showToast(context,error.result);
            }
        });
    }
    /**
     * Emoji and delete clicks are ignored by this listener.
     */
    @Override
    public void onEmojiClick(String s) {
    }

    @Override
    public void onDeleteClick() {

    }

}
