/*
 * Shows text from a language-specific asset. Any of three install controls copies a zip from raw
 * resources into a fixed folder under external storage and extracts it there, then moves on to
 * Main4Activity, through the interstitial when one is loaded. The overlay image covers the screen
 * while the interstitial loads and while an install runs; success and each caught failure both end
 * by hiding it, with an "Error" toast on failure. Copy and extraction run one after the other on
 * the UI thread. Like Main2Activity, it replaces itself with a new instance on restart.
 */
package com.dralatra.aliginda0house1002;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Main3Activity extends AppCompatActivity {
    private InterstitialAd mInterstitialAd;
    private Button ButtonInstall, ButtonInstall2;
    private FloatingActionButton fab;
    private ImageView StartScreen;

    @Override
    public void onRestart() {
        super.onRestart();
        finish();
        startActivity(getIntent());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main3);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ButtonInstall = findViewById(R.id.button2);
        ButtonInstall2 = findViewById(R.id.button3);
        fab = findViewById(R.id.fab1);
        // All three controls run the same install. ShowScreenaligindahouse(true) already makes
        // StartScreen visible, so the line after it repeats that.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowScreenaligindahouse(true);
                StartScreen.setVisibility(View.VISIBLE);
                aligindahouse_copy(R.raw.zipnineoneone, "zipaligindahouse.zip");
            }
        });
        ButtonInstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowScreenaligindahouse(true);
                StartScreen.setVisibility(View.VISIBLE);
                aligindahouse_copy(R.raw.zipnineoneone, "zipaligindahouse.zip");
            }
        });
        ButtonInstall2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowScreenaligindahouse(true);
                StartScreen.setVisibility(View.VISIBLE);
                aligindahouse_copy(R.raw.zipnineoneone, "zipaligindahouse.zip");
            }
        });

        // Looks for an asset named after the language, e.g. "de.aligindahouse" for a German
        // locale. If that cannot be opened it falls back to "en.aligindahouse", and the text stays
        // empty if neither opens. A null language gives the name "null.aligindahouse", so the
        // fallback applies.
        AssetManager assets = getAssets();
        String text = "";
        String lang = InternetActivity.aligindahouseLanguage;
        try {
            InputStream ims = assets.open(lang + ".aligindahouse");
            text = MainActivity.convertString(ims);
        } catch (IOException e) {
            try {
                InputStream ims = assets.open("en.aligindahouse");
                text = MainActivity.convertString(ims);
            } catch (IOException e1) {
                text = "";
            }
        }
        // The asset holds two parts separated by "#####", and the second part is shown both before
        // and after the first: "A#####B" gives B, A, B with breaks between them. With no separator
        // DATA has a single element, reading DATA[1] throws, and html2 stays empty.
        String[] DATA = text.split("#####");
        String html = DATA[0];
        String html2 = "";
        try {
            html2 = DATA[1];
        } catch (Exception e) {
        }
        String strInformation = html2 + "<br /><br /><br />";
        strInformation += html + "<br /><br /><br />";
        strInformation += html2 + "<br />";
        TextView textInformation = findViewById(R.id.textAppaligindahouse);
        textInformation.setText(Html.fromHtml(strInformation));


        // StartScreen is assigned only here, after the click listeners are set; the listeners read
        // it only when clicked, which is after onCreate has finished.
        StartScreen = findViewById(R.id.aligindahouseScreen);
        ShowScreenaligindahouse(true);

        mInterstitialAd = newInterstitialAd();
        loadInterstitialaligindahouse();

        LinearLayout mainLayout = findViewById(R.id.LayoutZEROaligindahouse);
        AdView mAdView = new AdView(this);
        mAdView.setAdUnitId(InternetActivity.aligindahouseBannerUnit == null ? "" : InternetActivity.aligindahouseBannerUnit.text());
        mAdView.setAdSize(AdSize.BANNER);
        mainLayout.addView(mAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * The output stream is opened before the resource, so a missing folder fails before any
     * copying starts. Copying goes in chunks of up to 1024 bytes until read returns 0 or -1. Both
     * streams are closed in finally, even when a write throws.
     */
    private void aligindahouse_copy(int id, String filename) {
        // The target folder sits under the external storage root and relies on
        // WRITE_EXTERNAL_STORAGE, which InternetActivity requested. If the folder is absent,
        // FileOutputStream throws FileNotFoundException: the overlay hides and "Error" shows.
        final String OutputFileName = Environment.getExternalStorageDirectory() + "/games/com.mojang/minecraftWorlds/" + filename;
        try {
            FileOutputStream fout = new FileOutputStream(OutputFileName);
            InputStream is = getResources().openRawResource(id);
            byte[] buf = new byte[1024];
            int len;
            try {
                while ((len = is.read(buf)) > 0) {
                    fout.write(buf, 0, len);
                }
            } finally {
                is.close();
                fout.close();
            }
            // Extraction runs only once the copy is complete. The copied zip stays on disk
            // afterwards.
            aligindahouse_unzip(Environment.getExternalStorageDirectory() + "/games/com.mojang/minecraftWorlds/" + filename, Environment.getExternalStorageDirectory() + "/games/com.mojang/minecraftWorlds/");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ShowScreenaligindahouse(false);
            Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            ShowScreenaligindahouse(false);
            Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Extracts each entry to location plus its name, so location must end with a slash, as the
     * caller's path does. Entries whose target already exists are skipped, so a second install
     * leaves existing files unchanged. Directory entries are made with mkdirs, but a file entry
     * needs its parent folder to exist already, because FileOutputStream does not create it.
     */
    private void aligindahouse_unzip(String zipFile, String location) {
        try {
            FileInputStream fin = new FileInputStream(zipFile);
            ZipInputStream zin = new ZipInputStream(new BufferedInputStream(fin));
            ZipEntry ze = null;
            while ((ze = zin.getNextEntry()) != null) {
                String path = ze.getName();
                File unzipFile = new File(location + path);
                if (unzipFile.exists()) {
                    continue;
                }
                if (ze.isDirectory()) {
                    unzipFile.mkdirs();
                } else {
                    byte[] buffer = new byte[4096];
                    int i;
                    FileOutputStream out = new FileOutputStream(unzipFile);
                    BufferedOutputStream bout = new BufferedOutputStream(out, 4096);
                    // zin.read returns -1 at the end of the current entry, not of the archive, so
                    // each pass of this loop copies exactly one file.
                    while ((i = zin.read(buffer, 0, 4096)) != -1) {
                        bout.write(buffer, 0, i);
                    }

                    bout.flush();
                    bout.close();
                }
            }
            zin.close();
            ShowScreenaligindahouse(false);
            // When an interstitial is loaded, it is shown and its onAdClosed opens Main4Activity;
            // otherwise Main4Activity opens here. Either way the next screen opens once.
            if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                Intent intent = new Intent(this, Main4Activity.class);
                startActivity(intent);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ShowScreenaligindahouse(false);
            Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            ShowScreenaligindahouse(false);
            Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Unlike Main2Activity, onAdLoaded hides the overlay through ShowScreenaligindahouse. Only
     * closing the ad moves on to Main4Activity.
     */
    private InterstitialAd newInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(InternetActivity.aligindahouseInterstitialUnit == null ? "" : InternetActivity.aligindahouseInterstitialUnit.text());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                ShowScreenaligindahouse(false);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                ShowScreenaligindahouse(false);
            }

            @Override
            public void onAdClosed() {
                ShowScreenaligindahouse(false);
                Intent intent = new Intent(Main3Activity.this, Main4Activity.class);
                startActivity(intent);
            }
        });
        return interstitialAd;
    }

    private void loadInterstitialaligindahouse() {
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        mInterstitialAd.loadAd(adRequest);
    }

    void ShowScreenaligindahouse(Boolean show) {
        if (show) {
            StartScreen.setVisibility(View.VISIBLE);
        } else {
            StartScreen.setVisibility(View.INVISIBLE);
        }
    }

} // class end
