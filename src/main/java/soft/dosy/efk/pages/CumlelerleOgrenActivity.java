/*
 * Shows sentences from the TBLCUMLE.json asset one at a time in shuffled order, each with an image
 * named after the sentence and read aloud in UK English by text-to-speech. onCreate loads and
 * shuffles the list, starts the speech engine, shows the first sentence, and wires the image tap
 * (repeat speech) and the Next button (advance). updateQuestion uses the shared counter kelimeno
 * as the list position; when it reaches the list size it plays an end sound, shows a full-screen
 * GIF popup and returns to MainActivity six seconds later. onDestroy cancels that pending return
 * and shuts the speech engine down.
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
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Locale;

import soft.dosy.efk.Animation.SampleView;
import soft.dosy.efk.Animation.SquareImageView;
import soft.dosy.efk.Class.Fonksiyonlar;
import soft.dosy.efk.Class.Sound;
import soft.dosy.efk.Class.ViewSet;
import soft.dosy.efk.MainActivity;
import soft.dosy.efk.Model.Cumle;
import soft.dosy.efk.R;

public class CumlelerleOgrenActivity extends AppCompatActivity {

    Context cx;
    private TextView txtKelime;
    private SquareImageView imgvieKelime;
    private Button next;
    Cumle cumleList;
    /**
     * Index of the next sentence to show; it is incremented after every updateQuestion call, so
     * after the end screen it exceeds the list size and further Next taps change nothing.
     */
    private int kelimeno = 0;
    private ViewSet viewSet = new ViewSet(this);
    private Sound sound = new Sound(this);
    private AdView adView;
    //gif
    private Movie mMovie;

    /**
     * Set only for the end-of-section timer so onDestroy can cancel it; the per-sentence speech
     * timer in updateQuestion uses a separate local Handler.
     */
    Handler handler;
    String myJson = null;
    Fonksiyonlar fonksiyonlar = new Fonksiyonlar();


    TextToSpeech t1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cumlelerle_ogren);

        // Passed as AdMob network extras to cap ad content at the G rating, together with
        // child-directed tagging on the request below.
        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "G");


        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .tagForChildDirectedTreatment(true)
                .build();
        adView.loadAd(adRequest);

        txtKelime = findViewById(R.id.textViewKelime);
        imgvieKelime = findViewById(R.id.ImgViewKelime);
        next = findViewById(R.id.Next);

        cx = this;


        try {
            myJson = fonksiyonlar.inputStreamToString(cx.getAssets().open("TBLCUMLE.json"));
            // Gson maps the JSON onto a Cumle whose list field holds entries carrying the sentence
            // text in CUMLE.
            cumleList = new Gson().fromJson(myJson, Cumle.class);

        } catch (IOException e) {
            e.printStackTrace();
        }


        //Rastgele Cumle Siralamasi
        Collections.shuffle(cumleList.list);


        // onInit runs asynchronously after the engine starts; the UK locale is applied only when
        // initialisation did not report ERROR.
        t1 = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status != TextToSpeech.ERROR) {
                    t1.setLanguage(Locale.UK);
                }
            }
        });


        try {
            // The first call shows the sentence at index 0 and moves kelimeno to 1.
            updateQuestion();
        } catch (IOException e) {
            e.printStackTrace();
        }

        imgvieKelime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // QUEUE_FLUSH drops any speech still playing, so repeated taps restart the
                // sentence instead of queueing it.
                t1.speak(txtKelime.getText().toString(), TextToSpeech.QUEUE_FLUSH, null);
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    updateQuestion();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pending start of the main screen belongs to this screen only.
        if (handler != null) handler.removeCallbacksAndMessages(null);
        // Close the Text to Speech Library
        t1.shutdown();
    }

    /* Kelimeyi yazan, resmini alan metodumuz */
    private void updateQuestion() throws IOException {

        getResources().getAssets();
        // Example with 10 sentences: calls one to ten show indexes 0 to 9, the eleventh call
        // (kelimeno == 10) shows the end screen, and later calls match neither branch.
        if (kelimeno < cumleList.list.size()) {
            txtKelime.setText(cumleList.list.get(kelimeno).CUMLE);
            viewSet.textsizeayarla(txtKelime);

            //uygulamay acinca sesli dinleme icin
            Handler handler = new Handler();
            // Speaks the text read back from txtKelime half a second after it is set.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    t1.speak(txtKelime.getText().toString(), TextToSpeech.QUEUE_FLUSH, null);
                }
            }, 500);

            // The image file name is the sentence text itself plus .jpg under images/cumle, so
            // each asset must be named exactly like its CUMLE value.
            imgvieKelime.setImageBitmap(fonksiyonlar.getBitmapFromAsset(cx, "images/cumle/" + cumleList.list.get(kelimeno).CUMLE + ".jpg"));
        } else
        if (kelimeno == cumleList.list.size()) {
            //------------------------ Bölüm sonu kodları ---------------------//


            //bölüm sonu müzigini ayarlayalım
            sound.BolumSonuAyarla();
            //bölüm bitti gifini alalım
            final View popupView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.gifpopup, null);

            try {
                SampleView sampleView = popupView.findViewById(R.id.GIFSingle);
                InputStream gif = getAssets().open(sound.BolumsonugifAyarla());
                // Movie decodes the whole stream, so the asset can be closed right after, before
                // the decoded Movie is handed to SampleView.
                this.mMovie = Movie.decodeStream(gif);
                gif.close();
                sampleView.setValue(this.mMovie);
            } catch (IOException e) {
                e.printStackTrace();
            }
            final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            //enable outside

            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                // On API 22 and lower a background drawable is set so that touches outside the
                // popup can dismiss it.
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
            }
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.showAtLocation((View) findViewById(R.id.textViewKelime), Gravity.CENTER, 0, 0);


            // Kept in the field rather than a local so onDestroy can remove this 6000 ms callback
            // if the screen is destroyed first.
            handler = new Handler();
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (popupWindow != null) {
                        if (popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                    }

                    //ayni zamanda main aktiviteye dönmek istiyoruz.Bunun icin
                    Intent intent = new Intent(CumlelerleOgrenActivity.this, MainActivity.class);
                    // CLEAR_TOP removes activities above an existing MainActivity in the task, so
                    // the user lands back on it instead of stacking a new copy.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);


                }
            }, 6000);

            //------------------------ Bölüm sonu kodları bitti ---------------------//

        }


        // Runs after either branch and also when neither matched, so the counter keeps growing
        // past the list size.
        kelimeno++;

    }

}
