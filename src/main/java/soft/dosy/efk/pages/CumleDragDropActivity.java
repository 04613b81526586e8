/*
 * A sentence-to-picture matching game. onCreate loads a sentence list from the TBLCUMLE.json asset
 * with Gson and shuffles it, then updateQuestion puts four distinct sentences' pictures on four
 * draggable images and the same four sentences, reordered, on four labels. Dragging an image onto
 * a drop layout compares the label beside that layout with the image's tag. A match copies the
 * picture into the layout and counts a correct answer; a mismatch adds a half-point penalty that
 * lowers the star rating. Once all four layouts hold matches, the next round loads after two
 * seconds, and after as many rounds as the list has sentences an end popup shows and the menu
 * screen opens.
 */
package soft.dosy.efk.pages;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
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
import com.google.gson.JsonSyntaxException;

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

public class CumleDragDropActivity extends AppCompatActivity  {

    /**
     * Created in onCreate after the first question is shown; its language is set to UK English
     * only once the engine reports a non-error status, and onDestroy shuts it down.
     */
    TextToSpeech t1;

    private SquareImageView  imgA,imgB,imgC,imgD;
    private TextView txtA,txtB,txtC,txtD;
    private TextView txtdogru,txtYanlis,txtSonuc;
    /**
     * Correct drops, summed over every round of this screen and shown in txtdogru; it is never
     * reset.
     */
    private int dogrucevapsay=0;
    private int boscevapsay=0;
    /**
     * Rounds shown so far; updateQuestion compares it with the list size to choose between a new
     * round and the end screen.
     */
    private int kelimeno = 0;
    double yanliscevapsay=0;  //0.5 veriliyor; ekranda 0.5 / 1 / 1.5 ... olarak görünüyor
    final float startSize = 42f;
    final float endSize = 12f;
    String msg;
    LinearLayout layoutA, layoutB, layoutC,layoutD;
    /**
     * Last picture copy made by the drop handler; updateQuestion hides it when a new round starts.
     */
    private SquareImageView newImgView;
    private RatingBar ratingBar;
    private InterstitialAd interstitialAd;
    Context cx;
    private Movie mMovie;
    Handler handler;
    private Sound sound = new Sound(this);
    private ViewSet viewSet=new ViewSet(this);
    Fonksiyonlar fonksiyonlar=new Fonksiyonlar();
    /**
     * Filled by Gson in onCreate; its list is shuffled there and then indexed by random positions
     * in updateQuestion.
     */
    Cumle cumleList;
    String myJson=null;
    private AdView adView;
    /**
     * One bundle shared by the banner request and every interstitial request, so both carry the
     * same content-rating extra.
     */
    private Bundle extras;
    /**
     * Order matters: the views and listeners must exist and cumleList must be parsed before the
     * first updateQuestion call. Parse and read exceptions are only printed.
     */
    @Override
    protected void onCreate(Bundle  savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cumle_drag_drop);
        extras = new Bundle();
        // Limits ads to the "G" content rating, and the request is also tagged as child-directed.
        extras.putString("max_ad_content_rating", "G");
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras).tagForChildDirectedTreatment(true).build();
        adView.loadAd(adRequest);

        cx=this;
        ratingBar = findViewById(R.id.RatingBar);
        interstitialAd = new InterstitialAd(cx);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // Closing the interstitial refills the stars and preloads the next ad, so one can be ready
        // the next time penalties reach 5.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                ratingBar.setRating(5);
                requestNewInterstitial();
            }
        });
        requestNewInterstitial();

        imgA=findViewById(R.id.tbtnA);
        imgB=findViewById(R.id.tbtnB);
        imgC=findViewById(R.id.tbtnC);
        imgD=findViewById(R.id.tbtnD);
        txtdogru=findViewById(R.id.textViewDogru);
        txtYanlis=findViewById(R.id.textViewYanlis);
        txtSonuc=findViewById(R.id.txtSonuc);

        txtA=findViewById(R.id.textViewA);
        txtB=findViewById(R.id.textViewB);
        txtC=findViewById(R.id.textViewC);
        txtD=findViewById(R.id.textViewD);

        layoutA = findViewById(R.id.layoutA);
        layoutB = findViewById(R.id.layoutB);
        layoutC = findViewById(R.id.layoutC);
        layoutD = findViewById(R.id.layoutD);

        // Each image starts a drag on touch and each layout accepts drops; the listeners keep no
        // state of their own.
        findViewById(R.id.tbtnA).setOnTouchListener(new MyTouchListener());
        findViewById(R.id.tbtnB).setOnTouchListener(new MyTouchListener());
        findViewById(R.id.tbtnC).setOnTouchListener(new MyTouchListener());
        findViewById(R.id.tbtnD).setOnTouchListener(new MyTouchListener());
        layoutA.setOnDragListener(new MyDragListener());
        layoutB.setOnDragListener(new MyDragListener());
        layoutC.setOnDragListener(new MyDragListener());
        layoutD.setOnDragListener(new MyDragListener());
try{
    try {
        // The whole asset is read into a string and Gson maps it to Cumle, whose list items carry
        // the sentence text in CUMLE.
        myJson=fonksiyonlar.inputStreamToString(cx.getAssets().open("TBLCUMLE.json"));
        cumleList = new Gson().fromJson(myJson ,Cumle.class);

    }
    catch (IOException e) {
        e.printStackTrace();
    }
    catch (JsonSyntaxException e) {
        e.printStackTrace();
    }
}
catch (RuntimeException e)
{  e.printStackTrace();}
        Collections.shuffle(cumleList.list);
        try {
            try {
                updateQuestion();
            } catch (IOException e) {
                e.printStackTrace();
            }
            t1=new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    if(status != TextToSpeech.ERROR){
                        t1.setLanguage(Locale.UK);
                    }
                }
            });
        }
        catch (RuntimeException e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Loads a fresh interstitial with the same rating extra and child-directed tag as the banner.
     */
    private void requestNewInterstitial() {
        extras.putString("max_ad_content_rating", "G");
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras).tagForChildDirectedTreatment(true).build();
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
     * Worked example: each wrong drop adds 0.5, so after 4 wrong drops the value is 2.0 and the
     * bar shows 3 stars. On the 10th wrong drop it reaches exactly 5.0; 0.5 steps are exact in a
     * double, so the == test holds. The counter then resets and an ad is shown if loaded,
     * otherwise the stars are refilled at once.
     */
    public void CezaVer(){
        //burda puanlama yapıyoruz.. max 5 puan var.. Ekranda durum yıldızdan takip edilecek.
        yanliscevapsay =yanliscevapsay+0.5;

        if (yanliscevapsay!=0) {
            ratingBar.setRating((float)(5-yanliscevapsay));
            if (yanliscevapsay == 5) {

                yanliscevapsay = 0;
                // When the ad is shown, the stars are refilled later in onAdClosed instead of
                // here.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();

                } else {
                    ratingBar.setRating(5);

                }

            }
        }
        else
        { ratingBar.setRating(5);}


    }

    /**
     * Called after every correct drop. It proceeds only when each layout has a first child whose
     * tag equals the label beside it; after three correct drops one layout is still empty, so
     * nothing happens.
     */
    public void updateQuestionControl(){
        if (layoutA.getChildAt(0) != null && layoutB.getChildAt(0) != null && layoutC.getChildAt(0) != null && layoutD.getChildAt(0) != null) {
            layoutA.getChildAt(0).getTag().toString();
            if (layoutA.getChildAt(0).getTag().equals(txtA.getText()) && layoutB.getChildAt(0).getTag().equals(txtB.getText()) && layoutC.getChildAt(0).getTag().equals(txtC.getText()) && layoutD.getChildAt(0).getTag().equals(txtD.getText())) {
                // all four matched: load the next question after a short pause
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            Thread.sleep(2000);

                            CumleDragDropActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        updateQuestion();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } catch (InterruptedException ie) {
                            ie.printStackTrace();
                        }
                    }

                });


                thread.start();
            }
        }
    }
    /**
     * Shows a full-screen popup playing the named GIF asset and dismisses it after time
     * milliseconds. On API 22 and below it first clears the cache directory, forces hardware
     * acceleration on the window and gives the popup view a software layer.
     */
    private void popupAc(String popupAD,int time) {

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            deleteCache(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);}
        LayoutInflater layoutInflater = (LayoutInflater)getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        View customView = layoutInflater.inflate(R.layout.gifpopup,null) ;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1 ) {
            customView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
try {
    SampleView mSampleView = customView.findViewById(R.id.GIFSingle);
    InputStream gif = getAssets().open(popupAD);
    mMovie= Movie.decodeStream(gif);
    gif.close();
    mSampleView.setValue(mMovie);
}
catch (IOException e) {
    e.printStackTrace();
}
        final PopupWindow popupWindow = new PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#40b2b2b2")));
        // tbtnA is used only as an anchor that supplies the window to show the popup over.
        popupWindow.showAtLocation((View) findViewById(R.id.tbtnA), Gravity.FILL,0,0);
        View container;
        // The code looks one level higher on API levels above 22 to reach the popup's window root,
        // whose layout params can be updated.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            container = (View) popupWindow.getContentView().getParent().getParent();
        } else {
            container = (View) popupWindow.getContentView().getParent();
        }
        WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams p = (WindowManager.LayoutParams) container.getLayoutParams();
        // add flag
        p.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // FLAG_DIM_BEHIND with 0.2 lightly darkens the activity behind the popup.
        p.dimAmount = 0.2f;
        wm.updateViewLayout(container, p);
        // The handler field is replaced on each call, so onDestroy clears callbacks only on the
        // most recently created handler.
        handler=new Handler();
        final Runnable r = new Runnable() {
            public void run() {
                popupWindow.dismiss();
            }
        };
        handler.postDelayed(r,time);
    }
    /**
     * Starts a round: clears all four drop layouts, makes the four source images visible again and
     * hides the last copy. The images then show one random set of sentences and the labels the
     * same set in another order.
     */
    private void updateQuestion() throws IOException{
       layoutA.removeAllViews();
        layoutB.removeAllViews();
      layoutC.removeAllViews();
       layoutD.removeAllViews();

        imgA.setVisibility(View.VISIBLE);
        imgB.setVisibility(View.VISIBLE);
        imgC.setVisibility(View.VISIBLE);
        imgD.setVisibility(View.VISIBLE);

        if (newImgView!=null)
            newImgView.setVisibility(View.GONE);

SampleView mSampleView;
        Random rand = new Random();
        List<Integer> randomlist = new ArrayList<>();
        int secilenrandom=0;
        // Rounds continue while fewer rounds than sentences have been shown; otherwise the end
        // screen runs.
        if (kelimeno < cumleList.list.size()) {
            // pick four distinct sentence indices
            while (randomlist.size() < 4) {

                secilenrandom = rand.nextInt(cumleList.list.size());
                if (!randomlist.contains(secilenrandom)) {
                    randomlist.add(secilenrandom);
                }
            }

            kelimeno = kelimeno + 1;

            // randomlist decides which sentence each image shows and copy, shuffled on its own,
            // which sentence each label shows. Example: randomlist [7,2,9,4] and copy [9,4,7,2]
            // put sentence 7 on imgA and sentence 9 on txtA, so image A belongs on layout C.
            List <Integer> copy = new ArrayList<>(randomlist);

            Collections.shuffle(randomlist);
            Collections.shuffle(copy);
            Collections.shuffle(copy);

            txtA.setText(cumleList.list.get(copy.get(0)).CUMLE);
            // The sentence text serves as the image file name under images/cumle/ and as the tag
            // that drops are checked against.
            imgA.setImageBitmap(fonksiyonlar.getBitmapFromAsset(cx,"images/cumle/"+cumleList.list.get(randomlist.get(0)).CUMLE+".jpg"));
            imgA.setTag(cumleList.list.get(randomlist.get(0)).CUMLE);
            txtB.setText(cumleList.list.get(copy.get(1)).CUMLE);
            imgB.setImageBitmap(fonksiyonlar.getBitmapFromAsset(cx,"images/cumle/"+cumleList.list.get(randomlist.get(1)).CUMLE+".jpg"));
            imgB.setTag(cumleList.list.get(randomlist.get(1)).CUMLE);
            txtC.setText(cumleList.list.get(copy.get(2)).CUMLE);
            imgC.setImageBitmap(fonksiyonlar.getBitmapFromAsset(cx,"images/cumle/"+cumleList.list.get(randomlist.get(2)).CUMLE+".jpg"));
            imgC.setTag(cumleList.list.get(randomlist.get(2)).CUMLE);
            txtD.setText(cumleList.list.get(copy.get(3)).CUMLE);
            imgD.setImageBitmap(fonksiyonlar.getBitmapFromAsset(cx,"images/cumle/"+cumleList.list.get(randomlist.get(3)).CUMLE+".jpg"));
            imgD.setTag(cumleList.list.get(randomlist.get(3)).CUMLE);
        }
else {
    // End of section: the Sound helper prepares the end sound and returns the GIF asset path used
    // below.
    sound.BolumSonuAyarla();
 LayoutInflater layoutInflater  = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
    View customView = layoutInflater.inflate(R.layout.gifpopup,null);
                try {
                    mSampleView = customView.findViewById(R.id.GIFSingle);
                    InputStream gif = getAssets().open(sound.BolumsonugifAyarla());
                    mMovie= Movie.decodeStream(gif);
                    gif.close();
                    mSampleView.setValue(mMovie);
                } catch (IOException e) {
                    e.printStackTrace();
                }

          final  PopupWindow popupWindow = new PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
                // The empty BitmapDrawable background is set only on API 22 and below.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
                    popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupWindow.setOutsideTouchable(true);
                popupWindow.setFocusable(true);
                popupWindow.showAtLocation( (View) findViewById(R.id.tbtnB), Gravity.FILL,0,0);

                handler=new Handler();
                final Runnable r = new Runnable() {
                    public void run() {

                        if(popupWindow != null && popupWindow.isShowing()){
                            popupWindow.dismiss();
                        }
                        // After six seconds the popup closes and the menu opens with NEW_TASK and
                        // CLEAR_TOP, which removes activities stacked above an existing menu
                        // instance.
                        Intent intent=new Intent(CumleDragDropActivity.this,CumleMenuActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                };
                handler.postDelayed(r,6000);
}


    }
    /**
     * Deletes the app cache directory and everything in it; any exception is swallowed.
     */
    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            if (dir != null && dir.isDirectory()) {
                deleteDir(dir);
            }
        } catch (Exception e) { }
    }
    /**
     * Deletes depth-first and stops at the first child that fails, returning false. A plain file
     * skips the loop and is deleted directly.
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
    /**
     * On ACTION_DOWN a drag starts with the image's sentence tag as clip text and the image itself
     * as local state, which the drop handler reads. Other actions return false. API 24 and later
     * use startDragAndDrop and earlier versions use startDrag.
     */
    private final class MyTouchListener implements View.OnTouchListener {
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                Log.d(msg , "ACTION_DROP event" );
                ClipData data = ClipData.newPlainText(view.getTag().toString() , view.getTag().toString());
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
     * Returns true for every event so the layout keeps receiving the drag, including the drop;
     * only ACTION_DROP changes anything.
     */
    class MyDragListener implements View.OnDragListener {

        @Override
        public boolean onDrag(View view, DragEvent event) {
            switch (event.getAction()) {
                case DragEvent.ACTION_DRAG_STARTED:
                    Log.d(msg, "ACTION_DRAG_STARTED");
                    break;

                case DragEvent.ACTION_DRAG_ENTERED:
                    Log.d(msg, "ACTION_DRAG_ENTERED");
                    break;

                case DragEvent.ACTION_DRAG_EXITED:
                    Log.d(msg, "ACTION_DRAG_EXITED");
                    break;

                case DragEvent.ACTION_DRAG_LOCATION:
                    Log.d(msg, "ACTION_DRAG_LOCATION");

                    break;

                case DragEvent.ACTION_DRAG_ENDED:
                    Log.d(msg, "ACTION_DRAG_ENDED");

                    break;

                case DragEvent.ACTION_DROP:
                    Log.d(msg, "ACTION_DROP");
                    View v = (View) event.getLocalState();
                    LinearLayout layout = (LinearLayout) view;
                    // Relies on the layout structure: each drop layout sits in a FrameLayout whose
                    // child at index 1 is the label for that slot.
                    FrameLayout frameLayout = (FrameLayout) layout.getParent();
                    TextView txt = (TextView) frameLayout.getChildAt(1);

                    SquareImageView viewdropped = (SquareImageView) v;
                    // The copy is made before the comparison, so newImgView points to it even when
                    // the drop is wrong. The cast works because the images were filled with
                    // setImageBitmap.
                    newImgView = new SquareImageView(getApplicationContext());
                    newImgView.setImageBitmap(((BitmapDrawable) viewdropped.getDrawable()).getBitmap());

                    // A match means the label text equals the sentence tag of the dragged image.
                    if (txt.getText().equals(viewdropped.getTag())){
                        newImgView.setTag(txt.getText());
                    }
                    else{
                        popupAc("giphyFalse.gif",1500);
                        sound.FailAyarla();
                        CezaVer();
                        txtYanlis.setText(String.valueOf(yanliscevapsay));
                        // A wrong drop leaves the case early, so the copy is never added and the
                        // original stays visible for another try.
                        break;
                    }

                    layout.addView(newImgView);

                    // INVISIBLE rather than GONE keeps the empty slot's space in the image row.
                    v.setVisibility(View.INVISIBLE);
                    popupAc("giphyTrue.gif",1500);
                    dogrucevapsay = dogrucevapsay + 1;
                    txtdogru.setText(String.valueOf(dogrucevapsay));
                    sound.succesAyarla();
                    // Checks whether this drop completed all four matches of the round.
                    updateQuestionControl();
                    break;

                default:
                    break;
            }

            return true;
        }
    }
}
