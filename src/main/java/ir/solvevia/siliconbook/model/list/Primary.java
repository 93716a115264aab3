/*
 * A list item model built on ParentList that owns a list of Secondary children. The static
 * selectedTitle and selectedID are shared by all instances, so they hold one process-wide current
 * selection rather than per-item state.
 */
package ir.solvevia.siliconbook.model.list;

import android.util.Log;

import java.util.ArrayList;

public class Primary extends ParentList {

	private static String selectedTitle;

	private static int selectedID;
	private final String TAG = "Primary";
	/**
	 * Starts as an empty list rather than null. The setter replaces the reference instead of
	 * copying it.
	 */
	private ArrayList<Secondary> secondaries = new ArrayList<Secondary>();

	public Primary() {
		super();
		Log.i(TAG, "Object Create");
	}

	public static String getSelectedTitle() {
		return selectedTitle;
	}

	public static void setSelectedTitle(String selectedTitle) {
		Primary.selectedTitle = selectedTitle;
	}

	public static int getSelectedID() {
		return selectedID;
	}

	public static void setSelectedID(int selectedID) {
		Primary.selectedID = selectedID;
	}

	public ArrayList<Secondary> getSecondaries() {
		return secondaries;
	}

	public void setSecondaries(ArrayList<Secondary> secondaries) {
		this.secondaries = secondaries;
	}

}
