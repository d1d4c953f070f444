/*
 * Runs a rotating display of seven on-screen slots, each a layout with an image and a line of
 * text, filled one item at a time from the JSON queue dataAllJsArray. A repeating Timer picks a
 * random slot every Time milliseconds. If that slot is free and the queue holds more than seven
 * items, it passes the queue's head object to the Handler and drops it from the queue. The Handler
 * marks the slot busy, fills its image and text from the item's "image" and "text" keys, plays a
 * scale-in animation and schedules a one-shot task that hides and frees the slot after WaitTime
 * milliseconds. The per-slot flags send_igv1 to send_igv7 are shared by the picker task, the
 * Handler and the hide tasks. Hiding the fragment cancels the timers, showing it again clears
 * every slot and starts a fresh picker, and onDestroy cancels the timers.
 */
package com.torsavel.uini.Fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lixue.aibei.autolayoutlib.AutoLinearLayout;
import com.torsavel.uini.Base.BaseFragment;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.CustomToast;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 *     desc   : 宝贝实时
 * </pre>
 */
public class HomeRealCPFragment extends BaseFragment {

    /**
     * 翻滚间隔
     */
    int Time = 800;
    /**
     * 显示时间
     */
    int WaitTime = 6000;

    //展示过的滚动布局
    @BindView(R.id.send_igv_layout1)
    AutoLinearLayout send_igv_layout1;
    @BindView(R.id.send_igv_layout2)
    AutoLinearLayout send_igv_layout2;
    @BindView(R.id.send_igv_layout3)
    AutoLinearLayout send_igv_layout3;
    @BindView(R.id.send_igv_layout4)
    AutoLinearLayout send_igv_layout4;
    @BindView(R.id.send_igv_layout5)
    AutoLinearLayout send_igv_layout5;
    @BindView(R.id.send_igv_layout6)
    AutoLinearLayout send_igv_layout6;
    @BindView(R.id.send_igv_layout7)
    AutoLinearLayout send_igv_layout7;

    //展示过的滚动文字
    @BindView(R.id.send_igv_text1)
    TextView send_igv_text1;
    @BindView(R.id.send_igv_text2)
    TextView send_igv_text2;
    @BindView(R.id.send_igv_text3)
    TextView send_igv_text3;
    @BindView(R.id.send_igv_text4)
    TextView send_igv_text4;
    @BindView(R.id.send_igv_text5)
    TextView send_igv_text5;
    @BindView(R.id.send_igv_text6)
    TextView send_igv_text6;
    @BindView(R.id.send_igv_text7)
    TextView send_igv_text7;

    //展示过的滚动图片
    @BindView(R.id.send_igv_image1)
    ImageView send_igv_image1;
    @BindView(R.id.send_igv_image2)
    ImageView send_igv_image2;
    @BindView(R.id.send_igv_image3)
    ImageView send_igv_image3;
    @BindView(R.id.send_igv_image4)
    ImageView send_igv_image4;
    @BindView(R.id.send_igv_image5)
    ImageView send_igv_image5;
    @BindView(R.id.send_igv_image6)
    ImageView send_igv_image6;
    @BindView(R.id.send_igv_image7)
    ImageView send_igv_image7;

    //展示数据的JsArray
    JSONArray dataAllJsArray;
    /**
     * Index n-1 stands for slot n. It is set to an empty JSONObject when slot n is shown and again
     * when it is hidden. Only slot 1 also appends the shown item to the end of this array.
     */
    JSONArray dataJsArray;

    /**
     * Drives the repeating random pick. A cancelled Timer cannot be scheduled again, so a new one
     * is assigned before each call to startDownLoad.
     */
    private Timer timer;
    private TimerTask timerTask;

    /**
     * Refer to the most recent one-shot hide timer and its task. Each call to WaitDownLoad
     * replaces both.
     */
    TimerTask timerTaskWait;
    Timer timerWait;

    /**
     * Busy flags, one per slot. The Handler sets a flag to true when it shows the slot. The hide
     * task or a re-show of the fragment sets it back to false. The picker task reads them to skip
     * slots that are still on screen.
     */
    boolean send_igv1 = false;
    boolean send_igv2 = false;
    boolean send_igv3 = false;
    boolean send_igv4 = false;
    boolean send_igv5 = false;
    boolean send_igv6 = false;
    boolean send_igv7 = false;


    /**
     * ButterKnife binds this to all seven slot layouts. It maps the clicked view id to its slot
     * number and shows a toast naming that number, with no other effect.
     */
    @OnClick({R.id.send_igv_layout1, R.id.send_igv_layout2, R.id.send_igv_layout3, R.id.send_igv_layout4, R.id.send_igv_layout5, R.id.send_igv_layout6, R.id.send_igv_layout7,})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.send_igv_layout1:
                CustomToast.INSTANCE.showToast(getActivity(), "点击了1");
                break;
            case R.id.send_igv_layout2:
                CustomToast.INSTANCE.showToast(getActivity(), "点击了2");
                break;
            case R.id.send_igv_layout3:
                CustomToast.INSTANCE.showToast(getActivity(), "点击了3");
                break;
            case R.id.send_igv_layout4:
                CustomToast.INSTANCE.showToast(getActivity(), "点击了4");
                break;
            case R.id.send_igv_layout5:
                CustomToast.INSTANCE.showToast(getActivity(), "点击了5");
                break;
            case R.id.send_igv_layout6:
                CustomToast.INSTANCE.showToast(getActivity(), "点击了6");
                break;
            case R.id.send_igv_layout7:
                CustomToast.INSTANCE.showToast(getActivity(), "点击了7");
                break;

        }

    }


    /**
     * Returns the layout resource that declares the slot views bound above by id.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_real_cp;
    }

    /**
     * Creates the empty per-slot array and the picker Timer, then starts picking. The Timer must
     * exist before startDownLoad because that method schedules on the timer field.
     */
    @Override
    protected void init(Bundle savedInstanceState) {

        dataJsArray = new JSONArray();
        //定时刷新广播
        timer = new Timer();
        startDownLoad();
    }


    //文字消失
    public void WaitDownLoad(final int wait) {
        //定时刷新广播
        timerWait = new Timer();
        // Schedules a one-shot hide of slot wait (1 to 7) after WaitTime ms, so a slot shown at
        // t=0 is hidden and freed at t=6000 ms. Each call creates a new Timer and overwrites
        // timerWait and timerTaskWait. Any other value of wait matches no case and the task does
        // nothing.
        timerTaskWait = new TimerTask() {
            @Override
            public void run() {
                // The Timer's thread hands the task to the Handler's thread, where the slot views
                // may be changed.
                if (Looper.myLooper() != handler.getLooper()) {
                    handler.post(this);
                    return;
                }
                switch (wait) {
                    case 1:
                        // When the layout is not bound the whole case is skipped, so the slot's
                        // flag keeps its current value.
                        if (send_igv_layout1 != null) {
                            send_igv_layout1.setVisibility(View.INVISIBLE);
                            try {
                                // Resets this slot's entry to an empty object; for waits 1 to 7
                                // the index is 0 to 6.
                                dataJsArray.put(wait - 1, new JSONObject());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Clearing the flag is what lets the picker choose this slot again on
                            // a later tick.
                            send_igv1 = false;
                        }
                        break;
                    case 2:
                        if (send_igv_layout2 != null) {
                            send_igv_layout2.setVisibility(View.INVISIBLE);
                            try {
                                dataJsArray.put(wait - 1, new JSONObject());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            send_igv2 = false;
                        }
                        break;
                    case 3:
                        if (send_igv_layout3 != null) {
                            send_igv_layout3.setVisibility(View.INVISIBLE);
                            try {
                                dataJsArray.put(wait - 1, new JSONObject());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            send_igv3 = false;
                        }
                        break;
                    case 4:
                        if (send_igv_layout4 != null) {
                            send_igv_layout4.setVisibility(View.INVISIBLE);
                            try {
                                dataJsArray.put(wait - 1, new JSONObject());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            send_igv4 = false;
                        }
                        break;
                    case 5:
                        if (send_igv_layout5 != null) {
                            send_igv_layout5.setVisibility(View.INVISIBLE);
                            try {
                                dataJsArray.put(wait - 1, new JSONObject());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            send_igv5 = false;
                        }
                        break;
                    case 6:
                        if (send_igv_layout6 != null) {
                            send_igv_layout6.setVisibility(View.INVISIBLE);
                            try {
                                dataJsArray.put(wait - 1, new JSONObject());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            send_igv6 = false;
                        }
                        break;
                    case 7:
                        if (send_igv_layout7 != null) {
                            send_igv_layout7.setVisibility(View.INVISIBLE);
                            try {
                                dataJsArray.put(wait - 1, new JSONObject());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            send_igv7 = false;
                        }
                        break;

                }
            }
        };
        timerWait.schedule(timerTaskWait, WaitTime);
    }


    //定时随机选取位置展示数据
    public void startDownLoad() {
        // Seeded from the current time, so each start or restart gives a different sequence of
        // slots.
        final Random random = new Random(System.currentTimeMillis());
        //定时刷新广播
        timerTask = new TimerTask() {
            // Each tick handles at most one item, and only when the chosen slot is free.
            @Override
            public void run() {
                // The values 1 to 7 name a slot and match the Handler's cases.
                int slot = random.nextInt(7) + 1;
                Message message = new Message();
                message.what = slot;
                // Nothing is sent or removed until the queue holds at least eight items, and the
                // length > 7 test already implies length > 0. For example, with exactly 8 queued
                // items one successful tick leaves 7, and picking pauses until more items arrive.
                if (dataAllJsArray != null && dataAllJsArray.length() > 0 && dataAllJsArray.length() > 7) {
                    // Always takes the head of the queue; the chosen slot has no effect on which
                    // item is shown.
                    message.obj = dataAllJsArray.optJSONObject(0);
                    // A busy slot ends the tick before the head is removed, so the same item is
                    // tried again on the next tick, Time ms later.
                    if (slot == 1 && send_igv1 == true) {
                        return;
                    }
                    if (slot == 2 && send_igv2 == true) {
                        return;
                    }
                    if (slot == 3 && send_igv3 == true) {
                        return;
                    }
                    if (slot == 4 && send_igv4 == true) {
                        return;
                    }
                    if (slot == 5 && send_igv5 == true) {
                        return;
                    }
                    if (slot == 6 && send_igv6 == true) {
                        return;
                    }
                    if (slot == 7 && send_igv7 == true) {
                        return;
                    }
                    // The message already holds a reference to the head object, so removing it
                    // from the queue afterwards does not change what the Handler receives.
                    if (handler != null) {
                        handler.sendMessage(message);
                    }
                    // Removing index 0 shifts the remaining items down, so the next tick reads the
                    // following item.
                    dataAllJsArray.remove(0);
                }
            }
        };
        // Runs first with no delay, then every Time ms. At 800 ms that gives about seven attempts
        // while one slot's 6000 ms display lasts.
        timer.schedule(timerTask, 0, Time);
    }

    /**
     * Created with the no-argument constructor, so it delivers on the looper of the thread that
     * constructs the fragment. In each message, what is the slot number and obj is the item to
     * show.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The item may be null or empty. The image and text are then left unchanged, but the
            // slot is still shown and marked busy.
            final JSONObject item = (JSONObject) msg.obj;
            switch (msg.what) {
                case 1:
                    if (send_igv_layout1 != null) {
                        // Only slot 1 appends the item here, before index 0 is reset to an empty
                        // object below.
                        dataJsArray.put(item);
                        // The slot is marked busy first so the picker skips it until the hide task
                        // clears the flag.
                        send_igv1 = true;
                        send_igv_layout1.setVisibility(View.VISIBLE);
                        if (send_igv_image1 != null && item != null && item.length() > 0) {
                            // Loads the item's "image" value into the slot's ImageView with Glide,
                            // centre-cropped.
                            Glide.with(HomeRealCPFragment.this.getActivity())
                                    .load(item.optString("image"))
                                    .apply(RequestOptions.bitmapTransform(new CenterCrop()))
                                    .into(send_igv_image1);
                        }
                        if (send_igv_text1 != null && item != null && item.length() > 0) {
                            send_igv_text1.setText(item.optString("text"));
                        }
                        try {
                            dataJsArray.put(msg.what - 1, new JSONObject());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // The animation is loaded anew for each show and started after the view is
                        // made visible, so the scale-in is seen.
                        Animation openAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_scale_in);
                        send_igv_layout1.startAnimation(openAnimation);

                    }
                    // Called even when the layout is not bound; in that case the hide task skips
                    // the slot.
                    WaitDownLoad(1);
                    break;
                case 2:
                    // Follows slot 1's steps, except that the item is not appended to dataJsArray.
                    if (send_igv_layout2 != null) {
                        send_igv2 = true;
                        send_igv_layout2.setVisibility(View.VISIBLE);
                        if (send_igv_image2 != null && item != null && item.length() > 0) {
                            Glide.with(HomeRealCPFragment.this.getActivity())
                                    .load(item.optString("image"))
                                    .apply(RequestOptions.bitmapTransform(new CenterCrop()))
                                    .into(send_igv_image2);
                        }
                        if (send_igv_text2 != null && item != null && item.length() > 0) {
                            send_igv_text2.setText(item.optString("text"));
                        }

                        try {
                            dataJsArray.put(msg.what - 1, new JSONObject());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        Animation openAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_scale_in);
                        send_igv_layout2.startAnimation(openAnimation);

                    }
                    WaitDownLoad(2);
                    break;
                case 3:
                    if (send_igv_layout3 != null) {
                        send_igv3 = true;
                        send_igv_layout3.setVisibility(View.VISIBLE);
                        if (send_igv_image3 != null && item != null && item.length() > 0) {
                            Glide.with(HomeRealCPFragment.this.getActivity())
                                    .load(item.optString("image"))
                                    .apply(RequestOptions.bitmapTransform(new CenterCrop()))
                                    .into(send_igv_image3);
                        }
                        if (send_igv_text3 != null && item != null && item.length() > 0) {
                            send_igv_text3.setText(item.optString("text"));
                        }
                        try {
                            // Indexed put grows the array with nulls as needed. If slot 3 is the
                            // first slot shown, the array becomes [null, null, {}].
                            dataJsArray.put(msg.what - 1, new JSONObject());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        Animation openAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_scale_in);
                        send_igv_layout3.startAnimation(openAnimation);

                    }
                    WaitDownLoad(3);
                    break;
                case 4:
                    // Slot 4 repeats slot 2's steps. The flag, the views, the array index and the
                    // WaitDownLoad argument must all use the same slot number.
                    if (send_igv_layout4 != null) {
                        send_igv4 = true;
                        send_igv_layout4.setVisibility(View.VISIBLE);
                        if (send_igv_image4 != null && item != null && item.length() > 0) {
                            Glide.with(HomeRealCPFragment.this.getActivity())
                                    .load(item.optString("image"))
                                    .apply(RequestOptions.bitmapTransform(new CenterCrop()))
                                    .into(send_igv_image4);
                        }
                        if (send_igv_text4 != null && item != null && item.length() > 0) {
                            send_igv_text4.setText(item.optString("text"));
                        }

                        try {
                            dataJsArray.put(msg.what - 1, new JSONObject());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Animation openAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_scale_in);
                        send_igv_layout4.startAnimation(openAnimation);

                    }
                    // The hide delay starts when this message is handled, so each slot stays on
                    // screen WaitTime ms from when it is shown, not from the tick that picked it.
                    WaitDownLoad(4);
                    break;
                case 5:
                    // Slot 5 repeats the same steps with its own views and flag.
                    if (send_igv_layout5 != null) {
                        send_igv5 = true;
                        send_igv_layout5.setVisibility(View.VISIBLE);
                        if (send_igv_image5 != null && item != null && item.length() > 0) {
                            Glide.with(HomeRealCPFragment.this.getActivity())
                                    .load(item.optString("image"))
                                    .apply(RequestOptions.bitmapTransform(new CenterCrop()))
                                    .into(send_igv_image5);
                        }
                        if (send_igv_text5 != null && item != null && item.length() > 0) {
                            send_igv_text5.setText(item.optString("text"));
                        }

                        try {
                            dataJsArray.put(msg.what - 1, new JSONObject());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        Animation openAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_scale_in);
                        send_igv_layout5.startAnimation(openAnimation);

                    }
                    WaitDownLoad(5);
                    break;
                case 6:
                    // Slot 6 repeats the same steps with its own views and flag.
                    if (send_igv_layout6 != null) {
                        send_igv6 = true;
                        send_igv_layout6.setVisibility(View.VISIBLE);
                        if (send_igv_image6 != null && item != null && item.length() > 0) {
                            Glide.with(HomeRealCPFragment.this.getActivity())
                                    .load(item.optString("image"))
                                    .apply(RequestOptions.bitmapTransform(new CenterCrop()))
                                    .into(send_igv_image6);
                        }
                        if (send_igv_text6 != null && item != null && item.length() > 0) {
                            send_igv_text6.setText(item.optString("text"));
                        }

                        try {
                            dataJsArray.put(msg.what - 1, new JSONObject());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Animation openAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_scale_in);
                        send_igv_layout6.startAnimation(openAnimation);

                    }
                    WaitDownLoad(6);
                    break;
                case 7:
                    // Slot 7 repeats the same steps with its own views and flag.
                    if (send_igv_layout7 != null) {
                        send_igv7 = true;
                        send_igv_layout7.setVisibility(View.VISIBLE);
                        if (send_igv_image7 != null && item != null && item.length() > 0) {
                            Glide.with(HomeRealCPFragment.this.getActivity())
                                    .load(item.optString("image"))
                                    .apply(RequestOptions.bitmapTransform(new CenterCrop()))
                                    .into(send_igv_image7);
                        }
                        if (send_igv_text7 != null && item != null && item.length() > 0) {
                            send_igv_text7.setText(item.optString("text"));
                        }
                        try {
                            dataJsArray.put(msg.what - 1, new JSONObject());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Animation openAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_scale_in);
                        send_igv_layout7.startAnimation(openAnimation);
                    }
                    WaitDownLoad(7);
                    break;
            }

        }
    };

    /**
     * Cancels the picker and the most recent hide task along with their timers. Cancelling a Timer
     * discards its scheduled tasks and ends its thread.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // timerWait is always assigned just before timerTaskWait, so a non-null task means the
        // timer is set too.
        if (timerTaskWait != null) {
            timerTaskWait.cancel();
            timerWait.cancel();
        }
        if (timerTask != null) {
            timerTask.cancel();
            timer.cancel();
        }

    }


    /**
     * When hidden, this stops picking and the latest hide. When shown again, it frees every slot
     * and restarts picking.
     */
    @Override
    public void onHiddenChanged(boolean b) {
        super.onHiddenChanged(b);
        if (b) {
            if (timerTask != null) {
                timerTask.cancel();
                // After this cancel the old Timer cannot schedule again, which is why the shown
                // branch creates a new one.
                timer.cancel();
            }
            if (timerTaskWait != null) {
                timerTaskWait.cancel();
                timerWait.cancel();
            }
        } else {
            // All flags are cleared because cancelled hide tasks may never have run to free their
            // slots.
            send_igv7 = false;
            send_igv6 = false;
            send_igv5 = false;
            send_igv4 = false;
            send_igv3 = false;
            send_igv2 = false;
            send_igv1 = false;
            // Slots left visible are hidden here because their hide tasks were cancelled.
            if (send_igv_layout1.getVisibility() == View.VISIBLE) {
                send_igv_layout1.setVisibility(View.INVISIBLE);
            }
            if (send_igv_layout2.getVisibility() == View.VISIBLE) {
                send_igv_layout2.setVisibility(View.INVISIBLE);
            }
            if (send_igv_layout3.getVisibility() == View.VISIBLE) {
                send_igv_layout3.setVisibility(View.INVISIBLE);
            }
            if (send_igv_layout4.getVisibility() == View.VISIBLE) {
                send_igv_layout4.setVisibility(View.INVISIBLE);
            }
            if (send_igv_layout5.getVisibility() == View.VISIBLE) {
                send_igv_layout5.setVisibility(View.INVISIBLE);
            }
            if (send_igv_layout6.getVisibility() == View.VISIBLE) {
                send_igv_layout6.setVisibility(View.INVISIBLE);
            }
            if (send_igv_layout7.getVisibility() == View.VISIBLE) {
                send_igv_layout7.setVisibility(View.INVISIBLE);
            }
            // The new Timer must be assigned before startDownLoad, which schedules on the timer
            // field.
            timer = new Timer();
            startDownLoad();
        }
    }


}
