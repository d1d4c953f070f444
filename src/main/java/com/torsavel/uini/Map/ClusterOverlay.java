/*
 * Groups map points into clusters and shows one marker per cluster. Two points fall into the same
 * cluster when their screen positions are less than clusterSize px apart (the first point of a
 * cluster is its centre), so the grouping follows the zoom: it is redone each time the camera
 * stops moving. A single point shows its user's avatar in a circle (with a dot when online), a
 * cluster shows how many points it holds on the ClusterRender's background (a plain disc without
 * one). Tapping a marker hands its points to the ClusterClickListener.
 * Callers may build it and call it from any thread; all map work runs on the main thread.
 */
package com.torsavel.uini.Map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.maps.AMap;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The overlay puts itself in as the map's camera and marker-click listener, replacing whatever
 * listener the map had before.
 */
public class ClusterOverlay implements AMap.OnCameraChangeListener, AMap.OnMarkerClickListener {

    /**
     * 每个地图当前接管点击/移动监听的聚合图层
     */
    private static final Map<AMap, ClusterOverlay> sOwners = Collections.synchronizedMap(new WeakHashMap<AMap, ClusterOverlay>());

    private final AMap mAMap;
    private final Context mContext;
    /**
     * Radius in screen pixels within which a point joins an existing cluster.
     */
    private final int mClusterSize;
    /**
     * 44 dp converted to pixels and rounded; at density 3 this is 132.5 truncated to 132.
     */
    private final int mIconSize;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * After construction these lists are changed only inside runnables that run on the main
     * thread.
     */
    private final List<ClusterItem> mPoints = new ArrayList<>();
    /**
     * Current grouping; each marker carries its Cluster as its object, and onMarkerClick checks
     * membership here, so markers from an older pass or another overlay are ignored.
     */
    private final List<Cluster> mClusters = new ArrayList<>();
    private final List<Marker> mMarkers = new ArrayList<>();
    /**
     * Holds at most 80 avatar bitmaps keyed by URL, since each entry counts as 1.
     */
    private final LruCache<String, Bitmap> mAvatarCache = new LruCache<>(80);
    /**
     * URLs with a Glide request in flight, so a re-render during loading does not start a second
     * request.
     */
    private final Set<String> mLoading = new HashSet<>();

    private ClusterRender mClusterRender;
    private ClusterClickListener mClusterClickListener;
    /**
     * volatile because onDestroy may set it from any thread while main-thread work reads it.
     */
    private volatile boolean mDestroyed;

    /**
     * One shared Runnable instance lets removeCallbacks drop a pending regroup before a new one is
     * posted.
     */
    private final Runnable mAssignClusters = new Runnable() {
        @Override
        public void run() {
            assignClusters();
        }
    };

    /**
     * @param amap        地图
     * @param clusterItems 聚合元素
     * @param clusterSize 聚合范围（屏幕像素）
     * @param context     上下文
     */
    public ClusterOverlay(AMap amap, List<ClusterItem> clusterItems, int clusterSize, Context context) {
        mAMap = amap;
        mContext = context.getApplicationContext();
        mClusterSize = clusterSize;
        mIconSize = (int) (44 * context.getResources().getDisplayMetrics().density + 0.5f);
        if (clusterItems != null) {
            // Points are copied into this overlay's own list, so later edits to the caller's list
            // have no effect.
            mPoints.addAll(clusterItems);
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (mDestroyed) {
                    return;
                }
                // Marks this overlay as the map's current owner; a later overlay on the same map
                // overwrites the entry and takes over the listeners.
                sOwners.put(mAMap, ClusterOverlay.this);
                mAMap.setOnCameraChangeListener(ClusterOverlay.this);
                mAMap.setOnMarkerClickListener(ClusterOverlay.this);
                assignClusters();
            }
        });
    }

    /**
     * 设置聚合点的背景样式
     */
    public void setClusterRenderer(ClusterRender render) {
        mClusterRender = render;
        // The regroup is posted rather than run, so this works from any thread and redraws every
        // icon with the new background.
        refresh();
    }

    /**
     * 设置聚合点的点击事件
     */
    public void setOnClusterClickListener(ClusterClickListener clusterClickListener) {
        mClusterClickListener = clusterClickListener;
    }

    /**
     * 换成新的一批点并重新聚合
     */
    public void setMorePoint(List<ClusterItem> clusterItems) {
        // The copy is taken on the calling thread, so the caller may change its list as soon as
        // this returns.
        final List<ClusterItem> copy = clusterItems == null ? new ArrayList<ClusterItem>() : new ArrayList<>(clusterItems);
        runOnMain(new Runnable() {
            @Override
            public void run() {
                mPoints.clear();
                mPoints.addAll(copy);
                assignClusters();
            }
        });
    }

    /**
     * 移除所有标记并释放监听
     */
    public void onDestroy() {
        mDestroyed = true;
        // Together with the flag, this drops a queued regroup, and any runnable that still runs
        // returns early.
        mMainHandler.removeCallbacks(mAssignClusters);
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // Locking the synchronized map makes the check and the remove one step; only the
                // current owner clears the listeners, so destroying an older overlay does not
                // unhook a newer one.
                synchronized (sOwners) {
                    if (sOwners.get(mAMap) == ClusterOverlay.this) {
                        sOwners.remove(mAMap);
                        mAMap.setOnCameraChangeListener(null);
                        mAMap.setOnMarkerClickListener(null);
                    }
                }
                removeMarkers();
                mClusters.clear();
                mPoints.clear();
                mAvatarCache.evictAll();
            }
        });
    }

    private void refresh() {
        // Coalesces calls: several refreshes before the main thread gets to run produce a single
        // regroup.
        mMainHandler.removeCallbacks(mAssignClusters);
        mMainHandler.post(mAssignClusters);
    }

    private void runOnMain(Runnable runnable) {
        // On the main thread the work runs at once, so an overlay built there registers and draws
        // before the constructor returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mMainHandler.post(runnable);
        }
    }

    @Override
    public void onCameraChange(CameraPosition position) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition position) {
        // Regrouping happens only when the camera stops; while it moves, markers keep their old
        // grouping.
        refresh();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (mDestroyed || marker == null) {
            return false;
        }
        Object object = marker.getObject();
        // Returning false for markers that are not current clusters leaves them to the map's own
        // click handling.
        if (!(object instanceof Cluster) || !mClusters.contains(object)) {
            return false;
        }
        if (mClusterClickListener != null) {
            // The listener gets a copy, so it cannot change the cluster's own item list.
            mClusterClickListener.onClick(marker, new ArrayList<>(((Cluster) object).items));
        }
        // The click is consumed even when no listener is set.
        return true;
    }

    /**
     * 按屏幕距离把点分组：离某个聚合中心不到 clusterSize 像素的点归入最近的那个聚合
     */
    private void assignClusters() {
        if (mDestroyed) {
            return;
        }
        // Screen positions depend on the current camera, which is why grouping is redone after
        // each move.
        Projection projection = mAMap.getProjection();
        List<Cluster> clusters = new ArrayList<>();
        for (ClusterItem item : mPoints) {
            LatLng position = item.getPosition();
            // Points without a position are skipped and never drawn.
            if (position == null) {
                continue;
            }
            Point point = projection.toScreenLocation(position);
            Cluster target = null;
            double best = Double.MAX_VALUE;
            for (Cluster cluster : clusters) {
                double dx = cluster.screenPoint.x - point.x;
                double dy = cluster.screenPoint.y - point.y;
                double distance = Math.sqrt(dx * dx + dy * dy);
                // The distance is measured only to each cluster's first point and must be strictly
                // smaller: with clusterSize 100, a point 99.9 px away joins and one 100 px away
                // starts a new cluster. The result therefore depends on the order of mPoints.
                if (distance < mClusterSize && distance < best) {
                    best = distance;
                    target = cluster;
                }
            }
            if (target == null) {
                target = new Cluster(position, point);
                clusters.add(target);
            }
            target.items.add(item);
        }
        // The old grouping is replaced only after the whole pass has finished.
        mClusters.clear();
        mClusters.addAll(clusters);
        render();
    }

    private void removeMarkers() {
        for (Marker marker : mMarkers) {
            marker.remove();
        }
        mMarkers.clear();
    }

    private void render() {
        // Every pass removes all markers and creates new ones.
        removeMarkers();
        for (Cluster cluster : mClusters) {
            Marker marker = mAMap.addMarker(new MarkerOptions()
                    .position(cluster.center)
                    .anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromBitmap(buildIcon(cluster))));
            // The Cluster object is how click handling and avatar refresh find this marker's
            // points.
            marker.setObject(cluster);
            mMarkers.add(marker);
            String avatar = cluster.avatar();
            // Until the avatar arrives, buildIcon draws the background icon; a finished load then
            // swaps the icon in place.
            if (avatar != null && mAvatarCache.get(avatar) == null) {
                loadAvatar(avatar);
            }
        }
    }

    private void loadAvatar(final String url) {
        if (mLoading.contains(url)) {
            return;
        }
        mLoading.add(url);
        // CustomTarget sized to mIconSize asks Glide to decode the image at the icon size; Glide
        // delivers these callbacks on the main thread, where the marker lists live.
        Glide.with(mContext).asBitmap().load(url).into(new CustomTarget<Bitmap>(mIconSize, mIconSize) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // The URL leaves mLoading in every outcome, so a failed URL is tried again on the
                // next render.
                mLoading.remove(url);
                if (mDestroyed) {
                    return;
                }
                mAvatarCache.put(url, resource);
                // Only the matching markers get a new icon; no regroup is needed.
                for (Marker marker : mMarkers) {
                    Object object = marker.getObject();
                    if (object instanceof Cluster && url.equals(((Cluster) object).avatar())) {
                        marker.setIcon(BitmapDescriptorFactory.fromBitmap(buildIcon((Cluster) object)));
                    }
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                mLoading.remove(url);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                mLoading.remove(url);
                // After a clear, Glide may reuse the bitmap, so the cached reference is dropped.
                mAvatarCache.remove(url);
            }
        });
    }

    private Bitmap buildIcon(Cluster cluster) {
        int size = mIconSize;
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int num = cluster.items.size();
        String avatarUrl = cluster.avatar();
        Bitmap avatar = avatarUrl == null ? null : mAvatarCache.get(avatarUrl);
        // A single point with a cached avatar shows the avatar; a single point without one shows
        // only the background; more than one point shows the background with the count.
        if (num == 1 && avatar != null) {
            drawAvatar(canvas, avatar, size, cluster.online());
            return bitmap;
        }
        drawBackground(canvas, num, size);
        if (num > 1) {
            Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
            text.setColor(Color.WHITE);
            text.setTextAlign(Paint.Align.CENTER);
            text.setFakeBoldText(true);
            text.setTextSize(size * 0.4f);
            text.setShadowLayer(2f, 0f, 0f, Color.parseColor("#99000000"));
            Paint.FontMetrics fm = text.getFontMetrics();
            // This centres the text vertically: with ascent -40 and descent 10, the baseline is
            // size/2 + 15.
            float baseline = size / 2f - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(String.valueOf(num), size / 2f, baseline, text);
        }
        return bitmap;
    }

    private void drawBackground(Canvas canvas, int num, int size) {
        // A missing render, or a render that returns null for this count, falls back to the grey
        // disc.
        Drawable drawable = mClusterRender == null ? null : mClusterRender.getDrawAble(num);
        if (drawable != null) {
            drawable.setBounds(0, 0, size, size);
            drawable.draw(canvas);
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#CC333333"));
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
    }

    /**
     * 头像裁成圆形，外加白边；在线时右下角加绿点
     */
    private void drawAvatar(Canvas canvas, Bitmap avatar, int size, boolean online) {
        // The white ring is 6% of the side, e.g. 7.92 px on a 132 px icon.
        float border = size * 0.06f;
        Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
        ring.setColor(Color.WHITE);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, ring);

        float inner = size - 2 * border;
        BitmapShader shader = new BitmapShader(avatar, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // The shorter side is scaled to fill the inner circle and the image is centred (a centre
        // crop): a 200x100 avatar in a 116 px circle scales by 1.16 to 232x116 and shifts left by
        // 58 px.
        float scale = inner / Math.min(avatar.getWidth(), avatar.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(border + (inner - avatar.getWidth() * scale) / 2f, border + (inner - avatar.getHeight() * scale) / 2f);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        canvas.drawCircle(size / 2f, size / 2f, inner / 2f, paint);

        if (online) {
            float r = size * 0.12f;
            // Placed so that the dot plus its white ring ends exactly at the bottom-right edge: c
            // + r + border/2 equals size.
            float c = size - r - border / 2f;
            canvas.drawCircle(c, c, r + border / 2f, ring);
            Paint dot = new Paint(Paint.ANTI_ALIAS_FLAG);
            dot.setColor(Color.parseColor("#2ECC71"));
            canvas.drawCircle(c, c, r, dot);
        }
    }

    /**
     * 一个聚合：中心点（第一个点的位置）和其中的点
     */
    static class Cluster {
        /**
         * Geographic and screen position of the cluster's first point, taken from the projection
         * at grouping time.
         */
        final LatLng center;
        final Point screenPoint;
        final List<ClusterItem> items = new ArrayList<>();

        Cluster(LatLng center, Point screenPoint) {
            this.center = center;
            this.screenPoint = screenPoint;
        }

        /**
         * 单个点时返回其用户头像地址
         */
        String avatar() {
            // Only a single RegionItem with a non-empty avatar address yields a URL; anything else
            // gets the background icon.
            if (items.size() == 1 && items.get(0) instanceof RegionItem) {
                LocationBean bean = ((RegionItem) items.get(0)).getLocationBean();
                if (bean != null && !TextUtils.isEmpty(bean.getAvatar())) {
                    return bean.getAvatar();
                }
            }
            return null;
        }

        boolean online() {
            if (items.size() == 1 && items.get(0) instanceof RegionItem) {
                LocationBean bean = ((RegionItem) items.get(0)).getLocationBean();
                // Online only when the value is exactly "1"; a null bean counts as offline.
                return bean != null && "1".equals(bean.getIfOnline());
            }
            return false;
        }
    }
}
