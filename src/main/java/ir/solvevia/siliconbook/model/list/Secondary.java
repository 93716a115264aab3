/*
 * A list item model built on ParentList that carries its own content text and favorit flag.
 * DataBaseAdapter queries favorit=1 and resets 2 to 0. The static size and selectedID are shared
 * by every instance.
 */
package ir.solvevia.siliconbook.model.list;

import android.util.Log;

public class Secondary extends ParentList {

	private final String TAG = "Secondary";

	/**
	 * Changed only through setSize. Nothing in this class computes it.
	 */
	private static int size;
	private static int selectedID;
	private String content;
	private int favorit;

	public Secondary() {
		Log.i(TAG, "Object Create");
	}

	public int getFavorit() {
		return favorit;
	}

	public void setFavorit(int favorit) {
		this.favorit = favorit;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public static int getSelectedID() {
		return selectedID;
	}

	public static void setSelectedID(int selectedID) {
		Secondary.selectedID = selectedID;
	}

	public static int getSize() {
		return size;
	}

	public static void setSize(int size) {
		Secondary.size = size;
	}

}
