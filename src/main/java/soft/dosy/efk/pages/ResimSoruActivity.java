/*
 * Runs a picture-vocabulary quiz. Words are read from the TBLKELIME.json asset, shuffled, and
 * walked in order through the index kelimeno, and each question shows a word's image with four
 * buttons filled from the same category. A button click disables all four buttons, marks the right
 * and wrong ones with GIF popups and sounds, and lowers the rating bar on a miss; otoSoruGec then
 * posts the next updateQuestion after 3200 ms. The shared handler field holds the Handler used for
 * the latest posted work, so the play button and onDestroy can drop it. Past the list's end, an
 * end-of-section popup shows and the menu activity starts after 6000 ms.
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
import soft.dosy.efk.Model.Kelime;
import soft.dosy.efk.R;
import soft.dosy.efk.menu.KelimeMenuActivity;

public class ResimSoruActivity extends AppCompatActivity{
    private Button btnA, btnB, btnC, btnD;
    private TextView txtSonuc,txtDogru,txtYanlis;
    private SquareImageView img;
    private RatingBar ratingBar;
    private Button play;
    private Bundle extras;
    Context cx;
    private InterstitialAd interstitialAd;
    Handler handler;
    private AdView adView;
    /**
     * dogrucevapsay counts only first-pick hits. kelimeno is the index of the next word to show,
     * and every updateQuestion call increments it, including the final end-of-list call.
     */
    private int dogrucevapsay = 0,boscevapsay=0, kelimeno=0;
    /**
     * Kept as a double because each miss adds 0.5. CezaVer resets it to 0 when it reaches 5.0.
     */
    double yanliscevapsay =0;

    Kelime kategoriKelimeList;
    private Movie mMovie;
    final float startSize = 42;
    final float endSize = 12;
    private Sound sound = new Sound(this);
    private ViewSet viewSet=new ViewSet(this);
    Fonksiyonlar fonksiyonlar = new Fonksiyonlar();
    String myJson = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resim_soru);
        // requestNewInterstitial reuses this bundle and sets the G rating again before each
        // interstitial request.
        extras = new Bundle();
        extras.putString("max_ad_content_rating", "G");
        adView = findViewById(R.id.adView);
        AdRequest getad = new AdRequest.Builder().
                addNetworkExtrasBundle(AdMobAdapter.class, extras).
                tagForChildDirectedTreatment(true).build();
        adView.loadAd(getad);

        cx=this;
        interstitialAd = new InterstitialAd(cx);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Closing the interstitial restores the full rating and starts loading the next ad, so one
        // can be ready by the next 5.0 threshold.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                ratingBar.setRating(5);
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

            myJson = fonksiyonlar.inputStreamToString(cx.getAssets().open("TBLKELIME.json"));
            // Gson maps the whole file into one Kelime object whose list field holds every word.
            kategoriKelimeList = new Gson().fromJson(myJson, Kelime.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Shuffling once here fixes the question order for this run, because kelimeno then walks
        // the list front to back.
        Collections.shuffle(kategoriKelimeList.list);
        try {
            // Shows the first question at once; this call moves kelimeno from 0 to 1.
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
                    updateQuestion();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

        // All four listeners use the same order. They disable and reset the buttons, then compare
        // the clicked text with the image tag. On a miss they first mark whichever other button
        // holds the tag, then mark the clicked one wrong, and otoSoruGec schedules what comes
        // next.
        btnA.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                UnEnabled();
                // The tag holds the correct word, which updateQuestion set before it shuffled the
                // buttons.
                if (btnA.getText().equals(img.getTag())) {
                    // With true, trueAnsver counts the point and plays the success sound. With
                    // false, it only shows the tick popup over the right button.
                    trueAnsver(v, true);
                } else {
                    if (btnB.getText().equals(img.getTag())) {
                        trueAnsver(btnB, false);
                    } else if (btnC.getText().equals(img.getTag())) {
                        trueAnsver(btnC, false);
                    } else if (btnD.getText().equals(img.getTag())) {
                        trueAnsver(btnD, false);
                    }
                    falseAnsver(v);
                }
                otoSoruGec();
            }
        });
        // Same flow as btnA, with the other buttons checked in the order A, C, D.
        btnB.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                UnEnabled();
                if (btnB.getText().equals(img.getTag())) {
                    trueAnsver(v, true);
                } else {
                    if (btnA.getText().equals(img.getTag())) {
                        trueAnsver(btnA, false);
                    } else if (btnC.getText().equals(img.getTag())) {
                        trueAnsver(btnC, false);
                    } else if (btnD.getText().equals(img.getTag())) {
                        trueAnsver(btnD, false);
                    }

                    falseAnsver(v);
                }
                otoSoruGec();
            }
        });
        // Same flow, with the other buttons checked in the order B, A, D.
        btnC.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UnEnabled();
                if (btnC.getText().equals(img.getTag())) {
                    trueAnsver(v, true);
                } else {
                    if (btnB.getText().equals(img.getTag())) {
                        trueAnsver(btnB, false);
                    } else if (btnA.getText().equals(img.getTag())) {
                        trueAnsver(btnA, false);
                    } else if (btnD.getText().equals(img.getTag())) {
                        trueAnsver(btnD, false);
                    }

                    falseAnsver(v);
                }
                otoSoruGec();
            }
        });
        // Same flow, with the other buttons checked in the order B, C, A.
        btnD.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UnEnabled();
                if (btnD.getText().equals(img.getTag())) {
                    trueAnsver(v, true);
                } else {
                    if (btnB.getText().equals(img.getTag())) {
                        trueAnsver(btnB, false);
                    } else if (btnC.getText().equals(img.getTag())) {
                        trueAnsver(btnC, false);
                    } else if (btnA.getText().equals(img.getTag())) {
                        trueAnsver(btnA, false);
                    }

                    falseAnsver(v);
                }
                otoSoruGec();
            }
        });
    }
    /**
     * Builds a fresh child-directed, G-rated request each time. It runs once at start and again
     * after every interstitial close.
     */
    private void requestNewInterstitial() {
        extras.putString("max_ad_content_rating", "G");
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .tagForChildDirectedTreatment(true)
                .build();

        interstitialAd.loadAd(adRequest);
    }

    public void CezaVer(){//yanlış cevap basınca 10 yanlışta reklam gösterir
        // Each miss adds 0.5, and the bar is set to 5 minus the count. For example, after 3 misses
        // the bar shows 5 - 1.5 = 3.5 stars.
        yanliscevapsay+=.5;
        if(yanliscevapsay!=0){
            ratingBar.setRating((float)(5-yanliscevapsay));
            // The exact == test holds because 0.5 steps are exact in binary, so the tenth miss
            // lands on 5.0. The counter then resets, and the bar returns to 5 if no ad is loaded.
            if(yanliscevapsay==5.0){
                yanliscevapsay=0;
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    ratingBar.setRating(5);
                }
            }
        }
        else {
            ratingBar.setRating(5);
        }
    }
    /**
     * The next question is posted after 3200 ms, the same time the answer popups stay open. After
     * the last question the cup popup below ends the game instead.
     */
    private void otoSoruGec(){
        // Each call makes a new Handler. removeCallbacksAndMessages on the field clears only
        // messages posted through the Handler it currently holds.
        handler=new Handler();
        // updateQuestion has already advanced kelimeno, so a value below the size means at least
        // one word is left.
        if(kelimeno<kategoriKelimeList.list.size()){
            handler.postDelayed(new Runnable(){ public void run() {
                try {
                    updateQuestion();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            } }, 3200);
        }
        // Equality means the last question was just answered. For example, with 20 words,
        // answering the 20th leaves kelimeno at 20.
        if(kelimeno==kategoriKelimeList.list.size()){
            popupAc("giphycup.gif",6000,img);
            handler=new Handler();
            handler.postDelayed(new Runnable(){ public void run() {
                Intent i = new Intent(ResimSoruActivity.this,KelimeMenuActivity.class);
                // CLEAR_TOP with SINGLE_TOP returns to an existing menu instance in the back stack
                // instead of stacking a new one on top.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(i);
            } }, 6000);
        }
    }
    private void popupAc(String GifName,int time,View view){//cevap verilince doğru veya yanlış gif'ini göster
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popuplayout = inflater.inflate(R.layout.gifpopup, null);
        try {
            SampleView sampleView = popuplayout.findViewById(R.id.GIFSingle);
            InputStream gif = getAssets().open(GifName);
            // The GIF asset is decoded into a Movie and handed to SampleView, and the stream is
            // closed right after decoding.
            mMovie = Movie.decodeStream(gif);
            gif.close();
            sampleView.setValue(mMovie);
        } catch (IOException e) {
            e.printStackTrace();
        }
        final PopupWindow dogruveya = new PopupWindow(popuplayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The fixed 200 by 200 size replaces the WRAP_CONTENT values given to the constructor.
        dogruveya.setHeight(200);dogruveya.setWidth(200);
        dogruveya.setOutsideTouchable(true);
        dogruveya.setFocusable(true);
        // On KitKat and newer, the y offset lifts the popup by the anchor's height so it sits over
        // the button. popuplayout has not been laid out yet, so its getHeight adds 0. Older
        // versions align the popup's right edge with the anchor's.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            dogruveya.showAsDropDown(view, 0, -view.getHeight()+ popuplayout.getHeight());
        } else {
            dogruveya.showAsDropDown(view, view.getWidth() - dogruveya.getWidth(), 0);
        }
        handler=new Handler();
        // The caller sets the timing: 3200 ms for answer marks and 6000 ms for the cup.
        handler.postDelayed(new Runnable(){ public void run() {dogruveya.dismiss();}},time );
    }
    /**
     * Disabling blocks further clicks during the 3200 ms before the next question. The style reset
     * clears any earlier marks.
     */
    private void UnEnabled(){
        btnA.setEnabled(false);
        btnB.setEnabled(false);
        btnC.setEnabled(false);
        btnD.setEnabled(false);
        viewSet.btnDefault(btnA);
        viewSet.btnDefault(btnB);
        viewSet.btnDefault(btnC);
        viewSet.btnDefault(btnD);
    }
    /**
     * Called first in updateQuestion, so marks from the previous answer are cleared before the new
     * words appear.
     */
    private void Enabled(){
        btnA.setEnabled(true);
        btnB.setEnabled(true);
        btnC.setEnabled(true);
        btnD.setEnabled(true);
        viewSet.btnDefault(btnA);
        viewSet.btnDefault(btnB);
        viewSet.btnDefault(btnC);
        viewSet.btnDefault(btnD);
    }
    /**
     * Shows the word at kelimeno with three same-category distractors, or past the end shows the
     * end-of-section popup. Either way it increments kelimeno at the end.
     */
    private void updateQuestion() throws IOException {
        Enabled();
        Random rnd = new Random();
        List<Integer> soru = new ArrayList<Integer>();
if(kelimeno<kategoriKelimeList.list.size()){
    int KategoriID= kategoriKelimeList.list.get(kelimeno).KATEGORI_ID;
    // aynı kategoriden birbirinden farklı 4 kelime seç
    soru.add(kelimeno);
    // i advances only on an accepted pick, so the loop keeps drawing until three distinct indices
    // share the current word's KATEGORI_ID. A category therefore needs at least four words.
    for(int i = 1; i <4;){
        int randomSayi = rnd.nextInt(kategoriKelimeList.list.size());
        // soru.contains also rejects kelimeno itself, since it was added first.
        if (!soru.contains(randomSayi) &&  kategoriKelimeList.list.get(kelimeno).KATEGORI_ID==kategoriKelimeList.list.get(randomSayi).KATEGORI_ID) {
            soru.add(randomSayi);
            i++;
        }
    }
    // The image and tag come from the first pick, the word at kelimeno, before the shuffle below,
    // so the correct word lands on a random button.
    img.setImageBitmap(fonksiyonlar.getBitmapFromAsset(cx,"images/kelime/"+KategoriID+"/"+kategoriKelimeList.list.get(soru.get(0)).KELIME+".jpg"));
    img.setTag(kategoriKelimeList.list.get(soru.get(0)).KELIME);

    Collections.shuffle(soru);
    btnA.setText(kategoriKelimeList.list.get(soru.get(0)).KELIME);
    btnB.setText(kategoriKelimeList.list.get(soru.get(1)).KELIME);
    btnC.setText(kategoriKelimeList.list.get(soru.get(2)).KELIME);
    btnD.setText(kategoriKelimeList.list.get(soru.get(3)).KELIME);
    // The counters show the totals before this question is answered. The miss count prints as a
    // double, such as 1.5.
    txtDogru.setText(String.valueOf(dogrucevapsay));
    txtYanlis.setText(String.valueOf(yanliscevapsay));

}else{
    // End branch: sound supplies the end-of-section GIF name, a full-screen popup covers imgView,
    // and after 6000 ms the popup is dismissed and the menu starts.
    sound.BolumSonuAyarla();
    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View popuplayout = inflater.inflate(R.layout.gifpopup, null);
    try {
        SampleView sampleView = popuplayout.findViewById(R.id.GIFSingle);
        InputStream gif = getAssets().open(sound.BolumsonugifAyarla());
        mMovie = Movie.decodeStream(gif);
        gif.close();
        sampleView.setValue(mMovie);
    } catch (IOException e) {
        e.printStackTrace();
    }
    final PopupWindow bolumsonu = new PopupWindow(popuplayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    // On API 22 and below, PopupWindow needs a background drawable for outside touches to dismiss
    // it.
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
        bolumsonu.setBackgroundDrawable(new BitmapDrawable());
    }
    bolumsonu.setOutsideTouchable(true);
    bolumsonu.setFocusable(true);
    bolumsonu.showAtLocation((View) findViewById(R.id.imgView),Gravity.FILL,0,0);
    handler=new Handler();
    handler.postDelayed(new Runnable(){ public void run() {
        if(bolumsonu != null && bolumsonu.isShowing()){bolumsonu.dismiss();}
        Intent i = new Intent(ResimSoruActivity.this,KelimeMenuActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(i);
    } }, 6000);
}
        // Runs in both branches, so after the end popup kelimeno is greater than the size, and
        // neither check in otoSoruGec matches.
        kelimeno++;
    }
    @Override
    protected void onDestroy() {
        // Pending questions and the menu start belong to this screen only.
        if (handler != null) handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    /**
     * dogru is false only when this marks the right button after a miss.
     */
    private void trueAnsver(View view,boolean dogru) {
        popupAc("giphyTrueSmall.gif",3200,view);
        if (dogru){
            sound.succesAyarla();
            dogrucevapsay++;
        }
    }
    /**
     * Order: fail sound, rating penalty, then the cross popup over the clicked button.
     */
    private void falseAnsver(View view) {
        sound.FailAyarla();
        CezaVer();
        popupAc("giphyFalseSmall.gif",3200,view);

    }
}
