/*
 * Adds a profile header above the io.rong.imkit conversation screen, built from a JSON string and
 * a group type given at construction. After the base view is created, addHeaderView parses the
 * JSON and inflates one of two layouts. Type "0" gets a personal card with shared and own labels,
 * a sign, and VIP and star badges. Type "2" gets a partner card with age, height, place,
 * occupation and photos. Any other type, or an empty string, adds nothing. Tapping the personal
 * avatar first asks the server through validnextstep whether the space page may be opened, while
 * tapping the partner card opens OtherCpActivity directly.
 */
package com.torsavel.uini.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lixue.aibei.autolayoutlib.AutoRelativeLayout;
import com.torsavel.uini.Activity.realcp.OtherCpActivity;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.CustomToast;
import com.torsavel.uini.Util.RoundImageView;
import com.torsavel.uini.View.CircleImageView;

import java.util.HashMap;
import java.util.Map;

public class ConversationFragment extends io.rong.imkit.conversation.ConversationFragment {


    public static String blackFlag = "";
    /**
     * Raw JSON object text for the header; an empty string means no header is built.
     */
    private String data = "";
    /**
     * Selects the header layout: "0" for the personal card, "2" for the partner card.
     */
    private String grouptype = "";

    public ConversationFragment() {
    }

    public ConversationFragment(String data, String grouptype) {
        this.data = data;
        this.grouptype = grouptype;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super so the base fragment's views exist before a header is added; the header
        // content comes from data, not from the view passed in.
        addHeaderView(view);
    }

    /**
     * 界面加载
     */
    @Override
    public void addHeaderView(View headerView) {
        if (!data.equals("")) {
            if (grouptype.equals("0")) {
                JSONObject json = JSON.parseObject(data);
                // A uid of "1" gets no header at all.
                if (json.getString("uid").equals("1")) {
                } else {
                    View header = View.inflate(getActivity(), R.layout.addheader, null);
                    CircleImageView circleImageView = header.findViewById(R.id.imagehead);
                    TextView sameLabels = header.findViewById(R.id.sameLabels);
                    ImageView image_vip = header.findViewById(R.id.image_vip);
                    ImageView statimg = header.findViewById(R.id.statimg);
                    ImageView imagev = header.findViewById(R.id.imagev);
                    TextView sign = header.findViewById(R.id.sign);
                    TextView labels = header.findViewById(R.id.labels);
                    sign.setText(json.getString("sign"));
                    //Parsing the label
                    JSONArray sameLabel = JSON.parseArray(json.getString("sameLabels"));
                    JSONArray label = JSON.parseArray(json.getString("labels"));
                    // Display the matching label first
                    StringBuffer sbSame = new StringBuffer();
                    if (sameLabel.size() > 0) {
                        // Joins the items with the 、 separator, so ["a","b","c"] becomes "a、b、c";
                        // an empty array leaves the view's text as it was laid out.
                        for (int i = 0; i < sameLabel.size(); i++) {
                            if (i == 0) {
                                sbSame.append(sameLabel.get(i));
                            } else {
                                sbSame.append("、");
                                sbSame.append(sameLabel.get(i));
                            }

                        }
                        sameLabels.setText(sbSame.toString());
                    }
                    // Secondary display of personal label
                    StringBuffer sb = new StringBuffer();
                    // Same joining rule as for the shared labels.
                    if (label.size() > 0) {
                        for (int i = 0; i < label.size(); i++) {
                            if (i == 0) {
                                sb.append(label.get(i));
                            } else {
                                sb.append("、");
                                sb.append(label.get(i));
                            }
                        }
                        labels.setText(sb.toString());
                    }
                    //Whether to display Vip
                    if (json.getString("vipFlag").equals("0")) {
                        image_vip.setVisibility(View.GONE);
                    } else {
                        image_vip.setVisibility(View.VISIBLE);
                    }
                    // The avatar is center-cropped, with the same round drawable shown while
                    // loading and on failure.
                    RequestOptions requestOptions = RequestOptions.bitmapTransform(new CenterCrop()).error(R.drawable.uini_round).placeholder(R.drawable.uini_round);
                    Glide.with(getActivity()).load(json.getString("avatar")).apply(requestOptions).into(circleImageView);
                    // A null or empty starImage shows imagev and leaves statimg unloaded;
                    // otherwise the star image is loaded into statimg and imagev is hidden, so
                    // only one of the two is ever in use.
                    if (TextUtils.isEmpty(json.getString("starImage"))) {
                        imagev.setVisibility(View.VISIBLE);
                    } else {
                        Glide.with(getActivity()).load(json.getString("starImage")).into(statimg);
                        imagev.setVisibility(View.GONE);
                    }

                    // The listener captures json, so the uid is read at tap time from the same
                    // parsed object.
                    circleImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            validnextstep(json.getString("uid"));
                        }
                    });

                    // Adds the inflated card through the base class, because this override only
                    // builds the view and does not attach it itself.
                    super.addHeaderView(header);
                }
            } else if (grouptype.equals("2")) {
                JSONObject json = JSON.parseObject(data);
                // myPicUrl is a nested JSON object and livePicUrl a nested array, and both are
                // stored as strings.
                JSONObject myPicUrl = JSON.parseObject(json.getString("myPicUrl"));
                JSONArray livePicUrl = JSON.parseArray(json.getString("livePicUrl"));
                View header = View.inflate(getActivity(), R.layout.addheadercp, null);
                CircleImageView circleImageView = header.findViewById(R.id.imagehead);
                AutoRelativeLayout autoreal = header.findViewById(R.id.autoreal);
                TextView text_age = header.findViewById(R.id.text_age);
                TextView friendDec = header.findViewById(R.id.friendDec);
                TextView text_height = header.findViewById(R.id.text_height);
                TextView text_nowLive = header.findViewById(R.id.text_nowLive);
                TextView text_occupation = header.findViewById(R.id.text_occupation);
                RoundImageView myPicUrl1 = header.findViewById(R.id.myPicUrl);
                RoundImageView myPicUrl2 = header.findViewById(R.id.myPicUrl2);
                RoundImageView myPicUrl3 = header.findViewById(R.id.myPicUrl3);
                text_occupation.setText(json.getString("occupation"));
                text_nowLive.setText(json.getString("nowLive"));
                friendDec.setText(json.getString("friendDec"));
                // Age and height get fixed unit suffixes appended to the raw values, so 25 becomes
                // 25岁 and 170 becomes 170CM.
                text_age.setText(json.getString("age") + "岁");
                text_height.setText(json.getString("height") + "CM");
                RequestOptions requestOptions = RequestOptions.bitmapTransform(new CenterCrop()).error(R.drawable.uini_round).placeholder(R.drawable.uini_round);
                Glide.with(getActivity()).load(json.getString("avatar")).apply(requestOptions).into(circleImageView);

                // The photos use a different placeholder and error drawable from the avatar.
                requestOptions = RequestOptions.bitmapTransform(new CenterCrop()).error(R.drawable.zwt).placeholder(R.drawable.zwt);
                Glide.with(getActivity()).load(myPicUrl.getString("picUrl")).apply(requestOptions).into(myPicUrl1);

                if (livePicUrl.size() > 0) {
                    // Only the first two live photos are shown, in myPicUrl2 and myPicUrl3. With
                    // three entries the third is skipped, and with one entry myPicUrl3 keeps its
                    // layout content.
                    for (int i = 0; i < livePicUrl.size(); i++) {
                        if (i == 0) {
                            requestOptions = RequestOptions.bitmapTransform(new CenterCrop()).error(R.drawable.zwt).placeholder(R.drawable.zwt);
                            Glide.with(getActivity()).load(livePicUrl.getJSONObject(i).getString("picUrl")).apply(requestOptions).into(myPicUrl2);
                        } else if (i == 1) {
                            requestOptions = RequestOptions.bitmapTransform(new CenterCrop()).error(R.drawable.zwt).placeholder(R.drawable.zwt);
                            Glide.with(getActivity()).load(livePicUrl.getJSONObject(i).getString("picUrl")).apply(requestOptions).into(myPicUrl3);
                        }

                    }
                }


                autoreal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), OtherCpActivity.class);
                        // Opens the other user's page keyed by realUid rather than uid, with type
                        // fixed to "1".
                        intent.putExtra("uid", json.getString("realUid"));
                        intent.putExtra("type", "1");
                        startActivity(intent);
                    }
                });

                super.addHeaderView(header);
            }
        }
    }

    // 校验下一步操作
    public void validnextstep(String id) {
        // Sends the target id to the valid-next-step endpoint through UserModel.registerget; the
        // data field of the reply then decides between navigating and showing a toast.
        Map map = new HashMap();
        map.put("targetUid", id);
        UserModel userModel = new UserModel();
        userModel.registerget(getActivity(), map, MyApplication.path + "user-provider/api/app/common/valid-next-step", new ViewCallback() {
            @Override
            public void success(Object data) {
                JSONObject jsonObject = JSON.parseObject(data.toString());
                // Replies with any code other than 200 are ignored. String.valueOf turns a missing
                // code into "null", so the comparison does not throw.
                if (String.valueOf(jsonObject.getString("code")).equals("200")) {
                    // A data value of "2" or "3" shows the same toast; "0" and every other value,
                    // even a missing one, navigate to /space/my_space with the id.
                    if (String.valueOf(jsonObject.getString("data")).equals("0")) {
                        ARouter.getInstance().build("/space/my_space").withString("id", id).navigation();
                    } else if (String.valueOf(jsonObject.getString("data")).equals("2")) {
                        CustomToast.INSTANCE.showToast(getActivity(), "主页不可查看");
                    } else if (String.valueOf(jsonObject.getString("data")).equals("3")) {
                        CustomToast.INSTANCE.showToast(getActivity(), "主页不可查看");
                    } else {
                        ARouter.getInstance().build("/space/my_space").withString("id", id).navigation();
                    }
                }
            }

            @Override
            public void fail(HwMessage message) {

            }
        });
    }

}
