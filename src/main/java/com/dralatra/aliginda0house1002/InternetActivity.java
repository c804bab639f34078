/*
 * Acts as the entry gate of the app. onCreate stores the device language in a static field, then
 * checks the external-storage write permission, and calls StartAppaligindahouse only once that is
 * settled. With a network, a background task fetches a page with Jsoup and stores the elements
 * with ids AD and AD1 in static fields; onPostExecute passes their text to aligindahouse_loadAds,
 * which shows a banner and an interstitial and moves on to MainActivity. The later screens read
 * the same static fields for their own ads, so those fields hold values only after this fetch has
 * run in the same process.
 */
package com.dralatra.aliginda0house1002;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class InternetActivity extends AppCompatActivity {
    /**
     * Written only by the fetch task on a background thread and read on the UI thread here and in
     * the other screens; they stay null until a fetch succeeds, and a failed fetch leaves earlier
     * values unchanged.
     */
    public static Element aligindahouseBannerUnit, aligindahouseInterstitialUnit;
    /**
     * Holds the two-letter language code of the current locale, e.g. "en"; Main3Activity uses it
     * to pick an asset file.
     */
    public static String aligindahouseLanguage;

    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_internet);

        // Read each time this activity is created, so it follows the locale in effect at the last
        // start.
        aligindahouseLanguage = getApplicationContext().getResources().getConfiguration().locale.getLanguage();

        int permissionCheck = ContextCompat.checkSelfPermission(InternetActivity.this, WRITE_EXTERNAL_STORAGE);
        // Request code 1 must match the case handled in onRequestPermissionsResult.
        if (permissionCheck == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            StartAppaligindahouse();
        }

    }

    /**
     * Runs only after the permission step. Online, the fetch task leads on through onPostExecute.
     * Offline, a dialog that cannot be cancelled offers only retry, which restarts this activity
     * so both the permission and the network checks run again.
     */
    void StartAppaligindahouse() {
        if (IsOnlinealigindahouse(this)) {
            new aligindahouseFetchTask().execute();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.aligindahouse_message)).setMessage(getString(R.string.aligindahouse_NoInternet)).setCancelable(false).setNegativeButton(getString(R.string.aligindahouse_retry), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                    aligindahouseRetryActivity();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * Returns false when there is no active network. A network that is still connecting counts as
     * online, so the fetch may start before the link is up and then fail with an IOException
     * inside the task.
     */
    public static boolean IsOnlinealigindahouse(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if ((activeNetwork != null) && (activeNetwork.isConnectedOrConnecting())) {
            return true;
        }
        return false;
    }

    /**
     * A loaded interstitial is shown at once. A failed load and a closed ad both lead on to
     * MainActivity.
     */
    public void aligindahouse_loadAds(String bannerUnitId, String interstitialUnitId) {
        // The banner is added in code, so activity_internet must contain a container with this id.
        LinearLayout mainLayout = findViewById(R.id.LayoutZEROaligindahouse);
        AdView mAdView = new AdView(this);
        mAdView.setAdUnitId(bannerUnitId);
        mAdView.setAdSize(AdSize.BANNER);
        mainLayout.addView(mAdView);

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(interstitialUnitId);
        AdRequest adRequestInterstitial = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequestInterstitial);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mInterstitialAd.show();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                aligindahouseNextActivity();
            }

            @Override
            public void onAdClosed() {
                aligindahouseNextActivity();
            }
        });
    }

    /**
     * Both onAdFailedToLoad and onAdClosed call this. finish removes this screen from the back
     * stack, so Back from MainActivity does not return here.
     */
    void aligindahouseNextActivity() {
        Intent intent = new Intent(InternetActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Starts a fresh instance and finishes this one, so onCreate repeats the permission check and
     * the connectivity check from the start.
     */
    void aligindahouseRetryActivity() {
        Intent intent = new Intent(InternetActivity.this, InternetActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only request code 1 is handled; any other code does nothing.
        switch (requestCode) {
            case 1: {
                // An empty grantResults means the request was interrupted. It is treated like a
                // denial: the activity relaunches and asks again.
                // After "don't ask again" the request is refused at once, so the app goes on
                // without the permission instead.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    StartAppaligindahouse();
                } else if (grantResults.length > 0 && !ActivityCompat.shouldShowRequestPermissionRationale(this, WRITE_EXTERNAL_STORAGE)) {
                    StartAppaligindahouse();
                } else {
                    aligindahouseRetryActivity();
                }
                return;
            }
        }
    }

    class aligindahouseFetchTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            Document doc = null;
            try {
                // On IOException doc stays null, the static fields keep whatever they held before,
                // and onPostExecute still runs.
                doc = Jsoup.connect("http://" + getString(R.string.app_server) + "/" + getString(R.string.app_id) + "/aligindahouse.txt").get();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (doc != null) {
                InternetActivity.aligindahouseBannerUnit = doc.getElementById("AD");
                InternetActivity.aligindahouseInterstitialUnit = doc.getElementById("AD1");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // This runs on the UI thread after the fetch. Each element's text is used as an ad
            // unit id; a missing element gives an empty id, which fails to load and leads on.
            aligindahouse_loadAds(InternetActivity.aligindahouseBannerUnit == null ? "" : InternetActivity.aligindahouseBannerUnit.text(), InternetActivity.aligindahouseInterstitialUnit == null ? "" : InternetActivity.aligindahouseInterstitialUnit.text());
        }
    }
}
