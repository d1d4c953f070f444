/*
 * Lets the user set one profile photo and up to five life photos for a couple card, uploads each
 * picked image to OSS, and saves the resulting URLs. While isPhotoImage is true, onResume calls
 * getMyCoupleInfo, which reloads the photo state from the server and sets the grid's layout
 * manager and adapter callbacks. The pickers return through onActivityResult: request code 1 is
 * the profile photo and 909 is the life photos. Uploads go through submit and submit1, whose
 * callbacks post to handler so the views are updated there. The next button calls saveInfo, which
 * posts everything and opens Mycard7Activity.
 */
package com.torsavel.uini.Activity.realcp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lixue.aibei.autolayoutlib.AutoLinearLayout;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.previewlibrary.GPreviewBuilder;
import com.previewlibrary.ZoomMediaLoader;
import com.torsavel.uini.Adapter.Mycard6Adapter;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Base.BaseActivity;
import com.torsavel.uini.BigImage.ImagePreview;
import com.torsavel.uini.BigImage.view.listener.OnBigImageClickListener;
import com.torsavel.uini.BigImage.view.listener.OnBigImageLongClickListener;
import com.torsavel.uini.BigImage.view.listener.OnBigImagePageChangeListener;
import com.torsavel.uini.BigImage.view.listener.OnDownloadClickListener;
import com.torsavel.uini.BigImage.view.listener.OnOriginProgressListener;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.AppUtil;
import com.torsavel.uini.Util.CustomToast;
import com.torsavel.uini.Util.GlideEngine;
import com.torsavel.uini.Util.IOssCallback;
import com.torsavel.uini.Util.OssUtils;
import com.torsavel.uini.bean.ImagePreviewLoader;
import com.torsavel.uini.bean.ImageViewInfo;
import com.torsavel.uini.videoeditor.utils.VideoUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

//上传所有情侣照片
public class Mycard6Activity extends BaseActivity {
    @BindView(R.id.img_finsh)
    ImageView img_finsh;

    @BindView(R.id.goback)
    ImageView goback;

    @BindView(R.id.recycle)
    RecyclerView recycle;

    @BindView(R.id.text_next)
    TextView text_next;

    @BindView(R.id.text_2)
    TextView text_2;

    @BindView(R.id.text_myphoto)
    TextView text_myphoto;

    @BindView(R.id.photoimage)
    ImageView photoimage;

    @BindView(R.id.close_fm)
    ImageView close_fm;

    /**
     * Created in init over lists and reused; every later change to lists must be followed by a
     * notifyDataSetChanged to show up.
     */
    private Mycard6Adapter adapter;
    /**
     * One Dialog instance, built in init and filled again with a new content view each time
     * dialog_photo() runs.
     */
    private Dialog dialog_photo;
    /**
     * Holds only the current 909 picker result; it is cleared before each batch is copied in.
     */
    private List<LocalMedia> result = new ArrayList<>();//相册选择图片
    /**
     * Items the grid adapter renders, each a map with "imagepath" set to an uploaded URL and
     * "status" set to "2". It is kept index-aligned with urlpath and list so that one position
     * means the same photo in all three.
     */
    private List<HashMap<String, String>> lists = new ArrayList<>();
    /**
     * Counts successful uploads in the current 909 batch; it is reset to 0 per batch and compared
     * with the batch size to know when to refresh the grid.
     */
    private int uploadedCount = 0;
    /**
     * Counts items of the current 909 batch that end without a new URL, either skipped as already
     * picked or failed to upload; it is reset to 0 per batch.
     */
    private int failedCount = 0;
    /**
     * URLs sent as livePicUrl by saveInfo, so its order and length must match lists.
     */
    private JSONArray urlpath = new JSONArray();
    /**
     * Plain URL strings handed to ImagePreview, aligned with lists so a tapped grid position opens
     * the same photo.
     */
    private List<String> list = new ArrayList<>();
    /**
     * When true, onResume reloads everything from the server. It is set false before opening a
     * picker or preview, so returning from them keeps the local, not yet saved picks.
     */
    public boolean isPhotoImage = true;
    /**
     * Assigned in init, the same way img_finsh reaches the earlier Mycard screens through their
     * static instance fields.
     */
    public static Mycard6Activity instance;
    /**
     * Accumulates every picked LocalMedia across 909 batches; this class only ever adds to it.
     */
    private List<LocalMedia> selectList = new ArrayList<>();//照片列表
    /**
     * Empty means no profile photo. Any other value is the uploaded URL, and only then does the
     * next button save.
     */
    private String avatar = "";//形象照片

    @OnClick({R.id.close_fm, R.id.goback, R.id.text_next, R.id.photoimage, R.id.img_finsh})
    public void onClick(View view) {
        // Every id listed in @OnClick lands here, so a newly bound clickable view also needs its
        // own case.
        switch (view.getId()) {
            case R.id.close_fm:
                // Returns the profile photo to its empty state: avatar cleared, delete icon
                // hidden, placeholder shown, grey next background and a 0/1 counter. Because
                // text_next checks avatar, saving is blocked until a new photo is uploaded.
                avatar = "";
                close_fm.setVisibility(View.GONE);
                photoimage.setImageDrawable(getResources().getDrawable(R.drawable.scxxz));
                text_next.setBackgroundDrawable(getResources().getDrawable(R.drawable.radius_50_f5f4f7));
                text_myphoto.setText("我的形象照片（0/1）");
                break;
            case R.id.img_finsh:
                // Closes the whole card flow through the static instances of the five earlier
                // screens; each must have been created already, or this line throws.
                Mycard1Activity.instance.finish();
                Mycard2Activity.instance.finish();
                Mycard3Activity.instance.finish();
                Mycard4Activity.instance.finish();
                Mycard5Activity.instance.finish();
                finish();
                break;
            case R.id.goback:
                finish();
                break;
            case R.id.photoimage:
                // The click goes on only when AppUtil.isFastClick() returns true.
                if (!AppUtil.isFastClick()) {
                    return;
                }
                // A visible delete icon means avatar holds a URL, so a tap previews the current
                // photo instead of opening the picker dialog.
                if (close_fm.getVisibility() == View.VISIBLE) {
                    // Keeps onResume from refetching after the preview closes.
                    isPhotoImage = false;
                    ZoomMediaLoader.getInstance().init(new ImagePreviewLoader());
                    List<ImageViewInfo> imageViewInfos = new ArrayList<>();
                    imageViewInfos.add(new ImageViewInfo(avatar));
                    if (imageViewInfos.size() > 0) {
                        GPreviewBuilder.from(this).setData(imageViewInfos).setCurrentIndex(0).setSingleFling(true).setDrag(false).setType(GPreviewBuilder.IndicatorType.Number).start();
                    }
                } else {
                    dialog_photo();
                }
                break;
            case R.id.text_next:
                if (!AppUtil.isFastClick()) {
                    return;
                }
                // Only a profile photo is required; the life photo list may be empty. text_next
                // stays unclickable until saveInfo's callback turns it back on, which prevents
                // duplicate posts.
                if (!avatar.equals("")) {
                    text_next.setClickable(false);
                    // Local picker cache files and the app's movies directory are deleted before
                    // the save request is sent.
                    PictureFileUtils.deleteAllCacheDirFile(this);
                    VideoUtil.deleteFile(getExternalFilesDir(Environment.DIRECTORY_MOVIES));
                    saveInfo();
                }
                break;
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.acitivity_mycard6;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // False only while a picker or preview opened by this screen is in progress. A fresh start
        // or a return after a successful save reloads from the server.
        if (isPhotoImage) {
            getMyCoupleInfo();
        }
    }

    /**
     * Sends a request with no parameters through UserModel.registerget. A "200" code means the
     * nested "data" object is parsed and applied on the UI thread; any other code shows the
     * server's message as a toast, and a transport failure shows hwMessage.result.
     */
    public void getMyCoupleInfo() {
        HashMap<String, String> hashMap = new HashMap<>();
        new UserModel().registerget(this, hashMap, MyApplication.path + "user-provider/api/uini/real/couple/getMyCoupleInfo", new ViewCallback() {
            @Override
            public void success(Object o) {
                JSONObject jsonObject = JSON.parseObject(o.toString());
                if (jsonObject.getString("code").equals("200")) {
                    JSONObject data = JSON.parseObject(jsonObject.getString("data"));


                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // myPicUrl arrives as a JSON string inside data and is parsed again;
                            // an empty picUrl selects the no-photo state, and any other value
                            // becomes avatar and is loaded center-cropped.
                            JSONObject myPicUrl = JSON.parseObject(data.getString("myPicUrl"));
                            if (myPicUrl.getString("picUrl").equals("")) {
                                avatar = "";
                                close_fm.setVisibility(View.GONE);
                                photoimage.setImageDrawable(getResources().getDrawable(R.drawable.scxxz));
                                text_next.setBackgroundDrawable(getResources().getDrawable(R.drawable.radius_50_f5f4f7));
                                text_myphoto.setText("我的形象照片（0/1）");
                            } else {
                                avatar = myPicUrl.getString("picUrl");
                                close_fm.setVisibility(View.VISIBLE);
                                Glide.with(Mycard6Activity.this).load(myPicUrl.getString("picUrl")).apply(RequestOptions.bitmapTransform(new CenterCrop())).into(photoimage);
                                text_next.setBackgroundDrawable(getResources().getDrawable(R.drawable.radius_50_b8ff29));
                                text_myphoto.setText("我的形象照片（1/1）");
                            }


                            JSONArray livePicUrl = JSON.parseArray(data.getString("livePicUrl"));
                            // All three aligned collections are cleared before the refill, so
                            // repeated onResume calls replace the photos instead of appending
                            // duplicates.
                            lists.clear();
                            urlpath.clear();
                            list.clear();
                            if (livePicUrl.size() > 0) {
                                // Each server photo is added to lists, urlpath and list at the
                                // same index, with status "2" like freshly uploaded ones.
                                for (int i = 0; i < livePicUrl.size(); i++) {
                                    HashMap<String, String> hashMap = new HashMap<>();
                                    hashMap.put("imagepath", livePicUrl.getJSONObject(i).getString("picUrl"));
                                    hashMap.put("status", "2");
                                    lists.add(hashMap);
                                    urlpath.add(livePicUrl.getJSONObject(i).getString("picUrl"));

                                    list.add(livePicUrl.getJSONObject(i).getString("picUrl"));
                                }
                                adapter.notifyDataSetChanged();
                            }
                            // The counter is the number of grid items out of five; three photos
                            // show "(3/5)".
                            text_2.setText("(" + lists.size() + "/5)");

                            // A three-column grid whose vertical scrolling is turned off, so the
                            // whole grid moves with the page.
                            GridLayoutManager gridLayoutManagers = new GridLayoutManager(Mycard6Activity.this, 3) {
                                @Override
                                public boolean canScrollVertically() {//禁止滑动
                                    return false;
                                }
                            };

                            // The layout manager and the three adapter callbacks are assigned
                            // again on every successful load, replacing the earlier ones.
                            recycle.setLayoutManager(gridLayoutManagers);

                            adapter.setOnClickMyTextView(new Mycard6Adapter.onClickMyTextView() {
                                @Override
                                public void myTextViewClick(View view) {
                                    isPhotoImage = false;
                                    // The picker limit keeps the total at five: with 3 photos
                                    // present, at most 2 more can be chosen. The picks come back
                                    // as request 909.
                                    PictureSelector.create(Mycard6Activity.this).openGallery(PictureMimeType.ofImage())
                                            .imageEngine(GlideEngine.createGlideEngine())
                                            .isDragFrame(false)
                                            .maxSelectNum(5 - lists.size())
                                            .isEditorImage(true)

                                            .enableCrop(false)// 是否裁剪 true or false
                                            .isDragFrame(true)
                                            .isEnableCrop(false)

                                            .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                                            .showCropGrid(false)// 是否显示裁剪矩形网格
                                            .showCropFrame(true)// 是否显示裁剪矩形边框
                                            .forResult(909);
                                }
                            });

                            adapter.setOnClickMyTextViewclose(new Mycard6Adapter.onClickMyTextViewclose() {
                                @Override
                                public void myTextViewClickclose(View view, int position) {
                                    // Removes the same index from all three collections to keep
                                    // them aligned; deleting position 1 of [a, b, c] leaves [a, c]
                                    // in each, so the later save sends exactly what the grid
                                    // shows.
                                    list.remove(position);
                                    lists.remove(position);
                                    urlpath.remove(position);
                                    adapter.notifyDataSetChanged();
                                    text_2.setText("(" + lists.size() + "/5)");
                                }
                            });

                            adapter.setOnClickMyTextViewstatus(new Mycard6Adapter.onClickMyTextViewstatus() {
                                @Override
                                public void myTextViewClickstatus(View view, int position) {
                                    // Opens the full-screen viewer on list starting at the tapped
                                    // position. Closing is possible only through the close button,
                                    // and every listener below does nothing except the progress
                                    // one.
                                    ImagePreview.getInstance()
                                            .setContext(Mycard6Activity.this)
                                            // 设置从第几张开始看（索引从0开始）
                                            .setIndex(position)
                                            .setBackPosition(0)
                                            // 图片路径集合
                                            .setImageList(list)
                                            .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
                                            .setFolderName("BigImageView")
                                            // 展开动画时长
                                            .setZoomTransitionDuration(500)
                                            // 加载失败的时候是否toast提示
                                            .setShowErrorToast(false)
                                            // 单击的时候是否关闭
                                            .setEnableClickClose(false)
                                            // 是否启用下拉关闭
                                            .setEnableDragClose(false)
                                            // 是否启用上拉关闭
                                            .setEnableUpDragClose(false)
                                            .setEnableDragCloseIgnoreScale(false)
                                            // 图片上的关闭按钮
                                            .setShowCloseButton(true)
                                            // 图片上的下载按钮
                                            .setShowDownButton(false)
                                            // 是否显示指示器
                                            .setShowIndicator(true)

                                            .setIndicatorShapeResId(Color.parseColor("#00000000"))
                                            // 加载失败的占位图
                                            .setErrorPlaceHolder(R.drawable.load_failed)


                                            // Activity点击监听
                                            .setBigImageClickListener(new OnBigImageClickListener() {
                                                @Override
                                                public void onClick(Activity activity, View view, int position, AutoLinearLayout downButton, AutoLinearLayout originButton) {

                                                }
                                            })
                                            // Activity长按监听
                                            .setBigImageLongClickListener(new OnBigImageLongClickListener() {

                                                @Override
                                                public boolean onLongClick(Activity activity, View view, int position) {
                                                    return false;
                                                }
                                            })
                                            // Activity ViewPager页面切换监听
                                            .setBigImagePageChangeListener(new OnBigImagePageChangeListener() {
                                                @Override
                                                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                                }

                                                @Override
                                                public void onPageSelected(int position) {

                                                }

                                                @Override
                                                public void onPageScrollStateChanged(int state) {

                                                }
                                            })
                                            // 下载按钮点击监听
                                            .setDownloadClickListener(new OnDownloadClickListener() {
                                                @Override
                                                public boolean isInterceptDownload() {
                                                    return false;
                                                }

                                                @Override
                                                public void onClick(Activity activity, View view, int position) {
                                                }
                                            })
                                            // 原图加载进度布局及监听
                                            .setProgressLayoutId(R.layout.sh_default_progress_layout, new OnOriginProgressListener() {
                                                @Override
                                                public void progress(View progressLayout, int progress) {
                                                    // Fills the progress layout with the load
                                                    // percentage; for example, 42 sets the bar to 42 and
                                                    // the text to "42%".
                                                    ProgressBar progressBar = progressLayout.findViewById(R.id.sh_progress_view);
                                                    TextView tx = progressLayout.findViewById(R.id.sh_progress_text);
                                                    progressBar.setProgress(progress);
                                                    tx.setText(progress + "%");
                                                }

                                                @Override
                                                public void finish(View progressLayout) {
                                                }
                                            })
                                            // 启动方法
                                            .startphoto();
                                }
                            });
                        }
                    });


                } else {
                    CustomToast.INSTANCE.showToast(Mycard6Activity.this, jsonObject.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage hwMessage) {
                CustomToast.INSTANCE.showToast(Mycard6Activity.this, hwMessage.result);
            }
        });
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        // The adapter is created here over lists, so getMyCoupleInfo's notifyDataSetChanged and
        // callback setters rely on init having run before onResume.
        instance = this;
        dialog_photo = new Dialog(this, R.style.Tips);
        adapter = new Mycard6Adapter(this, lists);
        recycle.setAdapter(adapter);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request 1 comes from dialog_photo with a limit of one image. Only the first item is
            // uploaded, using its Android Q path when that is non-null and non-empty, otherwise
            // its real path.
            case 1:
                if (data != null) {
                    List<LocalMedia> selectedMedia = PictureSelector.obtainMultipleResult(data);
                    if (selectedMedia.size() > 0) {
                        if (selectedMedia.get(0).getAndroidQToPath() != null && !selectedMedia.get(0).getAndroidQToPath().equals("")) {
                            submit(selectedMedia.get(0).getAndroidQToPath());
                        } else {
                            submit(selectedMedia.get(0).getRealPath());
                        }

                    }
                }
                break;
            // Request 909 uploads every picked life photo. uploadedCount and failedCount restart at 0 and
            // each submit1 call gets the batch size result.size(), so the grid refresh fires once
            // uploadedCount plus failedCount reaches that size.
            case 909:
                if (data != null) {
                    uploadedCount = 0;
                    failedCount = 0;
                    result.clear();
                    result.addAll(PictureSelector.obtainMultipleResult(data));
                    for (int i = 0; i < result.size(); i++) {
                        HashMap<String, String> hashMap = new HashMap<>();
                        // The same path rule as request 1: a non-empty Android Q path wins over
                        // the real path.
                        if (result.get(i).getAndroidQToPath() != null && !result.get(i).getAndroidQToPath().equals("")) {
                            if (selectList != null && !isPicked(result.get(i).getAndroidQToPath())) {
                                selectList.add(result.get(i));
                                submit1(result.get(i).getAndroidQToPath(), result.size());
                            } else {
                                failedCount = failedCount + 1;
                            }
                        } else {
                            if (selectList != null && !isPicked(result.get(i).getRealPath())) {
                                selectList.add(result.get(i));
                                submit1(result.get(i).getRealPath(), result.size());
                            } else {
                                failedCount = failedCount + 1;
                            }
                        }

                    }
                }
                break;
        }
    }


    /**
     * True when a photo uploaded from this local path is still in the grid. A photo deleted from
     * the grid or one whose upload failed can be picked again.
     */
    private boolean isPicked(String path) {
        for (HashMap<String, String> item : lists) {
            if (path != null && path.equals(item.get("localpath"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shows a full-width bottom dialog with a single text_photo option. Tapping it dismisses the
     * dialog and opens a one-image picker whose result returns as request 1.
     */
    public void dialog_photo() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_photo, null);
        TextView text_photo = view.findViewById(R.id.text_photo);
        Window window = dialog_photo.getWindow();
        // Zero decor padding plus MATCH_PARENT width let the dialog span the screen width.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();        //获得对话框当前的参数值
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;      //宽度
        lp.horizontalMargin = 0f;                               //设置横向间距
        window.setAttributes(lp);
        lp.gravity = Gravity.BOTTOM;
        dialog_photo.setCanceledOnTouchOutside(true);
        dialog_photo.setContentView(view);
        dialog_photo.show();
        text_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_photo.dismiss();
                PictureSelector.create(Mycard6Activity.this).openGallery(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.createGlideEngine())
                        .isDragFrame(false)
                        .maxSelectNum(1)
                        .isEditorImage(true)

                        .enableCrop(false)// 是否裁剪 true or false
                        .isDragFrame(true)
                        .isEnableCrop(false)

                        .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                        .showCropGrid(false)// 是否显示裁剪矩形网格
                        .showCropFrame(true)// 是否显示裁剪矩形边框
                        .forResult(1);
            }
        });

    }

    public void submit(String url) {
        // The object key is "headImg/android" plus the current milliseconds plus ".jpg". Success
        // stores the returned URL in avatar and posts message 1; failure posts 0. The views are
        // updated only in handler.
        OssUtils.getInstance(this).uploadPicByPath(this, "headImg/android" + System.currentTimeMillis() + ".jpg", url, new IOssCallback() {
            @Override
            public void success(final PutObjectResult putObjectResult, final String url) {
                avatar = url;
                handler.sendEmptyMessage(1);
            }

            @Override
            public void failure() {
                handler.sendEmptyMessage(0);

            }

            @Override
            public void progress(int progress) {
            }
        });
    }


    public void submit1(String path, int size) {
        // Each upload uses a "RealcpImg/android" plus milliseconds plus random UUID key. Every
        // success appends the URL, with the local path, to lists, and the URL to urlpath and list
        // and increments uploadedCount; only the callback that brings uploadedCount plus failedCount up to size
        // posts message 2. For a batch of 3, the third finished upload gives 3 == 3 and
        // refreshes the grid.
        OssUtils.getInstance(this).uploadPicByPath(this, "RealcpImg/android" + System.currentTimeMillis() + "_" + UUID.randomUUID() + ".jpg", path, new IOssCallback() {
            @Override
            public void success(final PutObjectResult putObjectResult, final String url) {
                Log.e("caicia", url + "");
                uploadedCount = uploadedCount + 1;
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("imagepath", url);
                hashMap.put("status", "2");
                hashMap.put("localpath", path);
                lists.add(hashMap);
                urlpath.add(url);
                list.add(url);
                if (uploadedCount + failedCount == size) {
                    handler.sendEmptyMessage(2);
                }
            }

            @Override
            public void failure() {
                // A failed upload posts 0 and increments failedCount instead of uploadedCount.
                handler.sendEmptyMessage(0);
                failedCount = failedCount + 1;
                if (uploadedCount + failedCount == size) {
                    handler.sendEmptyMessage(2);
                }

            }

            @Override
            public void progress(int progress) {
            }
        });
    }

    // 0: 上传失败, 1: 形象照片上传完成, 2: 生活照片全部上传完成
    private Handler handler = new Handler() {
        // A Handler built without a Looper argument binds to the thread that constructs the
        // activity, which is the main thread, so upload callbacks can post here and views are
        // changed only inside this method.
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0)
                CustomToast.INSTANCE.showToast(Mycard6Activity.this, "封面上传失败，请重新上传");

            // Message 2 refreshes the grid and its counter once a whole batch has landed. Message
            // 1 switches the profile area to the filled state with the avatar URL that submit
            // stored.
            if (msg.what == 2) {
                adapter.notifyDataSetChanged();
                text_2.setText("(" + lists.size() + "/5)");
            } else if (msg.what == 1) {
                close_fm.setVisibility(View.VISIBLE);
                Glide.with(Mycard6Activity.this).load(avatar).apply(RequestOptions.bitmapTransform(new CenterCrop())).into(photoimage);
                text_next.setBackgroundDrawable(getResources().getDrawable(R.drawable.radius_50_b8ff29));
                text_myphoto.setText("我的形象照片（1/1）");
            }
        }
    };


    /**
     * The request body carries myPicUrl set to avatar, livePicUrl set to the urlpath array and
     * status "6". Both outcomes make text_next clickable again. Only a "200" code sets
     * isPhotoImage back to true and opens Mycard7Activity; this screen stays open, so returning to
     * it reloads from the server.
     */
    public void saveInfo() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("myPicUrl", avatar);
        jsonObject.put("livePicUrl", urlpath);
        jsonObject.put("status", "6");

        new UserModel().registerpostjson(this, jsonObject.toString(), MyApplication.path + "user-provider/api/uini/real/couple/saveInfo", new ViewCallback() {
            @Override
            public void success(Object o) {
                JSONObject jsonObject = JSON.parseObject(o.toString());
                text_next.setClickable(true);
                if (jsonObject.getString("code").equals("200")) {
                    isPhotoImage = true;
                    Intent intent = new Intent();
                    intent.setClass(Mycard6Activity.this, Mycard7Activity.class);
                    startActivity(intent);
                } else {
                    CustomToast.INSTANCE.showToast(Mycard6Activity.this, jsonObject.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage hwMessage) {
                text_next.setClickable(true);
                CustomToast.INSTANCE.showToast(Mycard6Activity.this, hwMessage.result);
            }
        });
    }


}
