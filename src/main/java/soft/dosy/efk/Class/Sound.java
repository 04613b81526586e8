package soft.dosy.efk.Class;

import android.content.Context;
import android.media.MediaPlayer;

import soft.dosy.efk.R;

/**
 * Plays the app's short sounds. It is built in field initialisers, before onCreate, so it only
 * keeps the context and makes each player when a sound is played.
 */
public class Sound {
    private Context context;

    public Sound(Context context) {
        this.context = context;
    }

    public void BtnAyarla() {
        cal(R.raw.click);
    }

    public void succesAyarla() {
        cal(R.raw.success);
    }

    public void FailAyarla() {
        cal(R.raw.fail);
    }

    public void BolumSonuAyarla() {
        cal(R.raw.bolumsonu);
    }

    /**
     * The asset name of the end-of-section GIF.
     */
    public String BolumsonugifAyarla() {
        return "bolumsonu.gif";
    }

    /**
     * MediaPlayer.create gives null when the sound cannot be opened; then nothing plays.
     */
    private void cal(int ses) {
        MediaPlayer mediaPlayer = MediaPlayer.create(context, ses);
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        mediaPlayer.start();
    }
}
