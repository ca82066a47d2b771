/*
 * Adapts a list of discovered devices to rows showing each device's friendly name and an icon.
 * layoutType picks the style: 1 sets the icon as a background drawable with black text, and any
 * other value sets it as an image drawable with white text.
 */
package com.od.device;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.refert.R;

import org.fourthline.cling.model.meta.Device;

// DeviceListAdapter
// 设备列表适配器
public class DeviceListAdapter extends ArrayAdapter<Device> {

    private Context context;
    private LayoutInflater inflater;
    private int layoutType;
    /**
     * Passes 0 as the resource id because getView inflates its own row layout instead of using
     * ArrayAdapter's default view.
     */
    public DeviceListAdapter(Context context, int layoutType) {
        super(context, 0);
        this.layoutType = layoutType;
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Recycled rows skip inflation; the name, icon and text color are set again below each
        // time the row is bound.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_browse, null);
        }

        Device device = getItem(position);
        // A null item returns the row untouched, so it keeps whatever it showed before.
        if (device == null) {
            return convertView;
        }
        TextView nameView = convertView.findViewById(R.id.textview);
        nameView.setText(device.getDetails().getFriendlyName());
        ImageView ivIcon = convertView.findViewById(R.id.iv_icon);
        if(layoutType == 1){
            ivIcon.setBackgroundResource(R.drawable.ic_video_lelink_device);
            nameView.setTextColor(context.getResources().getColor(R.color.black));
        }else{
            ivIcon.setImageResource(R.drawable.ic_video_lelink_bt);
            nameView.setTextColor(context.getResources().getColor(R.color.white));
        }
        return convertView;
    }

}
