/*
 * Runs a picture quiz over sentences. Each round shows an image of one sentence and four sentence
 * texts on buttons A to D. onCreate loads TBLCUMLE.json with Gson, shuffles the list and calls
 * updateQuestion, which uses kelimeno as the index of the next sentence. Each answer button
 * disables all four and compares the texts to the image tag. trueAnsver then scores and marks the
 * right button, falseAnsver applies the half-star penalty, and otoSoruGec posts the next question
 * or the end of the game. Ten wrong answers bring the rating to zero and show an interstitial ad,
 * whose closing resets the rating. The handler field always points to the Handler created last,
 * and only its pending runnables are removed by the play button and onDestroy.
 */
package soft.dosy.efk.pages;

import android.content.Context;
import android.content.Intent;
import android.graphics.Movie;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import soft.dosy.efk.Animation.SampleView;
import soft.dosy.efk.Animation.SquareImageView;
import soft.dosy.efk.Class.Fonksiyonlar;
import soft.dosy.efk.Class.Sound;
import soft.dosy.efk.Class.ViewSet;
import soft.dosy.efk.Model.Cumle;
import soft.dosy.efk.R;
import soft.dosy.efk.menu.CumleMenuActivity;

public class CumleResimSoruActivity extends AppCompatActivity {
    private Button btnA,btnB,btnC,btnD,play;
    private SquareImageView img;
    private InterstitialAd interstitialAd;
    private AdView adView;
    private RatingBar ratingBar;
    private Bundle extras ;
    private TextView txtSonuc,txtDogru,txtYanlis;
    Handler handler;
    /**
     * Counts answers where the user tapped the right button; it is shown when the next question
     * loads.
     */
    private int dogrucevapsay=0;
    private int boscevapsay=0;
    /**
     * Index of the next sentence to ask. It is incremented at the end of every updateQuestion
     * call, so after the last question is shown it equals the list size.
     */
    private int kelimeno=0;
    /**
     * Penalty total in half steps; it is also shown as the wrong-answer text, so three wrong
     * answers show "1.5".
     */
    double yanliscevapsay =0;
    final float startSize = 42;
    final float endSize = 12;
    Context cx;
    /*SES*/
    private Sound sound = new Sound(this);
    private Movie mMovie;
    private ViewSet viewSet = new ViewSet(this);

    Cumle cumleList;

    String myJson=null; Fonksiyonlar fonksiyonlar=new Fonksiyonlar();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cumle_resim_soru);
        extras = new Bundle();

        extras.putString("max_ad_content_rating", "G");
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .tagForChildDirectedTreatment(true).build();
        adView.loadAd(adRequest);
        cx=this;

        interstitialAd = new InterstitialAd(cx);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        interstitialAd.setAdListener(new AdListener() {
            // An InterstitialAd can be shown only once per load, so closing it also restores the
            // full rating after the penalty has reached zero.
            @Override
            public void onAdClosed() {
                ratingBar.setRating(5);// Reklam kapatıldıktan sonra başka bir reklam hazırlar
                requestNewInterstitial();
            }
        });

        requestNewInterstitial();
        btnA = findViewById(R.id.btnA);
        btnB = findViewById(R.id.btnB);
        btnC = findViewById(R.id.btnC);
        btnD = findViewById(R.id.btnD);
        img = findViewById(R.id.imgView);
        play = findViewById(R.id.play);
        txtSonuc = findViewById(R.id.txtSonuc);
        txtDogru = findViewById(R.id.textViewDogru);
        txtYanlis = findViewById(R.id.textViewYanlis);

        ratingBar = findViewById(R.id.RatingBar);
        try {
            myJson=fonksiyonlar.inputStreamToString(cx.getAssets().open("TBLCUMLE.json"));
            cumleList=new Gson().fromJson(myJson,Cumle.class);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Shuffling once here sets the question order, since updateQuestion walks the list by
        // kelimeno. A null cumleList from a failed read is not handled.
        Collections.shuffle(cumleList.list);//Karmaşıklaşırma

        try {
            updateQuestion();
        } catch (IOException e) {
            e.printStackTrace();
        }

        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The next question shows now, so the one posted by otoSoruGec is dropped.
                if (handler != null) handler.removeCallbacksAndMessages(null);
                try {
                    // updateQuestion re-enables the buttons, so play also unlocks an answered
                    // question without waiting for the 4000 ms delay.
                    updateQuestion();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

            btnA.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Locks all four buttons at once so a second tap can't score twice or stack
                    // penalties while the popups play.
                    UnEnabled();
                    if (btnA.getText().equals(img.getTag())) {

                        // The tapped button is right: it gets the success sound, the score and the
                        // popup. In the else branch the right button gets a popup without score,
                        // and then the penalty is applied.
                        trueAnsver(btnA,true);
                    }
                    else
                    {if(btnB.getText().equals(img.getTag()))
                    {
                        trueAnsver(btnB,false);
                    }
                    else if (btnC.getText().equals(img.getTag()))
                    {
                        trueAnsver(btnC,false);
                    }
                    else if(btnD.getText().equals(img.getTag()))
                    {
                        trueAnsver(btnD,false);
                    }

                        falseAnsver(v);

                    }

                    // Runs after the popups, so the Handler it creates replaces the one popupAc
                    // stored and becomes the one play can cancel.
                    otoSoruGec();



                }

            });

        btnB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UnEnabled();

                if(btnB.getText().equals(img.getTag()))
                {
                    trueAnsver(v,true);
                }
                else
                {   viewSet.btnFalseAyarla(btnB);
                    if (btnA.getText().equals(img.getTag()))
                    {
                        trueAnsver(btnA,false);
                    }
                    else if (btnC.getText().equals(img.getTag()))
                    {
                        trueAnsver(btnC,false);
                    }
                    else if(btnD.getText().equals(img.getTag()))
                    {
                        trueAnsver(btnD,false);
                    }

                    falseAnsver(v);


                }

                otoSoruGec();

            }
        });

        btnC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UnEnabled();
                if(btnC.getText().equals(img.getTag()))
                {
                    trueAnsver(v,true);
                }
                else
                {

                    if (btnB.getText().equals(img.getTag()))
                    {
                        trueAnsver(btnB,false);
                    }
                    else if (btnA.getText().equals(img.getTag()))
                    {
                        trueAnsver(btnA,false);
                    }
                    else if(btnD.getText().equals(img.getTag()))
                    {
                        trueAnsver(btnD,false);
                    }


                    falseAnsver(v);


                }

                otoSoruGec();

            }
        });

        btnD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	 UnEnabled();
                if(btnD.getText().equals(img.getTag()))
                {
                    trueAnsver(v,true);
                }
                else
                {

                    if (btnB.getText().equals(img.getTag()))
                    {
                        trueAnsver(btnB,false);
                    }
                    else if (btnC.getText().equals(img.getTag()))
                    {
                        trueAnsver(btnC,false);
                    }
                    else if(btnA.getText().equals(img.getTag()))
                    {
                        trueAnsver(btnA,false);
                    }


                    falseAnsver(v);


                }

                otoSoruGec();




            }
        });
    }

    /**
     * Reuses the shared extras bundle, so every request carries the general-audience rating and
     * the child-directed tag.
     */
    private void requestNewInterstitial() {
        // Çekilen reklamı cihaza yükler
        extras.putString("max_ad_content_rating", "G");
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .tagForChildDirectedTreatment(true).build();
        interstitialAd.loadAd(adRequest);

    }

    /**
     * Example: the tenth wrong answer makes yanliscevapsay exactly 5.0, which sets the rating to 0
     * and resets the count. If no interstitial is loaded yet, the rating goes straight back to 5
     * and no ad is shown.
     */
    public void CezaVer() {
        yanliscevapsay+=0.5;
        if(yanliscevapsay!=0) {
            ratingBar.setRating(5-(float)yanliscevapsay);
            if (yanliscevapsay == 5) {
                yanliscevapsay = 0;
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
                else
                {
                    ratingBar.setRating(5);

                }
            }
        }
        else{
            ratingBar.setRating(5);
        }
    }


    /**
     * The next question loads 4000 ms later, unless this was the last one: then the cup popup
     * below ends the game. Reassigning handler does not cancel runnables posted earlier.
     */
    private void otoSoruGec() {
        // The runnables posted in popupAc and in the end branch below go to other Handlers, so
        // removing this one's messages leaves them pending.
        handler = new Handler();

        // Example with 10 sentences: after question 10 is shown kelimeno is 10, so no next
        // question is posted and the end branch runs.
        if(kelimeno<cumleList.list.size()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        updateQuestion();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            },4000);
        }

        /**OYUN BİTİNCE*/
        if(kelimeno==cumleList.list.size())
        {
            // The cup popup and the menu start share the 6000 ms delay, so the menu opens as the
            // popup closes. FLAG_ACTIVITY_CLEAR_TOP brings an existing CumleMenuActivity to the
            // front and finishes the activities above it.
            popupAc("giphycup.gif",6000,img);
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(CumleResimSoruActivity.this,CumleMenuActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);

                }
            }, 6000);
        }
    }

    /**
     * Decodes the gif from assets into mMovie, shows it in a 200 by 200 popup anchored to the
     * given view, and dismisses it after sure milliseconds. A missing asset prints a stack trace,
     * and the popup still opens.
     */
    private void popupAc(String gifAdi, int sure, View view) {
        //*-----GIF İşlemleri----*//

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        View popupView = layoutInflater.inflate(R.layout.gifpopup, null);
        try {
            SampleView mv = popupView.findViewById(R.id.GIFSingle);

            InputStream gif = getAssets().open(gifAdi);
            mMovie = Movie.decodeStream(gif);
            gif.close();
            mv.setValue(mMovie);

        } catch (IOException e) {
            e.printStackTrace();
        }

        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(200);
        popupWindow.setWidth(200);

        // From KitKat on, the negative y offset pulls the popup up over the anchor view. Older
        // versions align its right edge with the anchor and lift it by 50 pixels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            popupWindow.showAsDropDown(view, 0, -view.getHeight() + popupView.getHeight() - 50);
        } else {
            popupWindow.showAsDropDown(view, view.getWidth() - popupWindow.getWidth(), -50);
        }
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        // Overwrites the shared handler field; otoSoruGec runs after this in the answer listeners
        // and replaces it again.
        handler = new Handler();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                popupWindow.dismiss();

            }
        }, sure);

    }

    private void UnEnabled( ) {
        btnA.setEnabled(false);
        btnB.setEnabled(false);
        btnC.setEnabled(false);
        btnD.setEnabled(false);
        // Resets the styles as well, so the right and wrong highlights from the last round don't
        // carry over.
        viewSet.btnDefault(btnA);viewSet.btnDefault(btnB);viewSet.btnDefault(btnC);viewSet.btnDefault(btnD);
    }


    private void Enabled( ) {
        btnA.setEnabled(true);
        btnB.setEnabled(true);
        btnC.setEnabled(true);
        btnD.setEnabled(true);
        viewSet.btnDefault(btnA);viewSet.btnDefault(btnB);viewSet.btnDefault(btnC);viewSet.btnDefault(btnD);
    }

    /**
     * Index 0 is the answer, the sentence at kelimeno; three more distinct random indices are
     * picked, retrying on duplicates, so the list needs at least 4 entries or the loop never ends.
     * Shuffling afterwards puts the answer on a random button.
     */
    private void updateQuestion() throws IOException {

        Enabled();
        Random r = new Random();
        // GET RANDOM QUESTION
        List<Integer> randoms = new ArrayList<>();
        // Reached when play is tapped after the last question; that shows the end-of-level popup
        // instead of a question and still increments kelimeno.
        if(kelimeno<cumleList.list.size()) {
            int rand = 0;

            // Random indices can repeat kelimeno, so contains() rejects them and i-- retries that
            // slot.
            randoms.add(kelimeno);
            for (int i = 1; i < 4; i++) {
                rand = r.nextInt(cumleList.list.size());

                if (!randoms.contains(rand)) {
                    randoms.add(rand);
                } else
                    i--;
            }

            // The image file is named after the sentence text. The tag holds the same text, so the
            // answer check compares button text to it, and two entries with the same CUMLE text
            // would both count as right.
            img.setImageBitmap(fonksiyonlar.getBitmapFromAsset(cx, "images/cumle/" + cumleList.list.get(randoms.get(0)).CUMLE + ".jpg"));
            img.setTag(cumleList.list.get(randoms.get(0)).CUMLE);



            Collections.shuffle(randoms);// 0 , A şıkkındaki kelimeyi temsil eder.

            btnA.setText(cumleList.list.get(randoms.get(0)).CUMLE);
            btnB.setText(cumleList.list.get(randoms.get(1)).CUMLE);
            btnC.setText(cumleList.list.get(randoms.get(2)).CUMLE);
            btnD.setText(cumleList.list.get(randoms.get(3)).CUMLE);

            // These show the totals from earlier answers; the answer just given is counted only
            // when the next question loads.
            txtDogru.setText(String.valueOf(dogrucevapsay));
            txtYanlis.setText(String.valueOf(yanliscevapsay));
        }
        else{

            sound.BolumSonuAyarla();
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

            View popupView = layoutInflater.inflate(R.layout.gifpopup, null);
            try {
                SampleView mv = popupView.findViewById(R.id.GIFSingle);



                InputStream gif = getAssets().open(sound.BolumsonugifAyarla());
                mMovie = Movie.decodeStream(gif);
                gif.close();
                mv.setValue(mMovie);

            } catch (IOException e) {
                e.printStackTrace();
            }

            final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Up to Lollipop MR1 a PopupWindow needs a background drawable for outside touches to
            // dismiss it; the empty BitmapDrawable supplies one.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
            }
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.showAtLocation((View) findViewById(R.id.imgView), Gravity.FILL,0,0);
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The popup may already have closed through an outside touch, so it is
                    // dismissed only while still showing before the menu opens.
                    if (popupWindow != null && popupWindow.isShowing())
                    {
                        popupWindow.dismiss();

                    }
                    Intent intent = new Intent(CumleResimSoruActivity.this,CumleMenuActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            }, 6000);
        }

        kelimeno++;
    }

    @Override
    protected void onDestroy() {
        // Pending questions and the menu start belong to this screen only.
        if (handler != null) handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    /**
     * dogrumu true means the user picked this button, so only then do the success sound and score
     * apply.
     */
    private void trueAnsver(View view, boolean dogrumu) {
        // Each call opens a 4000 ms popup on the given button, even when dogrumu is false and the
        // popup only marks the right answer.
        popupAc("giphyTrueSmall.gif", 4000, view);
        if(dogrumu)
        {

            sound.succesAyarla();
            dogrucevapsay++;
        }
    }

    private void falseAnsver(View view) {
        // CezaVer runs before the popup, so reaching five penalty points can open the interstitial
        // while the wrong-answer gif plays.
        sound.FailAyarla();
        CezaVer();
        popupAc("giphyFalseSmall.gif", 4000, view);

    }
}
