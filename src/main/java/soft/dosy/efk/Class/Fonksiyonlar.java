package soft.dosy.efk.Class;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Shared helpers for reading the bundled assets.
 */
public class Fonksiyonlar {

    /**
     * Reads the whole stream as UTF-8 text and closes it.
     */
    public String inputStreamToString(InputStream inputStream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        try {
            int okunan;
            while ((okunan = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, okunan);
            }
        } finally {
            inputStream.close();
        }
        return out.toString("UTF-8");
    }

    /**
     * Decodes the asset at filePath. A missing asset is logged and gives null.
     */
    public Bitmap getBitmapFromAsset(Context context, String filePath) {
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(filePath);
            return BitmapFactory.decodeStream(inputStream);
        } catch (IOException e) {
            Log.e("Fonksiyonlar", "No asset " + filePath, e);
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
