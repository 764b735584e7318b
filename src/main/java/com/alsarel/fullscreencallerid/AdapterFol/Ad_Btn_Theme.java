/*
 * RecyclerView adapter that lists every file in the asset folder named by assetpath and shows each
 * one as a rounded thumbnail inside a border frame. The names are read once in the constructor,
 * and each bind loads the image with Glide from MyUtils.mainassetbase + assetpath + "/" + name. A
 * tap reports only the row position through OnItemClick.
 */
package com.alsarel.fullscreencallerid.AdapterFol;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alsarel.fullscreencallerid.MyUtils;
import com.alsarel.fullscreencallerid.R;
import com.alsarel.fullscreencallerid.RoundedImageView;

import java.io.IOException;

public class Ad_Btn_Theme extends RecyclerView.Adapter<Ad_Btn_Theme.Holder> {
    OnItemClick onItemClick;

    public interface OnItemClick {
        void OnClick(int pos, String seticon);
    }

    Context cn;
    String assetpath;
    String[] allthumbs;

    /**
     * The folder is listed once. If listing throws, the stack trace is printed and allthumbs stays
     * null.
     */
    public Ad_Btn_Theme(Context cn, String assetpath, OnItemClick onItemClick) {
        this.cn = cn;
        this.assetpath = assetpath;
        this.onItemClick = onItemClick;

        try {
            allthumbs = cn.getAssets().list(assetpath);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(cn).inflate(R.layout.ad_btn_theme, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int pos) {

        int officewidth = 400;
        int officeheight = 516;

        RelativeLayout.LayoutParams rr = MyUtils.getParamsL(officewidth, officeheight, cn);
        rr.addRule(RelativeLayout.CENTER_IN_PARENT);
        holder.setthumb.setLayoutParams(rr);
        // The row position maps directly to the listed file name, so the display order is the
        // order that AssetManager.list returned.
        String filename = MyUtils.mainassetbase + assetpath + "/" + allthumbs[pos];

        Glide.with(cn)
                .load(filename)
                .into(holder.setthumb);

        int width1 = cn.getResources().getDisplayMetrics().widthPixels;

        int officewidth1 = 1080;

        // The border is scaled by screen width alone, which keeps its 463:582 shape. At 720 px
        // wide it is 308x388 px, and the corner radius is 10*720/1080 = 6 px.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(463 * width1 / officewidth1, 582 * width1 / officewidth1);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        holder.img_border.setLayoutParams(params);
        holder.setthumb.setCornerRadius(10 * width1 / officewidth1);

        holder.setthumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second argument is always an empty string, so callers identify the item by
                // pos alone.
                onItemClick.OnClick(pos, "");
            }
        });

    }


    @Override
    public int getItemCount() {
        // One row for each name listed from the asset folder.
        return allthumbs.length;

    }

    class Holder extends RecyclerView.ViewHolder {
        RoundedImageView setthumb;
        ImageView img_border;

        public Holder(View itemView) {
            super(itemView);
            img_border = itemView.findViewById(R.id.img_border);
            setthumb = itemView.findViewById(R.id.setthumb);

        }
    }
}
