/*
 * Runs a picture memory game backed by AdMob ads. onCreate reads TBLKELIME.json into a Kelime
 * model with Gson, starts a banner ad and a rewarded video ad, and builds the first grid of pieces
 * through buildPieces. Each call to CezaVer lowers the star rating by half a star. After ten calls
 * it hides the grid and shows the ad layout. The reklam button then plays the rewarded video, and
 * onRewarded shows the grid again at full rating. When there is no network, the button offers the
 * Wi-Fi settings instead.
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

public class CumleMemoryActivity extends AppCompatActivity {
    AlertDialog dailog;
    AlertDialog.Builder build;
    /**
     * Static, so all instances share it; it is set in onCreate and read by the reklam click
     * listener to test connectivity.
     */
    static ConnectivityManager cm;
    Bundle extras;Context cx;
    GridView gridview;
    ImageAdapter adapter;
    String myJson=null; Kelime kategoriKelimeList;
    Fonksiyonlar fonksiyonlar = new Fonksiyonlar();
    /**
     * Starts at 0 and is passed to buildPieces; turSay counts the calls to buildPieces, and every
     * fourth call, starting with the first, adds two pieces.
     */
    int resimSayisi = 0;
    int turSay = 0;
    private AdView adView;
    Button reklam;
    private RewardedVideoAd mRewardedVideoAd;
    RatingBar memoryRatingBar;
    /**
     * Penalty total in half-star steps; 5 - cezaPuan is the shown rating, so it locks the game at
     * 5.0.
     */
    double cezaPuan=0.0;
    private LinearLayout adlinearLayout;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        build = new AlertDialog.Builder(this);
        setContentView(R.layout.activity_cumle_memory);
        cx=this;
        adlinearLayout = findViewById(R.id.adLayout);
        gridview = findViewById(R.id.gridview);
        memoryRatingBar = findViewById(R.id.memoryRatingBar);
        reklam = findViewById(R.id.reklam);
        extras = new Bundle();
        // Limits ads to general-audience content; the same extras bundle is reused for the banner
        // and the rewarded requests, with child-directed treatment tagged.
        extras.putString("max_ad_content_rating", "G");
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .tagForChildDirectedTreatment(true).build();
        adView.loadAd(adRequest);


        MobileAds.initialize(this,"ca-app-pub-0000000000000000/0000000000");
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        loadRewardedVideoAd();

        try {
            // If the asset can't be opened, the stack trace is printed and kategoriKelimeList
            // stays null.
            myJson=fonksiyonlar.inputStreamToString(cx.getAssets().open("TBLKELIME.json"));
            kategoriKelimeList=new Gson().fromJson(myJson,Kelime.class);
        } catch (IOException e) {
            e.printStackTrace();
        }



        // With turSay 0 and resimSayisi 0, buildPieces turns this into 2 pieces in 2 columns.
        this.buildPieces(resimSayisi);

        reklam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Offline means Wi-Fi is not connected or connecting, and mobile data is either
                // absent (null) or not connected or connecting.
                if (!cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting()
                        && (cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null
                        || !cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnectedOrConnecting())) {
                    build.setMessage(getString(R.string.internetConn));
                    // Yes opens the system Wi-Fi settings as a new task and begins loading the
                    // rewarded ad, so it may be ready on return.
                    build.setPositiveButton(R.string.evet, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            try {
                                Intent intent = new Intent(Intent.ACTION_MAIN, null);
                                intent.addCategory(Intent.CATEGORY_LAUNCHER);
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
                            // Reuses the same builder, so this second dialog asks whether to exit:
                            // Yes finishes the activity and No just dismisses.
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
                    dailog = build.create();
                    dailog.show();
                } else {

                    // showRewardedVideo below shows the ad only if it has already loaded, so a tap
                    // before loading finishes only starts the load, and a later tap shows it.
                    if (!mRewardedVideoAd.isLoaded()) {
                        loadRewardedVideoAd();

                        Thread cd = new Thread() {
                            @Override
                            public void run() {
                                try {
                                    sleep(5000);
                                } catch (Exception e) {

                                }
                            }
                        };
                        cd.start();
                    }
                    showRewardedVideo();
                }
            }
        });

        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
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
            public void onRewardedVideoAdClosed() {

            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                // Watching the video to its reward hides the ad layout, shows the grid again and
                // restores the full five-star rating; cezaPuan was already reset to 0 by CezaVer.
                adlinearLayout.setVisibility(View.INVISIBLE);
                gridview.setVisibility(View.VISIBLE);
                memoryRatingBar.setRating(5);
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {

            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {

            }

            @Override
            public void onRewardedVideoCompleted() {

            }
        });

    }

    /**
     * The += only changes this parameter, not the field of the same name, so the caller's value
     * decides the count. Example: on turSay 4, an argument of 4 becomes 6 pieces in 3 columns; on
     * turSay 5 it stays 4 pieces in 4 columns.
     */
    public void buildPieces(int resimSayisi) {

        if (turSay % 4 == 0) {
            resimSayisi += 2;
        }

        if (resimSayisi == 2)
            gridview.setNumColumns(2);
        else if (resimSayisi == 6)
            gridview.setNumColumns(3);
        else
            gridview.setNumColumns(4);

        adapter = new ImageAdapter(cx, 1, resimSayisi);
        gridview.setAdapter(adapter);
        turSay++;
    }
    private void showRewardedVideo() {
        if (mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();

        }
    }

    /**
     * Skips the request while an ad is already loaded, so repeated calls from the button don't
     * replace a ready ad.
     */
    private void loadRewardedVideoAd() {
        if(!mRewardedVideoAd.isLoaded())
        {extras.putString("max_ad_content_rating", "G");
            mRewardedVideoAd.loadAd("ca-app-pub-0000000000000000/0000000000",
                    new AdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                            .tagForChildDirectedTreatment(true)
                            .build());
        }
    }


    /**
     * Each call lowers the rating by 0.5. Example: the tenth call makes cezaPuan exactly 5.0,
     * since halves add exactly in a double. That sets the rating to 0, resets the penalty and
     * swaps the grid for the ad layout.
     */
    public void CezaVer() {
        cezaPuan+=0.5;
        if(cezaPuan!=0) {
            memoryRatingBar.setRating(5-(float)cezaPuan);
            if (cezaPuan == 5) {
                cezaPuan = 0;
                gridview.setVisibility(View.INVISIBLE);
                adlinearLayout.setVisibility(View.VISIBLE);
            }
        }
        else
            memoryRatingBar.setRating(5);
    }

}
