/*
 * Shows a guide screen for the phone-state permission, with text built from HTML string resources.
 * The screen closes only through its next button, which returns RESULT_OK to the caller. The two
 * text fields are filled by the generated binding during onCreate and released in onDestroy.
 */
package com.galratix.idol.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galratix.idol.R;
import com.galratix.idol.guice.commons.GuiceInjectedActivity;

public class ReadPhoneStatePermissionGuideActivity extends GuiceInjectedActivity {

    private Unbinder unbinder;

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, ReadPhoneStatePermissionGuideActivity.class);
        return intent;
    }

    /**
     * Assigned by the generated view binding during ButterKnife.bind; it is null before bind and
     * again after unbind.
     */
    TextView permissionGuideText;

    TextView permissionGuideSubText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_read_phone_state_permission_guide);
        unbinder = ButterKnife.bind(this);

        // The three pieces are joined before parsing, so HTML markup may open in one resource and
        // close in another.
        String text = this.getString(R.string.read_phone_state_permission_guide_text1) + this.getString(R.string.read_phone_state_permission_guide_text2) + this.getString(R.string.read_phone_state_permission_guide_text3);
        permissionGuideText.setText(Html.fromHtml(text));

        // Only the third piece is a format string; the help URL resource is substituted into its
        // placeholder.
        String subText = this.getString(R.string.read_phone_state_permission_guide_sub_text1) + this.getString(R.string.read_phone_state_permission_guide_sub_text2) + String.format(this.getString(R.string.read_phone_state_permission_guide_sub_text3), this.getString(R.string.google_play_permission_help_url));
        permissionGuideSubText.setText(Html.fromHtml(subText));
        // Without LinkMovementMethod, links in the parsed HTML would render but not respond to
        // taps.
        permissionGuideSubText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    void onClickNextButton(View view) {
        // Returns an empty intent with RESULT_OK; the click itself is the only signal the caller
        // receives.
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // キーイベントは次へボタン以外で画面を閉じさせないよう全て破棄する
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // super is never called here, so no key reaches the views or the default back
            // handling; only the back release reports itself as handled.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // Null if onCreate failed before the bind call ran.
        if (null != unbinder) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

}
