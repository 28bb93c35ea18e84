/*
 * Draws a set of rectangles, each filled with a linear gradient, with a 2-pixel black line along
 * each rectangle's bottom edge. setGradients builds one GradientDrawable per Rect, pairing
 * rects[i] with colors[i] and the shared orientation. onDraw then paints them in array order.
 */
package jp.co.weltavio.app.CarscopeAqua.Aquarium.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

public class AquariumRectGradientView extends View {

	private Rect[] bounds;
	private GradientDrawable[] gradients;

	private final int originX = 0;
	private final int originY = 0;
	
	public AquariumRectGradientView(Context context) {
		super(context);
	}
	public AquariumRectGradientView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * colors needs at least rects.length entries. setBounds copies each Rect's coordinates into
	 * its drawable, but bounds keeps the arrays themselves. A later edit to a Rect therefore moves
	 * its bottom line but not its gradient.
	 */
	public final void setGradients(Rect[]rects, int[][] colors, GradientDrawable.Orientation ori) {
		this.bounds = rects;
		this.gradients = new GradientDrawable[rects.length];
		for (int i = 0; i < rects.length; i++) {
			gradients[i] = new GradientDrawable(
					ori,
					colors[i]
				);
			gradients[i].setBounds(rects[i]);
			gradients[i].setShape(GradientDrawable.RECTANGLE);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {

		// gradients stays null until setGradients runs, so the first draw has to come after that
		// call.
		for (int i = 0;i < gradients.length; i++) {
			canvas.save();
			canvas.translate(0, 0);
			gradients[i].setGradientType(GradientDrawable.LINEAR_GRADIENT);
			gradients[i].draw(canvas);
			canvas.restore();
	
			//フレームを描写してみる
			Paint frame = new Paint();
			frame.setColor(Color.BLACK);
			frame.setStrokeWidth(2);
			int cx = bounds[i].left;
			int cy = bounds[i].bottom;
			int cx2 = bounds[i].right;
			int cy2 = bounds[i].bottom;
			// Both ends share the same bottom y, so the line runs horizontally across the
			// rectangle's width.
			canvas.drawLine(cx, cy, cx2, cy2, frame);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
		setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
	}	
}
