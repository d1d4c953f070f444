/*
 * Shows a user's interest tags (label name on its label colour), passed in the "list" extra: the
 * signed-in user's UserBean.LabelBean list from the own profile, or another user's
 * OtherBean.LabelBean list (through ShowInteresttwoActivity) from their space.
 */
package com.torsavel.uini.Activity.interest;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.torsavel.uini.Base.BaseActivity;
import com.torsavel.uini.R;
import com.torsavel.uini.bean.OtherBean;
import com.torsavel.uini.bean.UserBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class ShowInterestActivity extends BaseActivity {
    @BindView(R.id.title_name)
    TextView tv_title;
    @BindView(R.id.title_close)
    ImageView iv_close;
    @BindView(R.id.id_flowlayout)
    TagFlowLayout flow;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_interest;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tv_title.setText("兴趣标签");
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 名称和颜色，两种标签都有
        final List<String[]> tags = new ArrayList<>();
        // If the extra is not a List, including when it is missing and therefore null, tags stays
        // empty and the flow shows nothing. List items of any other type are skipped.
        Object extra = getIntent().getSerializableExtra("list");
        if (extra instanceof List) {
            for (Object o : (List<?>) extra) {
                if (o instanceof UserBean.LabelBean) {
                    tags.add(new String[]{((UserBean.LabelBean) o).getLabelName(), ((UserBean.LabelBean) o).getLabelColor()});
                } else if (o instanceof OtherBean.LabelBean) {
                    tags.add(new String[]{((OtherBean.LabelBean) o).getLabelName(), ((OtherBean.LabelBean) o).getLabelColor()});
                }
            }
        }
        // Each tag is a two-element array: index 0 holds the name and index 1 the colour, in the
        // order filled above.
        flow.setAdapter(new TagAdapter<String[]>(tags) {
            @Override
            public View getView(FlowLayout parent, int position, String[] tag) {
                // Inflating with a null parent means the root's layout_ attributes are not applied
                // at inflate time.
                View view = LayoutInflater.from(ShowInterestActivity.this).inflate(R.layout.tag_interest, null);
                TextView tv = view.findViewById(R.id.tv);
                tv.setText(tag[0]);
                GradientDrawable background = new GradientDrawable();
                // The colour is checked only by its prefix and length, 7 for #RRGGBB or 9 for
                // #AARRGGBB. For example, "#FF0000" is used, while null, "FF0000" or "#F00" fall
                // back to the default colour.
                if (tag[1] != null && tag[1].startsWith("#") && (tag[1].length() == 7 || tag[1].length() == 9)) {
                    background.setColor(Color.parseColor(tag[1]));
                } else {
                    background.setColor(Color.parseColor("#FFCB62"));
                }
                // GradientDrawable takes the radius in pixels, so the rounding varies with screen
                // density.
                background.setCornerRadius(54);
                view.setBackground(background);
                return view;
            }
        });
    }
}
