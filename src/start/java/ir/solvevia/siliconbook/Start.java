/*
 * main passes the single test to JUnitCore and turns its result into the process exit status.
 * Inside the test, the billing bind is wired before the activity is built, so any bind the
 * activity makes during setup to that intent reaches the registered service. The native graphics
 * mode on the class makes draw produce real pixels for the saved image.
 */
package ir.solvevia.siliconbook;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.vending.billing.BazaarBillingService;

import ir.bririnor.book.moamajenaei.R;
import ir.solvevia.siliconbook.ui.activities.MainActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as its launcher would, under Robolectric as the Android host: the Bazaar billing
 * stand-in is installed for the bind, MainActivity is created and shown, its menu rows are printed
 * and the screen is saved as target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // Exit status 0 only when every test passed and 1 otherwise, so a script can check the
        // run.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent("ir.cafebazaar.pardakht.InAppBillingService.BIND").setPackage("com.farsitel.bazaar");
        // Registered before buildActivity because setup runs create, start and resume, and a bind
        // made then must already find this service.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.farsitel.bazaar", "BillingService"), new BazaarBillingService(app));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        ListView menu = (ListView) activity.findViewById(R.id.listViewMenu);
        System.out.println("Main screen of " + activity.getSupportActionBar().getTitle() + ":");
        // getChildCount counts only the rows the ListView has laid out, so rows beyond the visible
        // area are not printed.
        for (int i = 0; i < menu.getChildCount(); i++) {
            TextView title = (TextView) menu.getChildAt(i).findViewById(R.id.txtViewTitle);
            System.out.println("  " + i + ": " + title.getText());
        }

        // setup has measured the decor view, so its width and height give the window size;
        // ARGB_8888 keeps full colour for the PNG.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, so the target folder must
        // already exist or the stream throws.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/main-screen.png");
    }
}
