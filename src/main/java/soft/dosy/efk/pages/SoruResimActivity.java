/*
 * Runs a picture quiz: words are read from the TBLKELIME.json asset and shuffled, and each
 * question shows one word with four same-category images, one of them its match. Tapping an image
 * locks all four, puts a success gif on the matching image, adds a failure gif and a rating
 * penalty for a wrong pick, then otoSoruGec posts the next question 3200 ms later. The counter
 * kelimeno, the handler field and the penalty total are shared by click listeners and delayed
 * runnables. Once kelimeno reaches the list size, a gif popup is shown and KelimeMenuActivity
 * starts 6000 ms later.
 */
package soft.dosy.efk.pages;

import android.content.Context;
import android.content.Intent;
import android.graphics.Movie;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import soft.dosy.efk.Animation.SampleView;
import soft.dosy.efk.Animation.SquareImageView;
import soft.dosy.efk.Class.Fonksiyonlar;
import soft.dosy.efk.Class.Sound;
import soft.dosy.efk.Class.ViewSet;
import soft.dosy.efk.Model.Kelime;
import soft.dosy.efk.R;
import soft.dosy.efk.menu.KelimeMenuActivity;

public class SoruResimActivity extends AppCompatActivity {


    /**
     * Set to the activity itself in onCreate before the interstitial is built; used as the Context
     * for asset reads and bitmaps.
     */
    Context cx;
    private AdView adView;
    private InterstitialAd interstitialAd;
    private Bundle extras;
    /**
     * Reassigned to a new Handler by popupAc, otoSoruGec and the end branch of updateQuestion, so
     * removeCallbacksAndMessages on this field reaches only what was posted through the latest
     * instance. After an answer click the last assignment is in otoSoruGec, so the field then
     * holds the handler with the pending next question.
     */
    Handler handler;
    private SquareImageView imgA, imgB, imgC, imgD;
    private TextView txt, txtdogru, txtYanlis, txtSonuc;
    private Button play;
    private RatingBar ratingBar;
    /**
     * Holds the most recently decoded gif; each popup decodes its own and overwrites it.
     */
    private Movie mMovie;

    // dogru cevap sayısı
    private int dogrucevapsay = 0;
    // bos cevap sayısı
    private int boscevapsay = 0;
    // sorulan kelime sayacı
    private int kelimeno = 0;
// yanlis cevap sayısı
     double yanliscevapsay = 0;
   



    /**
     * Assigned in onCreate after the first updateQuestion call; that call speaks from a 500 ms
     * delayed runnable, which runs on the main looper only after onCreate returns and t1 is set.
     */
    TextToSpeech t1;
    /**
     * Sound and ViewSet receive the activity during field initialisation, before onCreate has run.
     */
    private Sound sound = new Sound(this);
    private ViewSet viewSet = new ViewSet(this);
    Fonksiyonlar fonksiyonlar = new Fonksiyonlar();
    /**
     * Parsed by Gson from the JSON asset; its list is shuffled once and then read in order through
     * kelimeno.
     */
    Kelime kategoriKelimeList;
    String myJson = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_soru_resim);
        //admob baner


        extras = new Bundle();
        // The same extras bundle is reused by requestNewInterstitial, so banner and interstitial
        // requests carry the same content rating.
        extras.putString("max_ad_content_rating", "G");
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .tagForChildDirectedTreatment(true)
                .build();
        adView.loadAd(adRequest);



        //admob interstitial
        cx = this;
        interstitialAd = new InterstitialAd(cx);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        interstitialAd.setAdListener(new AdListener() {

            // After the ad closes the rating is restored to 5 and a fresh ad is loaded, because
            // CezaVer shows an interstitial only when isLoaded reports one ready.
            @Override
            public void onAdClosed() {
                ratingBar.setRating(5);
                requestNewInterstitial();
            }
        });

        requestNewInterstitial();


        imgA = findViewById(R.id.btnA);
        imgB = findViewById(R.id.btnB);
        imgC = findViewById(R.id.btnC);
        imgD = findViewById(R.id.btnD);
        txt = findViewById(R.id.textViewTest);
        txtdogru = findViewById(R.id.textViewDogru);
        txtYanlis = findViewById(R.id.textViewYanlis);
        txtSonuc = findViewById(R.id.txtSonuc);
        play = findViewById(R.id.play);
        ratingBar = findViewById(R.id.RatingBar);

        // If reading or parsing throws IOException, the exception is only printed and
        // kategoriKelimeList keeps its null value for the shuffle below.
        try {
            // TBLKELIME.json assets dosyasından okunuyor
            //   ASSETS json ayarlama ve verileri alma işlemileri
            myJson = fonksiyonlar.inputStreamToString(cx.getAssets().open("TBLKELIME.json"));
            kategoriKelimeList = new Gson().fromJson(myJson, Kelime.class);


        } catch (IOException e) {
            e.printStackTrace();
        }

        // Shuffling once here gives a new question order on each visit; kelimeno then walks this
        // shuffled order from index 0.
        Collections.shuffle(kategoriKelimeList.list);

        try {
            updateQuestion();
        } catch (IOException e) {
            e.printStackTrace();
        }
        t1 = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int code) {
                // The UK locale is set only when initialisation did not report TextToSpeech.ERROR.
                if (code != TextToSpeech.ERROR) {
                    t1.setLanguage(Locale.UK);
                }
            }
        });

        // Textview tıklandıgında txt kelimenin sesi çıkıyor
        txt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // QUEUE_FLUSH stops any speech still playing, so repeated taps restart the word
                // instead of queueing it.
                t1.speak(txt.getText().toString(), TextToSpeech.QUEUE_FLUSH, null); // get text to speech
            }
        });

        // sorraki soru butonu
        play.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // sound ayarı
                sound.BtnAyarla();
                // The next question shows now, so the one posted by otoSoruGec is dropped.
                if (handler != null) handler.removeCallbacksAndMessages(null);
                try {
                    updateQuestion();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

        /////////////////////button a ya click/////////////////////////////////////////////////////////////////////
        imgA.setOnClickListener(new View.OnClickListener() {
            // Disabling first stops a second tap from scoring again while the 3200 ms popups are
            // on screen.
            public void onClick(View v) {
                UnEnabled();
                // A tag holds the word whose image it shows, set in updateQuestion, so the right
                // image is the one whose tag equals the displayed word.
                if (imgA.getTag().equals(txt.getText())) {
                    trueAnsver(v, true);
                } else {
                    // On a wrong pick the matching image among the other three still gets the
                    // success gif, but with false so dogrucevapsay is not raised; the picked image
                    // then gets the failure gif and the penalty.
                    if (imgB.getTag().equals(txt.getText())) {
                        trueAnsver(imgB, false);
                    } else if (imgC.getTag().equals(txt.getText())) {
                        trueAnsver(imgC, false);
                    } else if (imgD.getTag().equals(txt.getText())) {
                        trueAnsver(imgD, false);
                    }

                    falseAnsver(v);
                }

                // Called after the popups so the handler field ends up holding the runnable for
                // the next question, which the play button cancels.
                otoSoruGec();
            }
        });

        // Same flow as imgA, with the other three images checked for the match.
        imgB.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                UnEnabled();
                if (imgB.getTag().equals(txt.getText())) {

                    trueAnsver(v, true);
                } else {
                    if (imgA.getTag().equals(txt.getText())) {
                        trueAnsver(imgA, false);
                    } else if (imgC.getTag().equals(txt.getText())) {
                        trueAnsver(imgC, false);
                    } else if (imgD.getTag().equals(txt.getText())) {
                        trueAnsver(imgD, false);
                    }
                    falseAnsver(v);
                }

                otoSoruGec();
            }
        });

        // Same flow as imgA, with the other three images checked for the match.
        imgC.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                UnEnabled();
                if (imgC.getTag().equals(txt.getText())) {
                    trueAnsver(v, true);
                } else {
                    if (imgB.getTag().equals(txt.getText())) {
                        trueAnsver(imgB, false);
                    } else if (imgA.getTag().equals(txt.getText())) {
                        trueAnsver(imgA, false);
                    } else if (imgD.getTag().equals(txt.getText())) {
                        trueAnsver(imgD, false);
                    }
                    falseAnsver(v);
                }

                otoSoruGec();
            }
        });

        // Same flow as imgA, with the other three images checked for the match.
        imgD.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                UnEnabled();
                if (imgD.getTag().equals(txt.getText())) {
                    trueAnsver(v, true);
                } else {
                    if (imgB.getTag().equals(txt.getText())) {
                        trueAnsver(imgB, false);
                    } else if (imgC.getTag().equals(txt.getText())) {
                        trueAnsver(imgC, false);
                    } else if (imgA.getTag().equals(txt.getText())) {
                        trueAnsver(imgA, false);
                    }
                    falseAnsver(v);
                }
                otoSoruGec();
            }
        });
    }




    // her yanlış cevapta puandan 0.5 düşülüyor
    public void CezaVer() {

        // Rating is 5 minus the penalty: one wrong answer gives 4.5, and the tenth gives exactly
        // 5.0 because 0.5 adds up without rounding in binary, so the equality test below holds and
        // the rating reaches 0.
        yanliscevapsay += 0.5;
        //Ceza verir
        if (yanliscevapsay == 0)
            ratingBar.setRating(5);
        else {
            ratingBar.setRating((float) (5 - yanliscevapsay));
            // On reaching 5 the penalty restarts at 0; the rating goes back to 5 at once if no ad
            // is loaded, or in onAdClosed after the ad is shown.
            if (yanliscevapsay == 5) {
                yanliscevapsay = 0;
                // ceza puanı 5'e ulaşınca sıfırlanıyor
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    ratingBar.setRating(5);
                }
            }

        }

    }


    //    admob interstitial  yeniden yükleme
    private void requestNewInterstitial() {
        // Requests the next interstitial with the same child-directed settings as the banner;
        // called once in onCreate and again after each ad closes.
        extras.putString("max_ad_content_rating", "G");
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .tagForChildDirectedTreatment(true)
                .build();
        interstitialAd.loadAd(adRequest);

    }


    /*
    3 saniye o anki gif işlemini sürdürüp popup kapanacak
     ardından  bir sonraki sorunun gelmesini istediğimiz için kodumuzu oraya ekledik.
     */
    private void otoSoruGec() {
        // updateQuestion has already advanced kelimeno, so it equals the number of questions
        // shown: with 20 words, after the twentieth it is 20, the first branch is skipped and the
        // cup branch runs.
        handler = new Handler();
        // 3200 ms matches the answer popup's duration, so the next question appears as the popup
        // closes. After the last question the cup popup below ends the quiz instead.
        if (kelimeno < kategoriKelimeList.list.size()) {
            handler.postDelayed(new Runnable() {
                public void run() {
                    try {
                        updateQuestion();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }, 3200);
        }

        if (kelimeno == kategoriKelimeList.list.size()) {

            popupAc("giphycup.gif", 6000, txt);
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {

                    Intent intent = new Intent(SoruResimActivity.this, KelimeMenuActivity.class);

                    // CLEAR_TOP removes activities above an existing KelimeMenuActivity in the
                    // task instead of stacking a new screen on this one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);

                }
            }, 6000);
        }


    }


    /**
     * Shows the gif asset named by video in a small popup anchored to ap and dismisses it after
     * time milliseconds.
     */
    private void popupAc(String video, final int time, View ap) {

        // On API 22 and lower the cache directory is emptied and the window is flagged hardware
        // accelerated before each popup, while the popup view below is drawn in a software layer.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {

            deleteCache(this);
            SoruResimActivity.this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }

        LayoutInflater layoutInflater
                = (LayoutInflater) getApplicationContext()
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        View pop = layoutInflater.inflate(R.layout.gifpopup, null);

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            pop.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        }

        try {
            SampleView mView = pop.findViewById(R.id.GIFSingle);

            InputStream is = getAssets().open(video);
            mMovie = Movie.decodeStream(is);
            is.close();
            mView.setValue(mMovie);

        } catch (IOException e) {
            e.printStackTrace();
        }

        // Created with WRAP_CONTENT, then fixed at 200 by 200 pixels, which the pre-KitKat offset
        // below relies on.
        final PopupWindow popupWindow = new PopupWindow(pop, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(200);
        popupWindow.setWidth(200);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // pop has not been laid out yet, so its height is 0 and the offset lifts the popup by
            // the anchor's height, putting its top at the anchor's top.
            popupWindow.showAsDropDown(ap, 0, -ap.getHeight() + pop.getHeight());
        } else {
            // 200 Width Popup Manuel
            popupWindow.showAsDropDown(ap,
                    ap.getWidth() - (popupWindow.getWidth()), 0);
        }

        // Dismissal runs on a new Handler stored in the field, replacing whatever it held before.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                popupWindow.dismiss();
            }
        }, time);


    }


    /**
     * Used when an answer is picked: all four images stop taking taps and their look is reset by
     * viewSet.
     */
    private void UnEnabled() {
        imgA.setEnabled(false);
        imgB.setEnabled(false);
        imgC.setEnabled(false);
        imgD.setEnabled(false);

        viewSet.imgDefault(imgA);
        viewSet.imgDefault(imgB);
        viewSet.imgDefault(imgC);
        viewSet.imgDefault(imgD);

    }

    /**
     * Used at the start of every question so the four new images take taps again.
     */
    private void Enabled() {
        imgA.setEnabled(true);
        imgB.setEnabled(true);
        imgC.setEnabled(true);
        imgD.setEnabled(true);

        viewSet.imgDefault(imgA);
        viewSet.imgDefault(imgB);
        viewSet.imgDefault(imgC);
        viewSet.imgDefault(imgD);

    }

    /**
     * Builds one question, or the end screen once the list is used up; it runs from onCreate, the
     * play button and otoSoruGec's delayed runnable.
     */
    private void updateQuestion() throws IOException {
        Enabled();
        Random r = new Random();

        List<Integer> randomSayi = new ArrayList<>();


    /*
  ıf koşulu demek : eğer buraya kadar gelen sorular listedeki kelime sayısından az ise
  */


        int kategoriId;
        if (kelimeno < kategoriKelimeList.list.size()) {
            // resimler bu kategori id'ye göre ayarlaniyor
            kategoriId = kategoriKelimeList.list.get(kelimeno).KATEGORI_ID;

            // sorulan kelimeyle aynı kategoriden 4 farklı kelime seçiliyor
            randomSayi.add(kelimeno);
            // i advances only when an index is accepted, so the loop keeps drawing until three
            // other words share the asked word's KATEGORI_ID; the whole list must hold at least
            // four words of that category for it to end.
            for (int i = 1; i < 4; ) {

                // Draws from the whole list, so indices before kelimeno, words already asked, can
                // still appear as wrong choices.
                int rsayi = r.nextInt(kategoriKelimeList.list.size());
                //  SORULAN SORUMUZ VEYA KELİME ID  NUMARASIYLA KATEGORI_ID NUMARALARI EŞİT MİDİR ?
                if (!randomSayi.contains(rsayi)) {
                    if (kategoriKelimeList.list.get(kelimeno).KATEGORI_ID == kategoriKelimeList.list.get(rsayi).KATEGORI_ID) {

                        randomSayi.add(rsayi);
                        i++;


                    }
                }
            }

            //  her bir sorudan sonra bu sayac arttırılıyor yani sonraki soruya geçiş yapıyoruz
            kelimeno++;
            // The shown word is the first index, the word at kelimeno before the step above. Since
            // it was taken before the shuffle below, its image is always one of the four, and the
            // shuffle puts it at a random position.
            txt.setText(kategoriKelimeList.list.get(randomSayi.get(0)).KELIME);

            viewSet.textsizeayarla(txt);

            /////////////////////// SES AYARLAMA//////////////////////////////////////////////
            Handler handler = new Handler();
            // This Handler is local and never stored in the field, so removing callbacks through
            // the field leaves this speech runnable in place.
            handler.postDelayed(new Runnable() {
                public void run() {
                    t1.speak(txt.getText().toString(), TextToSpeech.QUEUE_FLUSH, null); // get text to speech
                }
            }, 500);
            ///////////////SORULUK RESİMLER////////////////////////////////////////////////////////////////////////////

            Collections.shuffle(randomSayi);
            // Image path is images/kelime/<category id>/<word>.jpg, and the tag stores the word
            // the click listeners compare with txt.
            imgA.setImageBitmap(fonksiyonlar.getBitmapFromAsset(cx, "images/kelime/" + kategoriId + "/" + kategoriKelimeList.list.get(randomSayi.get(0)).KELIME + ".jpg"));
            imgA.setTag(kategoriKelimeList.list.get(randomSayi.get(0)).KELIME);
            imgB.setImageBitmap(fonksiyonlar.getBitmapFromAsset(cx, "images/kelime/" + kategoriId + "/" + kategoriKelimeList.list.get(randomSayi.get(1)).KELIME + ".jpg"));
            imgB.setTag(kategoriKelimeList.list.get(randomSayi.get(1)).KELIME);
            imgC.setImageBitmap(fonksiyonlar.getBitmapFromAsset(cx, "images/kelime/" + kategoriId + "/" + kategoriKelimeList.list.get(randomSayi.get(2)).KELIME + ".jpg"));
            imgC.setTag(kategoriKelimeList.list.get(randomSayi.get(2)).KELIME);
            imgD.setImageBitmap(fonksiyonlar.getBitmapFromAsset(cx, "images/kelime/" + kategoriId + "/" + kategoriKelimeList.list.get(randomSayi.get(3)).KELIME + ".jpg"));
            imgD.setTag(kategoriKelimeList.list.get(randomSayi.get(3)).KELIME);
            //--------------------------- yanlis dogru isaret sayilari güncelleniyor-----------------
            txtdogru.setText(String.valueOf(dogrucevapsay));
            // Counters are refreshed only when a new question is built, so an answer's result
            // appears with the next question.
            txtYanlis.setText(String.valueOf(yanliscevapsay));

        }// Bolum sonu gelmiştir  sorular bittığinde bu alt kod çalışıyor
        else {
            // sound ayarı bolum sonuna özel olan bu ayar
            sound.BolumSonuAyarla();
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            final View popupView = layoutInflater.inflate(R.layout.gifpopup, null);

            try {
                SampleView mView = popupView.findViewById(R.id.GIFSingle);
                // The end-of-section gif is chosen by Sound rather than passed in.
                InputStream is = getAssets().open(sound.BolumsonugifAyarla());
                mMovie = Movie.decodeStream(is);
                is.close();
                mView.setValue(mMovie);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // MATCH_PARENT on both sides together with Gravity.FILL below makes this popup cover
            // the whole screen.
            final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
            }



            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.showAtLocation((View) findViewById(R.id.textViewTest),
                    Gravity.FILL, 0, 0);   //Finally show the popup

            // After 6000 ms the popup is closed if still showing and the menu is opened, the same
            // path otoSoruGec takes after the last answer.
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    Intent intent = new Intent(SoruResimActivity.this, KelimeMenuActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);

                }
            }, 6000);

        }

    }

    @Override
    protected void onDestroy() {
        // Pending questions and the menu start belong to this screen only.
        if (handler != null) handler.removeCallbacksAndMessages(null);
        // Releases the speech engine created in onCreate.
        t1.shutdown();
        super.onDestroy();
    }

    /**
     * dogrumu is true only for the image the user picked; the matching image shown after a wrong
     * pick gets the same popup without a sound or point.
     */
    private void trueAnsver(View v, boolean dogrumu) {
        if (dogrumu) {
            sound.succesAyarla();
            dogrucevapsay++;
        }
        popupAc("giphyTrueSmall.gif", 3200, v);
    }

    /**
     * Plays the fail sound, applies the 0.5 penalty and shows the failure gif for 3200 ms, the
     * same time otoSoruGec waits.
     */
    private void falseAnsver(View v) {
        sound.FailAyarla();
        CezaVer();
        popupAc("giphyFalseSmall.gif", 3200, v);
    }

    /**
     * Empties the app cache directory; any exception thrown while deleting is caught and ignored.
     */
    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            if (dir != null && dir.isDirectory()) {
                deleteDir(dir);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Deletes depth-first, children before their directory, and returns false at the first
     * failure, leaving the remaining entries; a plain file skips the loop and is deleted directly.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

}
