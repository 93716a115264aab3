/*
 * Opened from the notification: it closes itself at once and sends the user to one fixed app page
 * in the market app.
 */
package ir.solvevia.siliconbook.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class NotificationReceiverActivity extends Activity {
	
	private static String cafeBazaarLiveWebCam = "bazaar://details?id=ir.bririnor.livewebcam";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// finish only marks the activity to close, so rateInMarket still runs; setPackage limits
		// the link to the market app, and if that app is missing the exception is ignored.
		finish();
		rateInMarket();
	}

	/**
	 * Method to open the app's page in the cafe bazaar market.
	 */
	private void rateInMarket() {
		
		try {
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(cafeBazaarLiveWebCam));
			i.setPackage("com.farsitel.bazaar");
			startActivity(i);
		} catch (Exception e) {
		
		}
	}	
}
