/*
 * Shows each map of a string list as a tappable text item in a RecyclerView. Tapping an item sends
 * that map's "name" as a one-line message through the socket client, but only while a network is
 * active. The constructor builds a preferences helper on the "uini" store. The click handler reads
 * the uid from that store, and the longitude and latitude from MyApplication, at tap time rather
 * than at bind time, so later changes to them are picked up. When isNetworkConnected fails,
 * nothing is sent and only a toast appears.
 */
package com.torsavel.uini.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.R;
import com.torsavel.uini.Socket.MySocketClient;
import com.torsavel.uini.Util.BuriedpointUtil;
import com.torsavel.uini.Util.CustomToast;
import com.torsavel.uini.Util.SharedPreferencesHelper;
import com.torsavel.uini.recyclerview.scroll.listener.OnItemClickListener;
import com.torsavel.uini.recyclerview.scroll.listener.OnItemKeyListener;
import com.torsavel.uini.recyclerview.scroll.listener.OnItemLongClickListener;
import com.torsavel.uini.recyclerview.scroll.listener.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppBeanAdapter extends RecyclerView.Adapter<AppBeanAdapter.ViewHolder> {
    private static final String TAG = "AppBeanAdapter";

    /**
     * The constructor replaces this empty list with the caller's list, which may be null;
     * getItemCount treats null as no items.
     */
    private List<HashMap<String,String>> mList = new ArrayList<>();

    private int currentPosition;
    private LayoutInflater inflater;
    private Context mContext;
    private OnItemSelectedListener mOnItemSelectedListener;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    private OnItemKeyListener mOnItemKeyListener;
    private Dialog dialog_sendmsg;
    private MySocketClient mSocketClient;
    private SharedPreferencesHelper shared;

    /**
     * Keeps the caller's list itself, so edits the caller makes to it show up here once the
     * adapter is notified.
     */
    public AppBeanAdapter(Context mContext, List<HashMap<String,String>> list, MySocketClient mSocketClient,
                          Dialog dialog_sendmsg) {
        this.inflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        this.mList = list;
        this.mSocketClient = mSocketClient;
        shared = new SharedPreferencesHelper(mContext,"uini");
        this.dialog_sendmsg = dialog_sendmsg;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero items, so the RecyclerView never calls onBindViewHolder, which
        // would otherwise dereference it.
        return mList == null ? 0: mList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attach false lets the row take the parent's layout params while
        // leaving attachment to the RecyclerView.
        return new ViewHolder(inflater.inflate(R.layout.item_hotwords, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.itemView.setFocusable(true);
        // The tag holds the position as of this bind; it stays correct only until items move
        // without a rebind.
        holder.itemView.setTag(position);
        // Captured as final so the click listener below sends the text of the item that was bound,
        // not whatever the holder shows later.
        final  HashMap<String,String> map = mList.get(position);
        holder.mTextView.setText(map.get("name"));
        holder.mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNetworkConnected(mContext)) {
                    // The payload is a single line ending in a newline. The uid falls back to an
                    // empty string when none is stored, and the coordinates are whatever
                    // MyApplication holds at the moment of the tap.
                    mSocketClient.sendMessage("{\"requestType\":2,\"sys\":0,\"redId\":\"\",\"uid\":\""+shared.getSharedPreference("uid","")+"\",\"msg\":\""+map.get("name")+"\",\"longitude\":\""+MyApplication.lon+"\",\"latitude\":\""+MyApplication.lat+"\",\"releaseStation\":\"淄博市-张店区\"}\n");
                    // The tracking call runs only after a send, so offline taps are never counted.
                    BuriedpointUtil.buriedpointdanmu(mContext);
                } else {
                    CustomToast.INSTANCE.showToast(mContext,"请检查网络连接");
                }
            }
        });
    }


    public void setOnItemSelectedListener(OnItemSelectedListener mOnItemSelectedListener) {
        this.mOnItemSelectedListener = mOnItemSelectedListener;
    }
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
    public void setOnItemLongClickListener(OnItemLongClickListener mOnItemLongClickListener) {
        this.mOnItemLongClickListener = mOnItemLongClickListener;
    }
    public void setOnItemKeyListener(OnItemKeyListener mOnItemKeyListener) {
        this.mOnItemKeyListener = mOnItemKeyListener;
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTextView;

        ViewHolder(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.tv_grid_item_name);
        }
    }

    /**
     * Returns false for a null context or when there is no active network, and otherwise returns
     * the network's isAvailable(). For example, airplane mode gives null NetworkInfo and so false.
     */
    public boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                return networkInfo.isAvailable();
            }
        }
        return false;
    }


}
