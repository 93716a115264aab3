/*
 * Wraps a DataBaseHelper and the SQLiteDatabase it hands out, and reads and writes the book's
 * tables: app settings, the primary and secondary lists, about text and resources. Callers
 * construct it, call createDatabase, then call open before any query or update, and call close at
 * the end. Every read method catches all exceptions, logs them and returns whatever it built so
 * far. Every update method lets its exception reach the caller. Rows are mapped by column
 * position, so each table's column order must match the indexes used here.
 */
package ir.solvevia.siliconbook.core.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import ir.solvevia.siliconbook.model.About;
import ir.solvevia.siliconbook.model.Resource;
import ir.solvevia.siliconbook.model.list.Primary;
import ir.solvevia.siliconbook.model.list.Secondary;
import ir.solvevia.siliconbook.model.setting.Font;
import ir.solvevia.siliconbook.model.setting.Setting;

import java.io.IOException;
import java.util.ArrayList;

public class DataBaseAdapter {

	protected static final String TAG = "DataAdapter";

	private final Context mContext;
	/**
	 * Assigned only by open(). Every query and update dereferences it, so a call made before
	 * open() fails: read methods log and return empty or default objects, and update methods
	 * throw.
	 */
	private SQLiteDatabase mDb;
	private DataBaseHelper mDbHelper;

	public DataBaseAdapter(Context context) {
		this.mContext = context;
		mDbHelper = new DataBaseHelper(mContext);
		Log.i(TAG, "Object Create");
	}

	/**
	 * An IOException from the helper is turned into an Error, which the catch (Exception) blocks
	 * elsewhere in this class would not intercept. SQLException is declared but not raised here.
	 */
	public DataBaseAdapter createDatabase() throws SQLException {
		try {
			mDbHelper.createDataBase();
		} catch (IOException mIOException) {
			Log.e(TAG, mIOException.toString() + "UnableToCreateDatabase");
			throw new Error("UnableToCreateDatabase");
		}
		return this;
	}

	/**
	 * The SQLException is logged and rethrown unchanged, so the caller still sees the original
	 * failure. The readable handle obtained here is also the one the update methods write through.
	 */
	public DataBaseAdapter open() throws SQLException {
		try {
			mDbHelper.openDataBase();
			mDb = mDbHelper.getReadableDatabase();
		} catch (SQLException mSQLException) {
			Log.e(TAG, "open >>" + mSQLException.toString());
			throw mSQLException;
		}
		return this;
	}

	/**
	 * Only the helper is closed. mDb keeps its old reference afterwards.
	 */
	public void close() {
		mDbHelper.close();
	}

	/**
	 * Reads only the first row of appproperty. Positions 0 to 2 build a Font, and 3 to 5 go to the
	 * Setting singleton, in the same order as the column names used by updateSetting and
	 * updateCafebazaarVote. If the table is empty, the first getString throws, so Setting is left
	 * untouched.
	 */
	public void getSetting() {
		try {
			String sql = "SELECT * FROM appproperty";
			Cursor mCur = mDb.rawQuery(sql, null);
			if (mCur != null) {
				mCur.moveToNext();
			}

			Font font = new Font();

			font.setFontName(mCur.getString(0));
			font.setFontSize(mCur.getInt(1));
			font.setFontType(mCur.getString(2));
			Setting.getInstance().setBackgroundColor(mCur.getString(3));
			Setting.getInstance().setTextColor(mCur.getString(4));
			Setting.getInstance().setCafebazaarVote(mCur.getInt(5));
			Setting.getInstance().setFont(font);

			mCur.close();
		} catch (Exception mSQLException) {
			Log.e(TAG, "getSettingData >>" + mSQLException.toString());
		}

	}

	/**
	 * A null where clause updates every row of appproperty. The vote column is not written here;
	 * updateCafebazaarVote handles it separately.
	 */
	public void updateSetting(Setting setting) throws Exception {
		ContentValues cv = new ContentValues();
		cv.put("fontname", setting.getFont().getFontName());
		cv.put("fontsize", setting.getFont().getFontSize());
		cv.put("fonttype", setting.getFont().getFontType());
		cv.put("bgcolor", setting.getBackgroundColor());
		cv.put("textcolor", setting.getTextColor());
		mDb.update("appproperty", cv, null, null);
	}

	/**
	 * Also unfiltered, so every appproperty row gets the same vote value.
	 */
	public void updateCafebazaarVote(int vote) throws Exception {
		ContentValues cv = new ContentValues();
		cv.put("cafebazaarvote", vote);
		mDb.update("appproperty", cv, null, null);
	}

	/**
	 * On an empty result, moveToFirst leaves the cursor after the last row, so the loop never runs
	 * and an empty list is returned. Column 0 is the id and column 1 is the title.
	 */
	public ArrayList<Primary> getPrimaryList() {
		ArrayList<Primary> primaries = new ArrayList<Primary>();
		try {
			String sql = "SELECT * FROM primarylist";
			Cursor mCur = mDb.rawQuery(sql, null);
			if (mCur != null) {
				mCur.moveToFirst();
			}
			while (mCur.isAfterLast() == false) {
				Primary primary = new Primary();
				primary.setId(mCur.getInt(0));
				primary.setTitle(mCur.getString(1));
				primaries.add(primary);
				mCur.moveToNext();
			}
			mCur.close();
		} catch (Exception mSQLException) {
			Log.e(TAG, "getPrimaryListData >>" + mSQLException.toString());
		}
		return primaries;
	}

	/**
	 * The id is concatenated into the query, e.g. primaryID 3 gives "... where primaryid=3". Only
	 * columns 0 (id), 2 (title) and 4 (favorit) are read; content at position 3 is loaded only by
	 * getContent.
	 */
	public ArrayList<Secondary> getSecondaryList(int primaryID) {
		ArrayList<Secondary> secondaries = new ArrayList<Secondary>();
		try {
			String sql = "SELECT * FROM secondary where primaryid=" + primaryID;
			Cursor mCur = mDb.rawQuery(sql, null);
			if (mCur != null) {
				mCur.moveToFirst();
			}
			while (mCur.isAfterLast() == false) {
				Secondary secondary = new Secondary();
				secondary.setId(mCur.getInt(0));
				secondary.setTitle(mCur.getString(2));
				secondary.setFavorit(mCur.getInt(4));
				secondaries.add(secondary);
				mCur.moveToNext();
			}
			mCur.close();
		} catch (Exception mSQLException) {
			Log.e(TAG, "getSecondaryListData >>" + mSQLException.toString());
		}
		return secondaries;

	}

	/**
	 * Matches only favorit=1, so rows whose favorit is 2 or 0 are excluded.
	 */
	public ArrayList<Secondary> getFavoritSecondaryList() {
		ArrayList<Secondary> secondaries = new ArrayList<Secondary>();
		try {
			String sql = "SELECT * FROM secondary where favorit=1";
			Cursor mCur = mDb.rawQuery(sql, null);
			if (mCur != null) {
				mCur.moveToFirst();
			}
			while (mCur.isAfterLast() == false) {
				Secondary secondary = new Secondary();
				secondary.setId(mCur.getInt(0));
				secondary.setTitle(mCur.getString(2));
				secondary.setFavorit(mCur.getInt(4));
				secondaries.add(secondary);
				mCur.moveToNext();
			}
			mCur.close();
		} catch (Exception mSQLException) {
			Log.e(TAG, "getSecondaryListData >>" + mSQLException.toString());
		}
		return secondaries;

	}

	/**
	 * The columns are named explicitly, so the positions here are 0, 1 and 2, unlike the 0, 2 and
	 * 4 of the select-star queries. The search text is bound as an argument wrapped in %, e.g.
	 * "abc" becomes "%abc%" for a substring match, and an empty string matches every non-null
	 * content.
	 */
	public ArrayList<Secondary> getSecondaryListByText(String searchValue) {
		ArrayList<Secondary> secondaries = new ArrayList<Secondary>();
		try {
			String sql = "SELECT id,title,favorit FROM secondary where content like ?";
			Cursor mCur = mDb.rawQuery(sql, new String[] { "%" + searchValue + "%" });
			if (mCur != null) {
				mCur.moveToFirst();
			}
			while (mCur.isAfterLast() == false) {
				Secondary secondary = new Secondary();
				secondary.setId(mCur.getInt(0));
				secondary.setTitle(mCur.getString(1));
				secondary.setFavorit(mCur.getInt(2));
				secondaries.add(secondary);
				mCur.moveToNext();
			}
			mCur.close();
		} catch (Exception mSQLException) {
			Log.e(TAG, "getSecondaryListData >>" + mSQLException.toString());
		}
		return secondaries;
	}

	/**
	 * The result is the cursor's row count over all secondary ids.
	 */
	public int getSecondarySize() {
		Cursor mCur = null;
		try {
			String sql = "SELECT id FROM secondary";
			mCur = mDb.rawQuery(sql, null);
			if (mCur != null) {
				mCur.moveToFirst();
			}
			mCur.close();
		} catch (Exception mSQLException) {
			Log.e(TAG, "getSecondaryListData >>" + mSQLException.toString());
		}
		return mCur.getCount();
	}

	/**
	 * Looks up one row by id. If no row matches, getInt throws, the error is logged, and a
	 * Secondary with default fields (id 0, null title and content) is returned.
	 */
	public Secondary getContent(int secondaryID) {
		Secondary secondary = new Secondary();
		try {
			String sql = "SELECT * FROM secondary where id=" + secondaryID;
			Cursor mCur = mDb.rawQuery(sql, null);
			if (mCur != null) {
				mCur.moveToFirst();
			}
			secondary.setId(mCur.getInt(0));
			secondary.setTitle(mCur.getString(2));
			secondary.setContent(mCur.getString(3));
			secondary.setFavorit(mCur.getInt(4));
			mCur.close();
		} catch (Exception mSQLException) {
			Log.e(TAG, "getSecondaryListData >>" + mSQLException.toString());
		}
		return secondary;
	}

	/**
	 * Writes only the favorit value, and only to the row whose id equals the given item's id.
	 */
	public void updateFavorit(Secondary secondary) throws Exception {
		ContentValues cv = new ContentValues();
		cv.put("favorit", secondary.getFavorit());
		mDb.update("secondary", cv, "id=" + secondary.getId(), null);
	}

	/**
	 * Reads the first about row, with five string columns taken by position.
	 */
	public About getAbout() {
		About about = new About();
		try {
			String sql = "SELECT * FROM about";
			Cursor mCur = mDb.rawQuery(sql, null);
			if (mCur != null) {
				mCur.moveToFirst();
			}
			about.setAboutUs(mCur.getString(0));
			about.setAboutSoftware(mCur.getString(1));
			about.setEmail(mCur.getString(2));
			about.setMobile(mCur.getString(3));
			about.setWebsite(mCur.getString(4));
			mCur.close();
		} catch (Exception mSQLException) {
			Log.e(TAG, "getAboutData >>" + mSQLException.toString());
		}
		return about;
	}

	/**
	 * Column 0 is the id, 1 the title and 2 the website. An empty table yields an empty list, as
	 * in getPrimaryList.
	 */
	public ArrayList<Resource> getResourceList() {
		ArrayList<Resource> resources = new ArrayList<Resource>();
		try {
			String sql = "SELECT * FROM resource";
			Cursor mCur = mDb.rawQuery(sql, null);
			if (mCur != null) {
				mCur.moveToFirst();
			}
			while (mCur.isAfterLast() == false) {
				Resource resource = new Resource();
				resource.setId(mCur.getInt(0));
				resource.setTitle(mCur.getString(1));
				resource.setWebsite(mCur.getString(2));
				resources.add(resource);
				mCur.moveToNext();
			}
			mCur.close();
		} catch (Exception mSQLException) {
			Log.e(TAG, "getResourceListData >>" + mSQLException.toString());
		}
		return resources;
	}

	/**
	 * Resets every secondary row whose favorit is 2 to 0. Rows with favorit 1 keep their value.
	 */
	public void updateBuyProgram() throws Exception {
		ContentValues cv = new ContentValues();
		cv.put("favorit", 0);
		mDb.update("secondary", cv, "favorit=2", null);
	}

}
