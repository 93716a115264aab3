package ir.solvevia.siliconbook.model.setting;

import android.graphics.Typeface;

/**
 * Font of the reading text. The type is kept by its name from SettingConstant.
 */
public class Font {

	private String fontName;
	private int fontSize;
	private String fontType;

	public String getFontName() {
		return fontName;
	}

	public void setFontName(String fontName) {
		this.fontName = fontName;
	}

	public int getFontSize() {
		return fontSize;
	}

	public void setFontSize(int fontSize) {
		this.fontSize = fontSize;
	}

	public String getFontType() {
		return fontType;
	}

	public void setFontType(String fontType) {
		this.fontType = fontType;
	}

	/**
	 * Turns a type name into the style that setTypeface takes. Any other name is normal.
	 */
	public int getFontType(String fontType) {
		if ("bold".equals(fontType))
			return Typeface.BOLD;
		if ("italic".equals(fontType))
			return Typeface.ITALIC;
		return Typeface.NORMAL;
	}

}
