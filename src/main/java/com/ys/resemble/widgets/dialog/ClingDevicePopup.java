/*
 * Shows a side panel listing DLNA devices reported by DLNACastManager and hands the tapped one to
 * a ClickDeviceInfo callback. The constructor inflates the views, attaches a DeviceListAdapter,
 * and then registers deviceRegistryListener. That listener's add and remove callbacks fill the
 * adapter and switch between the loading, empty and list states. Picking a device or dismissing
 * the popup unregisters the listener and nulls the field, so it is unregistered at most once. When
 * the network type is none or mobile, the empty state shows at once and taps only raise a toast.
 */
package com.ys.resemble.widgets.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.cast.dlna.dmc.DLNACastManager;
import com.android.cast.dlna.dmc.OnDeviceRegistryListener;
import com.od.device.DeviceListAdapter;
import com.od.image.ImageLoader;
import com.od.check.NullCheck;
import com.refert.R;
import com.ys.resemble.ui.homecontent.videodetail.VideoPlayDetailActivity;
import com.ys.resemble.util.NetworkUtil;

import me.goldze.mvvmhabit.utils.ToastUtils;

import org.fourthline.cling.model.meta.Device;

public class ClingDevicePopup extends PopupWindow implements View.OnClickListener {

    private LinearLayout emptyLayout, loadingLayout;

    private TextView tipText;

    private ImageView loadingImage;

    private ListView deviceList;

    /**
     * Holds the devices pushed in by deviceRegistryListener; its count decides which of the
     * loading, empty and list states is visible.
     */
    private DeviceListAdapter deviceAdapter;

    public ClingDevicePopup(VideoPlayDetailActivity videoPlayDetailActivity, Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_layout_cling_device_horizal, null);
        deviceList = view.findViewById(R.id.rv_list);
        emptyLayout = view.findViewById(R.id.llEmpty);
        tipText = view.findViewById(R.id.tv_tig);
        loadingLayout = view.findViewById(R.id.ll_loading);
        loadingImage = view.findViewById(R.id.iv_loading);

        ImageLoader.loadDrawable(context,
                R.drawable.ic_video_lelink_loading,
                loadingImage, true);

        deviceAdapter = new DeviceListAdapter(context, 2);
        deviceList.setAdapter(deviceAdapter);


        // The listener is passed in here. The item click handler and the dismiss listener below
        // pass it to unregisterListener and then null it.
        DLNACastManager.INSTANCE.registerDeviceListener(deviceRegistryListener);

        // With no network or a mobile network, the popup starts in the empty state instead of the
        // spinner. Discovery is still registered above, so a later onDeviceAdded can still replace
        // the empty state with the list.
        if(NetworkUtil.getNetworkType(context) == NetworkUtil.NETWORK_NONE || NetworkUtil.getNetworkType(context) == NetworkUtil.NETWORK_MOBILE){
            loadingLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }

        deviceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The network is checked again on every tap because it can change after the popup
                // opens; a missing or mobile network only shows a toast and leaves the popup open
                // with discovery running.
                if(NetworkUtil.getNetworkType(context) == NetworkUtil.NETWORK_NONE || NetworkUtil.getNetworkType(context) == NetworkUtil.NETWORK_MOBILE){
                    ToastUtils.showLong("请确定设备和电视处于同一WIFI下");
                }else{
                    // getItem returns Object, so the result is cast; a null item ends the tap
                    // without calling back, unregistering or dismissing.
                    Device device = (Device) deviceAdapter.getItem(position);
                    if (NullCheck.isNull(device)) {
                        return;
                    }
                    // clickDeviceInfo is optional; without it the tap still unregisters discovery
                    // and dismisses.
                    if (clickDeviceInfo != null) {
                        clickDeviceInfo.click(device);
                    }
                    // Nulling the field here makes the dismiss listener, which dismiss() triggers
                    // just after, skip a second unregister.
                    if (deviceRegistryListener != null) {
                        DLNACastManager.INSTANCE.unregisterListener(deviceRegistryListener);
                        deviceRegistryListener = null;
                    }
                    dismiss();
                }
            }
        });

        // A dismissal without a device tap, such as a touch outside, hands the listener back too.
        setOnDismissListener(() -> {
            if (deviceRegistryListener != null) {
                DLNACastManager.INSTANCE.unregisterListener(deviceRegistryListener);
                deviceRegistryListener = null;
            }
        });

        // WRAP_CONTENT width with MATCH_PARENT height gives a full-height panel as wide as its
        // content; showAsDropDown replaces this height on API 24 and above.
        setContentView(view);
        setWidth(RelativeLayout.LayoutParams.WRAP_CONTENT);
        setHeight(RelativeLayout.LayoutParams.MATCH_PARENT);
        setTouchable(true);
        // Outside touches are enabled while focus is not taken, so a touch outside ends the popup
        // through the dismiss listener without the window holding input focus.
        setOutsideTouchable(true);
        setFocusable(false);
        setBackgroundDrawable(context.getResources().getDrawable(R.color.translucent));
        final View contentView = getContentView();
        // The immersive flags are set on the popup's own content view so its window keeps the
        // navigation and status bars hidden while it shows.
        contentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // measure(0,0) passes unspecified measure specs, so the view is measured at its natural
        // size.
        view.measure(0,0);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        update();
    }

    /**
     * Read only when a device is tapped, so it can be set through setClickDeviceInfo any time
     * before the first tap.
     */
    public ClingDeviceDialog.ClickDeviceInfo clickDeviceInfo;

    public void setClickDeviceInfo(ClingDeviceDialog.ClickDeviceInfo clickDeviceInfo) {
        this.clickDeviceInfo = clickDeviceInfo;
    }

    /**
     * Field initializers run after super() and before the rest of the constructor body, so this
     * listener is non-null when the constructor registers it. Its callbacks use deviceAdapter and
     * the views, which the constructor assigns before registering.
     */
    public OnDeviceRegistryListener deviceRegistryListener = new OnDeviceRegistryListener() {
        @Override
        public void onDeviceAdded(@NonNull Device<?, ?, ?> device) {
            deviceAdapter.add(device);
            // Only the first device switches to the list; later additions just grow the adapter.
            // Example: counts 1, 2, 3 change visibility only at 1.
            if(deviceAdapter.getCount()==1){
                deviceList.setVisibility(View.VISIBLE);
                tipText.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public void onDeviceRemoved(@NonNull Device<?, ?, ?> device) {
            deviceAdapter.remove(device);
            // When the last device is removed, the empty state returns rather than the loading
            // spinner.
            if(deviceAdapter.getCount()==0){
                deviceList.setVisibility(View.GONE);
                tipText.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    public void onClick(View view) {
        view.getId();
    }

    /**
     * On API 24 and above the height becomes the screen height minus the bottom of the anchor's
     * visible area plus 100 pixels before showing. Example: heightPixels 1920 and a visible bottom
     * of 600 give 1420.
     */
    @Override
    public void showAsDropDown(View anchor) {
        //针对7.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            setHeight(anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom + 100);
        }
        super.showAsDropDown(anchor);
    }
}
