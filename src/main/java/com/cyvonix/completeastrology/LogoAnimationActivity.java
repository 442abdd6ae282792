package com.cyvonix.completeastrology;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import pl.droidsonroids.gif.GifImageView;

public class LogoAnimationActivity extends AppCompatActivity {

    GifImageView logoGifImageView;
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logo_animation);

        // The flag stays true while the animation screen is shown and is cleared when the timer
        // fires or the screen is closed.
        MyApplication.isLogoAnimation = true;
        logoGifImageView = (GifImageView) findViewById(R.id.logo_gif);



        // After 6000 ms (6 s) it moves on to NewSplashActivity and finishes this screen.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                MyApplication.isLogoAnimation = false;
                Intent intent = new Intent(LogoAnimationActivity.this, NewSplashActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();

            }
        }, 6000);
    }

    @Override
    protected void onDestroy() {
        // Closed before the six seconds are up, the screen opens no splash screen after it.
        handler.removeCallbacksAndMessages(null);
        MyApplication.isLogoAnimation = false;
        super.onDestroy();
    }
}
