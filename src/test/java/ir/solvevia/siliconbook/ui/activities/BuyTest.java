/*
 * Each test starts from an entries screen whose second row is locked and whose tap has already
 * launched the purchase. The setup registers a billing service for the bind intent, runs AsyncTask
 * work inline, opens the third chapter, taps row 1, drains the main looper and keeps the last
 * IntentSender request the activity issued. The tests then call onActivityResult directly with
 * either a paid or a cancelled result.
 */
package ir.solvevia.siliconbook.ui.activities;

import static ir.solvevia.siliconbook.ui.activities.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.android.vending.billing.BazaarBillingService;

import ir.bririnor.book.moamajenaei.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboIntentSender;
import org.robolectric.shadows.ShadowActivity.IntentSenderRequest;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** A tap on a locked entry buys the book through Bazaar's billing service. */
@RunWith(RobolectricTestRunner.class)
public class BuyTest {

    private SecondaryListActivity entries;
    private IntentSenderRequest buy;

    @Before
    public void tapALockedEntry() {
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent("ir.cafebazaar.pardakht.InAppBillingService.BIND").setPackage("com.farsitel.bazaar");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.farsitel.bazaar", "BillingService"), new BazaarBillingService(app));
        // Runs any AsyncTask work on the calling thread, so work started by the tap finishes
        // before the request is read.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

        entries = (SecondaryListActivity) tap(tap(main(), R.id.listViewMenu, 0), R.id.listView, 2);
        ((ListView) entries.findViewById(R.id.listView)).performItemClick(null, 1, 1);
        // Runs everything posted to the main looper, so work that follows the bind has completed
        // before the last request is read.
        shadowOf(Looper.getMainLooper()).idle();
        buy = shadowOf(entries).getLastIntentSenderRequest();
    }

    @Test
    public void aPaidPurchaseUnlocksTheLockedEntries() {
        // 1001 is also the request code both tests pass back to onActivityResult.
        assertEquals(1001, buy.requestCode);
        Intent asked = shadowOf(((RoboIntentSender) buy.intentSender).getPendingIntent()).getSavedIntent();
        assertEquals("ravabetemovafagh", asked.getStringExtra("sku"));
        assertEquals("ir.bririnor.book.moamajenaei", asked.getStringExtra("packageName"));

        entries.onActivityResult(1001, Activity.RESULT_OK,
                new Intent().putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"ravabetemovafagh\"}"));
        assertEquals("خرید با موفقیت انجام شد", toast());
        // Before purchase favorit gives 2 for these entries, as the unpaid test shows; a paid
        // result brings both to 0 and swaps the row's lock icon for the arrow.
        assertEquals(0, favorit(8));
        assertEquals(0, favorit(9));
        assertEquals(R.drawable.ic_action_previous_item, icon(entries, 1, R.id.imgViewNext));
    }

    @Test
    public void anUnpaidPurchaseLeavesTheEntriesLocked() {
        entries.onActivityResult(1001, Activity.RESULT_CANCELED, new Intent());
        assertEquals("خرید با موفقیت انجام نشد !", toast());
        assertEquals(2, favorit(8));
        assertEquals(R.drawable.ic_locked, icon(entries, 1, R.id.imgViewNext));
    }
}
