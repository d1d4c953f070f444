/*
 * Feeds a RecyclerView photo grid of uploaded photos followed by an add slot. Both view types
 * inflate the same layout but bind differently. Photo cells load imagepath, show the review state
 * from "status" and forward close and status taps with their position. The add cell hides its
 * close button and forwards taps with its image view. getItemCount and getItemViewType decide
 * together whether the add slot exists: with exactly five photos there is none, otherwise it sits
 * at index lists.size().
 */
package com.torsavel.uini.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.SharedPreferencesHelper;
import com.torsavel.uini.holder.ViewHoldercard6;
import com.torsavel.uini.holder.ViewHoldercard6_1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Mycard6Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * The value -1 marks photo cells and 0 marks the add cell. onCreateViewHolder checks only for
     * -1, so any other type builds the add holder.
     */
    private final int VIEW_TYPE_PHOTO = -1;
    private final int VIEW_TYPE_ADD = 0;
    private List<HashMap<String, String>> lists = new ArrayList<HashMap<String, String>>();
    private SharedPreferencesHelper shared;

    public Mycard6Adapter(Context context, List<HashMap<String, String>> lists) {
        this.context = context;
        // The caller's list is kept, not copied, so item counts follow that list.
        this.lists = lists;
        shared = new SharedPreferencesHelper(context, "uini");
    }

    private onClickMyTextView onClickMyTextView;
    private onClickMyTextViewclose onClickMyTextViewclose;
    private onClickMyTextViewstatus onClickMyTextViewstatus;


    public void setOnClickMyTextView(onClickMyTextView onClickMyTextView) {
        this.onClickMyTextView = onClickMyTextView;
    }

    public void setOnClickMyTextViewclose(onClickMyTextViewclose onClickMyTextViewclose) {
        this.onClickMyTextViewclose = onClickMyTextViewclose;
    }

    public void setOnClickMyTextViewstatus(onClickMyTextViewstatus onClickMyTextViewstatus) {
        this.onClickMyTextViewstatus = onClickMyTextViewstatus;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both branches inflate the same layout. Only the holder class differs, and
        // onBindViewHolder tells the cells apart by instanceof.
        if (viewType == VIEW_TYPE_PHOTO) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_card6_photo, parent, false);
            return new ViewHoldercard6(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_card6_photo, parent, false);
            return new ViewHoldercard6_1(view);
        }


    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {


        if (holder instanceof ViewHoldercard6) {
            setPhoto((ViewHoldercard6) holder, position);


        } else {
            // Any holder that is not a ViewHoldercard6 is treated as the add cell.
            setAdd((ViewHoldercard6_1) holder, position);
        }


    }

    /**
     * The add cell always hides its close button, and a tap hands imgphoto to the host's add
     * callback.
     */
    private void setAdd(final ViewHoldercard6_1 holder, int position) {

        holder.closephoto.setVisibility(View.GONE);

        holder.imgphoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.e("caicai", "111111111111");
                onClickMyTextView.myTextViewClick(holder.imgphoto);

            }
        });


    }


    /**
     * The close button is shown first; the status block below may hide it again.
     */
    private void setPhoto(final ViewHoldercard6 holder, final int position) {
        holder.closephoto.setVisibility(View.VISIBLE);

        Glide.with(context)
                .load(lists.get(position).get("imagepath"))
                .apply(RequestOptions.bitmapTransform(new CenterCrop()))
                .into(holder.imgphoto);


        holder.closephoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The close tap passes the position captured at bind time, so the host can remove
                // that entry.
                onClickMyTextViewclose.myTextViewClickclose(holder.closephoto, position);

            }
        });


        // Taps on the photo and on the status text both reach the status callback with text_status
        // and the position.
        holder.imgphoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickMyTextViewstatus.myTextViewClickstatus(holder.text_status, position);

            }
        });


        holder.text_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickMyTextViewstatus.myTextViewClickstatus(holder.text_status, position);

            }
        });


        // Status "0" (未审核, not reviewed) and "1" (审核中, under review) hide the close button and
        // show the label. "2" (approved) shows close and hides the label. "3" (审核未通过, rejected)
        // shows both. Example: status "3" shows the rejected label beside the close button.
        if (lists.get(position).get("status").equals("0")) {

            holder.closephoto.setVisibility(View.GONE);
            holder.text_status.setText("未审核");
            holder.text_status.setVisibility(View.VISIBLE);
        } else if (lists.get(position).get("status").equals("1")) {
            holder.closephoto.setVisibility(View.GONE);
            holder.text_status.setText("审核中");
            holder.text_status.setVisibility(View.VISIBLE);
        } else if (lists.get(position).get("status").equals("2")) {
            holder.closephoto.setVisibility(View.VISIBLE);
            holder.text_status.setText("审核通过");
            holder.text_status.setVisibility(View.GONE);
        } else if (lists.get(position).get("status").equals("3")) {
            holder.closephoto.setVisibility(View.VISIBLE);
            holder.text_status.setText("审核未通过");
            holder.text_status.setVisibility(View.VISIBLE);
        }


    }


    public interface onClickMyTextView {
        public void myTextViewClick(View photo);
    }

    public interface onClickMyTextViewclose {
        public void myTextViewClickclose(View close, int position);
    }

    public interface onClickMyTextViewstatus {
        public void myTextViewClickstatus(View status, int position);
    }

    /**
     * Example: with 3 photos the count is 4, positions 0 to 2 are photos and position 3 is the add
     * cell. With 5 photos every position is a photo.
     */
    @Override
    public int getItemViewType(int position) {
        if (lists.size() == 5) {
            return VIEW_TYPE_PHOTO;
        } else {
            if (position == lists.size()) {
                return VIEW_TYPE_ADD;
            } else {
                return VIEW_TYPE_PHOTO;
            }
        }

    }

    @Override
    public int getItemCount() {
        // Exactly five photos leave no add slot; any other size gets one extra cell.
        if (lists.size() == 5) {
            return 5;
        } else {
            return lists.size() + 1;
        }

    }
}
