/*
 * Runs one startup-check screen per launch, choosing it from the integer phase passed in the
 * intent extra "ExtraKeyStartCheckPhase". onCreate inflates the layout for that phase and labels
 * its buttons. onClick reads the same phase and the pressed button's text, then does one of three
 * things: changes a setting, returns a result code to the caller and finishes, or opens a quit
 * confirmation. Buttons are matched by their displayed text, so for each phase the labels set in
 * onCreate and the strings compared in onClick must stay identical. onStart fixes landscape
 * orientation, reversed when the screen-reverse setting is on.
 */
package jp.co.weltavio.app.CarscopeAqua;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.Locale;

import jp.co.weltavio.app.CarscopeAqua.setting.AppSettings;

/**
 * Activity shown as a sized dialog. The phase field is set once in onCreate and read by
 * dispatchKeyEvent and onClick, so both dispatch on the same value for the life of the instance.
 */
public class CarscopeStartCheckDialog extends Activity implements OnClickListener {
    // / 進行フェーズ
    private int phase;

    /**
     * アプリ終了確認ダイアログを表示する。
     */
    private void showQuitConfirmation() {
        // Builds a non-cancelable yes/no alert, so back cannot dismiss it. The choice is handled
        // by DialogExitListener or DialogCancelListener, each given this activity.
        Resources r = getResources();
        new AlertDialog.Builder(this).setMessage(getResources().getString(R.string.QUIT_CONFIRMATION)).setCancelable(false)
        // OK(Yes)
                .setPositiveButton(r.getString(android.R.string.yes), new DialogExitListener(this))
                // Cancel(No)
                .setNegativeButton(r.getString(android.R.string.no), new DialogCancelListener(this)).show();
    }

    /*
     * (非 Javadoc)
     * 
     * @see android.app.Activity#dispatchKeyEvent(android.view.KeyEvent)
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events are filtered here; key-up events for the back and menu keys fall
        // through to the default dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                // バックキーは、「起動前チェック」ダイアログでは無視する
                if (phase == 13 || phase == 14) {
                    // Phases 13 and 14 only display text, so back closes them without setting a
                    // result; in every other phase back does nothing.
                    finish();
                }
                // Returning true consumes back in every phase, so the default back handling, which
                // would finish the activity, never runs.
                return true;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
                // The menu key is consumed so the default menu handling never runs on this screen.
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    // / ボタン操作リスナ
    @Override
    public void onClick(View v) {
        // The cast assumes every view registered with this listener is a Button. Its text is
        // compared with resource strings below, so changing a label in onCreate without the same
        // change here leaves that button doing nothing.
        String btnText = ((Button)v).getText().toString();
        AppSettings settings = AppSettings.getInstance();
        Resources r = getResources();

        // Each case reacts only to the labels its matching onCreate case sets; a text that matches
        // none of them falls through the if/else chain and the dialog stays open.
        switch (phase) {
        // ライセンスダイアログ
        case 1:
            // 同意する
            if (btnText.equals(r.getString(R.string.AGREE))) {
                // ライセンス確認済みにする
                settings.markLicenseShown();
                settings.markEnLicenseShown();
                // The caller receives 4096 here, while other phases return 4104, 4102 or 4097, so
                // these values are the only way the caller can tell the outcomes apart.
                this.setResult(4096);
                finish();
            }
            // 同意しない
            else if (btnText.equals(r.getString(R.string.DISAGREE))) {
                // Disagreeing does not finish here; it opens the quit confirmation, whose
                // listeners decide what happens next.
                showQuitConfirmation();
            }
            break;
        // ハードウェア対応電話ダイアログ
        case 2:
            // 承知しました。起動します
            if (btnText.equals(r.getString(android.R.string.ok))) {
                this.setResult(4096);
                finish();
            }
            // 不要にするか（OB-LINK警告を表示しない）
            else if (btnText.equals(r.getString(R.string.OK_NEVER))) {
                // OB-LINK警告を表示しないようにする
                settings.markHwNecessityShown();
                // Marks the hardware notice as shown and then returns the same 4096 as the plain
                // OK button, so the two buttons differ only in that stored setting.
                this.setResult(4096);
                finish();
            }
            // 終了
            else if (btnText.equals(r.getString(R.string.QUIT))) {
                showQuitConfirmation();
            }
            // OB-LINK
            else if (btnText.equals(r.getString(R.string.HW_INFORMATION))) {
                // This button opens an external page through ACTION_VIEW but neither sets a result
                // nor finishes, so the dialog is still open when the user returns.
                Uri uri = Uri.parse("http://www.obd-hardware.example/product/electronics/monitor/ob-link/");
                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(i);
            }
            break;
        // サービスインストールダイアログ
        case 3:
            // 起動
            if (btnText.equals(r.getString(R.string.LAUNCH))) {
                // Launch returns 4104 in phases 3 and 4 but 4102 in phases 5 and 7, so these two
                // pairs share button text but not their result.
                this.setResult(4104);
                finish();
            }
            // 終了
            else if (btnText.equals(r.getString(R.string.QUIT))) {
                showQuitConfirmation();
            }
            break;
        // サービス初期化ダイアログ
        case 4:
            // 起動
            if (btnText.equals(r.getString(R.string.LAUNCH))) {
                this.setResult(4104);
                finish();
            }
            // 終了
            else if (btnText.equals(r.getString(R.string.QUIT))) {
                showQuitConfirmation();
            }
            break;
        // サービスインストール案内ダイアログ
        case 5:
            // 起動
            if (btnText.equals(r.getString(R.string.LAUNCH))) {
                this.setResult(4102);
                finish();
            }
            // 終了
            else if (btnText.equals(r.getString(R.string.QUIT))) {
                showQuitConfirmation();
            }
            break;
        // サービス起動済みダイアログ
        case 6:
            // 承知しました
            if (btnText.equals(r.getString(android.R.string.ok))) {
                // Phases 6 and 8 offer only OK and return 4097, the same value as the default
                // branch for an unknown phase.
                this.setResult(4097);
                finish();
            }
            break;
        // 認証サービスバージョン不正ダイアログ
        case 7:
            // 起動
            if (btnText.equals(r.getString(R.string.LAUNCH))) {
                this.setResult(4102);
                finish();
            }
            // 終了
            else if (btnText.equals(r.getString(R.string.QUIT))) {
                showQuitConfirmation();
            }
            break;
        // 認証サービス複数重複ダイアログ
        case 8:
            // 承知しました
            if (btnText.equals(r.getString(android.R.string.ok))) {
                this.setResult(4097);
                finish();
            }
            break;
        // GPS警告
        case 9:
            // 承知しました。起動します
            if (btnText.equals(r.getString(R.string.CONTINUE))) {
                this.setResult(4096);
                finish();
            }
            // 終了
            else if (btnText.equals(r.getString(R.string.QUIT))) {
                showQuitConfirmation();
            }
            // 今後表示しない
            else if (btnText.equals(r.getString(R.string.CONTINUE_NEVER))) {
                // Continue-never turns off the GPS warning setting, then returns the same 4096 as
                // plain continue. Phase 10 does the same with the network warning.
                settings.disableGpsWarning();
                this.setResult(4096);
                finish();
            }
            break;
        // NW警告
        case 10:
            // 承知しました。起動します
            if (btnText.equals(r.getString(R.string.CONTINUE))) {
                this.setResult(4096);
                finish();
            }
            // 終了
            else if (btnText.equals(r.getString(R.string.QUIT))) {
                showQuitConfirmation();
            }
            // 今後表示しない
            else if (btnText.equals(r.getString(R.string.CONTINUE_NEVER))) {
                settings.disableNwWarning();
                this.setResult(4096);
                finish();
            }
            break;
        // 外部メディアなし警告
        case 11:
            // 承知しました。起動します
            if (btnText.equals(r.getString(R.string.CONTINUE))) {
                this.setResult(4096);
                finish();
            }
            // 終了
            else if (btnText.equals(r.getString(R.string.QUIT))) {
                showQuitConfirmation();
            }
            break;
        // バグ情報収集のお願い
        case 12:
            // 送信
            if (btnText.equals(r.getString(R.string.SEND))) {
                // Both choices store the bug-report flag explicitly: true for send and false for
                // not-send.
                settings.setBugReportEnabled(true);
                this.setResult(4096);
                finish();
            }
            // 不送信
            else if (btnText.equals(r.getString(R.string.NOT_SEND))) {
                settings.setBugReportEnabled(false);
                this.setResult(4096);
                finish();
            }
            // 設定済みにする
            settings.markBugReportShown();
            // markBugReportShown sits after the if/else, so it runs on any click in phase 12,
            // including one whose text matches neither button.
            break;
        // ライセンス表示
        case 13:
            // 閉じる
            if (btnText.equals(r.getString(android.R.string.ok))) {
                // Phase 13 finishes without calling setResult, so the caller gets the activity's
                // default canceled result rather than one of the codes used above.
                finish();
            }
            break;
        // 注意書き表示
        case 14:
            // 承知しました。起動します
            if (btnText.equals(r.getString(android.R.string.ok))) {
                this.setResult(4096);
                finish();
            }
            break;

        // Phase 15 ignores the button text, so the single button in the information layout needs
        // no label match.
        case 15: {
            // なにもせずにとじる
            setResult(4096);
            // finish only schedules closing; the rest of this case still runs within this call.
            finish();

            // ローカルに保存されたバージョン値を更新
            try {
                // Reads the current versionCode from the package manager for the application's own
                // package, with flags 0.
                int currentAppVersion =
                        CarscopeApplication
                                .getInstance()
                                .getPackageManager()
                                .getPackageInfo(CarscopeApplication.getInstance().getPackageName(), 0).versionCode;
                // If the lookup throws, the catch leaves the stored informed version unchanged,
                // while the dialog still closes with 4096.
                AppSettings.getInstance().setInformedVersion(currentAppVersion);
            } catch (Exception e1) {

            }
            break;
        }

        // Any phase outside 1 to 15 returns 4097 on a click.
        default:
            this.setResult(4097);
            finish();
            break;
        }
    }

    /*
     * (非 Javadoc)
     * 
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // A missing extra gives phase 0, which matches no case, so onCreate reaches its default
        // branch and closes with 4097.
        phase = intent.getIntExtra("ExtraKeyStartCheckPhase", 0);

        Resources r = getResources();

        switch (phase) {

        // ライセンスダイアログ
        case 1: {
            // The license layout is shared with phase 13; here both agree and disagree are active.
            setContentView(R.layout.license);
            setTitle(r.getString(R.string.LICENSE));
            Button btnAgree = (Button)findViewById(R.id.ButtonAgree);
            btnAgree.setOnClickListener(this);
            Button btnDisagree = (Button)findViewById(R.id.ButtonDisagree);
            btnDisagree.setOnClickListener(this);

            WebView browser = (WebView)findViewById(R.id.WebViewLicence);
            // Locale.equals compares language, country and variant, so only a default of exactly
            // ja_JP gets the Japanese asset. Japanese with no country, or with another country,
            // falls back to the English page. The same test selects every WebView asset below.
            if (Locale.getDefault().equals(Locale.JAPAN)) {
                browser.loadUrl("file:///android_asset/acceptance_ja.html");
            } else {
                browser.loadUrl("file:///android_asset/acceptance.html");
            }

            CheckBox checkBox = (CheckBox)findViewById(R.id.CheckBoxAgree);
            // 初期表示時は未チェックとし、同意ボタンを無効にする
            checkBox.setChecked(false);
            checkBox.setEnabled(true);
            btnAgree.setEnabled(false);
            // ToggleButtonListener is handed the agree button, which starts disabled, so the link
            // between the check box and that button lives in the listener.
            checkBox.setOnCheckedChangeListener(new ToggleButtonListener(this, btnAgree));
            break;
        }

        // ハードウェア対応電話ダイアログ
        case 2: {
            // The attention layout carries four buttons. All four get labels here, and each label
            // matches one branch of phase 2 in onClick.
            setContentView(R.layout.attention);

            WebView browser = (WebView)findViewById(R.id.WebViewLicence);
            if (Locale.getDefault().equals(Locale.JAPAN)) {
                browser.loadUrl("file:///android_asset/attention_ja.html");
            } else {
                browser.loadUrl("file:///android_asset/attention.html");
            }

            Button btn = (Button)findViewById(R.id.Button1);
            btn.setText(r.getString(android.R.string.ok));
            btn.setOnClickListener(this);
            btn = (Button)findViewById(R.id.Button2);
            btn.setText(r.getString(R.string.OK_NEVER));
            btn.setOnClickListener(this);
            btn = (Button)findViewById(R.id.Button3);
            btn.setText(r.getString(R.string.QUIT));
            btn.setOnClickListener(this);
            btn = (Button)findViewById(R.id.Button4);
            btn.setText(r.getString(R.string.HW_INFORMATION));
            btn.setOnClickListener(this);
            break;
        }

        // サービスインストールダイアログ
        case 3: {
            // The check layout has a message view and three buttons. Phases 3 to 12 reuse it,
            // filling in the message and setting unused buttons to GONE so they take no space.
            setContentView(R.layout.check);
            TextView tv = (TextView)findViewById(R.id.TextViewMessage);
            tv.setText(r.getString(R.string.CARSCOPE_INSTALL_MESSAGE));
            Button btn = (Button)findViewById(R.id.Button1);
            btn.setText(r.getString(R.string.LAUNCH));
            btn.setOnClickListener(this);
            btn = (Button)findViewById(R.id.Button2);
            btn.setText(r.getString(R.string.QUIT));
            btn.setOnClickListener(this);
            btn = (Button)findViewById(R.id.Button3);
            btn.setVisibility(View.GONE);
            break;
        }

        // サービス初期化ダイアログ
        case 4: {
            setContentView(R.layout.check);
            TextView tv = (TextView)findViewById(R.id.TextViewMessage);
            tv.setText(r.getString(R.string.CARSCOPE_INIT_MESSAGE));
            Button btn = (Button)findViewById(R.id.Button1);
            btn.setText(r.getString(R.string.LAUNCH));
            btn.setOnClickListener(this);
            btn = (Button)findViewById(R.id.Button2);
            btn.setText(r.getString(R.string.QUIT));
            btn.setOnClickListener(this);
            btn = (Button)findViewById(R.id.Button3);
            btn.setVisibility(View.GONE);
            break;
        }

        // サービスインストール案内ダイアログ
        case 5: {
            setContentView(R.layout.check);
            TextView tv = (TextView)findViewById(R.id.TextViewMessage);
            tv.setText(r.getString(R.string.SERVICE_INSTALL_MESSAGE));
            Button btn = (Button)findViewById(R.id.Button1);
            btn.setText(r.getString(R.string.LAUNCH));
            btn.setOnClickListener(this);
            btn = (Button)findViewById(R.id.Button2);
            btn.setText(r.getString(R.string.QUIT));
            btn.setOnClickListener(this);
            btn = (Button)findViewById(R.id.Button3);
            btn.setVisibility(View.GONE);
            break;
        }

        // サービス起動済みダイアログ
        case 6: {
            // Only Button1 stays visible, labelled with the same OK text that onClick checks for
            // phase 6.
            setContentView(R.layout.check);
            TextView tv = (TextView)findViewById(R.id.TextViewMessage);
            tv.setText(r.getString(R.string.SERVICE_LAUNCHED_MESSAGE));
            Button btn = (Button)findViewById(R.id.Button1);
            btn.setText(r.getString(android.R.string.ok));
            btn.setOnClickListener(this);
            btn = (Button)findViewById(R.id.Button2);
            btn.setVisibility(View.GONE);
            btn = (Button)findViewById(R.id.Button3);
            btn.setVisibility(View.GONE);
            break;
        }

        // 認証サービスバージョン不正ダイアログ
        case 7: {
            setContentView(R.layout.check);
            TextView tv = (TextView)findViewById(R.id.TextViewMessage);
            tv.setText(r.getString(R.string.SERVICE_VERSION_INVALID));
            Button btn = (Button)findViewById(R.id.Button1);
            btn.setText(r.getString(R.string.LAUNCH));
            btn.setOnClickListener(this);
            btn = (Button)findViewById(R.id.Button2);
            btn.setText(r.getString(R.string.QUIT));
            btn.setOnClickListener(this);
            btn = (Button)findViewById(R.id.Button3);
            btn.setVisibility(View.GONE);
            break;
        }

        // 認証サービス複数重複ダイアログ
        case 8: {
            setContentView(R.layout.check);
            TextView tv = (TextView)findViewById(R.id.TextViewMessage);
            tv.setText(r.getString(R.string.SERVICE_DUPLICATION));
            Button btn = (Button)findViewById(R.id.Button1);
            btn.setText(r.getString(android.R.string.ok));
            btn.setOnClickListener(this);
            btn = (Button)findViewById(R.id.Button2);
            btn.setVisibility(View.GONE);
            btn = (Button)findViewById(R.id.Button3);
            btn.setVisibility(View.GONE);
            break;
        }

        // GPS警告
        case 9: {
            setContentView(R.layout.check);
            TextView tv = (TextView)findViewById(R.id.TextViewMessage);
            tv.setText(r.getString(R.string.GPS_WARNING));
            Button btn = (Button)findViewById(R.id.Button1);
            btn.setText(r.getString(R.string.CONTINUE));
            btn.setOnClickListener(this);
            btn = (Button)findViewById(R.id.Button2);
            btn.setText(r.getString(R.string.QUIT));
            btn.setOnClickListener(this);
            btn = (Button)findViewById(R.id.Button3);
            btn.setText(r.getString(R.string.CONTINUE_NEVER));
            btn.setOnClickListener(this);
            break;
        }

        // NW警告
        case 10: {
            setContentView(R.layout.check);
            TextView tv = (TextView)findViewById(R.id.TextViewMessage);
            tv.setText(r.getString(R.string.NETWORK_WARNING));
            Button btn = (Button)findViewById(R.id.Button1);
            btn.setText(r.getString(R.string.CONTINUE));
            btn.setOnClickListener(this);
            btn = (Button)findViewById(R.id.Button2);
            btn.setText(r.getString(R.string.QUIT));
            btn.setOnClickListener(this);
            btn = (Button)findViewById(R.id.Button3);
            btn.setText(r.getString(R.string.CONTINUE_NEVER));
            btn.setOnClickListener(this);
            break;
        }

        // 外部メディアなし警告
        case 11: {
            setContentView(R.layout.check);
            TextView tv = (TextView)findViewById(R.id.TextViewMessage);
            tv.setText(r.getString(R.string.NO_EXTERNAL_MEDIA_MESSAGE));
            Button btn = (Button)findViewById(R.id.Button1);
            btn.setText(r.getString(R.string.CONTINUE));
            btn.setOnClickListener(this);
            btn = (Button)findViewById(R.id.Button2);
            btn.setText(r.getString(R.string.QUIT));
            btn.setOnClickListener(this);
            btn = (Button)findViewById(R.id.Button3);
            btn.setVisibility(View.GONE);
            break;
        }
        // バグ情報収集のお願い
        case 12: {
            setContentView(R.layout.check);
            TextView tv = (TextView)findViewById(R.id.TextViewMessage);
            tv.setText(r.getString(R.string.BUG_REPORT_MESSAGE));
            Button btn = (Button)findViewById(R.id.Button1);
            btn.setText(r.getString(R.string.SEND));
            btn.setOnClickListener(this);
            btn = (Button)findViewById(R.id.Button2);
            btn.setText(r.getString(R.string.NOT_SEND));
            btn.setOnClickListener(this);
            btn = (Button)findViewById(R.id.Button3);
            btn.setVisibility(View.GONE);
            break;
        }
        // ライセンス表示
        case 13: {
            // Phase 13 reuses the license layout in read-only form: the agree button becomes OK,
            // which is the text onClick waits for in phase 13, and disagree is hidden.
            setContentView(R.layout.license);
            setTitle(r.getString(R.string.LICENSE));
            Button btnAgree = (Button)findViewById(R.id.ButtonAgree);
            // setText with a resource id resolves the same android.R.string.ok text that onClick
            // compares against.
            btnAgree.setText(android.R.string.ok);
            btnAgree.setOnClickListener(this);
            Button btnDisagree = (Button)findViewById(R.id.ButtonDisagree);
            btnDisagree.setVisibility(View.GONE);
            WebView browser = (WebView)findViewById(R.id.WebViewLicence);

            if (Locale.getDefault().equals(Locale.JAPAN)) {
                browser.loadUrl("file:///android_asset/acceptance_ja.html");
            } else {
                browser.loadUrl("file:///android_asset/acceptance.html");
            }
            // The check box is shown ticked and not clickable, and no listener is attached, so the
            // OK button stays enabled.
            CheckBox checkBox = (CheckBox)findViewById(R.id.CheckBoxAgree);
            checkBox.setChecked(true);
            checkBox.setClickable(false);
            btnDisagree.setVisibility(View.GONE);
            break;
        }
        // 注意書き表示
        case 14: {
            // Phase 14 shows the same attention page as phase 2 but keeps only OK; the other three
            // buttons are GONE.
            setContentView(R.layout.attention);
            WebView browser = (WebView)findViewById(R.id.WebViewLicence);
            if (Locale.getDefault().equals(Locale.JAPAN)) {
                browser.loadUrl("file:///android_asset/attention_ja.html");
            } else {
                browser.loadUrl("file:///android_asset/attention.html");
            }

            Button btn = (Button)findViewById(R.id.Button1);
            btn.setText(r.getString(android.R.string.ok));
            btn.setOnClickListener(this);

            btn = (Button)findViewById(R.id.Button2);
            btn.setVisibility(View.GONE);
            btn = (Button)findViewById(R.id.Button3);
            btn.setVisibility(View.GONE);
            btn = (Button)findViewById(R.id.Button4);
            btn.setVisibility(View.GONE);
            break;
        }

        // 新バージョンインストール情報
        case 15: {
            // The information layout uses its own Button id, whose label comes from the layout
            // itself; phase 15 in onClick accepts any text.
            setContentView(R.layout.information_dialog);
            TextView tv = (TextView)findViewById(R.id.TextViewMessage);
            tv.setText(R.string.INFORMATION_MESSAGE);
            Button btn = (Button)findViewById(R.id.Button);
            btn.setOnClickListener(this);
            break;
        }
        // Unknown phases finish at once with 4097, but the window-width code after the switch
        // still runs on this path.
        default:
            this.setResult(4097);
            finish();
            break;
        }

        // ダイアログの幅を設定
        final double DIALOG_WIDTH = 0.8;
        // The width is 80 percent of the display width in pixels, truncated to int: a display 1280
        // pixels wide gives a dialog 1024 pixels wide.
        int dialogWidth = (int)(getResources().getDisplayMetrics().widthPixels * DIALOG_WIDTH);
        // The attributes are read, changed and written back with setAttributes so that the window
        // applies the new width.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = dialogWidth;
        getWindow().setAttributes(layoutParams);

    }

    /*
     * (非 Javadoc)
     * 
     * @see android.app.Activity#onStart()
     */
    @Override
    protected void onStart() {
        // Orientation is requested on every start, so a change to the screen-reverse setting takes
        // effect the next time this dialog starts.
        super.onStart();
        if (AppSettings.getInstance().isScreenReverse()) {
            // 逆さまに対応
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        } else {
            // 横向きに固定
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

}
