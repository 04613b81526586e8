package soft.dosy.efk.pages;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static soft.dosy.efk.pages.GameDriver.assertPicture;
import static soft.dosy.efk.pages.GameDriver.items;
import static soft.dosy.efk.pages.GameDriver.start;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import soft.dosy.efk.R;
import soft.dosy.efk.menu.KelimeListActivity;
import soft.dosy.efk.menu.KelimeMenuActivity;

@RunWith(RobolectricTestRunner.class)
public class WordJobsTest {

    /** The categories with their pictures; a row opens its own words, then back to the list. */
    @Test
    public void categoryRowTeachesItsWordsThenReturnsToTheList() {
        KelimeListActivity list = start(KelimeListActivity.class);
        ListView rows = list.findViewById(R.id.lstViewKategori);
        assertEquals(2, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(1, null, rows);
        assertEquals("Basic Shapes", ((TextView) row.findViewById(R.id.txtCompanyName)).getText().toString());
        assertPicture(list, "images/kategori/BASIC SHAPES.jpg", (ImageView) row.findViewById(R.id.companyImage));

        rows.performItemClick(row, 1, 1);
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals("Basic Shapes", intent.getStringExtra("baslik"));
        assertEquals(2, intent.getIntExtra("kategoriID", 0));

        KelimelerleOgrenActivity lesson = Robolectric.buildActivity(KelimelerleOgrenActivity.class, intent).setup().get();
        Map<String, Integer> words = items(lesson, true);
        Set<String> shapes = new HashSet<>();
        for (String word : words.keySet()) if (words.get(word) == 2) shapes.add(word);
        GameDriver.learn(lesson, shapes, words, KelimeListActivity.class);
    }

    /** The category list on a Turkish device: the "i" of a category name still finds its picture. */
    @Test
    @Config(qualifiers = "tr")
    public void categoryPictureShowsUnderTurkishLocale() {
        KelimeListActivity list = start(KelimeListActivity.class);
        ListView rows = list.findViewById(R.id.lstViewKategori);
        View row = rows.getAdapter().getView(1, null, rows);
        assertPicture(list, "images/kategori/BASIC SHAPES.jpg", (ImageView) row.findViewById(R.id.companyImage));
    }

    /** Word shown, pick its picture. */
    @Test
    public void pickThePictureOfTheWord() {
        GameDriver.quiz(start(SoruResimActivity.class), true, true, KelimeMenuActivity.class);
    }

    /** Picture shown, pick its word. */
    @Test
    public void pickTheWordOfThePicture() {
        GameDriver.quiz(start(ResimSoruActivity.class), true, false, KelimeMenuActivity.class);
    }

    /** Drag the pictures onto their words; at the end the word menu. */
    @Test
    public void dragPicturesOntoTheirWords() {
        GameDriver.dragDrop(start(KelimeDragDropActivity.class), true, KelimeMenuActivity.class);
    }

    /** Pairs, penalty, rounds, and the ad panel unlocked by the rewarded video. */
    @Test
    public void memoryGameWithWordPictures() {
        GameDriver.memory(start(KelimeMemoryActivity.class), true);
    }

    /** The memory game offline: the ad button asks to open the Wi-Fi settings. */
    @Test
    public void adButtonOfflineOffersWifiSettings() {
        GameDriver.adButtonOffline(start(KelimeMemoryActivity.class), true);
    }

    /** The memory game offline on a device without a mobile radio. */
    @Test
    public void adButtonOfflineWithoutMobileRadioOffersWifiSettings() {
        GameDriver.adButtonOffline(start(KelimeMemoryActivity.class), false);
    }
}
