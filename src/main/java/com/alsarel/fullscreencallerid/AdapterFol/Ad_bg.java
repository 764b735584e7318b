/*
 * RecyclerView adapter over the files in the "bg" asset folder, showing each one as a rounded
 * image loaded by Glide from MyUtils.assetbase + name inside a border frame. The names are read
 * once in the constructor. A tap hands both the position and the file name to OnItemClick.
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

public class Ad_bg extends RecyclerView.Adapter<Ad_bg.Holder> {
    OnItemClick onItemClick;

    public interface OnItemClick {
        void onclick(int pos, String gif);
    }

    Context cn;
    String[] allasset;
    String path;

    /**
     * If listing "bg" throws, the stack trace is printed and allasset stays null.
     */
    public Ad_bg(Context cn,OnItemClick onItemClick) {
        this.cn = cn;
        this.onItemClick = onItemClick;
        try {
            allasset = cn.getAssets().list("bg");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(cn).inflate(R.layout.ad_bg, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int pos) {

        int officewidth = 400;
        int officeheight = 516;

        RelativeLayout.LayoutParams rr = MyUtils.getParamsL(officewidth, officeheight, cn);
        rr.addRule(RelativeLayout.CENTER_IN_PARENT);
        holder.setbg.setLayoutParams(rr);

        // path is one field shared by all rows and is overwritten on every bind. It therefore
        // holds the most recently bound name, not necessarily this row's name.
        path = allasset[pos];

        Glide.with(cn)
                .load(MyUtils.assetbase + path)
                .into(holder.setbg);

        int width1 = cn.getResources().getDisplayMetrics().widthPixels;

        int officewidth1 = 1080;

        // The border is scaled by width only: at 720 px it is 308x388 px, with a 6 px corner
        // radius.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(463 * width1 / officewidth1, 582 * width1 / officewidth1);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        holder.img_border.setLayoutParams(params);
        holder.setbg.setCornerRadius(10 * width1 / officewidth1);

        holder.setbg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // path is reassigned from pos before the callback runs, so the callback gets the
                // tapped row's file name rather than whichever row was bound last.
                path = allasset[pos];
                onItemClick.onclick(pos ,path);

            }
        });


    }

    @Override
    public int getItemCount() {
        // One row for each file listed under "bg".
        return allasset.length;

    }

    class Holder extends RecyclerView.ViewHolder {
        RoundedImageView setbg;
        ImageView img_border;

        public Holder(View itemView) {
            super(itemView);
            img_border = itemView.findViewById(R.id.img_border);
            setbg = itemView.findViewById(R.id.setbg);
        }
    }
}
