/*
 * Lists nearby people in a RecyclerView, one item_peoplenear card per map, each with a shortened
 * nickname, a sex icon and a round avatar. Tapping a card sets MyApplication.buildFrom to 6 and then
 * opens /space/my_space for that uid. subStr and isEmojiCharacter do the shortening, keeping a
 * flagged char and the one after it together.
 */
package com.torsavel.uini.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lixue.aibei.autolayoutlib.AutoRelativeLayout;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.R;
import com.torsavel.uini.View.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HorizontalListViewAdapter extends RecyclerView.Adapter<HorizontalListViewAdapter.ViewHolder>{
    private Context context;
    private LayoutInflater inflater;
    private List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
    public HorizontalListViewAdapter(Context context, List<HashMap<String, String>> list) {

        this.context = context;
        inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_peoplenear, parent, false);


        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final HashMap<String, String> map = list.get(position);
        // Names longer than three chars are cut by subStr and then given a trailing ...; for
        // example, abcdef shows as abc....
        if (map.get("nickname").length()>3){
            holder.nickname.setText(subStr(map.get("nickname"),3)+"...");
        }else
            holder.nickname.setText(map.get("nickname"));

        // sex 0 picks the women icon; any other value picks the man icon.
        if (map.get("sex").equals("0"))
            holder.sex.setImageDrawable(context.getResources().getDrawable(R.drawable.iv_women));
        else
            holder.sex.setImageDrawable(context.getResources().getDrawable(R.drawable.iv_man));
        // The uini_round drawable shows while the avatar loads and stays if the load fails.
        Glide.with(context).load(map.get("avatar")).apply(RequestOptions.bitmapTransform(new CenterCrop()).error(R.drawable.uini_round).placeholder(R.drawable.uini_round)).into(holder.avatar);
        holder.autorela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.buildFrom="6";
                ARouter.getInstance().build("/space/my_space").withString("id",map.get("uid")).navigation();
            }
        });
    }

    /**
     * Looks up the card's four views once per holder, so that binding only sets their contents.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        private TextView nickname;
        private CircleImageView avatar;
        private ImageView sex;
        private AutoRelativeLayout autorela;
        ViewHolder(View view){
            super(view);

            nickname = view.findViewById(R.id.nickname);
            avatar = view.findViewById(R.id.avatar);
            sex = view.findViewById(R.id.sex);
            autorela= view.findViewById(R.id.autorela);
        }
    }
    /**
     * Copies chars until len reaches maxlength, counting a char flagged by isEmojiCharacter
     * together with the char after it as length 2. The result can pass maxlength: with maxlength
     * 3, the input ab followed by a surrogate pair gives a (len 1), b (len 2), then the pair (len
     * 4), so all four chars are kept.
     */
    public static String subStr(String str,int maxlength){
        char[] chars = str.toCharArray();

        StringBuilder sb = new StringBuilder();
        int len = 0;
        for (int i=0;i<chars.length&&len<=maxlength-1;i++){
            if (isEmojiCharacter(chars[i])){
                sb.append(chars[i]).append(chars[++i]);
                len = len+2;
            }else {
                sb.append(chars[i]);
                len++;
            }
        }
        return sb.toString();
    }

    // True for chars outside the ordinary ranges, e.g. surrogate halves of an emoji
    private static boolean isEmojiCharacter(char codePoint) {
        // Returns true for 0x1 to 0x8, 0xB, 0xC, 0xE to 0x1F, 0xD800 to 0xDFFF and 0xFFFE to
        // 0xFFFF.
        return !((codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) || (codePoint == 0xD)

                || ((codePoint >= 0x20) && (codePoint <= 0xD7FF))

                || ((codePoint >= 0xE000) && (codePoint <= 0xFFFD))

                || ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF)));

    }
}
