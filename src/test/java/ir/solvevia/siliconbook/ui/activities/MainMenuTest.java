/*
 * Drives the main menu and each screen it opens, checking what they show, what they store and
 * which intents they start. Menu rows are reached by index: 2 rates the app, 3 lists other apps, 5
 * opens settings, 6 about and 7 sources. Stored values are checked through the shared Setting
 * instance after a fresh main(), so a test can tell a change written to storage from one made only
 * in memory.
 */
package ir.solvevia.siliconbook.ui.activities;

import static ir.solvevia.siliconbook.ui.activities.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import ir.bririnor.book.moamajenaei.R;
import ir.solvevia.siliconbook.model.setting.Setting;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The main menu: start, settings, about, sources, other apps, rate, leaving, notification. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    @Test
    public void startShowsTheMenuInstallsTheDatabaseAndLoadsTheSettings() {
        MainActivity main = main();
        assertEquals(Arrays.asList("فهرست مطالب", "مطالب مورد علاقه", "نظر دادن به برنامه", "دیگر برنامه ها",
                "جستجو", "تنظیمات", "درباره ما", "منابع"), rows(main, R.id.listViewMenu));
        // The file exists after the first start, so the shipped database has been copied into the
        // app's database folder.
        assertTrue(main.getDatabasePath("book.db").exists());
        Setting setting = Setting.getInstance();
        // These are the defaults the settings tests below start from: yekan at 18, normal type,
        // black on white and a vote count of 0.
        assertEquals("yekan", setting.getFont().getFontName());
        assertEquals(18, setting.getFont().getFontSize());
        assertEquals("normal", setting.getFont().getFontType());
        assertEquals("white", setting.getBackgroundColor());
        assertEquals("black", setting.getTextColor());
        assertEquals(0, setting.getCafebazaarVote());
    }

    /**
     * Selects the item equal to value; if none matches, the spinner keeps its selection. The
     * looper is then idled so the selection listener runs before the next step.
     */
    private static void pick(Activity screen, int spinnerId, String value) {
        Spinner spinner = (Spinner) screen.findViewById(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).equals(value)) {
                spinner.setSelection(i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Object selected(Activity screen, int spinnerId) {
        return ((Spinner) screen.findViewById(spinnerId)).getSelectedItem();
    }

    @Test
    public void settingsSaveTheChosenFontAndColoursForReadingAndLaterStarts() {
        Activity settings = tap(main(), R.id.listViewMenu, 5);
        // The screen opens on the stored defaults before any choice is made.
        assertEquals("yekan", selected(settings, R.id.spinnerFontName));
        assertEquals("normal", selected(settings, R.id.spinnerFontType));
        assertEquals("black", selected(settings, R.id.spinnerTextColor));
        assertEquals("white", selected(settings, R.id.spinnerBgColor));
        assertEquals(18, ((SeekBar) settings.findViewById(R.id.seekBarFontSize)).getProgress());

        pick(settings, R.id.spinnerFontName, "mitra");
        pick(settings, R.id.spinnerFontType, "bold");
        pick(settings, R.id.spinnerTextColor, "blue");
        pick(settings, R.id.spinnerBgColor, "yellow");
        ((SeekBar) settings.findViewById(R.id.seekBarFontSize)).setProgress(24);
        TextView sample = (TextView) settings.findViewById(R.id.txtViewSample);
        // The sample already shows the choices before saving: blue text, size 24 and a yellow
        // footer.
        assertEquals(Color.BLUE, sample.getCurrentTextColor());
        assertEquals(24f, sample.getTextSize(), 0.01f);
        assertEquals(Color.YELLOW, ((ColorDrawable) settings.findViewById(R.id.footerLayout).getBackground()).getColor());

        settings.findViewById(R.id.btnSave).performClick();
        assertTrue(settings.isFinishing());
        // Setting red in memory before restarting shows that main() reloads the settings from
        // storage, since the saved blue comes back.
        Setting.getInstance().setTextColor("red");
        main();
        assertEquals("blue", Setting.getInstance().getTextColor());
        assertEquals("mitra", Setting.getInstance().getFont().getFontName());

        // The reading body takes the saved colour, size and bold style.
        TextView body = (TextView) entry(0, 0).findViewById(R.id.txtViewContent);
        assertEquals(Color.BLUE, body.getCurrentTextColor());
        assertEquals(24f, body.getTextSize(), 0.01f);
        assertEquals(Typeface.BOLD, body.getTypeface().getStyle());
    }

    @Test
    public void settingsCancelLeavesTheStoredSettings() {
        Activity settings = tap(main(), R.id.listViewMenu, 5);
        pick(settings, R.id.spinnerTextColor, "red");
        ((SeekBar) settings.findViewById(R.id.seekBarFontSize)).setProgress(30);
        // Cancel finishes without writing, so both the in-memory values and those reloaded by
        // main() stay at the defaults.
        shadowOf(settings).clickMenuItem(R.id.action_cancel);
        assertTrue(settings.isFinishing());
        assertEquals("black", Setting.getInstance().getTextColor());
        assertEquals(18, Setting.getInstance().getFont().getFontSize());
        main();
        assertEquals("black", Setting.getInstance().getTextColor());
    }

    @Test
    public void aboutShowsTheAboutTextsAndContacts() {
        Activity about = tap(main(), R.id.listViewMenu, 6);
        assertEquals("این برنامه مجموعه ای از معماهای جنایی کوتاه است که هر کدام با پاسخ خود آمده است.",
                text(about, R.id.txtViewAboutSoftware));
        String us = text(about, R.id.txtViewAboutUs);
        assertTrue(us.startsWith("ما گروه کوچکی هستیم"));
        // The contact fields follow the about-us text in the same view.
        assertTrue(us.contains("info@example.com") && us.contains("09120000000") && us.contains("www.example.com"));
    }

    @Test
    public void sourcesShowEveryResource() {
        String sources = text(tap(main(), R.id.listViewMenu, 7), R.id.txtViewResource);
        // Both resources must appear with their title and website.
        assertTrue(sources.contains("معماهای کارآگاهی کلاسیک") && sources.contains("www.example.com/classic"));
        assertTrue(sources.contains("داستان های کوتاه جنایی") && sources.contains("www.example.com/stories"));
    }

    @Test
    public void otherAppsListTheThreeAppsAndOpenTheTappedOnesPage() {
        Activity programs = tap(main(), R.id.listViewMenu, 3);
        ListView list = (ListView) programs.findViewById(R.id.listView);
        // Three apps are listed; row 1 is built directly through the adapter with no recycled
        // view, so its name and price come from a fresh inflate.
        assertEquals(3, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("داستان های فرانسوی", ((TextView) row.findViewById(R.id.txtViewName)).getText());
        assertEquals("900 تومان", ((TextView) row.findViewById(R.id.txtViewPrice)).getText());

        // Tapping that row opens its Bazaar details page with ACTION_VIEW.
        list.performItemClick(row, 1, 1);
        Intent page = shadowOf(programs).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("bazaar://details?id=ir.bririnor.book.frenchstory", page.getDataString());
    }

    @Test
    public void rateOpensTheAppsBazaarPage() {
        MainActivity main = main();
        ((ListView) main.findViewById(R.id.listViewMenu)).performItemClick(null, 2, 2);
        Intent page = shadowOf(main).getNextStartedActivity();
        // Rating uses ACTION_EDIT on the app's own page, unlike the other-apps list, which uses
        // ACTION_VIEW.
        assertEquals(Intent.ACTION_EDIT, page.getAction());
        assertEquals("bazaar://details?id=ir.bririnor.book.moamajenaei", page.getDataString());
    }

    @Test
    public void leavingTheFirstTimeAsksForAVoteOnceAndPostsTheNotification() {
        MainActivity main = main();
        // The first back press starts the rating page, posts notification 1 as auto-cancel and
        // finishes the activity.
        main.onBackPressed();
        assertEquals(Intent.ACTION_EDIT, shadowOf(main).getNextStartedActivity().getAction());
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(notifications).getNotification(1);
        assertEquals("120 وبکم زنده دنیا", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(R.drawable.livewebcam, notification.getSmallIcon().getResId());
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        assertTrue(main.isFinishing());

        // Clearing the notifications first lets the size check below count only what the second
        // start posts.
        notifications.cancelAll();
        // Resetting the count to 0 in memory and starting again shows the stored count is reloaded
        // as 1; with that count, back neither asks for a vote nor posts a notification.
        Setting.getInstance().setCafebazaarVote(0);
        MainActivity again = main();
        assertEquals(1, Setting.getInstance().getCafebazaarVote());
        again.onBackPressed();
        assertNull(shadowOf(again).getNextStartedActivity());
        assertEquals(0, shadowOf(notifications).size());
        assertTrue(again.isFinishing());
    }

    @Test
    public void notificationOpensTheOtherAppsMarketPageAndFinishes() {
        // createNotification is called directly; its content intent targets
        // NotificationReceiverActivity, which on create starts the other app's page through
        // Bazaar's package and finishes at once.
        main().createNotification();
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Intent tapped = shadowOf(shadowOf(notifications).getNotification(1).contentIntent).getSavedIntent();
        assertEquals(NotificationReceiverActivity.class.getName(), tapped.getComponent().getClassName());
        Activity receiver = Robolectric.buildActivity(NotificationReceiverActivity.class, tapped).create().get();
        Intent page = shadowOf(receiver).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("bazaar://details?id=ir.bririnor.livewebcam", page.getDataString());
        assertEquals("com.farsitel.bazaar", page.getPackage());
        assertTrue(receiver.isFinishing());
    }
}
