/*
 * Lists the top-level categories read from the database and starts SecondaryListActivity for the
 * one tapped. onCreate opens DataBaseAdapter once, reads the primary rows and the secondary count
 * into the static Secondary.setSize, closes the adapter, and binds the rows to PrimaryListAdapter.
 * A tap hands its choice over through the static Primary selected ID and title, which
 * SecondaryListActivity reads, plus a "type" extra of "primary". The menu opens settings or search
 * on top of this screen, while home and back return to MainActivity.
 */
package ir.solvevia.siliconbook.ui.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import ir.bririnor.book.moamajenaei.R;
import ir.solvevia.siliconbook.core.db.DataBaseAdapter;
import ir.solvevia.siliconbook.model.list.Primary;
import ir.solvevia.siliconbook.model.list.Secondary;
import ir.solvevia.siliconbook.ui.adapters.PrimaryListAdapter;
import ir.solvevia.siliconbook.util.FontSpan;
import ir.solvevia.siliconbook.util.FontUtil;

import java.util.ArrayList;

public class PrimaryListActivity extends ActionBarActivity {

    /**
     * Used only for the open, read and close steps in onCreate; no query runs here after close().
     */
    private DataBaseAdapter mDbHelper;

    /**
     * Both reads must fall between open() and close(); the list is bound only after the connection
     * is closed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_primary_list);

        // Starts empty and is replaced by the result of getPrimaryList, which is what fillListData
        // binds.
        ArrayList<Primary> primaries = new ArrayList<Primary>();

        // init program UI
        this.initUI();

        // init database
        this.mDbHelper = new DataBaseAdapter(this.getApplicationContext());

        // open database
        this.mDbHelper.open();

        // get all primary list
        primaries = this.mDbHelper.getPrimaryList();

        // get secondary list count
        Secondary.setSize(this.mDbHelper.getSecondarySize());

        // close database
        this.mDbHelper.close();

        // fill listView data
        this.fillListData(primaries);
    }

    /**
     * Applies the fonted app-name title, the up arrow, the shared bar color and the heading
     * typeface; it runs after setContentView, so findViewById can find txtViewTitle.
     */
    private void initUI() {
        this.setActionBarTitle(this.getResources().getString(R.string.app_name));

        // set settings for actionBar
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setDisplayShowHomeEnabled(true);
        this.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.rgb(255, 219, 77)));

        // set txtTitle font
        TextView txtViewTitle = (TextView) this.findViewById(R.id.txtViewTitle);
        txtViewTitle.setTypeface(FontUtil.getInstance().font(this.getApplicationContext()));
    }

    /**
     * primaries is final so the listener can index it with the tapped position, which matches the
     * adapter rows because both use this list.
     */
    private void fillListData(final ArrayList<Primary> primaries) {
        ListView listView = (ListView) findViewById(R.id.listView);
        PrimaryListAdapter adapter = new PrimaryListAdapter(this.getApplicationContext(), primaries);

        listView.setAdapter(adapter);

        // set listView listeners
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The static Primary fields carry the choice to SecondaryListActivity, which
                // queries by this ID and shows this title, so they must be set before
                // startActivity.
                Primary.setSelectedID(primaries.get(position).getId());
                Primary.setSelectedTitle(primaries.get(position).getTitle());

                // open new activity
                Intent intent = new Intent(PrimaryListActivity.this, SecondaryListActivity.class);
                // "primary" selects the branch in SecondaryListActivity.getSecondaryData that
                // loads rows by the selected primary ID.
                intent.putExtra("type","primary");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                PrimaryListActivity.this.startActivity(intent);
                // This screen finishes itself; SecondaryListActivity's back path recreates it with
                // a new intent rather than returning to it.
                PrimaryListActivity.this.finish();
                PrimaryListActivity.this.overridePendingTransition(R.anim.right_to_left,
                        R.anim.righta);
            }
        });
    }

    /**
     * The span covers the whole title, so the action bar draws all of it in the shared font.
     */
    private void setActionBarTitle(String title) {
        SpannableString spannable = new SpannableString(title);
        spannable.setSpan(new FontSpan(FontUtil.getInstance().font(this.getApplicationContext())), 0,
                spannable.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.getSupportActionBar().setTitle(spannable);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        this.getMenuInflater().inflate(R.menu.primary_list, menu);
        // Returning true lets the inflated menu appear in the action bar.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue = true;
        switch (item.getItemId()) {

            // USER TAP ON HOME ITEM
            case android.R.id.home:
                this.goBackActivity();
                break;


            //USER TAP ON MENU_SETTING
            case R.id.action_setting:
                // Settings and search open on top without finish(), so this list stays beneath
                // them and comes back when they close.
                Intent settingIntent = new Intent(this, SettingActivity.class);
                this.startActivity(settingIntent);
                this.overridePendingTransition(R.anim.top_to_downt, R.anim.down);
                break;

            //USER TAP ON MENU_SEARCH
            case R.id.action_search:
                Intent searchIntent = new Intent(this, SearchActivity.class);
                this.startActivity(searchIntent);
                this.overridePendingTransition(R.anim.top_to_downt, R.anim.down);
                break;

            default:
                retValue = super.onOptionsItemSelected(item);
        }

        return retValue;
    }

    // USER TAP ON BACK KEY
    @Override
    public void onBackPressed() {
        this.goBackActivity();
    }

    /**
     * Home and back both land on MainActivity; CLEAR_TOP removes any activities above an existing
     * MainActivity, and finish() drops this one.
     */
    private void goBackActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.startActivity(intent);
        this.finish();
        this.overridePendingTransition(R.anim.left_to_right, R.anim.righta);
    }
}
