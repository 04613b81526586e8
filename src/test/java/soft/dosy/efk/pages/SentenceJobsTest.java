package soft.dosy.efk.pages;

import static org.junit.Assert.assertTrue;
import static soft.dosy.efk.pages.GameDriver.items;
import static soft.dosy.efk.pages.GameDriver.start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import soft.dosy.efk.MainActivity;
import soft.dosy.efk.menu.CumleMenuActivity;

@RunWith(RobolectricTestRunner.class)
public class SentenceJobsTest {

    /** J3: every sentence once with its picture and speech, then back to the main menu. */
    @Test
    public void lessonTeachesEverySentenceThenReturnsToTheMainMenu() {
        CumlelerleOgrenActivity lesson = start(CumlelerleOgrenActivity.class);
        Map<String, Integer> sentences = items(lesson, false);
        GameDriver.learn(lesson, sentences.keySet(), sentences, MainActivity.class);
    }

    /** J8: sentence shown, pick its picture. */
    @Test
    public void pickThePictureOfTheSentence() {
        GameDriver.quiz(start(CumleSoruResimActivity.class), false, true, CumleMenuActivity.class);
    }

    /** J9: picture shown, pick its sentence; a wrong second button is marked as wrong. */
    @Test
    public void pickTheSentenceOfThePicture() {
        assertTrue(GameDriver.quiz(start(CumleResimSoruActivity.class), false, false, CumleMenuActivity.class) > 0);
    }

    /** J10: drag the pictures onto their sentences. */
    @Test
    public void dragPicturesOntoTheirSentences() {
        GameDriver.dragDrop(start(CumleDragDropActivity.class), false, CumleMenuActivity.class);
    }

    /** J11: the memory game on sentence pictures. */
    @Test
    public void memoryGameWithSentencePictures() {
        GameDriver.memory(start(CumleMemoryActivity.class), false);
    }
}
