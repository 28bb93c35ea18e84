/*
 * Draws a five-axis radar chart comparing two score series. The constructor stores the center,
 * outer radius, both five-value series and a text scale, and loads the axis names into an array
 * shared by all instances. Each onDraw paints in this order: a filled grey pentagon, five ring
 * outlines and the spokes; then the primary series as an outline; then the comparison series as a
 * translucent filled shape with an outline. After that it draws the comparison scores with their
 * axis names at the tips, and finally the summed comparison score in a framed box at the center.
 * The mode chooses which series is primary and which colours are used.
 */
package jp.co.weltavio.app.CarscopeAqua.Aquarium.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.View;

import jp.co.weltavio.app.CarscopeAqua.R;

/**
 * 得点表示　レーダチャート描画クラス
 * 
 */
public final class RadarChartView extends View
{

	/**
	 * 中心点
	 */
	private Point center = null;

	/**
	 * 最外延の半径
	 */
	private int maxRadius = 0;

	/**
	 * 入力データ１
	 */
	private float[] valuesA = null;

	/**
	 * 入力データ２
	 */
	private float[] valuesB = null;

	/**
	 * 表示モード
	 */
	private int mode = 0;

	/**
	 * 表示倍率
	 */
	private float scale = 0.0f;

	/**
	 * 得点項目表示名
	 */
	private static String[] scoreLabels = new String[5];

	/**
	 * 表示位置補正値
	 */
	private static final float[] axisScales =
	{
		1.35f, 1.25f, 1.16f, 1.16f, 1.2f
	};

	/**
	 * コンストラクタ
	 * 
	 * @param context　ActivityContext
	 * @param i_mode 表示モード
	 * @param p_center 中央座標
	 * @param n_max_range 最外縁
	 * @param f_valuesA 表示得点
	 * @param f_valuesB 表示得点
	 * @param f_scale 表示倍率
	 */
	public RadarChartView(	Context context,
							int i_mode,
							Point p_center,
							int n_max_range,
							float[] f_valuesA,
							float[] f_valuesB,
							float f_scale)
	{
		super(context);
		this.mode = i_mode;
		this.center = p_center;
		this.maxRadius = n_max_range;
		this.valuesA = f_valuesA;
		this.valuesB = f_valuesB;
		this.scale = f_scale;

		// 得点項目表示名
		scoreLabels[0] = getResources().getString(R.string.AQUARIUM_SCORE_FUEL);
		// scoreLabels is static, so each new view overwrites the names that every view reads.
		// Index n names axis n, and the axes are drawn from the top and then counter-clockwise on
		// screen.
		scoreLabels[1] = getResources().getString(R.string.AQUARIUM_SCORE_START);
		scoreLabels[2] = getResources().getString(R.string.AQUARIUM_SCORE_SPEED);
		scoreLabels[3] = getResources().getString(R.string.AQUARIUM_SCORE_ACCEL);
		scoreLabels[4] = getResources().getString(R.string.AQUARIUM_SCORE_IDRING);

	}

	/**
	 * Pentagonを描画
	 */
	private static void drawPentagon(Point center, int radius, Canvas cv, Paint pt)
	{
		// Vertex n lies at angle 2πn/5 + π/2. Screen y grows downward, so the sine term is
		// subtracted. With radius 100, vertex 0 is at (center.x, center.y − 100), straight above
		// the center.
		Path path = new Path();
		int x0 = 0, y0 = 0;
		double theta = Math.PI / 2;

		for (int n = 0; n < 5; ++n)
		{
			int x1 = center.x + (int) (radius * Math.cos(2.0 * n * Math.PI / 5.0 + theta));
			int y1 = center.y - (int) (radius * Math.sin(2.0 * n * Math.PI / 5.0 + theta));

			if (n == 0)
			{
				path.moveTo(x1, y1);
			}
			else
			{
				path.lineTo(x1, y1);

				// After each lineTo, x1/y1 are reset to the saved values, so x0/y0 keep holding
				// vertex 0 through the whole loop. The final lineTo therefore returns to vertex 0
				// and closes the outline.
				x1 = x0;
				y1 = y0;
			}
			x0 = x1;
			y0 = y1;
		}
		path.lineTo(x0, y0);
		cv.drawPath(path, pt);
	}

	/**
	 * 得点の形
	 */
	private static void drawScoreShape(Point center, int radius, Canvas cv, Paint pt, float[] scores)
	{
		Path path = new Path();
		int x0 = 0, y0 = 0;
		double theta = Math.PI / 2;

		// scores needs at least five entries, because scores[n] is read for n = 0 to 4. A shorter
		// array throws ArrayIndexOutOfBoundsException.
		for (int n = 0; n < 5; ++n)
		{
			// Scores use a 0–20 scale, where 20 reaches the outer radius. Example: radius 100 and
			// score 10 give r 50. Scores above 20 reach past the outer ring.
			float r = (radius * scores[n] / 20.f);
			int x1 = center.x + (int) (r * Math.cos(2.0 * n * Math.PI / 5.0 + theta));
			int y1 = center.y - (int) (r * Math.sin(2.0 * n * Math.PI / 5.0 + theta));

			if (n == 0)
			{
				path.moveTo(x1, y1);
			}
			else
			{
				path.lineTo(x1, y1);

				// As in drawPentagon, x0/y0 stay on the first score point, so the last lineTo
				// closes the shape there.
				x1 = x0;
				y1 = y0;
			}
			x0 = x1;
			y0 = y1;
		}
		path.lineTo(x0, y0);
		cv.drawPath(path, pt);
	}

	/**
	 * 軸線
	 */
	private static void drawAxes(Point center, int radius, Canvas cv, Paint pt)
	{
		Path path = new Path();
		double theta = Math.PI / 2;

		for (int n = 0; n < 5; ++n)
		{
			int x = center.x + (int) (radius * Math.cos(2.0 * n * Math.PI / 5.0 + theta));
			int y = center.y - (int) (radius * Math.sin(2.0 * n * Math.PI / 5.0 + theta));
			// This overwrites the caller's paint with a 2px black stroke, and the paint keeps that
			// state after the method returns.
			pt.setStrokeWidth(2);
			pt.setStyle(Style.STROKE);
			pt.setColor(Color.BLACK);
			cv.drawLine(center.x, center.y, x, y, pt);
		}
	}

	/**
	 * 得点項目表示
	 */
	private void drawLabels(Point center, int radius, Canvas cv, Paint pt, float[] valuesC)
	{
		// 点数をラベル表示する
    	for (int n = 0; n < 5; ++n)
    	{
    		// Labels sit outside the outer ring by a per-axis factor. Example: radius 100 on axis 0
    		// centers the text 135px above the chart center.
    		float value = radius * axisScales[n];
    		int x = center.x + (int)(value * Math.cos(2.0 * n * Math.PI / 5.0 + Math.PI / 2));
    		int y = center.y - (int)(value * Math.sin(2.0 * n * Math.PI / 5.0 + Math.PI / 2));

    	    // The colour is red in MODE_A and blue otherwise. This matches the outline onDraw
    	    // gives the comparison series, whose values arrive as valuesC.
    	    pt.setTextSize(LABEL_TEXT_SIZE * scale);
    	    if (mode == MODE_A)
		    {
    	    	pt.setColor(0xffcc0033);
		    }
    	    else
    	    {
    	    	pt.setColor(0xff336699);
    	    }

    	    // Concatenating a float keeps its decimal part, so a score of 12 prints as "12.0".
    	    String text = "" + valuesC[n];
    	    FontMetrics fontMetrics = pt.getFontMetrics();		// 文字サイズを換算
		    float mx = x - (pt.measureText(text) / 2);					// 文字の左端位置
		    // ascent is negative, so subtracting half of ascent + descent moves the baseline down
		    // until the text is vertically centred on y.
		    float my = y - ((fontMetrics.ascent + fontMetrics.descent) / 2);			// 文字のベースライン
		    cv.drawText(text, mx, my, pt);

		    // 得点の項目表示（得点の下の行に描く）
		    pt.setTextSize(LABEL_TEXT_SIZE * scale);
		    pt.setColor(Color.BLACK);
    	    // The axis name starts at the score's left edge, one text height (descent − ascent)
    	    // lower.
    	    cv.drawText(scoreLabels[n], 
    	    		mx, 
    	    		my - fontMetrics.ascent + fontMetrics.descent, 
    	    		pt);
    	}
    }
	private static float SCORE_TEXT_SIZE = 25.0f;	// 得点描画のサイズ
	private static float LABEL_TEXT_SIZE = 17.0f;	// 得点項目描画のサイズ
	// 表示モード
	private static final int MODE_A = 0;

	/**
	 * 表示モードを設定
	 * 
	 * @param i_mode 表示モード
	 */
	public final void setMode(int i_mode)
	{
		// This only stores the mode. The change appears at the next onDraw, which this method does
		// not request.
		mode = i_mode;
	}

	@Override
	protected final void onDraw(Canvas canvas)
	{
		// Paintインスタンス
		Paint paint = new Paint();

		// 通常は"true"
		paint.setAntiAlias(true);

		// 線の幅
		paint.setStrokeWidth(2);

		// Style.FILL 塗りつぶしのみ
		// Style.STROKE 枠線のみ
		// Style.FILL_AND_STROKE 塗りつぶしあり+枠線あり
		paint.setStyle(Style.FILL);

		// 背景
		paint.setColor(0xffa9aaa1);
		drawPentagon(center, maxRadius, canvas, paint);

		paint.setStrokeWidth(2);
		paint.setStyle(Style.STROKE);
		paint.setColor(Color.BLACK);

		for (int n = 0; n < 5; ++n)
		{
			// The ring step uses integer division. For example, maxRadius 87 gives rings at 17,
			// 34, 51, 68 and 85, so the outer ring sits 2px inside the grey fill.
			drawPentagon(center, maxRadius / 5 * (n + 1), canvas, paint);
		}

		drawAxes(center, maxRadius, canvas, paint);

		paint.setStrokeWidth(2);
		paint.setStyle(Style.FILL);

		// 得点

		float[] _scores;
		
		// 得点A
		if (mode == MODE_A)
		{
			// Color.TRANSPARENT has zero alpha, so under the default blend mode this fill leaves
			// the pixels unchanged. The primary series shows only as the outline drawn next.
			paint.setColor(Color.TRANSPARENT);
			_scores = valuesA;

		}
		// 得点B
		else
		{
			paint.setColor(Color.TRANSPARENT);
			_scores = valuesB;
		}

		drawScoreShape(center, maxRadius, canvas, paint, _scores);

		paint.setStrokeWidth(4);
		paint.setStyle(Style.STROKE);

		if (mode == MODE_A)
		{
			paint.setColor(0xaa336699);
		}
		else
		{
			paint.setColor(0xaacc0033);
		}

		drawScoreShape(center, maxRadius, canvas, paint, _scores);

		paint.setStrokeWidth(2);
		paint.setStyle(Style.FILL);

		// 得点比較対象の描画
		float[] _scores2;

		// 得点A
		if (mode == MODE_A)
		{
			// The comparison series gets a translucent fill (alpha 0x44) and an outline, in the
			// colour the primary outline does not use.
			paint.setColor(0x44cc0033);
			_scores2 = valuesB;
		}
		// 得点B
		else
		{
			paint.setColor(0x44336699);
			_scores2 = valuesA;
		}

		drawScoreShape(center, maxRadius, canvas, paint, _scores2);

		paint.setStrokeWidth(4);
		paint.setStyle(Style.STROKE);

		if (mode == MODE_A)
		{
			paint.setColor(0xaacc0033);	// 赤
		}
		else
		{
			paint.setColor(0xaa336699);	// 青
		}

		drawScoreShape(center, maxRadius, canvas, paint, _scores2);

		paint.setStrokeWidth(1);
		paint.setStyle(Style.FILL);

		// 得点項目表示
		drawLabels(center, maxRadius, canvas, paint, _scores2);

		// 総得点数表示
		paint.setStrokeWidth(2);
		paint.setStyle(Style.FILL);
		paint.setColor(0xff000000);

		int points = 0;

		// 得点からの総得点を計算
		for (int n = 0; n < _scores2.length; ++n)
		{
			// Each score is truncated before it is added. For example, 12.7 and 8.9 add up to 20,
			// not 21.6.
			points += (int) _scores2[n];
		}

		drawGaugeText(canvas, paint, center.x, center.y, "" + points);
	}

    /**
     * 得点を表記
     * 
     * @param canvas
     * @param paint
     * @param x
     * @param y
     * @param text
     */
	private void drawGaugeText(Canvas canvas, Paint paint, int x, int y, String text)
	{
		// 得点の表示
		paint.setTextSize(SCORE_TEXT_SIZE * scale);
		if (mode == MODE_A)
		{
			paint.setColor(0xffcc0033);
		}
		else
		{
			paint.setColor(0xff336699);
		}
		paint.setTypeface(Typeface.SERIF);
		
		// 得点のベース位置を調整する
		FontMetrics fontMetrics = paint.getFontMetrics();
	    float width = paint.measureText(text);
	    float x2 = x - (width / 2);
	    float y2 = y - ((fontMetrics.ascent + fontMetrics.descent) / 2);
	    // テキストを表示枠で囲うので、枠サイズを指定する
	    Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);	
	    framePaint.setTextSize(35);
	    framePaint.setColor(Color.argb(0xdd, 0xa9, 0xaa, 0xa1));
	    // The frame is the text box plus 5px on every side. Top and bottom come from the baseline
	    // y2 plus ascent (negative) and plus descent.
	    float left = x2 - 5;
	    float top = y2 + fontMetrics.ascent - 5;
	    float right = x2 + width + 5;
	    float bottom = y2 + fontMetrics.descent + 5;
	    // テキストを表示枠で囲う
	    RectF rect = new RectF(left, top, right, bottom);
	    // framePaint's default fill style paints the translucent grey backing first. The same
	    // paint then becomes a 3px black stroke for the border.
	    canvas.drawRoundRect(rect, 5, 5, framePaint);
	    // 線の色が黒となるように設定する
	    framePaint.setColor(Color.argb(0xff, 0x00, 0x00, 0x00));
	    framePaint.setStyle(Style.STROKE);
	    framePaint.setStrokeWidth(3);
	    // テキストを表示枠で囲う
	    RectF rect2 = new RectF(left, top, right, bottom);
	    canvas.drawRoundRect(rect2, 5, 5, framePaint);
	    
	    // With STROKE style, the digits are drawn as outlines using the stroke width onDraw set
	    // (2). The caller's paint stays in STROKE after return.
	    paint.setStyle(Style.STROKE);
		canvas.drawText(text, x2, y2,paint);
	}
}
