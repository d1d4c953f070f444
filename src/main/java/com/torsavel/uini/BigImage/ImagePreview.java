/*
 * Entry point of the app's big-image viewer. Callers set the options in a chain on the shared
 * instance (context, pictures, first index, the post id and its list position, what the viewer
 * shows, and the listeners) and then open it: start() opens ImagePreviewActivity (a post's pictures
 * with its author and action bars, loaded by the post id), startphoto() opens ImageviewActivity
 * (plain pictures). Opening hands the options to that screen and clears the shared instance, so
 * the next chain starts from the defaults.
 */
package com.torsavel.uini.BigImage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

import androidx.annotation.LayoutRes;

import com.torsavel.uini.BigImage.view.ImagePreviewActivity;
import com.torsavel.uini.BigImage.view.ImageviewActivity;
import com.torsavel.uini.BigImage.view.listener.OnBigImageClickListener;
import com.torsavel.uini.BigImage.view.listener.OnBigImageLongClickListener;
import com.torsavel.uini.BigImage.view.listener.OnBigImagePageChangeListener;
import com.torsavel.uini.BigImage.view.listener.OnDownloadClickListener;
import com.torsavel.uini.BigImage.view.listener.OnOriginProgressListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Options are copied when the viewer opens and kept in OPENED under an int key; the intent carries
 * only that key, while the options object and its listener references stay in this process's map.
 */
public class ImagePreview {

    /**
     * Intent extra naming the options of one opened viewer.
     */
    public static final String EXTRA_OPTIONS_KEY = "imagePreviewOptions";

    /**
     * 加载策略：每张图只有一个地址，所以三种策略都加载该地址
     */
    public enum LoadStrategy {
        Default, AlwaysOrigin, AlwaysThumb
    }

    /**
     * Every caller of getInstance shares this one builder; open() copies it and then resets it, so
     * values from one chain never leak into the next.
     */
    private static final ImagePreview INSTANCE = new ImagePreview();
    /**
     * Maps each issued key to the copied options. An entry stays until releaseOptions removes it,
     * and every access synchronizes on the map itself.
     */
    private static final SparseArray<ImagePreview> OPENED = new SparseArray<>();
    /**
     * Keys start at 1, so 0 (what getIntExtra returns when the extra is missing) never names an
     * entry. The counter only advances inside synchronized (OPENED).
     */
    private static int sNextKey = 1;

    private Context context;
    private int index;
    /**
     * -1 means the pictures did not come from a list row; the viewer hands the post back only when
     * this is 0 or more.
     */
    private int backPosition = -1;
    /**
     * The viewer loads post details only when this id is non-empty.
     */
    private String id = "";
    /**
     * Starts empty; open() rejects an empty list.
     */
    private List<String> imageList = new ArrayList<>();
    private LoadStrategy loadStrategy = LoadStrategy.Default;
    private String folderName = "BigImageView";
    /**
     * Crossfade length in milliseconds; the viewer clamps negative values to 0.
     */
    private int zoomTransitionDuration = 200;
    private boolean showErrorToast;
    private boolean enableClickClose = true;
    private boolean enableDragClose;
    private boolean enableUpDragClose;
    private boolean enableDragCloseIgnoreScale;
    private boolean showCloseButton;
    private boolean showDownButton = true;
    private boolean showIndicator = true;
    /**
     * 0 means no indicator background; the viewer skips that value.
     */
    private int indicatorShapeResId;
    /**
     * 0 means no error drawable is set on the image request.
     */
    private int errorPlaceHolder;
    private OnDownloadClickListener downloadClickListener;
    private OnBigImageClickListener bigImageClickListener;
    private OnBigImageLongClickListener bigImageLongClickListener;
    private OnBigImagePageChangeListener bigImagePageChangeListener;
    @LayoutRes
    private int progressLayoutId = -1;
    private OnOriginProgressListener progressListener;

    public static ImagePreview getInstance() {
        return INSTANCE;
    }

    /**
     * The options an opened viewer was started with (null if unknown).
     */
    public static ImagePreview getOptions(int key) {
        // Synchronized because open() can add entries from any thread while the viewer reads on
        // the main thread.
        synchronized (OPENED) {
            return OPENED.get(key);
        }
    }

    /**
     * Forgets the options of a viewer that has closed.
     */
    public static void releaseOptions(int key) {
        // Called from the viewer's onDestroy. Removing a key that is not present changes nothing.
        synchronized (OPENED) {
            OPENED.remove(key);
        }
    }

    public ImagePreview setContext(Context context) {
        this.context = context;
        return this;
    }

    public ImagePreview setIndex(int index) {
        this.index = index;
        return this;
    }

    public ImagePreview setBackPosition(int backPosition) {
        this.backPosition = backPosition;
        return this;
    }

    public ImagePreview setId(String id) {
        this.id = id;
        return this;
    }

    public ImagePreview setImageList(List<String> imageList) {
        // Keeps its own copy, so later changes to the caller's list do not reach the viewer. A
        // null list becomes empty, and open() then throws.
        this.imageList = imageList == null ? new ArrayList<String>() : new ArrayList<>(imageList);
        return this;
    }

    public ImagePreview setLoadStrategy(LoadStrategy loadStrategy) {
        this.loadStrategy = loadStrategy;
        return this;
    }

    public ImagePreview setFolderName(String folderName) {
        this.folderName = folderName;
        return this;
    }

    public ImagePreview setZoomTransitionDuration(int zoomTransitionDuration) {
        this.zoomTransitionDuration = zoomTransitionDuration;
        return this;
    }

    public ImagePreview setShowErrorToast(boolean showErrorToast) {
        this.showErrorToast = showErrorToast;
        return this;
    }

    public ImagePreview setEnableClickClose(boolean enableClickClose) {
        this.enableClickClose = enableClickClose;
        return this;
    }

    public ImagePreview setEnableDragClose(boolean enableDragClose) {
        this.enableDragClose = enableDragClose;
        return this;
    }

    public ImagePreview setEnableUpDragClose(boolean enableUpDragClose) {
        this.enableUpDragClose = enableUpDragClose;
        return this;
    }

    public ImagePreview setEnableDragCloseIgnoreScale(boolean enableDragCloseIgnoreScale) {
        this.enableDragCloseIgnoreScale = enableDragCloseIgnoreScale;
        return this;
    }

    public ImagePreview setShowCloseButton(boolean showCloseButton) {
        this.showCloseButton = showCloseButton;
        return this;
    }

    public ImagePreview setShowDownButton(boolean showDownButton) {
        this.showDownButton = showDownButton;
        return this;
    }

    public ImagePreview setShowIndicator(boolean showIndicator) {
        this.showIndicator = showIndicator;
        return this;
    }

    /**
     * 指示器背景：可以是 drawable 资源，也可以是颜色值（如 Color.parseColor("#00000000")）
     */
    public ImagePreview setIndicatorShapeResId(int indicatorShapeResId) {
        // 0 counts as no background, so a fully transparent colour such as
        // Color.parseColor("#00000000"), whose int value is 0, also leaves the indicator without a
        // background.
        this.indicatorShapeResId = indicatorShapeResId;
        return this;
    }

    public ImagePreview setErrorPlaceHolder(int errorPlaceHolder) {
        this.errorPlaceHolder = errorPlaceHolder;
        return this;
    }

    public ImagePreview setDownloadClickListener(OnDownloadClickListener downloadClickListener) {
        this.downloadClickListener = downloadClickListener;
        return this;
    }

    public ImagePreview setBigImageClickListener(OnBigImageClickListener bigImageClickListener) {
        this.bigImageClickListener = bigImageClickListener;
        return this;
    }

    public ImagePreview setBigImageLongClickListener(OnBigImageLongClickListener bigImageLongClickListener) {
        this.bigImageLongClickListener = bigImageLongClickListener;
        return this;
    }

    public ImagePreview setBigImagePageChangeListener(OnBigImagePageChangeListener bigImagePageChangeListener) {
        this.bigImagePageChangeListener = bigImagePageChangeListener;
        return this;
    }

    /**
     * 自定义加载中布局，加载时回调进度
     */
    public ImagePreview setProgressLayoutId(int progressLayoutId, OnOriginProgressListener listener) {
        // The listener may be null; then the layout is still shown and hidden, but no progress is
        // reported.
        this.progressLayoutId = progressLayoutId;
        this.progressListener = listener;
        return this;
    }

    /**
     * 打开动态大图（带作者和操作栏）
     */
    public void start() {
        open(ImagePreviewActivity.class);
    }

    /**
     * 打开普通大图
     */
    public void startphoto() {
        open(ImageviewActivity.class);
    }

    /**
     * Checks run in this order: context, then a non-empty list, then the index. For example, index
     * 3 with three pictures throws, because valid indexes are 0 to 2.
     */
    private void open(Class<? extends Activity> activity) {
        if (context == null) {
            throw new IllegalArgumentException("You must call 'setContext(Context context)' first!");
        }
        if (imageList == null || imageList.isEmpty()) {
            throw new IllegalArgumentException("Do you forget to call 'setImageList(List<String> imageList)' ?");
        }
        if (index < 0 || index >= imageList.size()) {
            throw new IllegalArgumentException("The index is out of range of the image list.");
        }
        // Kept locally because reset() clears the context before startActivity runs.
        Context from = context;
        // The copy must be taken before reset(), or the viewer would receive the defaults instead
        // of this chain's values.
        ImagePreview options = copy();
        int key;
        synchronized (OPENED) {
            // The key is taken and the entry stored under the same lock, so two opens at once get
            // different keys.
            key = sNextKey++;
            OPENED.put(key, options);
        }
        Intent intent = new Intent(from, activity);
        intent.putExtra(EXTRA_OPTIONS_KEY, key);
        // Starting an activity from a non-activity context, such as the application context,
        // requires FLAG_ACTIVITY_NEW_TASK.
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The shared builder is back at its defaults before the new screen starts, so the next
        // getInstance chain begins clean.
        reset();
        from.startActivity(intent);
    }

    /**
     * Copies every option except the context, so the stored options keep no reference to the
     * caller's context. The picture list gets a new list, while the listeners are shared by
     * reference.
     */
    private ImagePreview copy() {
        ImagePreview c = new ImagePreview();
        c.index = index;
        c.backPosition = backPosition;
        c.id = id;
        c.imageList = new ArrayList<>(imageList);
        c.loadStrategy = loadStrategy;
        c.folderName = folderName;
        c.zoomTransitionDuration = zoomTransitionDuration;
        c.showErrorToast = showErrorToast;
        c.enableClickClose = enableClickClose;
        c.enableDragClose = enableDragClose;
        c.enableUpDragClose = enableUpDragClose;
        c.enableDragCloseIgnoreScale = enableDragCloseIgnoreScale;
        c.showCloseButton = showCloseButton;
        c.showDownButton = showDownButton;
        c.showIndicator = showIndicator;
        c.indicatorShapeResId = indicatorShapeResId;
        c.errorPlaceHolder = errorPlaceHolder;
        c.downloadClickListener = downloadClickListener;
        c.bigImageClickListener = bigImageClickListener;
        c.bigImageLongClickListener = bigImageLongClickListener;
        c.bigImagePageChangeListener = bigImagePageChangeListener;
        c.progressLayoutId = progressLayoutId;
        c.progressListener = progressListener;
        return c;
    }

    private void reset() {
        // Defaults are read from a fresh instance, so reset() always matches the field
        // initialisers; the list gets a new empty ArrayList instead of the fresh instance's.
        ImagePreview defaults = new ImagePreview();
        context = null;
        index = defaults.index;
        backPosition = defaults.backPosition;
        id = defaults.id;
        imageList = new ArrayList<>();
        loadStrategy = defaults.loadStrategy;
        folderName = defaults.folderName;
        zoomTransitionDuration = defaults.zoomTransitionDuration;
        showErrorToast = defaults.showErrorToast;
        enableClickClose = defaults.enableClickClose;
        enableDragClose = defaults.enableDragClose;
        enableUpDragClose = defaults.enableUpDragClose;
        enableDragCloseIgnoreScale = defaults.enableDragCloseIgnoreScale;
        showCloseButton = defaults.showCloseButton;
        showDownButton = defaults.showDownButton;
        showIndicator = defaults.showIndicator;
        indicatorShapeResId = defaults.indicatorShapeResId;
        errorPlaceHolder = defaults.errorPlaceHolder;
        downloadClickListener = null;
        bigImageClickListener = null;
        bigImageLongClickListener = null;
        bigImagePageChangeListener = null;
        progressLayoutId = defaults.progressLayoutId;
        progressListener = null;
    }

    public int getIndex() {
        return index;
    }

    public int getBackPosition() {
        return backPosition;
    }

    public String getId() {
        return id;
    }

    public List<String> getImageList() {
        // Returns the stored list itself, not a copy.
        return imageList;
    }

    public LoadStrategy getLoadStrategy() {
        return loadStrategy;
    }

    public String getFolderName() {
        return folderName;
    }

    public int getZoomTransitionDuration() {
        return zoomTransitionDuration;
    }

    public boolean isShowErrorToast() {
        return showErrorToast;
    }

    public boolean isEnableClickClose() {
        return enableClickClose;
    }

    public boolean isEnableDragClose() {
        return enableDragClose;
    }

    public boolean isEnableUpDragClose() {
        return enableUpDragClose;
    }

    public boolean isEnableDragCloseIgnoreScale() {
        return enableDragCloseIgnoreScale;
    }

    public boolean isShowCloseButton() {
        return showCloseButton;
    }

    public boolean isShowDownButton() {
        return showDownButton;
    }

    public boolean isShowIndicator() {
        return showIndicator;
    }

    public int getIndicatorShapeResId() {
        return indicatorShapeResId;
    }

    public int getErrorPlaceHolder() {
        return errorPlaceHolder;
    }

    public OnDownloadClickListener getDownloadClickListener() {
        return downloadClickListener;
    }

    public OnBigImageClickListener getBigImageClickListener() {
        return bigImageClickListener;
    }

    public OnBigImageLongClickListener getBigImageLongClickListener() {
        return bigImageLongClickListener;
    }

    public OnBigImagePageChangeListener getBigImagePageChangeListener() {
        return bigImagePageChangeListener;
    }

    public int getProgressLayoutId() {
        return progressLayoutId;
    }

    public OnOriginProgressListener getProgressListener() {
        return progressListener;
    }
}
