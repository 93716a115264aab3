/*
 * Shows the about screen: it styles the action bar and three text views with the app font, then
 * reads one About record from the database and puts its two texts on screen. onCreate runs the UI
 * setup before the data load because fillData writes into views that initUI looks up. Both the up
 * button and the back key go to MainActivity through goBackActivity instead of the default back
 * handling.
 */
package ir.solvevia.siliconbook.ui.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.MenuItem;
import android.widget.TextView;

import ir.bririnor.book.moamajenaei.R;
import ir.solvevia.siliconbook.core.db.DataBaseAdapter;
import ir.solvevia.siliconbook.model.About;
import ir.solvevia.siliconbook.util.FontSpan;
import ir.solvevia.siliconbook.util.FontUtil;

public class AboutUsActivity extends ActionBarActivity {

	private DataBaseAdapter mDbHelper;
	
	private TextView txtViewAboutUs, txtViewAboutSoftware;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        initUI();
        fillData();
    }


	/**
     * Method to initalize UI for about us screen.
     */
    private void initUI() {
    	
    	setActionBarTitle(getResources().getString(R.string.app_name));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Fixed action-bar color, RGB 255, 219, 77, the same value ContentActivity and
        // MainActivity set.
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.rgb(255, 219, 77)));
    	
    	txtViewAboutSoftware = (TextView) findViewById(R.id.txtViewAboutSoftware);
    	txtViewAboutUs = (TextView) findViewById(R.id.txtViewAboutUs);
    	TextView txtViewTitle = (TextView) findViewById(R.id.txtViewTitle);
    	
    	txtViewAboutSoftware.setTypeface(FontUtil.getInstance().font(getApplicationContext()));
    	txtViewAboutUs.setTypeface(FontUtil.getInstance().font(getApplicationContext()));
    	txtViewTitle.setTypeface(FontUtil.getInstance().font(getApplicationContext()));
    }
    
    /**
     * Method to fill data in about us screen.
     */
    private void fillData() {
    	
    	// The database is opened just for the single getAbout read and closed before the texts are
    	// set.
    	mDbHelper = new DataBaseAdapter(getApplicationContext());
		mDbHelper.open();    	
    	About about = mDbHelper.getAbout();
		mDbHelper.close();
    	
    	txtViewAboutSoftware.setText(about.getAboutSoftware());
    	txtViewAboutUs.setText(about.aboutUsToString());
    }


	/**
	 * Method to change action bar title with selected font.
	 * @param title String : action bar title
	 */
	private void setActionBarTitle(String title) {
    	
		SpannableString s = new SpannableString(title);
	    // The span runs from 0 to the title length, so the app font covers every character;
	    // exclusive-exclusive keeps it from spreading to text inserted at either end.
	    s.setSpan(new FontSpan(FontUtil.getInstance().font(getApplicationContext())), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	    getSupportActionBar().setTitle(s);
    }    
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:
            goBackActivity();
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
		
		Intent intent = new Intent(this, MainActivity.class);
		// CLEAR_TOP clears any activities above an existing MainActivity, and finish drops this
		// screen; the transition override comes after both so the slide replaces the default
		// animation.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.left_to_right, R.anim.righta);
	}    
    
}
