/*
 * Shows a square image sized to 95% of the screen width for three seconds, then opens MainActivity
 * and finishes. If back was pressed during the delay, the delayed task only finishes this activity
 * instead of opening MainActivity.
 */
package com.cyvonix.completeastrology;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

public class SplashscreenActivity extends Activity {
    ImageView img;
    int screenWidth;
    /**
     * Delay in milliseconds before the delayed task runs.
     */
    private final int SPLASH_DISPLAY_LENGTH = 3000;
    boolean isbackpressed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splashscreen);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;

        img = (ImageView) findViewById(R.id.imageView);
        ViewGroup.LayoutParams layoutParams = img.getLayoutParams();
        // Width and height both come from screen width, e.g. 1080 px gives a 1026 px square.
        layoutParams.width = (int) (screenWidth * 0.95);
        img.getLayoutParams().height = (int) (screenWidth * 0.95);

        // The no-argument Handler posts to the current thread's looper, here the main thread.
        new Handler().postDelayed(new Runnable(){
            @Override
            public void run() {
                if(!isbackpressed) {
                    Intent mainIntent = new Intent(SplashscreenActivity.this, MainActivity.class);
                    SplashscreenActivity.this.startActivity(mainIntent);
                    SplashscreenActivity.this.finish();
                }else{
                    SplashscreenActivity.this.finish();
                }
            }
        }, SPLASH_DISPLAY_LENGTH);
    }
    @Override
    public void onBackPressed() {
        // The flag is set before super so the pending task, which still runs, skips starting
        // MainActivity.
        isbackpressed = true;
        super.onBackPressed();
    }
}
