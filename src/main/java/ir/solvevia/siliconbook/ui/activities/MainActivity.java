/*
 * Runs the home screen: a list menu whose eight positions each open a screen or the market rating
 * page, plus a one-time rating request on back. onCreate builds the UI first, then creates the
 * database and calls getSetting inside a short open and close; onResume reopens the database and
 * onStop closes it, so onBackPressed can write the vote flag while the screen is in front. A back
 * press prompts only while the vote flag in Setting is 0, and a prompt that gets through without
 * error stores 1 both in the database and in Setting.
 */
package ir.solvevia.siliconbook.ui.activities;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import ir.bririnor.book.moamajenaei.R;
import ir.solvevia.siliconbook.core.db.DataBaseAdapter;
import ir.solvevia.siliconbook.model.setting.Setting;
import ir.solvevia.siliconbook.ui.adapters.MenuListAdapter;
import ir.solvevia.siliconbook.util.FontSpan;
import ir.solvevia.siliconbook.util.FontUtil;

public class MainActivity extends ActionBarActivity {

	private DataBaseAdapter mDbHelper;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initUI();
    	fillMenuData();
        
        // Create DataBase
        mDbHelper = new DataBaseAdapter(getApplicationContext());
        // getSetting's return value is discarded here; the database is closed again until
        // onResume.
        mDbHelper.createDatabase();
        mDbHelper.open();
		mDbHelper.getSetting();
		mDbHelper.close();
    }

    /**
     * Method to initalize UI for main screen.
     */
    private void initUI() {
    	
    	setActionBarTitle(getResources().getString(R.string.app_name));
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.rgb(255, 219, 77)));
    }

    /**
	 * Method to fill menu data in main screen.
	 */
	private void fillMenuData() {
		
		ListView listView = (ListView) findViewById(R.id.listViewMenu);
		MenuListAdapter adapter = new MenuListAdapter(getApplicationContext());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// Positions are expected to match the row order of MenuListAdapter; a position
				// outside 0 to 7 does nothing since the switch has no default.
				switch (position) {
				case 0: // لیست بخش های کتاب
					Intent intentPrimary = new Intent(MainActivity.this, PrimaryListActivity.class);
					// Each launch uses CLEAR_TOP and the same right-to-left slide; MainActivity is
					// not finished, so it stays beneath the opened screen.
					intentPrimary.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentPrimary);
					overridePendingTransition(R.anim.right_to_left, R.anim.righta);
					break;
				case 1: // لیست علاقه مندی
					Intent intentFavorit = new Intent(MainActivity.this, SecondaryListActivity.class);
					// Opens the shared list screen with type favorit; ContentActivity passes this
					// extra back when returning to the list.
					intentFavorit.putExtra("type", "favorit");
					intentFavorit.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentFavorit);
					overridePendingTransition(R.anim.right_to_left, R.anim.righta);
					break;
				case 2: // امتیاز به برنامه
					voteCafeBazaar();
					break;
				case 3: // سایر محصولات
					Intent intentProgram = new Intent(MainActivity.this, OtherProgramListActivity.class);
					intentProgram.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentProgram);
					overridePendingTransition(R.anim.right_to_left, R.anim.righta);
					break;
				case 4: // جستجو
					Intent intentSearch = new Intent(MainActivity.this, SearchActivity.class);
					intentSearch.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentSearch);
					overridePendingTransition(R.anim.right_to_left, R.anim.righta);
					break;
				case 5: // تنظیمات
					Intent intentSetting = new Intent(MainActivity.this, SettingActivity.class);
					intentSetting.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentSetting);
					overridePendingTransition(R.anim.right_to_left, R.anim.righta);
					break;
				case 6: // درباره ما
					Intent intentAbout = new Intent(MainActivity.this, AboutUsActivity.class);
					intentAbout.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentAbout);
					overridePendingTransition(R.anim.right_to_left, R.anim.righta);
					break;
				case 7: // منابع
					Intent intentResource = new Intent(MainActivity.this, ResourceActivity.class);
					intentResource.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentResource);
					overridePendingTransition(R.anim.right_to_left, R.anim.righta);
					break;
				}
			}
		});
	}	
	
	/**
	 * Method to open cafe bazaar to user can vote the app.
	 */
	private void voteCafeBazaar() {
		
		try {
			Intent intent = new Intent(Intent.ACTION_EDIT, Uri.parse("bazaar://details?id=" + getPackageName()));
			startActivity(intent);
			
		} catch (Exception e) {

		}
	}  
	
	/**
	 * Posts a notification whose tap opens NotificationReceiverActivity; with id 1 a repeat call
	 * replaces the earlier notice instead of adding another.
	 */
	public void createNotification() {
	    
		int icon = R.drawable.livewebcam;
		CharSequence tickerText = "120 وبکم زنده دنیا";
		long when = System.currentTimeMillis();

		Context context = getApplicationContext();
		CharSequence contentTitle = "120 وبکم زنده دنیا";
		CharSequence contentText = "مجموعه ای بی نظیر از وبکم های زنده دنیا را تماشا کنید";

		// Opened when the notification is clicked
		Intent notificationIntent = new Intent(this, NotificationReceiverActivity.class);
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);

		Notification notification = new Notification.Builder(context).setSmallIcon(icon).setTicker(tickerText)
				.setWhen(when).setContentTitle(contentTitle).setContentText(contentText)
				.setContentIntent(contentIntent).build();

		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// FLAG_AUTO_CANCEL removes the notice once the user taps it.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		notificationManager.notify(1, notification);
	}	
	
    @Override
    public void onBackPressed() {
    	
    	// createNotification and both flag writes share one try, so if the notification throws the
    	// flag stays 0 and the prompt returns on the next back press.
    	if (Setting.getInstance().getCafebazaarVote() == 0) {
    		voteCafeBazaar();
    		try {
				createNotification();
				mDbHelper.updateCafebazaarVote(1);
				Setting.getInstance().setCafebazaarVote(1);
			} catch (Exception e) {
				e.printStackTrace();
			}
    	}
		// Runs in every case, so back still leaves the home screen after the prompt.
		super.onBackPressed();
    }
    
    /**
	 * Method to change action bar title with selected font.
	 * @param title String : action bar title
	 */
	private void setActionBarTitle(String title) {
		
		SpannableString s = new SpannableString(title);
		s.setSpan(new FontSpan(FontUtil.getInstance().font(getApplicationContext())), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		getSupportActionBar().setTitle(s);
	}     
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		// The menu inflated is the settings menu, whose cancel item simply finishes this screen.
		getMenuInflater().inflate(R.menu.setting, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		switch (item.getItemId()) {
			case R.id.action_cancel: // لغو
				finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}
	
	@Override
	protected void onResume() {
	    super.onResume();
	    // Opened here and closed in onStop, giving onBackPressed an open database while the screen
	    // is in front.
	    mDbHelper.open();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		mDbHelper.close();
	}
}
