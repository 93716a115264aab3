/*
 * Shows one block of text built from the database's resource list, in the shared font, under a
 * styled action bar. onCreate runs initUI first, which stores txtViewResource, and then fillData,
 * which writes into that view, so the two calls must stay in this order. Home and back both return
 * to MainActivity.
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
import ir.solvevia.siliconbook.model.Resource;
import ir.solvevia.siliconbook.util.FontSpan;
import ir.solvevia.siliconbook.util.FontUtil;

public class ResourceActivity extends ActionBarActivity{

    /**
     * Created and used only inside fillData, between its open() and close().
     */
    private DataBaseAdapter mDbHelper;
    /**
     * Set once in initUI; this is the view that fillData fills.
     */
    private TextView txtViewResource;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_resource);

        this.initUI();
        this.fillData();
    }

    private void initUI() {
        this.setActionBarTitle(this.getResources().getString(R.string.app_name));

        // set settings for actionBar
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setDisplayShowHomeEnabled(true);
        this.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.rgb(255, 219, 77)));

        this.txtViewResource = (TextView) this.findViewById(R.id.txtViewResource);
        TextView txtViewTitle = (TextView) this.findViewById(R.id.txtViewTitle);

        // set font
        this.txtViewResource.setTypeface(FontUtil.getInstance().font(this.getApplicationContext()));
        txtViewTitle.setTypeface(FontUtil.getInstance().font(this.getApplicationContext()));
    }

    /**
     * getResourceList is read while the connection is open, Resource.toString turns that list into
     * the string that becomes the view's whole text, and the database is closed right after.
     */
    private void fillData() {

        this.mDbHelper = new DataBaseAdapter(this.getApplicationContext());
        this.mDbHelper.open();
        Resource resource = new Resource();
        this.txtViewResource.setText(resource.toString(this.mDbHelper.getResourceList()));
        this.mDbHelper.close();
    }

    /**
     * The FontSpan covers the full title, so the whole of it is drawn in the shared font.
     */
    private void setActionBarTitle(String title) {
        SpannableString spannable = new SpannableString(title);
        spannable.setSpan(new FontSpan(FontUtil.getInstance().font(this.getApplicationContext())), 0,
                spannable.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.getSupportActionBar().setTitle(spannable);
    }

    /**
     * Home is handled here and returns true; any other item is passed to the superclass.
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
     * CLEAR_TOP brings an existing MainActivity forward and removes the screens above it, and
     * finish() drops this one before the exit animation.
     */
    private void goBackActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.startActivity(intent);
        this.finish();
        this.overridePendingTransition(R.anim.left_to_right, R.anim.righta);
    }
}
