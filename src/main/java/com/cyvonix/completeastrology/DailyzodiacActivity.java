/*
 * Shows the twelve zodiac signs in a grid and opens a daily result screen for the sign the user
 * taps. onCreate loads the sign names from a string array resource. It gives them, with the
 * drawable array signimg and the screen width, to the inner CustomGrid adapter, which pairs the
 * two arrays by position. A tap logs the sign to Flurry and passes its name under the key
 * "zodiacsign" to DailyresultActivity. The banner helper is created at the end of onCreate, and
 * onResume, onPause and onDestroy all depend on it.
 */
package com.cyvonix.completeastrology;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.ironsource.mediationsdk.IronSource;

public class DailyzodiacActivity extends AppCompatActivity {

    /**
     * Only a placeholder: onCreate replaces it with the zodiacsign resource array. The adapter
     * draws entry i with signimg[i], so that array must list the signs in the same order as the
     * drawables and have no more than twelve entries.
     */
    String []signname=new String[12];
    int [] signimg={R.drawable.aries,R.drawable.taurus,R.drawable.gemini,R.drawable.cancer,R.drawable.leo,
            R.drawable.virgo,R.drawable.libra,R.drawable.scorpio,R.drawable.sagittarius,R.drawable.capricorn,
            R.drawable.aquarius,R.drawable.pisces
    };
    GridView gridView;
    int screenWidth;
    int screenHeight;
    CustomGrid adapter;
    /**
     * Both fields are static and so shared by every instance of this screen; each onCreate
     * reassigns them.
     */
    static SharedPreferences sharedPreferences;
    static SharedPreferences.Editor editor;
    Typeface typeface;
    FrameLayout frameLayout;
    Activity activity;
    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;
    static AdLoader adLoader;
    public static AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dailyzodiac);
        activity = this;
        // The completion callback is empty, so the ad loading at the end of onCreate does not wait
        // for initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // setStatusBarColor exists only from API 21, so older devices keep the theme's status bar.
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        frameLayout = (FrameLayout) findViewById(R.id.f1_adplaceholder);
        // Needs a theme that supplies an action bar; otherwise getSupportActionBar returns null
        // and this line throws.
        getSupportActionBar().setTitle(getResources().getString(R.string.dailyhoroscope));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        sharedPreferences=getSharedPreferences("completeastrology",MODE_PRIVATE);
        editor=sharedPreferences.edit();
        typeface=Typeface.createFromAsset(getAssets(),"fonts/Roboto_Light.ttf");
        signname=getResources().getStringArray(R.array.zodiacsign);
        DisplayMetrics displayMetrics=new DisplayMetrics();
        // Only the pixel width is used later, to size each grid icon.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth=displayMetrics.widthPixels;
        screenHeight=displayMetrics.heightPixels;
        gridView = (GridView) findViewById(R.id.gridView);
        // The adapter inflates its cells and loads the font through the application context it is
        // given here.
        adapter = new CustomGrid(getApplicationContext(), signname, signimg, screenWidth);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                // The event name carries the tapped sign's name, so each sign is counted as a
                // separate Flurry event.
                FlurryAgent.logEvent("Zodiacsign Selected - "+signname[position]+" - Google");
                Log.e("AAAAAAA",""+signname[position]);
                Bundle bundle=new Bundle();
                bundle.putString("zodiacsign",signname[position]);
                Intent intent =new Intent(DailyzodiacActivity.this,DailyresultActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent,0);
            }
        });
        // adsfrm1 and the frameLayout field look up the same id, so both refer to the same
        // placeholder view.
        FrameLayout adsfrm = (FrameLayout) findViewById(R.id.adslayout2);
        FrameLayout adsfrm1 = (FrameLayout) findViewById(R.id.f1_adplaceholder);
        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(DailyzodiacActivity.this, adsfrm, adsfrm1);
    }

    /**
     * Grid adapter that pairs the name at each position with the image at that position. It also
     * scales each icon from the screen width passed to it.
     */
    private class CustomGrid extends BaseAdapter {
        private String[] gtext;
        Typeface typeface;
        private int[] gimg;
        int width;
        Context context;
        private LayoutInflater inflater=null;
        public CustomGrid(Context cont,String[] text, int[] img, int width) {
            gtext = text;
            gimg=img;
            this.width=width;
            context=cont;
            inflater=LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // The count comes from the names alone, so gimg must have at least as many entries or
            // getView throws for the extra positions.
            return gtext.length;
        }

        @Override
        public Object getItem(int position) {

            // Returns the position itself, not the sign name; the click listener reads names from
            // signname directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class ViewHolder {

            public TextView text;
            public ImageView image;

        }
        /**
         * A single holder field reused across getView calls; each call sets it from the new view
         * or from the recycled view's tag before using it.
         */
        ViewHolder holder;
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // New cells are inflated once and their child views cached in a tag; recycled cells
            // reuse the cached holder instead of calling findViewById again.
            if (convertView== null) {
                convertView= inflater.inflate(R.layout.daily_gridview,null);
                holder = new ViewHolder();
                holder.text = (TextView) convertView.findViewById(R.id.textView2);
                holder.image = (ImageView) convertView.findViewById(R.id.imageView2);
                convertView.setTag(holder);

            }
            else
                holder = (ViewHolder) convertView.getTag();

            // The font file is loaded from assets again on every bind, including binds of recycled
            // cells.
            typeface= Typeface.createFromAsset(context.getAssets(),"fonts/Roboto_Light.ttf");
            // Text size follows the screen size bucket: 35 sp on xlarge screens, 25 sp on large
            // ones and 14 sp on all others.
            if((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)== Configuration.SCREENLAYOUT_SIZE_XLARGE){
                holder.text.setTextSize(35);
            }else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)== Configuration.SCREENLAYOUT_SIZE_LARGE){
                holder.text.setTextSize(25);
            }else {
                holder.text.setTextSize(14);
            }
            // The icon is a square 21 percent of the screen width, truncated to whole pixels. For
            // example, a width of 1080 gives 226.8, which becomes 226 by 226. The params are
            // changed in place and take effect when the cell is laid out.
            holder.image.getLayoutParams().width=(int) (width*0.21);
            holder.image.getLayoutParams().height=(int) (width*0.21);
            holder.text.setTypeface(typeface);
            holder.text.setText(gtext[position].toString());
            holder.image.setImageResource(gimg[position]);
            return convertView;
        }


    }

    @Override
    public void onBackPressed() {

        System.gc();
        // The interstitial is requested before super.onBackPressed, while this activity is still
        // in the foreground.
        Ads_Interstitial.INSTANCE.displayInterstitial(DailyzodiacActivity.this);
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The Up arrow goes through onBackPressed, so it shows the same interstitial as the back
        // key.
        if (item.getItemId()==android.R.id.home){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Flurry is built again on every start, before the session opened on the next line.
        new FlurryAgent.Builder().build(DailyzodiacActivity.this, MyApplication.Flurry_APIKEY);
        FlurryAgent.onStartSession(this);
        FlurryAgent.logEvent("Today's Horoscope Activity launched (Select Zodiacsign) - Google");
    }

    @Override
    protected void onStop() {
        // Closes the session that onStart opened, so each visible period is one Flurry session.
        FlurryAgent.onEndSession(this);
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        IronSource.onResume(this);
        // Relies on the helper created in onCreate; it is never null here because onCreate always
        // runs before onResume.
        ads_bannerAndNativeBanner.adsOnResume();
        Ads_Interstitial.INSTANCE.adsOnResume(activity);
    }

    @Override
    protected void onPause() {
        // The ad helpers are paused before IronSource and before super.onPause, the reverse of the
        // order in onResume.
        ads_bannerAndNativeBanner.adsOnPause();
        Ads_Interstitial.INSTANCE.adsOnPause(activity);
        IronSource.onPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        ads_bannerAndNativeBanner.adsOnDestroy();
        super.onDestroy();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // Ignores the configuration passed in and applies the application context's current
        // configuration instead, so this activity follows the app-wide resources.
        super.applyOverrideConfiguration(getApplicationContext().getResources().getConfiguration());
    }
}
