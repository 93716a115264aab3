/*
 * Collects a search phrase and hands it to SecondaryListActivity, which runs the query. Pressing
 * btnSearch sends a "type" extra of "search" and the phrase as "searchValue", then finishes this
 * screen. Unlike the list screens, it enables no up arrow and keeps the default back behavior, and
 * its cancel menu item only finishes it, so the screen that started it returns.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import ir.bririnor.book.moamajenaei.R;
import ir.solvevia.siliconbook.util.FontSpan;
import ir.solvevia.siliconbook.util.FontUtil;

public class SearchActivity extends ActionBarActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_search);

        this.initUI();
    }

    /**
     * Only the bar color is set; without setDisplayHomeAsUpEnabled there is no home item, which is
     * why onOptionsItemSelected has no home case.
     */
    private void initUI() {
        this.setActionBarTitle(this.getResources().getString(R.string.app_name));

        // set settings for actionBar
        this.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.rgb(255, 219, 77)));

        TextView txtViewTitle = (TextView) this.findViewById(R.id.txtViewTitle);
        TextView txtViewSearchTitle = (TextView) this.findViewById(R.id.txtViewSearchTitle);
        // final so the click listener reads the text at tap time, not at setup.
        final EditText editTxtSearch = (EditText) this.findViewById(R.id.editTxtSearch);
        Button btnSearch = (Button) this.findViewById(R.id.btnSearch);

        // set font
        txtViewTitle.setTypeface(FontUtil.getInstance().font(this.getApplicationContext()));
        txtViewSearchTitle.setTypeface(FontUtil.getInstance().font(this.getApplicationContext()));
        editTxtSearch.setTypeface(FontUtil.getInstance().font(this.getApplicationContext()));
        btnSearch.setTypeface(FontUtil.getInstance().font(this.getApplicationContext()));

        // set button listener for search
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is sent exactly as typed, an empty string included; no check is made
                // here, so SecondaryListActivity receives whatever was entered.
                Intent intent = new Intent(SearchActivity.this, SecondaryListActivity.class);
                intent.putExtra("type","search");
                intent.putExtra("searchValue",editTxtSearch.getText().toString());
                SearchActivity.this.startActivity(intent);
                // Finishing removes the search screen, so back from the results follows
                // SecondaryListActivity's own path to PrimaryListActivity.
                SearchActivity.this.finish();
                SearchActivity.this.overridePendingTransition(R.anim.right_to_left,
                        R.anim.righta);
            }
        });
    }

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
        this.getMenuInflater().inflate(R.menu.setting, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue = true;
        switch (item.getItemId()) {

            // Cancel just finishes, with no intent or animation, so the screen that opened search
            // comes back as it was.
            case R.id.action_cancel:
                this.finish();
                break;

            default:
                retValue = super.onOptionsItemSelected(item);
        }

        return retValue;
    }
}
