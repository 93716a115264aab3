/*
 * Shows one content entry chosen by the shared index Secondary.getSelectedID, with text size,
 * font, text color and background taken from the Setting singleton. onCreate loads the entry once,
 * while onResume reopens the database and rebuilds the UI, so coming back from the settings screen
 * applies new values; onStop closes the database. The favourite, next and previous buttons all use
 * mDbHelper, so they rely on it being open between onResume and onStop. Next and previous move the
 * shared index, and an entry whose favorit value is 2 is treated as locked: the index is moved
 * back and a purchase message shown.
 */
package ir.solvevia.siliconbook.ui.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import ir.bririnor.book.moamajenaei.R;
import ir.solvevia.siliconbook.core.db.DataBaseAdapter;
import ir.solvevia.siliconbook.model.list.Secondary;
import ir.solvevia.siliconbook.model.setting.Setting;
import ir.solvevia.siliconbook.util.FontSpan;
import ir.solvevia.siliconbook.util.FontUtil;

public class ContentActivity extends ActionBarActivity {
	
	public static final String TAG = "ContentActivity";

	private DataBaseAdapter mDbHelper;

	/**
	 * The current entry; replaced whenever next or previous moves the shared index.
	 */
	private Secondary secondary;
	private TextView txtViewContent;
	private ImageView imgViewFavorit, imgViewNext, imgViewPrevious;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_content);

		mDbHelper = new DataBaseAdapter(getApplicationContext());
		mDbHelper.open();
		// The database is closed straight after this read; onResume opens it again before the
		// screen is used.
		secondary = mDbHelper.getContent(Secondary.getSelectedID());
		mDbHelper.close();
	}

	/**
	 * Method to initalize UI for content screen.
	 */
	private void initUI() {

		// initUI runs on every resume and every step, so all styling is reapplied from the current
		// Setting values each time.
		setActionBarTitle(getResources().getString(R.string.app_name));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.rgb(255, 219, 77)));

		TextView txtViewTitle = (TextView) findViewById(R.id.txtViewTitle);
		txtViewContent = (TextView) findViewById(R.id.txtViewContent);
		ScrollView scrollViewContent = (ScrollView) findViewById(R.id.scrollViewContent);

		txtViewTitle.setTypeface(FontUtil.getInstance().font(getApplicationContext()));
		txtViewContent.setTextSize(Setting.getInstance().getFont().getFontSize());
		
		txtViewContent.setTypeface(FontUtil.getInstance().font(getApplicationContext()
				, Setting.getInstance().getFont().getFontName())
				, Setting.getInstance().getFont().getFontType(Setting.getInstance().getFont().getFontType()));
		// Color.parseColor throws IllegalArgumentException when the stored color string is neither
		// a color name nor a hex form it knows.
		txtViewContent.setTextColor(Color.parseColor(Setting.getInstance().getTextColor()));
		txtViewContent.setText(secondary.getContent());
		scrollViewContent.setBackgroundColor(Color.parseColor(Setting.getInstance().getBackgroundColor()));
		
		txtViewTitle.setText(secondary.getTitle());

		// Favorit button
		imgViewFavorit = (ImageView) findViewById(R.id.imgViewFavorit);
		// A favorit of 0 shows the empty icon; 1 and any other value show the filled one.
		if (secondary.getFavorit() == 0)
			imgViewFavorit.setImageResource(R.drawable.unfavorit);
		else
			imgViewFavorit.setImageResource(R.drawable.favorit);

		imgViewFavorit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				try {
					// Only 0 and 1 toggle; for any other value the icon and flag stay as they are,
					// yet updateFavorit still writes the entry.
					if (secondary.getFavorit() == 0) {
						imgViewFavorit.setImageResource(R.drawable.favorit);
						secondary.setFavorit(1);
						Toast.makeText(getApplicationContext(), "به لیست علاقه مندی ها اضافه شد", Toast.LENGTH_SHORT).show();
					} else if (secondary.getFavorit() == 1) {
						imgViewFavorit.setImageResource(R.drawable.unfavorit);
						secondary.setFavorit(0);
						Toast.makeText(getApplicationContext(), "از لیست علاقه مندی ها حذف شد", Toast.LENGTH_SHORT).show();
					}
					// Runs after the in-memory flag and icon have changed, so if it throws, the
					// catch shows an error toast while those changes remain on screen.
					mDbHelper.updateFavorit(secondary);
				} catch (Exception e) {
					Log.e(TAG, "update favorit >>" + e.toString());
					Toast.makeText(getApplicationContext(), "خطا رخ داد دوباره تلاش کنید!", Toast.LENGTH_SHORT).show();
				}
			}
		});

		// Next button
		imgViewNext = (ImageView) findViewById(R.id.imgViewNext);
		imgViewNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Ids are treated as running from 1 to Secondary.getSize(); for example at id 10
				// of 10 only the last-entry toast appears and nothing moves.
				if (Secondary.getSelectedID() != Secondary.getSize()) {
					Secondary.setSelectedID(Secondary.getSelectedID() + 1);
					secondary = mDbHelper.getContent(Secondary.getSelectedID());
					// A favorit of 2 marks a locked entry: the index and entry roll back to the
					// one on screen and a purchase message appears, so the view never changes to
					// it.
					if (secondary.getFavorit() != 2)
						initUI();
					else {
						Secondary.setSelectedID(Secondary.getSelectedID() - 1);
						secondary = mDbHelper.getContent(Secondary
								.getSelectedID());
						Toast.makeText(getApplicationContext(), "برای مشاهده ادامه مطالب باید برنامه را خریداری کنید",
										Toast.LENGTH_SHORT).show();					
					}
				} else
					Toast.makeText(getApplicationContext(), "مطلب آخر", Toast.LENGTH_SHORT).show();
			}
		});

		// Previous Button
		imgViewPrevious = (ImageView) findViewById(R.id.imgViewPrevious);
		imgViewPrevious.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Lower bound: at id 1 no step back is made and a first-entry toast shows instead.
				if (Secondary.getSelectedID() != 1) {
					Secondary.setSelectedID(Secondary.getSelectedID() - 1);
					secondary = mDbHelper.getContent(Secondary.getSelectedID());
					if (secondary.getFavorit() != 2)
						initUI();
					else {
						// Same rollback as in next: the locked entry is left and the one on screen
						// is reloaded.
						Secondary.setSelectedID(Secondary.getSelectedID() + 1);
						secondary = mDbHelper.getContent(Secondary
								.getSelectedID());
						Toast.makeText(getApplicationContext(), "برای مشاهده ادامه مطالب باید برنامه را خریداری کنید",
										Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(getApplicationContext(), "مطلب اول",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Method to change action bar title with selected font.
	 * @param title String : action bar title
	 */
	private void setActionBarTitle(String title) {

		SpannableString s = new SpannableString(title);
		s.setSpan(new FontSpan(FontUtil.getInstance().font(getApplicationContext())), 0, s.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		getSupportActionBar().setTitle(s);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.content, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			goBackActivity();
			return true;
		case R.id.action_setting:
			Intent i = new Intent(ContentActivity.this, SettingActivity.class);
			startActivity(i);
			overridePendingTransition(R.anim.top_to_downt, R.anim.down);
			return true;
		case R.id.action_share:
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			// Shared text is the title wrapped in double asterisks, a newline, then the content;
			// for title A and content B it gives **A**, a newline, then B.
			String shareBody = "**" + secondary.getTitle() + "**" + "\n" + secondary.getContent();
			sharingIntent.putExtra(Intent.EXTRA_SUBJECT, secondary.getTitle());
			sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
			startActivity(Intent.createChooser(sharingIntent, "اشتراک با"));
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onBackPressed() {
		goBackActivity();
	}

	/**
	 * Method to navigate to the previous screen.
	 */
	private void goBackActivity() {
		
		Intent intent = new Intent(this, SecondaryListActivity.class);
		// Hands back the type and searchValue extras this screen was started with so the list
		// screen can rebuild the same list; getExtras returns null when no extras were given,
		// which would throw here.
		intent.putExtra("type", getIntent().getExtras().getString("type"));
		intent.putExtra("searchValue", getIntent().getExtras().getString("searchValue"));
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.left_to_right, R.anim.righta);
	}
	
	@Override
	protected void onResume() {
		super.onResume();

		// Reopens the database closed at the end of onCreate or in onStop before initUI and the
		// button listeners use it.
		mDbHelper.open();
		initUI();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		mDbHelper.close();
	}
}
