/*
 * Uploads the user's current location on demand and offers a call button. Tapping the address row
 * checks the network, builds a fresh AMap location client and starts continuous high-accuracy
 * fixes. Each successful fix becomes a LocationEntity, which is uploaded when a user id is set.
 * The upload result arrives in updateLocation or onFailed; both stop locating and show a dialog
 * whose confirm re-enables the address row. A missing-permission error stops locating and requests
 * the location permission; the listener then locates again, uploads the fix already held, or, on
 * denial, has the handler show OpenGpsDialogClose.
 */
package com.example.guide.model.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.example.guide.R;
import com.example.guide.dispatch.UserDispatch;
import com.example.guide.model.dialog.OpenGpsDialogClose;
import com.example.guide.model.entity.LocationDetail;
import com.example.guide.model.entity.LocationEntity;
import com.example.guide.model.entity.RouteResult;
import com.example.guide.model.entity.WeatherNewInfo;
import com.example.guide.model.showInter.WeatherInter;
import com.example.guide.util.MyDialogUtils;
import com.example.guide.util.PhoneUtil;
import com.example.guide.util.UserUtils;
import com.orhanobut.logger.Logger;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 地理位置
 */
public class SOSActivity extends BaseActivity implements View.OnClickListener, AMapLocationListener, WeatherInter {
    private LinearLayout ll_call, ll_address;
    private ImageView backimg;
    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationOption;
    private TextView title;
    private String district;
    private String address;
    /**
     * Blocks repeated taps on the address row while a request is in flight. It becomes true again
     * only when one of the dialogs is confirmed or the permission is denied.
     */
    private Boolean clickable = true;
    /**
     * Latest successful fix; it stays null until onLocationChanged succeeds, and the permission
     * listener uses it to choose between locating again and uploading.
     */
    private LocationEntity locationEntity;
    /**
     * Success dialog, built on the first upload success and reused after that.
     */
    private MaterialDialog myDialog;
    private OpenGpsDialogClose openGpsDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sos);
        initView();
        initData();
    }

    private TextView tt1;

    private void initView() {
        setBaseStateBar();
        title = (TextView) findViewById(R.id.title);
        title.setText("");
        backimg = (ImageView) findViewById(R.id.backimg);
        backimg.setOnClickListener(this);
        tt1 = (TextView) findViewById(R.id.tt1);
        ll_call = (LinearLayout) findViewById(R.id.ll_call);
        ll_address = (LinearLayout) findViewById(R.id.ll_address);
        ll_address.setOnClickListener(this);
        ll_call.setOnClickListener(this);
    }

    private void initData() {
    }

    private void setUpMap() {
        // Any client from an earlier tap is stopped and destroyed before a new one replaces it, so
        // fixes from the old client stop arriving.
        destoryLocation();
        mLocationClient = new AMapLocationClient(this);
        //设置定位监听
        mLocationClient.setLocationListener(this);
        // 设置为高精度定位模式
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 是否返回地址信息
        mLocationOption.setNeedAddress(true);
        // 设置定位间隔
        mLocationOption.setInterval(2000);
        startLocation();
    }

    /**
     * 开始定位。
     */
    private void startLocation() {
        if (null != mLocationClient) {
            // An already running client is left alone. The options are applied again on every
            // start, which the permission path relies on when it restarts the stopped client.
            if (!mLocationClient.isStarted()) {
                mLocationClient.setLocationOption(mLocationOption);
                mLocationClient.startLocation();
            }
        }
    }

    /**
     * 停止定位。
     */
    public void stopLocation() {
        if (null != mLocationClient) {
            mLocationClient.stopLocation();
        }
    }

    /**
     * 销毁定位。
     */
    public void destoryLocation() {
        if (null != mLocationClient) {
            /**
             * 如果AMapLocationClient是在当前Activity实例化的，
             * 在Activity的onDestroy中一定要执行AMapLocationClient的onDestroy
             */
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
    }

    @Override
    protected void onDestroy() {
        destoryLocation();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backimg:
                finish();
                break;
            case R.id.ll_address:
                if (clickable) {
                    clickable = false;
                    if (!PhoneUtil.isNetworkAvailable(this)) {
                        MyDialogUtils.showSingleDialog(this, "", "请检查网络连接是否可用!", "", new MyDialogUtils.OnDialogClickListener() {
                            @Override
                            public void onConfirm() {
                                clickable = true;
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                        return;
                    }
                    //啟動定位
                    setUpMap();
                    // Progress stays up until a callback dismisses it: upload success or failure,
                    // a location error, or a null location.
                    progress.show();
                }
                break;
            case R.id.ll_call:
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call, so no call permission is needed.
                Intent mIntent = new Intent(Intent.ACTION_DIAL);
                Uri phUri = Uri.parse("");
                mIntent.setData(phUri);
                startActivity(mIntent);
                break;
            default:
                break;
        }
    }

    private Handler handler = new Handler() {
        public void handleMessage(final android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // The dialog is created once and shown only if it is not already visible, so
                    // repeated denials do not stack dialogs.
                    if (openGpsDialog == null) {
                        openGpsDialog = new OpenGpsDialogClose(SOSActivity.this, 1);
                    }
                    if (!openGpsDialog.isShowing()) {
                        openGpsDialog.show();
                    }
                    break;
                case 2:
                    Bundle bundle = msg.getData();
                    double lat = bundle.getDouble("lat");
                    double lng = bundle.getDouble("lng");


                    break;
                default:
                    break;
            }
        }
    };
    private PermissionListener listener = new PermissionListener() {

        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            // 101 is the request code used when the permission is requested in onLocationChanged.
            if (requestCode == 101) {
                //运行时权限申请成功
                if (locationEntity == null) {
                    // No fix yet: locate again, now with the permission.
                    startLocation();
                    progress.show();
                } else if (UserUtils.getUserId() != 0) {
                    UserDispatch.getInstance().uploadLocation(SOSActivity.this, locationEntity);
                }
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {

            if (requestCode == 101) {
                //运行时权限申请失败
                clickable = true;
                // Delivered through the handler, whose case 1 shows the GPS dialog.
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }

        }
    };

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            Logger.i("");
            // Error code 0 means success; the fix's address, region names and coordinates are
            // copied into a new LocationEntity that replaces the previous one.
            if (amapLocation.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息
                Date date = new Date(amapLocation.getTime());
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//定位时间
                String time = df.format(date);//定位时间
                // Kept in a field so the success dialog can show it.
                address = amapLocation.getAddress();
                String country = amapLocation.getCountry();
                String province = amapLocation.getProvince();
                String city = amapLocation.getCity();
                district = amapLocation.getDistrict();


                LocationDetail locationDetail = new LocationDetail();
                locationEntity = new LocationEntity();
                locationDetail.setType("gaode");
                // Coordinates are stored as decimal strings, and the detail is tagged with the
                // type gaode.
                locationDetail.setLatitude(amapLocation.getLatitude() + "");
                locationDetail.setLongitude(amapLocation.getLongitude() + "");

                locationEntity.setName(address);
                locationEntity.setCoordinate(locationDetail);

                locationEntity.setCountry(country);
                locationEntity.setProvince(province);
                locationEntity.setCity(city);
                locationEntity.setCounty(district);
                // A zero user id means no upload, so neither the success nor the failure callback
                // follows for this fix.
                if (UserUtils.getUserId() != 0) {
                    UserDispatch.getInstance().uploadLocation(this, locationEntity);
                }

            } else if (amapLocation.getErrorCode() == 12) {
                // Locating stops before the permission request, so the two-second updates do not
                // keep arriving while the request is open.
                progress.dismiss();
                stopLocation();
                //缺少定位权限时申请权限
                AndPermission.with(this)
                        .requestCode(101)
                        .permission(Permission.LOCATION)
                        .callback(listener)
                        .start();
            } else {
                //回调错误，做相关处理操作
                progress.dismiss();
                // Logs the error code and message; locating is not stopped here, so later fixes
                // may still succeed and upload.
                Logger.e("onLocationChanged--fail" + amapLocation.getErrorCode() + amapLocation.getErrorInfo());
            }
        } else {
            progress.dismiss();
            Logger.e("amapLocation == null");
        }
    }

    @Override
    public void onFailed(int requestType, int code, String exceptionMessage, String url) {
        // BaseActivity handles the failure first; then this screen stops locating, so no further
        // fixes are uploaded.
        super.onFailed(requestType, code, exceptionMessage, url);
        progress.dismiss();
        //网络出现问题关闭定位不再继续
        stopLocation();
        MyDialogUtils.showSingleDialog(this, "", "上传最新位置失败!请检查网络后重试!", "", new MyDialogUtils.OnDialogClickListener() {
            @Override
            public void onConfirm() {
                clickable = true;
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    public void updateLocation() {
        progress.dismiss();
        //如果网络上传成功进入成功判断防止多次进入
        stopLocation();
        // Later successes reuse the dialog and show it only if it is hidden, so repeated fixes
        // never stack dialogs.
        if (myDialog == null) {
            myDialog = MyDialogUtils.showSingleDialog(this, "上传最新位置成功!", "\n您现在的位置是:" + address, "", new MyDialogUtils.OnDialogClickListener() {
                @Override
                public void onConfirm() {
                    clickable = true;
                }

                @Override
                public void onCancel() {
                }
            });

        } else {
            if (!myDialog.isShowing()) {
                myDialog.show();
            }
        }

    }

    @Override
    public void getlatestRoute(RouteResult routeResult) {

    }

    @Override
    public void onWeather(WeatherNewInfo weatherNewInfo) {

    }
}
