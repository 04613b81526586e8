/*
 * Menu screen built once in onCreate from activity_kelime_menu. Each of its four buttons calls
 * BtnAyarla on one shared Sound and then launches SoruResimActivity, ResimSoruActivity,
 * KelimeDragDropActivity or KelimeMemoryActivity. It has the same structure as CumleMenuActivity,
 * but uses a different layout, the drag button ID btnDrag and different target activities. An
 * optional toolbar's navigation icon acts as back, and the launched screens return no result.
 */
package soft.dosy.efk.menu;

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
import soft.dosy.efk.pages.KelimeDragDropActivity;
import soft.dosy.efk.pages.KelimeMemoryActivity;
import soft.dosy.efk.pages.ResimSoruActivity;
import soft.dosy.efk.pages.SoruResimActivity;

public class KelimeMenuActivity extends AppCompatActivity {
    private Toolbar toolbar;
    /**
     * Built during field initialization with this, before onCreate runs; this one instance serves
     * every button listener.
     */
    private Sound sound = new Sound(this);
    private InputStream stream1 = null, stream2 = null;
    private Button soruFoto, fotoSoru, surukle, memoryGame;
    private Drawable drawable1, drawable2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kelime_menu);

        toolbar = findViewById(R.id.toolbarTest);
        // Action bar setup is skipped when activity_kelime_menu has no toolbarTest view; inside
        // the block, getSupportActionBar is non-null because the toolbar was just installed.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sends the up arrow through onBackPressed, so it matches the system back key.
                    onBackPressed();
                }
            });
        }
        // All four IDs must exist in the layout, because a missing one leaves a null and the
        // matching setOnClickListener call below throws.
        soruFoto = findViewById(R.id.btnSoruResim);
        fotoSoru = findViewById(R.id.btnResimSoru);
        surukle = findViewById(R.id.btnDrag);
        memoryGame = findViewById(R.id.btnMemoryGame);

        soruFoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Called before startActivity in each listener, so every button press reaches
                // BtnAyarla first.
                sound.BtnAyarla();
                Intent intent = new Intent(KelimeMenuActivity.this, SoruResimActivity.class);
                startActivity(intent);
            }
        });

        fotoSoru.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sound.BtnAyarla();
                Intent intent = new Intent(KelimeMenuActivity.this, ResimSoruActivity.class);
                startActivity(intent);
            }
        });

        surukle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sound.BtnAyarla();
                Intent intent = new Intent(KelimeMenuActivity.this, KelimeDragDropActivity.class);
                startActivity(intent);
            }
        });

        memoryGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sound.BtnAyarla();
                Intent intent = new Intent(KelimeMenuActivity.this, KelimeMemoryActivity.class);
                startActivity(intent);
            }
        });

    }


}
