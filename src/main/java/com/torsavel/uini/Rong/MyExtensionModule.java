/*
 * A no-op IExtensionModule. Every lifecycle and message callback has an empty body. It returns an
 * empty emoticon tab list and null for plugin modules, so registering it adds nothing to the
 * panel.
 */
package com.torsavel.uini.Rong;

import android.content.Context;

import androidx.fragment.app.Fragment;

import io.rong.imkit.conversation.extension.IExtensionModule;
import io.rong.imkit.conversation.extension.RongExtension;
import io.rong.imkit.conversation.extension.component.emoticon.IEmoticonTab;
import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * 该类的实现了rong 的 IExtensionModule 接口，用以处理聊天页面上面板的功能。
 */
public class MyExtensionModule implements IExtensionModule {
    /**
     * 初始化函数
     */
    @Override
    public void onInit(Context context, String appKey) {

    }

    /**
     * extension 创建时的回调，当创建 extension 的时候，rong 会将 extension 实例作为参数回调给该接口
     */
    @Override
    public void onAttachedToExtension(Fragment fragment, RongExtension rongExtension) {

    }

    /**
     * 接收消息的回调
     */
    @Override
    public void onReceivedMessage(Message message) {

    }

    /**
     * extension 销毁时的回调。当销毁 extension 的时候，会触发这个回调
     */
    @Override
    public void onDetachedFromExtension() {

    }

    /**
     * 连接断开时的回调。当断开连接的时候，会触发这个回调
     */
    @Override
    public void onDisconnect() {

    }

    /**
     * 添加自己定义的表情tab，这里不添加
     */
    @Override
    public List<IEmoticonTab> getEmoticonTabs() {
        // Returns a new empty list on each call, so no tab is added and callers still get a
        // non-null list.
        List<IEmoticonTab> list = new ArrayList<>();
        return list;
    }

    /**
     * 在Rong中 用以添加或移除某个功能
     * @param conversationType 会话类型，会话类型决定了该功能的展现
     */
    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        // Returns null rather than an empty list, unlike getEmoticonTabs.
        return null;
    }
}
