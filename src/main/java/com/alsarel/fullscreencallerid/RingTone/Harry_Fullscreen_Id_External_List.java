/*
 * Lists audio files found anywhere on external storage, lets the user preview them and sets a
 * chosen one as the phone's default ringtone. onCreateView starts SongFinder, which walks the
 * storage tree off the UI thread with checkDirectory, then sorts the results with NameASS and
 * attaches the adapter. The adapter's visible list is the fragment's songs list itself, so search
 * filtering rewrites songs in place and row positions index into it directly. Playback goes
 * through the activity's static player, and pos records which row was last started so rows can
 * show a pause or play icon.
 */
package com.alsarel.fullscreencallerid.RingTone;

import static com.alsarel.fullscreencallerid.RingTone.Harry_Fullscreen_Id_Music_List.player;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alsarel.fullscreencallerid.AdsWithoutAdmobNative.CommonAds;
import com.alsarel.fullscreencallerid.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

public class Harry_Fullscreen_Id_External_List extends Fragment {
    /**
     * Sort rank of each character for NameASS: digits first, then upper case, then lower case; any
     * other character ranks -1.
     */
    String ASSORDER = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
    ImageView buttonPause;
    /**
     * Row index last started, or -1 when none; compared with a row's position to choose its icon.
     */
    public int pos = -1;
    /**
     * Filled by the background scan and later shared by reference with the adapter, which clears
     * and refills it on each search.
     */
    ArrayList<Songs> songs = new ArrayList<>();
    ProgressDialog progress;
    ListView list;
    Harry_Fullscreen_Id_SongAdapter adapter;
    EditText search;
    Typeface font;
    ImageView search_img;
    ImageView imageView, imageView2;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.harry_fullscreen_id_list_fragment, container, false);


        CommonAds.NativeBannerAdd120(getContext(), view.findViewById(R.id.nativeBannerAd), view.findViewById(R.id.customLL));


        // Reset on each new view so no row shows the pause icon.
        pos = -1;

        progress = new ProgressDialog(getActivity());
        progress.setMessage("Loading...");
        progress.setCancelable(false);
        list = view.findViewById(R.id.list);
        list.setOnItemClickListener(new ItemPlayListener());
        search = view.findViewById(R.id.search);
        search_img = view.findViewById(R.id.search_img);

        font = Typeface.createFromAsset(getActivity().getAssets(), "Sansation-Bold.ttf");
        search.setTypeface(font);

        // Sizes are scaled from a 1080x1920 design; on a 720x1280 screen the icon becomes
        // 720*50/1080 = 33 by 1280*52/1920 = 34 pixels (integer division).
        RelativeLayout.LayoutParams layoutParams6 = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 50 / 1080, getResources().getDisplayMetrics().heightPixels * 52 / 1920);
        layoutParams6.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams6.setMargins(getResources().getDisplayMetrics().widthPixels * 30 / 1080, 0, 0, 0);
        search_img.setLayoutParams(layoutParams6);

        // Empty the list before the scan adds to it.
        songs.clear();
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The adapter exists only once the scan has finished.
                String text = search.getText().toString().toLowerCase(Locale.getDefault());
                adapter.filter(text);
            }
        });


        (new SongFinder()).execute();
        return view;
    }


    /**
     * Confirmation dialog for one file; only the yes button calls set_Ringtone, and both buttons
     * close the dialog.
     */
    public void dialog(String path) {
        Dialog dialog1 = new Dialog(getActivity());
        dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog1.setContentView(R.layout.harry_fullscreen_id_set_ringtone);


        FrameLayout nativeAdContainer = dialog1.findViewById(R.id.nativeAdContainer);

        CommonAds.NativeAdd(getContext(), nativeAdContainer, dialog1.findViewById(R.id.img), dialog1.findViewById(R.id.imgBLur));


        TextView yes = dialog1.findViewById(R.id.yes);
        TextView no = dialog1.findViewById(R.id.no);
        TextView title = dialog1.findViewById(R.id.title);
        title.setTypeface(font);


        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                set_Ringtone(path);
                dialog1.dismiss();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog1.dismiss();
            }
        });

        dialog1.show();
    }

    /**
     * Registers the file in MediaStore as a ringtone and makes it the system default, e.g.
     * "/storage/emulated/0/Music/song.mp3" gets the title "song". Paths from the scan always end
     * in a listed extension, so the name always has a dot.
     */
    public void set_Ringtone(String filepath) {
        String filename = filepath.substring(filepath.lastIndexOf("/") + 1);
        int endIndex = filename.lastIndexOf(".");
        String title = filename.substring(0, endIndex);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, filepath);
        values.put(MediaStore.MediaColumns.TITLE, title);
        // File.length() gives 0 if the file is missing.
        values.put(MediaStore.MediaColumns.SIZE, new File(filepath).length());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        values.put(MediaStore.Audio.Media.ARTIST, getResources().getString(R.string.app_name));
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
        values.put(MediaStore.Audio.Media.IS_ALARM, false);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);

        try {
            // MediaStore picks the internal or external audio table from the path.
            Uri uri = MediaStore.Audio.Media.getContentUriForPath(filepath);
            // Deleting any row with the same path first keeps the insert from adding a second row
            // for the file.
            getActivity().getContentResolver().delete(uri,
                    MediaStore.MediaColumns.DATA + "=?", new String[]{filepath});
            Uri newUri = getActivity().getContentResolver().insert(uri, values);
            Log.e("", "=====Enter ====" + newUri);
            // A refused insert gives null, which would make the ringtone silent.
            if (newUri != null) {
                RingtoneManager.setActualDefaultRingtoneUri(getActivity(),
                        RingtoneManager.TYPE_RINGTONE, newUri);
                Toast.makeText(getActivity(), getActivity().getString(R.string.ring_changed), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.e("", "Error" + e.getMessage());
        }
    }


    /**
     * Depth-first recursion that adds every file whose name ends in one of five audio extensions.
     * The match is case-sensitive, so "song.MP3" is not added.
     */
    public void checkDirectory(File dir) {
        File listFile[] = dir.listFiles();
        // listFiles() returns null for directories that cannot be read
        if (listFile != null && listFile.length > 0) {
            for (File file : listFile) {
                if (file.isDirectory()) {
                    checkDirectory(file);
                } else {
                    if ((file.isFile() || file.canRead() || file.getTotalSpace() > 0) && (file.getName().endsWith(".mp3") || file.getName().endsWith(".m4a") || file.getName().endsWith(".3gp") || file.getName().endsWith(".wav") || file.getName().endsWith(".aac"))) {
                        songs.add(new Songs(file.getName(), file.getAbsolutePath()));
                    }
                }
            }
        }
    }


    /**
     * Runs the scan under a non-cancelable progress dialog: onPreExecute and onPostExecute run on
     * the UI thread, doInBackground on a worker thread.
     */
    class SongFinder extends AsyncTask<String, String, String> {
        @Override
        public void onPreExecute() {
            progress.show();
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(String s) {
            // The screen was left before the scan ended, so there is no list to fill.
            if (getActivity() == null) {
                return;
            }
            // Sorting happens before the adapter copies the list, so its unfiltered copy is in
            // sorted order too.
            Collections.sort(songs, new NameASS());
            progress.dismiss();
            // Until this line adapter is null.
            adapter = new Harry_Fullscreen_Id_SongAdapter(getActivity(), songs);
            list.setAdapter(adapter);
            super.onPostExecute(s);
        }

        @Override
        public String doInBackground(String... strings) {
            // Walks the whole external storage root, which can take a while on a full device.
            checkDirectory(Environment.getExternalStorageDirectory());
            return null;
        }
    }

    /**
     * Compares titles character by character using ASSORDER ranks, stopping at the first position
     * where the ranks differ. "a1" vs "a2" gives 1 - 2 = -1. If a shared prefix ranks equal, the
     * shorter title sorts first: "ab" vs "abc" gives 2 - 3 = -1. Characters outside ASSORDER rank
     * -1, so "a b" sorts before "ab" (-1 - 37 = -38).
     */
    class NameASS implements Comparator<Songs> {

        @Override
        public int compare(Songs songs, Songs other) {

            int i = 0;
            int first = 0;
            int second = 0;
            while (i < Math.min(songs.getTitle().length(), other.getTitle().length()) && first == second) {
                first = ASSORDER.indexOf(songs.getTitle().charAt(i));
                second = ASSORDER.indexOf(other.getTitle().charAt(i));
                i++;
            }
            if (first == second && songs.getTitle().length() != other.getTitle().length()) {
                return songs.getTitle().length() - other.getTitle().length();
            }
            return first - second;
        }
    }
    /**
     * Adapter whose displayed list is the caller's list itself, while songsList is a private full
     * copy taken at construction and used to rebuild after each search.
     */
    public class Harry_Fullscreen_Id_SongAdapter extends BaseAdapter {

        Context mContext;
        private ArrayList<Songs> songsList;
        LayoutInflater inflater = null;
        private ArrayList<Songs> displayed;
        Typeface font;

        public Harry_Fullscreen_Id_SongAdapter(Context context, ArrayList<Songs> documents) {
            mContext = context;
            this.displayed = documents;
            inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            this.songsList = new ArrayList<>();
            this.songsList.addAll(documents);
            font = Typeface.createFromAsset(mContext.getAssets(), "Sansation-Bold.ttf");
        }

        @Override
        public int getCount() {
            return displayed.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the index, not the song.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @SuppressLint("ViewHolder")
        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // Reuses a recycled row view when one is given; the view-holder pattern is not used,
            // so children are looked up on every call.
            final View view1 = view == null ? inflater.inflate(R.layout.harry_fullscreen_id_song_adapter, null) : view;
            TextView textView = view1.findViewById(R.id.listtext);
            // These are fragment fields, overwritten by whichever row was bound last; the click
            // listeners below use the captured position instead.
            imageView = view1.findViewById(R.id.thumb_img);
            buttonPause = view1.findViewById(R.id.buttonPause);
            imageView2 = view1.findViewById(R.id.img);

            textView.setTypeface(font);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mContext.getResources().getDisplayMetrics().widthPixels * 135 / 1080, mContext.getResources().getDisplayMetrics().heightPixels * 135 / 1920);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);


            layoutParams.setMargins(mContext.getResources().getDisplayMetrics().widthPixels * 30 / 1080, 0, 0, 0);

            textView.setText(displayed.get(position).getTitle());

            // The pause icon appears only on the last-started row, and only while the player is
            // actually playing.
            if (pos == position && player.isPlaying()) {
                imageView.setImageResource(R.drawable.pause);
            } else {
                imageView.setImageResource(R.drawable.play2);
            }

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Pauses when the tapped row is the one playing. Otherwise it reloads the
                    // tapped file from the start and loops it.
                    if(pos == position && player.isPlaying()){
                        player.pause();}
                    else {
                        try{
                            player.reset();
                            // songs is the displayed list, so position here matches the tapped row
                            // even after filtering.
                            player.setDataSource(getActivity(),
                                    Uri.parse(songs.get(position).getPath()));
                            player.prepare();

                            player.start();
                            // Looping is set only by this thumbnail tap, not by a tap on the row
                            // itself.
                            player.setLooping(true);
                        }
                        catch (Exception e){
                            e.toString();
                        }
                    }
                    // Recorded even if loading failed, so the row is still treated as current.
                    pos = position;


                    // Redraws every row so the previously playing row reverts to the play icon.
                    adapter.notifyDataSetChanged();
                }
            });

            imageView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Stops any preview before the ringtone dialog opens.
                    player.reset();
                    dialog(songs.get(position).getPath());

                }
            });
            return view1;
        }


        /**
         * Rebuilds the displayed list from the full copy: empty text restores everything;
         * otherwise it keeps titles containing the text, ignoring case, so "rin" matches
         * "Ringtone.mp3".
         */
        public void filter(String charText) {
            charText = charText.toLowerCase(Locale.getDefault());
            displayed.clear();
            if (charText.length() == 0) {
                displayed.addAll(songsList);
            } else {
                for (Songs song : songsList) {
                    if (song.getTitle().toLowerCase(Locale.getDefault()).contains(charText)) {
                        displayed.add(song);
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Tapping anywhere on a row plays that file once from the start; unlike the thumbnail it does
     * not toggle pause or set looping.
     */
    class ItemPlayListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            pos = position;

            try {
                // reset() returns the shared player to its idle state so it can take a new data
                // source.
                player.reset();

                player.setDataSource(getActivity(),
                        Uri.parse(songs.get(position).getPath()));

                player.prepare();

                player.start();
            } catch (Exception e) {
                e.toString();
            }
            // Updates the row icons to show the new current row.
            adapter.notifyDataSetChanged();
        }
    }


}
