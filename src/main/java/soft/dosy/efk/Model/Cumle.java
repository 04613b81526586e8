/*
 * Gson fills list from a JSON object's "cumlelist" array, one CumleL per element, each holding
 * CUMLE text plus integer ID and SILINDI.
 */
package soft.dosy.efk.Model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Cumle {

    @SerializedName("cumlelist")
    public ArrayList<CumleL> list;


    public static class CumleL {

        @SerializedName("CUMLE")
        public String CUMLE;

        @SerializedName("ID")
        public int ID;

        @SerializedName("SILINDI")
        public int SILINDI;


    }
}
