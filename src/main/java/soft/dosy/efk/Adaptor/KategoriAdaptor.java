package soft.dosy.efk.Adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Locale;

import soft.dosy.efk.Animation.SquareImageView;
import soft.dosy.efk.Class.Fonksiyonlar;
import soft.dosy.efk.Model.Kategori;
import soft.dosy.efk.R;

/**
 * Fills a list with one row per Kategori entry: its name and a matching asset image.
 */
public class KategoriAdaptor extends BaseAdapter {
    private LayoutInflater kategoriInflator; // XML den gelen tasarım verilerini Java ortamında nesneyle dönüştürür.
    private Context contex;
    private Kategori kategoriInformations;
    Fonksiyonlar fonksiyonlar = new Fonksiyonlar();

    public KategoriAdaptor(Context contex, Kategori kategoriInformations) {
        this.contex = contex;
        this.kategoriInformations = kategoriInformations;
        kategoriInflator = (LayoutInflater) contex.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() { // bu metod yardımıyla Listview Kaç adet satırdan oluşacağını belirliyoruz.
        return kategoriInformations.list.size(); // ad listesinde satır kadar döndürür.


    }

    @Override
    public Object getItem(int i) {
        return kategoriInformations.list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift whenever the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {// Bu metodun i int değeri elde satır bilgisini decek ve bize view lara erişmek için süreç kurmamıza yardımcı olacak.
        // A new row is inflated on every call, and the recycled view passed in is never reused.
        view = kategoriInflator.inflate(R.layout.kategori_bilgi, null); // view satır tasarımını bilimsel nesneye dönüştürür.

        TextView txtName = view.findViewById(R.id.txtCompanyName); // ad textview e ulaşmak için kullanıyoruz.
        SquareImageView image = view.findViewById(R.id.companyImage);

        Kategori.KategoriL kategori = kategoriInformations.list.get(i);// companybilgideki liste bilgisinden elde parametresinin girdiği satırdaki bilgiyi nesne olarak elde ediyor.

        txtName.setText(kategori.AD); // txtname nesnesine ad bilgisini yazıyoruz.

        // The asset path comes from the upper-cased name, for example "Animals" gives
        // images/kategori/ANIMALS.jpg. English rules keep "i" as "I" under a Turkish locale too.
        image.setImageBitmap(fonksiyonlar.getBitmapFromAsset(this.contex,"images/kategori/"+kategori.AD.toUpperCase(Locale.ENGLISH)+".jpg"));

        return view;
    }
}
