/*
 * Shows a fixed list of other store apps and opens the tapped app's store details page. onCreate
 * builds three OtherProgram entries in code, sets up the action bar and heading font through
 * initUI, then hands that same list to ProgramListAdapter in fillListData, so a tapped position
 * indexes directly into it. The home button and the back key both call goBackActivity, which
 * returns to MainActivity.
 */
package ir.solvevia.siliconbook.ui.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import ir.bririnor.book.moamajenaei.R;
import ir.solvevia.siliconbook.model.OtherProgram;
import ir.solvevia.siliconbook.ui.adapters.ProgramListAdapter;
import ir.solvevia.siliconbook.util.FontSpan;
import ir.solvevia.siliconbook.util.FontUtil;

import java.util.ArrayList;

public class OtherProgramListActivity extends ActionBarActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_program_list);

        // create program list
        final ArrayList<OtherProgram> programs = new ArrayList<OtherProgram>();

        // Each entry carries a display name, a price label and the bazaar: details URI that a tap
        // opens.
        final OtherProgram englishStory = new OtherProgram();
        englishStory.setName("داستان های انگلیسی");
        englishStory.setPrice("900 تومان");
        englishStory.setBazaarUri("bazaar://details?id=ir.bririnor.book.englishshortstory");

        final OtherProgram frenchStory = new OtherProgram();
        frenchStory.setName("داستان های فرانسوی");
        frenchStory.setPrice("900 تومان");
        frenchStory.setBazaarUri("bazaar://details?id=ir.bririnor.book.frenchstory");

        final OtherProgram biography = new OtherProgram();
        biography.setName("زندگینامه افراد موفق");
        biography.setPrice("رایگان");
        biography.setBazaarUri("bazaar://details?id=ir.bririnor.book.Biography");

        // The order of these adds is the row order and the position seen in onItemClick, because
        // the adapter receives this same list.
        programs.add(englishStory);
        programs.add(frenchStory);
        programs.add(biography);

        // initUI must run after setContentView, since it looks up txtViewTitle in the inflated
        // layout.
        this.initUI();
        fillListData(programs);
    }

    /**
     * Sets the app name as the fonted title, shows the up arrow and home icon, paints the bar with
     * the fixed color rgb(255, 219, 77) shared by the other screens, and gives the heading the
     * shared typeface.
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
     * programs is final so the anonymous click listener can still read it when a row is tapped
     * later.
     */
    private void fillListData(final ArrayList<OtherProgram> programs) {
        ListView listView = (ListView) findViewById(R.id.listView);
        ProgramListAdapter adapter = new ProgramListAdapter(this.getApplicationContext(), programs);

        listView.setAdapter(adapter);

        // set listView listeners
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Any exception from parsing or launching, for example ActivityNotFoundException
                // when no installed app handles the bazaar scheme, is caught here, so a tap that
                // cannot be served leaves the screen as it is.
                try {
                    String uriBazaar = programs.get(position).getBazaarUri();

                    Uri uri = Uri.parse(uriBazaar);
                    Intent intentApp = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intentApp);
                }catch (Exception ex){

                }
            }
        });
    }

    /**
     * The FontSpan covers the range 0 to length, so the whole title is drawn in the shared font;
     * SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge from taking the span.
     */
    private void setActionBarTitle(String title) {
        SpannableString spannable = new SpannableString(title);
        spannable.setSpan(new FontSpan(FontUtil.getInstance().font(this.getApplicationContext())), 0,
                spannable.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.getSupportActionBar().setTitle(spannable);
    }

    /**
     * Returns true when the home item is handled here; any other item goes to the superclass,
     * whose answer is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue = true;
        switch (item.getItemId()) {

            // USER TAP ON HOME ITEM
            case android.R.id.home:
                this.goBackActivity();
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
     * CLEAR_TOP brings an existing MainActivity forward and removes the activities above it,
     * finish() drops this screen, and the animation pair plays the left-to-right exit.
     */
    private void goBackActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.startActivity(intent);
        this.finish();
        this.overridePendingTransition(R.anim.left_to_right, R.anim.righta);
    }
}
