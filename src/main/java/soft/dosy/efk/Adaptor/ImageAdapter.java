/*
 * Reads the word or sentence list from a JSON asset with Gson, turns each entry into a picture
 * asset path, and keeps a random pick of those paths as paired cards for a grid. getView draws
 * each card from the shared acik flags, decodes a picture only the first time an open card needs
 * it, and routes every tap to kartAc. kartAc holds the game state: secilen keeps the first tapped
 * card, and bekle blocks taps while a Handler step is pending. That step either closes a mismatch
 * and calls the activity's CezaVer, or, once acikSayisi reaches the card count, calls its
 * buildPieces.
 */
package soft.dosy.efk.Adaptor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import soft.dosy.efk.Animation.SquareImageView;
import soft.dosy.efk.Class.Fonksiyonlar;
import soft.dosy.efk.Model.Cumle;
import soft.dosy.efk.Model.Kelime;
import soft.dosy.efk.R;
import soft.dosy.efk.pages.CumleMemoryActivity;
import soft.dosy.efk.pages.KelimeMemoryActivity;

/**
 * Memory game cards. tur 0 takes word pictures, tur 1 sentence pictures; resimSayisi pictures
 * are laid out twice, shuffled and face down. Two open cards that match stay open; two that do
 * not turn back after a short delay and cost the activity a penalty. When all are open the
 * activity builds the next round.
 */
public class ImageAdapter extends BaseAdapter {
    /**
     * Both delayed steps wait this many milliseconds: a mismatch stays visible this long, and so
     * does a finished round before the next one is built.
     */
    private static final int BEKLEME = 1000;
    private Context context;
    private int tur, resimSayisi;
    private ArrayList<String> kartlar = new ArrayList<String>();
    /**
     * Decoded bitmaps by asset path, so both cards of a pair share one decode; a path whose asset
     * is missing is stored with null and not read again.
     */
    private HashMap<String, Bitmap> resimler = new HashMap<String, Bitmap>();
    private boolean[] acik;
    private int acikSayisi = 0;
    private int secilen = -1;
    /**
     * Set while a delayed step is pending; after the final pair nothing clears it, so the finished
     * board takes no more taps.
     */
    private boolean bekle = false;
    private Handler handler = new Handler();
    Fonksiyonlar fonksiyonlar = new Fonksiyonlar();

    public ImageAdapter(Context context, int tur, int resimSayisi) {
        this.context = context;
        this.tur = tur;
        this.resimSayisi = resimSayisi;
        ArrayList<String> hepsi = new ArrayList<String>();
        try {
            if (tur == 0) {
                Kelime kelimeList = new Gson().fromJson(fonksiyonlar.inputStreamToString(context.getAssets().open("TBLKELIME.json")), Kelime.class);
                for (Kelime.KelimeL kelime : kelimeList.list) {
                    // For example, KATEGORI_ID 3 and KELIME cat give images/kelime/3/cat.jpg.
                    hepsi.add("images/kelime/" + kelime.KATEGORI_ID + "/" + kelime.KELIME + ".jpg");
                }
            } else {
                Cumle cumleList = new Gson().fromJson(fonksiyonlar.inputStreamToString(context.getAssets().open("TBLCUMLE.json")), Cumle.class);
                for (Cumle.CumleL cumle : cumleList.list) {
                    hepsi.add("images/cumle/" + cumle.CUMLE + ".jpg");
                }
            }
        } catch (IOException e) {
            // An unreadable asset is only printed, so hepsi stays empty and the adapter has no
            // cards.
            e.printStackTrace();
        }
        // Shuffling the whole list first makes the first resimSayisi entries a random pick.
        Collections.shuffle(hepsi);
        // Math.min caps the pick at the list size, and resimSayisi must not be negative; with
        // resimSayisi 2 the round has 4 cards.
        for (String resim : hepsi.subList(0, Math.min(resimSayisi, hepsi.size()))) {
            kartlar.add(resim);
            kartlar.add(resim);
        }
        // The second shuffle separates the two copies of each path across the grid.
        Collections.shuffle(kartlar);
        acik = new boolean[kartlar.size()];
    }

    @Override
    public int getCount() {
        return kartlar.size();
    }

    /**
     * The asset path of the picture on that card.
     */
    @Override
    public Object getItem(int position) {
        return kartlar.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SquareImageView kart = convertView == null ? new SquareImageView(context) : (SquareImageView) convertView;
        kart.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (acik[position]) {
            String resim = kartlar.get(position);
            if (!resimler.containsKey(resim)) {
                resimler.put(resim, fonksiyonlar.getBitmapFromAsset(context, resim));
            }
            kart.setImageBitmap(resimler.get(resim));
        } else {
            kart.setImageDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.kartArka)));
        }
        // The listener is set on every bind because a recycled view may now stand for a different
        // position.
        kart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kartAc(position);
            }
        });
        return kart;
    }

    private void kartAc(final int position) {
        // Taps are ignored while a step is pending and on any card already face up, which also
        // stops the first card being chosen twice.
        if (bekle || acik[position]) {
            return;
        }
        acik[position] = true;
        // The card is drawn open before the comparison, so a mismatched second card stays visible
        // during the delay.
        notifyDataSetChanged();
        if (secilen == -1) {
            secilen = position;
            return;
        }
        final int ilk = secilen;
        secilen = -1;
        // Two cards match only when their path strings are equal, which is true only for the two
        // copies made in the constructor.
        if (kartlar.get(ilk).equals(kartlar.get(position))) {
            acikSayisi += 2;
            if (acikSayisi == kartlar.size()) {
                bekle = true;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The context must be a KelimeMemoryActivity for tur 0 and a
                        // CumleMemoryActivity otherwise, or the cast fails.
                        if (tur == 0) {
                            ((KelimeMemoryActivity) context).buildPieces(resimSayisi);
                        } else {
                            ((CumleMemoryActivity) context).buildPieces(resimSayisi);
                        }
                    }
                }, BEKLEME);
            }
        } else {
            bekle = true;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    acik[ilk] = false;
                    acik[position] = false;
                    bekle = false;
                    notifyDataSetChanged();
                    if (tur == 0) {
                        ((KelimeMemoryActivity) context).CezaVer();
                    } else {
                        ((CumleMemoryActivity) context).CezaVer();
                    }
                }
            }, BEKLEME);
        }
    }
}
