/*
 * Robolectric helpers that walk the app like a user: build MainActivity, tap a list row, then
 * build whichever activity that tap started, using the started intent so its extras arrive.
 * Chaining tap calls reaches deeper screens, as entry does for menu, chapters, entries, then
 * content. Other helpers read what a screen shows: a view's text, row titles, a row icon's
 * resource, the latest toast. They also read a content's favorit value straight from the database.
 */
package ir.solvevia.siliconbook.ui.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import ir.bririnor.book.moamajenaei.R;
import ir.solvevia.siliconbook.core.db.DataBaseAdapter;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Drives the app's screens as a user does: start, tap, read, go on to the screen started. */
final class Screens {

    static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps a row of the screen's list and returns the screen that the tap starts. */
    static Activity tap(Activity screen, int listId, int position) {
        ListView list = (ListView) screen.findViewById(listId);
        list.performItemClick(null, position, position);
        return next(screen);
    }

    static Activity next(Activity screen) {
        // Runs work posted to the main thread by the tap before reading which activity it started.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        try {
            // The started intent names its target class; that class is built with the same intent,
            // so the new screen receives the extras the tap put in.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Main menu, contents, the chapter at position chapter, the entry at position entry. */
    static ContentActivity entry(int chapter, int entry) {
        Activity chapters = tap(main(), R.id.listViewMenu, 0);
        Activity entries = tap(chapters, R.id.listView, chapter);
        return (ContentActivity) tap(entries, R.id.listView, entry);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The titles the list's rows show, each as its adapter draws it. */
    static List<String> rows(Activity screen, int listId) {
        ListView list = (ListView) screen.findViewById(listId);
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter inflate a fresh row for each position, so each
            // title is read from its own view even though no row is laid out on screen.
            titles.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.txtViewTitle)).getText().toString().trim());
        }
        return titles;
    }

    static int icon(Activity screen, int row, int imageId) {
        ListView list = (ListView) screen.findViewById(R.id.listView);
        ImageView image = (ImageView) list.getAdapter().getView(row, null, list).findViewById(imageId);
        // Gives the resource id the icon's drawable was loaded from, which a test can compare with
        // an R.drawable value.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    static int favorit(int id) {
        // Reads through a newly opened adapter on the application context, so the value is what
        // the database holds, not what a screen shows.
        DataBaseAdapter db = new DataBaseAdapter(RuntimeEnvironment.getApplication()).open();
        int favorit = db.getContent(id).getFavorit();
        db.close();
        return favorit;
    }

    static String toast() {
        // Shows any toast still queued on the main thread before the latest one is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }
}
