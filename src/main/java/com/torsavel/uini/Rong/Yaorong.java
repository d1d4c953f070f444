/*
 * Adds an invitation button to the RongIM conversation extension panel; tapping it opens a
 * full-width dialog at the bottom of the screen, with a paged grid of six GIF previews. The gif
 * drawable ids and the file paths built in dialog_yao are paired by index into YaotiaoBean items
 * held in the shared dataList. YaoyueSetting turns that list into the ViewPager adapter and passes
 * item taps back. Tapping a preview sends the matching local GIF file as a GIFMessage to the
 * current conversation and closes the dialog.
 */
package com.torsavel.uini.Rong;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dlong.rep.dlflipviewpage.Adapter.DLViewPagerAdapter;
import com.dlong.rep.dlflipviewpage.indicator.CirclePageIndicator;
import com.torsavel.uini.R;

import io.rong.imkit.RongIM;
import io.rong.imkit.conversation.extension.RongExtension;
import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.GIFMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Yaorong implements IPluginModule {

    /**
     * Replaced on every dialog_yao call; builds the pager adapter from dataList and routes item
     * taps to the listener given there.
     */
    private YaoyueSetting setting;


    /**
     * Preview images, matched by index to the file paths in dialog_yao. The loop there runs to
     * gif.length and reads gifPaths[i], so both arrays must keep the same order and length, or an
     * ArrayIndexOutOfBoundsException follows.
     */
    private int[] gif={R.drawable.chifan,R.drawable.chulai,R.drawable.bingdi,R.drawable.kanxingxing,
            R.drawable.kandianying,R.drawable.guangjie};

    /**
     * Kept between openings, so dialog_yao clears it before refilling; otherwise each opening
     * would add six more items.
     */
    private  List<YaotiaoBean> dataList=new ArrayList<>();
    @Override
    public Drawable obtainDrawable(Context context) {

        return  context.getResources().getDrawable(R.drawable.yao_rong);
    }

    @Override
    public String obtainTitle(Context context) {
        // Label shown under the plugin icon in the extension panel.
        return "邀约";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension, int index) {
        // The target id and conversation type read here are captured by the send callback, so the
        // GIF goes to the conversation where the button was tapped.
        dialog_yao(currentFragment,  extension.getTargetId(), extension.getConversationType());

    }

    private String[] assets;
    public void dialog_yao(Fragment  currentFragment, final String targetId, final Conversation.ConversationType conversationType){

      String []  gifPaths = new String[]{
                "file://"+currentFragment.getContext().getFilesDir().getPath() + "/chifan.gif",
                "file://"+currentFragment.getContext().getFilesDir().getPath() + "/chulai.gif",
                "file://"+currentFragment.getContext().getFilesDir().getPath() + "/bingdi.gif",
                "file://"+currentFragment.getContext().getFilesDir().getPath() + "/kanxingxing.gif",
                "file://"+currentFragment.getContext().getFilesDir().getPath() + "/kandianying.gif",
                "file://"+currentFragment.getContext().getFilesDir().getPath() + "/guangjie.gif"};

        final   Dialog dialog = new Dialog(currentFragment.getContext(), R.style.Tips);

        View  view = LayoutInflater.from(currentFragment.getContext()).inflate(R.layout.dialog_yaoyue, null);

        ViewPager viewPager = (ViewPager)view.findViewById(R.id.viewPager);
        TextView finsh = (TextView) view.findViewById(R.id.finsh);
        CirclePageIndicator circlePageIndicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
        Window window = dialog.getWindow();
        // Removing the decor padding, together with the MATCH_PARENT width below, lets the dialog
        // reach both screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        //设置dialog宽度为屏幕的宽度
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.horizontalMargin = 0f;

        //设置dialog的位置在底部
        layoutParams.gravity =   Gravity.BOTTOM ;
        window.setAttributes(layoutParams);

        dialog.setCanceledOnTouchOutside(true);//点击外部消失。
        dialog.setContentView(view);
        dialog.show();
        // 每次打开都重新填充，避免重复添加
        dataList.clear();
        // Each pass pairs one drawable with one path; for example, i=0 pairs R.drawable.chifan
        // with ".../chifan.gif".
        for (int i=0;i< gif.length;i++){

            YaotiaoBean model=new YaotiaoBean();

            model.setGif(gif[i]);
            model.setAssets(gifPaths[i]);
            dataList.add(model);
        }



        // The first OnClickItem receives the tapped YaotiaoBean and sends it; the Map variant only
        // shows the item's "txt" entry in a toast.
        setting= new YaoyueSetting(currentFragment.getContext(),2,3, new YaoyueSetting.OnClickItemListener() {
            @Override
            public void OnClickItem(int position, YaotiaoBean model, yaoyueadapter adapter, final DLViewPagerAdapter pageradapter) {
                // Only the file path is sent; the drawable id serves just as the on-screen
                // preview.
                GIFMessage gifMessage = GIFMessage.obtain(Uri.parse(model.getAssets()));
                // Push content and push data are passed as null, and every callback is empty, so
                // the user sees no progress, success or error from the send.
                RongIM.getInstance().sendMediaMessage(Message.obtain(targetId, conversationType, gifMessage), null, null, new IRongCallback.ISendMediaMessageCallback() {
                    @Override
                    public void onProgress(Message message, int progress) {

                    }

                    @Override
                    public void onCanceled(Message message) {

                    }

                    @Override
                    public void onAttached(Message message) {

                    }

                    @Override
                    public void onSuccess(Message message) {

                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {

                    }
                });

                // Closes the dialog as soon as the send is queued, without waiting for onSuccess
                // or onError.
                dialog.dismiss();

            }

            @Override
            public void OnClickItem(int position, Map<String, Object> model) {
                // The value stored under "txt" must be a String, or the cast throws
                // ClassCastException.
                Toast.makeText(currentFragment.getContext(),(String) model.get("txt"),Toast.LENGTH_SHORT).show();
            }
        });
        viewPager.setAdapter(setting.getAdapter(dataList));
        // Bound after setAdapter so the indicator can read the page count.
        circlePageIndicator.setViewPager(viewPager);

        finsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog without sending anything.
                dialog.dismiss();
            }
        });


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
