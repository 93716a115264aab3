/*
 * Walks the reading screens from the main menu: the chapter list, a chapter's entries, an entry's
 * content with paging and the favourite star, the favourites and search lists, sharing, and the
 * back and up paths. Menu row 0 opens the contents, 1 the favourites and 4 the search. Stored
 * state is read back through favorit or by reopening a screen, and Secondary.getSelectedID shows
 * which entry the content screen is on.
 */
package ir.solvevia.siliconbook.ui.activities;

import static ir.solvevia.siliconbook.ui.activities.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import ir.bririnor.book.moamajenaei.R;
import ir.solvevia.siliconbook.core.db.DataBaseAdapter;
import ir.solvevia.siliconbook.model.list.Secondary;
import ir.solvevia.siliconbook.util.FontUtil;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Reading: contents, read, page, favourite, favourites, search, share, back. */
@RunWith(RobolectricTestRunner.class)
public class ReadingTest {

    @Test
    public void contentsListChaptersThenTheTappedChaptersEntriesWithTheirIcons() {
        Activity chapters = tap(main(), R.id.listViewMenu, 0);
        assertEquals(Arrays.asList("معماهای ساده", "معماهای کارآگاهی", "معماهای دشوار"), rows(chapters, R.id.listView));

        Activity entries = tap(chapters, R.id.listView, 0);
        assertEquals("معماهای ساده", text(entries, R.id.txtViewTitle));
        assertEquals(Arrays.asList("ساعت شکسته", "رد پا در برف", "فنجان چای"), rows(entries, R.id.listView));
        // In the first chapter entry 0 is not a favourite and entry 1 is, so the icons start out
        // mixed.
        assertEquals(R.drawable.unfavorit, icon(entries, 0, R.id.imgViewMenu));
        assertEquals(R.drawable.favorit, icon(entries, 1, R.id.imgViewMenu));
        assertEquals(R.drawable.ic_action_previous_item, icon(entries, 1, R.id.imgViewNext));
    }

    @Test
    public void lockedEntriesShowTheLockAndDoNotOpen() {
        Activity entries = tap(tap(main(), R.id.listViewMenu, 0), R.id.listView, 2);
        // In the third chapter row 0 is open and row 1 is locked; a locked row shows the lock
        // instead of the arrow and no favourite mark.
        assertEquals(R.drawable.ic_action_previous_item, icon(entries, 0, R.id.imgViewNext));
        assertEquals(R.drawable.ic_locked, icon(entries, 1, R.id.imgViewNext));
        assertEquals(R.drawable.unfavorit, icon(entries, 1, R.id.imgViewMenu));

        ((ListView) entries.findViewById(R.id.listView)).performItemClick(null, 1, 1);
        // No activity starts and the list stays open, since no billing service is wired here;
        // BuyTest covers the purchase this tap leads to.
        assertNull(shadowOf(entries).getNextStartedActivity());
        assertFalse(entries.isFinishing());
    }

    @Test
    public void readShowsTheEntryInTheStoredFontSizeAndColours() {
        ContentActivity content = entry(0, 0);
        assertEquals("ساعت شکسته", text(content, R.id.txtViewTitle));
        TextView body = (TextView) content.findViewById(R.id.txtViewContent);
        assertTrue(body.getText().toString().startsWith("مردی در اتاق کارش"));
        // assertSame holds because FontUtil caches each font by name, so the body must use the
        // exact cached yekan typeface.
        assertSame(FontUtil.getInstance().font(content, "yekan"), body.getTypeface());
        assertEquals(18f, body.getTextSize(), 0.01f);
        assertEquals(Color.BLACK, body.getCurrentTextColor());
        // Colours come from the stored names: a white background on the scroll view and black
        // text.
        assertEquals(Color.WHITE, ((ColorDrawable) content.findViewById(R.id.scrollViewContent).getBackground()).getColor());
    }

    @Test
    public void pageMovesToTheNextAndPreviousEntry() {
        ContentActivity content = entry(0, 0);
        content.findViewById(R.id.imgViewNext).performClick();
        assertEquals("رد پا در برف", text(content, R.id.txtViewTitle));
        // Paging also refreshes the star for the new entry, which is a favourite.
        assertEquals(R.drawable.favorit, shadowOf(((ImageView) content.findViewById(R.id.imgViewFavorit)).getDrawable()).getCreatedFromResId());
        content.findViewById(R.id.imgViewNext).performClick();
        content.findViewById(R.id.imgViewPrevious).performClick();
        assertEquals("رد پا در برف", text(content, R.id.txtViewTitle));
        // After next, next and previous the screen is back on the second entry, whose selected id
        // is 2.
        assertEquals(2, Secondary.getSelectedID());
    }

    @Test
    public void pageStopsAtTheEndsAndBeforeALockedEntry() throws Exception {
        ContentActivity first = entry(0, 0);
        first.findViewById(R.id.imgViewPrevious).performClick();
        assertEquals("مطلب اول", toast());
        assertEquals("ساعت شکسته", text(first, R.id.txtViewTitle));

        ContentActivity beforeLocked = entry(2, 0);
        beforeLocked.findViewById(R.id.imgViewNext).performClick();
        assertEquals("برای مشاهده ادامه مطالب باید برنامه را خریداری کنید", toast());
        // Next before a locked entry is refused while the book is unbought, so the screen stays on
        // entry 7.
        assertEquals("قطار ساعت هشت", text(beforeLocked, R.id.txtViewTitle));
        assertEquals(7, Secondary.getSelectedID());

        // Marking the book as bought directly in the database lets the same open screen page past
        // the lock, so the lock check reads storage on each tap.
        DataBaseAdapter db = new DataBaseAdapter(beforeLocked).open();
        db.updateBuyProgram();
        db.close();
        // Three taps from entry 7 reach entries 8 and 9; the third tap hits the end and only shows
        // the last-entry toast.
        for (int i = 0; i < 3; i++) {
            beforeLocked.findViewById(R.id.imgViewNext).performClick();
        }
        assertEquals("مطلب آخر", toast());
        assertEquals("آخرین شاهد", text(beforeLocked, R.id.txtViewTitle));
    }

    @Test
    public void favouriteStarTogglesTheEntryInTheDatabase() {
        ContentActivity content = entry(0, 0);
        ImageView star = (ImageView) content.findViewById(R.id.imgViewFavorit);
        star.performClick();
        assertEquals("به لیست علاقه مندی ها اضافه شد", toast());
        assertEquals(R.drawable.favorit, shadowOf(star.getDrawable()).getCreatedFromResId());
        // The toggle is written to the database at once and read back as 1, then 0.
        assertEquals(1, favorit(1));

        star.performClick();
        assertEquals("از لیست علاقه مندی ها حذف شد", toast());
        assertEquals(R.drawable.unfavorit, shadowOf(star.getDrawable()).getCreatedFromResId());
        assertEquals(0, favorit(1));
    }

    @Test
    public void favouritesListShowsExactlyTheFavouriteEntries() {
        entry(0, 0).findViewById(R.id.imgViewFavorit).performClick();
        Activity favourites = tap(main(), R.id.listViewMenu, 1);
        assertEquals("favorit", favourites.getIntent().getStringExtra("type"));
        assertEquals("مطالب مورد علاقه", text(favourites, R.id.txtViewTitle));
        // The list holds the entry just starred plus the entries already marked as favourites in
        // the shipped database.
        assertEquals(Arrays.asList("ساعت شکسته", "رد پا در برف", "چراغ روشن"), rows(favourites, R.id.listView));
    }

    /**
     * Types the value, presses search and returns the screen started next.
     */
    private static Activity search(Activity searchScreen, String value) {
        ((EditText) searchScreen.findViewById(R.id.editTxtSearch)).setText(value);
        searchScreen.findViewById(R.id.btnSearch).performClick();
        return next(searchScreen);
    }

    @Test
    public void searchListsTheEntriesWhoseContentHoldsTheText() {
        Activity results = search(tap(main(), R.id.listViewMenu, 4), "برف");
        assertEquals("نتایج جستجو", text(results, R.id.txtViewTitle));
        assertEquals(Arrays.asList("رد پا در برف"), rows(results, R.id.listView));

        Activity chapters = tap(main(), R.id.listViewMenu, 0);
        // Search can also be opened from the chapter list's action bar, and a text found nowhere
        // gives an empty list.
        shadowOf(chapters).clickMenuItem(R.id.action_search);
        assertEquals(Arrays.asList(), rows(search(next(chapters), "هیچ چیز"), R.id.listView));
    }

    @Test
    public void shareSendsTheTitleAndContentThroughAChooser() {
        ContentActivity content = entry(0, 1);
        shadowOf(content).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(content).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is the title wrapped in double asterisks, a newline, then the body as
        // displayed.
        assertEquals("**رد پا در برف**\n" + ((TextView) content.findViewById(R.id.txtViewContent)).getText(),
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backAndUpLeadWhereEachScreenSays() {
        Activity results = search(tap(main(), R.id.listViewMenu, 4), "پاسخ");
        ContentActivity content = (ContentActivity) tap(results, R.id.listView, 0);
        // Up from content opened out of search returns to the search results, rebuilt from the
        // type and searchValue extras with all nine matching entries.
        shadowOf(content).clickMenuItem(android.R.id.home);
        assertTrue(content.isFinishing());
        Activity list = next(content);
        assertEquals("search", list.getIntent().getStringExtra("type"));
        assertEquals("پاسخ", list.getIntent().getStringExtra("searchValue"));
        assertEquals(9, rows(list, R.id.listView).size());

        list.onBackPressed();
        // Back from the results leads to the chapter list, and back from there to the main menu,
        // not to the search screen.
        Activity chapters = next(list);
        assertTrue(chapters instanceof PrimaryListActivity);
        chapters.onBackPressed();
        assertTrue(next(chapters) instanceof MainActivity);

        Activity searchScreen = tap(main(), R.id.listViewMenu, 4);
        shadowOf(searchScreen).clickMenuItem(R.id.action_cancel);
        assertTrue(searchScreen.isFinishing());
    }
}
