package ir.solvevia.siliconbook.model.list;

import android.util.Log;

/**
 * Id and title shared by the rows of both list levels.
 */
public class ParentList {

	private final String TAG = "ParentList";

	private int id;
	private String title;

	public ParentList() {
		Log.i(TAG, "Object Create");
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
