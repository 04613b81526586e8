package soft.dosy.efk.pages;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static soft.dosy.efk.pages.GameDriver.items;
import static soft.dosy.efk.pages.GameDriver.start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import soft.dosy.efk.MainActivity;
import soft.dosy.efk.R;
import soft.dosy.efk.menu.CumleMenuActivity;

@RunWith(RobolectricTestRunner.class)
public class SentenceJobsTest {

    /** Every sentence once with its picture and speech, then back to the main menu. */
    @Test
    public void lessonTeachesEverySentenceThenReturnsToTheMainMenu() {
        CumlelerleOgrenActivity lesson = start(CumlelerleOgrenActivity.class);
        Map<String, Integer> sentences = items(lesson, false);
        GameDriver.learn(lesson, sentences.keySet(), sentences, MainActivity.class);
    }

    /** Sentence shown, pick its picture. */
    @Test
    public void pickThePictureOfTheSentence() {
        GameDriver.quiz(start(CumleSoruResimActivity.class), false, true, CumleMenuActivity.class);
    }

    /** Leaving during the last answer's popups starts no menu and frees the speech engine. */
    @Test
    public void leavingAfterTheLastAnswerStartsNothing() {
        ActivityController<CumleSoruResimActivity> screen = Robolectric.buildActivity(CumleSoruResimActivity.class).setup();
        CumleSoruResimActivity game = screen.get();
        for (int q = 1; q < items(game, false).size(); q++) game.findViewById(R.id.play).performClick();
        game.findViewById(R.id.btnA).performClick();
        screen.pause().stop().destroy();
        GameDriver.idle(11000);
        assertNull(shadowOf(game).getNextStartedActivity());
        assertTrue(shadowOf(game.t1).isShutdown());
    }

    /** Picture shown, pick its sentence; a wrong second button is marked as wrong. */
    @Test
    public void pickTheSentenceOfThePicture() {
        assertTrue(GameDriver.quiz(start(CumleResimSoruActivity.class), false, false, CumleMenuActivity.class) > 0);
    }

    /** Drag the pictures onto their sentences. */
    @Test
    public void dragPicturesOntoTheirSentences() {
        GameDriver.dragDrop(start(CumleDragDropActivity.class), false, CumleMenuActivity.class);
    }

    /** Leaving the screen frees its speech engine. */
    @Test
    public void leavingTheDragGameFreesItsSpeechEngine() {
        ActivityController<CumleDragDropActivity> screen = Robolectric.buildActivity(CumleDragDropActivity.class).setup();
        screen.pause().stop().destroy();
        assertTrue(shadowOf(screen.get().t1).isShutdown());
    }

    /** The memory game offline on a device without a mobile radio: the ad button asks to open the Wi-Fi settings. */
    @Test
    public void adButtonOfflineWithoutMobileRadioOffersWifiSettings() {
        GameDriver.adButtonOffline(start(CumleMemoryActivity.class), false);
    }

    /** The memory game on sentence pictures. */
    @Test
    public void memoryGameWithSentencePictures() {
        GameDriver.memory(start(CumleMemoryActivity.class), false);
    }
}
