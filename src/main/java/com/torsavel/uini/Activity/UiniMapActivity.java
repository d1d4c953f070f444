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
import com.torsavel.uini.Util.JSON;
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

public class UiniMapActivity extends BaseActivity implements LocationSource,
		AMapLocationListener,ClusterRender,ClusterClickListener, AMap.OnMapLoadedListener {

	private static final int AGAIN_SHAKE = 2;
	private static final int END_SHAKE = 3;
	private static final int SDK_PAY_FLAG = 6;
	private static final int START_SHAKE = 1;

	@BindView(R.id.map)
	MapView map ;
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
	private MaphuayihuaAdapter adapter;
	private Dialog dialog;
	private Dialog dialog_ding;
	private Dialog dialog_hongbao;
	private Dialog dialog_hyh;
	private Dialog dialog_juhe;
	private Dialog dialog_juhenimi;
	private Dialog dialog_seewechat;
	private Dialog dialog_sendmsg;
	private Dialog dialog_shakes;
	private Dialog dialog_svga;
	private Dialog dialog_top;
	private Dialog dialog_vip;
	private Dialog dialog_yyy;
	private JSONObject dinghongme;
	private CardStack frame;
	private Timer time;
	private Timer time1;
	private AMap mAMap;
	private int mWeiChatAudio;
	private int mWeiChatAudioyh;

	private int mWeiChatAudiojinbi;

	private AMapLocationClient mlocationClient;
	private AMapLocationClientOption mLocationOption;
	private OnLocationChangedListener mListener;
	MySocketClient mSocketClient;
	private TextView nicknames;
	private SharedPreferencesHelper shared;
	private View view;
	private Map<Integer, Drawable> mBackDrawAbles = new HashMap<>();
	
	private Double Longitude=0d, Latitude=0d;
	private boolean canMove = true;
	private ClusterOverlay mClusterOverlay;
	private int clusterRadius = 40;
	private String danmumsg="";
	private BarrageAdapter<Barrage> mAdapter;
	private ArrayList<LabelBean> testList =new ArrayList<>() ;
	private boolean istruess=false;
	private String redIds="";
	private String redIdsys="";
	private String redId="";
	private List<String> redid =new ArrayList<>();
	private boolean istruehongbao=false;
	private UiniMapActivity mActivity;
	private CountDownTextViewHelper helper_pay;
	private int runCount=0;
	private String filePath =null;
	private LoadingDialog loadingDialog;
	MapFuJinJuAdapter mapFuJinJuAdapter;
	private boolean isdialog=false;
	private boolean ishuayihua=false;
	private List<String> list_hi = new ArrayList<>();
	private List<String> list_bg = new ArrayList<>();
	private List<HashMap<String, String>> list_huayihua = new ArrayList<>();
	private Random randbg;
	private int[] bg = {
			R.drawable.bg0,
			R.drawable.bg1,R.drawable.bg2,R.drawable.bg3,
			R.drawable.bg4,R.drawable.bg5,R.drawable.bg6,
			R.drawable.bg7,R.drawable.bg8,R.drawable.bg9,
			R.drawable.bg10,R.drawable.bg11};
	private WeakReference<UiniMapActivity> mReference;
	public List<HashMap<String, String>> fujinlist = new ArrayList<>();
	private int pageNum=1;
	private AMapGeoFence mAMapGeoFence;//地理围栏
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

	public boolean issocker = false;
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
		ps.setMargins(0, getNavigationBarHeight(this), 0, 0);
		autorela.setLayoutParams(ps);
		loadingDialog=new LoadingDialog(this);
		MyApplication.bulid="3";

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
				case 13:// 收到socket消息
					if (JSON.isJSONObject(msg.obj.toString())) {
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
				case 14:// 连接socket服务器成功
					issocker=true;
					if(mSocketClient != null) {
						mSocketClient.sendMessage("{\"requestType\": 1,\"uid\":"+
								shared.getSharedPreference("uid","")+"}\n");
					}
					break;
				case 15://连接服务器
					if (ip.equals("") || port==0) {
						chooseDispatcherInstance();
						return;
					}
					mSocketClient.connectServer();
					break;
				case 16:// 断开连接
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
	private InputFilter filter = new InputFilter() {
		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			if (source.toString().contentEquals("\n"))
				return "";
			return null;
		}
	};

	private boolean istruered=false;
	private CountDownTextViewHelper helper_map;
	private int anonymousOnlines=0;
	private int closePositions=0;
	private boolean istruejuhe=false;
	private int listnum=0;
	public  List<HashMap<String,String>> list = new ArrayList<HashMap<String,String>>();
	private String names1="";
	private Bitmap bit_mini=null;
	private String ip = "";
	private int port = 0;
	private List<HashMap<String, String>> listreci = new ArrayList<>();
	public boolean isredbao = false;
	private boolean istype = false;
	private String mapsex = "";
	private String maponline = "";
	private boolean ishyih = false;
	private int mindex = 0;
	private boolean istmd = false;
	private List<VipBean> listvip = new ArrayList<>();
	private int id = 0;
	private int payType = 0;
}
