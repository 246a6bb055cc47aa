/*
 * Runs a speed-dial menu of floating action buttons through a three-value state. A tap on the add
 * button while CLOSE raises four item layouts to stepped heights and turns the add button 45
 * degrees. A tap while OPEN, a tap on the background or closeSpeedDial lowers them again, and
 * ANIMATING blocks the add button until the rotation animator's end listener sets the final state.
 * Each item tap starts the close and then runs its action on a Handler 250 ms later. Each open or
 * close hides the footer through the bus while it runs, and header offset events move the whole
 * layout between onResume and onPause.
 */
package com.galratix.idol.controller;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galratix.idol.R;
import com.galratix.idol.activity.PurchasePointActivity;
import com.galratix.idol.activity.SettingsActivity;
import com.galratix.idol.api.entity.MemberInfo;
import com.galratix.idol.api.type.AuthenticationType;
import com.galratix.idol.api.type.MemberType;
import com.galratix.idol.application.IdolApplication;
import com.galratix.idol.event.FooterStateChangeEvent;
import com.galratix.idol.event.HeaderOffsetChangeEvent;
import com.galratix.idol.event.PostDialogStartEvent;
import com.galratix.idol.fragment.dialog.MemberDescDialogFragment;
import com.galratix.idol.store.AppInfoStore;
import com.galratix.idol.util.Logger;
import com.google.inject.Inject;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

/**
 * Drives a speed-dial of floating action buttons: the add button rotates and raises the
 * contribute, point, settings and web items, and each item runs its action only after the menu has
 * closed.
 */
public class FloatingActionButtonController extends AbstractController {

    /**
     * Request code passed to startActivityForResult when settings opens, so the hosting activity's
     * onActivityResult can pick out that result by code 1000.
     */
    public static final int REQUEST_CODE_FAB_TO_SETTINGS = 1000;
    /**
     * Length in ms of every slide and rotation in the normal open and close.
     */
    private static final int DURATION_TOP_TO_DOWN_ANIM = 200;
    /**
     * Used only by the fade variant of closing, half the normal animation length.
     */
    private static final int DURATION_FADE_OUT_ANIM = 100;
    /**
     * Delay before an item's action runs; at 250 against the 200 ms animations, the action starts
     * about 50 ms after the menu has settled.
     */
    private static final int DELAY_FADE_OUT_EXECUTE = 250;

    @Inject
    Bus bus;

    @Inject
    Context context;

    @Inject
    FragmentActivity activity;

    @Inject
    AppInfoStore appInfoStore;

    /**
     * OPEN is set only when the open rotation ends, CLOSE when a close rotation ends or on
     * binding, and ANIMATING whenever an open or close starts, which makes the add button ignore
     * taps.
     */
    public enum ButtonState {
        OPEN, CLOSE, ANIMATING
    }

    @BindView(R.id.fab_layout)
    RelativeLayout fabLayout;

    @BindView(R.id.fab_add)
    FloatingActionButton fabAdd;

    @BindView(R.id.fab_contribute)
    FloatingActionButton fabContribute;

    @BindView(R.id.fab_contribute_layout)
    LinearLayout fabContributeLayout;

    @BindView(R.id.fab_contribute_text)
    TextView fabContributeText;

    @BindView(R.id.fab_point)
    FloatingActionButton fabPoint;

    @BindView(R.id.fab_point_layout)
    LinearLayout fabPointLayout;

    @BindView(R.id.fab_point_text)
    TextView fabPointText;

    @BindView(R.id.fab_settings)
    FloatingActionButton fabSettings;

    @BindView(R.id.fab_settings_layout)
    LinearLayout fabSettingsLayout;

    @BindView(R.id.fab_settings_text)
    TextView fabSettingsText;

    @BindView(R.id.fab_web)
    FloatingActionButton fabWeb;

    @BindView(R.id.fab_web_layout)
    LinearLayout fabWebLayout;

    @BindView(R.id.fab_web_text)
    TextView fabWebText;

    /**
     * Shown when the open rotation starts and hidden when a close rotation ends; a tap on it
     * closes an OPEN menu.
     */
    @BindView(R.id.fab_background)
    View fabBackGround;

    /**
     * Null until onPostBindingView runs, so getState can return null before binding, and
     * onClickFabAdd would treat null like OPEN and start a close.
     */
    private ButtonState fabButtonState;


    /**
     * If the menu was left OPEN, its close animation is started first; the state is then set to
     * CLOSE at once, which also turns a first binding's null into CLOSE.
     */
    @Override
    protected void onPostBindingView() {
        if(fabButtonState == ButtonState.OPEN) {
            closeFabSpeedDialBottomToTop();
        }
        fabButtonState = ButtonState.CLOSE;
    }

    @Override
    protected void onPreUnbindingView() {

    }

    /**
     * Header offset events reach onHeaderOffsetChanged only while registered, so this must be
     * paired with onPause.
     */
    public void onResume() {
        bus.register(this);
    }

    public void onPause() {
        bus.unregister(this);
    }

    @OnClick(R.id.fab_add)
    void onClickFabAdd() {
        // Taps during an animation are dropped, so a second tap cannot start an opposing animation
        // part-way through.
        if(fabButtonState == ButtonState.ANIMATING) return;

        if(fabButtonState == ButtonState.CLOSE) {
            // getDimension returns pixels as a float and the cast truncates: 56.7 px gives 56, so
            // the items rise to -56, -112, -168 and -224.
            int offset = (int)context.getResources().getDimension(R.dimen.fab_distance_up);
            openFabSpeedDialBottomToTop(offset);
        }else {
            closeFabSpeedDialBottomToTop();
        }
    }

    /**
     * Closes the menu and, after the delay, shows the member description dialog to a non-member or
     * posts PostDialogStartEvent to anyone else; the analytics event is sent in both cases.
     */
    @OnClick(R.id.fab_contribute)
    void OnClickFabContribute() {
        // Acts only while OPEN; taps while closed or animating do nothing.
        if(fabButtonState != ButtonState.OPEN) return;

        closeFabSpeedDialBottomToTop();

        // The Handler is created on the thread running the click, so the runnable runs there once
        // the close animation has ended; member info is read when it runs, not at the tap.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MemberInfo memberInfo = appInfoStore.fetch().getMemberInfo();
                if (memberInfo.getMemberType() == MemberType.NONMEMBER) {
                    MemberDescDialogFragment fragment = new MemberDescDialogFragment();
                    fragment.setType(MemberDescDialogFragment.TYPE_MEMBER_DESC);
                    fragment.show(activity.getSupportFragmentManager(), "dialog");
                } else {
                    // 投稿開始
                    bus.post(new PostDialogStartEvent());
                }

                // Sent as category, action, label and value, with the member id as text for the
                // label (e.g. 42 becomes "42") and 0 as value.
                IdolApplication.sendGAEvent(context, context.getString(R.string.ga_ca_fab), context.getString(R.string.ga_ac_Click_post_button), String.valueOf(memberInfo.getMemberId()), 0);
            }
        }, DELAY_FADE_OUT_EXECUTE);
    }

    /**
     * Same close-then-delay pattern; opens PurchasePointActivity, and the transition call must
     * follow startActivity to apply the slide-in-from-right animation.
     */
    @OnClick(R.id.fab_point)
    void OnClickFabPoint() {
        if(fabButtonState != ButtonState.OPEN) return;

        closeFabSpeedDialBottomToTop();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Intentに制御を移す
                activity.startActivity(new Intent(activity, PurchasePointActivity.class));
                activity.overridePendingTransition(R.anim.from_right_to_center, R.anim.do_nothing);

                MemberInfo memberInfo = appInfoStore.fetch().getMemberInfo();

                IdolApplication.sendGAEvent(context, context.getString(R.string.ga_ca_fab), context.getString(R.string.ga_ac_Click_point_button), String.valueOf(memberInfo.getMemberId()), 0);
            }
        }, DELAY_FADE_OUT_EXECUTE);
    }

    /**
     * Opens settings for a result under REQUEST_CODE_FAB_TO_SETTINGS, so the host activity is
     * called back with code 1000 when settings finishes.
     */
    @OnClick(R.id.fab_settings)
    void OnClickFabSettings() {
        if(fabButtonState != ButtonState.OPEN) return;

        closeFabSpeedDialBottomToTop();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Intentに制御を移す
                activity.startActivityForResult(new Intent(activity, SettingsActivity.class), REQUEST_CODE_FAB_TO_SETTINGS);
                activity.overridePendingTransition(R.anim.from_right_to_center, R.anim.do_nothing);

                MemberInfo memberInfo = appInfoStore.fetch().getMemberInfo();

                IdolApplication.sendGAEvent(context, context.getString(R.string.ga_ca_fab), context.getString(R.string.ga_ac_Click_setting_button), String.valueOf(memberInfo.getMemberId()), 0);
            }
        }, DELAY_FADE_OUT_EXECUTE);
    }

    /**
     * The first address is the default; the IDOL member type or the AuthenticationType checked
     * here switch to the second, and either is handed to ACTION_VIEW for whatever app handles it.
     */
    @OnClick(R.id.fab_web)
    void OnClickFabWeb() {
        if(fabButtonState != ButtonState.OPEN) return;

        closeFabSpeedDialBottomToTop();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String url = "https://app.example/lp/special/introduction/";
                MemberInfo memberInfo = appInfoStore.fetch().getMemberInfo();
                if (memberInfo.getMemberType() == MemberType.IDOL
                        || memberInfo.getAuthenticationType() == AuthenticationType.DMM) {
                    url = "https://app.example/apps/";
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

                activity.startActivity(intent);

                IdolApplication.sendGAEvent(context, context.getString(R.string.ga_ca_fab), context.getString(R.string.ga_ac_Click_web_button), String.valueOf(memberInfo.getMemberId()), 0);
            }
        }, DELAY_FADE_OUT_EXECUTE);
    }


    /**
     * Taps on the background only close an OPEN menu; while closed or animating they are ignored.
     */
    @OnClick(R.id.fab_background)
    void onClickFabBackground() {
        if(fabButtonState != ButtonState.OPEN) return;
        closeFabSpeedDialBottomToTop();
    }

    /**
     * Each item rises to a multiple of offset (contribute 1x, point 2x, settings 3x, web 4x); all
     * animators share one duration, so the rotation's end marks the end of the whole opening.
     */
    private void openFabSpeedDialBottomToTop(int offset) {
        Logger.d("openFabSpeedDialBottomToTop..");
        // Set before any animator starts, so onClickFabAdd ignores taps until the rotation ends.
        fabButtonState = ButtonState.ANIMATING;

        // FAB up/down animation中にはfooterをgoneとする
        bus.post(new FooterStateChangeEvent(false));

        // Layouts and labels are made visible first because a close leaves them GONE; with one
        // target value the slide starts from the current translation, e.g. 0 to -56 for the first
        // item.
        fabContributeLayout.setVisibility(View.VISIBLE);
        fabContributeText.setVisibility(View.VISIBLE);
        ObjectAnimator animFabContribute = ObjectAnimator.ofFloat(fabContributeLayout, "translationY", -offset);
        animFabContribute.setDuration(DURATION_TOP_TO_DOWN_ANIM);
        animFabContribute.start();

        fabPointLayout.setVisibility(View.VISIBLE);
        fabPointText.setVisibility(View.VISIBLE);
        ObjectAnimator animFabPoint = ObjectAnimator.ofFloat(fabPointLayout, "translationY", -offset*2);
        animFabPoint.setDuration(DURATION_TOP_TO_DOWN_ANIM);
        animFabPoint.start();

        fabSettingsLayout.setVisibility(View.VISIBLE);
        fabSettingsText.setVisibility(View.VISIBLE);
        ObjectAnimator animFabSettings = ObjectAnimator.ofFloat(fabSettingsLayout, "translationY", -offset*3);
        animFabSettings.setDuration(DURATION_TOP_TO_DOWN_ANIM);
        animFabSettings.start();

        fabWebLayout.setVisibility(View.VISIBLE);
        fabWebText.setVisibility(View.VISIBLE);
        ObjectAnimator animFabWeb = ObjectAnimator.ofFloat(fabWebLayout, "translationY", -offset*4);
        animFabWeb.setDuration(DURATION_TOP_TO_DOWN_ANIM);
        animFabWeb.start();

        // Only this animator has a listener; since every animator here lasts 200 ms, its end
        // stands for the whole opening and is where OPEN is set.
        final ObjectAnimator animFabAdd = ObjectAnimator.ofFloat(fabAdd, "rotation",45.0f);
        animFabAdd.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // The background appears as the rotation starts, so taps outside the items reach
                // onClickFabBackground.
                fabBackGround.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                fabButtonState = ButtonState.OPEN;
                // Detaches the listener after its one run.
                animFabAdd.removeAllListeners();

                // Shows the footer again, pairing with the hide posted when the opening began.
                bus.post(new FooterStateChangeEvent(true));
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        animFabAdd.setDuration(DURATION_TOP_TO_DOWN_ANIM);
        animFabAdd.start();
    }

    /**
     * Lowers all four items to translation 0 and turns the add button back; each item listener
     * hides its label at start and its layout at end. The rotation's end sets CLOSE, hides the
     * background and shows the footer. No state check is made here, so closeSpeedDial and
     * onPostBindingView run it in any state.
     */
    private void closeFabSpeedDialBottomToTop() {
        fabButtonState = ButtonState.ANIMATING;

        bus.post(new FooterStateChangeEvent(false));

        // A single target value starts the slide from the current translation, so a close begun
        // part-way through an opening eases down from wherever the item is.
        final ObjectAnimator animFabContribute = ObjectAnimator.ofFloat(fabContributeLayout, "translationY", 0);
        animFabContribute.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // The label hides at once, while the layout is hidden only at the end so the
                // button stays visible as it slides down.
                fabContributeText.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                fabContributeLayout.setVisibility(View.GONE);
                animFabContribute.removeAllListeners();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        animFabContribute.setDuration(DURATION_TOP_TO_DOWN_ANIM);
        animFabContribute.start();

        final ObjectAnimator animFabPoint = ObjectAnimator.ofFloat(fabPointLayout, "translationY", 0);
        animFabPoint.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                fabPointText.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                fabPointLayout.setVisibility(View.GONE);
                animFabPoint.removeAllListeners();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        animFabPoint.setDuration(DURATION_TOP_TO_DOWN_ANIM);
        animFabPoint.start();

        final ObjectAnimator animFabSettings = ObjectAnimator.ofFloat(fabSettingsLayout, "translationY", 0);
        animFabSettings.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                fabSettingsText.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                fabSettingsLayout.setVisibility(View.GONE);
                animFabSettings.removeAllListeners();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animFabSettings.setDuration(DURATION_TOP_TO_DOWN_ANIM);
        animFabSettings.start();

        final ObjectAnimator animFabWeb = ObjectAnimator.ofFloat(fabWebLayout, "translationY", 0);
        animFabWeb.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                fabWebText.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                fabWebLayout.setVisibility(View.GONE);
                animFabWeb.removeAllListeners();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        animFabWeb.setDuration(DURATION_TOP_TO_DOWN_ANIM);
        animFabWeb.start();


        // This end listener, not the item ones, sets CLOSE; all animators share the 200 ms
        // duration, so it ends with the slides.
        final ObjectAnimator animFabAdd = ObjectAnimator.ofFloat(fabAdd, "rotation", 0.0f);
        animFabAdd.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                fabButtonState = ButtonState.CLOSE;
                fabBackGround.setVisibility(View.GONE);
                animFabAdd.removeAllListeners();

                bus.post(new FooterStateChangeEvent(true));
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        animFabAdd.setDuration(DURATION_TOP_TO_DOWN_ANIM);
        animFabAdd.start();
    }


    /**
     * Fade variant of closing: each item fades from alpha 1 to 0 over 100 ms, jumps back to
     * translation 0, then fades back in with the library's default duration, while the add button
     * turns back over the same 100 ms. The item layouts are not set GONE here, unlike in the
     * sliding close.
     */
    private void closeFabSpeedDialBottomToTopWithFadeout () {

        fabButtonState = ButtonState.ANIMATING;

        bus.post(new FooterStateChangeEvent(false));

        final ObjectAnimator animFabContribute = ObjectAnimator.ofFloat(fabContributeLayout, "alpha", 1f, 0f);
        animFabContribute.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                fabContributeText.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The translation is reset while the layout is fully transparent, so the jump back
                // beside the add button is not seen before the fade-in.
                fabContributeLayout.setTranslationY(0);
                ObjectAnimator.ofFloat(fabContributeLayout, "alpha", 0f, 1f).start();
                animFabContribute.removeAllListeners();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        animFabContribute.setDuration(DURATION_FADE_OUT_ANIM);
        animFabContribute.start();

        final ObjectAnimator animFabPoint = ObjectAnimator.ofFloat(fabPointLayout, "alpha", 1f, 0f);
        animFabPoint.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                fabPointText.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                fabPointLayout.setTranslationY(0);
                ObjectAnimator.ofFloat(fabPointLayout, "alpha", 0f, 1f).start();
                animFabPoint.removeAllListeners();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        animFabPoint.setDuration(DURATION_FADE_OUT_ANIM);
        animFabPoint.start();

        final ObjectAnimator animFabSettings = ObjectAnimator.ofFloat(fabSettingsLayout, "alpha", 1f, 0f);
        animFabSettings.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                fabSettingsText.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                fabSettingsLayout.setTranslationY(0);
                ObjectAnimator.ofFloat(fabSettingsLayout, "alpha", 0f, 1f).start();
                animFabSettings.removeAllListeners();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animFabSettings.setDuration(DURATION_FADE_OUT_ANIM);
        animFabSettings.start();

        final ObjectAnimator animFabWeb = ObjectAnimator.ofFloat(fabWebLayout, "alpha", 1f, 0f);
        animFabWeb.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                fabWebText.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                fabWebLayout.setTranslationY(0);
                ObjectAnimator.ofFloat(fabWebLayout, "alpha", 0f, 1f).start();
                animFabWeb.removeAllListeners();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        animFabWeb.setDuration(DURATION_FADE_OUT_ANIM);
        animFabWeb.start();


        final ObjectAnimator animFabAdd = ObjectAnimator.ofFloat(fabAdd, "rotation", 0.0f);
        animFabAdd.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Same end state as the sliding close: background hidden, CLOSE set and footer
                // shown.
                fabBackGround.setVisibility(View.GONE);

                fabButtonState = ButtonState.CLOSE;
                animFabAdd.removeAllListeners();

                bus.post(new FooterStateChangeEvent(true));
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        animFabAdd.setDuration(DURATION_FADE_OUT_ANIM);
        animFabAdd.start();
    }

    /**
     * Moves the whole layout against the header offset, e.g. an offset of 120 gives translationY
     * -120; it is called only while registered on the bus.
     */
    @Subscribe
    public void onHeaderOffsetChanged(HeaderOffsetChangeEvent event) {
        fabLayout.setTranslationY(-event.getOffset());
    }

    /**
     * Public entry that closes without checking state, so a call while CLOSE still runs the close
     * animations and posts both footer events.
     */
    public void closeSpeedDial() {
        closeFabSpeedDialBottomToTop();
    }

    /**
     * Returns null if called before onPostBindingView has run.
     */
    public ButtonState getState() {
        return fabButtonState;
    }
}
