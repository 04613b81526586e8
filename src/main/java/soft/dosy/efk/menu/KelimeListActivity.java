/*
 * Loads the bundled TBLKATEGORI.json asset in onCreate, turns it into a Kategori with Gson, and
 * shows its rows in a ListView through KategoriAdaptor. Tapping a row calls BtnAyarla on the
 * shared Sound and opens KelimelerleOgrenActivity, passing that row's AD and ID as extras. The
 * loaded Kategori is passed to list() as a parameter, and the click listener reads rows from it by
 * position.
 */
package soft.dosy.efk.menu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;

import java.io.IOException;

import soft.dosy.efk.Adaptor.KategoriAdaptor;
import soft.dosy.efk.Class.Fonksiyonlar;
import soft.dosy.efk.Class.Sound;
import soft.dosy.efk.Model.Kategori;
import soft.dosy.efk.R;
import soft.dosy.efk.pages.KelimelerleOgrenActivity;

public class KelimeListActivity extends AppCompatActivity {
    private Kategori kategoriInformations;
    private Toolbar toolbar;
    private Sound sound = new Sound(this);
    Context cx;
    String myJson = null;
    Fonksiyonlar fonksiyonlar = new Fonksiyonlar();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_resim_klist);
        cx = this;
        toolbar = findViewById(R.id.toolbarTest);


        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        }


        try {
            // The whole asset is read into one string first, then Gson fills Kategori.list from
            // its "kategorilist" key; an IOException is only printed, and onCreate goes on to call
            // list().
            myJson = fonksiyonlar.inputStreamToString(cx.getAssets().open("TBLKATEGORI.json"));
            kategoriInformations = new Gson().fromJson(myJson, Kategori.class);
        } catch (IOException e) {
            e.printStackTrace();
        }

        list(kategoriInformations);
    }


    /**
     * Must run after setContentView because it looks up lstViewKategori in the inflated layout;
     * the parameter is final so the anonymous listener can capture it.
     */
    public void list(final Kategori kategoriInformation) {
        ListView list = findViewById(R.id.lstViewKategori);

        KategoriAdaptor kategoriAdaptor = new KategoriAdaptor(KelimeListActivity.this, kategoriInformation);
        list.setAdapter(kategoriAdaptor);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sound.BtnAyarla();
                Intent intent = new Intent(KelimeListActivity.this, KelimelerleOgrenActivity.class);
                // position indexes kategoriInformation.list directly, so the adapter's rows must
                // follow the list's order; for example, tapping the third row (position 2) sends
                // list.get(2).AD as "baslik" and its int ID as "kategoriID".
                intent.putExtra("baslik", kategoriInformation.list.get(position).AD);
                intent.putExtra("kategoriID", kategoriInformation.list.get(position).ID);

                startActivity(intent);


            }
        });
    }
}
