/*
 * A lazily created singleton that supplies the main menu entries. Each entry is a Menu built from
 * a label, a drawable resource and a boolean flag.
 */
package ir.solvevia.siliconbook.model.menu;

import android.util.Log;

import ir.bririnor.book.moamajenaei.R;

import java.util.ArrayList;

public class MainMenuHolder {

	private final String TAG = "ParentList";

	private static MainMenuHolder instance;

	public MainMenuHolder() {
		Log.i(TAG, "Object Create");
	}

	/**
	 * The instance is created on the first call, and later calls return the same object. The
	 * constructor is public, so other instances can still be made directly.
	 */
	public static MainMenuHolder getInstance() {
		if (instance == null)
			instance = new MainMenuHolder();
		return instance;
	}

	/**
	 * Builds a new list on every call, so changes made by one caller never reach another. The list
	 * has eight entries in insertion order. Only the third has its flag set to false, and the
	 * first and fourth share the same drawable.
	 */
	public ArrayList<Menu> getMenus() {
		ArrayList<Menu> menus = new ArrayList<Menu>();
		menus.add(new Menu("فهرست مطالب ", R.drawable.primarymenu, true));
		menus.add(new Menu("مطالب مورد علاقه ",
				R.drawable.main_manu_favorit, true));
		menus.add(new Menu("نظر دادن به برنامه", R.drawable.main_manu_vote, false));
		menus.add(new Menu("دیگر برنامه ها", R.drawable.primarymenu, true));
		menus.add(new Menu("جستجو", R.drawable.main_manu_search, true));
		menus.add(new Menu("تنظیمات", R.drawable.main_manu_setting, true));
		menus.add(new Menu("درباره ما", R.drawable.main_manu_aboutus, true));
		menus.add(new Menu("منابع", R.drawable.main_manu_resource, true));
		return menus;
	}

}
