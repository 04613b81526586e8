/*
 * Covers the rate popup's two answers and the up arrow of three screens, all through view clicks
 * under Robolectric. The like path checks the store intent. The dislike path follows the intent
 * into SendMailActivity, types a message, and checks both the chooser wrapping the send intent and
 * the toast shown when the chooser returns.
 */
package soft.dosy.efk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import soft.dosy.efk.menu.CumleMenuActivity;
import soft.dosy.efk.menu.KelimeListActivity;
import soft.dosy.efk.menu.KelimeMenuActivity;
import soft.dosy.efk.pages.SendMailActivity;

@RunWith(RobolectricTestRunner.class)
public class RateMailAndUpTest {

    /**
     * The popup comes from the application's shadow, so it is the latest one shown anywhere; the
     * assertion makes sure this tap really opened it.
     */
    private PopupWindow openRatePopup(MainActivity main) {
        main.findViewById(R.id.rate).performClick();
        PopupWindow popup = shadowOf(main.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup;
    }

    /** Like opens the store page; Dislike opens the feedback mail, which goes out through a chooser. */
    @Test
    public void likeOpensTheStoreAndDislikeSendsFeedbackMail() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PopupWindow popup = openRatePopup(main);
        popup.getContentView().findViewById(R.id.like).performClick();
        assertFalse(popup.isShowing());
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=learn.english.forkids", store.getDataString());

        // Either answer closes the popup, so it has to be opened again before the second answer.
        popup = openRatePopup(main);
        popup.getContentView().findViewById(R.id.unLike).performClick();
        assertFalse(popup.isShowing());
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(SendMailActivity.class.getName(), mail.getComponent().getClassName());

        // The mail screen is built from the very intent the popup started, so any extras on that
        // intent reach it.
        SendMailActivity send = Robolectric.buildActivity(SendMailActivity.class, mail).setup().get();
        ((EditText) send.findViewById(R.id.edtTxtMessage)).setText("More animals, please");
        send.findViewById(R.id.btnsendMail).performClick();
        Intent chooser = shadowOf(send).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send intent in EXTRA_INTENT, and its recipient, subject and
        // text are checked there.
        Intent message = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, message.getAction());
        assertEquals("message/rfc822", message.getType());
        assertEquals("contact@mail.example", message.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals(send.getString(R.string.app_namemail), message.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("More animals, please", message.getStringExtra(Intent.EXTRA_TEXT));

        // A cancelled result still brings the aftersend toast, so the toast does not depend on the
        // mail being sent.
        shadowOf(send).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertEquals(send.getString(R.string.aftersend), ShadowToast.getTextOfLatestToast());
    }

    /** The menus' and the category list's up arrow goes back. */
    @Test
    public void upArrowGoesBack() {
        Class<?>[] screens = {KelimeListActivity.class, KelimeMenuActivity.class, CumleMenuActivity.class};
        for (Class<?> screen : screens) {
            Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup().get();
            Toolbar toolbar = activity.findViewById(R.id.toolbarTest);
            assertNotNull(toolbar.getNavigationIcon());
            View up = null;
            // The navigation icon is drawn by an ImageButton child of the toolbar; the loop keeps
            // the last such child, and the toolbar must have one.
            for (int i = 0; i < toolbar.getChildCount(); i++) {
                if (toolbar.getChildAt(i) instanceof ImageButton) up = toolbar.getChildAt(i);
            }
            up.performClick();
            // The screen's simple name is the failure message, which tells which of the three did
            // not finish.
            assertTrue(screen.getSimpleName(), activity.isFinishing());
        }
    }
}
