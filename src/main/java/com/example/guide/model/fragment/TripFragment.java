/*
 * Shows the guide's latest route itinerary under a header with today's date, the local weather and
 * the route's name and head count, and it also tracks the device location and the guide-card
 * status. onCreate builds the whole view tree, sends the news and banner requests, and prepares
 * the AMap location client, starting it once permissions allow. Each onResume re-requests the
 * latest route and the card status; UserDispatch answers through the callbacks getlatestRoute,
 * onStadus, onWeather, onBanner and onFailed, which fill the views and dismiss the shared progress
 * dialog. Each successful location fix uploads the position and shows weather, which is requested
 * only when no value is cached in shared preferences. That cache lives until onDestroy clears it
 * and releases the location client.
 */
package com.example.guide.model.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.example.guide.MyApplication;
import com.example.guide.R;
import com.example.guide.dispatch.UserDispatch;
import com.example.guide.model.activity.ApplyGuideCard2Activity;
import com.example.guide.model.activity.Home1Activity;
import com.example.guide.model.activity.InputGuideInfoActivity;
import com.example.guide.model.activity.MapActivity;
import com.example.guide.model.activity.MipcaActivityCapture;
import com.example.guide.model.activity.NewsNoticeActivity;
import com.example.guide.model.activity.OutingActivity;
import com.example.guide.model.activity.RefuseActivity;
import com.example.guide.model.activity.WaitAuditActivity;
import com.example.guide.model.activity.WaitTouristAuditActivity;
import com.example.guide.model.adapter.TripAdapter;
import com.example.guide.model.dialog.GuideCarHintDialog;
import com.example.guide.model.dialog.OpenGpsDialogClose;
import com.example.guide.model.entity.BannerResult;
import com.example.guide.model.entity.BaseBean;
import com.example.guide.model.entity.DisplayInfo;
import com.example.guide.model.entity.GroupInfo;
import com.example.guide.model.entity.GuideStadusBean;
import com.example.guide.model.entity.LocationDetail;
import com.example.guide.model.entity.LocationEntity;
import com.example.guide.model.entity.NotificationBean;
import com.example.guide.model.entity.Route;
import com.example.guide.model.entity.RouteResult;
import com.example.guide.model.entity.Schedule;
import com.example.guide.model.entity.WeatherMap;
import com.example.guide.model.entity.WeatherNewInfo;
import com.example.guide.model.showInter.BannerInter;
import com.example.guide.model.showInter.GetNewsInter;
import com.example.guide.model.showInter.GuideCardSdatusInter;
import com.example.guide.model.showInter.WeatherInter;
import com.example.guide.model.view.ActivityView;
import com.example.guide.util.CYProgress;
import com.example.guide.util.NotificationsUtil;
import com.example.guide.util.SharedPreferencesUtil;
import com.example.guide.util.ToastUtil;
import com.example.guide.util.UserUtils;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts both as the AMap location listener and as the callback target that UserDispatch answers.
 * Each request carries its own code: 60 for the route, 100010 for weather, 11 for news, 555 for
 * banners, and 1 or 2 for the card status.
 */
public class TripFragment extends BaseFragment implements AMapLocationListener, WeatherInter,View.OnClickListener,GuideCardSdatusInter ,GetNewsInter,BannerInter{
    public static final String TAG = "TripFragment";
    /**
     * Starts as an empty Route, so the click handlers have an object to read before the first
     * response arrives; getlatestRoute later replaces it with the response value, which may be
     * null.
     */
    private Route current_route = new Route();
    private View view,headView;
    private TripAdapter tripAdapter;
    private ListView trip_list;
    private LinearLayout headBotton,ll_location;
    private TextView day,date,temp,weather_detail,temp_detail,line_name_content,line_number_content;
    /**
     * Request codes handed to UserDispatch along with the latest-route and weather requests.
     */
    private static final int LATEST_ROUTE = 60;
    private static final int WEATHER = 100010;
    /**
     * Created in setUpMap; the option is attached to the client only when startLocation actually
     * starts it.
     */
    public  AMapLocationClient mLocationClient = null;
    public  AMapLocationClientOption mLocationOption = null;
    /**
     * Preference file and keys for the cached current temperature, weather text, high and low.
     * onWeather writes them, onLocationChanged reads them and onDestroy resets them to null.
     */
    public static final String FILENAME = "WEATHERFILE";
    public static final String TWEATHE = "TWEATHE";
    public static final String WWEATHE = "WWEATHE";
    public static final String HWEATHE = "HWEATHE";
    public static final String LWEATHE = "LWEATHE";
    private CYProgress progress;
    private ImageView  saosao,newsHintImage;
    /**
     * Request code for the scanner screen; onActivityResult handles results without checking it.
     */
    private static final int SCANNIN_GREQUEST_CODE = 1;
    private TextView statusHint;
    /**
     * Seeded from the hosting activity's intent in onCreateView, then replaced whenever setStadus
     * or a from==2 onStadus response delivers a new value.
     */
    private GuideStadusBean guideStadusBean;
    public static final int REQUESTCODE = 1001;
    public TextView empt_text;
    /**
     * Preference file and the three keys whose boolean flags decide, in isShowRed, whether the
     * unread dot is shown.
     */
    public static String NEWSNOTICE ="NEWSNOTICE";
    public static  String NOTICE="notice";
    public static  String NEWS="news";
    public static  String HINT="hint";
    private RelativeLayout newLayout;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view =  LayoutInflater.from(getActivity()).inflate(R.layout.fragment_trip,null);
        // The notification setting is turned into 1 or 0 for both the NotificationBean and the
        // permission dialog.
        boolean isOpen = NotificationsUtil. areNotificationsEnabled(getContext());
        int  isOpen1 = isOpen==true?1:0;
        NotificationBean notificationBean = new NotificationBean();
        notificationBean.setLocation(1);
        notificationBean.setNotice(isOpen1);
        // The response to this code-11 request arrives in getNews, which does nothing with it.
        UserDispatch.getInstance().getNews(this,notificationBean,11);
        UserDispatch.getInstance().getBanner(this,555);
        initView();
        initData();
        setUpMap();
        // Locating starts at once only when notifications are enabled and both location
        // permissions are granted. In any other case the dialog appears, and its dismiss handler
        // re-checks only the two permissions. So with notifications off but permissions granted,
        // the dialog is shown and locating begins as soon as it closes.
        if (isOpen
                && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getContext(),  Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            startLocation();
        }else{
            OpenGpsDialogClose fullScreenPopup = new OpenGpsDialogClose(getActivity(), isOpen1);
            // start locating once the user has granted the permissions from the dialog
            fullScreenPopup.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(getContext(),  Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        startLocation();
                    }
                }
            });
            fullScreenPopup.show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reads the status from the hosting activity's intent, not from fragment arguments. It
        // then returns the view that onCreate already built instead of inflating a new one.
        Bundle bundle = getActivity().getIntent().getExtras();
        if(bundle!=null){
            guideStadusBean =(GuideStadusBean) bundle.getSerializable("guideStadusBean");
        }
        return view;
    }

    /**
     * Looks up the list and controls, adds the header once (the headView null check stops a second
     * addHead), and shows a progress dialog that stays up until getlatestRoute or onFailed
     * dismisses it.
     */
    public void initView() {
        trip_list=(ListView) view.findViewById(R.id.trip_list);
        saosao=(ImageView)view.findViewById(R.id.saosao);
        empt_text=(TextView)view.findViewById(R.id.empt_text);
        newLayout =(RelativeLayout)view.findViewById(R.id.news_layout);
        newLayout.setOnClickListener(this);
        saosao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), MipcaActivityCapture.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Any returned data comes back through onActivityResult, which merges an edited
                // schedule into the current route.
                startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
            }
        });
        if(headView==null){
            addHead();
            initHeadData();
        }
        newsHintImage=(ImageView)view.findViewById(R.id.news_hint);
        progress =new CYProgress(getActivity());
        progress.show("行程信息加载中");
        statusHint=(TextView)view.findViewById(R.id.status_hint);
        statusHint.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the status read from the intent is already set. For any
        // state other than 3, a one-time hint dialog appears, tracked per user under the user id
        // key in "isHintDialog".
        if(guideStadusBean!=null){
            if(guideStadusBean.getState()==3){
                statusHint.setVisibility(View.GONE);
            }else{
                boolean is = SharedPreferencesUtil.getSharedPreferences("isHintDialog",UserUtils.getUserId()+"",false);
                if(!is){
                    GuideCarHintDialog guideCarHintDialog =new GuideCarHintDialog(getActivity());
                    guideCarHintDialog.show();
                    SharedPreferencesUtil.setSharedPreferences("isHintDialog",UserUtils.getUserId()+"",true);
                }
                statusHint.setVisibility(View.VISIBLE);
            }
        }
        // Called even when the status is null; in that case it only dismisses the progress dialog
        // and passes null on to the host activity.
        setStadus(guideStadusBean);
    }

    @Override
    public void getlatestRoute(RouteResult routeResult) {
        current_route = routeResult.getRes_data();
        if(current_route!=null){
            line_name_content.setText(current_route.getName());
            ArrayList<Schedule> scheduleList = current_route.getSchedule_list();
            tripAdapter.setItinerary_id(current_route.get_id());
            tripAdapter.setSchedules(scheduleList);
            MyApplication.saveCurrentScheduleID(current_route.get_id());
        }
        // The head count is shown only when the route, its display fields and the tour count are
        // all present.
        DisplayInfo displayInfo =current_route!=null?current_route.getDisplay_fields():null;
        if(displayInfo!=null){
            GroupInfo groupInfo=displayInfo.getTour_count();
            if(groupInfo!=null) {
                line_number_content.setText("人数:  " + groupInfo.getVal());
            }
        }
        // The adapter is set again once new data has been loaded into it.
        trip_list.setAdapter(tripAdapter);
        if(tripAdapter!=null&&tripAdapter.getCount()>0){
            empt_text.setVisibility(View.GONE);
            ll_location.setVisibility(View.VISIBLE);
        }else{
            empt_text.setVisibility(View.VISIBLE);
            stopLocation();
        }
        // Closes the progress dialog opened in initView, whether or not a route arrived.
        progress.dismiss();
    }

    @Override
    public void updateLocation() {
        Log.e("-----","updateLocation--success");
    }

    @Override
    public void onResume() {
        super.onResume();
        UserDispatch.getInstance().getlatestRoute(this,LATEST_ROUTE);
        UserDispatch.getInstance().getGuideStadus( this,1);
        isShowRed();
    }
    @Override
    public void onWeather(WeatherNewInfo weatherNewInfo) {
        if(weatherNewInfo!=null){
            String weather = weatherNewInfo.getWeather();
            String temps = weatherNewInfo.getTemp();
            String high_temp = weatherNewInfo.getHigh_temp();
            String low_temp = weatherNewInfo.getLow_temp();
            SharedPreferencesUtil.setSharedPreferences(FILENAME,TWEATHE, temps);
            SharedPreferencesUtil.setSharedPreferences(FILENAME,WWEATHE, weather);
            SharedPreferencesUtil.setSharedPreferences(FILENAME,HWEATHE, high_temp);
            SharedPreferencesUtil.setSharedPreferences(FILENAME,LWEATHE, low_temp);
            temp.setText(temps+"℃");
            temp_detail.setText(weather);
            weather_detail.setText(low_temp+"℃"+"/"+high_temp+"℃"+"~");
        }
    }

    /**
     * Builds the list header and keeps references to its views for later callbacks. The location
     * row stays hidden until getlatestRoute finds schedules. The header is added before initData
     * sets the adapter.
     */
    private void addHead() {
        headView =LayoutInflater.from(getActivity()).inflate(R.layout.trip_head,null);
        headBotton=(LinearLayout)headView.findViewById(R.id.head_botton);
        headBotton.setOnClickListener(this);
        ll_location=(LinearLayout)headView.findViewById(R.id.ll_location);
        ll_location.setOnClickListener(this);
        ll_location.setVisibility(View.GONE);
        day=(TextView)headView.findViewById(R.id.day);
        date=(TextView)headView.findViewById(R.id.date);
        temp=(TextView)headView.findViewById(R.id.temp);
        weather_detail=(TextView)headView.findViewById(R.id.weather_detail);
        temp_detail=(TextView)headView.findViewById(R.id.temp_detail);
        line_name_content=(TextView)headView.findViewById(R.id.line_name_content);
        line_number_content=(TextView)headView.findViewById(R.id.line_number_content);
        trip_list.addHeaderView(headView);
        trip_list.setAdapter(null);

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(data!=null){
            Bundle bundle = data.getExtras();
            if(bundle!=null){
                Schedule schedule1 = (Schedule) bundle.getSerializable("schedule");
                if(schedule1!=null){
                    if (current_route != null&&current_route.getSchedule_list()!=null) {
                        for (Schedule schedule : current_route.getSchedule_list()) {
                            if(!TextUtils.isEmpty(schedule.getId())){
                                if (schedule.getId().equalsIgnoreCase(schedule1.getId())) {
                                    schedule.setDesc(schedule1.getDesc());
                                    schedule.setTitle(schedule1.getTitle());
                                    schedule.setCity(schedule1.getCity());
                                    schedule.setDate(schedule1.getDate());
                                    schedule.setEvent_list(schedule1.getEvent_list());
                                    schedule.setSpot_count(schedule1.getSpot_count());
                                    schedule.setHas_updated(schedule1.getHas_updated());
                                    tripAdapter.updateSchedules(current_route.getSchedule_list());
                                }
                            }
                        }
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Fills the header with the full weekday name and a year.month.day date, both formatted in the
     * default locale at the moment the header is built.
     */
    private void initHeadData(){
        Date date2 =new Date();
        SimpleDateFormat sdf =new SimpleDateFormat("yyyy.MM.dd");
        SimpleDateFormat sdt =new SimpleDateFormat("EEEE");
        day.setText(sdt.format(date2));
        date.setText(sdf.format(date2));
    }

    /**
     * A null map sends no request; when a map is given, the answer arrives in onWeather.
     */
    public void getWeather(WeatherMap weatherMap){
        if(weatherMap!=null){
            UserDispatch.getInstance().getWeather(weatherMap,this,WEATHER);
        }
    }

    /**
     * Sets up a battery-saving client that includes address data, so that city and district are
     * available for the weather request. Its interval is intervalTime, 300000 ms. The client is
     * not started here.
     */
    private void setUpMap() {
        mLocationClient = new AMapLocationClient(getActivity());
        mLocationClient.setLocationListener(this);
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setInterval(intervalTime);
    }
    /**
     * Applies the option on every start and does nothing if the client is already running, so
     * repeated calls do not restart it.
     */
    private  void startLocation(){
        if(mLocationClient != null && !mLocationClient.isStarted()){
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.startLocation();
        }
    }
    public  void stopLocation(){
        if(mLocationClient != null){
            mLocationClient.stopLocation();
        }
    }
    /**
     * Stops updates, then releases the client; onDestroy calls it.
     */
    public  void destoryLocation(){
        if(mLocationClient != null){
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
    }
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            Logger.i("定位---------------");
            if (amapLocation.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(amapLocation.getTime());
                df.format(date);//定位时间
                String address = amapLocation.getAddress();
                String country = amapLocation.getCountry();
                String province = amapLocation.getProvince();
                String city = amapLocation.getCity();
                String subLocality = amapLocation.getDistrict();
                double latitude = amapLocation.getLatitude();
                double longitude= amapLocation.getLongitude();
                WeatherMap weatherMap = new WeatherMap();
                weatherMap.setCountry(country);
                weatherMap.setProvince(province);
                weatherMap.setCity(city);
                weatherMap.setCounty(subLocality);
                weatherMap.setLongitude(longitude);
                weatherMap.setLatitude(latitude);
                // The same "gaode" coordinate type is also set on the uploaded LocationDetail.
                weatherMap.setCoortype("gaode");
                String tempsRead = SharedPreferencesUtil.getSharedPreferences(FILENAME,TWEATHE, null);
                String weatherRead = SharedPreferencesUtil.getSharedPreferences(FILENAME,WWEATHE, null);
                String hweatherRead = SharedPreferencesUtil.getSharedPreferences(FILENAME,HWEATHE, null);
                String lweatherRead = SharedPreferencesUtil.getSharedPreferences(FILENAME,LWEATHE, null);
                // Only the temperature key decides whether the cache counts as present. Once
                // onWeather has stored a value, every later fix shows the cached strings until
                // onDestroy clears them.
                if(tempsRead==null){
                    getWeather(weatherMap);
                }else{
                    temp.setText(tempsRead+"℃");
                    temp_detail.setText(weatherRead);
                    weather_detail.setText(lweatherRead+"℃"+"/"+hweatherRead+"℃"+"~");
                }
                LocationDetail locationDetail =new LocationDetail();
                LocationEntity location=new LocationEntity();
                locationDetail.setType("gaode");
                locationDetail.setLatitude(""+amapLocation.getLatitude());
                locationDetail.setLongitude(""+amapLocation.getLongitude());
                location.setName(address);
                location.setCoordinate(locationDetail);
                location.setCountry(country);
                location.setProvince(province);
                location.setCity(city);
                location.setCounty(subLocality);
                // The upload is skipped while the user id is 0; its success callback,
                // updateLocation, only logs.
                if(UserUtils.getUserId()!=0) {
                    UserDispatch.getInstance().uploadLocation(this, location);
                }
            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                Logger.e("onLocationChanged--fail"+amapLocation.getErrorCode()+ amapLocation.getErrorInfo());
            }
        } else {
            Logger.e("amapLocation == null");
        }
    }

    /**
     * The adapter starts with no schedules; getlatestRoute supplies them once the route arrives.
     */
    private void initData(){
        tripAdapter =new TripAdapter(null,getActivity(),null);
        trip_list.setAdapter(tripAdapter);
    }
    @Override
    public void onFailed(int requestCode, int errorCode, String errorMsg, String url) {
        super.onFailed(requestCode, errorCode, errorMsg, url);
        progress.dismiss();
        if(errorCode==12301502){
            MyApplication.saveCurrentScheduleID("");
            if(tripAdapter!=null&&tripAdapter.getCount()>0){
                empt_text.setVisibility(View.GONE);
            }else{
                empt_text.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SharedPreferencesUtil.setSharedPreferences(FILENAME,TWEATHE, null);
        SharedPreferencesUtil.setSharedPreferences(FILENAME,WWEATHE, null);
        SharedPreferencesUtil.setSharedPreferences(FILENAME,HWEATHE, null);
        SharedPreferencesUtil.setSharedPreferences(FILENAME,LWEATHE, null);
        destoryLocation();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.head_botton:
                Intent intent = new Intent();
                intent.setClass(getActivity(), OutingActivity.class);
                intent.putExtra("id",current_route!=null?current_route.get_id():null);
                getActivity().startActivity(intent);
                break;
            case R.id.status_hint:
                // Code 2 makes onStadus navigate according to the returned state rather than just
                // update the hint.
                progress.show("数据加载中...");
                UserDispatch.getInstance().getGuideStadus( this,2);
                break;
            case R.id.ll_location:
                Intent i = new Intent(getActivity(),MapActivity.class);
                i.putExtra("id",current_route!=null?current_route.get_id():null);
                getActivity().startActivity(i);
                break;
            case R.id.news_layout:
                Intent intentNews = new Intent(getActivity(),NewsNoticeActivity.class);
                getActivity().startActivity(intentNews);
                break;
            default:break;
        }
    }

    /**
     * Shows the unread dot when any one of the news, notice or hint flags is true, and hides it
     * only when all three are false.
     */
    public void isShowRed(){
        boolean newsTrue = SharedPreferencesUtil.getSharedPreferences(NEWSNOTICE,NEWS,false);
        boolean noticeTrue = SharedPreferencesUtil.getSharedPreferences(NEWSNOTICE,NOTICE,false);
        boolean hintTrue = SharedPreferencesUtil.getSharedPreferences(NEWSNOTICE,HINT,false);
        if(!newsTrue&&!noticeTrue&&!hintTrue) {
            newsHintImage.setVisibility(View.GONE);
        }else{
            newsHintImage.setVisibility(View.VISIBLE);
        }

    }
    @Override
    public void onStadus(GuideStadusBean stadusBean, int from) {
        progress.dismiss();
        if(from==1){//所导游证状态
            setStadus(stadusBean);
        }else if(from==2){//点击导游证状态
            guideStadusBean=stadusBean;
            if(guideStadusBean!=null){
                switch(guideStadusBean.getState()){
                    case -2:
                        startActivity(new Intent(getActivity(),ApplyGuideCard2Activity.class));
                        getActivity().finish();
                        break;
                    case -1:
                        startActivity(new Intent(getActivity(),ApplyGuideCard2Activity.class));
                        getActivity().finish();
                        break;
                    case 0:
                        startActivity(new Intent(getActivity(), WaitAuditActivity.class));
                        break;
                    case 1:
                        startActivity(new Intent(getActivity(), WaitTouristAuditActivity.class));
                        getActivity().finish();
                        break;
                    case 2:
                        startActivity(new Intent(getActivity(),RefuseActivity .class));
                        break;
                    case 3:
                        ToastUtil.toast("导游证已审批通过");
                        statusHint.setVisibility(View.GONE);
                        break;
                    case 10:
                        Intent i =new Intent(getActivity(), WaitAuditActivity.class);
                        startActivity(i);
                        break;
                    case 12:
                        startActivity(new Intent(getActivity(),RefuseActivity .class));
                        break;
                    case 13:
                        startActivity(new Intent(getActivity(),InputGuideInfoActivity.class));
                        break;
                }
            }
        }
    }

    /**
     * Copies the status into the host's guideStadusBean field. The cast requires the fragment to
     * be hosted by Home1Activity. The hint dialog appears only while the "AffirmActivity" flag is
     * true, and the flag is reset right away, so the dialog shows once each time the flag is set.
     */
    private void setStadus(GuideStadusBean stadusBean) {
        progress.dismiss();
        guideStadusBean=stadusBean;
        Home1Activity home1Activity = (Home1Activity) getActivity();
        if(home1Activity!=null){
            home1Activity.guideStadusBean=stadusBean;
        }
        if(guideStadusBean!=null){
            if(guideStadusBean.getState()==3){
                statusHint.setVisibility(View.GONE);
            }else{
                statusHint.setVisibility(View.VISIBLE);
            }
            boolean is = SharedPreferencesUtil.getSharedPreferences("AffirmActivity","AffirmActivity",false);
            if(is){
                GuideCarHintDialog guideCarHintDialog =new GuideCarHintDialog(getActivity());
                guideCarHintDialog.show();
                SharedPreferencesUtil.setSharedPreferences("AffirmActivity","AffirmActivity",false);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        String name = getClass().getSimpleName();
        if (!hidden) {
            MobclickAgent.onPageStart(name);
        } else {
            MobclickAgent.onPageEnd(name);
        }
    }
    /**
     * Five minutes in milliseconds (1000 × 60 × 5 = 300000). As an instance initializer it is set
     * at construction, before onCreate reads it in setUpMap.
     */
    private  final int intervalTime = 1000*60*5;


    @Override
    public void getNews(BaseBean baseBean, int state) {

    }

    @Override
    public void onBanner(List<BannerResult.Banner> banner) {
        if(banner!=null&&banner.size()>0){
            ActivityView.addActivity((RelativeLayout) view,banner);
        }

    }
}
