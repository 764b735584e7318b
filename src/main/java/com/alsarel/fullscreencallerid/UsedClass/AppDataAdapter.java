package com.alsarel.fullscreencallerid.UsedClass;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alsarel.fullscreencallerid.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Cross-promotion grid: one tile (icon and name) per app; a tap opens its store page.
 */
public class AppDataAdapter extends RecyclerView.Adapter<AppDataAdapter.Holder> {
    Context cn;
    ArrayList<AppGetSetData> list;

    public AppDataAdapter(Context cn, ArrayList<AppGetSetData> list) {
        this.cn = cn;
        this.list = list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(cn).inflate(R.layout.adapter_app_data, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(Holder holder, int pos) {
        // final so the click listener captures this row's item at bind time.
        final AppGetSetData item = list.get(pos);
        holder.app_name.setText(item.getAppName());
        Glide.with(cn).load(item.getIcon()).into(holder.app_icon);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + item.getPackageName()));
                // Starting an activity from a non-activity context needs NEW_TASK; an Activity
                // context does not.
                if (!(cn instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                try {
                    cn.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the list given at construction; a caller that changes it must notify the adapter.
        return list.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        ImageView app_icon;
        TextView app_name;

        public Holder(View itemView) {
            super(itemView);
            app_icon = itemView.findViewById(R.id.app_icon);
            app_name = itemView.findViewById(R.id.app_name);
        }
    }
}
