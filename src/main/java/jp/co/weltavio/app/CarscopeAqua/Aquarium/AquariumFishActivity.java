/*
 * Runs an aquarium screen whose moving decorations follow driving data read from the DriveMeter
 * singleton. onCreate loads the bitmaps, adds the effect views to an absolute layout and starts a
 * 50 ms CountdownHandler. The onTimer branch for that handler refreshes the eco bar, and it starts
 * or stops a 1 s handler based on promotion mode and the ConnectionManager state. Each 1 s tick
 * updates the score texts, starts smoke and bubbles, switches the turbine flicker, announces
 * unlocked titles and adds or removes fish. onAnimationEnd then chains each bubble, smoke puff and
 * turbine glow from one short step to the next. onStart, onStop and onResume reload or release the
 * background and bubble bitmaps as the saved settings change.
 */
package jp.co.weltavio.app.CarscopeAqua.Aquarium;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Random;
import java.util.Timer;

import jp.co.weltavio.app.CarscopeAqua.R;
import jp.co.weltavio.app.CarscopeAqua.Aquarium.common.AquariumRectGradientView;
import jp.co.weltavio.app.CarscopeAqua.Aquarium.common.AquariumSprite;
import jp.co.weltavio.app.CarscopeAqua.Aquarium.common.DriveMeter;
import jp.co.weltavio.app.CarscopeAqua.Aquarium.common.FishAnimationHolder;
import jp.co.weltavio.app.CarscopeAqua.Aquarium.common.FishImageHolder;
import jp.co.weltavio.app.CarscopeAqua.Aquarium.common.FishSprite;
import jp.co.weltavio.app.CarscopeAqua.Aquarium.common.FishSprite2;
import jp.co.weltavio.app.CarscopeAqua.Aquarium.common.TitleUnlockManager;
import jp.co.weltavio.app.CarscopeAqua.common.ConnectionManager;
import jp.co.weltavio.app.CarscopeAqua.setting.AppSettings;

/**
 * 水槽画面(Aquarium)
 * 
 */
public class AquariumFishActivity extends AquariumTimerBaseActivity implements Animation.AnimationListener
{
    /** ログタグ */
    private final String logTag = "AquariumFishActivity";

    /** デモモードでのタップ回数 */
    private int tapCount = 0;

    // View
    /** 背景 */
    private ImageView backgroundView;
    /** 背景ビットマップ */
    private Bitmap backgroundBitmap;
    /** 魚群ビュー1 */
    private ImageView schoolView1;
    /** 魚群ビュー2 */
    private ImageView schoolView2;
    /** 魚群ビュー3 */
    private ImageView schoolView3;
    /** マフラービュー */
    private ImageView mufflerView;
    /** マフラービットマップ */
    private Bitmap mufflerBitmap;
    /** マフラーアニメーション */
    private TranslateAnimation mufflerAnimation;
    /** タービンビュー */
    private ImageView turbineView;
    /** タービンビットマップ */
    private Bitmap turbineBitmap;
    /** タービン明ビュー */
    private ImageView turbineBrightView;
    /** タービン明ビットマップ */
    private Bitmap turbineBrightBitmap;
    /** タービンアニメーション */
    private TranslateAnimation turbineAnimation;
    /** Toastアイコン */
    private Bitmap toastIconBitmap;
    /**
     * Label above the scene. onResume makes it visible with the DEMO_MODE text in promotion mode.
     * Outside that mode it is hidden only when DriveMeter's sensitivity boost is off.
     */
    TextView modeText;
    /**
     * fadeInAnimation and fadeOutAnimation are rebuilt each time hasWarning turns true.
     * onAnimationEnd compares the ending animation with these two fields to start the other one,
     * so the bright turbine pulses.
     */
    private AlphaAnimation fadeInAnimation;
    private AlphaAnimation fadeOutAnimation;

    /** テキストレイアウト */
    private LinearLayout textLayout;
    /** スコアテキストビュー */
    private TextView scoreText;
    /** 燃費値テキストビュー */
    private TextView totalEcoText;
    /** テキストレイアウト1 */
    private LinearLayout textLayout1;
    /** テキストレイアウト2 */
    private LinearLayout textLayout2;
    /** Ecoバー背景ビュー */
    private ImageView ecoBarBackView;
    /** Ecoバー背景ビットマップ */
    private Bitmap ecoBarBackBitmap;
    /** Ecoバーフレームビュー */
    private ImageView ecoBarFrameView;
    /** Ecoバーフレームビットマップ */
    private Bitmap ecoBarFrameBitmap;
    /** Ecoバータイトルテキストビュー */
    private TextView ecoBarTitleText;
    /** Ecoバー単位テキストビュー */
    private TextView ecoBarUnitText;
    /** Ecoバーグラデーションビュー */
    private AquariumRectGradientView ecoBarGradientView;
    /** Ecoバー目盛数字テキストビュー(4本) */
    private TextView[] ecoBarValueViews = new TextView[4];

    /** メインのレイアウト */
    public AbsoluteLayout mainLayout;

    /** 達成称号管理クラス */
    private TitleUnlockManager achievements = TitleUnlockManager.getInstance();

    /** アプリ設定ファイルへのアクセス用 */
    private AppSettings appSettings = AppSettings.getInstance();

    // スケール
    /** 背景 スケール */
    private final float fullScale = 1.0f;
    /** 泡 スケール */
    private final float bubbleScale = 0.05f;
    /** マフラー スケール */
    private final float mufflerScale = 0.35f;
    /** タービン スケール */
    private final float turbineScale = 0.4f;
    /**
     * Scale kept with the other image scales. runAction case 9 passes its own literal 0.2f when it
     * loads the UFO bitmap.
     */
    private final float ufoScale = 0.2f;
    /** Ecoバー スケール */
    private final float barScale = 1.0f;
    private final float titleScale = 1.0f;
    private final float rowScale = 1.0f;
    /** 煙 スケール */
    private final float smokeScale = 0.2f;
    /** Toastアイコン スケール */
    private final float fishIconScale = 0.11f;

    // 魚スプライト
    private FishSprite arowanaSwimmer;
    /**
     * Each of the large swimmers is built in onCreate and recycled in onDestroy. Apart from that,
     * it is touched only when runAction cases 6 to 8 call loadFrames on it.
     */
    private FishSprite namazuSwimmer;
    private FishSprite seaDragonSwimmer;

    /**
     * Ten small fish. onTimer treats the first fishCount entries as the active ones and grows or
     * shrinks that range. Any value used as fishCount must therefore stay at or below 10.
     */
    FishSprite2[] fishes = new FishSprite2[10];

    /** 魚群ビットマップ */
    private Bitmap schoolBitmap = null;
    /** 泡開始フラグ */
    private boolean bubblesStarted = false;
    /** 泡画像ホルダー（3組） */
    private FishImageHolder[] bubbleGroups = new FishImageHolder[3];
    /** 煙開始フラグ */
    private boolean smokeStarted = false;
    /** 煙画像ホルダー（10個） */
    private FishAnimationHolder smokeGroup = new FishAnimationHolder();
    /** タービンのアニメーション表示中フラグ */
    private boolean ecoAnimating = false;
    /** 1秒周期タイマー */
    private CountdownHandler slowTimer = null;
    /** 50ミリ秒周期タイマー */
    private CountdownHandler fastTimer = null;
    /** 1秒周期タイマーの実行回数 */
    private long tickCount = 0;
    /** 現在の魚の数 */
    int fishCount = 0;
    /** 直前の魚数 */
    private int lastFishCount = 0;
    /** 現在のEco目盛り深度 */
    private int currentDepth = 0;
    /** 左矢印ビュー */
    private ImageView arrowLeftView = null;
    /** 右矢印ビュー */
    private ImageView arrowRightView = null;
    /** トラブルコードビュー */
    private ImageView troubleView = null;
    /** 1秒周期タイマーが動作中ならtrue */
    private boolean sceneActive = false;

    /**
     * The background choice and gallery URI that this instance last loaded. onStart refreshes both
     * fields, and onResume compares them with the saved settings to decide whether to rebuild the
     * background bitmap.
     */
    private int backgroundType = 0;
    private String backgroundPath = null;

    /** 泡表示タイプ(0-3) */
    private int bubbleType = 0;

    /** タッチ時刻 */
    private long lastTouchTime = 0;

    /**
     * Copy of AppSettings.isPromotionEnabled(). When it is true, onTimer skips title checks and
     * taps alternate between two fixed actions instead of the unlocked ones.
     */
    boolean demoMode = false;
    /**
     * onResume sets this back to 0 whenever demo mode is on.
     */
    int uraTapCount = 0;

    /** アクションを実行する（onTouchEvent等の下請） */
    private void runAction( int titleSid )
    {
        // titleSid selects one of ten effects, numbered 0 to 9. Any other value reaches the
        // default case and does nothing. onTouchEvent passes either the index of an unlocked title
        // flag or, in demo mode, 4 or 6. Each case begins by showing its own action name through
        // showToast.
        switch( titleSid )
        {
            case 0:
                showToast(this, getResources().getString(R.string.ACTION_QUICK));
                // Case 0 calls pauseSpeed on each fish in the current fishCount range. Between
                // 30-tick checks, onTimer keeps the target count in fishCount, so this range can
                // be larger than the number of fish loaded so far.
                for( int n = 0; n < fishCount; n++ )
                {
                    fishes[n].pauseSpeed();
                }
                break;
            case 1:
                showToast(this, getResources().getString(R.string.ACTION_LINE));
                for( int n = 0; n < fishCount; n++ )
                {
                    // Only the first eight fish are sent along a route, and each fish's index is
                    // used as its route number. With fishCount 10, fish 8 and 9 therefore keep
                    // their normal swim.
                    if( n == 8 ) break;

                    fishes[n].goToAltRoute(n);
                }
                // 6秒後にタスクを実行
                Timer myTimer2 = new Timer(true);
                // This Handler binds to the thread that runs the touch event and is handed to
                // FishExitTask. The daemon Timer runs that task once, 6000 ms later, on its own
                // thread, and the daemon flag means the timer thread does not keep the process
                // alive.
                Handler handler2 = new Handler();
                myTimer2.schedule(new FishExitTask(this, handler2), 6 * 1000);

                break;
            case 2:
                showToast(this, getResources().getString(R.string.ACTION_CIRCLE));
                for( int n = 0; n < fishCount; n++ )
                {
                    if( n == 8 ) break;
                    // Same pattern as case 1, except that goToRoute is called and a FishSwimTask
                    // is scheduled 6 s later.
                    fishes[n].goToRoute(n);
                }
                // 6秒後にタスクを実行
                Timer myTimer3 = new Timer(true);
                Handler handler3 = new Handler();
                myTimer3.schedule(new FishSwimTask(this, handler3), 6 * 1000);
                break;
            case 3:
                showToast(this, getResources().getString(R.string.ACTION_AROWANA_SCHOOLS));
                // All three school views can show the one shared schoolBitmap field. All three are
                // cleared before the old bitmap is recycled, because drawing a recycled Bitmap
                // throws.
                clearImage(schoolView1);
                clearImage(schoolView2);
                clearImage(schoolView3);
                recycleBitmap(schoolBitmap);
                schoolBitmap = loadScaledBitmap(R.drawable.gyogun_arowana, 1.0f);
                schoolView3.setImageBitmap(schoolBitmap);
                // schoolView3 is placed at x = SCREEN_WIDTH and is two screens wide. A shift of
                // three screen widths moves its left edge from W to -2W, which puts its right edge
                // at 0, so the arowana school fully crosses the screen in 3 s.
                TranslateAnimation animation3 = new TranslateAnimation(0f, -(Dimens.SCREEN_WIDTH * 3), 0f,
                        0f);
                animation3.setDuration(1000 * 3);
                animation3.setInterpolator(new LinearInterpolator());
                schoolView3.startAnimation(animation3);
                break;
            case 4:
                showToast(this, getResources().getString(R.string.ACTION_KUMANOMI_SCHOOLS));
                clearImage(schoolView1);
                clearImage(schoolView2);
                clearImage(schoolView3);
                recycleBitmap(schoolBitmap);
                schoolBitmap = loadScaledBitmap(R.drawable.gyogun_kumanomi, 1.0f);
                schoolView1.setImageBitmap(schoolBitmap);
                schoolView2.setImageBitmap(schoolBitmap);
                // schoolView1 and schoolView2 are one screen wide and start at x = SCREEN_WIDTH.
                // Moving by -2W takes each view from just past the right edge to just past the
                // left edge in 1.5 s. Repeat count 1 makes the first school cross twice.
                TranslateAnimation animation1 = new TranslateAnimation(0f, -(Dimens.SCREEN_WIDTH * 2), 0f, 0f);
                animation1.setDuration(1000 + 500);
                animation1.setRepeatCount(1);
                animation1.setInterpolator(new LinearInterpolator());
                schoolView1.startAnimation(animation1);
                TranslateAnimation animation2 = new TranslateAnimation(0f, -(Dimens.SCREEN_WIDTH * 2), 0f, 0f);
                animation2.setDuration(1000 + 500);
                // The second school starts 700 ms after the first and crosses once, so the two
                // schools overlap in a staggered pass.
                animation2.setStartOffset(700);
                animation2.setInterpolator(new LinearInterpolator());
                schoolView2.startAnimation(animation2);
                break;
            case 5:
                showToast(this, getResources().getString(R.string.ACTION_GRAMMY_SCHOOLS));
                clearImage(schoolView1);
                clearImage(schoolView2);
                clearImage(schoolView3);
                recycleBitmap(schoolBitmap);
                schoolBitmap = loadScaledBitmap(R.drawable.gyogun_grammy, 1.0f);
                schoolView1.setImageBitmap(schoolBitmap);
                schoolView2.setImageBitmap(schoolBitmap);
                TranslateAnimation animation3b = new TranslateAnimation(0f, -(Dimens.SCREEN_WIDTH * 2), 0f, 0f);
                animation3b.setDuration(1000 + 500);
                // The grammy version uses the same geometry. The first view crosses three times
                // (repeat count 2), and the second crosses twice after a 700 ms delay.
                animation3b.setRepeatCount(2);
                animation3b.setInterpolator(new LinearInterpolator());
                schoolView1.startAnimation(animation3b);
                TranslateAnimation animation4b = new TranslateAnimation(0f, -(Dimens.SCREEN_WIDTH * 2), 0f, 0f);
                animation4b.setDuration(1000 + 500);
                animation4b.setStartOffset(700);
                animation4b.setRepeatCount(1);
                animation4b.setInterpolator(new LinearInterpolator());
                schoolView2.startAnimation(animation4b);
                break;
            case 6:
                showToast(this, getResources().getString(R.string.ACTION_AROWANA));
                // Cases 6 to 8 only call loadFrames on the matching large swimmer that onCreate
                // built and added to the layout.
                arowanaSwimmer.loadFrames();
                break;
            case 7:
                showToast(this, getResources().getString(R.string.ACTION_SEADRAGON));
                seaDragonSwimmer.loadFrames();
                break;
            case 8:
                showToast(this, getResources().getString(R.string.ACTION_NAMAZU));
                namazuSwimmer.loadFrames();
                break;
            case 9:
                showToast(this, getResources().getString(R.string.ACTION_UFO));
                clearImage(schoolView1);
                clearImage(schoolView2);
                clearImage(schoolView3);
                recycleBitmap(schoolBitmap);
                // The UFO image is loaded at 0.2 scale into schoolView1, which is one screen wide
                // and parked one screen width to the right.
                schoolBitmap = loadScaledBitmap(R.drawable.ufo, 0.2f);
                schoolView1.setImageBitmap(schoolBitmap);
                TranslateAnimation animation = new TranslateAnimation(0f, -(Dimens.SCREEN_WIDTH * 2), 0f, 0f);
                animation.setRepeatCount(0);
                animation.setInterpolator(new LinearInterpolator());
                AlphaAnimation alpha = new AlphaAnimation(1f, 0.7f);
                // setDuration on the set gives both the slide and the fade from full to 0.7
                // opacity a length of 3 s. No fill is set, so when the set ends the view returns
                // to its parked position off screen.
                AnimationSet set = new AnimationSet(true);
                set.addAnimation(alpha);
                set.addAnimation(animation);
                set.setDuration(1000 * 3);
                schoolView1.startAnimation(set);
                break;
            default:
                break;
        }
    }

    /** Ecoバーの深度(0-30)を設定（1段階ずつ目標に近づける） */
    private void updateGradientRects( int depthIn )
    {
        // depthIn usually comes from getElapsedSeconds() in onTimer. It is clamped to 0..30 before
        // the step limit below is applied.
        int depth = depthIn;
        // 0-30に収める
        if( depth < 0 )
            depth = 0;
        else if( depth > 30 )
            depth = 30;
        // 1段階ずつ変化させる
        if( currentDepth > depth )
            depth = currentDepth - 1;
        else if( currentDepth < depth ) depth = currentDepth + 1;
        // Worked case: with currentDepth 5 and an input of 12, the bar draws depth 6 this call.
        // Because fastTimer calls this every 50 ms, a full climb from 0 to 30 takes 30 calls,
        // about 1.5 s.
        currentDepth = depth;
        //
        int areas = depth + 1;
        // The bar has one band per depth level plus a base band: depth 0 draws one band and depth
        // 30 draws 31. ECO_BAR_LEFT_OFFSETS must therefore hold at least 31 entries, or the index
        // goes out of range.
        int sections = 2;
        int[][] startend = new int[areas][sections];
        final int left = Dimens.ECO_BAR_RECT.left;
        final int right = Dimens.ECO_BAR_RECT.right;
        final int bottom = Dimens.ECO_BAR_RECT.bottom;
        final int height = Dimens.ECO_BAR_RECT.height();
        Rect[] rs = new Rect[areas];
        int rgba = 0xE0FF6600; // 作業用
        // 1段分の高さ
        float hinc = height / 30.0F;
        // Each band is one thirtieth of ECO_BAR_RECT's height, computed as a float and truncated
        // per edge. For example, with a height of 300, each band is 10 px.
        int interval = 0x00000400;
        for( int i = 0; i < rs.length; i++ )
        {
            int spl = left + Dimens.ECO_BAR_LEFT_OFFSETS[i];
            int spb, sph;

            // For i of 1 or more, band i spans from bottom - hinc*i up to bottom - hinc*(i-1).
            // With bottom 400 and hinc 10, band 3 covers y 370 to 380.
            if( i == 0 )
            {
                spb = bottom;
            }
            else
            {
                spb = bottom - (int)(hinc * (i - 1));
            }
            sph = bottom - (int)(hinc * i);
            rs[i] = new Rect(spl, sph, right, spb);

            // Each band's end colour is its start colour minus 0x060000 plus 0x400, and the next
            // band starts from that end colour, so the bands form one continuous ramp. Over 31
            // bands the red byte goes from 0xFF to 0x45 and the green byte from 0x66 to 0xE2, so
            // no borrow or carry reaches the 0xE0 alpha byte.
            startend[i][0] = rgba; // 開始値
            rgba -= 0x00060000;
            rgba += interval;
            startend[i][1] = rgba; // 終了値
        }
        // Within each band the gradient runs bottom to top. invalidate makes the custom view
        // redraw with the new rectangles on its next frame.
        ecoBarGradientView.setGradients(rs, startend, GradientDrawable.Orientation.BOTTOM_TOP);
        ecoBarGradientView.invalidate();
    }

    /** 泡を開始 */
    private void startBubbles()
    {
        // Restarts all thirty bubbles, ten in each of the three groups. Each view is hidden and
        // given a 250 ms translate whose start and end are the same fixed offset. When it ends,
        // onAnimationEnd takes over and builds each visible rise step.
        for( int group = 0; group < bubbleGroups.length; group++ )
        {
            for( int i = 0; i < 10; i++ )
            {
                Random rand = new Random();
                // nextFloat() returns a value in [0,1), so this factor lies in (0.1, 1.0].
                // onAnimationEnd uses it as the bubble's scale, not its opacity.
                bubbleGroups[group].alphas[i] = (float)(1.0f - (rand.nextFloat() * 0.90));

                bubbleGroups[group].animations[i] = new AnimationSet(true);
                TranslateAnimation animation = new TranslateAnimation(0, 0, 1000, 1000);
                bubbleGroups[group].animations[i].addAnimation(animation);
                bubbleGroups[group].animations[i].setInterpolator(new LinearInterpolator());
                bubbleGroups[group].animations[i].setDuration(2500 / 10);
                // Integer maths staggers the starts. For example, bubble 3 of group 1 starts at
                // 7500/6 = 1250 ms plus 200 ms, which is 1450 ms. Each later group lags by a
                // further 200 ms.
                bubbleGroups[group].animations[i].setStartOffset(i * 2500 / 6 + 200 * group);
                bubbleGroups[group].animations[i].setAnimationListener(this);
                // The step counter and the sideways drift start at zero, so the first step that
                // onAnimationEnd builds begins at the group's base point.
                bubbleGroups[group].riseSteps[i] = 0;
                bubbleGroups[group].swayOffsets[i] = 0;

                bubbleGroups[group].views[i].setVisibility(View.GONE);
                bubbleGroups[group].views[i].startAnimation(bubbleGroups[group].animations[i]);
            }
        }
    }

    /**
     * カスタムレイアウトのToast
     * 
     * @param contextIn
     *            コンテキスト
     * @param stringIn
     *            文字列
     */
    final void showToast( Context contextIn, String stringIn )
    {
        // イメージビュー2つと、テキストビュー1つを横一列に並べる
        ImageView imageViewL = new ImageView(contextIn);
        // Both icons show the kumanomi bitmap that onCreate loads at 0.11 scale. They frame the
        // message text on the left and right.
        ImageView imageViewR = new ImageView(contextIn);
        imageViewL.setImageBitmap(toastIconBitmap);
        imageViewR.setImageBitmap(toastIconBitmap);
        TextView text = new TextView(contextIn);
        text.setTextSize(Dimens.TOAST_TEXT_SIZE);
        text.setText(stringIn);
        // ↓LinearLayoutにまとめる
        LinearLayout ll = new LinearLayout(contextIn);
        // The row is centred horizontally and uses the border_toast drawable as its background.
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setGravity(Gravity.CENTER);
        ll.setBackgroundResource(R.drawable.border_toast);
        ll.addView(imageViewL);
        ll.addView(text);
        ll.addView(imageViewR);
        // ↓Toastにまとめる
        Toast toast = new Toast(contextIn);
        // setView replaces the standard toast text layout with the custom row. LENGTH_LONG and
        // centre gravity with zero offsets place it in the middle of the screen.
        toast.setView(ll);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /** CountdownHandlerによるタイマー実行 */
    @Override
    public final void onTimer( CountdownHandler handler )
    {
        // Both CountdownHandlers call back here and are told apart by identity. Each branch
        // re-arms its own handler with start(), and reset() stops the slow one. In promotion mode
        // the 50 ms branch drives the bar from elapsed seconds and forces the 1 s tick on,
        // whatever the connection state.
        if( handler == fastTimer )
        {
            // プロモモード
            if( appSettings.isPromotionEnabled() )
            {
                // ゲージ更新
                updateGradientRects(DriveMeter.getInstance().getElapsedSeconds());
                fastTimer.start();

                // 1秒周期タイマーが止まっていれば開始
                if( !sceneActive )
                {
                    // sceneActive records whether slowTimer has been started, so the handler is
                    // not started a second time while it is already running.
                    sceneActive = true;
                    slowTimer.start();
                }
            }
            // 通常モード
            else
            {
                // In normal mode the bar moves only while the scene is active. When the connection
                // state and the error code both read 0, the 1 s tick is cancelled, and the bar
                // keeps its last drawn depth until the scene resumes.
                if( sceneActive )
                {
                    updateGradientRects(DriveMeter.getInstance().getElapsedSeconds());
                    // 接続状態・エラーコードがともに0なら1秒周期タイマーを止める
                    if( ConnectionManager.getInstance().getConnectionState() == 0
                            && ConnectionManager.getInstance().getErrorCode() == 0 )
                    {
                        slowTimer.reset();
                        sceneActive = false;
                    }
                }
                else
                {
                    // 接続状態が2なら1秒周期タイマーを開始
                    if( ConnectionManager.getInstance().getConnectionState() == 2 )
                    {
                        // Only connection state 2 restarts the 1 s tick; other states leave the
                        // scene idle until a later 50 ms check.
                        sceneActive = true;
                        slowTimer.start();
                    }
                }
                // Re-armed after both normal-mode cases, so the 50 ms poll keeps running until
                // onDestroy resets it.
                fastTimer.start();
            }
        }
        else if( handler == slowTimer )
        {
            // tickCount counts 1 s ticks and is not reset in this class. The tickCount == 5 fish
            // load therefore happens once, on the fifth tick after the slow handler first runs.
            tickCount++;
            // 燃費スコアのテキスト反映
            int totalEco = DriveMeter.getInstance().getScoreSum();
            scoreText.setText(Integer.toString(totalEco));
            // 累積燃費のテキスト反映
            float fuelLevel = DriveMeter.getInstance().getFuelLevel();
            totalEcoText.setText(Float.toString(fuelLevel));

            // Smoke starts only on the first tick of an idling stretch. smokeStarted stays true
            // while idling, so the ten puffs are not restarted every second. Leaving idling clears
            // the flag, so the next idle stretch starts the puffs again.
            if( DriveMeter.getInstance().isIdling() )
            {
                // 煙開始がまだ
                if( !smokeStarted )
                {
                    // 煙10個にアニメーションを付加する。
                    for( int i = 0; i < 10; i++ )
                    {
                        smokeGroup.animations[i] = new AnimationSet(true);
                        // The translate with equal from and to values keeps the hidden view at a
                        // fixed offset. When it ends after the staggered offset, onAnimationEnd
                        // begins the visible rise, and the 1.0-to-1.0 alpha leaves the opacity
                        // unchanged.
                        smokeGroup.animations[i].addAnimation(new TranslateAnimation(0, 0, 1000, 1000));
                        smokeGroup.animations[i].addAnimation(new AlphaAnimation(1.0f, 1.0f));
                        smokeGroup.animations[i].setInterpolator(new LinearInterpolator());
                        smokeGroup.animations[i].setDuration(2500 / 10);
                        // The offsets are i*2500/6 + 100 ms, which spreads the ten puffs over
                        // about 3.85 s. For example, puff 9 starts at 22500/6 + 100 = 3850 ms.
                        smokeGroup.animations[i].setStartOffset(i * 2500 / 6 + 100);
                        smokeGroup.animations[i].setAnimationListener(this);
                        smokeGroup.riseSteps[i] = 0;
                        smokeGroup.swayOffsets[i] = 0;
                        smokeGroup.fishViews[i].setVisibility(View.GONE);
                        smokeGroup.fishViews[i].startAnimation(smokeGroup.animations[i]);
                    }
                    smokeStarted = true;
                }
            }
            else
            {
                smokeStarted = false;
            }

            // Bubbles follow the same one-shot pattern, keyed on isAccelOff. onAnimationEnd can
            // also clear bubblesStarted when a bubble completes its climb after the accelerator is
            // no longer off.
            if( DriveMeter.getInstance().isAccelOff() )
            {
                // 泡の開始がまだなら
                if( !bubblesStarted )
                {
                    startBubbles();
                    bubblesStarted = true;
                }
            }
            else
            {
                bubblesStarted = false;
            }

            // タービン表示の切り替え
            boolean best = DriveMeter.getInstance().hasWarning();
            // The turbine effects are rebuilt only when hasWarning changes. While the value stays
            // the same, the running shake and pulse are left alone.
            if( best != ecoAnimating )
            {
                ecoAnimating = best;
                if( !ecoAnimating )
                {
                    // Warning off: both turbine animations stop, and the bright overlay is hidden,
                    // which also takes it out of touch handling.
                    turbineView.clearAnimation();
                    turbineBrightView.clearAnimation();
                    turbineBrightView.setVisibility(View.GONE);
                }
                else
                {
                    turbineView.clearAnimation();
                    turbineBrightView.clearAnimation();
                    turbineBrightView.setVisibility(View.GONE);
                    // Warning on: the turbine shakes 2 px down every 50 ms, repeating forever with
                    // fillAfter. The bright overlay is shown and starts the fadeIn half of the
                    // pulse that onAnimationEnd alternates.
                    turbineAnimation = new TranslateAnimation(0f, 0f, 0f, 2.0f);
                    turbineAnimation.setInterpolator(new LinearInterpolator());
                    turbineAnimation.setDuration(50);
                    turbineAnimation.setFillAfter(true);
                    turbineAnimation.setAnimationListener(this);
                    turbineAnimation.setRepeatCount(Animation.INFINITE);
                    turbineView.startAnimation(turbineAnimation);
                    // New fade objects are assigned to the fields before they start, so the
                    // identity checks in onAnimationEnd match the pair that is now running.
                    fadeOutAnimation = new AlphaAnimation(0.7f, 0.3f);
                    fadeOutAnimation.setDuration(2000);
                    fadeOutAnimation.setFillAfter(true);
                    fadeOutAnimation.setAnimationListener(this);
                    fadeInAnimation = new AlphaAnimation(0.3f, 0.7f);
                    fadeInAnimation.setDuration(2000);
                    fadeInAnimation.setFillAfter(true);
                    fadeInAnimation.setAnimationListener(this);
                    turbineBrightView.setVisibility(View.VISIBLE);
                    turbineBrightView.startAnimation(fadeInAnimation);
                }
            }

            // 称号の獲得判定
            if( !demoMode )
            {
                // Titles are judged and announced only outside demo mode. Each take...Pending
                // result that is true shows one toast, so several titles unlocked in the same
                // second produce several toasts in a row.
                achievements.judgeTitleUnlock(); // 更新
                if( achievements.takeUserNamePending() )
                {
                    showToast(this, getResources().getString(R.string.GET_USER_TITLE));
                }
                if( achievements.takeFunwariStartPending() )
                {
                    showToast(this, getResources().getString(R.string.GET_START_TITLE));
                }
                if( achievements.takeFunwariDrivePending() )
                {
                    showToast(this, getResources().getString(R.string.GET_DRIVE_TITLE));
                }
                if( achievements.takeAccelOffPending() )
                {
                    showToast(this, getResources().getString(R.string.GET_ACCEL_TITLE));
                }
                if( achievements.takeIdringPending() )
                {
                    showToast(this, getResources().getString(R.string.GET_IDRING_TITLE));
                }
                if( achievements.takeEcoDrivePending() )
                {
                    showToast(this, getResources().getString(R.string.GET_ECO_TITLE));
                }
            }

            // The target fish count is getUserName() plus 4, scaled by the recent fuel ratio. A
            // ratio of 0.9 or more counts as 1.0. For example, getUserName() 6 and ratio 0.5 give
            // (int)(0.5 * 10) = 5. While idling, the target is frozen at lastFishCount.
            fishCount = achievements.getUserName() + 4;

            if( DriveMeter.getInstance().isIdling() )
            {
                fishCount = lastFishCount;
            }
            else
            {
                float recentEco = DriveMeter.getInstance().getRecentFuelRatio();
                if( recentEco >= 0.9 ) recentEco = 1.0f;
                fishCount = (int)(recentEco * fishCount);
            }

            // On tick 5, every fish up to the target loads at once. After that, the count can
            // change only on ticks that are multiples of 30.
            if( tickCount == 5 )
            {
                for( int n = 0; n < fishCount; n++ )
                {
                    fishes[n].loadFrames();
                }
                lastFishCount = fishCount;
            }
            else
            {
                // Growth is limited to one fish per 30 ticks. For example, with target 7 and
                // lastFishCount 4, only index 4 loads now and index 5 loads 30 ticks later.
                // Shrinking idles all the surplus at once: going from 7 to 3 idles indices 3 to 6.
                if( tickCount % 30 == 0 ) // 30回に1回、魚を1匹ずつ増減
                {
                    if( fishCount > lastFishCount )
                    {
                        fishCount = lastFishCount + 1;
                        fishes[fishCount - 1].loadFrames();
                    }
                    else if( fishCount < lastFishCount )
                    {
                        for( int n = fishCount; n < lastFishCount; n++ )
                        {
                            fishes[n].idle();
                        }
                    }
                    lastFishCount = fishCount;
                }
            }

            // The shared sprite scale shrinks as the fuel ratio rises: ratio 0 gives 2.5, 0.5
            // gives 1.5 and 1.0 gives 0.5. This uses the raw ratio, without the 0.9 rounding
            // applied to the fish count.
            AquariumSprite.setScale(2.5f - 2f * DriveMeter.getInstance().getRecentFuelRatio());

            // スタートレスポンスのセット
            int startEvent = DriveMeter.getInstance().takeLastEvent();
            // takeLastEvent is read once per tick. Event 2 sends each fish in the fishCount range
            // towards FISH_GATHER_POINT and shows the fail text. Event 1 shows the success text.
            // Any other value does nothing.
            if( startEvent == 2 )
            {
                // A single Point instance is built here and passed to every fish.
                Point goTo = new Point(Dimens.FISH_GATHER_POINT.x, Dimens.FISH_GATHER_POINT.y);
                for( int n = 0; n < fishCount; n++ )
                {
                    fishes[n].moveTo(goTo);
                }
                showToast(this, getResources().getString(R.string.FUNWARI_START_FAIL));
            }
            else if( startEvent == 1 )
            {
                showToast(this, getResources().getString(R.string.FUNWARI_START_SUCC));
            }

            // The 1 s handler is re-armed only after all of this tick's work has finished.
            slowTimer.start();
        }
    }

    /**
     * 画面構築 Activityライフサイクル
     * 
     * @param savedInstanceState
     *            Bundle
     */
    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate(savedInstanceState);

        // 達成称号管理クラスの取得と初期化
        achievements = TitleUnlockManager.getInstance();
        // initialize binds the title manager to the application context before any
        // judgeTitleUnlock call in onTimer. onResume calls it again whenever promotion mode flips.
        achievements.initialize(getApplicationContext());

        // 設定取得
        backgroundType = appSettings.getFishBackgroundType();
        // 泡タイプ取得
        bubbleType = appSettings.getFishBubbleType();
        // The URI is stored so that onResume can notice a different gallery selection.
        backgroundPath = appSettings.getFishGalleryUri();

        // 泡ビットマップホルダの生成
        for( int i = 0; i < bubbleGroups.length; i++ )
        {
            // The three holders must exist before the bitmaps and views below are stored in them.
            bubbleGroups[i] = new FishImageHolder();
        }

        // 画面構築
        setContentView(R.layout.fish_main);

        // 左矢印ビュー
        arrowLeftView = (ImageView)findViewById(R.id.ImageViewArrowLeftx);
        // The arrow and trouble views start GONE. onSetup later makes the arrows INVISIBLE and
        // applies troubleViewVisibility to the trouble view.
        arrowLeftView.setVisibility(View.GONE);
        // 右矢印ビュー
        arrowRightView = (ImageView)findViewById(R.id.ImageViewArrowRightx);
        arrowRightView.setVisibility(View.GONE);
        // トラブルコードビュー
        troubleView = (ImageView)findViewById(R.id.ImageViewTroubleCodex);
        troubleView.setVisibility(View.GONE);

        // ============================
        // ビットマップ準備
        // ============================
        // 泡
        for( int i = 0; i < bubbleGroups.length; i++ )
        {
            // Each group gets its own bitmap from loadScaledBitmap. The bubbleType switch below
            // assigns the bitmap that the views actually show.
            bubbleGroups[i].bitmap = loadScaledBitmap(R.drawable.bubble, bubbleScale);
        }
        // マフラー
        mufflerBitmap = loadScaledBitmap(R.drawable.muffler, mufflerScale);
        // タービン
        turbineBitmap = loadScaledBitmap(R.drawable.turbine, turbineScale);
        // The bright turbine image uses the same scale as the plain one, so the two stacked at
        // TURBINE_POINT line up.
        turbineBrightBitmap = loadScaledBitmap(R.drawable.turbine_bright, turbineScale);
        // 煙
        smokeGroup.fishImage = loadScaledBitmap(R.drawable.smoke1, smokeScale);
        // 背景
        backgroundBitmap = loadScaledBitmapWithConfig(R.drawable.background, fullScale, Bitmap.Config.RGB_565);
        // Ecoバー背景
        ecoBarBackBitmap = loadScaledBitmap(R.drawable.instant_eco_bar_back, barScale);
        // Ecoバーフレーム
        ecoBarFrameBitmap = loadScaledBitmap(R.drawable.instant_eco_bar_frame, barScale);
        // Icon shown on both sides of every custom toast. It is loaded before any showToast call
        // below needs it.
        toastIconBitmap = loadScaledBitmap(R.drawable.fish_kumanomi1, fishIconScale);

        backgroundType = appSettings.getFishBackgroundType();
        // Type 3 reads the saved gallery URI. It falls back to the bundled background and resets
        // the saved type to 0 when the URI is null, when decoding returns null, or when decoding
        // throws. Types 1 and 2 pick bundled alternatives, and any other value behaves like 0.
        switch( backgroundType )
        {
            case 3: // ギャラリー選択
                if( appSettings.getFishGalleryUri() == null )
                {
                    backgroundBitmap = loadScaledBitmapWithConfig(R.drawable.background, fullScale, Bitmap.Config.RGB_565);
                }
                else
                {
                    try
                    {
                        // ギャラリーから読み込み
                        backgroundBitmap = loadBitmapFromUri(backgroundPath, Bitmap.Config.RGB_565);
                        if( backgroundBitmap == null )
                        {
                            showToast(AquariumFishActivity.this,
                                    getResources().getString(R.string.GALLERY_READ_FAIL));
                            backgroundBitmap = loadScaledBitmapWithConfig(R.drawable.background, fullScale, Bitmap.Config.RGB_565);
                            // The saved type is also reset to 0, so later starts skip the gallery
                            // until another image is chosen.
                            backgroundType = 0;
                            appSettings.setFishBackgroundType(0);
                        }
                    }
                    catch( Exception e )
                    {
                        showToast(AquariumFishActivity.this,
                                getResources().getString(R.string.GALLERY_READ_FAIL));
                        backgroundBitmap = loadScaledBitmapWithConfig(R.drawable.background, fullScale, Bitmap.Config.RGB_565);
                        backgroundType = 0;
                        appSettings.setFishBackgroundType(0);
                    }
                }
                break;
            // default is placed before case 0 and falls through into it, so unknown types load the
            // default background.
            default:
            case 0: // デフォルト
                backgroundBitmap = loadScaledBitmapWithConfig(R.drawable.background, fullScale, Bitmap.Config.RGB_565);
                break;
            case 1: // 背景２
                backgroundBitmap = loadScaledBitmapWithConfig(R.drawable.background8, fullScale, Bitmap.Config.RGB_565);
                break;
            case 2: // 背景３
                backgroundBitmap = loadScaledBitmapWithConfig(R.drawable.background3, fullScale, Bitmap.Config.RGB_565);
                break;
        }
        backgroundView = (ImageView)findViewById(R.id.background);
        // CENTER_CROP fills the view while keeping the image's aspect ratio, trimming whatever
        // overflows.
        backgroundView.setScaleType( ImageView.ScaleType.CENTER_CROP );
        backgroundView.setImageBitmap( backgroundBitmap );

        // 泡タイプ取得
        bubbleType = appSettings.getFishBubbleType();
        // Types 1 to 3 choose other bubble images at the same 0.05 scale; 0 and unknown values use
        // the plain bubble.
        switch( bubbleType )
        {
            case 1:
                for( int i = 0; i < bubbleGroups.length; i++ )
                {
                    bubbleGroups[i].bitmap = loadScaledBitmap(R.drawable.bubble_nico, 0.05f);
                }
                break;
            case 2:
                for( int i = 0; i < bubbleGroups.length; i++ )
                {
                    bubbleGroups[i].bitmap = loadScaledBitmap(R.drawable.bubble_ring, 0.05f);
                }
                break;
            case 3:
                for( int i = 0; i < bubbleGroups.length; i++ )
                {
                    bubbleGroups[i].bitmap = loadScaledBitmap(R.drawable.bubble_hakunetu, 0.05f);
                }
                break;
            case 0:
            default:
                for( int i = 0; i < bubbleGroups.length; i++ )
                {
                    bubbleGroups[i].bitmap = loadScaledBitmap(R.drawable.bubble, 0.05f);
                }
                break;
        }

        // ------------------------------------------------------
        // ImageViewを作成
        // ------------------------------------------------------
        // 泡をImageViewに貼付（10個ずつ）
        for( int group = 0; group < bubbleGroups.length; group++ )
        {
            for( int i = 0; i < 10; i++ )
            {
                // Ten views per group share their group's bitmap. onResume swaps that bitmap into
                // all of them when the bubble type changes.
                bubbleGroups[group].views[i] = new ImageView(getApplicationContext());
                bubbleGroups[group].views[i].setImageBitmap(bubbleGroups[group].bitmap);
            }
        }
        // マフラー
        mufflerView = new ImageView(getApplicationContext());
        mufflerView.setImageBitmap(mufflerBitmap);
        // タービン
        turbineView = new ImageView(getApplicationContext());
        turbineView.setImageBitmap(turbineBitmap);
        turbineBrightView = new ImageView(getApplicationContext());
        turbineBrightView.setImageBitmap(turbineBrightBitmap);
        // 煙ImageViewを10個作成
        for( int i = 0; i < 10; i++ )
        {
            smokeGroup.fishViews[i] = new ImageView(getApplicationContext());
            smokeGroup.fishViews[i].setImageBitmap(smokeGroup.fishImage);
        }
        // 魚群
        schoolView1 = new ImageView(getApplicationContext());
        schoolView2 = new ImageView(getApplicationContext());
        schoolView3 = new ImageView(getApplicationContext());
        // Ecoバー
        ecoBarBackView = new ImageView(getApplicationContext());
        ecoBarBackView.setImageBitmap(ecoBarBackBitmap);
        ecoBarFrameView = new ImageView(getApplicationContext());
        ecoBarFrameView.setImageBitmap(ecoBarFrameBitmap);

        // レイアウトはメインのアブソリュート(絶対指定)を使用
        mainLayout = (AbsoluteLayout)findViewById(R.id.main_layout);

        // ==============================================
        // 魚スプライトの生成と登録
        // ==============================================
        int[][] swimmerBitmapSeqNos = {
                { R.drawable.fish_arowana1, R.drawable.fish_arowana2, R.drawable.fish_arowana3, R.drawable.fish_arowana4 },
                { R.drawable.fish_namazu1, R.drawable.fish_namazu2, R.drawable.fish_namazu3, R.drawable.fish_namazu4 },
                { R.drawable.fish_seadragon, R.drawable.fish_seadragon, R.drawable.fish_seadragon, R.drawable.fish_seadragon }, };

        // The seadragon list repeats a single image four times, so its frames look the same. The
        // three large swimmers are added to the layout before everything else that follows.
        final float arowanaScale = 0.4f; // アロワナスケール
        final float namazuScale = 0.3f; // 鯰スケール
        final float seaDragonScale = 0.4f; // シードラゴンスケール
        arowanaSwimmer = new FishSprite(this, swimmerBitmapSeqNos[0], arowanaScale, 1);
        namazuSwimmer = new FishSprite(this, swimmerBitmapSeqNos[1], namazuScale, 2);
        seaDragonSwimmer = new FishSprite(this, swimmerBitmapSeqNos[2], seaDragonScale, 3);

        // AbsoluteLayout draws children in the order they are added. The muffler, turbine, small
        // fish, bubbles and eco bar added later therefore draw over the large swimmers.
        mainLayout.addView(arowanaSwimmer.view);
        mainLayout.addView(namazuSwimmer.view);
        mainLayout.addView(seaDragonSwimmer.view);

        // ===================================================
        // マフラー、タービンをaddViewする
        // ===================================================
        // マフラー
        placeViewAtPoint(mufflerView, Dimens.MUFFLER_POINT);
        // The muffler is positioned first and then added. Its touches go to UraModeTouchListener,
        // which receives this activity.
        mainLayout.addView(mufflerView);
        mufflerView.setOnTouchListener(new UraModeTouchListener(this));
        // タービン
        placeViewAtPoint(turbineView, Dimens.TURBINE_POINT);
        mainLayout.addView(turbineView);
        placeViewAtPoint(turbineBrightView, Dimens.TURBINE_POINT);
        mainLayout.addView(turbineBrightView);
        // The bright overlay is hidden until hasWarning turns true. It is the only view with
        // TitleListTouchListener, and a GONE view gets no touches, so that listener fires only
        // while the overlay shows.
        turbineBrightView.setVisibility(View.GONE);
        turbineBrightView.setOnTouchListener(new TitleListTouchListener(this));

        // 魚スプライト(10種)
        int[][] fishBitmapSeqNos = {
                { R.drawable.fish_chouchou1, R.drawable.fish_chouchou2, R.drawable.fish_chouchou1, R.drawable.fish_chouchou4 },
                { R.drawable.fish_goldenbutterfly1, R.drawable.fish_goldenbutterfly2, R.drawable.fish_goldenbutterfly1,
                        R.drawable.fish_goldenbutterfly4 },
                { R.drawable.fish_kiirohagi1, R.drawable.fish_kiirohagi2, R.drawable.fish_kiirohagi1, R.drawable.fish_kiirohagi4 },
                { R.drawable.fish_kumanomi1, R.drawable.fish_kumanomi2, R.drawable.fish_kumanomi1, R.drawable.fish_kumanomi4 },
                { R.drawable.fish_nanyou1, R.drawable.fish_nanyou2, R.drawable.fish_nanyou1, R.drawable.fish_nanyou4 },
                { R.drawable.fish_powerblue1, R.drawable.fish_powerblue2, R.drawable.fish_powerblue1, R.drawable.fish_powerblue4 },
                { R.drawable.fish_reddiscuss1, R.drawable.fish_reddiscuss2, R.drawable.fish_reddiscuss1, R.drawable.fish_reddiscuss4 },
                { R.drawable.fish_redgrammy1, R.drawable.fish_redgrammy2, R.drawable.fish_redgrammy1, R.drawable.fish_redgrammy4 },
                { R.drawable.fish_queenangel1, R.drawable.fish_queenangel2, R.drawable.fish_queenangel1, R.drawable.fish_queenangel4 },
                { R.drawable.fish_tsunodashi1, R.drawable.fish_tsunodashi2, R.drawable.fish_tsunodashi1, R.drawable.fish_tsunodashi4 }, };
        // fishScales and fishSpeeds are indexed in step with fishBitmapSeqNos. All three arrays
        // must keep ten entries to fill the fishes array.
        float[] fishScales = { 0.15f, 0.13f, 0.13f, 0.11f, 0.15f, 0.15f, 0.15f, 0.05f, 0.2f, 0.2f };
        float[] fishSpeeds = { 1.0f, 1.0f, 1.0f, 0.6f, 1.2f, 1.0f, 1.0f, 0.3f, 1.5f, 1.2f };
        for( int i = 0; i < 10; i++ )
        {
            // Each small fish's view joins the layout here. onTimer brings fish in with loadFrames
            // and takes them out with idle.
            fishes[i] = new FishSprite2(this, fishBitmapSeqNos[i], fishScales[i], fishSpeeds[i]);
            mainLayout.addView(fishes[i].view);
        }

        // テキスト
        scoreText = (TextView)findViewById(R.id.text_score);
        // COMPLEX_UNIT_PX makes the Dimens sizes raw pixels, bypassing density scaling.
        scoreText.setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.TEXT_SIZE);
        totalEcoText = (TextView)findViewById(R.id.text_total_Eco);
        totalEcoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.TEXT_SIZE);
        ((TextView)findViewById(R.id.text_item_score)).setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.TEXT_SIZE);
        ((TextView)findViewById(R.id.text_item_total_Eco)).setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.TEXT_SIZE);
        textLayout = (LinearLayout)findViewById(R.id.text_layout);
        textLayout.setBackgroundResource(R.drawable.background_text2);
        textLayout1 = (LinearLayout)findViewById(R.id.text_layout_1);
        textLayout2 = (LinearLayout)findViewById(R.id.text_layout_2);
        // Only the left padding is set, which separates the second text column from the first.
        textLayout2.setPadding(Dimens.TEXT_LAYOUT_PADDING, 0, 0, 0);

        // 泡の配置
        for( int group = 0; group < bubbleGroups.length; group++ )
        {
            for( int i = 0; i < 10; i++ )
            {
                // All ten bubbles of a group start at that group's base point. The random sway and
                // the rise steps in onAnimationEnd spread them out.
                placeViewAtPoint(bubbleGroups[group].views[i], Dimens.BUBBLE_POINTS[group]);
                bubbleGroups[group].views[i].setVisibility(View.GONE);
                mainLayout.addView(bubbleGroups[group].views[i]);
            }
        }

        // マフラーアニメーション
        mufflerAnimation = new TranslateAnimation(0f, 0f, 0f, 2.0f);
        // The muffler shakes 2 px down every 50 ms with infinite repeat, starting here and lasting
        // for the life of the activity.
        mufflerAnimation.setInterpolator(new LinearInterpolator());
        mufflerAnimation.setDuration(50);
        mufflerAnimation.setFillAfter(true);
        mufflerAnimation.setAnimationListener(this);
        mufflerAnimation.setRepeatCount(Animation.INFINITE);
        mufflerView.startAnimation(mufflerAnimation);

        // 煙の配置
        for( int i = 0; i < 10; i++ )
        {
            // Every smoke puff starts hidden at SMOKE_POINT. The puffs become visible only through
            // the step chain in onAnimationEnd.
            placeViewAtPoint(smokeGroup.fishViews[i], Dimens.SMOKE_POINT);
            smokeGroup.fishViews[i].setVisibility(View.GONE);
            mainLayout.addView(smokeGroup.fishViews[i]);
        }

        // 魚群の配置
        placeViewWithSize(schoolView1, Dimens.SCREEN_WIDTH, 0, Dimens.SCREEN_WIDTH, Dimens.SCREEN_HEIGHT);
        // School views are parked one screen width to the right, off screen, until runAction
        // slides them left. schoolView3 is twice as wide, for the arowana school.
        mainLayout.addView(schoolView1);
        placeViewWithSize(schoolView2, Dimens.SCREEN_WIDTH, 0, Dimens.SCREEN_WIDTH, Dimens.SCREEN_HEIGHT);
        mainLayout.addView(schoolView2);
        placeViewWithSize(schoolView3, Dimens.SCREEN_WIDTH, 0, Dimens.SCREEN_WIDTH * 2, Dimens.SCREEN_HEIGHT);
        mainLayout.addView(schoolView3);

        // Ecoバー
        placeViewAtPoint(ecoBarBackView, Dimens.ECO_BAR_POINT);
        mainLayout.addView(ecoBarBackView);
        ecoBarGradientView = new AquariumRectGradientView(getApplicationContext());
        // The gradient view spans the whole screen, so setGradients can draw at ECO_BAR_RECT's
        // screen coordinates. It sits between the bar back and the frame, so the frame draws over
        // the bands.
        placeViewWithSize(ecoBarGradientView, 0, 0, Dimens.SCREEN_WIDTH, Dimens.SCREEN_HEIGHT);
        mainLayout.addView(ecoBarGradientView);
        // Draws the starting bar. currentDepth is still 0, so only the base band is produced.
        updateGradientRects(0);
        placeViewAtPoint(ecoBarFrameView, Dimens.ECO_BAR_POINT);
        mainLayout.addView(ecoBarFrameView);

        ecoBarTitleText = (TextView)findViewById(R.id.text_eco_bar_title);
        ecoBarTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.ECO_BAR_TEXT_SIZE);
        placeViewAtPoint(ecoBarTitleText, Dimens.ECO_BAR_TITLE_POINT);
        ecoBarTitleText.setShadowLayer(3.0f, 3.0f, 3.0f, Color.BLACK);
        ecoBarValueViews[0] = (TextView)findViewById(R.id.text_eco_bar_val1);
        ecoBarValueViews[1] = (TextView)findViewById(R.id.text_eco_bar_val2);
        ecoBarValueViews[2] = (TextView)findViewById(R.id.text_eco_bar_val3);
        ecoBarValueViews[3] = (TextView)findViewById(R.id.text_eco_bar_val4);
        for( int i = 0; i < ecoBarValueViews.length; i++ )
        {
            ecoBarValueViews[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.ECO_BAR_TEXT_SIZE);
            // The scale numbers stack downward from ECO_BAR_VALUE_POINT, each
            // ECO_BAR_VALUE_SPACING pixels below the previous one.
            placeView(ecoBarValueViews[i], Dimens.ECO_BAR_VALUE_POINT.x,
                    Dimens.ECO_BAR_VALUE_POINT.y + Dimens.ECO_BAR_VALUE_SPACING * i);
            ecoBarValueViews[i].setShadowLayer(3.0f, 3.0f, 3.0f, Color.BLACK);
        }
        ecoBarUnitText = (TextView)findViewById(R.id.text_eco_bar_unit);
        ecoBarUnitText.setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.ECO_BAR_TEXT_SIZE);
        placeViewAtPoint(ecoBarUnitText, Dimens.ECO_BAR_UNIT_POINT);
        ecoBarUnitText.setShadowLayer(3.0f, 3.0f, 3.0f, Color.BLACK);

        // モードテキスト
        modeText = (TextView)findViewById(R.id.text_mode);
        modeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.TEXT_SIZE);
        placeViewAtPoint(modeText, Dimens.MODE_TEXT_POINT);
        // Hidden at first; onResume decides whether it shows.
        modeText.setVisibility(View.GONE);

        // デモモード設定
        demoMode = AppSettings.getInstance().isPromotionEnabled();
        // 監視タイマーセット
        slowTimer = new CountdownHandler(this, 1000);
        // Only the 50 ms handler is started here. The 1 s handler is started later by onTimer,
        // based on promotion mode or the connection state.
        fastTimer = new CountdownHandler(this, 50);
        fastTimer.start();
    }

    /**
     * Activityライフサイクル：破壊
     * 
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // タイマー解除
        slowTimer.reset();
        // Both handlers are reset first, so no onTimer tick touches the views and bitmaps released
        // below.
        fastTimer.reset();

        // FishSprite解放
        for( int n = 0; n < fishes.length; n++ )
        {
            // All ten small fish are recycled whether or not they were ever loaded.
            fishes[n].recycle();
        }
        {
            arowanaSwimmer.recycle();
            namazuSwimmer.recycle();
            seaDragonSwimmer.recycle();
        }
        // ImageView解放
        clearImageAndAnimation(backgroundView);
        // Views drop their images and animations before the bitmaps are recycled further down, so
        // no view still draws a recycled bitmap.
        for( int i = 0; i < bubbleGroups.length; i++ )
        {
            for( int n = 0; n < 10; n++ )
            {
                clearImageAndAnimation(bubbleGroups[i].views[n]);
            }
        }
        clearImageAndAnimation(mufflerView);
        clearImageAndAnimation(turbineView);
        clearImageAndAnimation(turbineBrightView);
        for( int n = 0; n < 10; n++ )
        {
            clearImageAndAnimation(smokeGroup.fishViews[n]);
        }

        clearImageAndAnimation(schoolView1);
        clearImageAndAnimation(schoolView2);
        clearImageAndAnimation(schoolView3);
        clearImageAndAnimation(ecoBarBackView);
        clearImageAndAnimation(ecoBarFrameView);

        // widgets...
        ecoBarGradientView.setVisibility( View.GONE );
        // The XML-defined text widgets and layouts are only hidden; they are not removed from the
        // layout.
        scoreText.setVisibility(View.GONE);
        totalEcoText.setVisibility(View.GONE);
        ecoBarTitleText.setVisibility(View.GONE);
        for( int n = 0; n < ecoBarValueViews.length; n++ )
            ecoBarValueViews[n].setVisibility(View.GONE);
        ecoBarUnitText.setVisibility(View.GONE);
        textLayout1.setVisibility(View.GONE);
        textLayout2.setVisibility(View.GONE);
        textLayout.setVisibility(View.GONE);

        // ビットマップの解放
        for( int i = 0; i < bubbleGroups.length; i++ )
        {
            // Each group's bubble bitmap is recycled separately, since each group loaded its own
            // instance.
            recycleBitmap(bubbleGroups[i].bitmap);
        }
        recycleBitmap(mufflerBitmap);
        recycleBitmap(turbineBitmap);
        recycleBitmap(turbineBrightBitmap);
        recycleBitmap(smokeGroup.fishImage);
        recycleBitmap(backgroundBitmap);
        // schoolBitmap stays null unless runAction cases 3, 4, 5 or 9 ran.
        recycleBitmap(schoolBitmap);
        recycleBitmap(ecoBarBackBitmap);
        recycleBitmap(ecoBarFrameBitmap);
        recycleBitmap(toastIconBitmap);
    }

    @Override
    protected void onPause()
    {
        // Adds nothing to the base class pause handling.
        super.onPause();
    }

    /** 矢印ビューとトラブルコードビューの表示を設定 */
    @Override
    protected final void onSetup()
    {
        // troubleViewVisibility is a field from the base class. The arrows become INVISIBLE, which
        // keeps their layout space, unlike the GONE set in onCreate.
        super.onSetup();

        arrowLeftView.setVisibility(View.INVISIBLE);
        arrowRightView.setVisibility(View.INVISIBLE);
        troubleView.setVisibility(troubleViewVisibility);
    }

    @Override
    public void onAnimationEnd( Animation animation )
    {
        // One listener serves the bubbles, the smoke and the turbine fades. The ending animation
        // is found by identity, which is why each step stores its new AnimationSet in the holder
        // before starting it. Any exception is caught and ignored, and the infinite shakes never
        // end here.
        try
        {
            // 泡アニメ
            for( int i = 0; i < bubbleGroups.length; i++ )
            {
                for( int n = 0; n < 10; n++ )
                {
                    // Each bubble steps through riseSteps 1..10, one 250 ms rise step per end event.
                    // At 11 the counter and the sideways offset reset to 0. The bubble stops only
                    // if the accelerator is no longer off; otherwise it starts over from the base
                    // point.
                    if( animation == bubbleGroups[i].animations[n] )
                    {
                        // The first end event after a bubble's staggered offset makes it visible.
                        // Every later step keeps it visible.
                        bubbleGroups[i].views[n].setVisibility(View.VISIBLE);
                        bubbleGroups[i].riseSteps[n]++;
                        if( bubbleGroups[i].riseSteps[n] == 11 )
                        {
                            bubbleGroups[i].riseSteps[n] = 0;
                            bubbleGroups[i].swayOffsets[n] = 0;
                            if( !DriveMeter.getInstance().isAccelOff() )
                            {
                                bubbleGroups[i].views[n].clearAnimation();
                                bubbleGroups[i].views[n].setVisibility(View.GONE);

                                bubblesStarted = false;
                                // Stopping the bubble also lets onTimer start all bubbles again on
                                // a later off-accelerator tick.
                                return;
                            }
                        }
                        // 左右の揺らぎ
                        int sway = (new Random()).nextInt( Dimens.BUBBLE_SWAY * 2 + 1 ) - Dimens.BUBBLE_SWAY;
                        // The sideways shift ranges from -BUBBLE_SWAY to +BUBBLE_SWAY inclusive.
                        // For example, with a sway of 5, nextInt(11) gives 0..10 and subtracting 5
                        // gives -5..5.
                        final int step = bubbleGroups[i].riseSteps[n];
                        bubbleGroups[i].animations[n] = new AnimationSet( true );
                        // Offsets are measured from the layout position. x continues from the
                        // accumulated drift, and y runs from RISE_STEP*(step-1) to RISE_STEP*step,
                        // so step 3 with RISE_STEP 20 moves from 40 to 60. After a wrap the step
                        // is 0, and y runs from -RISE_STEP back to 0.
                        final TranslateAnimation anm = new TranslateAnimation(
                                bubbleGroups[i].swayOffsets[n],
                                bubbleGroups[i].swayOffsets[n] + sway,
                                Dimens.RISE_STEP * (step - 1),
                                Dimens.RISE_STEP * step );
                        final float flAlpha = bubbleGroups[i].alphas[n];
                        // Scales to the bubble's fixed random factor from startBubbles. The pivot
                        // is at the view's top-left corner, given as absolute pixels 0,0.
                        final ScaleAnimation scanm = new ScaleAnimation(
                                flAlpha, flAlpha,
                                flAlpha, flAlpha,
                                0, 0 );
                        bubbleGroups[i].animations[n].addAnimation( scanm );
                        bubbleGroups[i].animations[n].addAnimation( anm );
                        bubbleGroups[i].animations[n].setInterpolator( new LinearInterpolator() );
                        bubbleGroups[i].animations[n].setDuration( 250 );
                        // fillAfter holds the view at the end offset until the next step starts
                        // from that same offset, so the bubble does not snap back between steps.
                        bubbleGroups[i].animations[n].setFillAfter( true );
                        bubbleGroups[i].animations[n].setAnimationListener( this );

                        bubbleGroups[i].views[n].startAnimation( bubbleGroups[i].animations[n] );
                        // The drift is updated after the step starts, so the next step's start x
                        // matches this step's end x.
                        bubbleGroups[i].swayOffsets[n] += sway;
                    }
                }
            }
            // 煙アニメ
            for( int n = 0; n < 10; n++ )
            {
                if( animation == smokeGroup.animations[n] )
                {
                    // Smoke uses the same 11-step counter as the bubbles. Visibility is set only
                    // for steps 1 to 10, in the else branch below.
                    smokeGroup.riseSteps[n]++;
                    if( smokeGroup.riseSteps[n] == 11 )
                    {
                        // 煙クリア
                        smokeGroup.riseSteps[n] = 0;
                        smokeGroup.swayOffsets[n] = 0;
                        if( !DriveMeter.getInstance().isIdling() )
                        {
                            smokeGroup.fishViews[n].clearAnimation();
                            smokeGroup.fishViews[n].setVisibility(View.GONE);
                            // Only puff 9, the last to start, clears smokeStarted once idling has
                            // ended. onTimer can then start all ten puffs again on the next idle
                            // stretch.
                            if( n == 9 )
                            {
                                smokeStarted = false;
                            }
                            return;
                        }
                    }
                    else
                    {
                        smokeGroup.fishViews[n].setVisibility( View.VISIBLE );
                    }
                    // 左右の揺らぎ
                    int sway = (new Random()).nextInt( Dimens.SMOKE_SWAY * 2 + 1 ) - Dimens.SMOKE_SWAY;
                    // The sway and the y movement follow the same formulas as the bubbles, using
                    // SMOKE_SWAY for the sideways range.
                    final int step = smokeGroup.riseSteps[n];
                    smokeGroup.animations[n] = new AnimationSet( true );
                    final TranslateAnimation anm = new TranslateAnimation( smokeGroup.swayOffsets[n],
                            smokeGroup.swayOffsets[n] + sway,
                            Dimens.RISE_STEP * (step - 1),
                            Dimens.RISE_STEP * (step) );
                    // 段階ごとに薄くする
                    final float flAlpha = (11 - step) / (float)11;
                    // Opacity fades over the climb. Step 1 goes from 10/11 to 9/11, step 10 goes
                    // from 1/11 to 0, and step 0 after a wrap goes from 1 to 10/11.
                    final AlphaAnimation scanm = new AlphaAnimation( flAlpha, (10 - step) / (float)11 );
                    smokeGroup.animations[n].addAnimation( anm );
                    smokeGroup.animations[n].addAnimation( scanm );
                    smokeGroup.animations[n].setInterpolator( new LinearInterpolator() );
                    smokeGroup.animations[n].setDuration( 250 );
                    smokeGroup.animations[n].setFillAfter( true );
                    smokeGroup.animations[n].setAnimationListener( this );

                    smokeGroup.fishViews[n].startAnimation( smokeGroup.animations[n] );
                    smokeGroup.swayOffsets[n] += sway;
                }
            }

            // タービン明の点滅
            if( animation == fadeInAnimation )
            {
                // fadeIn and fadeOut end into each other. Together they pulse the bright overlay
                // between 0.7 and 0.3 opacity with a 4 s period.
                turbineBrightView.startAnimation( fadeOutAnimation );
                return;
            }
            if( animation == fadeOutAnimation )
            {
                turbineBrightView.startAnimation( fadeInAnimation );
            }
            return;
        }
        catch( Exception e )
        {
        }
    }

    /**
     * The muffler and turbine shakes repeat forever, and their repeats need no handling.
     */
    @Override
    public void onAnimationRepeat( Animation animation )
    {
    }

    @Override
    public void onAnimationStart( Animation animation )
    {
    }

    /**
     * Activityライフサイクル：復元
     * 
     */
    @Override
    protected void onResume()
    {
        // Called after onStart, which has already reloaded the background and refreshed
        // backgroundType and backgroundPath. The comparison below therefore finds a change only if
        // the settings differ from what onStart just read.
        super.onResume();
        //
        for( int i = 0; i < bubbleGroups.length; i++ )
        {
            for( int n = 0; n < 10; n++ )
            {
                // Every bubble and puff is stopped and hidden, and both start flags are cleared.
                // The next 1 s tick restarts them from step 0 if the accelerator is still off or
                // the car is still idling.
                bubbleGroups[i].views[n].clearAnimation();
                bubbleGroups[i].views[n].setVisibility( View.GONE );
                bubblesStarted = false;
            }
        }
        // 煙クリア
        for( int n = 0; n < 10; n++ )
        {
            smokeGroup.fishViews[n].clearAnimation();
            smokeGroup.fishViews[n].setVisibility( View.GONE );
            smokeStarted = false;
        }

        int backgroundTypeNext = appSettings.getFishBackgroundType();
        String backgroundPathNext = appSettings.getFishGalleryUri();
        // The background is rebuilt only when the saved type or gallery URI differs from the last
        // values loaded. Both fields are updated first, so the gallery fallback below can reset
        // backgroundType to 0.
        if( backgroundType != backgroundTypeNext || backgroundPath != backgroundPathNext )
        {
            // 設定の変化をセット
            backgroundType = backgroundTypeNext;
            backgroundPath = backgroundPathNext;

            // The view lets go of the old bitmap before it is recycled.
            clearImage(backgroundView);

            recycleBitmap(backgroundBitmap);
            switch( backgroundType )
            {
                case 3: // ギャラリー選択
                    if( backgroundPath == null )
                    {
                        backgroundBitmap = loadScaledBitmapWithConfig(R.drawable.background, fullScale, Bitmap.Config.RGB_565);
                    }
                    else
                    {
                        try
                        {
                            // ギャラリーから読み込み
                            backgroundBitmap = loadBitmapFromUri(backgroundPath, Bitmap.Config.RGB_565);
                            if( backgroundBitmap == null )
                            {
                                // The fallback matches onCreate, but here the failure is reported
                                // with a plain text Toast rather than showToast.
                                Toast.makeText(AquariumFishActivity.this, getResources().getString(R.string.GALLERY_READ_FAIL),
                                        Toast.LENGTH_LONG).show();
                                backgroundBitmap = loadScaledBitmapWithConfig(R.drawable.background, fullScale, Bitmap.Config.RGB_565);
                                backgroundType = 0;
                                appSettings.setFishBackgroundType(0);
                            }
                        }
                        catch( Exception e )
                        {
                            Toast.makeText(AquariumFishActivity.this, getResources().getString(R.string.GALLERY_READ_FAIL), Toast.LENGTH_LONG)
                                    .show();
                            backgroundBitmap = loadScaledBitmapWithConfig(R.drawable.background, fullScale, Bitmap.Config.RGB_565);
                            backgroundType = 0;
                            appSettings.setFishBackgroundType(0);
                        }
                    }
                    break;
                default:
                case 0: // デフォルト
                    backgroundBitmap = loadScaledBitmapWithConfig(R.drawable.background, fullScale, Bitmap.Config.RGB_565);
                    break;
                case 1: // 背景２
                    backgroundBitmap = loadScaledBitmapWithConfig(R.drawable.background8, fullScale, Bitmap.Config.RGB_565);
                    break;
                case 2: // 背景３
                    backgroundBitmap = loadScaledBitmapWithConfig(R.drawable.background3, fullScale, Bitmap.Config.RGB_565);
                    break;
            }
            backgroundView.setImageBitmap(backgroundBitmap);
        }

        // 泡タイプ比較
        int bubbleTypeNext = appSettings.getFishBubbleType();
        if( bubbleType != bubbleTypeNext )
        {
            // 旧ビットマップを解放
            bubbleType = bubbleTypeNext;
            // The old bubble bitmaps are recycled, each group is given a new one, and that bitmap
            // is then pushed into the group's ten views.
            for( int i = 0; i < bubbleGroups.length; i++ )
            {
                recycleBitmap(bubbleGroups[i].bitmap);
            }
            // 新ビットマップの構築
            switch( bubbleType )
            {
                case 0:
                    for( int i = 0; i < bubbleGroups.length; i++ )
                    {
                        bubbleGroups[i].bitmap = loadScaledBitmap(R.drawable.bubble, 0.05f);
                    }
                    break;
                case 1:
                    for( int i = 0; i < bubbleGroups.length; i++ )
                    {
                        bubbleGroups[i].bitmap = loadScaledBitmap(R.drawable.bubble_nico, 0.05f);
                    }
                    break;
                case 2:
                    for( int i = 0; i < bubbleGroups.length; i++ )
                    {
                        bubbleGroups[i].bitmap = loadScaledBitmap(R.drawable.bubble_ring, 0.05f);
                    }
                    break;
                case 3:
                    for( int i = 0; i < bubbleGroups.length; i++ )
                    {
                        bubbleGroups[i].bitmap = loadScaledBitmap(R.drawable.bubble_hakunetu, 0.05f);
                    }
                    break;
                default:
                    break;
            }
            // 新ビットマップを適用
            for( int i = 0; i < bubbleGroups.length; i++ )
            {
                for( int n = 0; n < 10; n++ )
                {
                    bubbleGroups[i].views[n].setImageBitmap(bubbleGroups[i].bitmap);
                }
            }
        }

        boolean demoModeNext = AppSettings.getInstance().isPromotionEnabled();
        if( demoMode != demoModeNext )
        {
            demoMode = demoModeNext;
            // Switching promotion mode re-initialises the title manager. onTimer then resumes or
            // stops judging titles according to the new mode.
            achievements.initialize(getApplicationContext());
        }
        // モードテキスト
        if( demoMode )
        {
            // In demo mode the label reads DEMO_MODE, uraTapCount restarts at 0 and the
            // sensitivity boost is switched off.
            modeText.setText( R.string.DEMO_MODE );
            modeText.setVisibility( View.VISIBLE );
            uraTapCount = 0;
            DriveMeter.getInstance().setSensitivityBoost( false );
        }
        else
        {
            // Outside demo mode the label is hidden unless the sensitivity boost is on, in which
            // case it keeps its current text and visibility.
            if( !DriveMeter.getInstance().isSensitivityBoosted() )
            {
                modeText.setVisibility( View.GONE );
            }
        }
    }

    /**
     * Activityライフサイクル：開始
     * 
     */
    @Override
    protected void onStart()
    {
        super.onStart();

        // 背景取得
        backgroundType = appSettings.getFishBackgroundType();
        // The background is loaded on every start and paired with onStop, which clears the view
        // and recycles the bitmap. The same gallery fallback as onCreate applies, with a plain
        // text Toast on failure.
        backgroundPath = appSettings.getFishGalleryUri();
        switch( backgroundType )
        {
            case 3: // ギャラリー選択
                if( backgroundPath == null )
                {
                    backgroundBitmap = loadScaledBitmapWithConfig(R.drawable.background, fullScale, Bitmap.Config.RGB_565);
                }
                else
                {
                    try
                    {
                        // ギャラリーから読み込み
                        backgroundBitmap = loadBitmapFromUri(backgroundPath, Bitmap.Config.RGB_565);
                        if( backgroundBitmap == null )
                        {
                            Toast.makeText(AquariumFishActivity.this, getResources().getString(R.string.GALLERY_READ_FAIL), Toast.LENGTH_LONG)
                                    .show();
                            backgroundBitmap = loadScaledBitmapWithConfig(R.drawable.background, fullScale, Bitmap.Config.RGB_565);
                            backgroundType = 0;
                            appSettings.setFishBackgroundType(0);
                        }
                    }
                    catch( Exception e )
                    {
                        Toast.makeText(AquariumFishActivity.this, getResources().getString(R.string.GALLERY_READ_FAIL), Toast.LENGTH_LONG).show();
                        backgroundBitmap = loadScaledBitmapWithConfig(R.drawable.background, fullScale, Bitmap.Config.RGB_565);
                        backgroundType = 0;
                        appSettings.setFishBackgroundType(0);
                    }
                }
                break;
            default:
            case 0: // デフォルト
                backgroundBitmap = loadScaledBitmapWithConfig(R.drawable.background, fullScale, Bitmap.Config.RGB_565);
                break;
            case 1: // 背景２
                backgroundBitmap = loadScaledBitmapWithConfig(R.drawable.background8, fullScale, Bitmap.Config.RGB_565);
                break;
            case 2: // 背景３
                backgroundBitmap = loadScaledBitmapWithConfig(R.drawable.background3, fullScale, Bitmap.Config.RGB_565);
                break;
        }
        // Rebinding the view here replaces the image that onStop cleared.
        backgroundView.setImageBitmap(backgroundBitmap);
    }

    /**
     * Activityライフサイクル：停止
     * 
     */
    @Override
    protected void onStop()
    {
        super.onStop();

        // The view is cleared before the bitmap is recycled, so it never draws the freed bitmap
        // while stopped. onStart loads a fresh one.
        clearImage(backgroundView);
        recycleBitmap(backgroundBitmap);
    }

    /**
     * タッチイベント
     * 
     * @param event
     *            MotionEvent
     * @return 基底クラスの戻り値
     */
    @Override
    public boolean onTouchEvent( MotionEvent event )
    {
        // Only ACTION_UP triggers an action. Every path returns super.onTouchEvent, so the base
        // class still handles each event.
        switch( event.getAction() & MotionEvent.ACTION_MASK )
        {
            case MotionEvent.ACTION_UP:
                // デモモード
                if( demoMode )
                {
                    // Demo mode alternates two fixed actions: the first accepted tap runs 6, the
                    // second runs 4, and so on. Taps within 8 s of the last accepted tap are
                    // ignored and do not advance tapCount.
                    if( System.currentTimeMillis() > lastTouchTime + 8000 )
                    {
                        lastTouchTime = System.currentTimeMillis();
                        tapCount++;
                        if( tapCount % 2 == 0 )
                        {
                            runAction( 4 );
                        }
                        else
                        {
                            runAction( 6 );
                        }
                    }
                    // 基底クラス関数を呼び出して終了
                    return super.onTouchEvent( event );
                }
                else
                {
                    // Actions are offered only for unlocked title flags, and the flag index is
                    // used as the runAction case. With no flags set, taps do nothing and
                    // lastTouchTime is left unchanged.
                    boolean[] unlocked = achievements.getUnlockedFlags();
                    int eligibleCount = 0;
                    for( int i = 0; i < unlocked.length; i++ )
                    {
                        if( unlocked[i] ) eligibleCount++;
                    }
                    if( eligibleCount > 0 )
                    {
                        // 前回から8秒経過していなければ何もしない
                        if( System.currentTimeMillis() < lastTouchTime + 8000 )
                        {
                            return super.onTouchEvent( event );
                        }

                        // The timestamp is taken before the action runs, so the next 8 s gap is
                        // measured from this tap.
                        lastTouchTime = System.currentTimeMillis();

                        // 獲得済みのアクションから1つをランダムに選ぶ
                        int rnd = new Random().nextInt( eligibleCount );
                        // Picks the rnd-th set flag. For example, with flags [T, F, T, T] and rnd
                        // 1: index 0 lowers rnd to 0, index 1 is skipped, index 2 lowers it to -1,
                        // so action 2 runs.
                        int selected = 0;
                        for( int i = 0; i < unlocked.length; i++ )
                        {
                            if( !unlocked[i] )
                            {
                                continue;
                            }
                            if( --rnd == -1 )
                            {
                                selected = i;
                                break;
                            }
                        }
                        runAction( selected );
                    }
                    // 基底クラス関数を呼び出して終了
                    return super.onTouchEvent( event );
                }
            // Other actions, such as down and move, go straight to the base class.
            default:
                break;
        }
        // 基底クラス関数を呼び出して終了
        return super.onTouchEvent( event );
    }

}
