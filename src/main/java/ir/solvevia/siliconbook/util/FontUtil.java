package ir.solvevia.siliconbook.util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

/**
 * Loads the fonts shipped in assets/fonts, each once, by the names that SettingConstant lists.
 */
public class FontUtil {

	private static final String APP_FONT = "yekan";

	private static FontUtil instance;

	private final Hashtable<String, Typeface> fonts = new Hashtable<String, Typeface>();

	public static FontUtil getInstance() {
		if (instance == null)
			instance = new FontUtil();
		return instance;
	}

	/**
	 * The font of the app's own titles, labels and lists.
	 */
	public Typeface font(Context context) {
		return font(context, APP_FONT);
	}

	public Typeface font(Context context, String name) {
		Typeface typeface = fonts.get(name);
		if (typeface == null) {
			typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + name + ".ttf");
			fonts.put(name, typeface);
		}
		return typeface;
	}

}
