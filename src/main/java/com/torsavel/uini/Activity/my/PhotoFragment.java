/*
 * Shows a single zoomable image loaded from a URL and hands taps back to the hosting photo screen.
 * The URL goes into the fragment's arguments in newInstance and is read again in init, so the
 * fragment has to be built through that factory.
 */
package com.torsavel.uini.Activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.photoview.PhotoView;
import com.torsavel.uini.Base.BaseFragment;
import com.torsavel.uini.R;

public class PhotoFragment extends BaseFragment {
    @BindView(R.id.photoview)
    PhotoView photoView;

    private String url;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_photo;
    }

    /**
     * Putting the URL in the arguments Bundle rather than a field means the system restores it
     * when it rebuilds the fragment.
     */
    public static PhotoFragment newInstance(String url) {
        PhotoFragment fragment = new PhotoFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // getArguments is null if the fragment was made without newInstance, and this call would
        // then throw.
        url = getArguments().getString("url");
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast holds only while the fragment sits inside a PhotoActivity; any other
                // host throws ClassCastException on tap.
                PhotoActivity photoActivity= (PhotoActivity) getActivity();
                photoActivity.setShow();
            }
        });
        photoView.setScaleType(ImageView.ScaleType.CENTER);
        // Glide loads the image asynchronously, shows R.mipmap.icon if loading fails, and scales
        // it to fit inside the view.
        Glide.with(getContext()).load(url)
                .error(R.mipmap.icon)
                .fitCenter()
                .into(photoView);
    }
}
