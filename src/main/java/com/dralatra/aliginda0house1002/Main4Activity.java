/*
 * Serves as the final screen, with four buttons plus a banner whose unit id comes from
 * InternetActivity's static field. aligindahouseCreateButton looks the buttons up before onCreate
 * wires them. One button opens this app's store page, one shares a store link as plain text, one
 * launches a fixed component of another app, and one only shows a toast.
 */
package com.dralatra.aliginda0house1002;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class Main4Activity extends AppCompatActivity {
    Context context;
    Button Button1aligindahouse, Button2aligindahouse, Button3aligindahouse, Button4aligindahouse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main4);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        context = this;

        // Must run before the listeners below; without it they would be set on null fields.
        aligindahouseCreateButton();

        Button2aligindahouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context, ":(", Toast.LENGTH_SHORT).show();
            }
        });
        Button1aligindahouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String appPackageName = getPackageName();
                // Tries the market: scheme first. When no activity handles it,
                // ActivityNotFoundException falls back to the web address for the same package.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });

        Button4aligindahouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent launcher = new Intent();
                launcher.setComponent(new ComponentName("com.mojang.minecraftpe", "com.mojang.minecraftpe.MainActivity"));
                // resolveActivity returns null when no installed activity matches the component,
                // so the launch happens only when it can resolve; otherwise the user gets a toast.
                if (getPackageManager().resolveActivity(launcher, 0) != null) {
                    startActivity(launcher);
                } else {
                    Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show();
                }
            }
        });

        Button3aligindahouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String appPackageName = getPackageName();
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The shared text is the app name, a space, and the store web link built from this
                // package name.
                sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + " " + "https://play.google.com/store/apps/details?id=" + appPackageName);
                sendIntent.setType("text/plain");
                // createChooser asks the user to pick a target app each time, under a title that
                // is the app name.
                startActivity(Intent.createChooser(sendIntent, getString(R.string.app_name)));
            }
        });

        LinearLayout mainLayout = findViewById(R.id.LayoutZEROaligindahouse);
        AdView mAdView = new AdView(this);
        mAdView.setAdUnitId(InternetActivity.aligindahouseBannerUnit == null ? "" : InternetActivity.aligindahouseBannerUnit.text());
        mAdView.setAdSize(AdSize.BANNER);
        mainLayout.addView(mAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    void aligindahouseCreateButton() {
        Button1aligindahouse = findViewById(R.id.button1aligindahouse);
        Button2aligindahouse = findViewById(R.id.button2aligindahouse);
        Button3aligindahouse = findViewById(R.id.button3aligindahouse);
        Button4aligindahouse = findViewById(R.id.button4aligindahouse);
    }

} // class end
