/*
 * Fetches the user's coin balance and gift catalogue from the order service, then shows the gifts
 * as a paged grid with a circle indicator and tracks which single gift is selected. The host calls
 * gift() once the views are bound. It sends a GET through UserModel and, when the code is "200",
 * writes the balance into num and maps every giftList entry into a DLGridViewBean. It then builds
 * a DLVPSetting whose adapter feeds view_pager. The click listener either moves the one selection
 * to the tapped gift or clears it, and server or transport errors are shown as toasts.
 */
package com.torsavel.uini.Fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dlong.rep.dlflipviewpage.Adapter.DLGridViewAdapter;
import com.dlong.rep.dlflipviewpage.Adapter.DLViewPagerAdapter;
import com.dlong.rep.dlflipviewpage.bean.DLGridViewBean;
import com.dlong.rep.dlflipviewpage.indicator.CirclePageIndicator;
import com.dlong.rep.dlflipviewpage.utils.DLVPSetting;
import com.lixue.aibei.autolayoutlib.AutoRelativeLayout;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Base.BaseFragment;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.CustomToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GfitFragment extends BaseFragment {
    @BindView(R.id.autore)
    AutoRelativeLayout autore;
    @BindView(R.id.view_pager)
    ViewPager view_pager;
    @BindView(R.id.indicator)
    CirclePageIndicator indicator;
    @BindView(R.id.num)
    TextView num;
    /**
     * Replaced on every successful gift() response that has at least one gift; it supplies the
     * pager adapter.
     */
    private DLVPSetting setting;
    private ArrayList<Map<String, Object>> list_gift;
    /**
     * Id of the currently selected gift, with "" meaning none. It persists across taps and is
     * reset whenever gift() rebuilds the pages.
     */
    private String giveUid = "";

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_gift;
    }

    @Override
    protected void init(android.os.Bundle savedInstanceState) {
        // Hides the autore container as soon as the views are bound; nothing in this class shows
        // it again.
        autore.setVisibility(View.GONE);
    }

    /**
     * Sends the request with an empty parameter map. All view updates happen inside the callback,
     * so calling this again rebuilds the pager from the new response.
     */
    public void gift() {
        HashMap map = new HashMap<>();
        new UserModel().registerget(getActivity(), map, MyApplication.path + "trade-provider/api/order/gift/list", new ViewCallback() {
            @Override
            public void success(Object o) {
                JSONObject obj = JSON.parseObject(o.toString());
                // String.valueOf turns a missing code into the text "null" instead of a null
                // reference, so that case falls into the error-toast branch rather than failing on
                // equals.
                if (String.valueOf(obj.getString("code")).equals("200")) {
                    // data arrives as a nested JSON string and is parsed a second time to read
                    // userCoin and giftList.
                    JSONObject js = JSON.parseObject(obj.getString("data"));
                    //设置紫元币
                    num.setText(js.getString("userCoin"));

                    JSONArray array = JSON.parseArray(js.getString("giftList"));
                    // With an empty giftList, neither the pager nor any previously set adapter is
                    // touched.
                    if (array.size() > 0) {
                        list_gift = new ArrayList<>();
                        giveUid = "";
                        final List<DLGridViewBean> beans = new ArrayList<DLGridViewBean>();
                        for (int i = 0; i < array.size(); i++) {
                            DLGridViewBean bean = new DLGridViewBean();
                            bean.setId(array.getJSONObject(i).getString("id"));
                            bean.setGiftImg(array.getJSONObject(i).getString("giftImg"));
                            bean.setgiftGif(array.getJSONObject(i).getString("giftGif"));
                            bean.setgiftName(array.getJSONObject(i).getString("giftName"));
                            bean.setgiftType(array.getJSONObject(i).getString("giftType"));
                            bean.setgiftPrice(array.getJSONObject(i).getString("giftPrice"));
                            bean.setstarlightValue(array.getJSONObject(i).getString("starlightValue"));
                            bean.setstarlightRatio(array.getJSONObject(i).getString("starlightRatio"));
                            bean.setgiftState(array.getJSONObject(i).getString("giftState"));
                            // Every bean starts with the same type value regardless of the server
                            // data; highlighting is driven afterwards by changeState.
                            bean.settype("false");
                            beans.add(bean);
                        }
                        setting = new DLVPSetting(
                                getActivity(), 2, 4, new DLVPSetting.OnClickItemListener() {

                            // This map-based overload is left empty, so only the bean overload
                            // below reacts to taps.
                            @Override
                            public void OnClickItem(int select_item, Map<String, Object> item) {

                            }

                            @Override
                            public void OnClickItem(int select_item, DLGridViewBean bean, DLGridViewAdapter adapter,
                                                    DLViewPagerAdapter viewPageAdapter, List<DLGridViewAdapter> adapterlist) {

                                // Example: with giveUid "7", tapping gift "7" clears every page's
                                // state and resets giveUid to "". Tapping gift "9" instead pushes
                                // "9" to every page adapter and sets giveUid to "9". Looping over
                                // the whole adapterlist keeps pages other than the visible one in
                                // step.
                                if (bean.getId().equals(giveUid)) {//再次点击已选中的礼物，取消选中
                                    for (int i = 0; i < adapterlist.size(); i++) {
                                        adapterlist.get(i).changeState("");
                                    }
                                    giveUid = "";
                                } else {//更换被选中的礼物
                                    //刷新整个adapterlist的选中状态
                                    for (int i = 0; i < adapterlist.size(); i++) {
                                        adapterlist.get(i).changeState(bean.getId());
                                    }
                                    giveUid = bean.getId();
                                }
                            }
                        });
                        // The indicator is attached after the adapter is set, so it tracks the
                        // pages just created.
                        view_pager.setAdapter(setting.getAdapter(beans));
                        indicator.setViewPager(view_pager);
                    }
                } else {
                    // Any non-200 code shows the server's message text.
                    CustomToast.INSTANCE.showToast(getActivity(), obj.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage message) {
                // Transport failures show the result text carried by HwMessage.
                CustomToast.INSTANCE.showToast(getActivity(), message.result);
            }
        });
    }
}
