package soft.dosy.efk.Class;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import soft.dosy.efk.R;

/**
 * Sets the look of the game views. Built before onCreate, so it only keeps the activity.
 */
public class ViewSet {
    private final float startSize = 42;
    private final float endSize = 12;
    private Activity activity;

    public ViewSet(Activity activity) {
        this.activity = activity;
    }

    /**
     * Longer text gets a smaller size: one sp less per character, from startSize down to endSize.
     */
    public void textsizeayarla(TextView textView) {
        float boyut = Math.max(endSize, startSize - textView.getText().length());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, boyut);
    }

    public void btnDefault(Button button) {
        button.setBackgroundColor(ContextCompat.getColor(activity, R.color.btnDefault));
        button.setTextColor(ContextCompat.getColor(activity, R.color.btnText));
    }

    public void imgDefault(ImageView imageView) {
        imageView.setBackgroundColor(ContextCompat.getColor(activity, R.color.imgDefault));
    }

    /**
     * Marks the button as a wrong answer.
     */
    public void btnFalseAyarla(Button button) {
        button.setBackgroundColor(ContextCompat.getColor(activity, R.color.btnFalse));
    }
}
