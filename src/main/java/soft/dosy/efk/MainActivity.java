/*
 * Builds the home screen: it starts the root layout's animated background and wires four menu
 * buttons, each of which plays the shared button sound through sound.BtnAyarla() and then opens
 * its own learning or game activity. The rate icon inflates a small popup anchored below it. That
 * popup has two choices: "like" opens a store page through an ACTION_VIEW intent, and "unlike"
 * opens SendMailActivity. Each choice dismisses the popup first. The fields cx, sound, btnlike,
 * btnUnlike and uri are shared by these listeners.
 */
package soft.dosy.efk;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import soft.dosy.efk.Class.Sound;
import soft.dosy.efk.menu.CumleMenuActivity;
import soft.dosy.efk.menu.KelimeListActivity;
import soft.dosy.efk.menu.KelimeMenuActivity;
import soft.dosy.efk.pages.CumlelerleOgrenActivity;
import soft.dosy.efk.pages.SendMailActivity;

public class MainActivity extends AppCompatActivity {

    private Button btnlike, btnUnlike;
    private Button kelime, kelimeOyun, cumle, cumleoyun;
    /**
     * Created when the activity object is constructed, before onCreate runs, and reused by every
     * button handler on this screen.
     */
    private Sound sound = new Sound(MainActivity.this);
    private Uri uri;
    private ImageView rate;
    /**
     * Set to this in onCreate so the rate listener can reach the inflater service from inside its
     * anonymous class.
     */
    Context cx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        cx = this;
        ConstraintLayout constraint = findViewById(R.id.root_layout);
        // The cast requires the root layout's background to be an AnimationDrawable; any other
        // drawable throws ClassCastException here and onCreate stops.
        AnimationDrawable animationDrawable = (AnimationDrawable) constraint.getBackground();
        // Setting enter fade animation duration to 2 seconds
        animationDrawable.setEnterFadeDuration(2000);
        // Setting exit fade animation duration to 4 seconds
        animationDrawable.setExitFadeDuration(4000);
        animationDrawable.start();

        kelime = findViewById(R.id.btnKelime);
        cumle = findViewById(R.id.btnCumle);
        kelimeOyun = findViewById(R.id.btnKelimeOyun);
        cumleoyun = findViewById(R.id.btnCumleOyun);
        rate=findViewById(R.id.rate);

        kelime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Every menu handler plays the button sound before starting the next activity,
                    // so the sound begins while this screen is still visible.
                    sound.BtnAyarla();
                    Intent intent = new Intent(MainActivity.this, KelimeListActivity.class);
                    startActivity(intent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        });
        cumle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sound.BtnAyarla();
                Intent intent = new Intent(MainActivity.this, CumlelerleOgrenActivity.class);
                startActivity(intent);
            }
        });


        kelimeOyun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sound.BtnAyarla();
                Intent intent = new Intent(MainActivity.this, KelimeMenuActivity.class);
                startActivity(intent);
            }
        });

        cumleoyun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sound.BtnAyarla();
                Intent intent = new Intent(MainActivity.this, CumleMenuActivity.class);
                startActivity(intent);
            }
        });
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    //We need to get the instance of the LayoutInflater
                    LayoutInflater layoutInflater = (LayoutInflater)cx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // Inflated with a null parent because the PopupWindow hosts the view; its size
                    // comes from the two WRAP_CONTENT values passed below.
                    final View popupView = layoutInflater.inflate(R.layout.ratepopup, null);
                    final PopupWindow popupWindow = new PopupWindow(
                            popupView,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );
                    // These fields are reassigned each time the popup opens, so they always point
                    // at the buttons of the newest popup.
                    btnlike = popupView.findViewById(R.id.like);
                    btnUnlike = popupView.findViewById(R.id.unLike);

                    btnlike.setOnClickListener(new View.OnClickListener(){
                        @Override
                        public void onClick(View view) {
                            // Dismissed before leaving so the popup is already closed when the
                            // user comes back to this screen.
                            popupWindow.dismiss();
                            uri = Uri.parse("https://play.google.com/store/apps/details?id=learn.english.forkids");
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        }
                    });

                    btnUnlike.setOnClickListener(new View.OnClickListener(){
                        @Override
                        public void onClick(View view) {
                            popupWindow.dismiss();
                            Intent intent = new Intent(MainActivity.this, SendMailActivity.class);
                            startActivity(intent);
                        }
                    });
                    // Outside-touchable together with focusable lets a tap outside the popup or
                    // the back key close it.
                    popupWindow.setOutsideTouchable(true);
                    popupWindow.setFocusable(true);
                    // Anchors the popup just below the rate icon that was tapped.
                    popupWindow.showAsDropDown(view);
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        });
    }
}
