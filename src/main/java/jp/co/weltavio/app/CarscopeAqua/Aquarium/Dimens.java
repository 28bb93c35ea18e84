/*
 * Holds the screen-fitted pixel positions and sizes the tank screen draws with, all taken from the
 * one ScreenLayout in AquariumActivityBase.screenMetrics. The int and float values are fixed when
 * the class initializes, while the Rect, Point and array fields refer to the layout's own objects.
 * Two values are worked out here: the scale-label spacing is a third of the bar's height (a 90 px
 * bar gives labels at 0, 30, 60 and 90 px), and the Toast size turns px into sp (30 px at
 * scaledDensity 1.5 gives 20 sp).
 */
package jp.co.weltavio.app.CarscopeAqua.Aquarium;

import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;

import jp.co.weltavio.app.CarscopeAqua.Aquarium.common.ScreenLayout;

/**
 * 水槽画面のパーツ配置・サイズ（画面解像度に合わせたpx）
 *
 * The values are the parts of the tank in ScreenLayout (569x320 reference frame, already scaled to
 * this screen). They are read from AquariumActivityBase.screenMetrics when the class is first
 * used, so the first use must follow AquariumActivityBase.onCreate, as it does in
 * AquariumFishActivity.onCreate.
 */
final class Dimens {

    /**
     * Read once by the static initializer; if screenMetrics is still null then, initialization
     * throws ExceptionInInitializerError and later uses of the class fail with
     * NoClassDefFoundError.
     */
    private static final ScreenLayout LAYOUT = AquariumActivityBase.screenMetrics;

    /** 画面の横幅・高さ */
    static final int SCREEN_WIDTH = LAYOUT.screenLongSide;
    /**
     * The short side, since the screen is landscape.
     */
    static final int SCREEN_HEIGHT = LAYOUT.screenShortSide;

    /** Ecoバーのグラデーション領域（画面座標） */
    static final Rect ECO_BAR_RECT = LAYOUT.panelRect;
    /** Ecoバーの段ごとの左端の内側への寸法（31段、下の段から） */
    static final int[] ECO_BAR_LEFT_OFFSETS = LAYOUT.ecoBarLeftOffsets;
    /** Ecoバー背景・フレーム画像の左上 */
    static final Point ECO_BAR_POINT = LAYOUT.ecoBarPoint;
    /** Ecoバータイトルの左上（バーの上） */
    static final Point ECO_BAR_TITLE_POINT = LAYOUT.topRightLabel;
    /** Ecoバー目盛数字の1本目の左上（バーの右、バー上端の高さ） */
    static final Point ECO_BAR_VALUE_POINT = LAYOUT.ecoBarValuePoint;
    /** 目盛数字の間隔：4本でバーの上端から下端まで（30段を10段ごと） */
    static final int ECO_BAR_VALUE_SPACING = LAYOUT.panelRect.height() / 3;
    /** Ecoバー単位の左上（バーの下） */
    static final Point ECO_BAR_UNIT_POINT = LAYOUT.panelPosition;

    /** マフラーの左上（左下） */
    static final Point MUFFLER_POINT = LAYOUT.leftBottom;
    /** 煙の出始めの左上（マフラーの上） */
    static final Point SMOKE_POINT = LAYOUT.leftMiddle;
    /** タービンの左上（下、Ecoバーの左） */
    static final Point TURBINE_POINT = LAYOUT.turbinePoint;
    /** モード表示テキストの左上 */
    static final Point MODE_TEXT_POINT = LAYOUT.topRightPoint;
    /** 急発進で魚が逃げて行く先（画面の中央） */
    static final Point FISH_GATHER_POINT = LAYOUT.screenCenter;
    /** 泡の出始めの左上（3組） */
    static final Point[] BUBBLE_POINTS = LAYOUT.bottomPoints;

    /** スコア・燃費・モードの文字サイズ(px) */
    static final float TEXT_SIZE = LAYOUT.textSizeMedium;
    /** Ecoバーの文字サイズ(px) */
    static final float ECO_BAR_TEXT_SIZE = LAYOUT.textSizeTiny;
    /** Toastの文字サイズ(sp)：大きい文字サイズ(px)をspに直したもの */
    static final float TOAST_TEXT_SIZE = LAYOUT.textSizeLarge / Resources.getSystem().getDisplayMetrics().scaledDensity;
    /** 燃費の行の左の余白(px) */
    static final int TEXT_LAYOUT_PADDING = LAYOUT.labelOffset;

    /** 泡・煙の1段(250ms)ごとの左右の揺らぎの最大(px) */
    static final int BUBBLE_SWAY = LAYOUT.smallGap;
    /**
     * Shares smallGap with BUBBLE_SWAY, so smoke and bubbles sway by the same maximum.
     */
    static final int SMOKE_SWAY = LAYOUT.smallGap;
    /** 泡・煙の1段(250ms)ごとの上昇量(px、負で上へ) */
    static final int RISE_STEP = LAYOUT.negativeOffset;

    /**
     * Only static constants; no instances are made.
     */
    private Dimens() {
    }
}
