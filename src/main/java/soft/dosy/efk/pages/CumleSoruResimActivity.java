/*
 * Runs a sentence-to-picture quiz. Sentences are read from a JSON asset and shuffled, then shown
 * one at a time and spoken aloud, with four images of which exactly one is tagged with the shown
 * sentence. A tap locks all four images, marks the right and wrong choices with GIF popups and
 * updates the score and star rating, then otoSoruGec schedules the next question or, after the
 * last one, a cup animation and a return to the menu. The fields kelimeno, the counters and the
 * handler field hold the quiz state; every scheduling step replaces handler with a new Handler.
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
import android.view.View.OnClickListener;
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
import soft.dosy.efk.Model.Cumle;
import soft.dosy.efk.R;
import soft.dosy.efk.menu.CumleMenuActivity;

public class CumleSoruResimActivity extends AppCompatActivity {

    TextToSpeech t1;
    Context cx;
    private SquareImageView imgA, imgB, imgC, imgD;
    private Movie mMovie;
    /**
     * Only the most recently created Handler is kept here, because updateQuestion, otoSoruGec and
     * popupAc each assign a fresh one before posting.
     */
    Handler handler;
    private TextView txt, txtdogru, txtYanlis, txtSonuc;
    private Button play;
    Cumle cumleList;
    /**
     * Counts only answers where the first tapped image was the right one; it is shown in txtdogru
     * when the next question loads.
     */
    private int dogrucevapsay = 0;
    private int boscevapsay = 0;
    /**
     * Index into the shuffled list of the next sentence to ask. It is incremented as soon as a
     * question is shown, so it also equals the number of questions asked so far.
     */
    private int kelimeno = 0;
    /**
     * A double because each wrong answer adds half a star; displayed with String.valueOf, so three
     * mistakes show as 1.5.
     */
    double yanliscevapsay = 0;
    final float startSize = 42;
    final float endSize = 12;
    private Bundle extras;
    private AdView adView;
    private InterstitialAd interstitialAd;
    private Sound sound = new Sound(this);
    private RatingBar ratingBar;
    private ViewSet viewSet = new ViewSet(this);

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cumle_soru_resim);


        // The same bundle is reused by requestNewInterstitial, so both ad types request the same
        // content rating.
        extras = new Bundle();
        extras.putString("max_ad_content_rating", "G");
        adView = findViewById(R.id.adView);
        // Eğil Çocuğa Yönelik Reklam İşaretleme (COPPA)
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .tagForChildDirectedTreatment(true) // (COPPA)
                .build();
        // Reklam Gösterme
        adView.loadAd(adRequest);
        //Tam ekran reklam Tanımlama
        cx = this;
        interstitialAd = new InterstitialAd(cx);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // The penalty cycle in CezaVer ends with this ad, so the stars return to full when
                // it closes. A new ad is then loaded because a shown interstitial cannot be shown
                // again.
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
        //Cümle listesi assets içindeki json dosyasından okunuyor
        try {
            // myJson and fonksiyonlar are fields declared lower in the class, but field
            // initializers run at construction, so both exist before onCreate.
            myJson = fonksiyonlar.inputStreamToString(cx.getAssets().open("TBLCUMLE.json"));
            cumleList = new Gson().fromJson(myJson, Cumle.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Shuffling once here fixes the question order for the session; kelimeno then walks this
        // order from 0.
        Collections.shuffle(cumleList.list); //Array karıştırılıyor.
        t1 = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status != TextToSpeech.ERROR) {
                    // The UK voice is set only when the engine started without error; otherwise
                    // speak calls use the engine default.
                    t1.setLanguage(Locale.UK); //Seçilen İngilizce
                }
            }
        });
        try {
            // Shows the first question at once, so the images have tags before any click listener
            // can run.
            updateQuestion();
        } catch (IOException e) {
            e.printStackTrace();
        }

        txt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // QUEUE_FLUSH cuts off any speech in progress, so repeated taps restart the
                // sentence instead of queueing copies.
                t1.speak(txt.getText().toString(), TextToSpeech.QUEUE_FLUSH, null);
            }
        });

        play.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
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

        // Images are matched by comparing the sentence stored as the tag against the displayed
        // text. On a wrong tap the matching image is found first and given the true popup without
        // scoring. For example, if B holds the sentence and A is tapped, B shows the green GIF and
        // A gets the fail sound, half-star penalty and red GIF. Locking all images first prevents
        // a second answer during the wait.
        imgA.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UnEnabled();
                if (imgA.getTag().equals(txt.getText())) {
                    trueAnsver(v, true);
                } else {
                    if (imgB.getTag().equals(txt.getText())) {
                        trueAnsver(imgB, false);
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
        // Same flow as the first image, with B as the tapped image and A, C and D searched for the
        // right answer.
        imgB.setOnClickListener(new OnClickListener() {
            @Override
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
        // Same flow with C tapped; the others are searched in the order B, A, D.
        imgC.setOnClickListener(new OnClickListener() {
            @Override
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
        // Same flow with D tapped; the others are searched in the order B, C, A.
        imgD.setOnClickListener(new OnClickListener() {
            @Override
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
    //Admob reklam isteme
    private void requestNewInterstitial() {
        // Putting the same key again just overwrites it, so repeated reloads keep a single rating
        // entry.
        extras.putString("max_ad_content_rating", "G");
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .tagForChildDirectedTreatment(true) // (COPPA)
                .build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Called once after every answer. With a list of 10 sentences, answers 1 to 9 leave kelimeno
     * below 10, so the next question is posted after 4 seconds. After answer 10, kelimeno is 10,
     * so the cup popup runs instead and the menu starts 6 seconds later.
     */
    private void otoSoruGec() {
        handler = new Handler();
        // kelimeno was already incremented for the question just answered, so it equals the list
        // size only after the last question, which the cup popup below ends instead.
        if (kelimeno < cumleList.list.size()) {
            handler.postDelayed(new Runnable() {
                public void run() {
                    try {
                        updateQuestion();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }, 4000);
        }
        if(kelimeno==cumleList.list.size()){
            popupAc("giphycup.gif",6000,txt);
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    Intent intent = new Intent(CumleSoruResimActivity.this, CumleMenuActivity.class);
                    // CLEAR_TOP finishes any activities above an existing menu instance in the
                    // task, so the menu is brought back rather than stacked again.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            }, 6000);
        }
    }
    /**
     * Each call adds 0.5 and shows 5 minus the total as stars. For example, three mistakes give
     * 1.5 and a rating of 3.5. Ten mistakes reach exactly 5.0, since halves add without rounding
     * error in a double. At that point the counter resets and the interstitial is shown; if no ad
     * is ready, the stars are refilled here instead of in onAdClosed.
     */
    public void CezaVer() {
        yanliscevapsay = yanliscevapsay + 0.5;
        if (yanliscevapsay != 0) {
            ratingBar.setRating((float) (5 - yanliscevapsay));
            if (yanliscevapsay == 5) {
                yanliscevapsay = 0;
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    ratingBar.setRating(5);
                }
            }
        } else {
            ratingBar.setRating(5);
        }
    }
    String myJson = null;
    Fonksiyonlar fonksiyonlar = new Fonksiyonlar();

    /**
     * Shows a small animated GIF from assets anchored to the given view and dismisses it after
     * delay milliseconds. The caller picks the GIF and timing: 4 seconds for answer marks and 6
     * seconds for the cup.
     */
    private void popupAc(final String gifName, int delay, View view) {
        //Mem Clear...
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            // Only on API 22 and below, the app cache directory is emptied and the window is
            // flagged for hardware acceleration before the GIF is decoded.
            deleteCache(this);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        LayoutInflater layoutInflater
                = (LayoutInflater) getApplicationContext()
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        final View popupView = layoutInflater.inflate(R.layout.gifpopup, null);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            popupView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        try {
            SampleView sampleView = popupView.findViewById(R.id.GIFSingle);
            InputStream inputStream = getAssets().open(gifName);
            sampleView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            // Movie.decodeStream reads the whole GIF, so the stream can be closed right after and
            // the SampleView keeps only the decoded Movie.
            mMovie = Movie.decodeStream(inputStream);
            inputStream.close();
            sampleView.setValue(mMovie);
            sampleView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        } catch (IOException e) {
            e.printStackTrace();
        }
        final PopupWindow popupWindow = new PopupWindow(
                popupView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The fixed 200 by 200 pixel size replaces the WRAP_CONTENT passed to the constructor.
        popupWindow.setHeight(200);
        popupWindow.setWidth(200);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The negative anchor height moves the popup up from its drop-down position below the
            // anchor, so it sits over the tapped image. The pre-KitKat branch instead aligns the
            // popup's right edge with the anchor's right edge.
            popupWindow.showAsDropDown(view, 0,
                    -view.getHeight() + popupView.getHeight());
        } else {
            popupWindow.showAsDropDown(view, view.getWidth() - popupWindow.getWidth(), 0);
        }
        // Assigning here replaces the handler that may already hold the pending next question, so
        // the field points at this dismiss task afterwards.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                popupWindow.dismiss();
            }
        }, delay);
    }

    //Sıra bekleyen sorunun resimlerinin tıklanmasını önler
    private void UnEnabled() {
        // Disabling blocks further taps until updateQuestion re-enables the images; imgDefault
        // then resets each image's look.
        imgA.setEnabled(false);
        imgB.setEnabled(false);
        imgC.setEnabled(false);
        imgD.setEnabled(false);
        viewSet.imgDefault(imgA);
        viewSet.imgDefault(imgB);
        viewSet.imgDefault(imgC);
        viewSet.imgDefault(imgD);
    }

    //Sıra gelen soru resimleri aktif hale getirilir.
    private void Enabled() {
        // Mirrors UnEnabled, so every new question starts with all four images clickable and in
        // their default style.
        imgA.setEnabled(true);
        imgB.setEnabled(true);
        imgC.setEnabled(true);
        imgD.setEnabled(true);
        viewSet.imgDefault(imgA);
        viewSet.imgDefault(imgB);
        viewSet.imgDefault(imgC);
        viewSet.imgDefault(imgD);
    }

    //Soruları geten fonksiyon
    private void updateQuestion() throws IOException {
        // Enables the images, then picks the sentence at kelimeno plus three distinct random
        // others. For example, with kelimeno 2 and ten sentences, rnd could be [2, 7, 0, 5]. The
        // text is set from rnd.get(0) before the shuffle, so it is always the sentence at
        // kelimeno. After the shuffle, say to [5, 2, 7, 0], the answer lands on imgB.
        Enabled();
        Random random = new Random();
        List<Integer> rnd = new ArrayList<Integer>();

        if (kelimeno < cumleList.list.size()) {
            int secilenSayi = 1;
            // The question is the sentence at kelimeno, and three distinct distractors are drawn
            // beside it. The list must hold at least four sentences, or this loop never ends.
            rnd.add(kelimeno);
            while (secilenSayi < 4) {
                int index = random.nextInt(cumleList.list.size());
                if (!rnd.contains(index)) {
                    rnd.add(index);
                    secilenSayi++;
                }
            }
            // Incremented before the text and images are set, which otoSoruGec relies on when it
            // compares kelimeno with the list size.
            kelimeno = kelimeno + 1;
            txt.setText(cumleList.list.get(rnd.get(0)).CUMLE);  //Rastgele seçili cümleyi al
            viewSet.textsizeayarla(txt);//Yazının boyutunu ayarla
            // The 500 ms delay lets the new text be set and sized before it is spoken.
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    t1.speak(txt.getText().toString(), TextToSpeech.QUEUE_FLUSH, null);
                }
            }, 500);
            Collections.shuffle(rnd);

            // The image file is named after the sentence itself, and the same sentence becomes the
            // tag that the click listeners compare.
            imgA.setImageBitmap(fonksiyonlar.getBitmapFromAsset(cx,"images/cumle/" + cumleList.list.get(rnd.get(0)).CUMLE + ".jpg"));
            imgA.setTag(cumleList.list.get(rnd.get(0)).CUMLE);

            imgB.setImageBitmap(fonksiyonlar.getBitmapFromAsset(cx,"images/cumle/" + cumleList.list.get(rnd.get(1)).CUMLE + ".jpg"));
            imgB.setTag(cumleList.list.get(rnd.get(1)).CUMLE);

            imgC.setImageBitmap(fonksiyonlar.getBitmapFromAsset(cx,"images/cumle/" + cumleList.list.get(rnd.get(2)).CUMLE + ".jpg"));
            imgC.setTag(cumleList.list.get(rnd.get(2)).CUMLE);

            imgD.setImageBitmap(fonksiyonlar.getBitmapFromAsset(cx,"images/cumle/" + cumleList.list.get(rnd.get(3)).CUMLE + ".jpg"));
            imgD.setTag(cumleList.list.get(rnd.get(3)).CUMLE);
            // The score labels change only here, so a tap's result appears when the next question
            // loads.
            txtdogru.setText(String.valueOf(dogrucevapsay));
            txtYanlis.setText(String.valueOf(yanliscevapsay));
        } else {
            // Reached when every sentence has been asked, for example if play is pressed after the
            // last question. It shows a full-screen GIF chosen by Sound, then returns to the menu
            // after 6 seconds.
            sound.BolumSonuAyarla();
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            final View popupView = layoutInflater.inflate(R.layout.gifpopup, null);
            try {
                SampleView sampleView = popupView.findViewById(R.id.GIFSingle);

                InputStream inputStream = getAssets().open(sound.BolumsonugifAyarla());
                mMovie = Movie.decodeStream(inputStream);
                inputStream.close();
                sampleView.setValue(mMovie);
            } catch (IOException e) {
                e.printStackTrace();
            }
            final PopupWindow popupWindow = new PopupWindow(
                    popupView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
            }
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.showAtLocation((View) findViewById(R.id.textViewTest), Gravity.FILL, 0, 0);
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    // The popup may already be gone if the user touched outside it, because
                    // outside touches are enabled above.
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    Intent intent = new Intent(CumleSoruResimActivity.this, CumleMenuActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            }, 6000);
        }
    }

    @Override
    protected void onDestroy() {
        // Pending questions and the menu start belong to this screen only.
        if (handler != null) handler.removeCallbacksAndMessages(null);
        // Releases the speech engine created in onCreate; speak must not be called on it
        // afterwards.
        t1.shutdown();
        super.onDestroy();
    }

    //Gerekli fonksiyonları çağır Yanlış cevap verildiğinde
    private void falseAnsver(View view){
        // A wrong tap plays the fail sound, costs half a star through CezaVer and marks the tapped
        // image.
        sound.FailAyarla();
        CezaVer();
        popupAc("giphyFalseSmall.gif", 4000, view);
    }

    //Gerekli fonksiyonları çağır doğru cevap verildiğinde
    private void trueAnsver(View view, boolean valid){
        // Passing false only marks the correct image for a user who picked another one, with no
        // success sound and no change to the correct-answer count.
        if (valid) {
            sound.succesAyarla();
            dogrucevapsay = dogrucevapsay + 1;
        }
        popupAc("giphyTrueSmall.gif", 4000, view);
    }


    /**
     * Any exception while clearing the cache is swallowed, so popupAc continues whether or not
     * deletion worked.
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
     * Deletes children depth-first because File.delete fails on a non-empty directory. It returns
     * false at the first child that cannot be deleted, leaving the rest in place, and finally
     * deletes dir itself, the cache directory included.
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
