/*
 * Runs a word-matching drill in which the player drags four word pictures onto four labelled
 * slots. Words come from a JSON asset parsed with Gson and shuffled once. An index walks that
 * list, and each round draws four words from the current word's category, laying out pictures and
 * labels in separately shuffled orders. A correct drop copies the picture into its slot, and once
 * all four slots are filled the next round loads two seconds later. A wrong drop costs half a
 * star, and at ten misses an interstitial ad is shown. Each drop shows a short GIF popup, and
 * after the last word an end GIF plays before the word menu opens.
 */
package soft.dosy.efk.pages;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Movie;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.LruCache;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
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

/**
 * Screen state lives in fields shared by the listeners and helpers: drop handlers update the
 * counters and call back into the round logic, and every popup stores its timer in the handler
 * field.
 */
public class KelimeDragDropActivity extends AppCompatActivity {
    TextToSpeech t1;
    LinearLayout layoutA, layoutB, layoutC, layoutD;
    Context cx;
    Handler handler;
    String msg;
    private RatingBar ratingBar;
    /**
     * Parsed word list; its list is shuffled once in onCreate and then read in order through
     * kelimeno.
     */
    Kelime kategoriKelimeList;
    private InterstitialAd interstitialAd;
    private AdView adView;
    private TextView txtdogru;
    /**
     * Number of correct drops in this session; it is only ever increased and is shown in txtdogru.
     */
    private int dogrucevapsay = 0;
    private int boscevapsay = 0;
    /**
     * Index of the next word in the shuffled list. updateQuestion takes the round's category from
     * it and then advances it, so the session runs one round per list entry.
     */
    private int kelimeno = 0;
    /**
     * Penalty in half-point steps. CezaVer adds 0.5 per wrong drop and resets it to 0 on reaching
     * 5; it is displayed as is, e.g. "1.5".
     */
    double yanliscevapsay = 0;
    private TextView txtYanlis;
    private TextView txtSonuc;
    private SquareImageView imgA, imgB, imgC, imgD;
    private TextView txtA, txtB, txtC, txtD;
    /**
     * Copy most recently placed in a slot; updateQuestion hides it when a new round starts.
     */
    private SquareImageView newImgView;
    private LruCache<String, Bitmap> mMemoryCache;
    private Movie mMovie;

    /**
     * Ad network extras shared by the banner request and every interstitial request, asking for
     * G-rated content.
     */
    private Bundle extras;
    final float startSize = 42;
    final float endSize = 12;
    private Sound sound = new Sound(this);
    private ViewSet viewSet = new ViewSet(this);
    Fonksiyonlar fonksiyonlar = new Fonksiyonlar();
    String myJson = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kelime_drag_drop);
        extras = new Bundle();
        extras.putString("max_ad_content_rating", "G");
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .tagForChildDirectedTreatment(true)
                .build();
        adView.loadAd(adRequest);
        cx = this;
        ratingBar = findViewById(R.id.RatingBar);
        interstitialAd = new InterstitialAd(cx);
        interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // Closing the interstitial restores the full five stars and preloads the next ad, so one
        // is ready the next time the penalty reaches 5.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                ratingBar.setRating(5);
                requestNewInterstitial();
            }
        });
        requestNewInterstitial();
        imgA = findViewById(R.id.tbtnA);
        imgB = findViewById(R.id.tbtnB);
        imgC = findViewById(R.id.tbtnC);
        imgD = findViewById(R.id.tbtnD);
        txtdogru = findViewById(R.id.textViewDogru);
        txtYanlis = findViewById(R.id.textViewYanlis);
        txtSonuc = findViewById(R.id.txtSonuc);
        txtA = findViewById(R.id.textViewA);
        txtB = findViewById(R.id.textViewB);
        txtC = findViewById(R.id.textViewC);
        txtD = findViewById(R.id.textViewD);
        layoutA = findViewById(R.id.layoutA);
        layoutB = findViewById(R.id.layoutB);
        layoutC = findViewById(R.id.layoutC);
        layoutD = findViewById(R.id.layoutD);
        // Each picture starts a drag when pressed, and each of the four slot layouts receives and
        // judges the drop.
        findViewById(R.id.tbtnA).setOnTouchListener(new MyTouchListener());
        findViewById(R.id.tbtnB).setOnTouchListener(new MyTouchListener());
        findViewById(R.id.tbtnC).setOnTouchListener(new MyTouchListener());
        findViewById(R.id.tbtnD).setOnTouchListener(new MyTouchListener());
        layoutA.setOnDragListener(new MyDragListener());
        layoutB.setOnDragListener(new MyDragListener());
        layoutC.setOnDragListener(new MyDragListener());
        layoutD.setOnDragListener(new MyDragListener());
        try {
            // Reads the whole word list asset; Gson maps it into Kelime, whose list entries carry
            // KATEGORI_ID and KELIME.
            myJson = fonksiyonlar.inputStreamToString(cx.getAssets().open("TBLKELIME.json"));
            kategoriKelimeList = new Gson().fromJson(myJson, Kelime.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Shuffling here gives a different word order on each visit to the screen.
        Collections.shuffle(kategoriKelimeList.list);
        try {
            updateQuestion();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The speech engine is set to British English once it has initialised; onDestroy shuts it
        // down.
        t1 = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status != TextToSpeech.ERROR) {
                    t1.setLanguage(Locale.UK);
                }
            }
        });
    }

    /**
     * Builds a fresh child-directed request with the shared extras. It is called at start-up and
     * after each close, so an ad is usually loaded when CezaVer needs one.
     */
    private void requestNewInterstitial() {
        extras.putString("max_ad_content_rating", "G");
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .tagForChildDirectedTreatment(true)
                .build();
        interstitialAd.loadAd(adRequest);
    }

    @Override
    protected void onDestroy() {
        // Drops the pending menu start and frees the speech engine; both belong to this screen.
        if (handler != null) handler.removeCallbacksAndMessages(null);
        t1.shutdown();
        super.onDestroy();
    }

    /**
     * Returning true for every event, including ACTION_DRAG_STARTED, makes the layout keep
     * receiving that drag's later events, so the drop reaches it.
     */
    class MyDragListener implements View.OnDragListener {

        public boolean onDrag(View v, DragEvent event) {
            switch (event.getAction()) {

                case DragEvent.ACTION_DRAG_STARTED:

                    Log.d(msg, "ACTION_DRAG_STARTED");

                    break;

                case DragEvent.ACTION_DRAG_ENTERED:
                    Log.d(msg, "ACTION_DRAG_ENTERED");
                    break;

                case DragEvent.ACTION_DRAG_LOCATION:

                    Log.d(msg, "ACTION_DRAG_LOCATION");
                    break;

                case DragEvent.ACTION_DRAG_EXITED:

                    Log.d(msg, "ACTION_DRAG_EXITED");

                    break;

                case DragEvent.ACTION_DROP:
                    Log.d(msg, "ACTION_DROP");

                    // Gets the item containing the dragged data
                    View view = (View) event.getLocalState();

                    LinearLayout container = (LinearLayout) v;
                    // The slot layout sits inside a FrameLayout whose child at index 1 is its
                    // label. These casts depend on that layout structure and throw
                    // ClassCastException if it differs.
                    FrameLayout frame = (FrameLayout) container.getParent();
                    TextView txtView = (TextView) frame.getChildAt(1);
                    SquareImageView imgView = (SquareImageView) view;
                    // A new view with the same bitmap goes into the slot. The original stays in
                    // its row and is only hidden.
                    newImgView = new SquareImageView(getApplicationContext());
                    Bitmap bitmap = ((BitmapDrawable) imgView.getDrawable()).getBitmap();
                    newImgView.setImageBitmap(bitmap);

                    // A drop matches when the slot's label text equals the word that
                    // updateQuestion stored in the picture's tag.
                    if (txtView.getText().equals(imgView.getTag())) {
                        // Tagging the copy with the label text lets updateQuestionControl check
                        // each slot against its own label.
                        newImgView.setTag(txtView.getText());
                        container.addView(newImgView);
                        view.setVisibility(View.INVISIBLE);
                        popupAc("giphyTrue.gif", 1500);
                        dogrucevapsay++;
                        sound.succesAyarla();
                        txtdogru.setText(String.valueOf(dogrucevapsay));
                        updateQuestionControl();
                    } else {
                        popupAc("giphyFalse.gif", 1500);
                        // On a miss the picture stays visible so it can be dragged again. The
                        // penalty rises and is shown, e.g. "1.5" after three misses.
                        CezaVer();
                        txtYanlis.setText(String.valueOf(yanliscevapsay));
                        sound.FailAyarla();
                    }

                    break;

                // Falls through into default, which only breaks.
                case DragEvent.ACTION_DRAG_ENDED:

                    Log.d(msg, "ACTION_DRAG_ENDED");

                default:
                    break;
            }

            return true;
        }

    }

    /**
     * Starts the next round only when every slot holds a child whose tag equals that slot's label.
     * Only matching drops add children, so this becomes true on the fourth correct drop. The
     * two-second wait runs on a background thread so the UI keeps drawing the success popup.
     * updateQuestion is posted back to the UI thread because it changes views.
     */
    public void updateQuestionControl() {
        if (layoutA.getChildAt(0) != null && layoutB.getChildAt(0) != null && layoutC.getChildAt(0) != null && layoutD.getChildAt(0) != null) {
            if (layoutA.getChildAt(0).getTag().equals(txtA.getText()) && layoutB.getChildAt(0).getTag().equals(txtB.getText()) && layoutC.getChildAt(0).getTag().equals(txtC.getText()) && layoutD.getChildAt(0).getTag().equals(txtD.getText())) {
                Thread t = new Thread(new Runnable() {
                    public void run() {
                        try {
                            Thread.sleep(2000);

                            runOnUiThread(new Runnable() {
                                public void run() {
                                    try {
                                        updateQuestion();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                });
                t.start();

            }
        }
    }

    /**
     * Starts a drag as soon as a picture is pressed. ClipData carries the tag's word as both label
     * and text, and the view itself goes as local state for the drop handler. API 24 and later use
     * startDragAndDrop, older versions startDrag. Returning true consumes the press; other actions
     * are left unhandled.
     */
    private final class MyTouchListener implements View.OnTouchListener {

        public boolean onTouch(View view, MotionEvent motionEvent) {

            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                Log.d(msg, "ACTION_DROP event");

                ClipData data = ClipData.newPlainText(view.getTag().toString(), view.getTag().toString());
                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                    view.startDragAndDrop(data, shadowBuilder, view, 0);

                } else {
                    view.startDrag(data, shadowBuilder, view, 0);
                }
                return true;

            } else {
                return false;
            }
        }
    }

    /**
     * Each wrong drop costs half a star: after three misses the penalty is 1.5 and the rating is
     * 3.5. On the tenth miss the penalty reaches 5 and the rating 0, and the penalty resets. A
     * loaded interstitial is then shown, with the rating restored when it closes; otherwise the
     * rating is restored at once. Comparing exactly with 5 works because sums of 0.5 are exact in
     * binary floating point.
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

    /**
     * Shows the named GIF asset in a full-screen popup for time milliseconds. On API 22 and lower
     * it first clears the app cache, turns on window hardware acceleration and renders the popup
     * content in a software layer.
     */
    private void popupAc(String durum, int time) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            deleteCache(this);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        final PopupWindow popupWindow;
        LayoutInflater layoutInflater = (LayoutInflater) getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        View customView = layoutInflater.inflate(R.layout.gifpopup, null);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            customView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        try {
            SampleView sampleView = customView.findViewById(R.id.GIFSingle);
            // The asset is decoded into a Movie for SampleView to draw. On IOException the popup
            // still appears, without the animation.
            InputStream gif = getAssets().open(durum);
            mMovie = Movie.decodeStream(gif);
            gif.close();
            sampleView.setValue(mMovie);
        } catch (IOException e) {
            e.printStackTrace();
        }
        popupWindow = new PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#40b2b2b2")));
        // tbtnA only supplies a window token; full-size width, height and Gravity.FILL make the
        // popup cover the screen.
        popupWindow.showAtLocation((View) findViewById(R.id.tbtnA), Gravity.FILL, 0, 0);
        final View container;
        // On API 23 and later the content view is wrapped one level deeper inside the popup, so
        // the popup's window root is its grandparent; on older versions it is the parent. That
        // root's layout params are the window's params, which carry the dim settings.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            container = (View) popupWindow.getContentView().getParent().getParent();
        } else {
            container = (View) popupWindow.getContentView().getParent();
        }
        WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams p = (WindowManager.LayoutParams) container.getLayoutParams();
        // FLAG_DIM_BEHIND is added to the window's own flags, dimming the screen behind the popup
        // to 20%.
        p.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        p.dimAmount = 0.2f;
        wm.updateViewLayout(container, p);
        // Each popup replaces this field with a new Handler, so onDestroy clears only the latest
        // one's pending callbacks.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                popupWindow.dismiss();
            }
        }, time);
    }

    /**
     * Resets the board by emptying the slots, showing the four pictures and hiding the last copy.
     * It then deals the next round or, once the list is used up, ends the session.
     */
    private void updateQuestion() throws IOException {
        layoutA.removeAllViews();
        layoutB.removeAllViews();
        layoutC.removeAllViews();
        layoutD.removeAllViews();
        imgA.setVisibility(View.VISIBLE);
        imgB.setVisibility(View.VISIBLE);
        imgC.setVisibility(View.VISIBLE);
        imgD.setVisibility(View.VISIBLE);
        if (newImgView != null) {
            newImgView.setVisibility(View.GONE);
        }
        Random rand = new Random();
        int n;
        List<Integer> uniqueNumbers = new ArrayList<Integer>();
        int sayac = 0;
        if (kelimeno < kategoriKelimeList.list.size()) {
            int kategori_id = kategoriKelimeList.list.get(kelimeno).KATEGORI_ID;
            // pick four distinct words from the current word's category
            while (sayac < 4) {
                // Draws random indexes until four distinct ones share the category of the word at
                // kelimeno. The loop ends only if that category has at least four entries, and the
                // word at kelimeno need not be among the four.
                n = rand.nextInt(kategoriKelimeList.list.size());
                if (!uniqueNumbers.contains(n) && kategoriKelimeList.list.get(kelimeno).KATEGORI_ID == kategoriKelimeList.list.get(n).KATEGORI_ID) {
                    uniqueNumbers.add(n);
                    sayac++;
                }
            }
            kelimeno++;
            // Pictures follow uniqueNumbers and labels follow an independently shuffled copy, so a
            // picture and its slot label line up only by chance. For example, indexes [7,2,9,4]
            // may give pictures in the order 9,7,4,2 and labels 2,4,7,9.
            List<Integer> uniqueNumbers_new = new ArrayList<Integer>(uniqueNumbers);
            Collections.shuffle(uniqueNumbers);
            Collections.shuffle(uniqueNumbers_new);
            Collections.shuffle(uniqueNumbers_new);
            // Each picture is loaded from images/kelime/<category id>/<word>.jpg, and its tag
            // holds the word that drops are compared with.
            imgA.setImageBitmap(fonksiyonlar.getBitmapFromAsset(cx, "images/kelime/" + kategori_id + "/" + kategoriKelimeList.list.get(uniqueNumbers.get(0)).KELIME + ".jpg"));
            imgA.setTag(kategoriKelimeList.list.get(uniqueNumbers.get(0)).KELIME);
            txtA.setText(kategoriKelimeList.list.get(uniqueNumbers_new.get(0)).KELIME);
            imgB.setImageBitmap(fonksiyonlar.getBitmapFromAsset(cx, "images/kelime/" + kategori_id + "/" + kategoriKelimeList.list.get(uniqueNumbers.get(1)).KELIME + ".jpg"));
            txtB.setText(kategoriKelimeList.list.get(uniqueNumbers_new.get(1)).KELIME);
            imgB.setTag(kategoriKelimeList.list.get(uniqueNumbers.get(1)).KELIME);
            imgC.setImageBitmap(fonksiyonlar.getBitmapFromAsset(cx, "images/kelime/" + kategori_id + "/" + kategoriKelimeList.list.get(uniqueNumbers.get(2)).KELIME + ".jpg"));
            imgC.setTag(kategoriKelimeList.list.get(uniqueNumbers.get(2)).KELIME);
            txtC.setText(kategoriKelimeList.list.get(uniqueNumbers_new.get(2)).KELIME);
            imgD.setImageBitmap(fonksiyonlar.getBitmapFromAsset(cx, "images/kelime/" + kategori_id + "/" + kategoriKelimeList.list.get(uniqueNumbers.get(3)).KELIME + ".jpg"));
            imgD.setTag(kategoriKelimeList.list.get(uniqueNumbers.get(3)).KELIME);
            txtD.setText(kategoriKelimeList.list.get(uniqueNumbers_new.get(3)).KELIME);
            // get max available VM memory in kilobytes
            final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
            // use 1/8th of the available memory for this memory cache.
            final int cacheSize = maxMemory / 8;

            // A new cache replaces the old one each round, and sizeOf counts each entry by its
            // bitmap byte count. A 256 MB heap limit gives maxMemory 262144 and a capacity of
            // 32768.
            mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
                @Override
                protected int sizeOf(String key, Bitmap bitmap) {
                    return bitmap.getByteCount();
                }
            };
        } else {
            // When the list is exhausted, an end GIF chosen by sound plays for 6 seconds. The app
            // then opens KelimeMenuActivity with CLEAR_TOP.
            sound.BolumSonuAyarla();
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View customView = layoutInflater.inflate(R.layout.gifpopup, null);
            try {
                SampleView sampleView = customView.findViewById(R.id.GIFSingle);
                InputStream gif = getAssets().open(sound.BolumsonugifAyarla());
                mMovie = Movie.decodeStream(gif);
                gif.close();
                sampleView.setValue(mMovie);
            } catch (IOException e) {
                e.printStackTrace();
            }
            final PopupWindow popupWindow = new PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                // On API 22 and lower an empty BitmapDrawable is set as this popup's background.
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
            }
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.showAtLocation((View) findViewById(R.id.tbtnB), Gravity.FILL, 0, 0);
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    Intent intent = new Intent(KelimeDragDropActivity.this, KelimeMenuActivity.class);
                    // If a KelimeMenuActivity is already in the task, CLEAR_TOP closes the
                    // activities above it, this one included.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }, 6000);
        }
    }

    /**
     * Deletes the app cache directory and its contents. Any exception is swallowed, so a failed
     * delete goes unreported.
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
     * Deletes depth first, because File.delete cannot remove a non-empty directory. It stops and
     * returns false at the first child that fails, leaving the remaining entries in place. A plain
     * file is simply deleted, and the result of that delete is returned.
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
