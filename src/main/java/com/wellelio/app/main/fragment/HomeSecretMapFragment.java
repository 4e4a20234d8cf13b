/*
 * Shows a map centred on the device's cached location, with a custom marker for the user and one
 * bitmap marker for each secret returned by the secret-list request. initView configures the map
 * and registers this fragment as its LocationSource, so AMap calls activate. activate stores the
 * map's listener and runs activateLocation, which feeds the cached fix to the map, places or moves
 * the user marker, recentres the camera and then reloads the secret markers through
 * onSecretListMarker. EventBus location and publish events re-run those two steps. The fragment's
 * lifecycle callbacks are forwarded to the MapView, starting with onCreate in initView and ending
 * with onDestroy in onDestroyView.
 */
package com.wellelio.app.main.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.dordatra.baselib.abs.AbsFragment;
import com.dordatra.baselib.api.OnResponseListener;
import com.dordatra.baselib.comm.MessageEvent;
import com.dordatra.baselib.utils.AMapLocationUtils;
import com.dordatra.baselib.utils.BitmapUtils;
import com.dordatra.baselib.utils.QMUITipDialogUtils;
import com.wellelio.app.main.action.SecretListAction;
import com.wellelio.app.main.response.SecretTipsResponse;
import com.owu.owu.R;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeSecretMapFragment extends AbsFragment implements LocationSource, AMap.OnMarkerClickListener {

    @BindView(R.id.abs_qmui_topbar)
    QMUITopBar abs_qmui_topbar;

    @BindView(R.id.ll_root_view)
    ViewGroup ll_root_view;

    public static HomeSecretMapFragment newInstance() {
        return new HomeSecretMapFragment();
    }

    @BindView(R.id.map_view)
    MapView map_view;

    @BindView(R.id.iv_img)
    View iv_img;
    @BindView(R.id.tv_secret_count)
    TextView tv_secret_count;

    /**
     * Handed in by AMap through activate and null until then, so activateLocation does nothing
     * before the map enables its location layer.
     */
    private LocationSource.OnLocationChangedListener onLocationChangedListener;

    private AMap aMap;

    /**
     * Created on the first successful activateLocation and only moved afterwards, so there is a
     * single user marker.
     */
    private Marker locationMarker;
    /**
     * Last known position, used by the recentre button and as the reference point for the distance
     * check in onMarkerClick.
     */
    private LatLng locationLatLng;
    /**
     * Zoom level used both when centring on a new fix and when the recentre button is tapped.
     */
    private final int mLatLngZoom = 16;
    /**
     * Ids of secrets already drawn, kept alongside markerList; both are cleared together before
     * each redraw.
     */
    private List<String> existList = new ArrayList<>();

    private List<Marker> markerList = new ArrayList<>();

    @Override
    public void initView(Bundle savedInstanceState) {
        int statusBarHeight = QMUIDisplayHelper.getStatusBarHeight(getContext());
        // Pads the root view by the status bar height so its content starts below the status bar.
        ll_root_view.setPadding(0, statusBarHeight, 0, 0);

        abs_qmui_topbar.setTitle("秘密");
        abs_qmui_topbar.addRightTextButton("发布秘密", R.id.qmui_right_view_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/secret/SecrectPublishActiity").navigation();
            }
        });

        // The MapView must get onCreate with the saved state before getMap is used; it pairs with
        // onSaveInstanceState and onDestroyView below.
        map_view.onCreate(savedInstanceState);

        // Configures the map only when no AMap has been obtained yet.
        if (aMap == null) {
            aMap = map_view.getMap();

            MyLocationStyle myLocationStyle = new MyLocationStyle();
            myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_mine_location_transparent));
            myLocationStyle.strokeColor(Color.TRANSPARENT);
            // The transparent icon, stroke and fill hide the built-in location dot and accuracy
            // circle, so only the custom locationMarker shows the position.
            myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));

            aMap.setMyLocationStyle(myLocationStyle);// 设置定位蓝点的Style
            // The location source is set before setMyLocationEnabled(true), so enabling the layer
            // calls activate on this fragment.
            aMap.setLocationSource(this);// 设置定位监听
            aMap.setMyLocationEnabled(true);// 启动显示定位蓝点
            aMap.getUiSettings().setZoomControlsEnabled(false);
            aMap.setOnMarkerClickListener(this);// 设置点击marker事件监听器
        }

        iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button does nothing until the first fix has set locationLatLng.
                if (locationLatLng != null && aMap != null) {
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(locationLatLng, mLatLngZoom));
                }
            }
        });

        // This takes effect only if activate has already supplied the listener; otherwise activate
        // runs it later.
        activateLocation();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Only secret markers carry a SecretTipsResponse through setObject, so taps on the user
        // marker skip this block.
        if (marker.getObject() != null && marker.getObject() instanceof SecretTipsResponse) {
            SecretTipsResponse results = (SecretTipsResponse) marker.getObject();
            // Straight-line distance in metres between the secret and the user. For example, 150 m
            // opens the details screen, while 250 m shows the failure tip.
            float lineDistance = AMapUtils.calculateLineDistance(new LatLng(results.latitude, results.longitude), locationLatLng);
            // 距离200米以内才能打开秘密
            if (lineDistance <= 200) {
                // The secret's count and id are passed as route extras for the details screen.
                ARouter.getInstance().build("/secret/SecretDetailsActivity")
                        .withInt("COUNT_KEY", results.count)
                        .withString("ID_KEY", results.id)
                        .navigation();
            } else {
                QMUITipDialogUtils.showQMUITipFailDialog(getContext(), "该秘密离你太远了，去到秘密附近打开Ta!");
            }
        }
        // Returning false leaves the map's default marker-click handling in place.
        return false;
    }


    /**
     * Needs both the listener from activate and a cached fix from AMapLocationUtils, and does
     * nothing when either is missing.
     */
    private void activateLocation() {
        if (onLocationChangedListener != null && AMapLocationUtils.getAMapLocation() != null) {
            // Pushing the cached fix into the map's listener is what draws the map's own location
            // layer.
            onLocationChangedListener.onLocationChanged(AMapLocationUtils.getAMapLocation());// 显示系统箭头（定位成功回调）
            locationLatLng = new LatLng(AMapLocationUtils.getAMapLocation().getLatitude(), AMapLocationUtils.getAMapLocation().getLongitude());
            // The first fix creates the marker and later fixes move it, so repeated events never
            // stack markers.
            if (locationMarker == null) {
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(locationLatLng);
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.location_marker));
                locationMarker = aMap.addMarker(markerOptions);
            } else {
                locationMarker.setPosition(locationLatLng);
            }

            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(locationLatLng, mLatLngZoom));
            // Every applied fix also reloads the secrets around it.
            onSecretListMarker();
        }
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        this.onLocationChangedListener = onLocationChangedListener;
        // The listener is stored first so that activateLocation can apply an already-cached fix
        // straight away.
        activateLocation();
    }

    /**
     * Empty, so the listener stays set when onPause calls this.
     */
    @Override
    public void deactivate() {
    }

    @Override
    protected boolean supportEventBus() {
        return true;
    }

    /**
     * Runs on the main thread because both branches touch the map and views. A location event
     * recentres and reloads, while a publish event only reloads the secrets.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshTaskData(MessageEvent event) {
        switch (event.eventType) {
            case MessageEvent.APP_LOCATION_EVENT:
                activateLocation();
                break;
            case MessageEvent.APP_PUBLISH_SECRECT_EVENT:
                onSecretListMarker();
                break;
        }
    }

    /**
     * 秘密列表
     */
    private void onSecretListMarker() {
        // Skips the request once the fragment is detached.
        if (getActivity() == null) return;
        onNetRequest(SecretListAction.newInstance(), new OnResponseListener<SecretTipsResponse>() {

            @Override
            public void onSucceed(List<SecretTipsResponse> list) {
                // Checked again because the response can arrive after the fragment has left its
                // activity.
                if (getActivity() == null) return;
                // All previous secret markers are removed and both lists cleared, so each response
                // fully replaces the drawn set. A failure here is only printed.
                try {
                    for (int i = 0; i < markerList.size(); i++) {
                        Marker marker = markerList.get(i);
                        marker.remove();
                    }
                    markerList.clear();
                    existList.clear();
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                // The count uses the raw response size. For example, ids A, B, A show "3" but draw
                // only two markers, because of the existList check below.
                tv_secret_count.setText(String.format("你的附近，藏着%s个秘密，去打开，关于Ta秘密", list.size()));
                for (int i = 0; i < list.size(); i++) {
                    SecretTipsResponse results = list.get(i);
                    if (!existList.contains(results.id)) {
                        // The info layout is inflated without a parent, filled, rendered to a
                        // bitmap and used as the marker icon.
                        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_secret_info, null);
                        TextView tv_address = view.findViewById(R.id.tv_address);
                        TextView tv_count = view.findViewById(R.id.tv_count);

                        tv_address.setText(results.address);
                        tv_count.setText(String.format("这里藏着%s个秘密", results.count));
                        Bitmap bitmap = BitmapUtils.getBitmap(getActivity(), view);
                        LatLng latLng = new LatLng(results.latitude, results.longitude);
                        MarkerOptions markerOptions = new MarkerOptions();
                        markerOptions.position(latLng);
                        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
                        Marker secretMarker = aMap.addMarker(markerOptions);
                        // Attaches the response so onMarkerClick can read its coordinates, id and
                        // count.
                        secretMarker.setObject(results);
                        markerList.add(secretMarker);
                        existList.add(results.id);
                    }
                }
            }

        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map restore its state through map_view.onCreate in initView.
        map_view.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        map_view.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The map is paused first, then deactivate is called, which keeps the location listener.
        map_view.onPause();
        deactivate();
    }

    @Override
    public void onDestroyView() {
        // before the views are unbound; pairs with map_view.onCreate in initView
        map_view.onDestroy();
        super.onDestroyView();
    }


    @Override
    public int getContentView() {
        return R.layout.fragment_home_secret_map;
    }

}
