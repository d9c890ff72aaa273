/*
 * Shows a team's recorded track on an AMap map along with the device's own position. onCreate sets
 * up the map, makes this activity the map's location source and requests the history for the
 * intent's "id" extra. onHistory turns the returned points into start and end markers, a textured
 * polyline and a camera fit. The map calls activate, which starts a one-shot, high-accuracy
 * location client; its fix is passed on in onLocationChanged, and onPause shuts the client down.
 * Each lifecycle callback is forwarded to the MapView, as the AMap SDK requires.
 */
package com.example.guide.model.activity;

import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.trace.LBSTraceClient;
import com.amap.api.trace.TraceLocation;
import com.example.guide.R;
import com.example.guide.dispatch.UserDispatch;
import com.example.guide.model.entity.GuideHistoryItem;
import com.example.guide.model.showInter.GuideHitoryInter;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 高德地图
 */

public class MapActivity extends BaseActivity implements LocationSource, AMapLocationListener, GuideHitoryInter {

    private MapView mapView;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * Colour given to the track polyline in onHistory.
     */
    private static final int lineColor = 0xFF33BD61;
    private LBSTraceClient mTraceClient;

    /**
     * Map callback received in activate; it is null after deactivate, and then onLocationChanged
     * ignores any fix.
     */
    private OnLocationChangedListener mListener;

    private AMap aMap;
    private UiSettings mUiSettings;

    private MarkerOptions markerOption;
    /**
     * Track points in the order the server sent them; onHistory rebuilds the list on each call and
     * getBounds reads it.
     */
    private List<LatLng> latLngs;
    private List<TraceLocation> tracelatLngs;
    /**
     * Holds the marker added last, which is the end marker once a track is drawn.
     */
    private Marker marker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_map);
        super.onCreate(savedInstanceState);
        setBaseStateBar();
        // title is inherited from BaseActivity; this class declares no such field.
        title.setText("团队轨迹");
        mapView = (MapView) findViewById(R.id.mapView);
        // The MapView must receive the saved state here; the lifecycle overrides below forward the
        // rest.
        mapView.onCreate(savedInstanceState);

        initMapView();
        initIntent();


    }

    private void initIntent() {
        String id = getIntent().getStringExtra("id");
        progress.show("数据加载中......");
        UserDispatch.getInstance().getHistory(id, MapActivity.this);
    }

    private void initMapView() {
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }
        mTraceClient = new LBSTraceClient(getApplicationContext());
    }

    private void setUpMap() {
        aMap.setLocationSource(this);
        // Turning on the my-location layer after setLocationSource leads the map to call activate
        // with its listener.
        aMap.setMyLocationEnabled(true);

        mUiSettings = aMap.getUiSettings();
        mUiSettings.setMyLocationButtonEnabled(true);
        mUiSettings.setRotateGesturesEnabled(false);
        mUiSettings.setTiltGesturesEnabled(false);
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
    }

    //定位
    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        mListener = onLocationChangedListener;
        // A client is built only when none exists, so repeated activate calls reuse it; deactivate
        // nulls it, and the next activation starts fresh.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置是否返回地址信息
            mLocationOption.setNeedAddress(true);
            // One-shot mode delivers a single fix per start, so the shown position is not updated
            // continuously.
            mLocationOption.setOnceLocation(true);

            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();//启动定位
        }
    }

    @Override
    public void deactivate() {
        mListener = null;
        if (mlocationClient != null) {
            // Stops and destroys the client, then nulls it so that destroyMap and a later activate
            // find no live client.
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Only a fix with error code 0 reaches the map listener, which moves the my-location
        // marker there; a failed fix is logged with its code and message.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                int locationType = amapLocation.getLocationType();
                double latitude = amapLocation.getLatitude();//获取纬度
                double longitude = amapLocation.getLongitude();//获取经度
                float accuracy = amapLocation.getAccuracy();//获取精度信息
                String address = amapLocation.getAddress();
                String country = amapLocation.getCountry();
                String province = amapLocation.getProvince();
                String city = amapLocation.getCity();
                String district = amapLocation.getDistrict();
                String street = amapLocation.getRoad();
                String cityCode = amapLocation.getCityCode();
                String adCode = amapLocation.getAdCode();
                Logger.e(amapLocation.toString());
                mListener.onLocationChanged(amapLocation);// 将地图移动到定位点

            } else {
                Logger.e("定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo());
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Location is released on every pause; activate builds a new client if the map asks for
        // one again.
        deactivate();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // destroyMap destroys the MapView and also any location client that onPause did not
        // already release.
        destroyMap();
    }

    private void destroyMap() {
        mapView.onDestroy();
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
            mlocationClient = null;
            mLocationOption = null;
        }
    }


    @Override
    public void onHistory(ArrayList<GuideHistoryItem> data) {
        // Dismisses the progress dialog first and draws only for a non-empty list. Each coordinate
        // string goes through Double.parseDouble, so a non-numeric value throws
        // NumberFormatException. The first point gets the start icon and the last point the end
        // icon. With a single point both checks hold at i = 0, so two markers sit on the same
        // spot.
        progress.dismiss();

        if (null != data && data.size() > 0) {
            latLngs = new ArrayList<>();
            tracelatLngs = new ArrayList<>();

            for (int i = 0; i < data.size(); i++) {
                GuideHistoryItem item = data.get(i);
                Double latitude = Double.parseDouble(item.getCoordinate().getLatitude());
                Double longitude = Double.parseDouble(item.getCoordinate().getLongitude());

                LatLng latLng = new LatLng(latitude, longitude);

                latLngs.add(latLng);
                if (i == 0) {

                    markerOption = new MarkerOptions()
                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.start))
                            .position(latLng)
                            .draggable(true);

                    marker = aMap.addMarker(markerOption);
                }

                if (i == data.size() - 1) {
                    markerOption = new MarkerOptions()
                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.end))
                            .position(latLng)
                            .draggable(true);
                    marker = aMap.addMarker(markerOption);

                }
            }
            Logger.e("latLngs：" + latLngs.toString());

            // Joins all points in order as a 100-pixel-wide line with the map_move texture, then
            // fits the camera to the bounds of every point with 50 pixels of padding.
            aMap.addPolyline((new PolylineOptions())
                    .addAll(latLngs)
                    .width(100)
                    .color(lineColor).setUseTexture(true)
                    .setCustomTexture(BitmapDescriptorFactory.fromResource(R.mipmap.map_move)));
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(getBounds(), 50));

        }

    }

    private LatLngBounds getBounds() {
        // Needs latLngs filled and non-empty; it is only called from onHistory after at least one
        // point was added.
        LatLngBounds.Builder b = LatLngBounds.builder();

        for (int i = 0; i < latLngs.size(); i++) {
            b.include(latLngs.get(i));
        }

        return b.build();

    }

    @Override
    public void onFailed(int requestCode, int error_code, String textMsg, String url) {
        // Base failure handling runs first, then the loading dialog opened in initIntent is
        // closed.
        super.onFailed(requestCode, error_code, textMsg, url);
        progress.dismiss();
    }

}
