package com.cyvonix.completeastrology;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import pl.droidsonroids.gif.GifImageView;

public class LogoAnimationActivity extends AppCompatActivity {

    GifImageView logoGifImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logo_animation);

        // The flag stays true while the animation screen is shown and is cleared when the timer
        // fires.
        MyApplication.isLogoAnimation = true;
        logoGifImageView = (GifImageView) findViewById(R.id.logo_gif);



        // After 6000 ms (6 s) it moves on to NewSplashActivity and finishes this screen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MyApplication.isLogoAnimation = false;
                Intent intent = new Intent(LogoAnimationActivity.this, NewSplashActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();

            }
        }, 6000);
    }
}
