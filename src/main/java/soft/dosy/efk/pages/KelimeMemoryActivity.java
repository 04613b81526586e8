/*
 * Runs a memory card game whose rating bar drops as mistakes are charged and which can be restored
 * by watching a rewarded video ad. onCreate wires the views, loads a child-directed banner,
 * prepares the rewarded ad, parses the word list asset and builds the first board through
 * buildPieces. CezaVer takes half a star per call and, once the rating reaches zero, hides the
 * grid and shows the ad panel. The reklam button either prompts the user when offline or plays the
 * rewarded ad, whose onRewarded callback shows the grid again at full rating.
 */
package soft.dosy.efk.pages;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.gson.Gson;

import java.io.IOException;

import soft.dosy.efk.Adaptor.ImageAdapter;
import soft.dosy.efk.Class.Fonksiyonlar;
import soft.dosy.efk.Model.Kelime;
import soft.dosy.efk.R;

public class KelimeMemoryActivity extends AppCompatActivity {
    Context cx;
    Button reklam;
    GridView gridview;
    Bundle extras;
    ImageAdapter adapter;
    RatingBar memoryRatingBar;
    /**
     * Static, so every instance shares the same connectivity service handle.
     */
    static ConnectivityManager cm;
    AlertDialog dailog;
    /**
     * One builder is reused for the offline prompt and the exit confirmation, so each branch
     * resets its message and buttons before create; dailog holds whichever dialog was built last.
     */
    AlertDialog.Builder build;
    private LinearLayout adlinearLayout;
    Kelime kategoriKelimeList;
    String myJson = null;
    Fonksiyonlar fonksiyonlar = new Fonksiyonlar();
    private AdView adView;
    private RewardedVideoAd mRewardedVideoAd;
    /**
     * resimSayisi is the card count the first board starts from; turSay counts buildPieces calls
     * and decides when the count grows.
     */
    int resimSayisi = 0,turSay = 0;
    /**
     * Penalty in stars, raised in steps of 0.5 by CezaVer and subtracted from the 5-star rating.
     */
    double cezaPuan = 0.0;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        build = new AlertDialog.Builder(this);
        setContentView(R.layout.activity_kelime_memory);
        cx = this;
        adlinearLayout  = findViewById(R.id.adLayout);
        gridview = findViewById(R.id.gridview);
        memoryRatingBar = findViewById(R.id.memoryRatingBar);
        reklam = findViewById(R.id.reklam);

        // Kept as a field because loadRewardedVideoAd reuses the same bundle for every rewarded
        // request.
        extras = new Bundle();
        extras.putString("max_ad_content_rating", "G");
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class,extras)
                .tagForChildDirectedTreatment(true)
                .build();
        adView.loadAd(adRequest);
        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        loadRewardedVideoAd();

        try {
            // If the asset cannot be read the trace is printed and kategoriKelimeList stays null.
            myJson = fonksiyonlar.inputStreamToString(cx.getAssets().open("TBLKELIME.json"));
            kategoriKelimeList = new Gson().fromJson(myJson, Kelime.class);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // With the field still 0 and turSay 0, this first board gets 0 + 2 = 2 cards in 2 columns.
        buildPieces(resimSayisi);

        reklam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Counts as offline only when Wi-Fi is not up and mobile data is either absent
                // (null) or not up.
                if (!cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting()
                        && (cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null
                        || !cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnectedOrConnecting())) {
                    build.setMessage(getString(R.string.internetConn));
                    build.setPositiveButton(R.string.evet, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                Intent intent = new Intent(Intent.ACTION_MAIN, null);
                                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                                // Targets the system settings Wi-Fi page directly; NEW_TASK starts
                                // it in its own task, and the ad load is retried so it can be
                                // ready when the user comes back.
                                ComponentName cn = new ComponentName("com.android.settings", "com.android.settings.wifi.WifiSettings");
                                intent.setComponent(cn);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                loadRewardedVideoAd();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    build.setNegativeButton(R.string.hayir, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Reconfigures the shared builder as the exit confirmation and shows
                            // it; its No only closes it.
                            build.setMessage(getString(R.string.exit));
                            build.setPositiveButton(R.string.evet, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            });
                            build.setNegativeButton(R.string.hayir, null);
                            dailog = build.create();
                            dailog.show();
                        }
                    });
                    // Shows the offline prompt; the exit confirmation replaces it only when No is
                    // chosen.
                    dailog = build.create();
                    dailog.show();
                }else{
                    // A missing ad triggers a new load request; the sleeping thread does not hold
                    // up this handler.
                    if(!mRewardedVideoAd.isLoaded()){
                        loadRewardedVideoAd();
                        new Thread(){
                            public void run(){
                                try{
                                    sleep(5000);
                                 } catch (Exception e) {
                                    }
                            }
                        }.start();
                    }
                    // Does nothing unless an ad is already loaded.
                    showRewardedVideo();
                }
            }
        });


        // Only onRewarded changes state: it undoes what CezaVer did at zero stars; cezaPuan was
        // already reset there.
        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewarded(RewardItem reward) {
                adlinearLayout.setVisibility(LinearLayout.INVISIBLE);
                gridview.setVisibility(View.VISIBLE);
                memoryRatingBar.setRating(5);
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {

            }

            @Override
            public void onRewardedVideoAdClosed() {

            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {}

            @Override
            public void onRewardedVideoAdLoaded() {
            }

            @Override
            public void onRewardedVideoAdOpened() {
            }

            @Override
            public void onRewardedVideoStarted() {

            }

            @Override
            public void onRewardedVideoCompleted() {

            }
        });
     }

    /**
     * The parameter shadows the field, so the +2 changes only this call's count. It grows on calls
     * where turSay is a multiple of 4 (calls 1, 5, 9, ...); e.g. buildPieces(4) with turSay 4
     * gives 6 cards in 3 columns. turSay is incremented last, so the check sees the count before
     * this call.
     */
    public void buildPieces(int resimSayisi)  {
        if(turSay % 4==0)
            resimSayisi=resimSayisi+2;

        // Column count by card total: 2 gives 2 columns, 6 gives 3, and every other count gives 4.
        if(resimSayisi==2){
            gridview.setNumColumns(2);
        }else if(resimSayisi==6){
            gridview.setNumColumns(3);
        }else {
            gridview.setNumColumns(4);
        }
        adapter = new ImageAdapter(cx,0,resimSayisi);
        gridview.setAdapter(adapter);
        turSay++;
    }

    private void showRewardedVideo() {
        if (mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
        }
    }

    /**
     * Skips the request when an ad is already loaded. It uses the same G content rating and
     * child-directed flag as the banner.
     */
    private void loadRewardedVideoAd() {
        if (!mRewardedVideoAd.isLoaded()) {
            extras.putString("max_ad_content_rating", "G");
            mRewardedVideoAd.loadAd("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                    new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).
                            tagForChildDirectedTreatment(true).build());
        }
    }

    /**
     * Each call adds 0.5, so the rating steps 4.5, 4.0 ... 0.0.
     */
    public void CezaVer(){
        cezaPuan = cezaPuan+0.5;
        if(cezaPuan !=0.0){
            double rating = 5 - cezaPuan;
            memoryRatingBar.setRating((float) rating);
            // Exact comparison holds because 0.5 steps are exact in binary floating point. On the
            // tenth call the penalty resets and the ad panel replaces the grid until a reward
            // arrives.
            if(cezaPuan ==5.0){
                cezaPuan =0.0;
                gridview.setVisibility(View.INVISIBLE);
                adlinearLayout.setVisibility(View.VISIBLE);
            }
        }else
            memoryRatingBar.setRating(5);
    }
}
