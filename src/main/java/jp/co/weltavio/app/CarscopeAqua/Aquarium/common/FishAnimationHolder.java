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
	public AnimationSet[] fishAnimations = new AnimationSet[10];
	public AnimationSet[] animations = fishAnimations;	// 同じ配列

	/**
	 * スケール
	 */
	public float[] fishScales = new float[10];

	/**
	 * ディレイ
	 */
	public int[] fishDelays = new int[10];
	
	/**
	 * フレーム
	 */
	public int[] fishFrames = new int[10];
};
