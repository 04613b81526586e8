/*
 * Teaches the words of one category one at a time: each word is shown as text with its picture and
 * spoken aloud in UK English. onCreate reads the category ID from the launching intent. It loads
 * the word list asset, keeps that category's entries in random order and shows the first one. Each
 * Next tap calls updateQuestion, which advances kelimeno. One call after the last word, it plays
 * an end sound and animated popup, then opens the word list screen six seconds later. onDestroy
 * cancels that pending start and releases the speech engine.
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
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import soft.dosy.efk.Animation.SampleView;
import soft.dosy.efk.Animation.SquareImageView;
import soft.dosy.efk.Class.Fonksiyonlar;
import soft.dosy.efk.Class.Sound;
import soft.dosy.efk.Class.ViewSet;
import soft.dosy.efk.Model.Kelime;
import soft.dosy.efk.R;
import soft.dosy.efk.menu.KelimeListActivity;

public class KelimelerleOgrenActivity extends AppCompatActivity {
    Context cx;
    private TextView txtKelime;
    TextToSpeech t1;
    private ViewPager mPager;
    private AdView adView;
    String myJson = null;
    private Button next;
    private int kategoriID;
    private String baslik;
    private PagerAdapter pagerAdapter;
    Kelime kategoriKelimeList;
    private SquareImageView frameImg,imgvieKelime;
    /**
     * Set only when the end popup is scheduled, so onDestroy can cancel the delayed start of the
     * list screen.
     */
    Handler handler;
    private Movie mMovie;
    /**
     * Words of the current category only, shuffled once in onCreate.
     */
    ArrayList<Kelime.KelimeL> kategoriKelimeKategoriList = new ArrayList<Kelime.KelimeL>();
    /**
     * Index of the word the next updateQuestion call shows; it is incremented after every call,
     * including past the end.
     */
    private int kelimeno = 0;
    private Sound sound = new Sound(this);
    private ViewSet viewSet = new ViewSet(this);
    Fonksiyonlar fonksiyonlar = new Fonksiyonlar();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kelimelerle_ogren);
        cx = this;
        txtKelime  = findViewById(R.id.textViewKelime);
        imgvieKelime = findViewById(R.id.ImgViewKelime);
        frameImg = findViewById(R.id.frame);
        next = findViewById(R.id.Next);

        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "G");
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class,extras)
                .tagForChildDirectedTreatment(true)
                .build();
        adView.loadAd(adRequest);
        // Both values come from the launching intent's extras; kategoriID selects the words and
        // the image folder.
        baslik = this.getIntent().getExtras().getString("baslik");
        kategoriID = this.getIntent().getExtras().getInt("kategoriID");

        try {
            myJson = fonksiyonlar.inputStreamToString(cx.getAssets().open("TBLKELIME.json"));
            kategoriKelimeList = new Gson().fromJson(myJson, Kelime.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Keeps entries whose KATEGORI_ID equals the requested ID, in asset order, before
        // shuffling.
        for (int i = 0; i < kategoriKelimeList.list.size(); i++) {
            if (kategoriKelimeList.list.get(i).KATEGORI_ID == kategoriID)
                kategoriKelimeKategoriList.add(kategoriKelimeList.list.get(i));
        }
        Collections.shuffle(kategoriKelimeKategoriList);

        // Initialises asynchronously; the language is set to UK English only when initialisation
        // does not report ERROR.
        t1 = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if(status != TextToSpeech.ERROR) {
                    t1.setLanguage(Locale.UK);
                }
            }
        });

        try {
            updateQuestion();
        } catch (IOException e) {
            e.printStackTrace();
        }

        imgvieKelime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // QUEUE_FLUSH cuts off any utterance still playing, so repeated taps restart the
                // word.
                t1.speak(txtKelime.getText().toString(), TextToSpeech.QUEUE_FLUSH, null);
            }
        });

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        // Drops the pending start of the list screen, which belongs to this screen only, and
        // frees the speech engine. Otherwise it stays bound after the screen is gone.
        if (handler != null) handler.removeCallbacksAndMessages(null);
        if(t1 !=null){
            t1.stop();
            t1.shutdown();
        }
        super.onDestroy();
    }

    /**
     * Three cases by kelimeno: below the list size it shows word kelimeno. Equal to the size, it
     * runs the end sequence. Above the size, nothing happens but the increment. With an empty
     * category the first call already takes the end branch, since 0 equals 0.
     */
    private void updateQuestion() throws IOException {
        getResources().getAssets();
        if(kelimeno < kategoriKelimeKategoriList.size()) {
            txtKelime.setText(kategoriKelimeKategoriList.get(kelimeno).KELIME);
            viewSet.textsizeayarla(txtKelime);
            // Speaks whatever the text view holds half a second after it is set, through a fresh
            // Handler each call.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    t1.speak(txtKelime.getText().toString(), TextToSpeech.QUEUE_FLUSH, null);
                }
            }, 500);
            // The picture path is built from category and word, e.g. category 3 and word "apple"
            // give images/kelime/3/apple.jpg.
            imgvieKelime.setImageBitmap(fonksiyonlar.getBitmapFromAsset(cx,
                    "images/kelime/"+ kategoriID +"/"+ kategoriKelimeKategoriList.get(kelimeno).KELIME + ".jpg"));
        }else if(kelimeno ==  kategoriKelimeKategoriList.size()){
            // Reached once, right after the last word: plays the end sound and fills the popup's
            // view with the animation from the asset that Sound names.
            sound.BolumSonuAyarla();
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

            View popupView = inflater.inflate(R.layout.gifpopup, null);
            try {
                SampleView sampleView = popupView.findViewById(R.id.GIFSingle);
                InputStream gif = getAssets().open(sound.BolumsonugifAyarla());
                mMovie = Movie.decodeStream(gif);
                gif.close();
                sampleView.setValue(mMovie);
            } catch (IOException e) {
                e.printStackTrace();
            }
            final PopupWindow popupWindow = new PopupWindow(popupView,  ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // On these older versions a background drawable is set, which PopupWindow needs before
            // outside touches can dismiss it.
            if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.showAtLocation((View) findViewById(R.id.textViewKelime), Gravity.FILL, 0, 0);

            // After six seconds the popup is closed if still open, and the list screen is started
            // with CLEAR_TOP, removing screens above an existing instance of it.
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    if (popupWindow != null && popupWindow.isShowing())
                        popupWindow.dismiss();
                    Intent intent = new Intent(KelimelerleOgrenActivity.this,KelimeListActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);

                }
            }, 6000);
        }
        // Runs on every call, so a further Next tap after the end pushes kelimeno past the size
        // and does nothing more.
        kelimeno++;

    }
}
