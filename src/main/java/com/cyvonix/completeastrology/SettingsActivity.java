/*
 * Settings screen listing two entries in a RecyclerView: one opens a privacy policy web page, the
 * other shows the ad-consent privacy form. onCreate builds the entry list, sets up the action bar,
 * loads the row font and colors the status bar. The inner adapter is non-static because it uses
 * the activity's typeface, resources and activity field. That field must be set before the adapter
 * is built. Lifecycle callbacks forward resume and pause to IronSource and open and close a Flurry
 * session in onStart and onStop.
 */
package com.cyvonix.completeastrology;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flurry.android.FlurryAgent;
import com.ironsource.mediationsdk.IronSource;
import com.tarot.spreads.life.prediction.ump.GoogleMobileAdsConsentManager;
import com.tarot.spreads.life.prediction.ump.UmpUtilKt;

import java.util.ArrayList;

public class SettingsActivity extends AppCompatActivity {
    int sw, sh;
    Typeface typeface;
    /**
     * The adapter's constructor and click handlers use this reference, so it is assigned before
     * the adapter is created.
     */
    Activity activity;

    String[] publisherIds;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Item order decides what a click does: index 0 is the privacy policy, index 1 is the consent
     * update.
     */
    public ArrayList<String> settingItems;

    ///reyclerview
    private RecyclerView recyclerView;

    private MoviesAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings);
        activity = this;
        // Relaxes the main thread's StrictMode policy so disk and network work there raises no
        // StrictMode penalty.
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        // The order of these two adds must match the position checks in the adapter's click
        // listener.
        settingItems = new ArrayList<>();
        settingItems.add("Privacy Policy");
        settingItems.add(getString(R.string.update_status));
        Log.e("AAAAAAAAAAAA", "" + settingItems);

        sharedPreferences = getSharedPreferences("completeastrology", MODE_PRIVATE);
        editor = sharedPreferences.edit();

        // createFromAsset throws if the font is missing from assets; the adapter applies this
        // typeface to every row.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/RobotoSlab-Regular.ttf");
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        if (getSupportActionBar() != null) {

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle(getResources().getString(R.string.app_name));

            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

            getSupportActionBar().setDisplayShowCustomEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
        }
        sw = dm.widthPixels;
        sh = dm.heightPixels;
        publisherIds = new String[]{"pub-XXXXXXXXXXXXXXXX"};

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        // The adapter keeps the same list reference, not a copy.
        mAdapter = new MoviesAdapter(settingItems);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(mAdapter);

        // setStatusBarColor needs API 21, and only takes effect once
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // finally change the color
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));


        }
    }

    public class MoviesAdapter extends RecyclerView.Adapter<MoviesAdapter.MyViewHolder> {
        private ArrayList<String> arrlist;
        private GoogleMobileAdsConsentManager googleMobileAdsConsentManager;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView list;

            public MyViewHolder(View view) {
                super(view);
                list = (TextView) view.findViewById(R.id.textsettings);


            }
        }


        public MoviesAdapter(ArrayList<String> horoList) {
            this.arrlist = horoList;
            // The consent manager is fetched once per adapter and later handed to the privacy form
            // on the consent row's click.
            googleMobileAdsConsentManager = GoogleMobileAdsConsentManager.Companion.getInstance(activity);

        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.settings_items, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            holder.list.setText(arrlist.get(position));
            holder.list.setTextColor(Color.WHITE);

            // Text size steps with the screen-size class: 34 sp extra-large, 26 sp large, 18 sp
            // otherwise.
            if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                holder.list.setTypeface(typeface);
                holder.list.setTextSize(34);

            } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
                holder.list.setTypeface(typeface);
                holder.list.setTextSize(26);

            } else {
                holder.list.setTypeface(typeface);
                holder.list.setTextSize(18);


            }

            holder.list.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dispatches on the position captured at bind; the list never changes after
                    // onCreate, so it stays valid.
                    if (position == 0) {
                        try {
                            Uri policyUrl = Uri.parse("https://www.publisher.example/privacy/");
                            Intent termsIntent = new Intent(Intent.ACTION_VIEW, policyUrl);
                            activity.startActivity(termsIntent);
                            MyApplication.eventAnalytics.trackEvent("Setting", "clicked", "Privacy_Policy", false, true);
                        } catch (ActivityNotFoundException ex) {
                            ex.printStackTrace();
                        }
                    } else if (position == 1) {
                        MyApplication.eventAnalytics.trackEvent("Setting", "clicked", "Update_Consent", false, true);
                        UmpUtilKt.showprivacyform(activity, googleMobileAdsConsentManager);
                    }

                }
            });
        }


        @Override
        public int getItemCount() {
            Log.e("AAAAAAAAAAAA", "" + arrlist.size());
            return arrlist.size();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // IronSource is told of each resume and pause so it tracks this activity's foreground
        // state.
        IronSource.onResume(this);
    }

    @Override
    public void onPause() {
        IronSource.onPause(this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();


    }

    @Override
    protected void onStart() {
        super.onStart();
        // Flurry is built again on every onStart before the session starts; onStop ends the
        // session before calling super.
        new FlurryAgent.Builder()
                .build(this, MyApplication.Flurry_APIKEY);
        FlurryAgent.onStartSession(this);
    }

    @Override
    protected void onStop() {
        FlurryAgent.onEndSession(this);
        super.onStop();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The action-bar up arrow behaves like the back button.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

}
