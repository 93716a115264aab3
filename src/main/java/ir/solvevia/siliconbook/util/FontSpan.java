package ir.solvevia.siliconbook.util;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Draws the text it covers in a font from FontUtil, as the action bar titles ask.
 */
public class FontSpan extends MetricAffectingSpan {

	private final Typeface typeface;

	public FontSpan(Typeface typeface) {
		this.typeface = typeface;
	}

	@Override
	public void updateDrawState(TextPaint paint) {
		paint.setTypeface(typeface);
	}

	@Override
	public void updateMeasureState(TextPaint paint) {
		paint.setTypeface(typeface);
	}

}
