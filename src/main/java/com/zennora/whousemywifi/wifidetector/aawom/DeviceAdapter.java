/*
 * Keeps its own list of scan results and binds each to the platform's two-line list row. The first
 * line is the name saved in the "dev_nam" preferences under the device's MAC, or the host name
 * when none is saved; the second line is the IP. A tap starts the details screen for a result with
 * request code 2, so the context must be an Activity.
 */
package com.zennora.whousemywifi.wifidetector.aawom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import model.DeviceInfo;
import prefs.PrefsStore;

/** The scan list: a row shows the saved name or the host name, and the IP; a tap opens the details. */
public class DeviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final List<DeviceInfo> devices = new ArrayList<>();

    /**
     * Copies the given items into the adapter's own list; a null list starts it empty.
     */
    public DeviceAdapter(Context context, List devices) {
        this.context = context;
        if (devices != null) this.devices.addAll(devices);
    }

    public void clear() {
        devices.clear();
        notifyDataSetChanged();
    }

    public void addDevice(DeviceInfo device) {
        devices.add(device);
        // Only the new last row is announced, so rows already shown are not rebound.
        notifyItemInserted(devices.size() - 1);
    }

    public int deviceCount() {
        return devices.size();
    }

    public void setDevices(List list) {
        devices.clear();
        // The list must be non-null; the old items are dropped first, then the whole list is
        // redrawn.
        devices.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass around the
        // inflated row.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context)
                .inflate(android.R.layout.simple_list_item_2, parent, false)) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DeviceInfo device = devices.get(position);
        String name = PrefsStore.getInstance().getString("dev_nam", device.mac, "");
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(TextUtils.isEmpty(name) ? device.hostName : name);
        ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(device.ip);
        holder.itemView.setOnClickListener(v -> ((Activity) context).startActivityForResult(
                new Intent(context, DDActivity.class).putExtra("d_info", device), 2));
    }
}
