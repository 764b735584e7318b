/*
 * ArrayAdapter that shows each video location string as a rounded thumbnail. Glide decodes a
 * single frame of the video as a bitmap. Each row's container is sized from a 468x556 reference
 * through MyUtils.getParams, and the corner radius is scaled from a 1080-wide screen.
 */
package com.alsarel.fullscreencallerid.AdapterFol;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alsarel.fullscreencallerid.MyUtils;
import com.alsarel.fullscreencallerid.R;
import com.alsarel.fullscreencallerid.RoundedImageView;

import java.util.ArrayList;

public class Adapter_Module_List extends ArrayAdapter<String> {
    Context cn;
    int id;
    /**
     * Holds the caller's list instance, the same one given to the superclass, so positions line up
     * with the caller's list.
     */
    ArrayList<String> aldata = new ArrayList<>();
    Dialog dialog;

    public Adapter_Module_List(@NonNull Context context, int resource, @NonNull ArrayList<String> aldata) {
        super(context, resource, aldata);
        cn = context;
        this.aldata = aldata;
    }

    @NonNull
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        // Recycled rows are reused; only new rows are inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.adapter_module_list, null);
        }

        RoundedImageView setimg = convertView.findViewById(R.id.setimg);
        int officeheight = 556;
        int width1 = getContext().getResources().getDisplayMetrics().widthPixels;

        RelativeLayout laymain = convertView.findViewById(R.id.laymain);

        // The container is centred so the rounded image sits in the middle of its grid cell.
        RelativeLayout.LayoutParams imglayparm = MyUtils.getParams(468, officeheight, cn);
        imglayparm.addRule(RelativeLayout.CENTER_IN_PARENT);
        laymain.setLayoutParams(imglayparm);

        // The radius scales with screen width: 20*720/1080 = 13 px on a 720 px screen.
        setimg.setCornerRadius(20 * width1 / 1080);

        // thumbnail taken from the frame at 60 seconds (value in microseconds)
        Glide.with(cn)
                .asBitmap()
                .load(Uri.parse(aldata.get(position)))
                .apply(new RequestOptions().frame(60000000L))
                .into(setimg);

        // The row view is returned while Glide is still loading, and the frame is drawn into
        // setimg once decoded.
        return convertView;
    }

}
