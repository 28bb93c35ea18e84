package jp.co.weltavio.app.CarscopeAqua.Aquarium.common;

import android.graphics.Bitmap;
import android.view.animation.AnimationSet;
import android.widget.ImageView;

/**
 * 魚アニメーションを保持するクラス
 * 
 */
public final class FishAnimationHolder
{

	/**
	 * 画像
	 */
	public Bitmap fishImage;

	/**
	 * イメージビュー
	 */
	public ImageView[] fishViews = new ImageView[10];

	/**
	 * アニメーションセット
	 */
	public AnimationSet[] animations = new AnimationSet[10];

	/**
	 * スケール
	 */
	public float[] fishScales = new float[10];

	/**
	 * 上昇の段数
	 */
	public int[] riseSteps = new int[10];
	
	/**
	 * 左右の揺らぎの累計
	 */
	public int[] swayOffsets = new int[10];
};
