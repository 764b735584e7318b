/*
 * Sets up process-wide state when the app starts: a shared preferences wrapper, two static lists,
 * a connectivity broadcast receiver, and a single GET request for remote configuration. The
 * response callback parses one JSON object. It appends app records from three arrays to appList,
 * adds one ad-settings record to adappData, and copies the flag and most ad values into pref, so
 * other code should read these only after the response arrives. The class also offers a lazily
 * created Volley queue with tag-based add and cancel helpers. The startup request uses its own
 * queue, so those helpers do not touch it.
 */
package com.alsarel.fullscreencallerid;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.alsarel.fullscreencallerid.Receiver_Class.PhoneStateBroadcastReceiver;
import com.alsarel.fullscreencallerid.UsedClass.AppGetSetData;
import com.alsarel.fullscreencallerid.UsedClass.GetsetAdAppData;
import com.alsarel.fullscreencallerid.UsedClass.Sharep;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyApplication extends Application {
    /**
     * Default tag for queued requests when the caller gives none or gives an empty one.
     */
    public static final String TAG = MyApplication.class.getSimpleName();
    /**
     * Created in onCreate, so it is null until the Application has been created; the response
     * callback writes the ad flag and IDs through it.
     */
    public  static Sharep pref;

    /**
     * Stays null until getRequestQueue is first called, which is why cancelPendingRequests checks
     * it before use.
     */
    private RequestQueue mRequestQueue;
    /**
     * An instance field, so getInstance needs an existing MyApplication reference and simply
     * returns that same object.
     */
    private MyApplication mInstance;
    /**
     * Recreated empty in each onCreate and only appended to afterwards; one response adds
     * All_hotlink entries first, then Cross_platform_data, then Accountwise_App.
     */
    public static ArrayList<AppGetSetData> appList;
    /**
     * Gets one GetsetAdAppData per successfully parsed response, added after every ad key in
     * json_data has been read.
     */
    public static ArrayList<GetsetAdAppData> adappData;
    /**
     * Copies of the values last parsed from json_data; they stay null until a response parses
     * fully.
     */
    public String AM_FB_Priority,AM_APP_ID,AM_INTERSTITIAL,AM_NATIVE,AM_RECTANGLE,STARTAPP;
    public String FB_AppID,FB_INTERSTITIAL,FB_INTERSTITIAL2,FB_NATIVE_BANNER,FB_NATIVE,FB_NATIVE2,FB_Reward_Video;

    /**
     * Fixed GET target of the startup request; the query parameters are part of the string, and
     * getParams adds nothing.
     */
    public static  String JSON_URL = "https://sdk.example/sdk/SDK-2/Web-services/Displayrecord.php?PackageName=com.alsarel.fullscreencallerid&&DAId=10";

    /**
     * Scratch fields reused by all three parsing loops; after a response they hold the values of
     * the last record parsed.
     */
    String AppName,PackageName,AId,DAId,Downloads,Views,PromoBanner,Logo,ShortDiscription,PrimaryLogos,ssbanner,Icon,TId;

    /**
     * Set only after GetLoaddata has been called, so getContext returns null before that point of
     * onCreate.
     */
    private static Context mContext;



    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        // Must come before GetLoaddata, because the response listener writes through pref.
        pref = new Sharep(MyApplication.this);//shared preferences
        // The lists are created before the request is sent, so the listener never appends to a
        // null list.
        appList = new ArrayList<AppGetSetData>();
        adappData = new ArrayList<GetsetAdAppData>();
       // Only queues the request; parsing happens later in the Volley response callback, so
       // appList and pref are not yet filled when onCreate returns.
       GetLoaddata();
        mContext = this;

        // Registers at runtime for connectivity changes with the application context, so the
        // receiver stays registered for the life of the process.
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        final BroadcastReceiver mNetworkReceiver = new PhoneStateBroadcastReceiver();
        registerReceiver(mNetworkReceiver, intentFilter);

    }


    /**
     *     Singleton instance .
     * @return MyApplication instance
     */
    public synchronized MyApplication getInstance() {
        return mInstance;
    }

    /**
     * Lazily creates the Volley request queue.
     * @return the request queue
     */
    public RequestQueue getRequestQueue() {
        // Builds the queue on first use with the application context, so later calls share one
        // queue.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        return mRequestQueue;
    }

    /**
     * Adding request in to requested que called from other method.
     */
    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // set the default tag if tag is empty
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        // Example: addToRequestQueue(req, "") tags req with TAG, so cancelPendingRequests(TAG)
        // also cancels it.
        getRequestQueue().add(req);
    }

    /**
     * Adding request q.
     */
    public <T> void addToRequestQueue(Request<T> req) {
        // Always uses TAG; any tag set on req before this call is replaced.
        req.setTag(TAG);
        getRequestQueue().add(req);
    }

    /**
     * Removing requests from queue.
     */
    public void cancelPendingRequests(Object tag) {
        // If no request has gone through getRequestQueue yet there is nothing to cancel, and the
        // call does nothing.
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }


    /**
     * Sends one GET for the remote config and parses the reply inside the listener; parse and
     * network errors are only logged, so a failure leaves the lists empty and pref unchanged by
     * this run.
     */
    private void GetLoaddata() {
        try {
            StringRequest stringRequest = new StringRequest(Request.Method.GET,
                    JSON_URL,
                    new Response.Listener<String>() {

                        public void onResponse(String response) {

                            try {
                                // A reply that is not a JSON object throws here, and the catch
                                // below ends the handler before anything is stored.
                                JSONObject jobj = new JSONObject(response);

                                // Read and stored first, so the flag is saved even if a later key
                                // is missing and parsing stops.
                                String Fullstatus = jobj.getString("ads_show_flag");

                                pref.setonoff(Fullstatus);


                                // Fetched before All_hotlink, but its records are appended after
                                // the All_hotlink records.
                                JSONArray jsonArray1 = jobj.getJSONArray("Cross_platform_data");
                                Log.e("assas", "onResponse 1: "+jsonArray1.toString() );
                                JSONArray jsonArray2 = jobj.getJSONArray("All_hotlink");
                                Log.e("assas", "onResponse 2: "+jsonArray2.toString() );
                                // Each element must have all thirteen string keys; one missing key
                                // throws JSONException, stops the whole handler, and keeps the
                                // entries already added.
                                for (int i = 0; i < jsonArray2.length(); i++) {
                                    JSONObject jsonObject = jsonArray2.getJSONObject(i);
                                    AppName = jsonObject.getString("AppName");
                                    PackageName = jsonObject.getString("PackageName");
                                    AId = jsonObject.getString("AId");
                                    DAId = jsonObject.getString("DAId");
                                    Downloads = jsonObject.getString("Downloads");
                                    Views = jsonObject.getString("Views");
                                    PromoBanner = jsonObject.getString("PromoBanner");
                                    Logo = jsonObject.getString("Logo");
                                    ShortDiscription = jsonObject.getString("ShortDiscription");
                                    PrimaryLogos = jsonObject.getString("PrimaryLogos");
                                    ssbanner = jsonObject.getString("ssbanner");
                                    Icon = jsonObject.getString("Icon");
                                    TId = jsonObject.getString("TId");
                                    AppGetSetData p = new AppGetSetData();
                                    p.setAppName(AppName);
                                    p.setPackageName(PackageName);
                                    p.setAId(AId);
                                    p.setDAId(DAId);
                                    p.setDownloads(Downloads);
                                    p.setViews(Views);
                                    p.setPromoBanner(PromoBanner);
                                    p.setLogo(Logo);
                                    p.setPrimaryLogos(PrimaryLogos);
                                    p.setSsbanner(ssbanner);
                                    p.setIcon(Icon);
                                    p.setShortDiscription(ShortDiscription);
                                    p.setTId(TId);
                                    MyApplication.appList.add(p);
                                }


                                // Appends Cross_platform_data records with the same key set and
                                // mapping as the loop above.
                                for (int j = 0; j < jsonArray1.length(); j++) {


                                    JSONObject jobj1 = jsonArray1.getJSONObject(j);

                                    AppName = jobj1.getString("AppName");
                                    PackageName = jobj1.getString("PackageName");
                                    AId = jobj1.getString("AId");
                                    DAId = jobj1.getString("DAId");

                                    Downloads = jobj1.getString("Downloads");
                                    Views = jobj1.getString("Views");
                                    PromoBanner = jobj1.getString("PromoBanner");
                                    Logo = jobj1.getString("Logo");
                                    ShortDiscription = jobj1.getString("ShortDiscription");
                                    PrimaryLogos = jobj1.getString("PrimaryLogos");
                                    ssbanner = jobj1.getString("ssbanner");
                                    Icon = jobj1.getString("Icon");
                                    TId = jobj1.getString("TId");

                                    AppGetSetData p = new AppGetSetData();
                                    p.setAppName(AppName);
                                    p.setPackageName(PackageName);
                                    p.setAId(AId);
                                    p.setDAId(DAId);
                                    p.setDownloads(Downloads);
                                    p.setViews(Views);
                                    p.setPromoBanner(PromoBanner);
                                    p.setLogo(Logo);
                                    p.setPrimaryLogos(PrimaryLogos);
                                    p.setSsbanner(ssbanner);
                                    p.setIcon(Icon);
                                    p.setShortDiscription(ShortDiscription);
                                    p.setTId(TId);

                                    MyApplication.appList.add(p);
                                }
                                // A missing Accountwise_App key stops parsing here, after the
                                // first two arrays were added, and json_data is not read.
                                JSONArray jsonArray3 = jobj.getJSONArray("Accountwise_App");
                                Log.e("assas", "onResponse 3: "+jsonArray3.toString() );
                                for (int k = 0; k < jsonArray3.length(); k++) {
                                    JSONObject jsonObject1 = jsonArray3.getJSONObject(k);
                                    AppName = jsonObject1.getString("AppName");
                                    PackageName = jsonObject1.getString("PackageName");
                                    AId = jsonObject1.getString("AId");
                                    DAId = jsonObject1.getString("DAId");
                                    Downloads = jsonObject1.getString("Downloads");
                                    Views = jsonObject1.getString("Views");
                                    PromoBanner = jsonObject1.getString("PromoBanner");
                                    Logo = jsonObject1.getString("Logo");
                                    ShortDiscription = jsonObject1.getString("ShortDiscription");
                                    PrimaryLogos = jsonObject1.getString("PrimaryLogos");
                                    ssbanner = jsonObject1.getString("ssbanner");
                                    Icon = jsonObject1.getString("Icon");
                                    TId = jsonObject1.getString("TId");
                                    AppGetSetData p = new AppGetSetData();
                                    p.setAppName(AppName);
                                    p.setPackageName(PackageName);
                                    p.setAId(AId);
                                    p.setDAId(DAId);
                                    p.setDownloads(Downloads);
                                    p.setViews(Views);
                                    p.setPromoBanner(PromoBanner);
                                    p.setLogo(Logo);
                                    p.setPrimaryLogos(PrimaryLogos);
                                    p.setSsbanner(ssbanner);
                                    p.setIcon(Icon);
                                    p.setShortDiscription(ShortDiscription);
                                    p.setTId(TId);
                                    MyApplication.appList.add(p);
                                }
                                // The ad keys below contain spaces, such as "AM APP ID", and must
                                // match the server's names exactly.
                                JSONObject jsonObject = jobj.getJSONObject("json_data");
                                Log.e("assas", "onResponse 4: "+jsonObject.toString() );
                                GetsetAdAppData p = new GetsetAdAppData();
                                p.setAM_FB_Priority(jsonObject.getString("AM_FB_Priority"));
                                p.setSTARTAPP(jsonObject.getString("STARTAPP"));


                                // getString throws if any key is absent, so nothing from json_data
                                // reaches adappData or pref unless every key is present.
                                p.setAM_APP_ID(jsonObject.getString("AM APP ID"));
                                p.setAM_INTERSTITIAL(jsonObject.getString("AM INTERSTITIAL"));
                                p.setAM_NATIVE(jsonObject.getString("AM NATIVE"));
                                p.setAM_RECTANGLE(jsonObject.getString("AM RECTANGLE"));

                                p.setFB_AppID(jsonObject.getString("FB AppID"));
                                p.setFB_INTERSTITIAL(jsonObject.getString("FB INTERSTITIAL"));
                                p.setFB_INTERSTITIAL2(jsonObject.getString("FB INTERSTITIAL2"));
                                p.setFB_NATIVE_BANNER(jsonObject.getString("FB NATIVE BANNER"));
                                p.setFB_NATIVE(jsonObject.getString("FB NATIVE"));
                                p.setFB_NATIVE2(jsonObject.getString("FB NATIVE2"));
                                p.setFB_Reward_Video(jsonObject.getString("FB Reward Video"));

                                Log.e("adarrayData", " = " + jsonObject );
                                // Added only after all thirteen getString calls succeed, so the
                                // list never holds a partly filled record.
                                MyApplication.adappData.add(p);
                                // The public fields mirror the record so callers holding this
                                // instance can read the values without going through adappData.
                                AM_FB_Priority = p.getAM_FB_Priority();
                                AM_APP_ID = p.getAM_APP_ID();
                                AM_INTERSTITIAL = p.getAM_INTERSTITIAL();
                                AM_NATIVE = p.getAM_NATIVE();
                                AM_RECTANGLE = p.getAM_RECTANGLE();
                                FB_AppID = p.getFB_AppID();
                                FB_INTERSTITIAL = p.getFB_INTERSTITIAL();
                                FB_INTERSTITIAL2 = p.getFB_INTERSTITIAL2();
                                FB_NATIVE_BANNER = p.getFB_NATIVE_BANNER();
                                FB_NATIVE = p.getFB_NATIVE();
                                FB_NATIVE2 = p.getFB_NATIVE2();
                                FB_Reward_Video = p.getFB_Reward_Video();
                                STARTAPP = p.getSTARTAPP();

                                // AM_RECTANGLE is stored with setAm_Banner, and AM_FB_Priority
                                // with setAd_Priority.
                                pref.setAd_Priority(AM_FB_Priority);
                                pref.setAm_app_id(AM_APP_ID);
                                pref.setAm_inter(AM_INTERSTITIAL);
                                pref.setAm_Banner(AM_RECTANGLE);
                                pref.setAm_native(AM_NATIVE);

                                // FB_NATIVE_BANNER is stored with setFb_Banner; FB_NATIVE2 goes to
                                // its field and adappData but is not written to pref here.
                                pref.setFb_App_id(FB_AppID);
                                pref.setFb_inter(FB_INTERSTITIAL);
                                pref.setFb_intersecond(FB_INTERSTITIAL2);
                                pref.setFb_Banner(FB_NATIVE_BANNER);
                                pref.setFb_Native(FB_NATIVE);
                                pref.setFb_Reward_Video(FB_Reward_Video);
                                pref.setStartAppId(STARTAPP);


                            } catch (JSONException e) {
                                // Any JSON error ends the handler; no retry is made, so the data
                                // stays as far as it had been parsed.
                                e.printStackTrace();
                            }


                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // The catch keeps any exception raised by the log call inside this
                            // listener, for example when the error has no message.
                            try {
                                Log.e("loaderror", error.getMessage());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

            ) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // Adds no parameters; for this GET the query string in JSON_URL carries all
                    // inputs.
                    return super.getParams();
                }

                /**
                 * Content type of the request body.
                 */
                @Override
                public String getBodyContentType() {
                    // Declares a JSON body type, although a GET sends no body from getParams.
                    return "application/json; charset=utf-8";
                }
            };
            //Volley Request

            RequestQueue rq = Volley.newRequestQueue(this);
            // Timeout of 5000 ms with 0 retries and a 1.0 backoff multiplier, so a single slow or
            // failed attempt goes straight to the error listener.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    5000,
                    0,
                    1.0f));
            // Queued on a new queue made just for this request, not on mRequestQueue, so
            // cancelPendingRequests cannot cancel it.
            rq.add(stringRequest);
        } catch (Exception e) {
            // Catches exceptions thrown while building or queueing the request; parse errors
            // inside the response are caught in the listener instead.
            e.printStackTrace();
        }
    }

    public static Context getContext() {
        // Returns the Application set in onCreate, or null if called before that assignment has
        // run.
        return mContext;
    }
}
