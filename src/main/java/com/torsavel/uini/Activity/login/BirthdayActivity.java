/*
 * Lets a registering user pick a birth date on an inline year-month-day wheel and passes it to
 * AddheadActivity, together with the nickname and sex received from the previous screen. init
 * seeds cc_year, cc_month and cc_day with today's date 18 years back and limits the wheel to dates
 * from 1 January 1960 up to that day. The wheel's change listener overwrites the three strings on
 * every scroll, and the next button forwards whatever they hold at that moment.
 */
package com.torsavel.uini.Activity.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torsavel.uini.Base.BaseActivity;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.LogUtil;
import com.torsavel.uini.pickerview.builder.TimePickerBuilder;
import com.torsavel.uini.pickerview.listener.OnTimeSelectChangeListener;
import com.torsavel.uini.pickerview.listener.OnTimeSelectListener;
import com.torsavel.uini.pickerview.view.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class BirthdayActivity extends BaseActivity {
    //生日选择
    @BindView(R.id.goback)
    ImageView goback;
    @BindView(R.id.text_next)
    TextView text_next;
    @BindView(R.id.content_containers)
    FrameLayout content_containers;
    private TimePickerView pvTime;
    /**
     * The defaults are unpadded (for example "3"), while the values from formatDatePart are zero-padded
     * (for example "03"), so the format sent onward depends on whether the wheel was moved.
     */
    private String cc_year = "", cc_month = "", cc_day = "";

    @OnClick({R.id.goback, R.id.text_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.goback:
                this.finish();
                break;
            case R.id.text_next:
                Intent intent = new Intent();
                intent.setClass(BirthdayActivity.this, AddheadActivity.class);
                intent.putExtra("nickname", getIntent().getStringExtra("nickname"));
                intent.putExtra("sex", getIntent().getStringExtra("sex"));
                intent.putExtra("year", cc_year);
                intent.putExtra("month", cc_month);
                intent.putExtra("day", cc_day);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar months start at zero, hence the +1; for example, MONTH 2 becomes "3" for March.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // The default birth date is exactly 18 years ago and matches the range end; in year Y it
        // is Y-18 with today's month and day.
        cc_year = (year - 18) + "";
        cc_month = month + "";
        cc_day = day + "";

        int year18 = year - 18;
        pvTime = new TimePickerBuilder(BirthdayActivity.this, new OnTimeSelectListener() {
            // The confirm callback does nothing; the date is taken from the change listener
            // instead.
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                cc_year = formatDatePart(date, "year");
                cc_month = formatDatePart(date, "month");
                cc_day = formatDatePart(date, "day");
                LogUtil.e("pvTime", cc_year + "==" + cc_month + "===" + cc_day);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false}) // 只显示年月日
                .isDialog(false)//是否显示为对话框样式
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.i("pvTime", "onCancelClickListener");
                    }
                })
                .setBgColor(Color.parseColor("#00000000"))
                .setItemVisibleCount(5)//默认设置为奇数

                .setLineSpacingMultiplier(3.0f)
                .setRangeStart(1960, 1, 1)
                .setRangeEnd(year18, month, day)
                .setOutSideCancelable(false)
                .setDividerColor(Color.parseColor("#00000000"))
                .setDecorView(content_containers)
                .setLayout(R.layout.pickerview_time)
                .isAlphaGradient(true)
                .build();
        // The picker is placed inline in content_containers rather than shown as a dialog, and it
        // is shown right away.
        pvTime.show();

    }

    /**
     * Formats one part of the date according to the part string: "year" gives four digits,
     * "month" and "day" give two digits, and any other value falls through to the day. Each call
     * creates a new SimpleDateFormat with the default locale and time zone.
     */
    private String formatDatePart(Date date, String part) {
        if (part.equals("year")) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
            return formatter.format(date);
        } else if (part.equals("month")) {
            SimpleDateFormat formatter = new SimpleDateFormat("MM");
            return formatter.format(date);
        } else {
            SimpleDateFormat formatter = new SimpleDateFormat("dd");
            return formatter.format(date);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_birthday;
    }
}
