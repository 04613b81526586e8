/*
 * Gson fills list from a JSON object's "kategorilist" array, one KategoriL per element, each
 * holding AD text plus integer ID and SILINDI.
 */
package soft.dosy.efk.Model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Kategori {

    @SerializedName("kategorilist")
    public ArrayList<KategoriL> list;

    public static class KategoriL {

        @SerializedName("AD")
        public String AD;

        @SerializedName("ID")
        public int ID;

        @SerializedName("SILINDI")
        public int SILINDI;


    }
}
