/*
 * Stand-in of ImagePreview (com.previewlibrary): the full-screen preview GPreviewBuilder opens. A
 * ViewPager of the given pictures starting at the chosen one, each page loaded through the
 * IZoomMediaLoader set with ZoomMediaLoader.init (GIFs through displayGifImage), with a progress
 * bar until the loader reports, and an "n/total" page number when the Number indicator is asked. With
 * singleFling a tap on a picture closes the preview.
 */
package com.previewlibrary;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.previewlibrary.enitity.IThumbViewInfo;
import com.previewlibrary.loader.IZoomMediaLoader;
import com.previewlibrary.loader.MySimpleTarget;

import java.util.ArrayList;
import java.util.List;

/**
 * onCreate reads the extras GPreviewBuilder put in the intent and builds the pager and indicator
 * in code; each PictureFragment finds its picture by position in the host's mImages list and asks
 * the loader held by the ZoomMediaLoader singleton to fill its ImageView.
 */
public class GPreviewActivity extends FragmentActivity {

    private List<IThumbViewInfo> mImages;
    private boolean mSingleFling;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<IThumbViewInfo> images = getIntent().getParcelableArrayListExtra(GPreviewBuilder.KEY_DATA);
        mImages = images == null ? new ArrayList<>() : images;
        mSingleFling = getIntent().getBooleanExtra(GPreviewBuilder.KEY_SINGLE_FLING, false);
        boolean numberIndicator = GPreviewBuilder.IndicatorType.Number.name()
                .equals(getIntent().getStringExtra(GPreviewBuilder.KEY_TYPE));
        int start = getIntent().getIntExtra(GPreviewBuilder.KEY_POSITION, 0);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView indicator = new TextView(this);
        indicator.setTextColor(Color.WHITE);
        indicator.setTextSize(16);
        FrameLayout.LayoutParams ilp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        ilp.topMargin = (int) (24 * getResources().getDisplayMetrics().density);
        root.addView(indicator, ilp);
        setContentView(root);

        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return PictureFragment.of(position);
            }

            @Override
            public int getCount() {
                return mImages.size();
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(indicator, position, numberIndicator);
            }
        });
        if (start > 0 && start < mImages.size()) {
            pager.setCurrentItem(start, false);
        }
        showIndicator(indicator, pager.getCurrentItem(), numberIndicator);
    }

    private void showIndicator(TextView indicator, int position, boolean number) {
        if (!number || mImages.isEmpty()) {
            indicator.setVisibility(View.GONE);
            return;
        }
        indicator.setVisibility(View.VISIBLE);
        indicator.setText((position + 1) + "/" + mImages.size());
    }

    @Override
    protected void onDestroy() {
        IZoomMediaLoader loader = ZoomMediaLoader.getInstance().getLoader();
        if (loader != null && isFinishing()) {
            loader.clearMemory(this);
        }
        super.onDestroy();
    }

    /** One picture of the preview. */
    public static class PictureFragment extends Fragment {

        static PictureFragment of(int position) {
            PictureFragment f = new PictureFragment();
            Bundle args = new Bundle();
            args.putInt(GPreviewBuilder.KEY_POSITION, position);
            f.setArguments(args);
            return f;
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            Context context = inflater.getContext();
            FrameLayout frame = new FrameLayout(context);
            // A plain ImageView with no pinch zoom in this stub, unlike the library's preview,
            // whose pictures can be zoomed.
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            frame.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ProgressBar progress = new ProgressBar(context);
            frame.addView(progress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

            GPreviewActivity host = (GPreviewActivity) requireActivity();
            int position = requireArguments().getInt(GPreviewBuilder.KEY_POSITION);
            IThumbViewInfo info = host.mImages.get(position);
            image.setOnClickListener(v -> {
                if (host.mSingleFling) {
                    host.finish();
                }
            });
            IZoomMediaLoader loader = ZoomMediaLoader.getInstance().getLoader();
            // Only getUrl is read here; getBounds and getVideoUrl are ignored, whereas the library
            // uses the thumbnail bounds for its open and close animation and offers playback for
            // items with a video URL.
            String url = info.getUrl();
            if (loader == null || url == null) {
                progress.setVisibility(View.GONE);
                return frame;
            }
            MySimpleTarget target = new MySimpleTarget() {
                @Override
                public void onResourceReady() {
                    progress.setVisibility(View.GONE);
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    progress.setVisibility(View.GONE);
                    if (errorDrawable != null) {
                        image.setImageDrawable(errorDrawable);
                    }
                }
            };
            if (url.toLowerCase().endsWith(".gif")) {
                loader.displayGifImage(this, url, image, target);
            } else {
                loader.displayImage(this, url, image, target);
            }
            return frame;
        }

        @Override
        public void onStop() {
            IZoomMediaLoader loader = ZoomMediaLoader.getInstance().getLoader();
            if (loader != null) {
                loader.onStop(this);
            }
            super.onStop();
        }
    }
}
