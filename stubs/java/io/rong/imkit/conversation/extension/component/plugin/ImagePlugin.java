/*
 * Stand-in of RongCloud IMKit/IMLib: the image entry of the "+" board: picks an image with the
 * system picker and sends it as an image message.
 */
package io.rong.imkit.conversation.extension.component.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;

import io.rong.imkit.IMCenter;
import io.rong.imkit.conversation.extension.RongExtension;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

/**
 * Picks one image through the system ACTION_GET_CONTENT picker, where IMKit's image plugin opens
 * the kit's own picture selector.
 */
public class ImagePlugin implements IPluginModule {
    private Conversation.ConversationType type;
    private String targetId;

    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(android.R.drawable.ic_menu_gallery, null);
    }

    @Override
    public String obtainTitle(Context context) {
        return "图片";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension, int index) {
        type = extension.getConversationType();
        targetId = extension.getTargetId();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        extension.startActivityForPluginResult(intent, 1, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null && targetId != null) {
            ImageMessage image = ImageMessage.obtain(data.getData(), data.getData());
            IMCenter.getInstance().sendMediaMessage(Message.obtain(targetId, type, image), null, null, null);
        }
    }
}
