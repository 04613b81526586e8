/*
 * Menu screen built once in onCreate from activity_cumle_menu, with an optional toolbar whose
 * navigation icon acts as back. Each of its four buttons calls BtnAyarla on one shared Sound and
 * then launches its own activity: CumleSoruResimActivity, CumleResimSoruActivity,
 * CumleDragDropActivity or CumleMemoryActivity. No result comes back from the launched screens,
 * and each one simply opens on top of this menu.
 */
package soft.dosy.efk.menu;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import java.io.InputStream;

import soft.dosy.efk.Class.Sound;
import soft.dosy.efk.R;
import soft.dosy.efk.pages.CumleDragDropActivity;
import soft.dosy.efk.pages.CumleMemoryActivity;
import soft.dosy.efk.pages.CumleResimSoruActivity;
import soft.dosy.efk.pages.CumleSoruResimActivity;

public class CumleMenuActivity extends AppCompatActivity {
    private Toolbar toolbar;
    /**
     * Created with this during field initialization, so Sound receives the activity before
     * onCreate has run; this one instance serves all four listeners.
     */
    private Sound sound = new Sound(this);
    private InputStream stream1 = null, stream2 = null;
    private Button soruFoto, fotoSoru, surukle, memoryGame;
    private Drawable drawable1, drawable2;
    private Context ctx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_cumle_menu);

        toolbar = findViewById(R.id.toolbarTest);


        // Action bar setup is skipped when the layout has no toolbarTest view; the buttons below
        // are wired either way.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // getSupportActionBar is non-null here because setSupportActionBar was just given the
            // toolbar.
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The up arrow goes through onBackPressed, so it behaves like the system back
                    // key rather than navigating to a declared parent.
                    onBackPressed();
                }
            });
        }

        // These four IDs must exist in activity_cumle_menu, because findViewById returns null for
        // a missing one and the matching setOnClickListener call below would then throw.
        soruFoto = findViewById(R.id.btnSoruResim);
        fotoSoru = findViewById(R.id.btnResimSoru);
        surukle = findViewById(R.id.btnDragTest);
        memoryGame = findViewById(R.id.btnMemoryGame);

        soruFoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each of the four listeners calls BtnAyarla before startActivity, so it always
                // runs while this menu is still in front.
                sound.BtnAyarla();
                Intent intent = new Intent(CumleMenuActivity.this, CumleSoruResimActivity.class);
                startActivity(intent);
            }
        });

        fotoSoru.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sound.BtnAyarla();
                Intent intent = new Intent(CumleMenuActivity.this, CumleResimSoruActivity.class);
                startActivity(intent);
            }
        });

        surukle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sound.BtnAyarla();
                Intent intent = new Intent(CumleMenuActivity.this, CumleDragDropActivity.class);
                startActivity(intent);
            }
        });

        memoryGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sound.BtnAyarla();
                Intent intent = new Intent(CumleMenuActivity.this, CumleMemoryActivity.class);
                startActivity(intent);
            }
        });
    }


}
