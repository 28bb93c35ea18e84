/*
 * Drawable for a calendar day cell that fills its bounds, inset by one pixel, with one of four
 * fixed colors chosen by type; DayClickListener compares a cell's background object to tell a
 * record day apart.
 */
package jp.co.weltavio.app.CarscopeAqua.Aquarium.record;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Background of a calendar cell, shared by the cells of one kind: 0 a cell outside the month,
 * 1 a day with records, 2 a day without records, 3 the selected day. A thin margin keeps the
 * cells apart.
 */
final class DayBackgroundDrawable extends Drawable
{
	/**
	 * Indexed by type 0 to 3, in the order of the class comment; any other type throws
	 * ArrayIndexOutOfBoundsException in the constructor.
	 */
	private static final int[] COLORS = { Color.rgb(16, 16, 16), Color.rgb(40, 64, 120),
			Color.rgb(64, 64, 64), Color.rgb(255, 160, 32) };

	private final Paint paint = new Paint();

	DayBackgroundDrawable(int type)
	{
		paint.setColor(COLORS[type]);
		paint.setStyle(Paint.Style.FILL);
	}

	@Override
	public void draw(Canvas canvas)
	{
		Rect r = getBounds();
		// Each side moves in by 1 px, so a 40x40 cell fills 38x38 and two neighbouring cells show
		// a 2 px gap.
		canvas.drawRect(r.left + 1, r.top + 1, r.right - 1, r.bottom - 1, paint);
	}

	@Override
	public void setAlpha(int alpha)
	{
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter cf)
	{
		paint.setColorFilter(cf);
	}

	@Override
	public int getOpacity()
	{
		// Translucent, because the 1 px margin is left undrawn and setAlpha can make the fill
		// see-through.
		return PixelFormat.TRANSLUCENT;
	}
}
