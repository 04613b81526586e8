/*
 * Draws one frame of the Movie on each onDraw. The frame time is the milliseconds since the first
 * draw, wrapped by the movie's duration, and the frame is centred in the view; the invalidate at
 * the end keeps it redrawing.
 */
package soft.dosy.efk.Animation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Plays the GIF Movie given by setValue, centred; draws nothing while it has none.
 */
public class SampleView extends View {
    private Movie movie;
    private long baslangic;

    public SampleView(Context context) {
        super(context);
    }

    public SampleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setValue(Movie movie) {
        this.movie = movie;
        baslangic = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (movie == null) {
            return;
        }
        long simdi = SystemClock.uptimeMillis();
        if (baslangic == 0) {
            baslangic = simdi;
        }
        // A duration of 0 would make the modulo divide by zero, so 1000 ms is used instead; with a
        // duration of 800, 2000 ms elapsed gives frame time 400.
        int sure = movie.duration() > 0 ? movie.duration() : 1000;
        movie.setTime((int) ((simdi - baslangic) % sure));
        movie.draw(canvas, (getWidth() - movie.width()) / 2f, (getHeight() - movie.height()) / 2f);
        invalidate();
    }
}
