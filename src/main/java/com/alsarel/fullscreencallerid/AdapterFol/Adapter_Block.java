/*
 * ArrayAdapter over a list of phone numbers. Each row shows the number, the contact name that
 * MyUtils.getContactName finds for it, and a delete button. Delete opens a confirmation dialog. On
 * confirm, the number is removed from the shared list, the whole list is rewritten to preferences
 * as "csize" plus keys "c0".."c<n-1>", and the rows are refreshed.
 */
package com.alsarel.fullscreencallerid.AdapterFol;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.alsarel.fullscreencallerid.MyUtils;
import com.alsarel.fullscreencallerid.R;

import java.util.ArrayList;

public class Adapter_Block extends ArrayAdapter<String> {
    Context cn;
    int id;
    ArrayList<String> aldata = new ArrayList<>();
    RelativeLayout r1;
    Dialog dialog;
    Typeface font1;
    ImageView btndelete;


    /**
     * The same list object goes to the superclass and to aldata, so a removal from aldata changes
     * what the adapter displays.
     */
    public Adapter_Block(@NonNull Context context, int resource, @NonNull ArrayList<String> aldata) {
        super(context, resource, aldata);
        cn = context;
        this.aldata = aldata;
    }

    @NonNull
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        // A recycled row is reused; only new rows are inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.adapter_block, null);
        }

        // The typeface is loaded from assets again on every row bind.
        font1 = Typeface.createFromAsset(getContext().getAssets(), "OpenSans-Regular.ttf");

        TextView settxt = convertView.findViewById(R.id.settxt);
        TextView setName = convertView.findViewById(R.id.setName);

        settxt.setTypeface(font1);
        setName.setTypeface(font1);

        // r1 and btndelete are fields that hold only the row being bound. They must be assigned
        // before setLayout, which reads them.
        r1 = convertView.findViewById(R.id.r1);
        btndelete = convertView.findViewById(R.id.btndelete);

        setLayout(convertView);

        // The listener is replaced on every bind, so a recycled row deletes its current position,
        // not the position it held before.
        btndelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AskOption(position).show();
            }
        });

        String number = aldata.get(position);
        setName.setText(MyUtils.getContactName(cn,number));
        settxt.setText(number);

        return convertView;
    }

    public void setLayout(View convertView) {

        int officewidth = 1080;
        int officeheight = 1920;
        int width1 = convertView.getResources().getDisplayMetrics().widthPixels;
        int height1 = convertView.getResources().getDisplayMetrics().heightPixels;

        // The row is scaled from a 1080x1920 reference: on 720x1280 it is 995*720/1080 = 663 px
        // wide and 183*1280/1920 = 122 px high. The 30 px side margins are not scaled.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(995 * width1 / officewidth, 183 * height1 / officeheight);
        params.setMargins(30,0,30,0);
        r1.setLayoutParams(params);

        RelativeLayout.LayoutParams paramsIM = new RelativeLayout.LayoutParams(60 * width1 / officewidth, 60 * height1 / officeheight);
        paramsIM.setMargins(0, 0, 25, 0);
        btndelete.setLayoutParams(paramsIM);
    }

    /**
     * Builds the confirmation dialog but does not show it; the caller calls show().
     */
    public AlertDialog AskOption(final int position) {

        AlertDialog myQuittingDialogBox = new AlertDialog.Builder(cn).setTitle("Remove").setMessage("Do you want to Remove from Block List").setPositiveButton("Remove", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                // Removes by index, so each later number moves down one slot.
                aldata.remove(position);

                // rewrite the stored block list with the remaining numbers
                MyUtils.editor.putInt("csize", aldata.size());

                // Keys are rewritten from c0 upward. Removing index 1 from three numbers stores c0
                // = first, c1 = third and csize = 2, while c2 keeps its old value beyond csize.
                for (int i = 0; i < aldata.size(); i++) {

                    MyUtils.editor.putString("c" + i, aldata.get(i));
                }
                // commit writes synchronously, so the rewritten list is stored before the rows
                // refresh.
                MyUtils.editor.commit();

                // The superclass shares aldata, so this refresh shows the list without the removed
                // number.
                notifyDataSetChanged();
            }
        }).setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create();
        return myQuittingDialogBox;
    }
}
