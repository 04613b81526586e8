/*
 * Gson fills list from a JSON object's "kelimelist" array, one KelimeL per element, each holding
 * KELIME text plus KATEGORI_ID and SILINDI integers.
 */
package soft.dosy.efk.Model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Kelime {

    @SerializedName("kelimelist")
    public ArrayList<KelimeL> list;


    public class KelimeL {

        /**
         * ID is a String here, while the ID fields of the other models are int.
         */
        @SerializedName("ID")
        public String ID;

        @SerializedName("KATEGORI_ID")
        public int KATEGORI_ID;

        @SerializedName("KELIME")
        public String KELIME;

        @SerializedName("SILINDI")
        public int SILINDI;

    }
}
