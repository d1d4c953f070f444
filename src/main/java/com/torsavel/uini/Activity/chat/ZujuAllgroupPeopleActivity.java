/*
 * Shows every member of the group named by the "groupId" extra in a five-column grid, with the
 * member count in the title. people() fetches the list, rebuilds the shared rows and creates or
 * refreshes the adapter. A loading dialog is shown in init() and dismissed on every response. The
 * screen registers with EventBus in init() and unregisters in onDestroy(), reloading when a
 * MsgEvent of type "4" or "8" arrives.
 */
package com.torsavel.uini.Activity.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.torsavel.uini.Adapter.ZujugroupmsgAdapter;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Base.BaseActivity;
import com.torsavel.uini.Event.MsgEvent;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.CustomToast;
import com.torsavel.uini.Util.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
群成员
* */
public class ZujuAllgroupPeopleActivity extends BaseActivity {
	@BindView(R.id.goback)
	ImageView goback;
	@BindView(R.id.recycle)
	RecyclerView recycle;
	@BindView(R.id.title)
	TextView title;
	/**
	 * Row maps shared with the adapter by reference. Each map holds uid, starImage, avatar,
	 * nickname, sex and isLeader as strings from the response.
	 */
	private List<HashMap<String, String>> lists = new ArrayList<>();
	private ZujugroupmsgAdapter adapter;
	/**
	 * Shown in init() before the first request, and dismissed in both callbacks so it never stays
	 * up after a response.
	 */
	private LoadingDialog dialog;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_allgrouppeople;
	}

	@OnClick({R.id.goback})
	public void onClick(View view) {
		int viewId = view.getId();
		if (viewId == R.id.goback) {
			finish();

		}
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		// This must stay paired with the unregister call in onDestroy(), or the bus keeps a
		// reference to the finished activity.
		EventBus.getDefault().register(this);
		dialog = new LoadingDialog(this);
		dialog.loading();
		GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
		recycle.setLayoutManager(gridLayoutManager);

		people();

	}

	public void people() {
		Map<String, String> params = new HashMap<>();
		// The group id and the "upperNum" extra read below both come from the launching intent, so
		// both must be present.
		params.put("groupId", getIntent().getStringExtra("groupId"));
		UserModel userModel = new UserModel();
		userModel.registerget(this, params, MyApplication.path + "user-provider/api/uini/group/userList", new ViewCallback() {
			@Override
			public void success(Object data) {
				JSONObject dataJson = JSON.parseObject(data.toString());
				if (String.valueOf(dataJson.getString("code")).equals("200")) {
					// The list is cleared before refilling, so each reload replaces the rows
					// instead of appending duplicates.
					lists.clear();
					JSONArray jsonArray = JSON.parseArray(dataJson.getString("data"));

					// The count comes from the raw array, so an empty group shows "群成员(0)".
					title.setText("群成员(" + jsonArray.size() + ")");
					if (jsonArray.size() > 0) {
						for (int i = 0; i < jsonArray.size(); i++) {
							HashMap<String, String> row = new HashMap<>();
							row.put("uid", jsonArray.getJSONObject(i).getString("uid"));
							row.put("starImage", jsonArray.getJSONObject(i).getString("starImage"));
							row.put("avatar", jsonArray.getJSONObject(i).getString("avatar"));
							row.put("nickname", jsonArray.getJSONObject(i).getString("nickname"));
							row.put("sex", jsonArray.getJSONObject(i).getString("sex"));
							row.put("isLeader", jsonArray.getJSONObject(i).getString("isLeader"));
							lists.add(row);
						}
						if (adapter == null) {
							// Integer.valueOf throws NumberFormatException if "upperNum" is
							// missing or not numeric. The "1" and the array size are passed only
							// when the adapter is created, so they come from the first successful
							// load.
							adapter = new ZujugroupmsgAdapter(ZujuAllgroupPeopleActivity.this, lists, Integer.valueOf(getIntent().getStringExtra("upperNum")), getIntent().getStringExtra("groupId"),"1",jsonArray.size());
							recycle.setAdapter(adapter);
						} else {
							adapter.notifyDataSetChanged();
						}
					} else if (adapter != null) {
						adapter.notifyDataSetChanged();
					}

				} else {
					// For a non-200 code, the server's message is shown and the current rows are
					// left as they are.
					CustomToast.INSTANCE.showToast(ZujuAllgroupPeopleActivity.this, dataJson.getString("message"));
				}
				// The dialog is dismissed after either branch, so a rejected response also clears
				// the loading state.
				dialog.dismiss();
			}

			@Override
			public void fail(HwMessage error) {

				dialog.dismiss();
			}
		});
	}

	//接收发布的消息
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(MsgEvent aMessage) {
		// Both event types trigger the same full reload through people().
		if (aMessage.type.equals("4")) {
			people();
		} else if (aMessage.type.equals("8")) {
			people();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The unregister call runs after super.onDestroy(), so the activity stops getting events
		// once it is torn down.
		EventBus.getDefault().unregister(this);
	}
}
