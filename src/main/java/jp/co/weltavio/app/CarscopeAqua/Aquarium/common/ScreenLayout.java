/*
 * Converts a 569 × 320 base design into pixel layout values for the current display. The
 * constructor reads the display size and takes the long and short sides regardless of orientation.
 * From these it derives a horizontal factor (long side / 569), a vertical factor (short side /
 * 320) and a uniform factor (the smaller of the two). It then fills the point tables in base
 * coordinates and calls applyScale, which rewrites most public fields in place. Field initializers
 * run before the constructor body, so every field starts at its base value and holds its scaled
 * value once construction ends. Callers read the public fields directly.
 */
package jp.co.weltavio.app.CarscopeAqua.Aquarium.common;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.WindowManager;

/**
 * 画面パーツ構成定義
 * 
 */
public final class ScreenLayout {

	/**
	 * Long side / 569. For example, a 1280 × 720 display gives 2.2496.
	 */
	private float scaleX = 0.0f;
	/**
	 * Short side / 320. For example, 720 gives 2.25.
	 */
	private float scaleY = 0.0f;
	/**
	 * The smaller factor, 2.2496 in that example, so text grows equally in both directions and
	 * fits the tighter axis.
	 */
	private float scale = 0.0f;
	/**
	 * Real display sizes in pixels, never scaled. applyScale reads them for screenCenter and
	 * rightEdge.
	 */
	public int    screenLongSide;
	public int    screenShortSide;

	// コンストラクタ
	public ScreenLayout(Context context) {
		// 画面サイズを調べて倍率計算
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		int LongSide = display.getWidth();
		int ShortSide = display.getHeight();
		// Taking max and min means a portrait and a landscape reading produce the same layout.
		screenLongSide = Math.max(LongSide, ShortSide);
		screenShortSide = Math.min(LongSide, ShortSide);
		// ２種類の倍率計算
		this.scaleX = screenLongSide / (float) 569;
		this.scaleY = screenShortSide / (float) 320;
		// 確定表示倍率
		this.scale = (float) Math.min(scaleX, scaleY);
		// 外周上の座標表
		this.outerPoints[0] = new Point(284, 20);
		this.outerPoints[1] = new Point(157, 55);
		this.outerPoints[2] = new Point(104, 140);
		this.outerPoints[3] = new Point(157, 225);
		this.outerPoints[4] = new Point(284, 260);
		this.outerPoints[5] = new Point(369, 225);
		this.outerPoints[6] = new Point(404, 140);
		this.outerPoints[7] = new Point(369, 55);
		// 右外周上の座標表
		this.rightPoints[0] = new Point(569, 10);
		this.rightPoints[1] = new Point(569, 50);
		this.rightPoints[2] = new Point(569, 90);
		this.rightPoints[3] = new Point(569, 130);
		this.rightPoints[4] = new Point(569, 170);
		this.rightPoints[5] = new Point(569, 210);
		this.rightPoints[6] = new Point(569, 250);
		this.rightPoints[7] = new Point(569, 290);
		// These tables are filled here rather than in initializers. applyScale dereferences every
		// element, so each slot must be set before it runs.
		this.bottomPoints[0] = new Point(100,190);
		this.bottomPoints[1] = new Point(270,220);
		this.bottomPoints[2] = new Point(380,180);
		// 表示倍率を画面解像度に応じて変化させる
		applyScale();
	}

	/**
	 * 表示倍率を画面解像度に応じて変化させる 
	 */
	private void applyScale() {
		
		// Each value is multiplied exactly once. applyScale runs only from the constructor, and a
		// second call would scale already-scaled values again. The (int) casts truncate toward
		// zero.
		this.topRightPoint.set((int)(this.topRightPoint.x * this.scaleX),(int)(this.topRightPoint.y * this.scaleY));
		// Text sizes use the uniform factor. For example, 25 × 2.2496 gives about 56.2 on 1280 ×
		// 720.
		this.textSizeLarge *= this.scale;	// 大きい文字サイズ
		this.textSizeMedium *= this.scale;	// 中くらいの文字サイズ
		this.textSizeSmall *= this.scale;	// 小さい文字サイズ
		// For example, 10 × 2.2496 = 22.496, which truncates to 22.
		this.labelOffset = (int)(this.labelOffset * this.scaleX);	// ラベルオフセット値
		this.scorePosition.set((int)(this.scorePosition.x * this.scaleX),(int)(this.scorePosition.y * this.scaleY));
		this.textSizeTiny *= this.scale;	// とても小さい文字サイズ
		this.introPoint.set((int) (this.introPoint.x * this.scaleX),(int) (this.introPoint.y * this.scaleY));	// 魚の登場の開始座標
		this.sideMarkerPosition.set((int) (this.sideMarkerPosition.x * this.scaleX),(int) (this.sideMarkerPosition.y * this.scaleY));	// サイドマーカーの表示座標
		this.offscreenLeft.set((int) (this.offscreenLeft.x * this.scaleX),(int) (this.offscreenLeft.y * this.scaleY));	// 画面左外の表示座標
		this.offscreenLeftHigh.set((int) (this.offscreenLeftHigh.x * this.scaleX),(int) (this.offscreenLeftHigh.y * this.scaleY));	// 画面左外の表示座標
		this.barHeight = (int) (this.barHeight * this.scaleY);	// バーの高さ
		this.barWidth  = (int) (this.barWidth * this.scaleX);	// バーの長さ
		this.gapSmall  = (int) (this.gapSmall * this.scaleY);
		this.gapLarge  = (int) (this.gapLarge * this.scaleX);
		this.graphWidth = (int) (this.graphWidth * this.scaleX);	// グラフ表示領域の長さ
		this.iconSize = (int) (this.iconSize * this.scaleY);
		this.lineHeight = (int)(this.lineHeight * this.scaleY);
		this.zeroOffset = (int)(this.zeroOffset * this.scaleX);
		// Truncation toward zero also applies to negatives: −20 × 2.2496 = −44.99 becomes −44.
		this.negativeOffset = (int)(this.negativeOffset * this.scaleX);
		this.marginX = (int)(this.marginX * this.scaleY);
		this.marginY = (int)(this.marginY * this.scaleY);
		this.marginBottom = (int)(this.marginBottom * this.scaleY);
		// 表示倍率を座標定義で規定
		for(int l=0; l < this.outerPoints.length; l++)
		{
			// Points are changed in place with set. For example, outerPoints[0] (284, 20) becomes
			// (638, 45) on 1280 × 720.
			this.outerPoints[l].set((int) (this.outerPoints[l].x * this.scaleX),(int)(this.outerPoints[l].y*this.scaleY));
		}
		for(int l=0; l < this.rightPoints.length; l++)
		{
			this.rightPoints[l].set((int) (this.rightPoints[l].x * this.scaleX),(int)(this.rightPoints[l].y * this.scaleY));
		}
		this.hiddenOffset = (int)(this.hiddenOffset * this.scaleX);
		// Taken from the real screen size, not scaled: half the long side and half the short side.
		this.screenCenter.set(this.screenLongSide / 2, this.screenShortSide / 2);
		// One tenth of the long side past the right edge. For example, 1280 gives 1408.
		this.rightEdge = this.screenLongSide + (this.screenLongSide / 10);
		this.strokeWidth = (int)(this.strokeWidth * this.scaleY);
		this.leftBottom.set((int)(this.leftBottom.x * this.scaleX), (int)(this.leftBottom.y * this.scaleY));
		this.leftMiddle.set((int)(this.leftMiddle.x * this.scaleX), (int)(this.leftMiddle.y * this.scaleY));
		this.turbinePoint.set((int)(this.turbinePoint.x * this.scaleX), (int)(this.turbinePoint.y * this.scaleY));
		this.bottomPoints[0].set((int)(this.bottomPoints[0].x * this.scaleX), (int)(this.bottomPoints[0].y * this.scaleY));
		this.bottomPoints[1].set((int)(this.bottomPoints[1].x * this.scaleX), (int)(this.bottomPoints[1].y * this.scaleY));
		this.bottomPoints[2].set((int)(this.bottomPoints[2].x * this.scaleX), (int)(this.bottomPoints[2].y * this.scaleY));
		this.spacingA = (int)(this.spacingA * this.scaleX);
		this.offsetA = (int)(this.offsetA * this.scaleX);
		this.chartBottom.set((int)(this.chartBottom.x * this.scaleX), (int)(this.chartBottom.y * this.scaleY));
		this.smallGap = (int)(this.smallGap * this.scaleX);
		this.topRightLabel.set((int)(this.topRightLabel.x * this.scaleX), (int)(this.topRightLabel.y * this.scaleY));
		this.topRightIcon.set((int)(this.topRightIcon.x * this.scaleX), (int)(this.topRightIcon.y * this.scaleY));
		this.ecoBarPoint.set((int)(this.ecoBarPoint.x * this.scaleX), (int)(this.ecoBarPoint.y * this.scaleY));
		this.topSmallIcon.set((int)(this.topSmallIcon.x * this.scaleX), (int)(this.topSmallIcon.y * this.scaleY));
		this.ecoBarValuePoint.set((int)(this.ecoBarValuePoint.x * this.scaleX), (int)(this.ecoBarValuePoint.y * this.scaleY));
		this.topPanelHeight = (int)(this.topPanelHeight * this.scaleY);
		this.panelPosition.set((int)(this.panelPosition.x * this.scaleX), (int)(this.panelPosition.y * this.scaleY));
		this.panelRect.set((int)(this.panelRect.left * this.scaleX),
						   (int)(this.panelRect.top * this.scaleY),
						   (int)(this.panelRect.right * this.scaleX),
						   (int)(this.panelRect.bottom * this.scaleY));
		for (int i=0; i < this.ecoBarLeftOffsets.length; i++) {
			// For example, 41 × 2.2496 = 92.2, which truncates to 92.
			this.ecoBarLeftOffsets[i] = (int)(this.ecoBarLeftOffsets[i] * this.scaleX);
		}
		// The radius follows the vertical factor. For example, 85 × 2.25 gives 191 on 1280 × 720.
		this.chartRadius = (int)(this.chartRadius * this.scaleY);
		this.chartCenter.set((int)(this.chartCenter.x * this.scaleX), (int)(this.chartCenter.y * this.scaleY));
		this.gaugeSize.set((int)(this.gaugeSize.x * this.scaleX), (int)(this.gaugeSize.y * this.scaleY));
		this.startSpread = (int)(this.startSpread * this.scaleY);
		this.surfaceLimit = (int)(this.surfaceLimit * this.scaleY);
		this.surfaceTop = (int)(this.surfaceTop * this.scaleY);
		this.wanderRange = (int)(this.wanderRange * this.scaleY);
		this.jitterRange = (int)(this.jitterRange * this.scaleY);
	}

	// 取得
	public final float getScaleY() {
		// Only the vertical factor is exposed; scaleX and scale stay private.
		return this.scaleY;
	}

	/**
	 * The values from here on are in base-design coordinates (569 × 320) until applyScale rewrites
	 * them during construction.
	 */
	public Point topRightPoint = new Point(370, 0);
	public float textSizeLarge = 25;		// 大きい文字サイズ
	public float textSizeMedium = 17;		// 中くらいの文字サイズ
	public float textSizeSmall = 17;		// 小さい文字サイズ
	public int labelOffset = 10;			// ラベルオフセット値
	public Point scorePosition = new Point(400, 20);
	public float textSizeTiny = 12;		// とても小さい文字サイズ
	public Point introPoint = new Point(150, 280);	// 魚の登場の開始座標
	public Point sideMarkerPosition = new Point(569, 90);	// サイドマーカーの表示座標
	public Point offscreenLeft = new Point(-300, 90);	// 画面左外の表示座標
	public Point offscreenLeftHigh = new Point(-150, 80);	// 画面左外の表示座標
	public int barHeight = 31;			// バーの高さ
	public int barWidth  = 80;			// バーの長さ
	public int gapSmall  = 10;
	public int gapLarge  = 70;
	public int graphWidth = 201;		// グラフ表示領域の長さ
	public int iconSize = 20;
	public int lineHeight = 11;
	public int zeroOffset = 0;
	public int negativeOffset = -20;
	public int marginX = 20;
	public int marginY = 20;
	public int marginBottom = -20;
	public Point[] outerPoints = new Point[8];	// 外周上の座標表
	public Point[] rightPoints = new Point[8];	// 右外周上の座標表
	public int hiddenOffset = -50;
	/**
	 * screenCenter and rightEdge start at zero. applyScale sets them from the real screen size,
	 * not by scaling.
	 */
	public Point screenCenter = new Point(0, 0);
	public int rightEdge = 0;
	public int strokeWidth = 7;
	public Point leftBottom = new Point(40,210);	// 左下の座標
	public Point leftMiddle = new Point(40,170);
	public Point turbinePoint = new Point(320,190);
	/**
	 * origin is not passed through applyScale and stays (0, 0).
	 */
	public Point origin = new Point(0,0);	// (0,0)の設定値
	public Point[] bottomPoints = new Point[3];
	public int spacingA = 15;
	public int offsetA = -17;
	public Point chartBottom = new Point(120, 210);
	public int smallGap = 5;
	public Point topRightLabel = new Point(484, 8);
	public Point topRightIcon = new Point(508,44);
	public Point ecoBarPoint = new Point(438,0);
	public Point topSmallIcon = new Point(460,5);
	public Point ecoBarValuePoint = new Point(548,30);
	public int topPanelHeight = 80;
	public Point panelPosition = new Point(493, 290);
	public Rect panelRect = new Rect(455,30,540,285);
	public int[] ecoBarLeftOffsets = {41, 41 , 41 ,41 ,41 ,41, 
			40,40,39,38,37,37,36,35,33,32,31,30,29,28,27,24,21,20,18,17,13,10,7,4,1};
	public int chartRadius = 85;
	public Point chartCenter = new Point(125, 140);
	public Point gaugeSize = new Point(40, 40);
	/**
	 * FishSprite (arowana, catfish, sea dragon): the start points are the off-screen points above
	 * (the same objects, so applyScale has scaled them), the rest is scaled in applyScale.
	 */
	public Point fish1Start = sideMarkerPosition;	// 右端から左へ泳ぐ魚の開始座標
	public Point fish2Start = offscreenLeft;	// 左外から右へ泳ぐ魚の開始座標
	public Point fish3Start = offscreenLeftHigh;	// 左外から漂う魚の開始座標
	public int startSpread = 10;		// 開始・目標の高さの揺らぎ
	/**
	 * surfaceLimit and surfaceTop both start at 20 and both scale by the vertical factor, so they
	 * stay equal after scaling.
	 */
	public int surfaceLimit = 20;		// 水面（これより上には出ない）
	public int surfaceTop = 20;			// 水面より上に出た時の高さ
	public int wanderRange = 15;		// 漂う1回の移動量
	public int jitterRange = 10;		// うろうろ移動の揺らぎ
}
