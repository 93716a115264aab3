/*
 * Lets the user edit the reader's font name, font style, font size, text color and background
 * color, and saves the result. onCreate copies the values from the shared Setting singleton into a
 * private Font and Setting pair. Spinner and seek bar listeners change only that copy and redraw a
 * sample text view, so the singleton stays untouched until Save. Save writes the copy to the
 * database, copies it back into the singleton and closes the screen. The database helper is opened
 * in onResume and closed in onStop, so Save works only while the activity is resumed.
 */
package ir.solvevia.siliconbook.ui.activities;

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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import ir.bririnor.book.moamajenaei.R;
import ir.solvevia.siliconbook.core.db.DataBaseAdapter;
import ir.solvevia.siliconbook.model.setting.Font;
import ir.solvevia.siliconbook.model.setting.Setting;
import ir.solvevia.siliconbook.model.setting.SettingConstant;
import ir.solvevia.siliconbook.util.FontSpan;
import ir.solvevia.siliconbook.util.FontUtil;

public class SettingActivity extends ActionBarActivity {

	private TextView txtViewSample;
	/**
	 * Working copy of the font. The same instance is set into setting, so changes made through
	 * either reference are seen by both.
	 */
	private Font font;
	/**
	 * Private copy of the settings being edited, kept apart from Setting.getInstance() so that
	 * Cancel can drop the edits.
	 */
	private Setting setting;
    /**
     * Created in onCreate, then opened and closed by onResume and onStop.
     */
    private DataBaseAdapter mDbHelper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        mDbHelper = new DataBaseAdapter(getApplicationContext());

        // Copy the fields one by one instead of keeping a reference to the singleton's Font, so
        // the edits below do not reach the live settings before Save.
        font = new Font();
        font.setFontName(Setting.getInstance().getFont().getFontName());
        font.setFontType(Setting.getInstance().getFont().getFontType());
        font.setFontSize(Setting.getInstance().getFont().getFontSize());

        setting = new Setting();
        setting.setBackgroundColor(Setting.getInstance().getBackgroundColor());
        setting.setTextColor(Setting.getInstance().getTextColor());
        setting.setFont(font);

		// initUI must run after setting and font are filled, because setTextViewSample reads both
		// straight away.
		initUI();
    }

	private void initUI() {

		setActionBarTitle(getResources().getString(R.string.app_name));
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(
				Color.rgb(255, 219, 77)));

		TextView txtViewTitle = (TextView) findViewById(R.id.txtViewTitle);

		TextView txtViewFontName = (TextView) findViewById(R.id.txtViewFontName);
		TextView txtViewFontType = (TextView) findViewById(R.id.txtViewFontType);
		TextView txtViewFontSize = (TextView) findViewById(R.id.txtViewFontsize);
		TextView txtViewTextColor = (TextView) findViewById(R.id.txtViewTextColor);
		TextView txtViewBgColor = (TextView) findViewById(R.id.txtViewBgColor);

		txtViewSample = (TextView) findViewById(R.id.txtViewSample);
        final Button btnSave = (Button) findViewById(R.id.btnSave);

		final Spinner spinnerFontName = (Spinner) findViewById(R.id.spinnerFontName);
		final Spinner spinnerFontType = (Spinner) findViewById(R.id.spinnerFontType);
		final Spinner spinnerTextColor = (Spinner) findViewById(R.id.spinnerTextColor);
		final Spinner spinnerBgColor = (Spinner) findViewById(R.id.spinnerBgColor);

		SeekBar seekBarFontSize = (SeekBar) findViewById(R.id.seekBarFontSize);
		final RelativeLayout footerLayout = (RelativeLayout) findViewById(R.id.footerLayout);


		// Draws the sample once with the starting values, before any listener is attached.
		setTextViewSample();


		txtViewTitle.setTypeface(FontUtil.getInstance().font(
				getApplicationContext()));

		txtViewFontName.setTypeface(FontUtil.getInstance().font(
				getApplicationContext()));
		txtViewFontType.setTypeface(FontUtil.getInstance().font(
				getApplicationContext()));
		txtViewFontSize.setTypeface(FontUtil.getInstance().font(
				getApplicationContext()));
		txtViewTextColor.setTypeface(FontUtil.getInstance().font(
				getApplicationContext()));
		txtViewBgColor.setTypeface(FontUtil.getInstance().font(
				getApplicationContext()));
		btnSave.setTypeface(FontUtil.getInstance()
				.font(getApplicationContext()));

        // Save does three things in order: it persists the edited copy, copies each field back
        // into the singleton, and finishes. If anything throws, it shows a short error toast and
        // still finishes, so the singleton may be left only partly updated.
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    mDbHelper.updateSetting(setting);
                    Setting.getInstance().getFont().setFontName(setting.getFont().getFontName());
                    Setting.getInstance().getFont().setFontSize(setting.getFont().getFontSize());
                    Setting.getInstance().getFont().setFontType(setting.getFont().getFontType());
                    Setting.getInstance().setBackgroundColor(setting.getBackgroundColor());
                    Setting.getInstance().setTextColor(setting.getTextColor());
                    finish();
                }catch (Exception e){
                    Toast.makeText(getApplicationContext(),"خطا رخ داد دوباره تلاش کنید!",Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                    finish();
                }

            }
        });


		ArrayAdapter<String> dataAdapterFontName = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item, SettingConstant
						.getInstance().getFontNameList());
		dataAdapterFontName
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerFontName.setAdapter(dataAdapterFontName);

		spinnerFontName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Each spinner stores its chosen string in the working copy and redraws the
				// sample. Android also calls this when the adapter is set and when setSelection
				// runs below.
				font.setFontName(String.valueOf(spinnerFontName
						.getItemAtPosition(position)));
                setTextViewSample();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		// Preselects the saved font name by finding its index in the adapter. The equals(null)
		// part is always false for a non-null string, so only the first null check has any effect.
		if (Setting.getInstance().getFont().getFontName() != null
				&& !Setting.getInstance().getFont().getFontName()
						.equals(null)) {
			int spinnerPostion = dataAdapterFontName.getPosition(Setting
					.getInstance().getFont().getFontName());
			spinnerFontName.setSelection(spinnerPostion);
		}

		ArrayAdapter<String> dataAdapterFontType = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item, SettingConstant
						.getInstance().getFontTypeList());
		dataAdapterFontType
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerFontType.setAdapter(dataAdapterFontType);

		spinnerFontType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				font.setFontType(String.valueOf(spinnerFontType
						.getItemAtPosition(position)));
                setTextViewSample();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		if (Setting.getInstance().getFont().getFontType() != null
				&& !Setting.getInstance().getFont().getFontType()
						.equals(null)) {
			int spinnerPostion = dataAdapterFontType
					.getPosition(Setting.getInstance().getFont().getFontType());
			spinnerFontType.setSelection(spinnerPostion);
		}

		ArrayAdapter<String> dataAdapterTextColor = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item, SettingConstant
						.getInstance().getTextColorList());
		dataAdapterTextColor
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerTextColor.setAdapter(dataAdapterTextColor);

		spinnerTextColor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
					// Entries in the text color list must be strings that Color.parseColor
					// accepts, such as "#RRGGBB". setTextViewSample parses this value and throws
					// IllegalArgumentException on anything else.
					setting.setTextColor(String.valueOf(spinnerTextColor
							.getItemAtPosition(position)));

				setTextViewSample();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		if (Setting.getInstance().getTextColor() != null
				&& !Setting.getInstance().getTextColor().equals(null)) {
			int spinnerPostion = dataAdapterTextColor.getPosition(Setting
					.getInstance().getTextColor());
			spinnerTextColor.setSelection(spinnerPostion);
		}

		ArrayAdapter<String> dataAdapterBgColor = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item, SettingConstant
						.getInstance().getBgColorList());
		dataAdapterBgColor
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerBgColor.setAdapter(dataAdapterBgColor);

		spinnerBgColor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
					// The background choice is previewed only on footerLayout. The sample text
					// view keeps its own background.
					setting.setBackgroundColor(String.valueOf(spinnerBgColor
							.getItemAtPosition(position)));

					footerLayout.setBackgroundColor(Color.parseColor(setting.getBackgroundColor()));
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		if (Setting.getInstance().getBackgroundColor() != null
				&& !Setting.getInstance().getBackgroundColor().equals(null)) {
			int spinnerPostion = dataAdapterBgColor.getPosition(Setting
					.getInstance().getBackgroundColor());
			spinnerBgColor.setSelection(spinnerPostion);
		}

		// The progress is set before the listener is attached, so this call does not fire
		// onProgressChanged. font already holds the same size from onCreate.
		seekBarFontSize.setProgress(Setting.getInstance().getFont().getFontSize());

		seekBarFontSize
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
						// When the user releases the bar, a toast shows the size currently held in
						// font, which is the last progress value.
						Toast.makeText(getApplicationContext(),
								String.valueOf(font.getFontSize()),
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						// The raw progress is used as the size, so progress 18 gives
						// setTextSize(18), which TextView treats as scaled pixels.
						font.setFontSize(progress);
                        setTextViewSample();
					}
				});

	}

	/**
	 * Setting font back into setting again keeps both references on the same Font object before
	 * the sample is styled. The typeface is looked up by font name. The second argument is the int
	 * style that Font returns for its type string.
	 */
	private void setTextViewSample() {
		setting.setFont(font);
		txtViewSample.setTypeface(FontUtil.getInstance().font(
				getApplicationContext(), setting.getFont().getFontName()),
				setting.getFont().getFontType(
						setting.getFont().getFontType()));
		txtViewSample.setTextSize(setting.getFont().getFontSize());
		// Color.parseColor throws if the stored text color is null or malformed.
		txtViewSample.setTextColor(Color.parseColor(setting.getTextColor()));
	}

	/**
	 * Wraps the title in a FontSpan that covers the whole string, so the action bar shows it in
	 * the app's custom typeface.
	 */
	private void setActionBarTitle(String title) {

		SpannableString s = new SpannableString(title);
		s.setSpan(new FontSpan(FontUtil.getInstance().font(getApplicationContext())), 0,
				s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		getSupportActionBar().setTitle(s);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.setting, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		switch (item.getItemId()) {
		case R.id.action_cancel:
			// Cancel closes the screen without writing anything, which discards the working copy.
			finish();
            break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

    @Override
    protected void onResume() {
        super.onResume();
        // The helper is reopened on every resume because onStop closes it, and Save calls
        // updateSetting on it.
        mDbHelper.open();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mDbHelper.close();
    }
}
