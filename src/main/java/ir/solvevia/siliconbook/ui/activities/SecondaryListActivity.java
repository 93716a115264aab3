/*
 * Shows second-level items from one of three sources, chosen by the "type" extra, opens
 * ContentActivity for a tapped item, and runs an in-app purchase for locked items. onCreate
 * prepares the SKU query and binds the store's billing service, whose interface arrives later
 * through mServiceConn; getSecondaryData then loads the rows and fillListData binds them. A locked
 * tap starts VendingTask, which looks up the SKU in the background and launches the buy flow with
 * request code 1001; onActivityResult handles that code by recording the purchase and reloading
 * the list. Home and back return to PrimaryListActivity.
 */
package ir.solvevia.siliconbook.ui.activities;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.app.ActionBarActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;

import ir.bririnor.book.moamajenaei.R;
import ir.solvevia.siliconbook.core.db.DataBaseAdapter;
import ir.solvevia.siliconbook.model.list.Primary;
import ir.solvevia.siliconbook.model.list.Secondary;
import ir.solvevia.siliconbook.ui.adapters.SecondaryListAdapter;
import ir.solvevia.siliconbook.util.FontSpan;
import ir.solvevia.siliconbook.util.FontUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SecondaryListActivity extends ActionBarActivity {
    /**
     * Set to the selected primary title in initUI, then overwritten for each type in
     * getSecondaryData.
     */
    private TextView txtViewTitle;
    private DataBaseAdapter mDbHelper;
    /**
     * Read from the intent in getSecondaryData; it chooses the query and is passed on to
     * ContentActivity.
     */
    private String type;
    /**
     * Empty unless type is "search"; it is forwarded to ContentActivity on every open tap, so that
     * extra is an empty string for the other types.
     */
    private String searchValue = "";

    /**
     * The one SKU put into querySkus, and so the only product VendingTask looks up.
     */
    private String productID = "ravabetemovafagh";
    /**
     * Null until onServiceConnected runs and again after onServiceDisconnected; the calls on it in
     * VendingTask sit inside try blocks that catch the resulting exception.
     */
    private IInAppBillingService mService;
    /**
     * Built once in onCreate with productID under ITEM_ID_LIST, the key that getSkuDetails reads.
     */
    private Bundle querySkus;
    /**
     * bindService returns at once, and the interface is stored here only when the connection comes
     * up.
     */
    private ServiceConnection mServiceConn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mService = IInAppBillingService.Stub.asInterface(service);
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_secondary_list);

        // The query bundle is built before binding, so it is ready whenever VendingTask runs.
        ArrayList<String> skuList = new ArrayList<String> ();
        skuList.add(productID);
        querySkus = new Bundle();
        querySkus.putStringArrayList("ITEM_ID_LIST", skuList);

        // The action names the billing service and setPackage limits the bind to that one package;
        // BIND_AUTO_CREATE starts the service if it is not running.
        Intent serviceIntent = new Intent("ir.cafebazaar.pardakht.InAppBillingService.BIND");
        serviceIntent.setPackage("com.farsitel.bazaar");
        this.bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);

        // initUI must come before getSecondaryData because it assigns txtViewTitle, which
        // getSecondaryData then retitles.
        this.initUI();
        this.getSecondaryData();
    }

    /**
     * Sets the fonted title, up arrow and bar color, and shows the selected primary title as a
     * first heading.
     */
    private void initUI() {
        this.setActionBarTitle(this.getResources().getString(R.string.app_name));

        // set settings for actionBar
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setDisplayShowHomeEnabled(true);
        this.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.rgb(255, 219, 77)));

        this.txtViewTitle = (TextView) this.findViewById(R.id.txtViewTitle);

        // set font
        this.txtViewTitle.setTypeface(FontUtil.getInstance().font(this.getApplicationContext()));
        this.txtViewTitle.setText(Primary.getSelectedTitle());
    }

    /**
     * Runs from onCreate and again after a successful purchase; each call creates a new
     * DataBaseAdapter with its own open and close pair.
     */
    private void getSecondaryData() {
        ArrayList<Secondary> secondaries = new ArrayList<Secondary>();

        // init database
        this.mDbHelper = new DataBaseAdapter(this.getApplicationContext());

        // open database
        this.mDbHelper.open();

        // get list type
        type = this.getIntent().getExtras().getString("type");
        // For example, "primary" queries by Primary.getSelectedID(), and "search" with searchValue
        // "x" calls getSecondaryListByText("x"). A type that matches no branch binds an empty list
        // under the title set in initUI.
        if(type.equals("primary")) {
            // get all secondary by primary id
            secondaries = this.mDbHelper.getSecondaryList(Primary.getSelectedID());
            this.txtViewTitle.setText(Primary.getSelectedTitle());
        }else if(type.equals("favorit")){
            // get all favorit secondary
            secondaries = this.mDbHelper.getFavoritSecondaryList();
            this.txtViewTitle.setText("مطالب مورد علاقه");
        }else if(type.equals("search")){
            searchValue = this.getIntent().getExtras().getString("searchValue");
            // get specific secondary by searched text
            secondaries = this.mDbHelper.getSecondaryListByText(searchValue);
            this.txtViewTitle.setText("نتایج جستجو");
        }

        // close database
        this.mDbHelper.close();

        // fill listView data
        this.fillListData(secondaries);
    }

    /**
     * secondaries is final so the listener can read the tapped row; positions match because the
     * adapter receives this same list.
     */
    private void fillListData(final ArrayList<Secondary> secondaries) {
        ListView listView = (ListView) findViewById(R.id.listView);
        SecondaryListAdapter adapter = new SecondaryListAdapter(this.getApplicationContext(), secondaries);

        listView.setAdapter(adapter);

        // set listView listeners
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // A favorit value of 2 sends the tap to the purchase flow; any other value opens
                // the item.
                if(secondaries.get(position).getFavorit() != 2){
                    // The static selected ID tells ContentActivity which item to show, and type
                    // and searchValue travel with it as extras.
                    Secondary.setSelectedID(secondaries.get(position).getId());

                    // open new activity
                    Intent intent = new Intent(SecondaryListActivity.this, ContentActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("searchValue", searchValue);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    SecondaryListActivity.this.startActivity(intent);
                    // Finishing leaves ContentActivity on top; CLEAR_TOP also clears any
                    // activities above an existing ContentActivity.
                    SecondaryListActivity.this.finish();
                    SecondaryListActivity.this.overridePendingTransition(R.anim.right_to_left,
                            R.anim.righta);

                }else{
                    // locked item: start the purchase flow
                    new VendingTask().execute();
                }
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
        this.getMenuInflater().inflate(R.menu.secondary_list, menu);
        // Returning true lets the inflated menu show.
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
                // Settings and search open on top without finish(), so this list is still there
                // when they close.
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

    /**
     * unbindService is called only while mService is set, which is the case only after the
     * connection has come up.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mService != null) {
            this.unbindService(mServiceConn);
        }
    }

    // USER TAP ON BACK KEY
    @Override
    public void onBackPressed() {
        this.goBackActivity();
    }

    /**
     * Back always goes to PrimaryListActivity, even from favorite and search lists; CLEAR_TOP and
     * finish() take this screen off the stack.
     */
    private void goBackActivity() {
        Intent intent = new Intent(this, PrimaryListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.startActivity(intent);
        this.finish();
        this.overridePendingTransition(R.anim.left_to_right, R.anim.righta);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only request code 1001, the code VendingTask passes to startIntentSenderForResult, is
        // handled here; other results are ignored.
        if (requestCode == 1001) {
            // INAPP_PURCHASE_DATA is read from data before resultCode is checked.
            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");

            if (resultCode == RESULT_OK) {
                try {
                    JSONObject jo = new JSONObject(purchaseData);
                    // getString throws JSONException if purchaseData is not a JSON object with a
                    // productId key, which sends control to the failure toast; the value itself is
                    // not kept.
                    jo.getString("productId");

                    // open database
                    this.mDbHelper.open();

                    // mark program as bought and reload the list
                    try {
                        // updateBuyProgram records the purchase and getSecondaryData reloads the
                        // rows so the new state shows at once; an error from either is printed,
                        // and the success toast still appears.
                        this.mDbHelper.updateBuyProgram();
                        this.getSecondaryData();
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }

                    // close database
                    this.mDbHelper.close();

                    Toast.makeText(this.getApplicationContext(), "خرید با موفقیت انجام شد", Toast.LENGTH_LONG).show();
                }
                catch (JSONException e) {
                    Toast.makeText(this.getApplicationContext(), "خرید با موفقیت انجام نشد !", Toast.LENGTH_LONG).show();

                    e.printStackTrace();
                }
            }
            else {
                // A cancelled or failed purchase only shows the failure message; nothing is
                // written to the database.
                Toast.makeText(this.getApplicationContext(),"خرید با موفقیت انجام نشد !",Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Queries the product details on a background thread, then starts the purchase screen on the
     * UI thread in onPostExecute.
     */
    public class VendingTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(Void... params) {
            // Stays empty unless RESPONSE_CODE is 0 and DETAILS_LIST has entries; each entry
            // overwrites it, so the last productId wins. One entry for productID gives
            // "ravabetemovafagh".
            String name = "";

            try {
                Bundle skuDetails = mService.getSkuDetails(3, getPackageName(),
                        "inapp", querySkus);

                int response = skuDetails.getInt("RESPONSE_CODE");

                if (response == 0) {
                    ArrayList<String> responseList = skuDetails
                            .getStringArrayList("DETAILS_LIST");

                    for (String thisResponse : responseList) {
                        JSONObject object = new JSONObject(thisResponse);
                         name = object.getString("productId");

                    }
                }
            }
            catch(Exception e) {
                // Any failure here, a null mService included, is printed, and the empty name is
                // returned.
                e.printStackTrace();
            }

            return name;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // The SKU from doInBackground, possibly empty, goes to getBuyIntent together with
                // a fixed payload string.
                String sku = result;
                String devPayLoad = "bGoa+V7g/yqDXvKRqq+JTFn4uQZbPiQJo4pf9RzJ";
                Bundle buyIntentBundle = mService.getBuyIntent(3, getPackageName(),
                        sku, "inapp", devPayLoad);

                // BUY_INTENT holds a PendingIntent whose IntentSender is launched with request
                // code 1001 so onActivityResult can match the result; the three zeros are the flag
                // mask, flag values and extra flags.
                PendingIntent pendingIntent =
                        buyIntentBundle.getParcelable("BUY_INTENT");

                startIntentSenderForResult(
                        pendingIntent.getIntentSender(), 1001,
                        new Intent(), Integer.valueOf(0), Integer.valueOf(0),
                        Integer.valueOf(0));
            } catch (Exception e) {
                // Errors here, such as a missing buy intent, are only printed, and the user sees
                // no message.
                e.printStackTrace();
            }
        }
    }
}
