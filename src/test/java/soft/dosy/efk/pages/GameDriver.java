/*
 * Static helpers for Robolectric tests that play the lessons, quizzes, drag games and memory game
 * through their views. Work posted to the main looper runs only when idle moves the simulated
 * clock, so each helper idles past the delays it expects: 1000 ms for a memory card, 4000 ms for
 * the next question, and 6000 or 7000 ms before an end screen leaves. items and picturePath
 * rebuild the expected asset paths from the same JSON the app reads, and assertPicture compares
 * the shown bitmap with a fresh decode of that asset. The helpers keep no state of their own.
 */
package soft.dosy.efk.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.DragEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import soft.dosy.efk.Class.Fonksiyonlar;
import soft.dosy.efk.Model.Cumle;
import soft.dosy.efk.Model.Kelime;
import soft.dosy.efk.R;

/** Plays the app's screens as a user would, through their views, and checks what they show. */
class GameDriver {

    /**
     * idleFor runs each main-looper task that falls due within ms on the simulated clock; no real
     * time passes.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * setup takes the activity through creation, start and resume and makes it visible before it
     * is returned.
     */
    static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /**
     * This is the latest popup of the whole application, so it may be one from an earlier step if
     * no new one opened.
     */
    static PopupWindow latestPopup(Activity activity) {
        return shadowOf(activity.getApplication()).getLatestPopupWindow();
    }

    /**
     * getNextStartedActivity consumes the intent, so consecutive calls check consecutive starts.
     */
    static void assertStarted(Activity from, Class<?> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /** KATEGORI_ID of each word, or 0 for each sentence, from the shipped data. */
    static Map<String, Integer> items(Context context, boolean words) {
        // Keys are item texts, so a repeated text keeps its last entry; 0 marks a sentence, so
        // picturePath would take a word in category 0 for a sentence.
        Map<String, Integer> items = new HashMap<>();
        try {
            String file = words ? "TBLKELIME.json" : "TBLCUMLE.json";
            String json = new Fonksiyonlar().inputStreamToString(context.getAssets().open(file));
            if (words) {
                for (Kelime.KelimeL k : new Gson().fromJson(json, Kelime.class).list) items.put(k.KELIME, k.KATEGORI_ID);
            } else {
                for (Cumle.CumleL c : new Gson().fromJson(json, Cumle.class).list) items.put(c.CUMLE, 0);
            }
        } catch (IOException e) {
            // A read failure becomes an AssertionError, so callers need no throws clause.
            throw new AssertionError(e);
        }
        return items;
    }

    static String picturePath(Map<String, Integer> items, String item) {
        // A word cat in category 3 gives images/kelime/3/cat.jpg, and a sentence gives
        // images/cumle/ plus the sentence and .jpg, the same paths ImageAdapter builds.
        return items.get(item) == 0 ? "images/cumle/" + item + ".jpg" : "images/kelime/" + items.get(item) + "/" + item + ".jpg";
    }

    static void assertPicture(Context context, String asset, ImageView view) {
        try {
            // The cast fails when the view shows anything but a BitmapDrawable; sameAs then needs
            // the same size, config and pixels.
            BitmapDrawable shown = (BitmapDrawable) view.getDrawable();
            assertTrue(asset, shown.getBitmap().sameAs(BitmapFactory.decodeStream(context.getAssets().open(asset))));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    static float stars(Activity game) {
        return ((RatingBar) game.findViewById(R.id.RatingBar)).getRating();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * A lesson: each item once, one per Next, with its picture and speech; then the end popup
     * and, 6 s later, the screen it returns to.
     */
    static void learn(Activity lesson, Set<String> expected, Map<String, Integer> items, Class<?> back) {
        Set<String> seen = new HashSet<>();
        ImageView picture = lesson.findViewById(R.id.ImgViewKelime);
        for (int i = 0; i < expected.size(); i++) {
            String item = text(lesson, R.id.textViewKelime);
            // Half a second lets speech that the lesson starts after a delay take place before the
            // last spoken text is read through the shadow of its t1.
            idle(500);
            assertEquals(item, shadowOf(lesson instanceof KelimelerleOgrenActivity
                    ? ((KelimelerleOgrenActivity) lesson).t1 : ((CumlelerleOgrenActivity) lesson).t1).getLastSpokenText());
            assertPicture(lesson, picturePath(items, item), picture);
            // add gives false on a repeat, so an item shown twice fails here with its name.
            assertTrue("twice: " + item, seen.add(item));
            lesson.findViewById(R.id.Next).performClick();
        }
        assertEquals(expected, seen);
        assertTrue(latestPopup(lesson).isShowing());
        idle(6000);
        assertStarted(lesson, back);
    }

    static String asked(Activity game, boolean pictureChoices) {
        // With picture choices the question is text and the choices carry their items in tags;
        // otherwise the question picture carries the item in its tag and the choices are button
        // texts.
        return pictureChoices ? text(game, R.id.textViewTest) : (String) game.findViewById(R.id.imgView).getTag();
    }

    /**
     * A quiz of four choices: the first answer right, then play at once, the next ten wrong, the
     * rest right. Checks each question's choices, every item asked once, the score, the half-star
     * penalty, the stars coming back after the tenth wrong one, and the popups and the one menu
     * start at the end. Gives how often a wrong tap on btnB was seen marked as wrong.
     */
    static int quiz(Activity game, boolean words, boolean pictureChoices, Class<?> menu) {
        Map<String, Integer> items = items(game, words);
        int[] ids = {R.id.btnA, R.id.btnB, R.id.btnC, R.id.btnD};
        int markedB = 0;
        Set<String> askedOnce = new HashSet<>();
        for (int q = 0; q < items.size(); q++) {
            String answer = asked(game, pictureChoices);
            assertTrue("asked twice: " + answer, askedOnce.add(answer));
            if (!pictureChoices) {
                assertPicture(game, picturePath(items, answer), (ImageView) game.findViewById(R.id.imgView));
            }
            Set<String> choices = new HashSet<>();
            View right = null, wrong = null;
            for (int id : ids) {
                View choice = game.findViewById(id);
                String item = pictureChoices ? (String) choice.getTag() : ((Button) choice).getText().toString();
                choices.add(item);
                // All four choices must share the answer's category; for sentences every value is
                // 0, so the check always holds there.
                assertEquals("same category", items.get(answer), items.get(item));
                if (pictureChoices) assertPicture(game, picturePath(items, item), (ImageView) choice);
                if (item.equals(answer)) right = choice;
                else if (wrong == null || id == R.id.btnB) wrong = choice;
            }
            assertEquals(4, choices.size());
            assertNotNull(right);
            boolean last = q == items.size() - 1;
            if (q == 0 || q > 10) {
                right.performClick();
                if (q == 0) {
                    // The question shown just after play must still be shown 4 s later, so play
                    // must not move past it.
                    game.findViewById(R.id.play).performClick();
                    String next = asked(game, pictureChoices);
                    idle(4000);
                    assertEquals("play's question skipped", next, asked(game, pictureChoices));
                }
            } else {
                wrong.performClick();
                // With q wrong answers so far the rating is 5 - q * 0.5, for example 3 after the
                // fourth; at q == 10 it is expected back at 5.
                assertEquals(q == 10 ? 5f : 5 - q * 0.5f, stars(game), 0f);
                // Only text-button quizzes are counted, and the button's background must be a
                // ColorDrawable for the cast.
                if (wrong.getId() == R.id.btnB && !pictureChoices
                        && ((ColorDrawable) wrong.getBackground()).getColor() == game.getColor(R.color.btnFalse)) {
                    markedB++;
                }
            }
            // On the last question the end popup must already be up before any idling.
            if (last) assertTrue(latestPopup(game).isShowing());
            idle(4000);
            // After the first right answer the right-count reads 1, and after the first wrong one
            // the wrong-count reads 0.5.
            if (q == 0) assertEquals("1", text(game, R.id.textViewDogru));
            if (q == 1) assertEquals("0.5", text(game, R.id.textViewYanlis));
        }
        assertTrue(latestPopup(game).isShowing());
        idle(7000);
        assertStarted(game, menu);
        // The menu may be started only once.
        assertNull("menu started twice", shadowOf(game).getNextStartedActivity());
        return markedB;
    }

    /**
     * The memory game's ad button with Wi-Fi off and mobile data off or, on a device without a
     * mobile radio, not there: it asks to open the Wi-Fi settings.
     */
    static void adButtonOffline(Activity game, boolean mobileRadio) {
        ConnectivityManager cm = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi is always set disconnected; mobile is set disconnected too, or removed with null
        // when the device has no mobile radio.
        for (int type : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            shadowOf(cm).setNetworkInfo(type, type == ConnectivityManager.TYPE_MOBILE && !mobileRadio ? null
                    : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        game.findViewById(R.id.reklam).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(game.getString(R.string.internetConn), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // idle(0) runs what the positive button posted without moving the clock, before the
        // started intent is read.
        idle(0);
        Intent settings = shadowOf(game).getNextStartedActivity();
        assertEquals("com.android.settings.wifi.WifiSettings", settings.getComponent().getClassName());
    }

    static void drop(View slot, View picture) {
        // A view's drag listener receives the drop only after it has accepted DRAG_STARTED, so
        // both events are sent; the local state carries the dragged picture view.
        slot.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_STARTED).build());
        slot.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP).setLocalState(picture).build());
    }

    /** Runs what a background thread posts to the UI thread once it has posted it. */
    static void runUiPost() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // The first idle runs what is already queued. The loop then waits in real time, up to 10
        // s, until something new is posted, and the last idle runs it; if nothing arrives it
        // returns after 10 s without failing.
        main.idle();
        long end = System.currentTimeMillis() + 10000;
        while (main.isIdle() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        main.idle();
    }

    /**
     * A drag game: a wrong drop first, then every question solved with four right drops. Checks
     * the slots, the score, the penalty, the next question and the end popup and menu.
     */
    static void dragDrop(Activity game, boolean words, Class<?> menu) {
        Map<String, Integer> items = items(game, words);
        int[] pictureIds = {R.id.tbtnA, R.id.tbtnB, R.id.tbtnC, R.id.tbtnD};
        int[] slotIds = {R.id.layoutA, R.id.layoutB, R.id.layoutC, R.id.layoutD};
        int[] labelIds = {R.id.textViewA, R.id.textViewB, R.id.textViewC, R.id.textViewD};
        for (int q = 0; q < items.size(); q++) {
            Map<String, View> pictures = new HashMap<>();
            for (int id : pictureIds) {
                View picture = game.findViewById(id);
                assertEquals(View.VISIBLE, picture.getVisibility());
                assertPicture(game, picturePath(items, (String) picture.getTag()), (ImageView) picture);
                pictures.put((String) picture.getTag(), picture);
            }
            Set<String> labels = new HashSet<>();
            for (int id : labelIds) labels.add(text(game, id));
            assertEquals(pictures.keySet(), labels);
            assertEquals(1, new HashSet<>(categories(pictures.keySet(), items)).size());
            // On the first question, one picture whose tag differs from slot A's label is dropped
            // there; which one depends on HashMap order.
            if (q == 0) {
                LinearLayout slot = game.findViewById(slotIds[0]);
                String label = text(game, labelIds[0]);
                for (View picture : pictures.values()) {
                    if (!picture.getTag().equals(label)) {
                        drop(slot, picture);
                        break;
                    }
                }
                // A wrong drop leaves the slot empty.
                assertEquals(0, slot.getChildCount());
                assertEquals(4.5f, stars(game), 0f);
                assertEquals("0.5", text(game, R.id.textViewYanlis));
            }
            for (int i = 0; i < 4; i++) {
                LinearLayout slot = game.findViewById(slotIds[i]);
                View picture = pictures.get(text(game, labelIds[i]));
                drop(slot, picture);
                assertEquals(1, slot.getChildCount());
                // The slot gets a new view tagged with the label and showing the same bitmap,
                // while the dragged picture becomes INVISIBLE and keeps its place in the layout.
                assertEquals(text(game, labelIds[i]), slot.getChildAt(0).getTag());
                assertTrue(((BitmapDrawable) ((ImageView) slot.getChildAt(0)).getDrawable()).getBitmap()
                        .sameAs(((BitmapDrawable) ((ImageView) picture).getDrawable()).getBitmap()));
                assertEquals(View.INVISIBLE, picture.getVisibility());
            }
            // There are four right drops per question, so after the third question the count reads
            // 12.
            assertEquals(String.valueOf(4 * (q + 1)), text(game, R.id.textViewDogru));
            // The next question arrives through a post from a background thread, so runUiPost
            // waits for it.
            runUiPost();
            if (q < items.size() - 1) {
                for (int id : slotIds) assertEquals(0, ((LinearLayout) game.findViewById(id)).getChildCount());
            }
        }
        assertTrue(latestPopup(game).isShowing());
        idle(6000);
        assertStarted(game, menu);
    }

    /**
     * Returns a list, not a set, so the caller can count distinct categories itself.
     */
    private static List<Integer> categories(Set<String> keys, Map<String, Integer> items) {
        List<Integer> values = new ArrayList<>();
        for (String key : keys) values.add(items.get(key));
        return values;
    }

    static View card(GridView grid, int position) {
        // The short idle lets pending redraws run; a position that is off screen has no child, and
        // the result is then null.
        idle(20);
        return grid.getChildAt(position - grid.getFirstVisiblePosition());
    }

    static boolean open(GridView grid, int position) {
        // Face-down cards show a ColorDrawable, so a BitmapDrawable means the card is face up.
        return ((ImageView) card(grid, position)).getDrawable() instanceof BitmapDrawable;
    }

    /** Two face-down cards whose pictures are equal (a pair) or, with false, unequal. */
    static int[] cards(GridView grid, boolean equal) {
        // Takes the first pair i < j, in index order, whose path equality matches equal and whose
        // cards are both face down.
        for (int i = 0; i < grid.getCount(); i++) {
            for (int j = i + 1; j < grid.getCount(); j++) {
                if (grid.getAdapter().getItem(i).equals(grid.getAdapter().getItem(j)) == equal
                        && !open(grid, i) && !open(grid, j)) {
                    return new int[]{i, j};
                }
            }
        }
        throw new AssertionError("no such cards");
    }

    static void turn(GridView grid, int[] positions) {
        for (int p : positions) card(grid, p).performClick();
    }

    /** Opens every pair of this round and gives the next round's grid adapter. */
    static Object solveRound(GridView grid) {
        int closed = 0;
        for (int i = 0; i < grid.getCount(); i++) if (!open(grid, i)) closed++;
        // Each face-down pair is opened in turn; the last match finishes the round, and the 1000
        // ms idle lets the delayed buildPieces run.
        for (int pairs = closed / 2; pairs > 0; pairs--) turn(grid, cards(grid, true));
        idle(1000);
        return grid.getAdapter();
    }

    /**
     * The memory game: a first round of two pictures, each on two face-down cards; an unequal
     * pair turns back and costs half a star (a third card meanwhile does not turn); an equal pair
     * stays open; an open grid brings the next round, every fourth with two pictures more. Ten
     * unequal pairs hide the grid behind the ad panel, whose button shows the rewarded video that
     * brings the grid and the stars back.
     */
    static void memory(Activity game, boolean words) {
        GridView grid = game.findViewById(R.id.gridview);
        RatingBar stars = game.findViewById(R.id.memoryRatingBar);
        assertEquals(4, grid.getCount());
        Map<Object, Integer> twice = new HashMap<>();
        for (int i = 0; i < grid.getCount(); i++) {
            assertFalse(open(grid, i));
            twice.merge(grid.getAdapter().getItem(i), 1, Integer::sum);
        }
        assertEquals(2, twice.size());
        for (int n : twice.values()) assertEquals(2, n);

        int[] unequal = cards(grid, false);
        turn(grid, unequal);
        assertTrue(open(grid, unequal[0]) && open(grid, unequal[1]));
        String shown = (String) grid.getAdapter().getItem(unequal[1]);
        assertTrue(shown, shown.startsWith(words ? "images/kelime/" : "images/cumle/"));
        assertPicture(game, shown, (ImageView) card(grid, unequal[1]));
        // Picks the smallest position outside the unequal pair.
        int third = 0;
        while (third == unequal[0] || third == unequal[1]) third++;
        card(grid, third).performClick();
        assertFalse(open(grid, third));
        idle(1000);
        assertFalse(open(grid, unequal[0]) || open(grid, unequal[1]));
        assertEquals(4.5f, stars.getRating(), 0f);

        int[] pair = cards(grid, true);
        turn(grid, pair);
        // The pair stays open; with two of the four cards matched, the round is not over yet.
        idle(1000);
        assertTrue(open(grid, pair[0]) && open(grid, pair[1]));

        Object round = grid.getAdapter();
        // These are the card counts of rounds 0 to 4; only the fifth round grows to eight cards.
        int[] counts = new int[5];
        counts[0] = grid.getCount();
        for (int r = 1; r < 5; r++) {
            // The old adapter is read before the assignment runs, so each round's adapter is
            // compared with the next one's.
            assertNotEquals(round, round = solveRound(grid));
            counts[r] = grid.getCount();
        }
        assertEquals("[4, 4, 4, 4, 8]", java.util.Arrays.toString(counts));

        // Nine more mismatches, which make ten together with the first one.
        for (int wrong = 2; wrong <= 10; wrong++) {
            turn(grid, cards(grid, false));
            idle(1000);
        }
        assertEquals(View.INVISIBLE, grid.getVisibility());
        assertEquals(View.VISIBLE, game.findViewById(R.id.adLayout).getVisibility());
        game.findViewById(R.id.reklam).performClick();
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.INVISIBLE, game.findViewById(R.id.adLayout).getVisibility());
        assertEquals(5f, stars.getRating(), 0f);
    }
}
