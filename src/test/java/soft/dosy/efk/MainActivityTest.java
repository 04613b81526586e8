/*
 * Builds MainActivity with Robolectric and checks that its root background animation is running.
 * It then taps four menu buttons in turn, checks that each starts the screen at the same index of
 * ekranlar, and checks that this screen can be built from the intent without finishing.
 */
package soft.dosy.efk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import soft.dosy.efk.menu.CumleMenuActivity;
import soft.dosy.efk.menu.KelimeListActivity;
import soft.dosy.efk.menu.KelimeMenuActivity;
import soft.dosy.efk.pages.CumlelerleOgrenActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The menu starts its background animation and each button opens its screen. */
    @Test
    public void startsAnimationAndEachButtonOpensItsScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The cast fails unless the root layout's background is an AnimationDrawable.
        AnimationDrawable arkaplan = (AnimationDrawable) main.findViewById(R.id.root_layout).getBackground();
        assertTrue(arkaplan.isRunning());

        int[] butonlar = {R.id.btnKelime, R.id.btnCumle, R.id.btnKelimeOyun, R.id.btnCumleOyun};
        Class<?>[] ekranlar = {KelimeListActivity.class, CumlelerleOgrenActivity.class,
                KelimeMenuActivity.class, CumleMenuActivity.class};
        for (int i = 0; i < butonlar.length; i++) {
            main.findViewById(butonlar[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // intent of its own tap.
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(ekranlar[i].getName(), intent.getComponent().getClassName());
            Activity ekran = Robolectric.buildActivity(ekranlar[i].asSubclass(Activity.class), intent).setup().get();
            assertTrue(!ekran.isFinishing());
        }
    }
}
