/*
 * Shows an information screen built from three string resources, together with a banner and an
 * interstitial whose unit ids come from InternetActivity's static fields. A full-screen image
 * overlay starts visible and is hidden once the interstitial has loaded or failed. When an
 * interstitial is loaded, the Next button shows it, and closing it opens Main3Activity. Without a
 * loaded ad, the button opens Main3Activity directly. On restart the activity replaces itself with
 * a new instance, which requests a fresh interstitial.
 */
package com.dralatra.aliginda0house1002;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Main2Activity extends AppCompatActivity {
    private InterstitialAd mInterstitialAd;
    private ImageView StartScreenaligindahouse;

    /**
     * Coming back to this screen, e.g. with Back from Main3Activity, finishes it and starts the
     * same intent again, so onCreate runs anew with a new overlay and a new interstitial.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        finish();
        startActivity(getIntent());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The overlay must be looked up before newInterstitialAd, because the listener callbacks
        // set its visibility.
        StartScreenaligindahouse = findViewById(R.id.aligindahouseScreen);
        ShowScreenaligindahouse(true);

        // Html.fromHtml turns each pair of <br /> tags into a blank line, so the three strings
        // appear as three separated paragraphs.
        String strInformation1 = getString(R.string.aligindahouse_information_1) + "<br /><br />";
        strInformation1 += getString(R.string.aligindahouse_information_2) + "<br /><br />";
        strInformation1 += getString(R.string.aligindahouse_information_3);
        TextView textInformation = findViewById(R.id.textAppaligindahouse);
        textInformation.setText(Html.fromHtml(strInformation1));
        final Button NextButton = findViewById(R.id.btnNextaligindahouse);

        NextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mInterstitialAd is assigned further down, after this listener is set. While the
                // ad is still loading or has failed, this check falls back to opening
                // Main3Activity directly.
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    Intent intent = new Intent(Main2Activity.this, Main3Activity.class);
                    startActivity(intent);
                }
            }
        });

        mInterstitialAd = newInterstitialAd();
        loadInterstitial();

        LinearLayout mainLayout = findViewById(R.id.LayoutZEROaligindahouse);
        AdView mAdView = new AdView(this);
        // The ad unit ids come from the static fields filled by InternetActivity. When that fetch
        // has not run in this process they are null, and the ids are empty.
        mAdView.setAdUnitId(InternetActivity.aligindahouseBannerUnit == null ? "" : InternetActivity.aligindahouseBannerUnit.text());
        mAdView.setAdSize(AdSize.BANNER);
        mainLayout.addView(mAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Uses the fetched unit id, or an empty one. After an ad, the move to Main3Activity happens
     * only in onAdClosed; loading or failing only hides the overlay.
     */
    private InterstitialAd newInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(InternetActivity.aligindahouseInterstitialUnit == null ? "" : InternetActivity.aligindahouseInterstitialUnit.text());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // This has the same effect as ShowScreenaligindahouse(false).
                StartScreenaligindahouse.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                ShowScreenaligindahouse(false);
            }

            @Override
            public void onAdClosed() {
                ShowScreenaligindahouse(false);
                Intent intent = new Intent(Main2Activity.this, Main3Activity.class);
                startActivity(intent);
            }
        });
        return interstitialAd;
    }

    /**
     * Must run after mInterstitialAd has been assigned, since it loads into that field.
     */
    private void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Uses INVISIBLE rather than GONE, so the hidden overlay keeps its place in the layout.
     */
    void ShowScreenaligindahouse(Boolean show) {
        if (show) {
            StartScreenaligindahouse.setVisibility(View.VISIBLE);
        } else {
            StartScreenaligindahouse.setVisibility(View.INVISIBLE);
        }
    }

} // class end
