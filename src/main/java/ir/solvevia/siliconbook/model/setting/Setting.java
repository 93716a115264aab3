/*
 * Holds the reading settings in plain fields, with one shared instance that getInstance creates on
 * its first call and returns from then on. Nothing here fills the fields, so each stays null or
 * zero until a caller sets it.
 */
package ir.solvevia.siliconbook.model.setting;

/**
 * Reading settings. getInstance holds the active ones; the public constructor gives a draft.
 * Colors are names that Color.parseColor accepts.
 */
public class Setting {

	private static Setting instance;

	private String backgroundColor;
	private String textColor;
	private int cafebazaarVote;
	/**
	 * Null until set, so getFont().getFontName() and similar chains need a Font stored first.
	 */
	private Font font;

	public static Setting getInstance() {
		if (instance == null)
			instance = new Setting();
		return instance;
	}

	public String getBackgroundColor() {
		return backgroundColor;
	}

	public void setBackgroundColor(String backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	public String getTextColor() {
		return textColor;
	}

	public void setTextColor(String textColor) {
		this.textColor = textColor;
	}

	public int getCafebazaarVote() {
		return cafebazaarVote;
	}

	public void setCafebazaarVote(int cafebazaarVote) {
		this.cafebazaarVote = cafebazaarVote;
	}

	public Font getFont() {
		return font;
	}

	public void setFont(Font font) {
		this.font = font;
	}

}
