package com.torsavel.uini.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.lixue.aibei.autolayoutlib.AutoLinearLayout;
import com.lixue.aibei.autolayoutlib.AutoRelativeLayout;
import com.orient.tea.barragephoto.adapter.BarrageAdapter;
import com.orient.tea.barragephoto.ui.BarrageView;
import com.wenchao.cardstack.CardStack;
import com.torsavel.uini.Activity.zuju.MapFuJinJuAdapter;
import com.torsavel.uini.Adapter.MaphuayihuaAdapter;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Base.BaseActivity;
import com.torsavel.uini.Danmaku.Barrage;
import com.torsavel.uini.Event.InfoRushEvent;
import com.torsavel.uini.Event.MsgEvent;
import com.torsavel.uini.Map.AMapGeoFence;
import com.torsavel.uini.Map.ClusterClickListener;
import com.torsavel.uini.Map.ClusterOverlay;
import com.torsavel.uini.Map.ClusterRender;
import com.torsavel.uini.R;
import com.torsavel.uini.Socket.MySocketClient;
import com.torsavel.uini.Util.CountDownTextViewHelper;
import com.torsavel.uini.Util.CustomToast;
import com.alibaba.fastjson.JSON;
import com.torsavel.uini.Util.LoadingDialog;
import com.torsavel.uini.Util.MyCountDownTimermap;
import com.torsavel.uini.Util.SharedPreferencesHelper;
import com.torsavel.uini.bean.LabelBean;
import com.torsavel.uini.bean.PayResult;
import com.torsavel.uini.bean.VipBean;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import android.content.Intent;
import android.graphics.Color;
import android.util.DisplayMetrics;
import androidx.recyclerview.widget.LinearLayoutManager;
import butterknife.OnClick;
import com.alibaba.fastjson.JSONArray;
import com.amap.api.location.AMapLocation;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.torsavel.uini.Activity.redenvelopes.RedbaoActivity;
import com.torsavel.uini.Activity.zuju.JuDetailsActivity;
import com.torsavel.uini.Activity.zuju.OneclickzujuActivity;
import com.torsavel.uini.Activity.zuju.SendzujuActivity;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.Util.AppUtil;
import java.io.IOException;
import java.io.InputStream;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import com.amap.api.maps.model.Marker;
import com.torsavel.uini.Adapter.AppBeanAdapter;
import com.torsavel.uini.Map.ClusterItem;
import com.torsavel.uini.Map.LocationBean;
import com.torsavel.uini.Map.RegionItem;
import com.torsavel.uini.allen.AdapterCreator;
import com.torsavel.uini.allen.FocusableAdapter;
import com.torsavel.uini.allen.GridViewPager;
import com.torsavel.uini.bean.MapBean;
import com.torsavel.uini.recyclerview.scroll.ScrollRecyclerView;
import com.torsavel.uini.recyclerview.scroll.SpaceItemDecoration;
import java.util.LinkedHashSet;
import java.util.Set;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.torsavel.uini.DbHelper.BlackDao;
import com.torsavel.uini.Util.BuriedpointUtil;
import com.torsavel.uini.Util.LogUtil;
import com.torsavel.uini.View.CircleImageView;
import com.torsavel.uini.View.RoundRectLayout;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.model.Conversation;
import com.torsavel.uini.Activity.redenvelopes.UiniredbaoActivity;
import com.torsavel.uini.Util.DialogUtil;
import org.greenrobot.eventbus.Subscribe;
import android.view.ViewGroup;
import com.torsavel.uini.Util.CacheUtil;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.message.TextMessage;
import android.animation.ObjectAnimator;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.Display;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.torsavel.uini.Model.AccountModel;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import com.alipay.sdk.app.AuthTask;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.youth.banner.Banner;
import com.torsavel.uini.Activity.myaccount.adapter.VipAdapter;
import com.torsavel.uini.Event.EventMessage;
import com.torsavel.uini.Util.GlideImageLoader;
import com.torsavel.uini.Util.WXApiHelper;
import com.torsavel.uini.View.GridSpaceItemDecoration;
import com.torsavel.uini.bean.PayInfo;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts both as the map's LocationSource and as the listener of its own AMapLocationClient, so each
 * fix flows from the client into onLocationChanged and then on to the map through mListener.
 *
 * Declares the AMap location, cluster-render, cluster-click and map-loaded callback roles, so AMap
 * can call this activity directly.
 *
 * 地图界面
 *
 * Map screen activity that also serves as the map's location source, location listener, cluster
 * renderer, cluster click handler and map-loaded listener.
 *
 * Map screen that also handles VIP purchases and in-map overlays. It builds the VIP bottom-sheet
 * dialog and sends the order to the server. It hands the payment to WeChat or Alipay, and reacts
 * to the payment result delivered through EventBus. It also binds barrage items, plays one-shot
 * SVGA animations that lead into red-envelope flows, and feeds cluster avatars to a focusable
 * adapter.
 */
public class UiniMapActivity extends BaseActivity implements LocationSource,
		AMapLocationListener,ClusterRender,ClusterClickListener, AMap.OnMapLoadedListener {

	private static final int AGAIN_SHAKE = 2;
	private static final int END_SHAKE = 3;
	private static final int SDK_PAY_FLAG = 6;
	private static final int START_SHAKE = 1;

    /**
     * Bound by ButterKnife through the R.id.map view id.
     */
    @BindView(R.id.map)
    MapView map;
	@BindView(R.id.autolinear)
	AutoLinearLayout autolinear;
	@BindView(R.id.image_auto)
	ImageView image_auto;
    @BindView(R.id.redbao)
    AutoLinearLayout redbao;
    @BindView(R.id.autorela)
    AutoRelativeLayout autorela;
    @BindView(R.id.starlightcharslist)
    AutoLinearLayout starlightcharslist;
    @BindView(R.id.bulletchatlist)
    ImageView bulletchatlist;
	@BindView(R.id.caidan)
	ImageView caidan;
	@BindView(R.id.fujinju_lv_layout)
	AutoLinearLayout fujinju_lv_layout;
	@BindView(R.id.fujinju_lv)
	RecyclerView fujinju_lv;
	@BindView(R.id.barrage)
	BarrageView barrageView;
	@BindView(R.id.goback)
	ImageView goback;
	@BindView(R.id.location)
	AutoRelativeLayout location;
	@BindView(R.id.refresh)
	AutoRelativeLayout refresh;
	@BindView(R.id.sendmsg)
	AutoLinearLayout sendmsg;
	@BindView(R.id.setup)
	AutoLinearLayout setup;
	@BindView(R.id.shakes)
	AutoLinearLayout shakes;
	@BindView(R.id.text_num)
	TextView text_num;
	@BindView(R.id.tv_see)
	TextView tv_see;
    /**
     * Adapter of the swipe cards; dialog_huayihua creates it, and onEvent checks it before refreshing them.
     */
	private MaphuayihuaAdapter adapter;
	private Dialog dialog;
    /**
     * Checked together with lighthouseDialogPending: when it exists and is not showing, the server callbacks reopen
     * the home dialog with recommendedUser.
     *
     * Checked together with lighthouseDialogPending: dialog_home(recommendedUser) runs only when this is non-null and not
     * already showing.
     *
     * Read in the SVGA finish callback too, where a non-null, hidden instance plus lighthouseDialogPending triggers
     * dialog_home.
     */
	private Dialog dialog_ding;
	private Dialog dialog_hongbao;
	private Dialog dialog_hyh;
	private Dialog dialog_juhe;
    /**
     * A single dialog reused for every card; dialog_juhemini only swaps its content view, so the
     * field must be created first.
     */
	private Dialog dialog_juhenimi;
	private Dialog dialog_seewechat;
	private Dialog dialog_sendmsg;
	private Dialog dialog_shakes;
    /**
     * dialgsvga configures, shows and dismisses this dialog without creating it, so it must
     * already be assigned before that method runs.
     */
	private Dialog dialog_svga;
	private Dialog dialog_top;
	private Dialog dialog_vip;
	private Dialog dialog_yyy;
    /**
     * Parsed payload from the last type "10" event, kept so dialog_home can be shown again after
     * an envelope dialog closes.
     *
     * Data that is handed to dialog_home whenever the lighthouseDialogPending one-shot fires from a callback.
     *
     * Passed to dialog_home when the swipe dialog closes and lighthouseDialogPending is set.
     *
     * Payload passed to dialog_home when the SVGA finish callback reopens that dialog.
     */
	private JSONObject recommendedUser;
	private CardStack frame;
	private Timer time;
	private Timer time1;
    /**
     * Stays null until setUpMapIfNeeded runs, and that method configures the map only while this
     * is null, so later calls to it do nothing.
     */
	private AMap mAMap;
	private int mWeiChatAudio;
	private int mWeiChatAudioyh;

	private int mWeiChatAudiojinbi;

    /*声明AMapLocationClient类对象*/
	private AMapLocationClient mlocationClient;
    /*声明mLocationOption对象*/
	private AMapLocationClientOption mLocationOption;
    /**
     * Callback the map hands to activate; deactivate clears it, and onLocationChanged ignores
     * every fix while it is null.
     */
	private OnLocationChangedListener mListener;
    /**
     * Gets a new client on every successful dispatcher lookup, and that same object is also stored
     * in RedbaoActivity.socket.
     *
     * Can be null; complete_send only sends the announcement and closes its dialog when this is
     * set.
     */
	MySocketClient mSocketClient;
	private TextView nicknames;
    /**
     * Read for the anonymousOnline flag that blocks several buttons.
     */
	private SharedPreferencesHelper shared;
	private View view;
    /**
     * Cache of cluster icons keyed by size bucket 1 to 4, filled lazily by getDrawAble so each
     * bucket loads its drawable at most once.
     */
	private Map<Integer, Drawable> mBackDrawAbles = new HashMap<>();
	
    /**
     * Longitude and Latitude at 0.0 mean no fix has been handled yet; getZuJuList sends them as
     * query values, so a request made before the first fix sends "0.0" for both.
     *
     * Position sent as lat/lon in every map request; both stay 0.0 until a location fix is stored
     * here.
     *
     * The chained assignment gives both coordinates 0.0, so a request sent before any fix carries
     * "0.0" for lat and lon.
     */
	private Double Longitude=0d, Latitude=0d;
	private boolean canMove = true;
    //地图上聚合点
    /**
     * Current marker overlay; getMapUsers destroys it and sets it to null on every successful
     * response, so each refresh builds a fresh overlay.
     */
	private ClusterOverlay mClusterOverlay;
	private int clusterRadius = 40;
    /**
     * Raw JSON text of the last barrage-phrase response, kept as a string and parsed only when it
     * is not empty.
     */
    private String danmumsg = "";
    /**
     * Barrage adapter that createDatas appends received messages to.
     *
     * Barrage feed that receives the "welcome new users" message from getMapUsers; it must be set
     * before the first successful refresh that finds more users.
     */
	private BarrageAdapter<Barrage> mAdapter;
	private ArrayList<LabelBean> testList =new ArrayList<>() ;
	private boolean istruess=false;
    /**
     * An empty string means there is no pending red envelope; a click on autolinear then hides
     * that panel instead of calling getredenvelope.
     *
     * Comma-terminated list of pending envelope ids, for example "5,7,". getredenvelope strips the
     * last comma before sending, so it needs at least one id.
     *
     * Comma-terminated list of envelope ids from the last initred reply, e.g. "5,7,"; it is
     * rebuilt from empty on every call.
     */
    private String redIds = "";
    /**
     * Cleared when it equals the current envelope id plus a comma, when no ids are left, or when
     * an opened envelope has an unlisted type.
     *
     * Filled only for reply type "1", with the single first id plus a comma; for other types it
     * stays "".
     */
    private String redIdsys = "";
	private String redId="";
	private List<String> redid =new ArrayList<>();
	private boolean istruehongbao=false;
	private UiniMapActivity mActivity;
	private CountDownTextViewHelper helper_pay;
	private int runCount=0;
	private String filePath =null;
    /**
     * Cancelled at the end of dialog_juhemini whenever it is set, so a pending loading spinner
     * closes once the card is filled.
     */
	private LoadingDialog loadingDialog;
	MapFuJinJuAdapter mapFuJinJuAdapter;
    /**
     * Reset to false when a fetch fails and again after redbaodialog has built its dialog.
     *
     * 滑一滑
     */
    private boolean isdialog = false;
    /**
     * When true, closing an envelope dialog continues with mapslip("") instead of reopening
     * dialog_home.
     *
     * When true, the fallback after an empty or failed envelope lookup goes to mapslip("") instead
     * of the home dialog.
     *
     * Cleared to false when dialog_huayihua builds the dialog and when mapslip finishes, on
     * success or failure.
     */
    private boolean ishuayihua = false;
    /**
     * Greeting texts appended by gethellopage; while it is empty, discards send no message.
     */
	private List<String> list_hi = new ArrayList<>();
	private List<String> list_bg = new ArrayList<>();
    /**
     * Emptied at the start of each successful mapslip response.
     */
	private List<HashMap<String, String>> list_huayihua = new ArrayList<>();
    /**
     * Picks a random background index for the mini-homepage card.
     *
     * Source of the random index that gives each card its "bg" entry; dialog_huayihua dereferences
     * it without a null check.
     */
	private Random randbg;
	private int[] bg = {
			R.drawable.bg0,
			R.drawable.bg1,R.drawable.bg2,R.drawable.bg3,
			R.drawable.bg4,R.drawable.bg5,R.drawable.bg6,
			R.drawable.bg7,R.drawable.bg8,R.drawable.bg9,
			R.drawable.bg10,R.drawable.bg11};
	private WeakReference<UiniMapActivity> mReference;
    /**
     * Shared with the adapter built in zuJuList; getZuJuList refills it in place rather than
     * replacing it.
     */
	public List<HashMap<String, String>> fujinlist = new ArrayList<>();
	private int pageNum=1;
    /**
     * Created only in onLocationChanged's first-fix branch; onDestroy checks it for null because
     * no fix may ever have arrived.
     */
	private AMapGeoFence mAMapGeoFence;//地理围栏
    /**
     * Chooses what refresh does: true runs a full reset through the next location fix, false only
     * rebuilds the cluster overlay.
     */
	private boolean mAMapGeoistrue=false;

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				mAMapGeoFence.drawFenceToMap();
				break;
			case 3:
				mAMapGeoistrue = true;
				refresh.setClickable(true);
				break;
			case 5:
				if (mClusterOverlay != null) {
					mClusterOverlay.onDestroy();
					mClusterOverlay = null;
					getMapUsers();
				}
				break;
			case SDK_PAY_FLAG:
				PayResult payResult = new PayResult((Map) msg.obj);
				payResult.getResult();
				if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
					if (dialog_vip != null) {
						dialog_vip.dismiss();
					}
					if (dialog_seewechat != null) {
						dialog_seewechat.dismiss();
					}
					EventBus.getDefault().post(new InfoRushEvent());
					shared.put("vipStat", "1");
					CustomToast.INSTANCE.showToast(UiniMapActivity.this, "支付成功");
				} else {
					CustomToast.INSTANCE.showToast(UiniMapActivity.this, "支付失败");
				}
				break;
			default:
				break;
			}
		}
	};

    /**
     * Set true by a fix with error code 0 and false by a failed one, so it reflects only the most
     * recent fix.
     */
	public boolean issocker = false;
    /**
     * lons and lats hold the first fix as strings and are parsed back to build the first camera
     * target.
     */
	public String lons = "";
	public String lats = "";

	@Override
	protected void init(Bundle savedInstanceState) {
		map.onCreate(savedInstanceState);
		instance = this;
		EventBus.getDefault().register(this);
		shared = new SharedPreferencesHelper(getApplicationContext(),"uini");
		randbg=new Random();
		AutoRelativeLayout.LayoutParams ps = new AutoRelativeLayout.LayoutParams(
				AutoRelativeLayout.LayoutParams.MATCH_PARENT,
				AutoRelativeLayout.LayoutParams.WRAP_CONTENT);
		ps.setMargins(0, getStatusBarHeight(this), 0, 0);
		autorela.setLayoutParams(ps);
		loadingDialog=new LoadingDialog(this);
		MyApplication.buildFrom="3";

		dialog_juhe = new Dialog(UiniMapActivity.this, R.style.Tips);
		dialog_juhenimi = new Dialog(UiniMapActivity.this, R.style.Tips);

		if(!getIntent().getStringExtra("uid").equals("") ){
			isdialog=true;
		    mapslip("");
		}else{
			ishuayihua=true;
		}

		initBarrage();
		MySocketClient.mHandler = new Handler() {
			@Override
			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
				case MySocketClient.MSG_RECEIVED:// 收到socket消息
					if (com.torsavel.uini.Util.JSON.isJSONObject(msg.obj.toString())) {
					JSONObject json=com.alibaba.fastjson.JSON.parseObject(msg.obj.toString());
					if(json.getString("code") !=null){
					if(json.getString("code")
							.equals("200")){
						JSONObject json_data=com.alibaba.fastjson.JSON.parseObject(json.getString("data"));
						if(json_data.getString("requestType") != null && json_data.getString("requestType")
								.equals("2")){
							if(json_data.getString("redId")
									.equals("")){
						if(json_data.getString("senderId")
								.equals(shared.getSharedPreference("uid","")))
							{
								dialog_sendmsg.cancel();
							}
									createDatas(json.getString("data"));
							}else{
								EventBus.getDefault().post(new MsgEvent("9"));
								redid.add(json_data.getString("redId"));
								if(redIds.indexOf(redIdsys) != -1){
									String redsytem=redIds.substring(0,redIds.indexOf(redIdsys));
									String redhou=redIds.substring(redIds.indexOf(redIdsys));
									redIds=redsytem+json_data.getString("redId")+","+redhou;
								}else{
									redIds = redIds + json_data.getString("redId") + ",";
								}
								autolinear.setVisibility(View.VISIBLE);
                                if(!istruehongbao){
									image_auto.setVisibility(View.VISIBLE);
									istruehongbao=true;
									helper_pay.start();

								}
							}
						}else if(json_data.getString("requestType") != null && json_data.getString("requestType")
								.equals("1")) {
							//socket验证
							if(mSocketClient != null) {
								mSocketClient.sendMessage("{\"requestType\": 3,\"uid\":"+
										shared.getSharedPreference("uid","")+"}\n");
							}
						}else if(json_data.getString("requestType") != null && json_data.getString("requestType")
								.equals("3")){
							if(!istruess){
							istruess=true;
							if(mSocketClient != null) {
								mSocketClient.sendMessage("{\"requestType\":2,\"sys\":1," +
										"\"redId\":\"\",\"uid\":\""+
										shared.getSharedPreference("uid","")+"\",\"msg\":\""+shared.getSharedPreference("nickname","")+"来了\"" +
										",\"longitude\":\""+MyApplication.lon+"\",\"latitude\":\""+MyApplication.lat+"\",\"releaseStation\":\""+MyApplication.city+"-"+MyApplication.district+"\"}\n");
							}
							}

						}

					}else if(json.getString("code").equals("403")){
							JSONObject json_201 =com.alibaba.fastjson.JSON.parseObject(json.getString("data"));
							if(json_201.getString("uid").equals(shared.getSharedPreference("uid",""))){
								CustomToast.INSTANCE.showToast(UiniMapActivity.this,"内容过于敏感，无法发布");
							}}
					}

					}
					break;
				case MySocketClient.MSG_CONNECTED:// 连接socket服务器成功
					issocker=true;
					if(mSocketClient != null) {
						mSocketClient.sendMessage("{\"requestType\": 1,\"uid\":"+
								shared.getSharedPreference("uid","")+"}\n");
					}
					break;
				case MySocketClient.MSG_RECONNECT://连接服务器
					if (ip.equals("") || port==0) {
						chooseDispatcherInstance();
						return;
					}
					mSocketClient.connectServer();
					break;
				case MySocketClient.MSG_DISCONNECTED:// 断开连接
					CustomToast.INSTANCE.showToast(UiniMapActivity.this,"当前网络已断开");
					break;
				}
			};
		};
		helper_pay = new CountDownTextViewHelper(3, 1);
		helper_pay.setOnFinishListener(new CountDownTextViewHelper.OnFinishListener() {
			@Override
			public void finish() {
				if(image_auto != null) {
					image_auto.setVisibility(View.GONE);
				}
				new Thread() {
					public void run() {
						try {
						Thread.sleep(500);
						runCount++;
							if (runCount < redid.size()) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if(image_auto != null) {
										image_auto.setVisibility(View.VISIBLE);
									}
								}
							});
							helper_pay.start();
						}else{
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										if(image_auto != null) {
											image_auto.setVisibility(View.GONE);
										}
									}
								});
								istruehongbao=false;
						}
							} catch (InterruptedException e) {
						}
					}
				}.start();
			}
		});

		helper_map = new CountDownTextViewHelper(120, 1);
		helper_map.setOnFinishListener(new CountDownTextViewHelper.OnFinishListener() {
			@Override
			public void finish() {
                getMapUsers();
				helper_map.start();

			}
		});
		helper_map.start();
		dialog_shakes = new Dialog(UiniMapActivity.this, R.style.Tips);
		dialog_top = new Dialog(UiniMapActivity.this, R.style.Tips);
		dialog_yyy = new Dialog(UiniMapActivity.this, R.style.Tips);
		dialog_sendmsg = new Dialog(UiniMapActivity.this, R.style.Tipss);
        dialog_hyh = new Dialog(UiniMapActivity.this, R.style.Tipss);
		dialog_danmu = new Dialog(UiniMapActivity.this, R.style.Tips);
		dialog = new Dialog(UiniMapActivity.this, R.style.Tips);
		dialog_seewechat = new Dialog(UiniMapActivity.this, R.style.Tips);
		dialog_vip = new Dialog(UiniMapActivity.this, R.style.Tips);
		dialog_hongbao = new Dialog(UiniMapActivity.this, R.style.Tips);
		dialog_svga = new Dialog(UiniMapActivity.this, R.style.Tips);
		myCountDownTimer = new MyCountDownTimermap(refresh, 30000, 1000);

		time1 = new Timer();
		time1.schedule(new TimerTask() {
			@Override
			public void run() {
				if(mSocketClient != null) {
					mSocketClient.sendMessage("{\"requestType\": 3,\"uid\":"+
							shared.getSharedPreference("uid","")+"}\n");
				}
			}
		},0,2000);
		setUpMapIfNeeded();
		this.chooseDispatcherInstance();
		this.saveUserPos();
		this.gethellopage();
	}

    /**
     * Started again by every refresh.
     */
	private MyCountDownTimermap myCountDownTimer;

	private void initBarrage() {
		BarrageView.Options options = new BarrageView.Options();
		options.setGravity(1)
				.setInterval(120)
				.setSpeed(220, 29)
				.setModel(1)
				.setRepeat(1)
				.setClick(true);
		barrageView.setOptions(options);

		mAdapter = new BarrageAdapter<Barrage>(null, this) {
			@Override
			public BarrageAdapter.BarrageViewHolder<Barrage> onCreateViewHolder(View item, int viewType) {
				return new UiniMapActivity.ViewHolder(item);
			}

			@Override
			public int getItemLayout(Barrage item) {
				return R.layout.layout_danmaku;
			}
		};
		barrageView.setAdapter(mAdapter);
	}

	public static UiniMapActivity instance = null;
	private static Dialog dialog_danmu;
    // 过滤掉换行输入
	private InputFilter filter = new InputFilter() {
		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			if (source.toString().contentEquals("\n"))
				return "";
			return null;
		}
	};

    private boolean istruered = false;
    /**
     * helper_map is restarted by refresh; both helpers are cancelled in onDestroy when present.
     */
	private CountDownTextViewHelper helper_map;
    /**
     * The 0/1 flags sent by mapsetting; 1 means the matching checkbox is ticked once the server
     * accepts the change.
     */
	private int anonymousOnlines=0;
    /**
     * closePositions and anonymousOnlines hold 1 or 0 from the settings checkboxes. listnum is the
     * user count from the last non-empty map response, used to detect newcomers.
     */
	private int closePositions=0;
	private boolean istruejuhe=false;
	private int listnum=0;
    /**
     * list is cleared on each successful map refresh. listreci accumulates barrage phrases across
     * query calls and is never cleared here.
     */
    public List<HashMap<String, String>> list = new ArrayList<>();
    /**
     * Keeps the server nickname even when a locally stored name from BlackDao is the one
     * displayed.
     */
	private String serverNickname="";
    /**
     * Bitmap decoded for the card currently shown; it is recycled when the card is closed by the
     * back key or the dismiss button.
     */
	private Bitmap bit_mini=null;
    /**
     * The ip and port fields keep the dispatcher address from the latest successful
     * chooseDispatcherInstance response.
     */
	private String ip = "";
	private int port = 0;
    /**
     * Emptied each time the barrage dialog opens.
     */
	private List<HashMap<String, String>> listreci = new ArrayList<>();
    /**
     * Set once the confirm-send dialog has been shown.
     */
	public boolean isredbao = false;
    /**
     * Set just before the envelope announcement is written to the socket.
     *
     * One-shot flags consumed by the SVGA onFinished callback: istype selects the pending
     * red-envelope request, and lighthouseDialogPending allows dialog_home; each is cleared when it fires.
     */
	private boolean istype = false;
    /**
     * Sex filter chosen in the filter dialog but not yet saved: "2" all, "1" boy, "0" girl, or ""
     * if nothing was picked.
     */
	private String mapsex = "";
    /**
     * Online filter chosen but not yet saved: "1" online, "0" the other option, or "" if
     * untouched.
     */
	private String maponline = "";
    /**
     * Set by the close and hi buttons just before discardTop, and consumed by discarded to choose
     * how the reported index maps to an adapter position.
     */
	private boolean ishyih = false;
    /**
     * Adapter position of the card that was just discarded; read again inside the asynchronous
     * send callback.
     */
	private int mindex = 0;
    /**
     * When true and dialog_ding is not showing, closing an envelope dialog reopens dialog_home
     * with recommendedUser and clears this flag, so it reopens only once.
     *
     * One-shot flag: every path that reopens dialog_home clears it first, so the dialog is
     * reopened at most once per setting.
     *
     * One-shot flag: every close path resets it to false before calling dialog_home, so that
     * dialog is offered only once per setting.
     */
	private boolean lighthouseDialogPending = false;
    /**
     * Shared by reference with VipAdapter, so selection flags changed in setSelect appear after
     * notifyDataSetChanged.
     */
	private List<VipBean> listvip = new ArrayList<>();
    /**
     * Product id of the selected VIP item; 0 means nothing is selected, and pay refuses to start.
     */
	//选中的VIP商品id
	private int id = 0;
    /**
     * 0 chooses the WeChat branch in pay and 1 the Alipay branch; the value is also sent to the
     * server as payType.
     */
	private int payType = 0;

/*
 * Shows an AMap map centred on the user's own location, with a horizontal strip of nearby parties
 * and a barrage of chat messages. setUpMapIfNeeded styles the map and registers this activity as
 * its location source, so the map calls activate, which starts a continuous location client whose
 * fixes come back through onLocationChanged. The first usable fix is detected by Longitude and
 * Latitude both still being 0. It stores the coordinates, recentres the camera, calls getMapUsers,
 * builds the party list and creates the geofence. The refresh button zeroes those coordinates so
 * the next fix repeats that work, and onDestroy releases the client, overlays, timers and EventBus
 * registration.
 */

    /**
     * The adapter wraps fujinlist itself, so getZuJuList's in-place refill shows up after
     * notifyDataSetChanged. This runs from the first-fix branch, so each full refresh builds a
     * fresh adapter before fetching the list again.
     */
    private void zuJuList() {
        mapFuJinJuAdapter = new MapFuJinJuAdapter(this, fujinlist);
        mapFuJinJuAdapter.setOnItemClickListener(new MapFuJinJuAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Opens the party details only when AppUtil.isFastClick() returns true, which also
                // applies to the other guarded buttons below.
                if (AppUtil.isFastClick()) {
                    Intent intent = new Intent();
                    intent.setClass(UiniMapActivity.this, JuDetailsActivity.class);
                    // position indexes fujinlist, the same list the adapter shows, and partyId is
                    // one of the six keys getZuJuList copies into each row.
                    intent.putExtra("juid", fujinlist.get(position).get("partyId"));
                    intent.putExtra("inviterId", "");
                    startActivity(intent);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        fujinju_lv.setLayoutManager(linearLayoutManager);
        fujinju_lv.setAdapter(mapFuJinJuAdapter);
        getZuJuList();
    }

    /**
     * Dispatches on the clicked view's id; the red-envelope panel, red envelopes, starlight list
     * and message sending are all blocked with a toast while the anonymousOnline preference is
     * "1".
     */
    @OnClick({R.id.bulletchatlist, R.id.shakes, R.id.send_zuju,
            R.id.goback, R.id.refresh, R.id.redbao, R.id.setup, R.id.location, R.id.caidan, R.id.sendmsg, R.id.autolinear, R.id.starlightcharslist, R.id.tv_see})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.autolinear:
                //抽奖状态
                if (shared.getSharedPreference("anonymousOnline", "").equals("1")) {
                    CustomToast.INSTANCE.showToast(this, "当前匿名在线，暂时无法使用其他功能");
                } else {
                    if (AppUtil.isFastClick()) {
                        if (!redIds.equals("")) {
                            getredenvelope();
                        } else {
                            autolinear.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            case R.id.bulletchatlist:
                //筛选聊天列表
                if (AppUtil.isFastClick()) {
                    dialog_shaixuan();
                }
                break;
            case R.id.shakes:
                if (AppUtil.isFastClick()) {
                    mapslip("1");

                }
                break;
            case R.id.send_zuju:
                //活动创建
                if (AppUtil.isFastClick()) {
                    Intent intent = new Intent();
                    intent.setClass(this, SendzujuActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_see:
                //一键组局
                if (AppUtil.isFastClick()) {
                    Intent intent = new Intent();
                    intent.setClass(this, OneclickzujuActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.goback:
                //返回
                if (AppUtil.isFastClick()) {
                    finish();
                }
                break;
            case R.id.refresh:
                //刷新地图
                if (mAMapGeoistrue) {
                    if (mClusterOverlay != null) {
                        // Nulling the overlay after onDestroy keeps onDestroy() of the activity
                        // from destroying it a second time.
                        mClusterOverlay.onDestroy();
                        mClusterOverlay = null;
                    }
                    mAMapGeoFence.removeAll();
                    Longitude = Double.valueOf(0);
                    Latitude = Double.valueOf(0);
                    mAMap.clear();
                    setUpMapIfNeeded();
                } else {
                    if (mClusterOverlay != null) {
                        mClusterOverlay.onDestroy();
                        mClusterOverlay = null;
                    }
                    getMapUsers();
                }
                if (helper_map != null) {
                    // Cancelling before start makes a running countdown begin again from the start
                    // rather than continue.
                    helper_map.cancel();
                    helper_map.start();
                }
                myCountDownTimer.start();
                getZuJuList();
                break;
            case R.id.redbao:
                //用户红包
                if (shared.getSharedPreference("anonymousOnline", "").equals("1")) {
                    CustomToast.INSTANCE.showToast(this, "当前匿名在线，暂时无法使用其他功能");
                } else {
                    Intent intent = new Intent();
                    intent.setClass(this, RedbaoActivity.class);
                    intent.putExtra("fromRedId", "0");
                    startActivity(intent);
                }
                break;
            case R.id.starlightcharslist:
                if (shared.getSharedPreference("anonymousOnline", "").equals("1")) {
                    CustomToast.INSTANCE.showToast(this, "当前匿名在线，暂时无法使用其他功能");
                } else
                    Starlight();
                break;
            case R.id.location:
                //定位
                if (AppUtil.isFastClick()) {
                    // Recentres on the stored fix at zoom 10.6, the same zoom the map starts with,
                    // with no tilt or bearing; before any fix this target is (0, 0).
                    canMove = true;
                    LatLng latLng = new LatLng(Latitude, Longitude);
                    CameraPosition cameraPosition = new CameraPosition(latLng, 10.6f, 0, 0);
                    CameraUpdate cameraUpdate = CameraUpdateFactory
                            .newCameraPosition(cameraPosition);
                    mAMap.moveCamera(cameraUpdate);
                }
                break;
            case R.id.caidan:
                //聊天弹框
                if (AppUtil.isFastClick()) {
                    dialogdanmu();
                }
                break;
            case R.id.sendmsg:
                //发送信息（socket）
                if (shared.getSharedPreference("anonymousOnline", "").equals("1")) {
                    CustomToast.INSTANCE.showToast(this, "当前匿名在线，暂时无法使用其他功能");
                } else {
                    // danmumsg starts as "" and is sent as it stands through the socket client.
                    sendMsg(mSocketClient, danmumsg);
                }

                break;
            case R.id.setup:
                //设置弹框
                if (AppUtil.isFastClick()) {
                    dialogSetup();
                }
                break;
        }
    }

    /**
     * 设置一些高德地图的参数
     */
    private void setUpMapIfNeeded() {
        if (mAMap == null) {
            // x is half the width and y is half the height minus a fifth of it. For example,
            // 1080×1920 gives x = 540 and y = 960 − 384 = 576, so the map centre passed to
            // setPointToCenter sits above the middle of the screen.
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            Integer x = metrics.widthPixels / 2;
            Integer y = (metrics.heightPixels / 2) - (metrics.heightPixels / 5);
            mAMap = map.getMap();
            mAMap.moveCamera(CameraUpdateFactory.zoomTo(10.6f));
            //读取自定义地图样式
            byte[] b = null;
            byte[] bExtra = null;
            InputStream inputStream = null;
            InputStream inputStreamExtra = null;
            // Each style asset is read into an array sized by available() with one read call. If
            // an IOException occurs, an array not yet created stays null and is still passed to
            // the style options below; finally closes whichever streams were opened.
            try {
                inputStream = getAssets().open("style.data");
                b = new byte[inputStream.available()];
                inputStream.read(b);

                inputStreamExtra = getAssets().open("style_extra.data");
                bExtra = new byte[inputStreamExtra.available()];
                inputStreamExtra.read(bExtra);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (inputStream != null)
                        inputStream.close();
                    if (inputStreamExtra != null)
                        inputStreamExtra.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            CustomMapStyleOptions customMapStyleOptions = new CustomMapStyleOptions();
            customMapStyleOptions.setStyleData(b);
            customMapStyleOptions.setStyleExtraData(bExtra);
            mAMap.setCustomMapStyle(customMapStyleOptions);
            // The settings object is null-checked before gestures, the location button and zoom
            // controls are switched off.
            UiSettings mUiSettings = mAMap.getUiSettings();
            if (mUiSettings != null) {
                mUiSettings.setRotateGesturesEnabled(false);
                mUiSettings.setMyLocationButtonEnabled(false);
                mUiSettings.setLogoBottomMargin(-500);  //隐藏logo
                mUiSettings.setZoomControlsEnabled(false);//设置放大缩小按钮隐藏
                mUiSettings.setTiltGesturesEnabled(false);//设置地图是否可以倾斜
            }
            mAMap.setPointToCenter(x, y);//设置地图中心点在屏幕上的位置
            MyLocationStyle myLocationStyle = new MyLocationStyle();
            // Alpha 0 makes the accuracy circle's fill and outline invisible, so only the custom
            // icon marks the position.
            myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
            myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
            myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.mymap));// 设置自定义图标
            myLocationStyle.myLocationType(6);
            mAMap.setMyLocationStyle(myLocationStyle);
            // The source is registered before setMyLocationEnabled(true), which is what makes the
            // map call activate with its listener and start the location client.
            mAMap.setLocationSource(this);//设置定位源
            mAMap.setConstructingRoadEnable(false);
            mAMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位
        }
    }

    /**
     * 定位回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Error code 0 marks a successful fix; any other code only clears issocker and leaves the
        // map and fields untouched.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                issocker = true;
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                // Taken only while both coordinates are 0, so it normally runs once per activity
                // or once per full refresh. After it, later fixes just move the location dot; a
                // fix at exactly 0,0 would repeat it.
                if (Longitude == 0 && Latitude == 0) {
                    //系统居中定位到当前位置
                    lons = amapLocation.getLongitude() + "";
                    lats = amapLocation.getLatitude() + "";
                    // The target goes through the string copies, so the camera uses the
                    // coordinates as parsed back from their string form.
                    mAMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(Double.valueOf(lats), Double.valueOf(lons))));
                    Longitude = amapLocation.getLongitude();
                    Latitude = amapLocation.getLatitude();
                    // Copies the fix into MyApplication's static fields as strings, along with the
                    // province, city and district names.
                    MyApplication.lon = amapLocation.getLongitude() + "";
                    MyApplication.lat = amapLocation.getLatitude() + "";
                    MyApplication.province = amapLocation.getProvince();
                    MyApplication.city = amapLocation.getCity();//获取城市
                    MyApplication.district = amapLocation.getDistrict();//获取区
                    //获取聚合点
                    getMapUsers();
                    zuJuList();
                    // initred runs only when both istruered and isdialog are false.
                    if (!istruered) {
                        if (!isdialog) {
                            initred();
                        }
                    }
                    // The geofence gets the map, handler and this fix's coordinates; a full
                    // refresh removes the old fences and this line makes new ones.
                    mAMapGeoFence = new AMapGeoFence(getApplicationContext(), mAMap, handler, amapLocation.getLongitude(), amapLocation.getLatitude());
                }
            } else {
                issocker = false;
            }
        }
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        // The listener is replaced on every call, but a client is created only when none exists,
        // so repeated activation never starts a second client; setOnceLocation(false) keeps fixes
        // coming until stopped.
        mListener = listener;
        if (mlocationClient == null) {
            try {
                mlocationClient = new AMapLocationClient(this);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            mLocationOption = new AMapLocationClientOption();
            mlocationClient.setLocationListener(this); //设置定位回调监听
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationOption.setOnceLocation(false);

            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();//启动定位
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Stopping, destroying and nulling the client lets the next activate build a fresh one.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.buildFrom = "3";
        if (mlocationClient != null) {
            mlocationClient.startLocation();
        }

        // When MyApplication.isMapZuJuFresh is set, the party list is reloaded on resume and both
        // refresh flags are cleared so it happens once.
        if (MyApplication.isMapZuJuFresh) {
            getZuJuList();
            MyApplication.isMapZuJuFresh = false;
            MyApplication.isZuJuFresh = false;
        }
    }

    @Override
    protected void onStop() {
        // Only stops updates; the client object is kept, and it is destroyed by deactivate or
        // onDestroy.
        super.onStop();
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases everything the screen started: the socket client, time1, the timer,
        // geofences, cluster overlay, location client and countdown helpers. It then resets two
        // MyApplication flags and unregisters from EventBus.
        super.onDestroy();
        if (mSocketClient != null) {
            mSocketClient.close();
        }
        time1.cancel();
        if (time != null) {
            time.cancel();
        }
        if (mAMapGeoFence != null) {
            mAMapGeoFence.removeAll();
        }
        if (mClusterOverlay != null) {
            mClusterOverlay.onDestroy();
        }
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
        if (helper_map != null) {
            helper_map.cancel();
        }
        if (helper_pay != null) {
            helper_pay.cancel();
        }
        System.gc();
        MyApplication.istrues = false;
        MyApplication.istruesjuhe = false;
        EventBus.getDefault().unregister(this);
        if (instance == this) {
            instance = null;
            MySocketClient.mHandler = new Handler();
            dialog_danmu = null;
        }
    }

    /**
     * 获取组局列表
     */
    public void getZuJuList() {
        // Sends the current Latitude and Longitude as strings to the mapParty endpoint.
        Map<String, String> m = new HashMap<String, String>();
        m.put("latitude", Latitude + "");
        m.put("longitude", Longitude + "");
        UserModel model = new UserModel();
        model.registerget(this, m, MyApplication.path + "user-provider/api/user/party/mapParty", new ViewCallback() {
            @Override
            public void success(Object t) {
                com.alibaba.fastjson.JSONObject s = com.alibaba.fastjson.JSON.parseObject(t.toString());
                // String.valueOf turns a missing code into "null", which falls to the error branch
                // rather than throwing.
                if (String.valueOf(s.getString("code")).equals("200")) {
                    JSONArray jsonArray = com.alibaba.fastjson.JSON.parseArray(s.getString("data"));
                    // A non-empty result shows the list, hides the placeholder and refills
                    // fujinlist with six string fields per party. An empty one shows the
                    // placeholder and hides the list.
                    if (jsonArray.size() > 0) {
                        fujinju_lv_layout.setVisibility(View.GONE);
                        fujinju_lv.setVisibility(View.VISIBLE);
                        fujinlist.clear();
                        for (int i = 0; i < jsonArray.size(); i++) {
                            HashMap<String, String> party = new HashMap<>();
                            party.put("partyId", jsonArray.getJSONObject(i).getString("partyId"));
                            party.put("title", jsonArray.getJSONObject(i).getString("title"));
                            party.put("distance", jsonArray.getJSONObject(i).getString("distance"));
                            party.put("assemble", jsonArray.getJSONObject(i).getString("assemble"));
                            party.put("deadline", jsonArray.getJSONObject(i).getString("deadline"));
                            party.put("partyCover", jsonArray.getJSONObject(i).getString("partyCover"));
                            fujinlist.add(party);
                        }
                        // The adapter may still be null because this method can run from onResume
                        // or refresh before the first fix has built it.
                        if (mapFuJinJuAdapter != null) {
                            mapFuJinJuAdapter.notifyDataSetChanged();
                        }
                    } else {
                        fujinju_lv_layout.setVisibility(View.VISIBLE);
                        fujinju_lv.setVisibility(View.GONE);
                        if (mapFuJinJuAdapter != null) {
                            mapFuJinJuAdapter.notifyDataSetChanged();
                        }
                    }

                } else {
                    // A code other than "200" shows the placeholder and toasts the server's
                    // message.
                    fujinju_lv_layout.setVisibility(View.VISIBLE);
                    fujinju_lv.setVisibility(View.GONE);
                    if (mapFuJinJuAdapter != null) {
                        mapFuJinJuAdapter.notifyDataSetChanged();
                    }
                    CustomToast.INSTANCE.showToast(UiniMapActivity.this, s.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage t) {
                // The layout is null-checked because this callback can arrive when view binding
                // has not happened or no longer applies.
                if (fujinju_lv_layout != null) {
                    fujinju_lv_layout.setVisibility(View.VISIBLE);
                }
                CustomToast.INSTANCE.showToast(UiniMapActivity.this, t.result);
            }
        });
    }

    /**
     * Parses one JSON message string into a single Barrage, copying each field by key, where
     * fastjson's getString gives null for absent keys. It then appends it to mAdapter as a
     * one-element list.
     */
    public void createDatas(String t) {
        List<Barrage> list = new ArrayList<>();
        com.alibaba.fastjson.JSONObject s = com.alibaba.fastjson.JSON.parseObject(t);
        Barrage barrage = new Barrage();
        barrage.setcontent(s.getString("msg"));
        barrage.setavatar(s.getString("avatar"));
        barrage.setid(s.getString("msgId"));
        barrage.setsenderId(s.getString("senderId"));
        barrage.setrequestType(s.getString("requestType"));
        barrage.setbirthdayLabel(s.getString("birthdayLabel"));
        barrage.setconstellationLabel(s.getString("constellationLabel"));
        barrage.setvipStat(s.getString("vipStat"));
        barrage.setsex(s.getString("sex"));
        barrage.setpersonalSign(s.getString("personalSign"));
        barrage.setnickname(s.getString("nickname"));
        list.add(barrage);
        mAdapter.addList(list);
    }

/*
 * Shows nearby users as clustered markers on an AMap map and wires up the dialogs and server calls
 * around it. getMapUsers posts the stored position and filter preferences, turns each returned
 * user into a RegionItem, and hands them to a ClusterOverlay that calls back into getDrawAble for
 * cluster icons and onClick for taps. A tap on a multi-user cluster opens the paged grid in
 * dialog_juhe, and a tap on a single user looks that user up by uid. Latitude/Longitude, the
 * SharedPreferencesHelper and listnum are shared across these calls. The dialog and dialog_juhe
 * fields must already be built before dialogSetup or dialog_juhe is called, because both only
 * configure and show them.
 */

    /**
     * Fills the reusable settings dialog. Each checkbox starts from its stored preference, where
     * "1" means checked and any other value, including unset, means unchecked. The change
     * listeners are attached after setChecked, so that first setting does not fire them and
     * closePositions/anonymousOnlines keep their earlier values until the user toggles a box.
     * Confirming passes the dialog and both checkboxes to mapsetting.
     */
    public void dialogSetup() {
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_mapsetup, null);
        ImageView dismiss = v.findViewById(R.id.dismiss);
        CheckBox closePosition = v.findViewById(R.id.closePosition);
        CheckBox anonymousOnline = v.findViewById(R.id.anonymousOnline);
        if (shared.getSharedPreference("anonymousOnline","").equals("1")) {
            anonymousOnline.setChecked(true);
        } else {
            anonymousOnline.setChecked(false);
        }
        if (shared.getSharedPreference("closePosition","").equals("1")) {
            closePosition.setChecked(true);
        } else {
            closePosition.setChecked(false);
        }
        TextView istrue = v.findViewById(R.id.istrue);
        // Removes the decor padding and forces MATCH_PARENT width so the dialog spans the full
        // screen width instead of the theme's default inset size.
        Window win = dialog.getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.horizontalMargin = 0;
        win.setAttributes(lp);
        dialog.setContentView(v);
        dialog.show();
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        closePosition.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    closePositions = 1;
                } else {
                    closePositions = 0;
                }
            }
        });
        anonymousOnline.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    anonymousOnlines = 1;
                } else {
                    anonymousOnlines = 0;
                }
            }
        });
        istrue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mapsetting(dialog,closePosition,anonymousOnline);
            }
        });
    }

    /**
     * Cluster tap handler. It does nothing unless AppUtil.isFastClick() returns true. A stored
     * anonymousOnline of "1" blocks it with a toast. Clusters of two or more become MapBean rows
     * (avatar and uid) for dialog_juhe. A single item goes straight to getUserMiniByUid. An empty
     * list does nothing.
     */
    @Override
    public void onClick(Marker marker, List<ClusterItem> clusterItems) {
        if (AppUtil.isFastClick()) {
            if (shared.getSharedPreference("anonymousOnline","").equals("1")) {
                CustomToast.INSTANCE.showToast(UiniMapActivity.this,"当前匿名在线，暂时无法使用其他功能");
            } else {
                List<MapBean> mapBeanList = new ArrayList<>();
                if (clusterItems.size() > 1) {
                    for (ClusterItem clusterItem : clusterItems) {
                        MapBean mapBean = new MapBean();
                        // The cast holds because getMapUsers only ever adds RegionItem objects to
                        // the overlay.
                        RegionItem item = (RegionItem) clusterItem;
                        mapBean.setAvatar(item.getLocationBean().getAvatar());
                        mapBean.setUid(item.getLocationBean().getUid());
                        mapBeanList.add(mapBean);
                    }
                    if (mapBeanList.size() > 0) {
                        dialog_juhe(mapBeanList);
                    }
                } else if (clusterItems.size() == 1) {
                    for (ClusterItem clusterItem : clusterItems) {
                        getUserMiniByUid(((RegionItem) clusterItem).getLocationBean().getUid());
                    }
                }
            }
        }
    }

    /**
     * Picks a cached icon by cluster size: 1 uses key 1, 2 to 4 use key 2, 5 to 9 use key 3, and
     * 10 or more use key 4. For example, 7 lands in key 3. Zero or a negative count falls into the
     * "< 5" branch, which is key 2. Every bucket currently loads the same juhe drawable, so only
     * the cache key differs.
     */
    @Override
    public Drawable getDrawAble(int clusterNum) {
        int number = clusterNum;
        Drawable bitmapDrawable = null;
        if (number == 1) {
            bitmapDrawable = mBackDrawAbles.get(1);
            if (bitmapDrawable == null) {
                bitmapDrawable = getApplication().getResources().getDrawable(R.drawable.juhe);
                mBackDrawAbles.put(1, bitmapDrawable);
            }
        } else if (number < 5) {
            bitmapDrawable = mBackDrawAbles.get(2);
            if (bitmapDrawable == null) {
                bitmapDrawable = getApplication().getResources().getDrawable(R.drawable.juhe);
                mBackDrawAbles.put(2, bitmapDrawable);
            }
        } else if (number < 10) {
            bitmapDrawable = mBackDrawAbles.get(3);
            if (bitmapDrawable == null) {
                bitmapDrawable = getApplication().getResources().getDrawable(R.drawable.juhe);
                mBackDrawAbles.put(3, bitmapDrawable);
            }
        } else {
            bitmapDrawable = mBackDrawAbles.get(4);
            if (bitmapDrawable == null) {
                bitmapDrawable = getApplication().getResources().getDrawable(R.drawable.juhe);
                mBackDrawAbles.put(4, bitmapDrawable);
            }
        }
        return bitmapDrawable;
    }

    /**
     * Converts dp to pixels, rounding to the nearest pixel with the +0.5f. At density 3.0, 20dp
     * gives 60.5, which is truncated to 60. getMapUsers uses this for the 20dp cluster grid size.
     */
    public int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Returns a 2r by 2r ARGB_8888 bitmap holding a filled disk of the given color. The full
     * 360-degree arc with useCenter=true draws a solid circle, and the corners stay transparent.
     */
    private Bitmap drawCircle(int radius, int color) {
        Bitmap bitmap = Bitmap.createBitmap(radius * 2, radius * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        RectF rectF = new RectF(0, 0, radius * 2, radius * 2);
        Paint paint = new Paint();
        paint.setColor(color);
        canvas.drawArc(rectF, 0, 360, true, paint);
        return bitmap;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Asks the server for the ranking at the current position. A "200" response with a non-empty
     * data array opens StarlightChartsActivity with lat/lon as strings and the whole response
     * JSON. An empty array shows topdialog instead. Any other code shows the server message.
     */
    public void Starlight() {
        Map<String, Object> params = new HashMap<>();
        params.put("lat", Latitude);
        params.put("lon", Longitude);
        UserModel userModel = new UserModel();
        userModel.registerget(this, params, MyApplication.path + "user-provider/api/uini/map/top",new ViewCallback() {
            @Override
            public void success(Object response) {
                JSONObject jsonObject = JSON.parseObject(response.toString());
                // String.valueOf turns a missing code into "null", so a response without a code
                // takes the error-toast branch instead of throwing here.
                String code = String.valueOf(jsonObject.getString("code"));
                if (code.equals("200")) {
                    if (JSON.parseArray(jsonObject.getString("data")).size() > 0) {
                        Intent intent = new Intent();
                        intent.setClass(UiniMapActivity.this, StarlightChartsActivity.class);
                        intent.putExtra("lat", "" + String.valueOf(Latitude));
                        intent.putExtra("lon", "" + String.valueOf(Longitude));
                        intent.putExtra("starlight", jsonObject.toString());
                        startActivity(intent);
                    } else {
                        topdialog();
                    }
                } else {
                    CustomToast.INSTANCE.showToast(UiniMapActivity.this, jsonObject.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage response) {
                CustomToast.INSTANCE.showToast(UiniMapActivity.this, response.result);
            }
        });
    }

    /**
     * Builds a new Tips-styled dialog on every call, with the empty-ranking image and text. A
     * touch outside the dialog closes it.
     */
    public void topdialog() {
        dialog_top = new Dialog(this, R.style.Tips);
        View v = LayoutInflater.from(this).inflate(R.layout.diglog_shakes, null);
        ImageView img = v.findViewById(R.id.img);
        TextView text = v.findViewById(R.id.text);
        img.setImageDrawable(getResources().getDrawable(R.drawable.top_no));
        text.setText("本区域暂无上榜用户");
        dialog_top.setCanceledOnTouchOutside(true);
        dialog_top.setContentView(v);
        dialog_top.show();
    }

    /**
     * Refreshes the map markers. It sends the position plus the sex and online filters, then on
     * success replaces the overlay, updates the total-user label, posts a welcome barrage when the
     * user count grew, and builds the cluster overlay on a background thread.
     */
    public void getMapUsers() {
        Map<String, Object> params = new HashMap<>();
        params.put("lat", Latitude);
        params.put("lon", Longitude);
        // With no saved map filter, the opposite sex of the user is requested: My_sex "0" sends
        // "1", and any other value, including unset, sends "0".
        if (shared.getSharedPreference("mapsex","").equals("")) {
            if (shared.getSharedPreference("My_sex","").equals("0")) {
                params.put("sex", "1");
            } else {
                params.put("sex", "0");
            }
        } else {
            params.put("sex", shared.getSharedPreference("mapsex",""));
        }
        // An unset online filter defaults to "0"; otherwise the saved maponline value is sent as
        // is.
        if (shared.getSharedPreference("maponline","").equals("")) {
            params.put("onlineStat", "0");
        } else {
            params.put("onlineStat", shared.getSharedPreference("maponline",""));
        }
        UserModel userModel = new UserModel();
        userModel.registerpost(this, params, MyApplication.path + "user-provider/api/uini/map/newGetMapUsers",new ViewCallback() {
            @Override
            public void success(Object response) {
                JSONObject jsonObject = JSON.parseObject(response.toString());
                String code = String.valueOf(jsonObject.getString("code"));
                if (code.equals("200")) {
                    list.clear();
                    // The old overlay is torn down before parsing. If the new list is empty, no
                    // overlay is rebuilt and the map shows no markers.
                    if (mClusterOverlay != null) {
                        mClusterOverlay.onDestroy();
                        mClusterOverlay = null;
                    }
                    JSONObject object = JSON.parseObject(jsonObject.getString("data"));
                    JSONArray jsonArray = JSON.parseArray(object.getString("userInfoVOList"));
                    text_num.setText(object.getString("totalUser"));
                    final List<ClusterItem> items = new ArrayList<ClusterItem>();
                    items.clear();
                    if (jsonArray.size() > 0) {
                        for (int i = 0; i < jsonArray.size(); i++) {
                            Map<String, String> markermap = new HashMap<String, String>();
                            // Coordinates arrive as strings and are parsed with Double.valueOf.
                            // The false flag passes them to LatLng without normalization.
                            LatLng latLng = new LatLng(Double.valueOf(jsonArray.getJSONObject(i).getString("lat")), Double.valueOf(jsonArray.getJSONObject(i).getString("lon")), false);
                            LocationBean mLocaltionBean;
                            // Any avatar URL containing "https" has every occurrence replaced with
                            // "http"; other URLs are kept unchanged.
                            if (jsonArray.getJSONObject(i).getString("avatar").indexOf("https") != -1) {
                                mLocaltionBean = new LocationBean(jsonArray.getJSONObject(i).getString("uid"), jsonArray.getJSONObject(i).getString("avatar").replace("https", "http"), jsonArray.getJSONObject(i).getString("ifOnline"));
                            } else {
                                mLocaltionBean = new LocationBean(jsonArray.getJSONObject(i).getString("uid"), jsonArray.getJSONObject(i).getString("avatar"), jsonArray.getJSONObject(i).getString("ifOnline"));
                            }
                            items.add(new RegionItem(latLng, mLocaltionBean));
                        }
                        // listnum holds the previous response size. For example, going from 5 to 8
                        // users posts "欢迎3位新同学~". On the first load listnum is 0, so no barrage is
                        // posted. A shrinking count only updates listnum. An empty response leaves
                        // listnum unchanged because this block is skipped.
                        if (jsonArray.size() > listnum) {
                            if (listnum != 0) {
                                List<Barrage> mlist = new ArrayList<>();
                                Barrage barrage = new Barrage();
                                barrage.setcontent("Uini: 欢迎"+ (jsonArray.size() - listnum)+"位新同学~");
                                barrage.setavatar("");
                                barrage.setid("");
                                // The system-style barrage takes the current uid with a trailing
                                // space as sender and requestType "-1". Every other field is set
                                // to an empty string rather than left unset.
                                barrage.setsenderId(shared.getSharedPreference("uid","") + " ");
                                barrage.setrequestType("-1");
                                barrage.setbirthdayLabel("");
                                barrage.setconstellationLabel("");
                                barrage.setvipStat("");
                                barrage.setsex("");
                                barrage.setpersonalSign("");
                                barrage.setnickname("");
                                mlist.add(barrage);
                                mAdapter.addList(mlist);
                            }
                            listnum = jsonArray.size();
                        } else {
                            listnum = jsonArray.size();
                        }
                        new Thread() {
                            public void run() {
                                // mClusterOverlay was set to null earlier in this handler, so on
                                // this path the thread always constructs a new overlay with a 20dp
                                // cluster size and registers this activity as both renderer and
                                // click listener.
                                if (mClusterOverlay == null) {
                                    mClusterOverlay = new ClusterOverlay(mAMap, items, dp2px(UiniMapActivity.this, 20), UiniMapActivity.this);
                                    mClusterOverlay.setClusterRenderer(UiniMapActivity.this);
                                    mClusterOverlay.setOnClusterClickListener(UiniMapActivity.this);
                                } else {
                                    mClusterOverlay.setMorePoint(items);
                                }
                            }
                        }.start();
                    }
                } else {
                    CustomToast.INSTANCE.showToast(UiniMapActivity.this, jsonObject.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage response) {
                CustomToast.INSTANCE.showToast(UiniMapActivity.this, response.result);
            }
        });
    }

    /**
     * Loads the preset barrage phrases and installs them as a single horizontal row in the given
     * ScrollRecyclerView. Each phrase row copies nine fields from the JSON into a string map.
     * Repeated calls append to listreci and add another 20dp spacing decoration to the same view.
     */
    public void query(final ScrollRecyclerView mScrollRecyclerView) {
        Map<String, Object> params = new HashMap<>();
        UserModel userModel = new UserModel();
        userModel.registerget(this, params, MyApplication.path + "user-provider/api/user/barrage/barrage-word/query",new ViewCallback() {
            @Override
            public void success(Object response) {
                JSONObject jsonObject = JSON.parseObject(response.toString());
                String code = String.valueOf(jsonObject.getString("code"));
                if (code.equals("200")) {
                    danmumsg = jsonObject.getString("data");
                    // An empty data string skips parsing, but the adapter is still installed,
                    // using whatever listreci already holds.
                    if (!danmumsg.equals("")) {
                        JSONArray jsonArray = JSON.parseArray(danmumsg);
                        if (jsonArray.size() > 0) {
                            for (int i = 0; i < jsonArray.size(); i++) {
                                HashMap<String, String> map = new HashMap<>();
                                map.put("barrageId", jsonArray.getJSONObject(i).getString("barrageId"));
                                map.put("name", jsonArray.getJSONObject(i).getString("name"));
                                map.put("orderNum", jsonArray.getJSONObject(i).getString("orderNum"));
                                map.put("status", jsonArray.getJSONObject(i).getString("status"));
                                map.put("isDel", jsonArray.getJSONObject(i).getString("isDel"));
                                map.put("createOperator", jsonArray.getJSONObject(i).getString("createOperator"));
                                map.put("updateOperator", jsonArray.getJSONObject(i).getString("updateOperator"));
                                map.put("createTime", jsonArray.getJSONObject(i).getString("createTime"));
                                map.put("updateTime", jsonArray.getJSONObject(i).getString("updateTime"));
                                listreci.add(map);
                            }
                        }
                    }
                    // The adapter receives the socket client and dialog_sendmsg as they are at
                    // this moment, so both should be set before query runs.
                    AppBeanAdapter appBeanAdapter = new AppBeanAdapter(UiniMapActivity.this, listreci, mSocketClient, dialog_sendmsg);
                    float value = getResources().getDimension(R.dimen.dp_20);
                    SpaceItemDecoration itemDecoration = new SpaceItemDecoration((int) value, 0);
                    mScrollRecyclerView.addItemDecoration(itemDecoration);
                    mScrollRecyclerView.setItemAnimator(new DefaultItemAnimator());
                    mScrollRecyclerView.setAdapter(appBeanAdapter);
                    // A one-span StaggeredGridLayoutManager in HORIZONTAL orientation lays the
                    // phrases out as a single sideways-scrolling line.
                    mScrollRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
                } else {
                    CustomToast.INSTANCE.showToast(UiniMapActivity.this, jsonObject.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage response) {
                CustomToast.INSTANCE.showToast(UiniMapActivity.this, response.result);
            }
        });
    }

    // 聚合的对话框
    public void dialog_juhe(List<MapBean> mapBeanList) {
        // Removes entries that are equal under MapBean.equals/hashCode. Copying through a
        // LinkedHashSet keeps the first occurrence and the original order, and the caller's list
        // is changed in place.
        Set set = new LinkedHashSet();
        set.addAll(mapBeanList);
        mapBeanList.clear();
        mapBeanList.addAll(set);
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_juhe, null);
        ImageView dismiss = v.findViewById(R.id.dismiss);
        TextView textpage = v.findViewById(R.id.textpage);
        TextView title_num = v.findViewById(R.id.title_num);
        GridViewPager pager_juhe = v.findViewById(R.id.grid_viewpager);
        pager_juhe.setDataList(mapBeanList);
        title_num.setText("该区域有"+ mapBeanList.size()+"个用户");
        // 8 users per page
        int pageCount = mapBeanList.size() / 8;
        if (mapBeanList.size() % 8 == 0) {
            textpage.setText("1/" + (pageCount));
        } else {
            pageCount++;
            textpage.setText("1/" + (pageCount));
        }
        Window win = dialog_juhe.getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.horizontalMargin = 0;
        win.setAttributes(lp);
        // Back and outside touches cannot close this dialog; only the dismiss icon cancels it.
        dialog_juhe.setCancelable(false);
        dialog_juhe.setContentView(v);
        dialog_juhe.show();
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_juhe.cancel();
            }
        });
        // Each grid page gets a MyAdapter over its slice of the list. Returning a null item-click
        // listener means the pager installs no item click handler from here.
        pager_juhe.setAdapterCreator(new AdapterCreator() {
            @Override
            public FocusableAdapter createAdapter(GridView gridView, List dataList) {
                return new MyAdapter(dataList);
            }
            @Override
            public AdapterView.OnItemClickListener createOnItemClickListener() {
                return null;
            }
        });
        // Gives the pager the page label and total page count so it can update the "current/total"
        // text as pages change.
        pager_juhe.setpage(textpage, pageCount);
    }

/*
 * Drives a map screen: it shows a pop-up "mini homepage" card for a tapped user, opens a bottom
 * dialog that sends barrage messages over a socket, and calls the server to save the user's
 * position and map privacy settings. Every server call goes through UserModel with a ViewCallback.
 * The response body is parsed with fastjson and checked for code "200"; otherwise the server's
 * message, or the failure result, is shown as a toast. chooseDispatcherInstance has to succeed
 * before the socket used by sendMsg exists. dialog_juhemini and sendMsg reuse the dialog_juhenimi
 * and dialog_sendmsg fields, so these must exist before either method runs.
 */

    /**
     * Takes the "data" JSON string from the miniHomepage response and builds a fresh card view.
     * The dialog is shown before the fields are filled; the views are already attached, so later
     * setText and visibility changes still appear. All listeners capture the parsed datas object,
     * so clicks use the uid and values of this card only.
     */
    public void dialog_juhemini(String data){


        final com.alibaba.fastjson.JSONObject datas = JSON.parseObject(data);
        final View view = LayoutInflater.from(UiniMapActivity.this).inflate(R.layout.dialog_yaoyiyao, null);
        RoundRectLayout roundRectLayout = view.findViewById(R.id.roundrect);
        roundRectLayout.setCornerRadius(35);
        ListView lists= (ListView) view.findViewById(R.id.listview);
        ImageView imagev= (ImageView) view.findViewById(R.id.imagev);
        TextView signature= (TextView) view.findViewById(R.id.signature);
        TextView ifOnline= (TextView) view.findViewById(R.id.ifOnline);
        ImageView wechat=view.findViewById(R.id.wechat);
        AutoLinearLayout autolin=view.findViewById(R.id.autolin);
        AutoLinearLayout autolinear=view.findViewById(R.id.autolinear);
        CircleImageView headimg=view.findViewById(R.id.headimg);
        TextView birthdayLabel=view.findViewById(R.id.birthdayLabel);
        ImageView img_sex=view.findViewById(R.id.img_sex);
        AutoRelativeLayout seehomepage=view.findViewById(R.id.seehomepage);
        ImageView hi=view.findViewById(R.id.hi);
        TextView pubTime=view.findViewById(R.id.pubTime);
        ImageView sbw=view.findViewById(R.id.sbw);
        TextView content=view.findViewById(R.id.content);
        RoundRectLayout roundrectla=view.findViewById(R.id.roundrectla);
        ImageView imageurl=view.findViewById(R.id.imageurl);
        ImageView isvideo=view.findViewById(R.id.isvideo);
        nicknames=view.findViewById(R.id.nickname);
        ImageView dismiss=view.findViewById(R.id.dismiss);
        ImageView vipStat=view.findViewById(R.id.vipStat);


        // nextInt(bg.length) gives an index from 0 to bg.length - 1; for five backgrounds that is
        // 0 to 4.
        int bgIndex=randbg.nextInt(bg.length);
        bit_mini = AppUtil.readBitMap(this, bg[bgIndex]);
        imagev.setImageBitmap(bit_mini);
        // Clearing the decor padding and setting MATCH_PARENT width with zero margin makes the
        // card span the full screen width.
        Window window = dialog_juhenimi.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.horizontalMargin = 0;
        window.setAttributes(lp);
        dialog_juhenimi.setContentView(view);
        dialog_juhenimi.show();
        // The drawable has to be set as the background before it can be cast to AnimationDrawable;
        // setOneShot(false) makes it loop until the dialog goes.
        sbw.setBackgroundResource(R.drawable.poledrawable);
        AnimationDrawable animation = (AnimationDrawable) sbw.getBackground();
        animation.setOneShot(false);
        animation.start();


        // Only a weChatFlag of "1" shows the WeChat button; every other value hides it.
        if (datas.getString("weChatFlag").equals("1")){
            wechat.setVisibility(View.VISIBLE);
        }else{
            wechat.setVisibility(View.GONE);
        }

        // "0" hides the status, "1" shows "online", and any other value shows "recently online".
        if (datas.getString("ifOnline").equals("0")){
            ifOnline.setVisibility(View.GONE);
        }else if (datas.getString("ifOnline").equals("1")){
            ifOnline.setText("在线");
            ifOnline.setVisibility(View.VISIBLE);
        }else{
            ifOnline.setText("刚刚在线");
            ifOnline.setVisibility(View.VISIBLE);
        }
        serverNickname=datas.getString("nickname");
        // When BlackDao returns a non-empty value for this uid, that value replaces the server
        // nickname on screen.
        if (new BlackDao(this).select(datas.getString("uid")).equals("")){
            nicknames.setText(datas.getString("nickname"));
        }else{
            nicknames.setText(new BlackDao(this).select(datas.getString("uid")));
        }
        // The constellation label and birthday label are joined with one space into a single line.
        birthdayLabel.setText(datas.getString("constellationLabel")+" "+datas.getString("birthdayLabel"));
        // An empty personalSign falls back to a fixed placeholder sentence instead of a blank
        // line.
        if (datas.getString("personalSign").equals("")){
            signature.setText("这个家伙很懒，什么也没有留下");
        }else{
            signature.setText(datas.getString("personalSign"));
        }
        Glide.with(UiniMapActivity.this).load(datas.getString("avatar"))
                .apply(RequestOptions.bitmapTransform(new CenterCrop()).error(R.drawable.uini_round).placeholder(R.drawable.uini_round)).into(headimg);
        // Only sex "1" gets the male icon; any other value, including an unexpected one, gets the
        // female icon.
        if(datas.getString("sex").equals("1")){
            img_sex.setImageDrawable(getResources().getDrawable(R.drawable.iv_man_kill));
        }else{
            img_sex.setImageDrawable(getResources().getDrawable(R.drawable.iv_woman_kill));
        }

        // dynamics comes as a nested JSON string, so it is parsed separately from the outer
        // object.
        com.alibaba.fastjson.JSONObject dynamics_datas=JSON.parseObject(datas.getString("dynamics"));

        // A dynamicId of "0" means there is no latest post, so the whole post section is hidden.
        if (!dynamics_datas.getString("dynamicId").equals("0")){
            autolinear.setVisibility(View.VISIBLE);
            pubTime.setText(dynamics_datas.getString("pubTime"));
            // urlType "0" is text only, allowed up to nine lines. "1" shows an image thumbnail
            // with a one-line caption. Any other value shows the video cover plus the isvideo
            // marker.
            if (dynamics_datas.getString("urlType").equals("0")){
                content.setVisibility(View.VISIBLE);
                content.setText(dynamics_datas.getString("content"));
                content.setEllipsize(TextUtils.TruncateAt.END);
                content.setMaxLines(9);
                roundrectla.setVisibility(View.GONE);
            }else if (dynamics_datas.getString("urlType").equals("1")){
                content.setEllipsize(TextUtils.TruncateAt.END);
                content.setSingleLine(true);

                // An empty caption hides the text view, so no blank line appears above the
                // thumbnail.
                if (dynamics_datas.getString("content").equals("")){
                    content.setVisibility(View.GONE);
                }else{
                    content.setText(dynamics_datas.getString("content"));
                    content.setVisibility(View.VISIBLE);
                }
                Glide.with(UiniMapActivity.this).load(dynamics_datas.getString("imgVideoUrl")).apply(RequestOptions.errorOf(R.drawable.zwt).placeholder(R.drawable.zwt)).into(imageurl);
                roundrectla.setVisibility(View.VISIBLE);
                isvideo.setVisibility(View.GONE);
            }else{
                content.setEllipsize(TextUtils.TruncateAt.END);
                content.setSingleLine(true);
                if (dynamics_datas.getString("content").equals("")){
                    content.setVisibility(View.GONE);
                }else{
                    content.setText(dynamics_datas.getString("content"));
                    content.setVisibility(View.VISIBLE);
                }
                // The video branch loads videoImg rather than imgVideoUrl; both fall back to the
                // zwt placeholder on error.
                Glide.with(UiniMapActivity.this).load(dynamics_datas.getString("videoImg")).apply(RequestOptions.errorOf(R.drawable.zwt).placeholder(R.drawable.zwt)).into(imageurl);
                roundrectla.setVisibility(View.VISIBLE);
                isvideo.setVisibility(View.VISIBLE);

            }
        }else{
            autolinear.setVisibility(View.GONE);
        }

        // On the back key it recycles the background bitmap and then cancels the dialog. Returning
        // true consumes the key, so the activity does not also handle back; other keys return
        // false and pass through.
        dialog_juhenimi.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == event.KEYCODE_BACK) {
                    if (bit_mini != null) {
                        bit_mini.recycle();
                        System.gc();
                    }
                    dialog_juhenimi.cancel();
                    return true;
                } else {
                    return false;
                }
            }
        });

        // Does the same bitmap recycling and cancel as the back key, so both close paths free the
        // background.
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bit_mini != null) {
                    bit_mini.recycle();
                    System.gc();
                }
                dialog_juhenimi.cancel();
            }
        });

        // Opens the space page through ARouter and passes this card's uid as "id".
        seehomepage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/space/my_space")
                        .withString("id", datas.getString("uid")).navigation();
            }
        });

        // Starts a private RongCloud conversation with this card's uid, using an empty Bundle.
        hi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                RouteUtils.routeToConversationActivity(UiniMapActivity.this,Conversation.ConversationType.PRIVATE,datas.getString("uid"),bundle);
            }
        });

        // If the viewer has no et_weChat saved, wechatdialog runs first. Otherwise seewechat gets
        // a mode: "1" when the target's weChat is empty, "2" when the viewer's vipStat is "1", and
        // "3" in every other case.
        wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shared.getSharedPreference("et_weChat","").equals("")){
                    wechatdialog();
                }else{

                    if (datas.getString("weChat").equals("")){
                        seewechat(datas.getString("uid"),datas.getString("weChat"),datas.getString("avatar"),datas.getString("sex"),"1");
                    }else{
                        if (shared.getSharedPreference("vipStat","").equals("1")){
                            seewechat(datas.getString("uid"),datas.getString("weChat"),datas.getString("avatar"),datas.getString("sex"),"2");
                        }else{
                            seewechat(datas.getString("uid"),datas.getString("weChat"),datas.getString("avatar"),datas.getString("sex"),"3");
                        }
                    }

                }
            }
        });

        if (loadingDialog!=null){
            loadingDialog.cancel();
        }


    }

    /**
     * Sends a GET to miniHomepage with the uid as dynamicUid. On code "200" it hands the "data"
     * string to dialog_juhemini, so the card only opens after a successful response.
     */
    public void getUserMiniByUid(String uid){
        Map<String,String> maps=new HashMap<String,String>();
        maps.put("dynamicUid",uid);
        UserModel userModel=new UserModel();
        userModel.registerget(this, maps, MyApplication.path + "user-provider/api/uini/map/miniHomepage", new ViewCallback() {
            @Override
            public void success(Object data1) {


                com.alibaba.fastjson.JSONObject datas = JSON.parseObject(data1.toString());

                // String.valueOf turns a missing code into the text "null" rather than throwing,
                // so that case falls through to the message toast.
                if (String.valueOf(datas.getString("code")).equals("200")) {
                    dialog_juhemini(datas.getString("data"));
                }else{
                    CustomToast.INSTANCE.showToast(UiniMapActivity.this,datas.getString("message"));
                }

            }

            @Override
            public void fail(HwMessage message) {
                CustomToast.INSTANCE.showToast(UiniMapActivity.this,message.result);
            }
        });
    }

    /**
     * Asks the load balancer for a barrage dispatcher for the current uid. A 200 reply gives the
     * ip and port used to build and connect a MySocketClient.
     */
    public void chooseDispatcherInstance(){
        Map<String,String> maps=new HashMap<String,String>();
        maps.put("bizType","barrage");
        maps.put("uid",String.valueOf(shared.getSharedPreference("uid","")));
        UserModel userModel=new UserModel();
        userModel.registerget(this, maps, MyApplication.path + "im-loadblancer-provider/api/loadblancer/chooseDispatcherInstance", new ViewCallback() {
            @Override
            public void success(Object data1) {


                com.alibaba.fastjson.JSONObject datas = JSON.parseObject(data1.toString());

                if (String.valueOf(datas.getString("code")).equals("200")) {

                    com.alibaba.fastjson.JSONObject datas_data = JSON.parseObject(datas.getString("data"));
                    ip=datas_data.getString("ip");
                    // getInteger yields an Integer that is unboxed into the int field port.
                    port=datas_data.getInteger("port");
                    mSocketClient=new MySocketClient();
                    mSocketClient.setClientValue(UiniMapActivity.this,datas_data.getString("ip"),datas_data.getInteger("port"));
                    mSocketClient.connectServer();
                    // Publishing the client here lets RedbaoActivity send on the same connection.
                    RedbaoActivity.socket=mSocketClient;

                }else{
                    CustomToast.INSTANCE.showToast(UiniMapActivity.this,datas.getString("message"));
                }

            }

            @Override
            public void fail(HwMessage message) {
                CustomToast.INSTANCE.showToast(UiniMapActivity.this,message.result);
            }
        });
    }

    /**
     * The mSocketClient parameter shadows the field, so sends and the null check use whatever
     * client the caller passes in. query fills the recycler before listreci is cleared. The dialog
     * is pinned to the bottom at full width and can be closed by touching outside.
     */
    public void sendMsg(final MySocketClient mSocketClient, String msg){
        final View view = LayoutInflater.from(UiniMapActivity.this).inflate(R.layout.dialog_senddanmu, null);
        ScrollRecyclerView scrollRecyclerView=view.findViewById(R.id.scroll_recycler_view);
        query(scrollRecyclerView);
        listreci.clear();
        final EditText editcontent=view.findViewById(R.id.editcontent);
        TextView sendmsg=view.findViewById(R.id.sendmsg);

        Window window = dialog_sendmsg.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.horizontalMargin = 0;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        dialog_sendmsg.setCanceledOnTouchOutside(true);

        dialog_sendmsg.setContentView(view);

        dialog_sendmsg.show();

        // Opens the keyboard for the input without the user having to tap it first.
        showInput(editcontent);



        sendmsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input counts as empty and triggers the "enter barrage content"
                // toast; the network check comes only after the text passes.
                if (!editcontent.getText().toString().trim().equals("")) {
                    if (isNetworkConnected(UiniMapActivity.this)) {
                        com.alibaba.fastjson.JSONObject jsonObject=new com.alibaba.fastjson.JSONObject();
                        // The payload has requestType "2", an empty redId, sys "0", and a
                        // releaseStation of city and district joined by "-".
                        jsonObject.put("requestType","2");
                        jsonObject.put("uid",shared.getSharedPreference("uid",""));
                        // The text is trimmed, and inner newlines become spaces; "hi\nthere" is
                        // sent as "hi there", so the message stays on one line.
                        jsonObject.put("msg",editcontent.getText().toString().trim().replace("\n"," "));
                        jsonObject.put("longitude",MyApplication.lon);
                        jsonObject.put("latitude",MyApplication.lat);
                        jsonObject.put("redId","");
                        jsonObject.put("sys","0");
                        jsonObject.put("releaseStation",MyApplication.city+"-"+MyApplication.district);

                        if (mSocketClient!=null){
                            // A newline follows the JSON text, so each message goes out as one
                            // line; when the client is null nothing is sent.
                            mSocketClient.sendMessage(jsonObject+"\n");
                            LogUtil.e("caicai",jsonObject.toString());
                        }

                        // The tracking event is recorded after every send attempt with valid
                        // input, even when no client was there to send it.
                        BuriedpointUtil.buriedpointdanmu(UiniMapActivity.this);


                    } else {
                        CustomToast.INSTANCE.showToast(UiniMapActivity.this, "请检查网络连接");
                    }
                } else {
                    CustomToast.INSTANCE.showToast(UiniMapActivity.this, "请输入弹幕内容");
                }
            }
        });




    }

    /**
     * Waits 100 ms on a background thread, then requests focus and shows the keyboard on the UI
     * thread. The short wait gives a just-shown dialog time to lay out before focus is requested.
     */
    public void showInput(final EditText et) {

        new Thread(new Runnable() {
            public void run() {
                SystemClock.sleep(100);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        et.requestFocus();
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
                    }
                });
            }
        }).start();
    }

    /**
     * Sends the position held in MyApplication (lat, lon, city, province). Success is silent; only
     * a non-200 code or a failure produces a toast.
     */
    public void saveUserPos(){
        Map<String,String> maps=new HashMap<String,String>();
        maps.put("lat",MyApplication.lat);
        maps.put("lon",MyApplication.lon);
        maps.put("city",MyApplication.city);
        maps.put("province",MyApplication.province);
        UserModel userModel=new UserModel();
        userModel.registerget(this, maps, MyApplication.path + "user-provider/api/uini/map/saveUserPos", new ViewCallback() {
            @Override
            public void success(Object data1) {
                com.alibaba.fastjson.JSONObject datas = JSON.parseObject(data1.toString());
                if (!String.valueOf(datas.getString("code")).equals("200")) {
                    CustomToast.INSTANCE.showToast(UiniMapActivity.this,datas.getString("message"));
                }

            }

            @Override
            public void fail(HwMessage message) {
                CustomToast.INSTANCE.showToast(UiniMapActivity.this,message.result);
            }
        });
    }

    /**
     * Sends a PUT with the current anonymousOnlines and closePositions values as JSON. The values
     * are persisted and the checkboxes updated only after a 200 reply, so on failure the stored
     * settings and checkboxes stay as they were.
     */
    public void mapsetting(final Dialog dialog,final CheckBox close,final CheckBox anonymousOn){
        com.alibaba.fastjson.JSONObject jsonObject=new com.alibaba.fastjson.JSONObject();
        jsonObject.put("anonymousOnline",anonymousOnlines);
        jsonObject.put("closePosition",closePositions);
        jsonObject.put("userId",shared.getSharedPreference("uid",""));
        UserModel userModel=new UserModel();
        userModel.registerputjson(this, jsonObject.toString(), MyApplication.path + "user-provider/api/uini/map/setting-update", new ViewCallback() {
            @Override
            public void success(Object data) {
                com.alibaba.fastjson.JSONObject datas = JSON.parseObject(data.toString());
                if (String.valueOf(datas.getString("code")).equals("200")) {

                    // Values are stored as strings, so 1 becomes "1".
                    shared.put("anonymousOnline",String.valueOf(anonymousOnlines));
                    shared.put("closePosition",String.valueOf(closePositions));
                    if (anonymousOnlines==1){
                        anonymousOn.setChecked(true);
                    }else{
                        anonymousOn.setChecked(false);
                    }

                    if (closePositions==1){
                        close.setChecked(true);
                    }else{
                        close.setChecked(false);
                    }

                    dialog.cancel();

                    // Turning the position off ends the screen: it returns result code 1 with an
                    // empty "cc" extra on the original intent, then calls finish.
                    if (closePositions==1){
                        Intent intent=getIntent();
                        intent.putExtra("cc","");
                        setResult(1,intent);
                        finish();
                    }

                }else{

                    CustomToast.INSTANCE.showToast(UiniMapActivity.this, datas.getString("message"));
                }

            }

            @Override
            public void fail(HwMessage message) {
                CustomToast.INSTANCE.showToast(UiniMapActivity.this,message.result);
            }
        });
    }

    /**
     * Returns false for a null context or when there is no active network; otherwise it returns
     * isAvailable of the active network.
     */
    public boolean isNetworkConnected(Context context) {
        if (context != null) {
            // 获取手机所有连接管理对象
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // 获取NetworkInfo对象
            NetworkInfo networkInfo = connectivityManager
                    .getActiveNetworkInfo();
            if (networkInfo != null) {
                return networkInfo.isAvailable();
            }
        }
        return false;
    }

/*
 * Drives the red-envelope part of the map screen and reacts to app-wide bus events. getredenvelope
 * sends the pending ids in redIds to the server, and redbaodialog shows the returned envelope in
 * dialog_hongbao, styled by its type. Grabbing an envelope either posts to the server through
 * openredenvelope or hands the raw data to UiniredbaoActivity. Every exit path then rebuilds
 * redIds from the server's leftRedIds and moves to the next step: getpendingredenvelope when
 * isredbao is false, otherwise mapslip("") or reopening dialog_home with the stored recommendedUser
 * payload. Fields such as redIds, redIdsys, isdialog, lighthouseDialogPending and ishuayihua carry state between
 * these callbacks.
 */

    /**
     * EventBus subscriber that dispatches on the event's type string: "1" refreshes displayed
     * nicknames, "6" plays an envelope animation, and "10" shows the home dialog. Other types are
     * ignored.
     */
    @Subscribe
    public void onEvent(MsgEvent msgEvent) {
        if (msgEvent.type.equals("1")) {
            if(nicknames!=null) {
                // An empty backupname means no alternative name is set, so the label falls back to
                // serverNickname.
                if (msgEvent.backupname.equals("")) {
                    nicknames.setText(serverNickname);
                } else {
                    nicknames.setText(msgEvent.backupname);
                }
            }
            // Refreshes the card stack's adapter so that cards already drawn pick up the new name.
            if(adapter!=null) {
                if (frame != null) {
                    frame.getAdapter().notifyDataSetChanged();
                }
            }
            // DialogUtil.nickname is a static view held by another dialog. It falls back to
            // DialogUtil.barrageNickname in the same way.
            if(DialogUtil.nickname!=null) {
                if (msgEvent.backupname.equals("")) {
                    DialogUtil.nickname.setText(DialogUtil.barrageNickname);
                } else {
                    DialogUtil.nickname.setText(msgEvent.backupname);
                }
            }
        } else if(msgEvent.type.equals("6")){
            // The notice text picks the animation file. Any text other than the first two names
            // plays tuhaosvga.svga.
            if (msgEvent.notice.equals("普通红包")) {
                dialgsvga("putongsvga.svga", "2");
            } else if (msgEvent.notice.equals("铂金红包")) {
                dialgsvga("bojinsvga.svga", "2");
            } else {
                dialgsvga("tuhaosvga.svga", "2");
            }
        } else if(msgEvent.type.equals("10")){
            // The notice is stored for later reuse and is also parsed a second time for the dialog
            // shown now.
            recommendedUser=com.alibaba.fastjson.JSON.parseObject(msgEvent.notice);
            dialog_home(com.alibaba.fastjson.JSON.parseObject(msgEvent.notice));
        }
    }

    /**
     * Sends the joined pending ids to the get endpoint. The redIds "5,7," becomes the parameter
     * "5,7". A code of "200" passes the data string to redbaodialog, and any other code shows the
     * server message.
     */
    public void getredenvelope(){
        Map map = new HashMap<String, String>();
        map.put("redIds",redIds.substring(0,redIds.length()-1));
        UserModel model=new UserModel();
         model.registerget(this,map,MyApplication.path+"user-provider/api/user/uini-red-envelope/get-red-envelope",new ViewCallback() {
            @Override
            public void success(Object data) {
                com.alibaba.fastjson.JSONObject datas= com.alibaba.fastjson.JSON.parseObject(data.toString());
                // String.valueOf turns a missing code into "null", so the comparison simply fails
                // instead of throwing.
                if(String.valueOf(datas.getString("code")).equals("200")){
                    redbaodialog(datas.getString("data"));
                }else {
                    CustomToast.INSTANCE.showToast(UiniMapActivity.this, datas.getString("message"));
                }
            }
            @Override
            public void fail(HwMessage message) {
                // Clears isdialog so a later attempt can start another fetch.
                isdialog = false;
                CustomToast.INSTANCE.showToast(UiniMapActivity.this, message.result);
            }
        });
    }

    /**
     * Builds and shows the envelope dialog from the server JSON, which carries leftRedIds,
     * envelopeType, sendUid, nickname, sendWords, avatar, redEnvelopeId and openFlag. Its buttons
     * then decide which step follows.
     */
    public  void redbaodialog(String datas){
        // Resets AppUtil.lastClickTime before the new dialog's buttons are wired up.
        AppUtil.lastClickTime = 0;
         JSONObject data=JSONObject.parseObject(datas);
        JSONArray array=JSONArray.parseArray(data.getString("leftRedIds"));
         // Rebuilds the pending list from leftRedIds. [5,7] gives "5,7,". A non-empty list also
         // posts MsgEvent "9" and shows autolinear.
         redIds="";
         if(array.size()>0){
             EventBus.getDefault().post(new MsgEvent("9"));
              for(int i=0;i<array.size();i++){
                  redIds=redIds+array.get(i)+",";
              }
              autolinear.setVisibility(View.VISIBLE);
         }else {
             redIds="";
         }
         View view = LayoutInflater.from(this).inflate(R.layout.dialog_hongbao, null);
        CircleImageView avatar=view.findViewById(R.id.avatar);
         TextView sendWords=view.findViewById(R.id.sendWords);
         TextView qiang=view.findViewById(R.id.qiang);
         TextView nickname=view.findViewById(R.id.nickname);
         ImageView close=view.findViewById(R.id.close_dialog);
          ImageView img_gif=view.findViewById(R.id.img_gif);
        ImageView close_dialog=view.findViewById(R.id.close_dialog);
         AutoLinearLayout hongbao=view.findViewById(R.id.autohongbao);
        // dialog_hongbao must already exist. Its window is made full width with no decor padding
        // before the content is set.
        Window dialogWindow = dialog_hongbao.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.horizontalMargin=0;
        dialogWindow.setAttributes(lp);
         dialog_hongbao.setContentView(view);
         dialog_hongbao.show();
         // Each envelope type gets its own GIF, background, text colour and close icon. An
         // unrecognised type uses the same look as the first one.
         if(data.getString("envelopeType").equals("普通红包")){
              Glide.with(this).asGif().load(R.drawable.putongbeijing).into(img_gif);
              hongbao.setBackground(getResources().getDrawable(R.drawable.putongredbao1));
              sendWords.setTextColor(Color.parseColor("#FFFFFF"));
              nickname.setTextColor(Color.parseColor("#FFFFFF"));
              close_dialog.setImageDrawable(getResources().getDrawable(R.drawable.ccclose));
         }else {
             if(data.getString("envelopeType").equals("铂金红包")){
                 Glide.with(this).asGif().load(R.drawable.tuhaobeijing).into(img_gif);
                 hongbao.setBackground(getResources().getDrawable(R.drawable.bojinredbao1));
                 sendWords.setTextColor(Color.parseColor("#622A01"));
                 nickname.setTextColor(Color.parseColor("#622A01"));
                 close_dialog.setImageDrawable(getResources().getDrawable(R.drawable.close_redbao));
            }else {
                 if(data.getString("envelopeType").equals("土豪红包")){
                     Glide.with(this).asGif().load(R.drawable.bojinbeijing).into(img_gif);
                     sendWords.setTextColor(Color.parseColor("#622A01"));
                     hongbao.setBackground(getResources().getDrawable(R.drawable.tuhaobao1));
                     nickname.setTextColor(Color.parseColor("#622A01"));
                     close_dialog.setImageDrawable(getResources().getDrawable(R.drawable.close_redbao));
                }else{
                     Glide.with(this).asGif().load(R.drawable.putongbeijing).into(img_gif);
                     hongbao.setBackground(getResources().getDrawable(R.drawable.putongredbao1));
                     sendWords.setTextColor(Color.parseColor("#FFFFFF"));
                     nickname.setTextColor(Color.parseColor("#FFFFFF"));
                     close_dialog.setImageDrawable(getResources().getDrawable(R.drawable.ccclose));
                 }

            }
         }

          // BlackDao.select returns "" when no name is stored for the sender. Otherwise the stored
          // name replaces the server's nickname.
          BlackDao black=new BlackDao(this);
         if(black.select(data.getString("sendUid")).equals("")){
             nickname.setText(data.getString("nickname"));
         }else {
             nickname.setText(new BlackDao(this).select(data.getString("sendUid")));
         }
            sendWords.setText(data.getString("sendWords"));
        Glide.with(this).load(data.getString("avatar")).apply(RequestOptions.bitmapTransform(new CenterCrop())).into(avatar);
        // Closing without grabbing puts the current id back at the end of redIds, so "5,7,"
        // becomes "5,7,9," and the envelope stays pending. The chain step then follows.
        close.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 redIds=redIds+data.getString("redEnvelopeId")+",";
                 dialog_hongbao.cancel();
                 if(!isredbao){
                     getpendingredenvelope();
                 }else {
                     if (ishuayihua) {
                         mapslip("");
                     }else {
                            if(dialog_ding!=null&&lighthouseDialogPending){
                                if(!dialog_ding.isShowing()){
                                    lighthouseDialogPending = false;
                                    dialog_home(recommendedUser);
                                }
                            }
                     }
                 }
             }
         });
          // The back key cancels the dialog and continues the chain, but unlike the close button
          // it does not add the id back to redIds. Returning true consumes the key, and other keys
          // fall through.
          dialog_hongbao.setOnKeyListener(new DialogInterface.OnKeyListener() {
              @Override
              public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                  if(keyCode==KeyEvent.KEYCODE_BACK){
                    if(ishuayihua){
                        mapslip("");
                        dialog_hongbao.cancel();
                    }else {
                        dialog_hongbao.cancel();
                        if(dialog_ding!=null&&lighthouseDialogPending){
                            if(!dialog_ding.isShowing()){
                                lighthouseDialogPending = false;
                                dialog_home(recommendedUser);
                            }
                        }
                    }
                    return true;
                  }
                  return false;

              }
          });
         // Ignored unless AppUtil.isFastClick() allows the tap. An openFlag of "1" opens the
         // envelope on the server. Any other value opens UiniredbaoActivity directly with the raw
         // JSON and openFlag "0".
         qiang.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 if(AppUtil.isFastClick()) {
                     if (data.getString("openFlag").equals("1")) {
                         Map<String, Object> map = new HashMap<>();
                         map.put("envelopeType", data.getString("envelopeType"));
                         map.put("redId", data.getString("redEnvelopeId"));
                         map.put("sendUid", data.getString("sendUid"));
                         map.put("envelopeType", data.getString("envelopeType"));
                         map.put("sendWords", data.getString("sendWords"));
                         openredenvelope(map, array, dialog_hongbao);
                     } else {
                         Intent intent = new Intent();
                         intent.setClass(UiniMapActivity.this, UiniredbaoActivity.class);
                         intent.putExtra("data", datas);
                         intent.putExtra("openFlag", "0");
                         intent.putExtra("issend", "false");
                         intent.putExtra("pathType","0");
                         startActivity(intent);
                         dialog_hongbao.cancel();
                         // redIdsys is cleared only when it holds exactly this envelope's id.
                         if(redIdsys.equals(data.getString("redEnvelopeId")+",")){
                             redIdsys="";
                         }
                        // Rebuilds redIds from the leftRedIds captured when the dialog was shown.
                        // This drops the current id even if the close path had added it back. An
                        // empty list clears both id strings and hides autolinear.
                        redIds="";
                         if(array.size()>0){
                             for(int i=0;i<array.size();i++){
                                 redIds=redIds+array.get(i)+",";
                             }
                             autolinear.setVisibility(View.VISIBLE);
                         }else {
                             redIds="";
                             redIdsys="";
                             autolinear.setVisibility(View.GONE);
                         }
                         if(!isredbao){
                             getpendingredenvelope();
                         }else {
                             if (ishuayihua) {
                                 mapslip("");
                             }else {
                                 if(dialog_ding!=null&&lighthouseDialogPending){
                                     if(!dialog_ding.isShowing()){
                                         lighthouseDialogPending = false;
                                         dialog_home(recommendedUser);
                                     }
                                 }
                             }
                         }
                         // Posted on this path whether or not ids remain.
                         EventBus.getDefault().post(new MsgEvent("9"));
                     }
                 }
             }
         });
        // Runs as soon as the dialog is set up, before any button is pressed.
        isdialog=false;
     }

    /**
     * Posts the grab request. On "200" it opens UiniredbaoActivity with the returned data, cancels
     * the given dialog, broadcasts a line over the socket, rebuilds redIds from array and
     * continues the chain.
     */
    public void openredenvelope(final Map<String, Object> map, final JSONArray array, final Dialog alertDialog){
         UserModel model=new UserModel();
         model.registerpost(UiniMapActivity.this,map,MyApplication.path+"user-provider/api/user/uini-red-envelope/open-red-envelope",new ViewCallback() {
             @Override
             public void success(Object data) {
                 com.alibaba.fastjson.JSONObject datas= com.alibaba.fastjson.JSON.parseObject(data.toString());
                 if(String.valueOf(datas.getString("code")).equals("200")){
                     // The envelope type in the response, not the one in the request, chooses the
                     // broadcast text.
                     com.alibaba.fastjson.JSONObject envelope=com.alibaba.fastjson.JSON.parseObject(datas.getString("data"));
                     Intent intent = new Intent();
                     intent.setClass(UiniMapActivity.this, UiniredbaoActivity.class);
                     intent.putExtra("data", datas.getString("data"));
                     intent.putExtra("openFlag", "1");
                     intent.putExtra("issend", "true");
                     intent.putExtra("pathType","0");
                     startActivity(intent);
                     alertDialog.cancel();
                     if(envelope.getString("envelopeType").equals("普通红包")){
                         // Each broadcast is one newline-terminated JSON line. It holds
                         // requestType 2, the uid and nickname from shared preferences, the stored
                         // longitude and latitude, and a "city-district" station string.
                         if (mSocketClient != null) {
                             mSocketClient.sendMessage("{\"requestType\":2,\"sys\":1,\"redId\":\"\",\"redFlag\":\"1\",\"uid\":\""+shared.getSharedPreference("uid","")+"\",\"msg\":\""+shared.getSharedPreference("nickname","")+"抢到红包啦~\",\"longitude\":\""+MyApplication.lon+"\",\"latitude\":\""+MyApplication.lat+"\",\"releaseStation\":\""+MyApplication.city+"-"+MyApplication.district+"\"}\n");
                         }

                     }else {
                         if(envelope.getString("envelopeType").equals("铂金红包")){
                             if (mSocketClient != null) {
                                 mSocketClient.sendMessage("{\"requestType\":2,\"sys\":1,\"redId\":\"\",\"redFlag\":\"1\",\"uid\":\""+shared.getSharedPreference("uid","")+"\",\"msg\":\""+shared.getSharedPreference("nickname","")+"抢到幸运铂金包~\",\"longitude\":\""+MyApplication.lon+"\",\"latitude\":\""+MyApplication.lat+"\",\"releaseStation\":\""+MyApplication.city+"-"+MyApplication.district+"\"}\n");
                             }
                         }else {
                             if(envelope.getString("envelopeType").equals("土豪红包")){
                                 if (mSocketClient != null) {
                                     mSocketClient.sendMessage("{\"requestType\":2,\"sys\":1,\"redId\":\"\",\"redFlag\":\"1\",\"uid\":\""+shared.getSharedPreference("uid","")+"\",\"msg\":\""+shared.getSharedPreference("nickname","")+"抢到超级土豪包~\",\"longitude\":\""+MyApplication.lon+"\",\"latitude\":\""+MyApplication.lat+"\",\"releaseStation\":\""+MyApplication.city+"-"+MyApplication.district+"\"}\n");
                                 }
                             }else {
                                 // Only an unrecognised envelope type clears redIdsys here.
                                 redIdsys="";
                                 if (mSocketClient != null) {
                                     mSocketClient.sendMessage("{\"requestType\":2,\"sys\":1,\"redId\":\"\",\"redFlag\":\"1\",\"uid\":\"" + shared.getSharedPreference("uid", "") + "\",\"msg\":\"" + shared.getSharedPreference("nickname", "") + "抢到了Uini红包~\"" + ",\"longitude\":\"" + MyApplication.lon + "\",\"latitude\":\"" + MyApplication.lat + "\",\"releaseStation\":\"" + MyApplication.city + "-" + MyApplication.district + "\"}\n");
                                 }
                             }
                         }

                     }
                      // Same rebuild as in the manual path. [] clears both id strings and hides
                      // autolinear, and [5] gives "5,".
                      redIds="";
                     if(array.size()>0){
                         for(int i=0;i<array.size();i++){
                             redIds=redIds+array.get(i)+",";
                         }
                         autolinear.setVisibility(View.VISIBLE);
                     }else {
                         redIds="";
                         redIdsys="";
                         autolinear.setVisibility(View.GONE);
                     }
                     if(!isredbao){
                         getpendingredenvelope();
                     }else {
                         if (ishuayihua) {
                             mapslip("");
                         }else {
                             if(dialog_ding!=null&&lighthouseDialogPending){
                                 if(!dialog_ding.isShowing()){
                                     lighthouseDialogPending = false;
                                     dialog_home(recommendedUser);
                                 }
                             }
                         }
                     }
                     EventBus.getDefault().post(new MsgEvent("9"));

                 }else if(String.valueOf(datas.getString("code")).equals("500")){
                     CustomToast.INSTANCE.showToast(UiniMapActivity.this, datas.getString("message"));
                 }
             }
             // A failed request does nothing, so the dialog stays open and isdialog is left
             // unchanged.
             @Override
             public void fail(HwMessage message) {
             }
         });

}

/*
 * Handles the red-envelope flow and the overlay dialogs of a map screen. initred sends the current
 * coordinates to the server and branches on the reply's type. Type "0" hides the envelope bar and
 * goes on to getpendingredenvelope. Any other type collects envelope ids, shows the bar and starts
 * the animation. A pending envelope opens a confirm dialog, whose button calls complete_send,
 * which PUTs the id and then announces it over the socket. The bullet-chat dialog and the filter
 * dialog are independent; the filter dialog stores the chosen sex and online codes in shared
 * preferences before refreshing the map users.
 */

    public void initred(){
        // Both id lists are cleared here because the loop below appends to redIds; otherwise ids
        // from the previous call would accumulate.
        redIdsys = "";
        redIds = "";
        Map map = new HashMap();
        map.put("lat",String.valueOf(Latitude));
        map.put("lon", String.valueOf(Longitude));
        // The coordinates are sent as decimal strings; before the first location update they are
        // "0.0".
        new UserModel().registerget(this, map, MyApplication.path + "user-provider/api/user/uini-red-envelope/init-red-new", new ViewCallback() {
            @Override
            public void success(Object o) {
                final JSONObject object = JSONObject.parseObject(o.toString());
                // String.valueOf turns a missing code into "null", so a reply without a code takes
                // the else branch instead of throwing.
                if (String.valueOf(object.getString("code")).equals("200")) {
                    JSONObject jsdata = JSONObject.parseObject(object.getString("data"));
                    // Type "0" means the reply has no envelopes to show, so the bar is hidden and
                    // the user's own pending envelopes are checked instead.
                    if(jsdata.getString("type").equals("0")){
                        autolinear.setVisibility(View.GONE);
                        getpendingredenvelope();
                    }else{
                        JSONArray reds = JSONArray.parseArray(jsdata.getString("reds"));
                        // Type "1" keeps only the first id and stores it in both lists. Every
                        // other type appends all ids to redIds only, e.g. reds [5,7] gives "5,7,".
                        if (jsdata.getString("type").equals("1")) {
                            redIdsys = reds.get(0) + ",";
                            redIds = reds.get(0) + ",";
                        } else {
                            if (reds.size() > 0) {
                                for (int i = 0; i < reds.size(); i++) {
                                    redIds = redIds + reds.get(i) + ",";
                                }
                            }
                        }
                        // Marks that envelopes are active, swaps the image for the envelope bar,
                        // broadcasts event "9" and starts the envelope animation.
                        istruered = true;
                        image_auto.setVisibility(View.GONE);
                        autolinear.setVisibility(View.VISIBLE);
                        EventBus.getDefault().post(new MsgEvent("9"));
                        dialgsvga("hongbaoyu.svga", "1");
                    }
                }else{
                    // Non-200 reply: the same fallback as an empty pending list, either mapslip or
                    // a single reopening of the home dialog.
                    if (ishuayihua){
                        mapslip("");
                    }else{
                        if (dialog_ding != null && lighthouseDialogPending&&!dialog_ding.isShowing()) {
                            lighthouseDialogPending = false;
                            dialog_home(recommendedUser);
                        }
                    }
                }
            }
            @Override
            public void fail(HwMessage message) {
                if (ishuayihua){
                    mapslip("");
                }else{
                    if (dialog_ding != null && lighthouseDialogPending&&!dialog_ding.isShowing()) {
                        lighthouseDialogPending = false;
                        dialog_home(recommendedUser);
                    }
                }
                isdialog = false;
            }
        });
    }

    /**
     * Cuts str down to about subSLength units. A char for which isEmojiCharacter is true is copied
     * together with the following char and counts 2, others count 1. The loop stops once count
     * reaches subSLength, so a pair starting on the last slot overshoots by one: "ab" followed by
     * such a pair with limit 3 yields all four chars, count 4.
     */
    public static String subStr(String str, int subSLength) {
        char[] chars = str.toCharArray();// 将字符串转换成字符数组
        StringBuilder sb = new StringBuilder();// 用于拼接截取后的字符串
        for (int i = 0, count = 0; i < chars.length && count <= subSLength - 1; i++) {
            if (isEmojiCharacter(chars[i])) {
                sb.append(chars[i]);// 这一位需要拼接两次
                i++;
                sb.append(chars[i]);
                count += 2;
            } else {
                sb.append(chars[i]);
                count++;
            }
        }
        return sb.toString();
    }

    //待发出的红包
    public void getpendingredenvelope() {
        // The request carries no parameters; the reply's data is a JSON array of envelopes waiting
        // to be sent.
        HashMap map = new HashMap();
        new UserModel().registerget(this, map, MyApplication.path + "user-provider/api/user/uini-red-envelope/get-pending-red-envelope", new ViewCallback() {
            @Override
            public void success(Object o) {
                JSONObject object = JSONObject.parseObject(o.toString());
                if (String.valueOf(object.getString("code")).equals("200")) {
                    JSONArray lists = JSONArray.parseArray(object.getString("data"));
                    // Only the first pending envelope is offered, with its redId and envelopeType
                    // passed to the confirm dialog.
                    if (lists.size() > 0) {
                        dismissdialog(lists.getJSONObject(0).getString("redId"), lists.getJSONObject(0).getString("envelopeType"));
                    } else {
                        // Nothing pending: falls back to mapslip or the one-shot home dialog, like
                        // initred does.
                        if (ishuayihua){
                            mapslip("");
                        }else{
                            if (dialog_ding != null && lighthouseDialogPending&&!dialog_ding.isShowing()) {
                                lighthouseDialogPending = false;
                                dialog_home(recommendedUser);
                            }
                        }
                    }
                }
            }
            // Failures are ignored here, so no fallback dialog appears.
            @Override
            public void fail(HwMessage message) {
            }
        });
    }

    //确认发出红包
    public void dismissdialog(String redid, String envelopeType) {
        isredbao = true;
        // Confirm dialog for sending a pending envelope. Touching outside does not close it, but
        // the back key does.
        final Dialog dialog = new Dialog(UiniMapActivity.this, R.style.Tips);
        // 填充对话框的布局
        View view = LayoutInflater.from(UiniMapActivity.this).inflate(R.layout.dialog_dismiss, null);
        // 初始化控件
        TextView istrue = (TextView) view.findViewById(R.id.istrue);
        TextView title = (TextView) view.findViewById(R.id.title);
        istrue.setText("确认发出");
        title.setText("你有红包待发出，赶快发出吧～");
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.horizontalMargin = 0f;
        dialogWindow.setAttributes(lp);
        lp.gravity = Gravity.CENTER;//显示的位置
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.setContentView(view);
        dialog.show();
        //确认发出
        istrue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is passed along so complete_send can close it only after the server
                // and the socket step both succeed.
                complete_send(redid, envelopeType, dialog);
            }
        });
    }

    //确认发出接口
    public void complete_send(final String redid, final String envelopeType, final Dialog dialog) {
        // Only the envelope id is sent; envelopeType is kept for the event posted afterwards.
        Map map = new HashMap();
        map.put("redId", redid);
        new UserModel().registerput(UiniMapActivity.this, map, MyApplication.path + "user-provider/api/user/uini-red-envelope/complete-send", new ViewCallback() {
            @Override
            public void success(Object o1) {
                JSONObject object = JSONObject.parseObject(o1.toString());
                if (String.valueOf(object.getString("code")).equals("200")) {
                    // With no socket client, a 200 reply leaves the dialog open and posts no
                    // event.
                    if (mSocketClient != null) {
                        istype = true;
                        // The announcement is a hand-built JSON line with requestType 2, the id,
                        // the stored uid, the application-wide coordinates and a "city-district"
                        // station, ended by a newline.
                        mSocketClient.sendMessage("{\"requestType\":2,\"redId\":\"" + redid + "\"" +
                                ",\"uid\":\"" + shared.getSharedPreference("uid", "") + "\"" +
                                ",\"msg\":\"红包弹幕\"" +
                                ",\"longitude\":\"" + MyApplication.lon + "\"" +
                                ",\"latitude\":\"" + MyApplication.lat + "\"" +
                                ",\"releaseStation\":\"" + MyApplication.city + "-" + MyApplication.district + "\"}\n");
                        // Event "6" carries the envelope type to subscribers once the announcement
                        // has been written.
                        EventBus.getDefault().post(new MsgEvent("6", envelopeType));
                        dialog.dismiss();
                    }

                } else {
                    // Non-200 replies show the server's message and leave the dialog open so the
                    // user can retry.
                    CustomToast.INSTANCE.showToast(UiniMapActivity.this, object.getString("message"));
                }
            }
            @Override
            public void fail(HwMessage message) {
                CustomToast.INSTANCE.showToast(UiniMapActivity.this, message.result);
            }
        });
    }

    //点击弹幕对话框
    public void dialogdanmu() {
        // Top-anchored bullet-chat dialog. The dim flag is cleared so the map stays fully visible
        // behind it, and a touch outside closes it.
        final Dialog dialog = new Dialog(UiniMapActivity.this, R.style.Tipzuju);
        // 填充对话框的布局
        View view = LayoutInflater.from(UiniMapActivity.this).inflate(R.layout.dialog_uinidanmu, null);
        // 初始化控件
        AutoLinearLayout cc_danmulist = (AutoLinearLayout) view.findViewById(R.id.cc_danmulist);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);// 去掉遮罩效果
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.horizontalMargin = 0f;
        dialogWindow.setAttributes(lp);
        lp.gravity = Gravity.TOP;//显示的位置
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        dialog.show();
        cc_danmulist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While anonymous mode is "1", the tap only shows a toast and the dialog stays
                // open.
                if (shared.getSharedPreference("anonymousOnline","").equals("1")){
                    CustomToast.INSTANCE.showToast(UiniMapActivity.this, "当前匿名在线，暂时无法使用其他功能");
                }else {
                    Intent intent = new Intent();
                    intent.setClass(UiniMapActivity.this, BulletCharListActivity.class);
                    // The current coordinates are passed as strings, so the list screen sees "0.0"
                    // before the first fix.
                    intent.putExtra("lat", "" + String.valueOf(Latitude));
                    intent.putExtra("lon", "" + String.valueOf(Longitude));
                    startActivity(intent);
                    dialog.dismiss();
                }
            }
        });
    }

    public void dialog_shaixuan() {
        // Bottom-anchored filter dialog. The sex and online buttons work as radio groups: the
        // selected one gets lime text on a dark background, the others dark text on a light
        // background.
        final Dialog dialog = new Dialog(UiniMapActivity.this, R.style.Tipss);
        // 填充对话框的布局
        View view = LayoutInflater.from(UiniMapActivity.this).inflate(R.layout.dialog_mapshaixuan, null);
        // 初始化控件
        TextView close_dialog = (TextView) view.findViewById(R.id.close_dialog);
        TextView istrue = (TextView) view.findViewById(R.id.istrue);

        TextView all = (TextView) view.findViewById(R.id.all);
        TextView boy = (TextView) view.findViewById(R.id.boy);
        TextView girl = (TextView) view.findViewById(R.id.girl);
        TextView online = (TextView) view.findViewById(R.id.online);
        TextView ononline = (TextView) view.findViewById(R.id.ononline);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.horizontalMargin = 0f;
        dialogWindow.setAttributes(lp);
        lp.gravity = Gravity.BOTTOM;//显示的位置
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        dialog.show();

        // The pending choices start from the saved values, so confirming without tapping stores
        // them back unchanged, including "".
        mapsex = shared.getSharedPreference("mapsex","").toString();
        maponline = shared.getSharedPreference("maponline","").toString();
        // With no saved sex filter, the highlight defaults from My_sex: "0" highlights boy and
        // anything else highlights girl. mapsex itself stays "" until a button is tapped.
        if(shared.getSharedPreference("mapsex","").equals("")){
            if (shared.getSharedPreference("My_sex","").equals("0")){
                all.setTextColor(Color.parseColor("#333333"));
                all.setBackground(getResources().getDrawable(R.drawable.radius__26_d8d8d8_ffffff));
                boy.setTextColor(Color.parseColor("#B8FF29"));
                boy.setBackground(getResources().getDrawable(R.drawable.radius_26_333333));
                girl.setTextColor(Color.parseColor("#333333"));
                girl.setBackground(getResources().getDrawable(R.drawable.radius__26_d8d8d8_ffffff));
            }else{
                all.setTextColor(Color.parseColor("#333333"));
                all.setBackground(getResources().getDrawable(R.drawable.radius__26_d8d8d8_ffffff));
                boy.setTextColor(Color.parseColor("#333333"));
                boy.setBackground(getResources().getDrawable(R.drawable.radius__26_d8d8d8_ffffff));
                girl.setTextColor(Color.parseColor("#B8FF29"));
                girl.setBackground(getResources().getDrawable(R.drawable.radius_26_333333));
            }

        }else{
            // Saved codes map "0" to girl and "1" to boy; any other value, such as "2", highlights
            // all.
            if(shared.getSharedPreference("mapsex","").equals("0")){
                all.setTextColor(Color.parseColor("#333333"));
                all.setBackground(getResources().getDrawable(R.drawable.radius__26_d8d8d8_ffffff));
                boy.setTextColor(Color.parseColor("#333333"));
                boy.setBackground(getResources().getDrawable(R.drawable.radius__26_d8d8d8_ffffff));
                girl.setTextColor(Color.parseColor("#B8FF29"));
                girl.setBackground(getResources().getDrawable(R.drawable.radius_26_333333));
            }else if(shared.getSharedPreference("mapsex","").equals("1")){
                all.setTextColor(Color.parseColor("#333333"));
                all.setBackground(getResources().getDrawable(R.drawable.radius__26_d8d8d8_ffffff));
                boy.setTextColor(Color.parseColor("#B8FF29"));
                boy.setBackground(getResources().getDrawable(R.drawable.radius_26_333333));
                girl.setTextColor(Color.parseColor("#333333"));
                girl.setBackground(getResources().getDrawable(R.drawable.radius__26_d8d8d8_ffffff));
            }else{
                all.setTextColor(Color.parseColor("#B8FF29"));
                all.setBackground(getResources().getDrawable(R.drawable.radius_26_333333));
                boy.setTextColor(Color.parseColor("#333333"));
                boy.setBackground(getResources().getDrawable(R.drawable.radius__26_d8d8d8_ffffff));
                girl.setTextColor(Color.parseColor("#333333"));
                girl.setBackground(getResources().getDrawable(R.drawable.radius__26_d8d8d8_ffffff));
            }
        }

        // An empty or "0" online filter highlights the second option; any other saved value
        // highlights online.
        if(shared.getSharedPreference("maponline","").equals("")){
            online.setTextColor(Color.parseColor("#333333"));
            online.setBackground(getResources().getDrawable(R.drawable.radius__26_d8d8d8_ffffff));
            ononline.setTextColor(Color.parseColor("#B8FF29"));
            ononline.setBackground(getResources().getDrawable(R.drawable.radius_26_333333));
        }else{
            if(shared.getSharedPreference("maponline","").equals("0")){
                online.setTextColor(Color.parseColor("#333333"));
                online.setBackground(getResources().getDrawable(R.drawable.radius__26_d8d8d8_ffffff));
                ononline.setTextColor(Color.parseColor("#B8FF29"));
                ononline.setBackground(getResources().getDrawable(R.drawable.radius_26_333333));
            }else{
                online.setTextColor(Color.parseColor("#B8FF29"));
                online.setBackground(getResources().getDrawable(R.drawable.radius_26_333333));
                ononline.setTextColor(Color.parseColor("#333333"));
                ononline.setBackground(getResources().getDrawable(R.drawable.radius__26_d8d8d8_ffffff));
            }
        }

        all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping only updates the pending code and highlight; nothing is saved until the
                // confirm button.
                mapsex = "2";
                all.setTextColor(Color.parseColor("#B8FF29"));
                all.setBackground(getResources().getDrawable(R.drawable.radius_26_333333));
                boy.setTextColor(Color.parseColor("#333333"));
                boy.setBackground(getResources().getDrawable(R.drawable.radius__26_d8d8d8_ffffff));
                girl.setTextColor(Color.parseColor("#333333"));
                girl.setBackground(getResources().getDrawable(R.drawable.radius__26_d8d8d8_ffffff));
            }
        });
        boy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mapsex = "1";
                all.setTextColor(Color.parseColor("#333333"));
                all.setBackground(getResources().getDrawable(R.drawable.radius__26_d8d8d8_ffffff));
                boy.setTextColor(Color.parseColor("#B8FF29"));
                boy.setBackground(getResources().getDrawable(R.drawable.radius_26_333333));
                girl.setTextColor(Color.parseColor("#333333"));
                girl.setBackground(getResources().getDrawable(R.drawable.radius__26_d8d8d8_ffffff));
            }
        });
        girl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mapsex = "0";
                all.setTextColor(Color.parseColor("#333333"));
                all.setBackground(getResources().getDrawable(R.drawable.radius__26_d8d8d8_ffffff));
                boy.setTextColor(Color.parseColor("#333333"));
                boy.setBackground(getResources().getDrawable(R.drawable.radius__26_d8d8d8_ffffff));
                girl.setTextColor(Color.parseColor("#B8FF29"));
                girl.setBackground(getResources().getDrawable(R.drawable.radius_26_333333));
            }
        });


        online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                maponline = "1";
                online.setTextColor(Color.parseColor("#B8FF29"));
                online.setBackground(getResources().getDrawable(R.drawable.radius_26_333333));
                ononline.setTextColor(Color.parseColor("#333333"));
                ononline.setBackground(getResources().getDrawable(R.drawable.radius__26_d8d8d8_ffffff));

            }
        });
        ononline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                maponline = "0";
                online.setTextColor(Color.parseColor("#333333"));
                online.setBackground(getResources().getDrawable(R.drawable.radius__26_d8d8d8_ffffff));
                ononline.setTextColor(Color.parseColor("#B8FF29"));
                ononline.setBackground(getResources().getDrawable(R.drawable.radius_26_333333));
            }
        });



        // Closing discards the pending choices; the field values are reloaded from preferences the
        // next time the dialog opens.
        close_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        istrue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both codes are saved before getMapUsers runs, so the refresh reads the new
                // filter.
                shared.put("mapsex", mapsex);
                shared.put("maponline", maponline);
                getMapUsers();//按筛选条件刷新地图用户
                dialog.dismiss();
            }
        });
    }

/*
 * Fetches nearby users for the current map position and shows them as a bottom dialog of swipeable
 * cards, turning some swipes into chat greetings. mapslip posts the position and hands a non-empty
 * result to dialog_huayihua, which fills a MaphuayihuaAdapter and wires the CardStack and button
 * callbacks. When a card is discarded in direction 1 or 3, a random greeting from list_hi (filled
 * by gethellopage) is sent through RongIM, and on success addchat records the chat relation. Every
 * path that closes the dialog checks isdialog first, then lighthouseDialogPending with dialog_ding, to decide
 * between initred and dialog_home(recommendedUser).
 */

    /**
     * 获取打招呼文案
     */
    public void gethellopage() {
        // Page 1 with a page size of 100000 asks for the whole list in a single response.
        Map<String, Object> map = new HashMap<>();
        map.put("pageNum", 1);
        map.put("pageSize", 100000);
        UserModel um = new UserModel();
        um.registerget(this, map, MyApplication.path + "user-provider/api/user/uini-user-chat/get-hello-page", new ViewCallback() {
            @Override
            public void success(Object response) {
                JSONObject json = com.alibaba.fastjson.JSON.parseObject(response.toString());
                String code = json.getString("code");
                // String.valueOf turns a missing code into the text "null", so the comparison
                // cannot throw.
                if (String.valueOf(code).equals("200")) {
                    JSONArray array = com.alibaba.fastjson.JSON.parseArray(json.getString("rows"));
                    if (array.size() > 0) {
                        for (int i = 0; i < array.size(); i++) {
                            // Entries are appended without clearing, so a second call adds every
                            // text again and doubles each one's weight in the random pick.
                            list_hi.add(array.getJSONObject(i).getString("content"));
                        }
                    }
                } else {
                    CustomToast.INSTANCE.showToast(UiniMapActivity.this, json.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage result) {
                CustomToast.INSTANCE.showToast(UiniMapActivity.this, result.result);
            }
        });
    }

    /**
     * Requires dialog_hyh and randbg to be non-null, as both are used unchecked; each element of
     * arrayList must be a JSON object carrying the user fields copied below.
     */
    public void dialog_huayihua(JSONArray arrayList) {
        /**
         * 清除缓存
         */
        CacheUtil.clear(UiniMapActivity.this);

        // 加载布局文件
        View view = LayoutInflater.from(UiniMapActivity.this).inflate(R.layout.dialog_huayihua, null);
        // 定义对象
        frame = view.findViewById(R.id.frame);
        // Cleared here so a new card set always starts with the flag off.
        ishuayihua = false;
        Window dialogWindow = dialog_hyh.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        // 获取对话框当前的参数值
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.horizontalMargin = 0f;//取消左右边距
        dialogWindow.setAttributes(lp);
        // Gravity is written to lp after setAttributes has already been called with it.
        lp.gravity = Gravity.BOTTOM;
        dialog_hyh.setCanceledOnTouchOutside(true);
        dialog_hyh.setContentView(view);
        dialog_hyh.show();
        frame.setContentResource(R.layout.item_huayihua);


        // A fresh adapter per call, so cards from an earlier set never carry over.
        adapter = new MaphuayihuaAdapter(UiniMapActivity.this);
        for (int i = 0; i < arrayList.size(); i++) {
            // Drawn once per card, so two cards can get the same index.
            int bgIndex = randbg.nextInt(bg.length);
            HashMap<String, String> map = new HashMap<>();
            map.put("uid", arrayList.getJSONObject(i).getString("uid"));
            map.put("constellationLabel", arrayList.getJSONObject(i).getString("constellationLabel"));
            map.put("sex", arrayList.getJSONObject(i).getString("sex"));
            map.put("ifOnline", arrayList.getJSONObject(i).getString("ifOnline"));
            map.put("nickname", arrayList.getJSONObject(i).getString("nickname"));
            map.put("avatar", arrayList.getJSONObject(i).getString("avatar"));
            map.put("birthdayLabel", arrayList.getJSONObject(i).getString("birthdayLabel"));
            map.put("personalSign", arrayList.getJSONObject(i).getString("personalSign"));
            map.put("dynamics", arrayList.getJSONObject(i).getString("dynamics"));
            map.put("weChat", arrayList.getJSONObject(i).getString("weChat"));
            map.put("weChatFlag", arrayList.getJSONObject(i).getString("weChatFlag"));
            // Concatenation with "" stores the picked element as a String, since the map holds
            // only strings.
            map.put("bg", bg[bgIndex] + "");
            adapter.add(map);
        }
        frame.setAdapter(adapter);

        adapter.setOnClickMyTextView(new MaphuayihuaAdapter.onClickMyTextView() {
            @Override
            public void myTextViewClick() {
                /**
                 * 清除缓存
                 */
                CacheUtil.clearAllCache(UiniMapActivity.this);
                CacheUtil.clear(UiniMapActivity.this);

                // isdialog wins over lighthouseDialogPending: when both are set only initred runs and dialog_home is
                // skipped.
                if (isdialog) {
                    initred();
                    isdialog = false;
                } else {
                    if (dialog_ding != null && lighthouseDialogPending) {
                        if (!dialog_ding.isShowing()) {
                            lighthouseDialogPending = false;
                            dialog_home(recommendedUser);
                        }
                    }
                }
                // Cards are cleared before the dialog is cancelled so the stack holds no views of
                // the old set.
                frame.getAdapter().clear();
                frame.removeAllViews();
                dialog_hyh.cancel();
            }
        });

        adapter.setOnClickMycloseView(new MaphuayihuaAdapter.onClickcloseview() {
            @Override
            public void mycloseViewClick() {
                ishyih = true;
                // Button discards use direction 2, which is not in the send condition of
                // discarded, so closing a card never greets.
                frame.discardTop(2);
            }
        });

        adapter.setOnClickMyhiView(new MaphuayihuaAdapter.onClickhiview() {
            @Override
            public void myhiViewClick() {
                ishyih = true;
                // Direction 3 does match the send condition, so this button greets just as a
                // direction-1 swipe does.
                frame.discardTop(3);
            }
        });

        adapter.setOnClickMywechatView(new MaphuayihuaAdapter.onClickwechatview() {
            @Override
            public void mywechatViewClick(String uid,
                                          String weChat,
                                          String type,
                                          String flag) {
                // Without the user's own et_weChat value stored, the prompt dialog is shown
                // instead of any lookup.
                if (shared.getSharedPreference("et_weChat", "").equals("")) {
                    wechatdialog();
                } else {
                    // Mode chosen from the card and VIP state: an empty weChat on the card gives
                    // "1", a card with weChat seen by a user whose vipStat is "1" gives "2", and
                    // everyone else gets "3".
                    if (weChat.equals("")) {
                        seewechat(uid,
                                weChat,
                                type,
                                flag,
                                "1");
                    } else {
                        if (String.valueOf(shared.getSharedPreference("vipStat", "")).equals("1")) {
                            /**
                             * VIP
                             */
                            seewechat(uid,
                                    weChat,
                                    type,
                                    flag,
                                    "2");
                        } else {
                            seewechat(uid,
                                    weChat,
                                    type,
                                    flag,
                                    "3");
                        }
                    }
                }
            }
        });

        frame.setListener(new CardStack.CardEventListener() {
            @Override
            public boolean swipeEnd(int section, float distance) {
                // The four checks together accept only sections 0 to 3 with distance above 300;
                // for example section 2 at 250 returns false and at 301 returns true, while any
                // other section always returns false.
                if (section == 0 && distance > 300) {
                    return true;
                }
                if (section == 2 && distance > 300) {
                    return true;
                }
                if (section == 1 && distance > 300) {
                    return true;
                }
                if (section == 3 && distance > 300) {
                    return true;
                }
                return false;

            }

            @Override
            public boolean swipeStart(int section, float distance) {
                return true;
            }

            @Override
            public boolean swipeContinue(int section, float distanceX, float distanceY) {
                return true;
            }

            @Override
            public void discarded(int index, int direction) {
                // After a button discard the reported index is the adapter position itself; after
                // a hand swipe it is one past it, so a swipe reporting 3 gives mindex 2 and a
                // button reporting 3 gives mindex 3.
                if (ishyih) {
                    mindex = index;
                    ishyih = false;
                } else {
                    mindex = index - 1;
                }
                // Direction 1 swipes and the hi button (direction 3) send a greeting; direction 2
                // and other directions only mark the user as slid.
                if ((direction == 1 || direction == 3) && !list_hi.isEmpty()) {//填充心动文案
                    // A new Random per discard picks one of the greetings uniformly; with 4 texts
                    // nextInt returns 0 to 3.
                    Random random = new Random();
                    int greetingIndex = random.nextInt(list_hi.size());
                    TextMessage content = TextMessage.obtain(list_hi.get(greetingIndex));
                    final String itemUid = adapter.getItem(mindex).get("uid");
                    final String itemNickname = adapter.getItem(mindex).get("nickname");
                    io.rong.imlib.model.Message message = io.rong.imlib.model.Message.obtain(itemUid, Conversation.ConversationType.PRIVATE, content);
                    RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
                        @Override
                        public void onAttached(io.rong.imlib.model.Message message) {
                        }

                        @Override
                        public void onSuccess(io.rong.imlib.model.Message message) {
                            BlackDao blackDao = new BlackDao(UiniMapActivity.this);
                            // BlackDao's stored name is shown when select returns non-empty; an
                            // empty result falls back to the card's nickname.
                            if (blackDao.select(itemUid).equals("")) {
                                // Cancelling first lets quick successive sends replace the toast
                                // rather than queue behind it.
                                CustomToast.INSTANCE.cancelToast();
                                CustomToast.INSTANCE.showToast(UiniMapActivity.this, "已向" + itemNickname + "发送心动信号");
                            } else {
                                CustomToast.INSTANCE.cancelToast();
                                CustomToast.INSTANCE.showToast(UiniMapActivity.this, "已向" + blackDao.select(itemUid) + "发送心动信号");
                            }
                            // The chat relation is recorded only after a successful send; onError
                            // does nothing.
                            addchat(itemUid);
                        }

                        @Override
                        public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {

                        }
                    });
                }
                // Runs for every discard, whatever the direction and whether a greeting was sent.
                slipedUid(adapter.getItem(mindex).get("uid"));
                // Closes the dialog after the last card: with 5 cards, mindex 4 triggers it.
                if (mindex == adapter.getCount() - 1) {

                    /**
                     * 清除缓存
                     */
                    CacheUtil.clear(UiniMapActivity.this);

                    if (isdialog) {
                        initred();
                        isdialog = false;
                    } else {
                        if (dialog_ding != null && lighthouseDialogPending) {
                            if (!dialog_ding.isShowing()) {
                                lighthouseDialogPending = false;
                                dialog_home(recommendedUser);
                            }
                        }
                    }
                    dialog_hyh.cancel();
                }
            }

            @Override
            public void topCardTapped() {

            }
        });
        dialog_hyh.setOnKeyListener(new DialogInterface.OnKeyListener() {//监听键盘事件
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back is consumed (true) so it only closes this dialog; other keys return false
                // and keep default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    /**
                     * 清除缓存
                     */
                    CacheUtil.clearAllCache(UiniMapActivity.this);
                    CacheUtil.clear(UiniMapActivity.this);
                    if (isdialog) {
                        initred();
                        isdialog = false;
                        dialog_hyh.cancel();
                    } else {
                        dialog_hyh.cancel();
                    }
                    return true;
                } else { //默认返回 false
                    return false;
                }
            }
        });
    }

    /**
     * 请求附近可滑动的用户，type 不为空时在无结果时提示
     *
     * @param type
     */
    public void mapslip(String type) {
        Map<String, Object> map = new HashMap<>();
        // insertUid comes from the "uid" extra of the launching intent, with the position from
        // MyApplication.lat and lon.
        map.put("insertUid", getIntent().getStringExtra("uid"));
        map.put("lat", MyApplication.lat);
        map.put("lon", MyApplication.lon);
        UserModel um = new UserModel();
        um.registerget(this, map, MyApplication.path + "user-provider/api/uini/map/slip", new ViewCallback() {
            @Override
            public void success(Object response) {
                // The list is cleared before the response code is checked, so it is emptied even
                // when the request reports an error.
                list_huayihua.clear();
                JSONObject json = com.alibaba.fastjson.JSON.parseObject(response.toString());
                String code = json.getString("code");
                if (String.valueOf(code).equals("200")) {
                    JSONArray data = com.alibaba.fastjson.JSON.parseArray(json.getString("data"));
                    if (data.size() > 0) {
                        dialog_huayihua(data);
                    } else {
                        // Empty results and non-200 codes close the dialog the same way; in the
                        // lighthouseDialogPending branch the dialog is cancelled before dialog_home is considered.
                        if (isdialog) {
                            initred();
                            isdialog = false;
                            dialog_hyh.cancel();
                        } else {
                            dialog_hyh.cancel();
                            if (dialog_ding != null && lighthouseDialogPending) {
                                if (!dialog_ding.isShowing()) {
                                    lighthouseDialogPending = false;
                                    dialog_home(recommendedUser);
                                }
                            }
                        }
                        // The no-match toast depends on type: an empty string suppresses it.
                        if (!type.equals("")) {
                            CustomToast.INSTANCE.showToast(UiniMapActivity.this, "附近还没有合适的异性哦");
                        }
                    }
                } else {
                    if (isdialog) {
                        initred();
                        isdialog = false;
                        dialog_hyh.cancel();
                    } else {
                        dialog_hyh.cancel();
                        if (dialog_ding != null && lighthouseDialogPending) {
                            if (!dialog_ding.isShowing()) {
                                lighthouseDialogPending = false;
                                dialog_home(recommendedUser);
                            }
                        }
                    }
                    CustomToast.INSTANCE.showToast(UiniMapActivity.this, json.getString("message"));
                }
                ishuayihua = false;
            }

            @Override
            public void fail(HwMessage result) {
                // Unlike success, this path leaves dialog_hyh as it is and only runs the follow-up
                // dialog logic.
                if (isdialog) {
                    initred();
                    isdialog = false;
                } else {
                    if (dialog_ding != null && lighthouseDialogPending) {
                        if (!dialog_ding.isShowing()) {
                            lighthouseDialogPending = false;
                            dialog_home(recommendedUser);
                        }
                    }
                }
                ishuayihua = false;
                CustomToast.INSTANCE.showToast(UiniMapActivity.this, result.result);
            }
        });
    }

    /**
     * Builds {"chatRelations":[{backupName, buildFrom, chatUid}]} holding one relation for uid and
     * posts it as JSON.
     */
    public void addchat(String uid) {
        JSONObject json = new JSONObject();
        JSONArray array = new JSONArray();
        JSONObject relation = new JSONObject();
        // backupName is whatever BlackDao returns for uid, which may be empty.
        relation.put("backupName", new BlackDao(UiniMapActivity.this).select(uid));
        relation.put("buildFrom", MyApplication.buildFrom);
        relation.put("chatUid", uid);
        array.add(relation);
        json.put("chatRelations", array);
        UserModel um = new UserModel();
        um.registerpostjson(this, json.toString(), MyApplication.path + "user-provider/api/user/uini-user-chat/add-chat-relation3", new ViewCallback() {
            @Override
            public void success(Object response) {
                JSONObject json = com.alibaba.fastjson.JSON.parseObject(response.toString());
                // The result of this comparison is not stored, so success changes no state and
                // fail is a no-op.
                String.valueOf(json.getString("code")).equals("200");
            }

            @Override
            public void fail(HwMessage result) {
            }
        });
    }


    private void dialog_home(JSONObject all){
        Window dialogWindow;
        //测量中、
        WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        int heights = display.getHeight();
        dialog_ding=new Dialog(this,R.style.Tips);
        View inflate= LayoutInflater.from(this).inflate(R.layout.dialog_home,null);
        AutoRelativeLayout autorela=inflate.findViewById(R.id.autorela);
        AutoRelativeLayout auto=inflate.findViewById(R.id.auto);
        ImageView lad=inflate.findViewById(R.id.lad);
        Glide.with(this)
                .asGif()
                .load(R.drawable.sbwbg)
                .listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        resource.startFromFirstFrame();
                        resource.setLoopCount(1);// 设置播放loop次数为1次
                        resource.stop();
                        return false;
                    }
                })
                .into(lad);
        AutoRelativeLayout autorela_bg=inflate.findViewById(R.id.sbwbg_layout);
        TextView nickname=inflate.findViewById(R.id.nickname);
        TextView liaota=inflate.findViewById(R.id.liaota);

        ImageView avatar=inflate.findViewById(R.id.avatar);
        TextView sex=inflate.findViewById(R.id.sex);
        ImageView close_dialog=inflate.findViewById(R.id.close_dialog);

        ImageView sbw=inflate.findViewById(R.id.sbw);
        sbw.setBackgroundResource(R.drawable.sbwdrawable);
        AnimationDrawable animation=(AnimationDrawable)sbw.getBackground();
        animation.setOneShot(false);
        animation.start();

        // 向下移动背景高度加半个状态栏高度  单位是像素点
        ObjectAnimator translationY = ObjectAnimator.ofFloat(autorela, "translationY", 0, getViewHeight(autorela_bg)+ getStatusBarHeight(this)/2);
        translationY.setDuration(500);
        translationY.start();
        //倒计时
        CountDownTextViewHelper countDownTextViewHelpers = new CountDownTextViewHelper(3, 1);
        countDownTextViewHelpers.setOnFinishListener(new CountDownTextViewHelper.OnFinishListener() {
            @Override
            public void finish() {
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(auto, "scaleX", 0f, 1f);
                scaleX.setDuration(500);
                scaleX.start();
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(auto, "scaleY", 0f, 1f);
                scaleY.setDuration(500);
                scaleY.start();
                auto.setVisibility(View.VISIBLE);
                nickname.setVisibility(View.VISIBLE);
                sex.setVisibility(View.VISIBLE);
                liaota.setVisibility(View.VISIBLE);

                lad.setVisibility(View.GONE);
                lad.setImageBitmap(AppUtil.readBitMap(UiniMapActivity.this, R.drawable.tmding));
            }
        });
        countDownTextViewHelpers.start();

        Glide.with(this).load(all.get("avatar"))
                .apply(RequestOptions.bitmapTransform(new CenterCrop())
                        .error(R.drawable.uini_round)
                        .placeholder(R.drawable.uini_round))
                .into(avatar);

        if (new BlackDao(this).select(all.getString("id")).equals("")){
            nickname.setText(all.getString("nickname"));
        }else{
            nickname.setText(new BlackDao(this).select(all.getString("id")));
        }
        if (all.getString("sex").equals("0")){
            sex.setText("女 "+all.getString("birthdayLabel")+" 距离"+all.getString("distance"));

        }else{
            sex.setText("男 "+all.getString("birthdayLabel")+" 距离"+all.getString("distance"));

        }

        dialogWindow =dialog_ding.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp =dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.horizontalMargin = 0f; // 水平间距
        lp.gravity= Gravity.TOP;
        dialogWindow.setAttributes(lp);
        dialog_ding.setCancelable(false);
        dialog_ding.setContentView(inflate);
        if (dialog_hyh!=null && dialog_hyh.isShowing()){
            lighthouseDialogPending=true;
        }else if (dialog_hongbao!=null &&dialog_hongbao.isShowing()){
            lighthouseDialogPending=true;
        }else if (dialog_svga.isShowing()||ishuayihua){
            lighthouseDialogPending=true;
        }else{
            BuriedpointUtil.zujureceive(this,"onlineBox","pop","/api/statistics/eventTracking/viewPage");
            lighthouseDialogPending=false;
            dialog_ding.show();
        }
        dialog_ding.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode==KeyEvent.KEYCODE_BACK){
                    EventBus.getDefault().post(new MsgEvent("11"));
                    dialog_ding.dismiss();
                    BuriedpointUtil.zujureceive(UiniMapActivity.this,"onlineBox","close","/api/statistics/eventTracking/viewPage");
                    return true;
                }

                return false;
            }
        });
        close_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new MsgEvent("11"));
                dialog_ding.dismiss();
                BuriedpointUtil.zujureceive(UiniMapActivity.this,"onlineBox","close","/api/statistics/eventTracking/viewPage");

            }
        });
        liaota.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtil.isFastClick()) {
                    EventBus.getDefault().post(new MsgEvent("11"));
                    MyApplication.buildFrom="9";
                    dialog_ding.dismiss();
                    BuriedpointUtil.zujureceive(UiniMapActivity.this,"onlineBox","chat","/api/statistics/eventTracking/viewPage");

                    //融云
                    Bundle bundle = new Bundle();
                    RouteUtils.routeToConversationActivity(UiniMapActivity.this, Conversation.ConversationType.PRIVATE,all.getString("id"),bundle);
                }
            }
        });
    }

    public void wechatdialog(){
        Dialog dialog_wechat;
        dialog_wechat=new Dialog(this,R.style.Tips);
        View inflate= LayoutInflater.from(this).inflate(R.layout.dialog_wechat,null);
        ImageView close_dialog=inflate.findViewById(R.id.close_dialog);
        EditText editwechat=inflate.findViewById(R.id.editwechat);
        TextView istrue=inflate.findViewById(R.id.istrue);


        Window dialogWindow =dialog_wechat.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.horizontalMargin = 0f; // 水平间距
        lp.gravity= Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
        dialog_wechat.setCanceledOnTouchOutside(true);
        dialog_wechat.setContentView(inflate);
        dialog_wechat.show();
        editwechat.setFilters(new InputFilter[]{filter,new InputFilter.LengthFilter(20)});
        close_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_wechat.dismiss();
            }
        });
        istrue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!editwechat.getText().toString().trim().isEmpty()){
                    if (!AppUtil.isvxRegex(editwechat.getText().toString().trim())){
                        CustomToast.INSTANCE.showToast(UiniMapActivity.this,"微信号格式不正确");
                        return;
                    }
                    updateChat(dialog_wechat,editwechat.getText().toString().trim());

                }else{
                    CustomToast.INSTANCE.showToast(UiniMapActivity.this,"请输入微信号内容");
                }
            }
        });
    }

    public void updateChat(Dialog dialog_wechat,String wechat){
        Map map = new HashMap<>();
        map.put("weChat", wechat);
        new UserModel().registerpost(this,map, MyApplication.path+"user-provider/api/user/center/updateChat",new ViewCallback() {
            @Override
            public void success(Object o) {
                JSONObject all=com.alibaba.fastjson.JSON.parseObject(o.toString());
                if (all.getString("code").equals("200")) {
                    dialog_wechat.dismiss();
                    shared.put("et_weChat", wechat);
                    CustomToast.INSTANCE.showToast(UiniMapActivity.this,all.getString("message"));
                }else{
                    CustomToast.INSTANCE.showToast(UiniMapActivity.this,all.getString("message"));
                }
            }
            @Override
            public void fail(HwMessage hwMessage) {
                CustomToast.INSTANCE.showToast(UiniMapActivity.this,hwMessage.result);
            }
        });
    }

    private void getList() {
        Map<String, Object> map=new HashMap<>();
        map.put("deviceType ", "2");
        new AccountModel().getUiniBiList(this,null, MyApplication.path+"trade-provider/api/order/vipProduct", new ViewCallback() {
            @Override
            public void success(Object o) {
                JSONObject all=com.alibaba.fastjson.JSON.parseObject(o.toString());
                if (all.getString("code").equals("200")) {
                    listvip.clear();
                    JSONArray list=all.getJSONArray("data");
                    if (list!=null && list.size()>0) {
                        for (int i = 0; i < list.size(); i++) {
                            VipBean bean = list.getObject(i, VipBean.class);
                            listvip.add(bean);
                        }
                        id=listvip.get(0).getProductId();
                        listvip.get(0).setSelect(true);
                        initPopwindow();
                    }
                }else{
                    CustomToast.INSTANCE.showToast(UiniMapActivity.this,all.getString("message"));

                }
            }

            @Override
            public void fail(HwMessage hwMessage) {
                CustomToast.INSTANCE.showToast(UiniMapActivity.this,hwMessage.result);
            }
        });
    }

    public void seewechat(String uId,String wechat, String avatar, String sex, String liaota) {
        CircleImageView headimg;
        ImageView close_dialog,img_sex;
        AutoLinearLayout autolin;
        TextView istrue,wechatcode;
        ImageView imgcopy ;
        View inflate= LayoutInflater.from(this).inflate(R.layout.dialog_seewechat,null);
        headimg=inflate.findViewById(R.id.headimg);
        close_dialog=inflate.findViewById(R.id.close_dialog);
        img_sex=inflate.findViewById(R.id.img_sex);
        autolin=inflate.findViewById(R.id.autolin);
        istrue=inflate.findViewById(R.id.istrue);
        imgcopy=inflate.findViewById(R.id.imgcopy);
        wechatcode=inflate.findViewById(R.id.wechatcode);

        Window dialogWindow =dialog_seewechat.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.horizontalMargin = 0f; // 水平间距
        lp.gravity= Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
        dialog_seewechat.setCanceledOnTouchOutside(true);
        dialog_seewechat.setContentView(inflate);
        dialog_seewechat.show();
        if (sex.equals("0") ) {
            img_sex.setImageDrawable(getResources().getDrawable(R.drawable.iv_woman_kill));
        }else{
            img_sex.setImageDrawable(getResources().getDrawable(R.drawable.iv_man_kill));
        }
        Glide.with(this).load(avatar)
                .apply(RequestOptions.bitmapTransform(new CenterCrop())
                        .error(R.drawable.uini_round)
                        .placeholder(R.drawable.uini_round))
                .into(headimg);

        if (liaota.equals("1") ) {
            autolin.setClickable(false);
            autolin.setEnabled(false);
            imgcopy.setVisibility(View.GONE);
            wechatcode.setText("Ta未填写微信号");
            istrue.setText("搭讪");
        }else if (liaota.equals("2")) {
            autolin.setClickable(true);
            autolin.setEnabled(true);
            imgcopy.setVisibility(View.VISIBLE);
            wechatcode.setText("微信号:"+wechat);
            istrue.setText("搭讪");
        }else{
            autolin.setClickable(false);
            autolin.setEnabled(false);
            imgcopy.setVisibility(View.GONE);
            wechatcode.setText("微信号:"+wechat.substring(0,1)+"********"+wechat.substring(wechat.length()-1,wechat.length()));
            istrue.setText("开通VIP后解锁查看");
        }
        autolin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager cm = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setPrimaryClip(ClipData.newPlainText("Label", wechat));
                CustomToast.INSTANCE.showToast(UiniMapActivity.this,"复制成功");
            }
        });
        close_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_seewechat.dismiss();
            }
        });
        istrue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //搭讪
                if (liaota.equals("1")||liaota.equals("2")){
                    Bundle bundle = new Bundle();
                    RouteUtils.routeToConversationActivity(UiniMapActivity.this, Conversation.ConversationType.PRIVATE,uId,bundle);
                }else{
                    //开通VIP
                    getList();
                }
            }
        });
    }


    /**
     * Builds and shows a fresh VIP purchase dialog on every call, replacing dialog_vip, so
     * onReceiveMsg always dismisses the most recently shown one.
     */
    private void initPopwindow() {
        // Reset so each new dialog starts with the WeChat option, matching the click handler that
        // sets 0.
        payType = 0;
        //popwindow弹出框
        List<Integer> list = new ArrayList<>();
        // Eight static images shown in the banner at the top of the sheet.
        list.add(R.drawable.vip1);
        list.add(R.drawable.vip2);
        list.add(R.drawable.vip3);
        list.add(R.drawable.vip4);
        list.add(R.drawable.vip5);
        list.add(R.drawable.vip6);
        list.add(R.drawable.vip7);
        list.add(R.drawable.vip8);

        dialog_vip = new Dialog(UiniMapActivity.this, R.style.Tips);
        LayoutInflater inflater = (LayoutInflater)
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.pop_pay_vip, null);
        RecyclerView rv = view.findViewById(R.id.rv);
        TextView tv_bt = view.findViewById(R.id.tv_bt);//wx-zfb
        ImageView iv_bt_wechat = view.findViewById(R.id.iv_bt_wechat);//wx
        ImageView iv_bt_ali = view.findViewById(R.id.iv_bt_ali);
        ImageView close = view.findViewById(R.id.close);
        Banner banner = view.findViewById(R.id.banner);
        // The adapter renders listvip directly; clicks are routed back through setSelect below.
        VipAdapter vipAdapter = new VipAdapter(this, listvip);

        Window window = dialog_vip.getWindow();
        // Zero decor padding, MATCH_PARENT width and BOTTOM gravity together make the dialog a
        // full-width sheet anchored to the screen bottom.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.horizontalMargin = 0f;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        dialog_vip.setCanceledOnTouchOutside(true);
        dialog_vip.setContentView(view);
        // Showing before the listeners are attached is harmless, because the rest of this method
        // runs on the main thread before any touch can be dispatched.
        dialog_vip.show();

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_vip.dismiss();
            }
        });
        tv_bt.setText("开通会员");
        banner.setImageLoader(new GlideImageLoader());
        banner.update(list);
        vipAdapter.setOnItemClickListener(new VipAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Updates the flags and id first, so the redraw shows the new selection.
                setSelect(position);
                vipAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItemLongClick(View v, int position) {

            }
        });
        // Three columns; the decoration below is created with the same span count of 3.
        rv.setLayoutManager(new GridLayoutManager(this, 3));
        rv.setAdapter(vipAdapter);
        rv.addItemDecoration(new GridSpaceItemDecoration(3, 100, 10));
        // pay reads payType and id at click time, so the latest method and product choices are
        // used.
        tv_bt.setOnClickListener(v -> pay());
        iv_bt_wechat.setOnClickListener(v -> {
            payType = 0;
            iv_bt_wechat.setImageResource(R.drawable.istrue);
            iv_bt_ali.setImageResource(R.drawable.iv_unselect);
        });
        iv_bt_ali.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = 1;

                iv_bt_wechat.setImageResource(R.drawable.iv_unselect);
                iv_bt_ali.setImageResource(R.drawable.istrue);

            }
        });

    }

    /**
     * Marks only item a as selected and copies its product id into id. Example with three items
     * and a = 1: items 0 and 2 become false, item 1 true, and id takes item 1's productId. An
     * out-of-range a, such as -1, deselects everything but leaves id unchanged.
     */
    public void setSelect(int a) {
        for (int i = 0; i < listvip.size(); i++) {
            if (i == a) {
                listvip.get(i).setSelect(true);
                id = listvip.get(i).getProductId();
            } else {
                listvip.get(i).setSelect(false);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_uinimap;
    }

    /**
     * Creates an order on the server, then starts the client payment matching payType; the final
     * outcome arrives later in onReceiveMsg.
     */
    private void pay() {
        // Guards against ordering with no product chosen; setSelect is the only shown code that
        // sets id.
        if (id == 0) {
            CustomToast.INSTANCE.showToast(this, "请选择商品！");
            return;
        }
        Map<String,Object> quest=new HashMap<>();
        quest.put("orderType","1");
        quest.put("payType",payType);
        quest.put("productId",id);
        // Channel and recipient uid come from shared preferences; the recipient is the current
        // user's own uid.
        quest.put("source",shared.getSharedPreference("qudao",""));
        quest.put("receiveUid",shared.getSharedPreference("uid",""));
        new AccountModel().postPay(this, quest, MyApplication.path + "trade-provider/api/order/create", new ViewCallback() {
            @Override
            public void success(Object res) {
                JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(res.toString());
                // Only a "200" code proceeds; other codes and the fail callback show a toast.
                if (jsonObject.getString("code").equals("200")) {
                    if (payType == 0) {
                        // WeChat needs the structured requestMap object under data, mapped onto
                        // PayInfo.
                        PayInfo payInfo = jsonObject.getJSONObject("data").getObject("requestMap", PayInfo.class);
                        WXApiHelper.get().doWxPay(payInfo);
                    } else {
                        // Alipay takes the raw body string under data as the order info.
                        String orderInfo = jsonObject.getJSONObject("data").getString("body");
                        aliPay(orderInfo);
                    }
                } else {
                    CustomToast.INSTANCE.showToast(UiniMapActivity.this, jsonObject.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage hwMessage) {
                CustomToast.INSTANCE.showToast(UiniMapActivity.this, hwMessage.result);
            }

        });
    }

    /**
     * Runs the Alipay call on a new background thread and posts its result map to handler; the
     * call is made with a string built by the server.
     */
    public void aliPay(final String authInfo) {
        Runnable authRunnable =new Runnable() {

            @Override
            public void run() {
                // 构造AuthTask 对象
                AuthTask authTask = new AuthTask(UiniMapActivity.this);
                // 调用授权接口，获取授权结果
                Map<String, String> result = authTask.authV2(authInfo, true);
                // Tagged with what 6 so the receiving handler can tell this result apart from its
                // other messages.
                Message msg = new Message();
                msg.what = 6;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

    /**
     * Must run on the main thread because it touches toasts and dialogs. Type 0 is treated as
     * success and any other type as failure.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(EventMessage msg) {
        if(msg.getType()==0){
            CustomToast.INSTANCE.showToast(UiniMapActivity.this, "支付成功");
            // Other subscribers are told to refresh user info before the local VIP flag is
            // written.
            EventBus.getDefault().post(new InfoRushEvent());
            // Stored as the string "1", the same form used for vipStat on barrage items.
            shared.put("vipStat", "1");
            // Null checks are needed because these dialogs only exist once they have been opened.
            if(dialog_vip!=null){
                dialog_vip.dismiss();
            }
            if(dialog_seewechat!=null){
                dialog_seewechat.dismiss();
            }
        }else{
            CustomToast.INSTANCE.showToast(UiniMapActivity.this, "支付失败");
        }
    }

    /**
     * Inner class rather than static, because binding reads the activity's shared preferences, its
     * resources, and its own lifecycle state for Glide.
     */
    class ViewHolder extends BarrageAdapter.BarrageViewHolder<Barrage> {
        private CircleImageView danmu_avatar;
        private TextView danmu_text;
        private TextView danmu_text_1;
        private ImageView vipgb;
        private LinearLayout lin;

        ViewHolder(View itemView) {
            super(itemView);
            danmu_avatar = (CircleImageView) itemView.findViewById(R.id.danmu_avatar);
            danmu_text = (TextView) itemView.findViewById(R.id.danmu_text);
            danmu_text_1 = (TextView) itemView.findViewById(R.id.danmu_text_1);
            vipgb = itemView.findViewById(R.id.vipgb);
            lin = itemView.findViewById(R.id.lin);
        }

        @Override
        protected void onBind(Barrage item) {
            // Items with requestType "-1" keep a fixed local avatar and colours, never load a
            // remote avatar, and always hide the VIP badge.
            if (item.getrequestType().equals("-1")) {
                danmu_avatar.setImageDrawable(getResources()
                        .getDrawable(R.drawable.share_uini));
                danmu_text.setBackgroundDrawable(getResources()
                        .getDrawable(R.drawable.radius_31_b8ff29));
                danmu_text_1.setBackgroundDrawable(getResources()
                        .getDrawable(R.drawable.radius_31_253147));
                vipgb.setVisibility(View.GONE);
            } else {
                // Barrages sent by the current user get a distinct yellow-styled background.
                if (shared.getSharedPreference("uid", "").equals(item.getsenderId())) {
                    danmu_text.setBackgroundDrawable(getResources()
                            .getDrawable(R.drawable.radius_31_ffff00));
                    danmu_text_1.setBackgroundDrawable(getResources()
                            .getDrawable(R.drawable.radius_31_253147));
                } else {
                    danmu_text.setBackgroundDrawable(getResources()
                            .getDrawable(R.drawable.ic_barrage_background_brick));
                    danmu_text_1.setBackgroundDrawable(getResources()
                            .getDrawable(R.drawable.ic_barrage_background_09fef3));
                }
                // Skipped once the activity is destroyed, since Glide.with rejects a destroyed
                // activity.
                if (!BaseActivity.isDestroy(UiniMapActivity.this)) {
                    Glide.with(UiniMapActivity.this).load(item.getavatar())
                            .apply(RequestOptions.bitmapTransform(new CenterCrop()))
                            .into(danmu_avatar);

                }
                if (item.getvipStat().equals("1")) {
                    vipgb.setVisibility(View.VISIBLE);
                } else {
                    vipgb.setVisibility(View.GONE);
                }
            }
            // Content longer than 15 characters is cut by subStr to 15 and "..." is appended. For
            // example, a 20-character message shows 18 characters, while a 15-character message is
            // shown whole.
            if (item.getcontent().length() > 15) {
                danmu_text.setText(subStr(item.getcontent(), 15) + "...");
                danmu_text_1.setText(subStr(item.getcontent(), 15) + "...");
            } else {
                danmu_text.setText(item.getcontent());
                danmu_text_1.setText(item.getcontent());
            }
            // A new listener is set on each bind, so a recycled view always acts on the item it
            // currently shows.
            lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The handler continues only when AppUtil.isFastClick() returns true, which
                    // throttles repeated taps.
                    if (AppUtil.isFastClick()) {

                        // Only another user's barrage with requestType "2" opens the barrage
                        // dialog; taps on your own or other types do nothing.
                        if (!item.getsenderId().equals(shared.getSharedPreference("uid", "")) && item.getrequestType().equals("2")) {
                            // While anonymousOnline is "1", the action is blocked with a toast.
                            if (shared.getSharedPreference("anonymousOnline","").equals("1")){
                                CustomToast.INSTANCE.showToast(UiniMapActivity.this, "当前匿名在线，暂时无法使用其他功能");
                            }else {
                                DialogUtil.dialogBarrages(item,UiniMapActivity.this,loadingDialog);

                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onMapLoaded() {

    }

    /**
     * Plays the SVGA source s once in a bottom dialog, then picks a follow-up from type and the
     * istype/lighthouseDialogPending flags.
     */
    public void dialgsvga(String svgaFile, String type) {
        LayoutInflater factory = LayoutInflater.from(this);
        View view = factory.inflate(R.layout.dialog_svga, null); //获取自定义布局
        SVGAImageView svgaim = view.findViewById(R.id.svgaim);
        // A single loop ensures onFinished fires after exactly one playthrough.
        svgaim.setLoops(1);

        Window window = dialog_svga.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.horizontalMargin = 0f;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);

        // Not cancelable, so only onFinished or onError can close the dialog, and the follow-up
        // logic always gets its chance to run.
        dialog_svga.setCancelable(false);
        dialog_svga.setCanceledOnTouchOutside(false);
        dialog_svga.setContentView(view);
        dialog_svga.show();

        SVGAParser parser = new SVGAParser(this);
        parser.parse(svgaFile, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                SVGADrawable drawable = new SVGADrawable(videoItem);
                svgaim.setImageDrawable(drawable);
                svgaim.startAnimation();
                svgaim.setCallback(new SVGACallback() {
                    @Override
                    public void onPause() {

                    }

                    @Override
                    public void onFinished() {
                        if (svgaim != null) {
                            svgaim.setBackgroundColor(Color.parseColor("#00000000"));
                            // Priority: type "1" fetches a red envelope. Otherwise a set istype
                            // fetches the pending one. Otherwise dialog_home is reopened only when
                            // dialog_ding exists, lighthouseDialogPending is set and that dialog is hidden.
                            if(type.equals("1")){
                                getredenvelope();
                            }else {
                                if (istype){
                                    getpendingredenvelope();
                                    // Cleared after use, so the pending request runs only once per
                                    // arm.
                                    istype=false;
                                }else {
                                    if (dialog_ding!=null){
                                        if (lighthouseDialogPending){
                                            if (!dialog_ding.isShowing()){
                                                // Cleared before reopening, so a later animation
                                                // does not reopen the dialog again.
                                                lighthouseDialogPending=false;
                                                dialog_home(recommendedUser);
                                            }
                                        }
                                    }
                                }
                            }

                            // Dismissed after the follow-up is started, whichever branch ran.
                            dialog_svga.dismiss();
                        }
                    }

                    @Override
                    public void onRepeat() {

                    }

                    @Override
                    public void onStep(int frame, double percentage) {

                    }
                });
            }

            // On a parse error the dialog closes with no follow-up, and istype and lighthouseDialogPending keep
            // their values for the next animation.
            @Override
            public void onError() {
                dialog_svga.dismiss();
            }
        });
    }

    /**
     * Sends the uid to the map "sliped" endpoint; both the success and failure results are
     * ignored.
     */
    public void slipedUid(String uid) {
        Map<String, Object> map = new HashMap<>();
        map.put("slipedUid", uid);
        new UserModel().registerget(this, map, MyApplication.path + "user-provider/api/uini/map/sliped", new ViewCallback() {
            @Override
            public void success(Object success) {

            }

            @Override
            public void fail(HwMessage hwMessage) {
            }
        });
    }

    /**
     * List adapter for cluster avatars. A null list counts as empty in getCount, and the click
     * handlers open a user's mini profile.
     */
    private class MyAdapter extends FocusableAdapter {

        private List<MapBean> data;

        public MyAdapter(List<MapBean> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            return data != null ? data.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // A null list yields null, but a position outside a non-null list still throws from
            // List.get.
            return data == null ? null : data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids are not stable when data changes.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // Standard convertView recycling: the holder is stored in the tag on inflate and read
            // back on reuse.
            if (convertView == null) {
                convertView = LayoutInflater.from(UiniMapActivity.this).inflate(R.layout.item_juhe, null);
                holder = new ViewHolder();
                holder.imageView = (CircleImageView) convertView.findViewById(R.id.image_view);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            MapBean mapBean = data.get(position);
            // The uini_round drawable serves as both placeholder and error image, so a missing
            // avatar URL still shows a round icon.
            Glide.with(UiniMapActivity.this).load(mapBean.getAvatar())
                    .apply(RequestOptions.bitmapTransform(new CenterCrop())
                            .error(R.drawable.uini_round)
                            .placeholder(R.drawable.uini_round))
                    .into(holder.imageView);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same throttle and anonymous-mode check as barrage taps, before the user is
                    // looked up by uid.
                    if (AppUtil.isFastClick()) {
                        if (shared.getSharedPreference("anonymousOnline","").equals("1")){
                            CustomToast.INSTANCE.showToast(UiniMapActivity.this, "当前匿名在线，暂时无法使用其他功能");
                        }else {
                            getUserMiniByUid(mapBean.getUid());

                        }
                    }
                }
            });
            return convertView;
        }

        /**
         * Shadows the outer barrage ViewHolder inside MyAdapter, so ViewHolder in getView refers
         * to this class.
         */
        class ViewHolder {
            public CircleImageView imageView;
        }

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Returns true for chars outside the listed ranges: control chars other than tab, LF and CR,
     * surrogate halves 0xD800 to 0xDFFF, and 0xFFFE to 0xFFFF. Because && binds tighter than ||,
     * each >= / <= pair forms one range. For example, 'A' (0x41) gives false, while both halves of
     * a surrogate-pair emoji such as 0xD83D give true.
     */
    private static boolean isEmojiCharacter(char codePoint) {
        return !(codePoint == 0x0 || codePoint == 0x9 || codePoint == 0xA
                || codePoint == 0xD || codePoint >= 0x20
                && codePoint <= 0xD7FF || codePoint >= 0xE000
                && codePoint <= 0xFFFD || codePoint >= 0x10000
                && codePoint <= 0x10FFFF);
    }
}
