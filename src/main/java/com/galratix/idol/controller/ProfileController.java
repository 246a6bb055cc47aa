/*
 * Runs a member profile editing screen. When no profile was restored, it loads one from the
 * server, fills the bound views and keeps two copies: profile, which every edit changes in place,
 * and originalProfile, a deep-copied snapshot taken after loading and after each successful save.
 * Edits come from text callbacks, picker dialogs, link-screen results and a captured photo, and
 * most paths end in checkProfileModified. That method posts a ProfileModifyStateChangeEvent on the
 * bus, which this controller receives itself to enable or disable the header's save button. The
 * name and kana TextWatchers also set that button, so whichever runs last decides its state.
 * onResume registers with the bus and onPause unregisters it and ends in-flight requests through
 * subscriptionController.
 */
package com.galratix.idol.controller;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galratix.idol.R;
import com.galratix.idol.activity.MediaCaptureActivity;
import com.galratix.idol.activity.TimelineActivity;
import com.galratix.idol.api.apis.MemberApis;
import com.galratix.idol.api.apis.ProfileApis;
import com.galratix.idol.api.entity.BloodTypeInfo;
import com.galratix.idol.api.entity.HomePrefectureInfo;
import com.galratix.idol.api.entity.LinkInfo;
import com.galratix.idol.api.entity.MemberInfo;
import com.galratix.idol.api.request.member.UpdateMemberProfileRequest;
import com.galratix.idol.api.request.profile.GetProfileRequest;
import com.galratix.idol.api.result.common.GetAppInfoResult;
import com.galratix.idol.api.result.member.UpdateMemberProfileResult;
import com.galratix.idol.api.result.profile.GetProfileResult;
import com.galratix.idol.api.type.Base64BinaryContainer;
import com.galratix.idol.api.type.LinkModifyFlg;
import com.galratix.idol.api.type.MMDDDate;
import com.galratix.idol.api.type.MemberType;
import com.galratix.idol.api.type.YMDDateTime;
import com.galratix.idol.controller.Header.HeaderProfileController;
import com.galratix.idol.error.handler.ApiCommonErrorHandler;
import com.galratix.idol.event.ProfileCaptureSelectEvent;
import com.galratix.idol.event.ProfileModifyStateChangeEvent;
import com.galratix.idol.event.TimelineStartEvent;
import com.galratix.idol.fragment.basic.ProfileLinkFragment;
import com.galratix.idol.fragment.dialog.ActionMenuDialogFragment;
import com.galratix.idol.fragment.provider.ProfileLinkFragmentProvider;
import com.galratix.idol.page.StartPageInfo;
import com.galratix.idol.permission.RuntimePermissionCheckListener;
import com.galratix.idol.progress.ProgressManager;
import com.galratix.idol.result.ResultContainer;
import com.galratix.idol.result.ResultManager;
import com.galratix.idol.store.AppInfoStore;
import com.galratix.idol.subscription.SubscriptionController;
import com.galratix.idol.util.AppEnvironmentUtil;
import com.galratix.idol.util.CodeUtil;
import com.galratix.idol.util.Logger;
import com.galratix.idol.view.controller.ImageLoaderController;
import com.galratix.idol.yell.LoveInfoManager;
import com.galratix.idol.yell.TimeManager;
import com.github.florent37.singledateandtimepicker.dialog.SingleDateAndTimePickerDialog;
import com.google.common.collect.Lists;
import com.google.inject.Inject;
import com.palominolabs.http.url.UrlBuilder;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import butterknife.BindView;
import jp.co.belsatro.utils.url.UrlBuilderHelper;

import org.apache.commons.lang3.SerializationUtils;
import org.joda.time.DateTime;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Screen controller whose view hooks are onPostBindingView and onPreUnbindingView; the lifecycle
 * methods onCreate, onResume, onPause and onSaveInstanceState are plain public methods that the
 * hosting code must call in order.
 */
public class ProfileController extends AbstractController {

    @Inject Bus bus;
    @Inject FragmentActivity activity;
    @Inject Context context;
    /**
     * Bound to the window's decor view in onPostBindingView; its right button starts onSaveProfile
     * and its enabled state reflects whether there is something to save.
     */
    @Inject HeaderProfileController headerController;

    //for dateandtimepicke,
    private SingleDateAndTimePickerDialog dialog;

    @Inject MemberApis memberApis;
    @Inject ProfileApis profileApis;
    @Inject AppInfoStore appInfoStore;

    /**
     * Hands back results from other screens, looked up by container class in onResume.
     */
    @Inject ResultManager resultManager;
    private ResultContainer<ProfileLinkFragment.ProfileLinkResult> resultContainer;
    private ResultContainer<ProfileLinkFragment.ProfileLinkResult> addResultContainer;
    /**
     * Shared with the link screen in both add and edit mode; linkRowClickListener preloads it with
     * the row being edited.
     */
    private ProfileLinkResultContainer profileLinkResultContainer;

    /**
     * Its class is the key under which onResume looks up the MediaCaptureActivity result; a new
     * instance is handed to that activity in newRuntimePermissionCheckListener.
     */
    private static class CaptureResultContainer extends
            ResultContainer<MediaCaptureActivity.CaptureResult> {
    }

    /**
     * Its class is the key onResume uses to fetch the add, update or delete result from the link
     * screen.
     */
    public static class ProfileLinkResultContainer extends
            ResultContainer<ProfileLinkFragment.ProfileLinkResult> {
    }

    /**
     * untilPause() ends the request chains in loadPage and onSaveProfile when pause() is called
     * from onPause.
     */
    @Inject private SubscriptionController subscriptionController;
    @Inject private TimeManager timeManager;
    @Inject private ProgressManager progressManager;
    @Inject private LoveInfoManager loveInfoManager;
    @Inject private ApiCommonErrorHandler commonErrorHandler;
    /**
     * Passed to ProfileLinkFragmentProvider to open the link screen for a new link (onProfileLink)
     * or an existing one (linkRowClickListener).
     */
    public static final int MODE_ADD = 0;
    public static final int MODE_EDIT = 1;
    /**
     * Set to true once any link result is applied in onResume, and turned into
     * LinkModifyFlg.CHANGED or NO_CHANGE in the save request.
     */
    private boolean isLinkModified = false;

    /**
     * Only its window token is read here, to hide the soft keyboard in onResume, so it must be set
     * before onResume runs.
     */
    View layout;
    @BindView(R.id.profile_under) View under;
    @BindView(R.id.profile_image) ImageView profileImage;
    @BindView(R.id.profile_member_id_text) TextView profileMemberId;
    @BindView(R.id.profile_image_row) RelativeLayout profileImageRow;
    @BindView(R.id.profile_member_line) View profileMemberLine;
    @BindView(R.id.profile_member_rows1) LinearLayout profileMemberRowsContainer1;
    @BindView(R.id.profile_member_rows2) LinearLayout profileMemberRowsContainer2;
    @BindView(R.id.profile_kana) EditText profileKanaText;
    @BindView(R.id.profile_link_add_row) RelativeLayout profileLinkAddRow;
    @BindView(R.id.profile_link_container) LinearLayout profileLinkContainer;
    @BindView(R.id.profile_birthday_row) RelativeLayout profileBirthdayRow;
    @BindView(R.id.profile_birthday) TextView profileBirthdayText;
    @BindView(R.id.profile_bloodtype_row) RelativeLayout profileBloodTypeRow;
    @BindView(R.id.profile_bloodtype) TextView profileBloodTypeText;
    @BindView(R.id.profile_hometown_row) RelativeLayout profileHometownRow;
    @BindView(R.id.profile_hometown) TextView profileHometownText;

    @BindView(R.id.profile_name) EditText profileNameText;
    @BindView(R.id.profile_mail) EditText profileMailText;
    @BindView(R.id.profile_introductions) TextView profileSelfIntroText;

    /**
     * Photo picked or captured and not yet saved; while non-null it counts as a change, suppresses
     * loading the server image in updateViews, and is uploaded by onSaveProfile, which clears it
     * on success.
     */
    private Uri postUri;
    /**
     * Both flags must be true for the TextWatchers to enable the header button; isInputKana is
     * forced true for NONMEMBER users, whose kana field gets no watcher.
     */
    private boolean isInputName;
    private boolean isInputKana;
    /**
     * Screen width, divided by 4 to request the member image size; for example 1080 gives 270.
     */
    private int deviceWidth;

    /**
     * Bundle keys under which both profile copies are saved and restored.
     */
    private static final String BUNDLE_KEY_PROFILE = "PROFILE";
    private static final String BUNDLE_KEY_ORIGINAL_PROFILE = "ORIGINAL_PROFILE";
    /**
     * Working copy that the edit callbacks change in place; null until restored or loaded, and
     * every handler that dereferences it needs it set.
     */
    private GetProfileResult profile;
    /**
     * Deep copy compared with profile by equals in checkProfileModified; replaced after a load and
     * after each successful save.
     */
    private GetProfileResult originalProfile;


    /**
     * Restores both copies after recreation; when nothing was saved they stay null and onResume
     * calls loadPage.
     */
    public void onCreate(Bundle savedInstanceState){
        if(savedInstanceState != null) {
            profile = (GetProfileResult) savedInstanceState.getSerializable(BUNDLE_KEY_PROFILE);
            originalProfile = (GetProfileResult) savedInstanceState.getSerializable(BUNDLE_KEY_ORIGINAL_PROFILE);
        }
    }

    /**
     * Stores both copies, including unsaved edits in profile, so a restored screen keeps its
     * modified state.
     */
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable(BUNDLE_KEY_PROFILE, profile);
        outState.putSerializable(BUNDLE_KEY_ORIGINAL_PROFILE, originalProfile);
    }

    /**
     * Binds the header, measures the screen and creates the link result container; when a profile
     * was restored it fills the views at once instead of waiting for loadPage.
     */
    @Override
    protected void onPostBindingView() {

        headerController.bind(activity.getWindow().getDecorView());
        deviceWidth = getDeviceWidth(context);

        headerController.setButtonRightOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // The save button sends the current profile without checking the text fields
                // again; only the button's enabled state guards it.
                onSaveProfile();
            }
        });

        // A new container is made on each binding; onResume finds results by container class, not
        // by this instance.
        profileLinkResultContainer = new ProfileLinkResultContainer();

        //プロフィール情報
        if(profile != null) {
            updateViews(profile.getMemberInfo());
            // NONMEMBER users get no link rows and no kana watcher, and isInputKana is forced true
            // so the name alone decides the button state.
            if(profile.getMemberInfo().getMemberType() != MemberType.NONMEMBER) {
                updateLinkInfoViews(profile.getLinkList());
                profileKanaText.addTextChangedListener(kanaEditWatcher);
            }else{
                isInputKana = true;
            }
        }

        // Added after updateViews has set the restored name, so that setText does not fire it;
        // when loadPage later fills the views, its setText does run the watcher.
        profileNameText.addTextChangedListener(nameEditWatcher);

    }


    /**
     * Consumes only the release of the back key and only while the birthday picker is open; it
     * returns false in every other case so the caller can handle the key.
     */
    public boolean handleKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP) {
            if (dialog != null) {
                dialog.dismiss();
                // Cleared so the next back press is no longer consumed here.
                dialog = null;
                return true;
            }
        }

        return false;
    }

    /**
     * Opens the link screen in add mode; its CREATE result is applied to profile in the next
     * onResume.
     */
    void onProfileLink() {
        StartPageInfo info = new StartPageInfo(
                "profile_link",
                new ProfileLinkFragmentProvider(MODE_ADD, profileLinkResultContainer));
        bus.post(new TimelineStartEvent(info));
    }

    /**
     * Offers gallery, camera and cancel; choosing either of the first two posts a
     * ProfileCaptureSelectEvent handled by onProfileCaptureSelectEventFired.
     */
    void onProfileImageRowClicked() {
        ArrayList<ActionMenuDialogFragment.Action> actions = new ArrayList<ActionMenuDialogFragment.Action>();

        // Labels come from entries 2 and 0 of R.array.timeline_post, so that array needs at least
        // three entries.
        actions.add(new ActionMenuDialogFragment.Action(
                context.getResources().getStringArray(R.array.timeline_post)[2],
                new ProfileCaptureSelectEvent(MediaCaptureActivity.CaptureMode.PHOTO_GALLERY)));

        actions.add(new ActionMenuDialogFragment.Action(
                context.getResources().getStringArray(R.array.timeline_post)[0],
                new ProfileCaptureSelectEvent(MediaCaptureActivity.CaptureMode.PHOTO_CAPTURE)));

        // The cancel entry carries an empty string instead of an event.
        actions.add(new ActionMenuDialogFragment.Action(
                context.getResources().getString(R.string.dialog_cancel_btn),""));

        ActionMenuDialogFragment f = ActionMenuDialogFragment.newInstance(actions);

        f.show(activity.getSupportFragmentManager(), "captures");
    }


    /**
     * Writes the typed name into profile and rechecks for changes; profile must already be set.
     */
    public void onNameTextChanged(CharSequence s) {
        profile.getMemberInfo().setMemberName(s.toString());
        checkProfileModified();
    }

    public void onKanaTextChanged(CharSequence s) {
        profile.getMemberInfo().setMemberNameKana(s.toString());
        checkProfileModified();
    }

    public void onMailAddressChanged(CharSequence s) {
        profile.getMemberInfo().setMemberMail(s.toString());
        checkProfileModified();
    }

    /**
     * Writes the self-introduction into profile before the equality check below.
     */
    public void onIntroductionsTextChanged(CharSequence s) {
        profile.getMemberInfo().setMemberProfile(s.toString());

        //nullと""が異なる値として比較されないように揃える
        if(originalProfile.getMemberInfo().getMemberProfile() == null
                && (s.toString().equals(""))){
            originalProfile.getMemberInfo().setMemberProfile("");
        }

        checkProfileModified();
    }

    /**
     * Receives the events posted by checkProfileModified while this controller is registered and
     * mirrors them onto the header button.
     */
    @Subscribe
    public void onProfileModifyStateChangeEventFired(ProfileModifyStateChangeEvent event) {
        headerController.setEnabled(event.isModified());
    }

    //アカウント名入力チェック
    private TextWatcher nameEditWatcher = new TextWatcher() {

        //入力する直前のテキストのハンドリング
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        //入力して文字が変更されたときのハンドリング
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        //テキスト入力後のハンドリング
        @Override
        public void afterTextChanged(Editable s) {
            //入力チェック
            if(s.toString().isEmpty())isInputName = false;
            else isInputName = true;
            //アカウント名とかながともに入力されているか
            if(isInputName && isInputKana) headerController.setEnabled(true);
            else headerController.setEnabled(false);
        }
    };

    //かな入力チェック
    private TextWatcher kanaEditWatcher = new TextWatcher() {

        //入力する直前のテキストのハンドリング
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        //入力して文字が変更されたときのハンドリング
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        //テキスト入力後のハンドリング
        @Override
        public void afterTextChanged(Editable s) {
            //入力チェック
            if(s.toString().isEmpty())isInputKana = false;
            else isInputKana = true;
            //アカウント名とかながともに入力されているか
            if(isInputName && isInputKana) headerController.setEnabled(true);
            else headerController.setEnabled(false);
        }
    };

    /**
     * Runs in a fixed order: register for events, hide the keyboard, load if needed, apply a
     * pending link result, pick up a captured photo, resolve it to a file and decode it, then
     * recheck for changes.
     */
    public void onResume() {
        bus.register(this);

        // Hides the keyboard using the window token of layout.
        InputMethodManager imm = (InputMethodManager)context.getSystemService(context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(layout.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        // loadPage only starts the request; profile is set when the response arrives on the main
        // thread.
        if (profile == null) {
            loadPage();
        }

        // A non-null result means the link screen returned an add, update or delete since the last
        // resume.
        ProfileLinkFragment.ProfileLinkResult linkInfo = resultManager.getResult(ProfileLinkResultContainer.class);
        if(linkInfo != null) {
            // Copied into a list because the link array has a fixed length and cannot grow or
            // shrink.
            List<LinkInfo> newLinks= Lists.newArrayList(profile.getLinkList());
            switch(linkInfo.getMode()) {
                case CREATE:
                    isLinkModified = true;
                    newLinks.add(linkInfo.getLinkInfo());
                    break;
                case UPDATE:
                    isLinkModified = true;
                    // The index is the row tag set in createLinkInfoViews; editing the third row
                    // replaces element 2.
                    newLinks.set(linkInfo.getIndex(), linkInfo.getLinkInfo());
                    break;
                case DELETE:
                    isLinkModified = true;
                    newLinks.remove((linkInfo.getIndex()));
                    break;
            }
            // Written back as an array, then the rows are rebuilt from it.
            LinkInfo[] newLinkList = newLinks.toArray(new LinkInfo[newLinks.size()]);
            profile.setLinkList(newLinkList);
            updateLinkInfoViews(profile.getLinkList());
        }

        // Result of MediaCaptureActivity started by newRuntimePermissionCheckListener.
        MediaCaptureActivity.CaptureResult capture = resultManager.getResult(CaptureResultContainer.class);
        if (capture != null) {
            // postUri is only replaced when a new capture arrives, so an unsaved photo is kept
            // across pause and resume.
            postUri = capture.getPhotoUri();
        }

        if (postUri != null) {

            // Content URIs are turned into a file path through the MediaStore DATA column because
            // the decode below and Base64BinaryContainer.fromFile in onSaveProfile both read
            // postUri.getPath().
            if (postUri.toString().startsWith("content://")) {

                String[] proj = { MediaStore.Images.Media.DATA };

                Cursor cursor = activity.getContentResolver().query(postUri, proj, null, null, null);
                String path = null;
                if (cursor != null) {
                    try {
                        // Only the first row is read.
                        if (cursor.moveToNext()) {
                            path = cursor.getString(0);
                        }
                    } finally {
                        // Closed in finally so the cursor is released even if reading the column
                        // throws.
                        cursor.close();
                    }
                }
                // If the query gives no cursor, no row or a null path, postUri becomes null and
                // the selection is dropped; otherwise the plain path is wrapped so getPath()
                // returns it unchanged.
                postUri = path != null ? Uri.parse(path) : null;

            }
        }

        if (postUri != null) {

            Bitmap image = null;

            // The stream is closed by try-with-resources; RGB_565 uses 2 bytes per pixel instead
            // of the 4 of ARGB_8888, halving the bitmap's memory.
            try (InputStream inputStream = new FileInputStream(postUri.getPath())) {

                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.RGB_565;

                image = BitmapFactory.decodeStream(inputStream, null, options);

                inputStream.close();

            } catch (IOException e) {
                // A failed read is only logged; image stays null.
                Logger.t(e);
            }

            // A null bitmap, from a failed read or an undecodable file, leaves the image view
            // empty.
            profileImage.setImageBitmap(image);

        }
        //明示的に変更状態をチェックする
        checkProfileModified();
    }

    /**
     * Hides any spinner, ends the running requests through takeUntil and stops receiving bus
     * events until the next onResume.
     */
    public void onPause() {
        progressManager.hide();
        subscriptionController.pause();
        bus.unregister(this);
    }

    /**
     * Registers for bus events outside onResume and onPause.
     */
    public void register() {
        bus.register(this);
    }

    /**
     * Counterpart of register().
     */
    public void unregister() {
        bus.unregister(this);
    }

    /**
     * Fetches the profile of the member stored in app info; the store must already hold app info,
     * since unlike onSaveProfile there is no null check.
     */
    private void loadPage() {
        GetProfileRequest request = new GetProfileRequest();
        request.setKey("API_KEY_PLACEHOLDER");

        // Same image size rule as in onSaveProfile: a quarter of deviceWidth.
        final int PROFILE_IMG_SIZE = 4;
        GetAppInfoResult appInfoResult = appInfoStore.fetch();
        request.setAppId(appInfoResult.getAppId());
        request.setMemberId(appInfoResult.getMemberInfo().getMemberId());
        // The member id is sent for both the member and the idol field.
        request.setIdolId(appInfoResult.getMemberInfo().getMemberId());
        request.setMemberImgSize(deviceWidth / PROFILE_IMG_SIZE);

        request.setbDate(new YMDDateTime(DateTime.now()));

        // Hidden again in doOnTerminate, which runs on success, on error and when takeUntil ends
        // the chain on pause.
        progressManager.show();
        // Responses are handled on the main thread so the view updates below run on the UI thread;
        // a response arriving after onPause is dropped by takeUntil.
        profileApis.getProfile(request)
                .takeUntil(subscriptionController.untilPause())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        progressManager.hide();
                    }
                })
                .subscribe(new Action1<GetProfileResult>() {
                    @Override
                    public void call(GetProfileResult result) {
                        // Replaces any earlier profile, discarding unsaved edits made before the
                        // response arrived.
                        profile = result;

                        //nullの項目は空の値にする
                        if(profile.getLinkList() == null) profile.setLinkList(new LinkInfo[0]);
                        // An empty mail matches the "" that the mail field reports, so an
                        // untouched mail compares equal to the snapshot taken next.
                        if(profile.getMemberInfo().getMemberMail() == null) profile.getMemberInfo().setMemberMail("");

                        //プロフィール更新時比較のため
                        originalProfile = SerializationUtils.clone(profile);

                        // Also syncs shared love info and server time from the response.
                        loveInfoManager.updateLoveInfo(result.getLoveInfo());
                        timeManager.updateServerTime(result.getCreateDatetime().getDateTime());

                        updateViews(profile.getMemberInfo());
                        if(profile.getMemberInfo().getMemberType() != MemberType.NONMEMBER) {
                            // Non-members get no link rows.
                            updateLinkInfoViews(result.getLinkList());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        // On failure profile and originalProfile keep their previous values, null
                        // on a first load, so checkProfileModified keeps reporting no change.
                        commonErrorHandler.handle(throwable);

                    }
                });

    }

    /**
     * Fills the member views from memberInfo; the member id label comes from app info instead.
     * Members also get the birthday, blood type and hometown rows wired to their pickers.
     */
    private void updateViews(MemberInfo memberInfo) {
        GetAppInfoResult appInfo = appInfoStore.fetch();

        //プロフィールID
        profileMemberId.setText(String.format(activity.getString(R.string.profile_member_id_label), appInfo.getMemberInfo().getMemberId()));

        //プロフィール画像
        String memberImgPath = appInfo.getAppConfig().getImgPath() + memberInfo.getMemberImg();

        //プロフィール画像かアップロードした画像の判断
        if (postUri == null) {
            // Skipped while a new photo is pending so the server image does not replace it in the
            // view; a malformed URL or a loader failure is only logged.
            try {
                ImageLoaderController.roundDisplayImage(
                        context,
                        UrlBuilderHelper.toString(UrlBuilder.fromUrl(new URL(memberImgPath))),
                        profileImage);
            } catch (Throwable e) {
                Logger.t(e);
            }
        }

        //かな入力チェック
        if(profile.getMemberInfo().getMemberType() != MemberType.NONMEMBER) {
            // For members the kana watcher is attached; for NONMEMBER users isInputKana is forced
            // true, as in onPostBindingView.
            profileKanaText.addTextChangedListener(kanaEditWatcher);
        }else{
            isInputKana = true;
        }

        // setText fires nameEditWatcher when it is attached.
        profileNameText.setText(memberInfo.getMemberName());
        profileMailText.setText(memberInfo.getMemberMail());

        if(memberInfo.getMemberType() != MemberType.NONMEMBER) {

            // 会員以外は非表示
            profileMemberLine.setVisibility(View.GONE);
            profileMemberRowsContainer1.setVisibility(View.VISIBLE);
            profileMemberRowsContainer2.setVisibility(View.VISIBLE);
            profileKanaText.setText(memberInfo.getMemberNameKana());

            // Each update*View call also reruns checkProfileModified, and each click listener
            // replaces any earlier one, so repeated calls do not stack listeners.
            updateBirthdayView(memberInfo.getMemberBirthday());
            profileBirthdayRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OnClickBirtdayRow();
                }
            });

            updateBloodTypeView(memberInfo.getMemberBloodType());
            profileBloodTypeRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OnClickBloodRow();
                }
            });

            updateHometownView(memberInfo.getMemberHomePrefecture());
            profileHometownRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OnClickHometownRow();
                }
            });

            // Only members get the self-introduction text set here.
            profileSelfIntroText.setText(memberInfo.getMemberProfile());

        }

    }

    /**
     * Shows a placeholder in the name field's hint color when no birthday is set, otherwise
     * month/day without padding, such as 3/5; it does not write the date into profile.
     */
    private void updateBirthdayView(MMDDDate date) {
        if (date == null) {
            profileBirthdayText.setTextColor(profileNameText.getHintTextColors());
            profileBirthdayText.setText("未選択");
        } else {
            profileBirthdayText.setTextColor(Color.BLACK);
            profileBirthdayText.setText(date.getMonth() + "/" + date.getDay());
        }

        checkProfileModified();
    }

    //血液型の表示
    private void updateBloodTypeView(int type) {

        // Code 0 is treated as not selected and shown in the hint color; the label comes from
        // CodeUtil and the app-info blood type list.
        GetAppInfoResult appInfo = appInfoStore.fetch();
        BloodTypeInfo[] bloodTypes = appInfo.getBloodTypeList();
        profileBloodTypeText.setText(CodeUtil.getBloodType(activity, type, bloodTypes));

        //未選択の場合はヒントの色で表示する
        if (type == 0) {
            profileBloodTypeText.setTextColor(profileNameText.getHintTextColors());
        } else {
            profileBloodTypeText.setTextColor(Color.BLACK);
        }

        checkProfileModified();
    }


    /**
     * Unlike the other update*View methods it writes the code into profile; when called from
     * updateViews it writes back the value just read.
     */
    private void updateHometownView(int homeTown) {
        profile.getMemberInfo().setMemberHomePrefecture(homeTown);
        GetAppInfoResult appInfo = appInfoStore.fetch();
        HomePrefectureInfo[] prefectures = appInfo.getHomePrefectureList();
        profileHometownText.setText(CodeUtil.getPrefecture(activity, homeTown, prefectures));
        //未選択の場合はヒントの色で表示する
        if (homeTown == 0) {
            profileHometownText.setTextColor(profileNameText.getHintTextColors());
        } else {
            profileHometownText.setTextColor(Color.BLACK);
        }

        checkProfileModified();
    }

    /**
     * Rows are built from profile's current link list.
     */
    private void updateLinkInfoViews(LinkInfo[] result) {
        List<LinkInfo> newLinks = Lists.newArrayList(profile.getLinkList());
        this.createLinkInfoViews(newLinks);
    }

    /**
     * The row tag is the link's index; the container is preloaded with an UPDATE result for that
     * index and link before the link screen opens in edit mode, and the returned result is applied
     * in onResume.
     */
    private View.OnClickListener linkRowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ProfileLinkFragment.ProfileLinkResult linkResult =
                    new ProfileLinkFragment.ProfileLinkResult(ProfileLinkFragment.ProfileLinkResult.Mode.UPDATE,
                            Integer.valueOf(v.getTag().toString()),
                            profile.getLinkList()[Integer.valueOf(v.getTag().toString())]);
            profileLinkResultContainer.setResult(linkResult);

            StartPageInfo info = new StartPageInfo(
                    "profile_link",
                    new ProfileLinkFragmentProvider(MODE_EDIT, profileLinkResultContainer));
            bus.post(new TimelineStartEvent(info));
        }
    };

    /**
     * Rebuilds the link rows from profile's list at a fixed height of 44 dp; for example a density
     * of 3.0 gives 44 * 3 + 0.5 = 132.5, truncated to 132 px.
     */
    private void createLinkInfoViews(List<LinkInfo> linkList) {
        int HEIGHT_DP = 44;
        int height = (int) (HEIGHT_DP * activity.getResources().getDisplayMetrics().density + 0.5f);

        LinkInfo[] linkString = profile.getLinkList();
        final int MAX_LINK = 10;
        // The add row is hidden once 10 or more links exist; with 9 it stays visible.
        if (linkString.length >= MAX_LINK) {
            profileLinkAddRow.setVisibility(View.GONE);
        } else {
            profileLinkAddRow.setVisibility(View.VISIBLE);
        }

        // Cleared first so repeated calls do not duplicate rows.
        profileLinkContainer.removeAllViews();

        for (int i = 0; i < linkString.length; i++) {
            LinkInfo linkInfo = linkString[i];

            // Inflated without a parent; the layout params are supplied when the row is added.
            View background = activity.getLayoutInflater().inflate(R.layout.row_profile_link, null);

            profileLinkContainer.addView(background, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));

            View v = background.findViewById(R.id.profile_link_row);
            // The index stored as the tag is read back by linkRowClickListener with
            // Integer.valueOf(toString()).
            v.setTag(i);
            v.setOnClickListener(linkRowClickListener);
            ((TextView) background.findViewById(R.id.profile_link_name)).setText(linkInfo.getLinkName());
            // The tenth row, index 9, hides its separator and ends the loop, so at most 10 rows
            // are shown even if the list is longer.
            if (i == 9) {
                background.findViewById(R.id.profile_link_line).setVisibility(View.GONE);
                break;
            }
        }
    }

    //生年月日選択画面の表示.
    private void OnClickBirtdayRow() {
        // The year is fixed at 2016, a leap year, so a stored 2/29 stays February 29 instead of
        // rolling into March; only month and day are used.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, 2016);
        // With no stored birthday the picker opens on today's month and day.
        MMDDDate date = profile.getMemberInfo().getMemberBirthday();

        //登録済みの月日をカレンダーに設定する
        if (date != null) {
            // MMDDDate months start at 1 and Calendar months at 0, so month 3 becomes 2, which is
            // March.
            calendar.set(Calendar.MONTH, date.getMonth() - 1);
            calendar.set(Calendar.DAY_OF_MONTH, date.getDay());
        }

        int buttonColor = ContextCompat.getColor(context, R.color.default_theme);

        // Kept in the field so handleKeyEvent can close it on back.
        dialog = new SingleDateAndTimePickerDialog.Builder(activity)
                .setDefaultDate(calendar.getTime())     //生年月日のデフォルト値設定
                .bottomSheet()                          //下部配置設定
                .curved()                               //dialog角の丸み設定
                .displayMinutes(false)                  //時間の分の表示設定
                .displayHours(false)                    //時間の時の表示設定
                .displayDays(false)                     //表示している日にちから＋-して日にちを選択するかの設定
                .displayMonth(true)                     //表示している日にちの月表示設定
                .displayYears(false)                    //表示している日にちの年表示設定
                .displayDaysOfMonth(true)               //表示している日にちの日にち表示設定
                .customLocale(Locale.JAPANESE)          //表示言語の設定
                .title(null)                            //タイトルの設定
                .titleTextColor(buttonColor)
                .mainColor(buttonColor)
                .listener(new SingleDateAndTimePickerDialog.Listener() {    //選択時の動作設定
                    @Override
                    public void onDateSelected(Date date) {
                        Calendar calendar = GregorianCalendar.getInstance();
                        calendar.setTime(date);                         //表示されている日付をカレンダーに変換
                        int month = calendar.get(Calendar.MONTH) + 1;   //０スタートなので１追加
                        int day = calendar.get(Calendar.DAY_OF_MONTH);
                        Log.d("Yell", month + " - " + day);

                        MMDDDate mmddDate = new MMDDDate(month, day);
                        // Writes the chosen date into profile before updating the label, which
                        // then rechecks for changes.
                        profile.getMemberInfo().setMemberBirthday(mmddDate);
                        updateBirthdayView(mmddDate);
                    }
                }).build();

        // Shows the birthday picker built above.
        dialog.display();

    }

    //血液型選択画面の表示.
    private void OnClickBloodRow() {
        // The chosen list position is stored directly as the blood type code, so the list from
        // CodeUtil.getBloodTypes must be ordered by code.
        GetAppInfoResult appInfo = appInfoStore.fetch();
        BloodTypeInfo[] bloodTypes = appInfo.getBloodTypeList();

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        String[] items = CodeUtil.getBloodTypes(activity, bloodTypes);

        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                profile.getMemberInfo().setMemberBloodType(which);

                updateBloodTypeView(which);
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    //出身県選択の表示.
    private void OnClickHometownRow() {
        // As with blood type, the list position is stored as the prefecture code, and
        // updateHometownView writes it again.
        GetAppInfoResult appInfo = appInfoStore.fetch();
        HomePrefectureInfo[] prefectures = appInfo.getHomePrefectureList();

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        String[] items = CodeUtil.getPrefectures(activity, prefectures);

        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                profile.getMemberInfo().setMemberHomePrefecture(which);

                updateHometownView(which);
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    //プロフィール更新
    public void onSaveProfile() {
        // Builds the update request from profile, except the self-introduction, which is read from
        // the text view; it does not check the name or kana fields itself.
        UpdateMemberProfileRequest request = new UpdateMemberProfileRequest();
        request.setKey("API_KEY_PLACEHOLDER");

        // Without stored app info the app id and member id stay unset; an empty app id is also
        // left out.
        if ((appInfoStore.fetch()) != null) {
            GetAppInfoResult appInfoResult = appInfoStore.fetch();
            if (appInfoResult.getAppId() != null && !appInfoResult.getAppId().isEmpty()) {
                request.setAppId(appInfoResult.getAppId());
            }

            request.setMemberId(appInfoResult.getMemberInfo().getMemberId());
        }
        request.setMemberName(profile.getMemberInfo().getMemberName());
        request.setMemberNameKana(profile.getMemberInfo().getMemberNameKana());
        request.setMemberBirthday(profile.getMemberInfo().getMemberBirthday());
        request.setMemberBloodType(profile.getMemberInfo().getMemberBloodType());
        request.setMemberHomePrefecture(profile.getMemberInfo().getMemberHomePrefecture());
        request.setMemberProfile(profileSelfIntroText.getText().toString());

        // 写真が撮られたときのみ画像パラメータを設定する
        if (postUri != null) {

            // Only a pending new photo is read from its file path and sent encoded; otherwise no
            // image is sent.
            Base64BinaryContainer binary = Base64BinaryContainer.fromFile(postUri.getPath());

            request.setMemberImg(binary);
        }

        request.setMemberMail(profile.getMemberInfo().getMemberMail());
        // Tells the server whether the link list was changed.
        request.setLinkModifyFlg(isLinkModified ? LinkModifyFlg.CHANGED : LinkModifyFlg.NO_CHANGE);
        request.setLinkList(profile.getLinkList());

        final int PROFILE_IMG_SIZE = 4;
        // Same image size as in loadPage, a quarter of the screen width.
        request.setMemberImgSize(deviceWidth / PROFILE_IMG_SIZE);

        request.setbDate(new YMDDateTime(DateTime.now()));

        // Progress is handled as in loadPage: hidden on success, error or pause.
        progressManager.show();
        memberApis.updateMemberProfile(request)
                .takeUntil(subscriptionController.untilPause())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        progressManager.hide();
                    }
                })
                .subscribe(new Action1<UpdateMemberProfileResult>() {
                    @Override
                    public void call(UpdateMemberProfileResult result) {
                        // Syncs shared love info and server time from the response.
                        loveInfoManager.updateLoveInfo(result.getLoveInfo());
                        timeManager.updateServerTime(result.getCreateDatetime().getDateTime());

                        // API からの返却を反映する
                        profile.getMemberInfo().setMemberImg(result.getMemberInfo().getMemberImg());
                        // The server decides the stored image name and pixel size; profile takes
                        // them so the next snapshot includes them.
                        profile.getMemberInfo().setMemberImgPixX(result.getMemberInfo().getMemberImgPixX());
                        profile.getMemberInfo().setMemberImgPixY(result.getMemberInfo().getMemberImgPixY());

                        // AppInfo のデータをアップデートする
                        GetAppInfoResult appInfo = appInfoStore.fetch();
                        // The stored app info is updated in place and saved, so later fetch calls,
                        // such as those in updateViews, return the saved name and image.
                        MemberInfo memberInfo = appInfo.getMemberInfo();
                        memberInfo.setMemberImg(profile.getMemberInfo().getMemberImg());
                        memberInfo.setMemberImgPixX(profile.getMemberInfo().getMemberImgPixX());
                        memberInfo.setMemberImgPixY(profile.getMemberInfo().getMemberImgPixY());

                        memberInfo.setMemberName(profile.getMemberInfo().getMemberName());
                        memberInfo.setMemberNameKana(profile.getMemberInfo().getMemberNameKana());
                        memberInfo.setMemberBirthday(profile.getMemberInfo().getMemberBirthday());
                        memberInfo.setMemberBloodType(profile.getMemberInfo().getMemberBloodType());
                        memberInfo.setMemberHomePrefecture(profile.getMemberInfo().getMemberHomePrefecture());
                        // Uses the view text, matching what was sent in the request.
                        memberInfo.setMemberProfile(profileSelfIntroText.getText().toString());
                        appInfo.setMemberInfo(memberInfo);

                        appInfoStore.store(appInfo);

                        // Cleared so the photo is not sent again and no longer counts as a change;
                        // the next updateViews loads the server image again.
                        postUri = null;

                        //プロフィール更新成功からprofileInfoを比較のためコピー
                        originalProfile = SerializationUtils.clone(profile);

                        //変更状態を更新する
                        checkProfileModified();

                        //プロフィール更新成功
                        Toast.makeText(activity, activity.getString(R.string.profile_toast_message), Toast.LENGTH_SHORT).show();

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        // On failure profile and postUri are left as they were, so the edits stay
                        // and the save can be repeated.
                        commonErrorHandler.handle(throwable);

                    }
                });
    }

    /**
     * Reports no change while either copy is null, before a load or restore. Otherwise it relies
     * on GetProfileResult.equals: renaming and then restoring the old name gives false, and a
     * pending photo always gives true.
     */
    private void checkProfileModified() {
        boolean isModified;

        if(originalProfile == null || profile == null) {
            bus.post(new ProfileModifyStateChangeEvent(false));
            return;
        }

        isModified = !originalProfile.equals(profile) || postUri != null;
        bus.post(new ProfileModifyStateChangeEvent(isModified));
    }

    /**
     * Nothing to release when the view is unbound.
     */
    @Override
    protected void onPreUnbindingView() {
    }

    /**
     * Shows the text in a plain dialog whose OK button only dismisses it.
     */
    public void showErrorDialog(String errorInfo) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setMessage(errorInfo);
        dialogBuilder.setPositiveButton("OK", null);

        dialogBuilder.create().show();
    }

    /**
     * Only acts inside TimelineActivity, which performs the permission requests; in any other
     * activity the choice has no effect.
     */
    @Subscribe
    public void onProfileCaptureSelectEventFired(final ProfileCaptureSelectEvent event) {
        // カスタムアクションより、写真撮影が選択されたとき、このイベントを受け取る

        if(activity instanceof TimelineActivity) {
            RuntimePermissionCheckListener listener = newRuntimePermissionCheckListener(event);

            // Apps targeting below Android 6.0 get no runtime permission prompts, so the capture
            // starts at once.
            if(AppEnvironmentUtil.getTargetSdkVersion(context) < Build.VERSION_CODES.M) {
                listener.onAllowed();
            } else {

                // The camera needs the camera permission, the gallery needs external storage
                // access; each check calls the listener once access is allowed.
                switch (event.getCaptureMode()) {
                    case PHOTO_CAPTURE:
                        ((TimelineActivity) activity).onCameraPermissionWithCheck(listener);
                        break;
                    case PHOTO_GALLERY:
                        ((TimelineActivity) activity).onWriteExternalStoragePermissionWithCheck(listener);
                        break;
                }

            }
        }
    }

    /**
     * Starts MediaCaptureActivity with a square crop; its result comes back through
     * CaptureResultContainer and is read in onResume.
     */
    private RuntimePermissionCheckListener newRuntimePermissionCheckListener(final ProfileCaptureSelectEvent event) {
        return new RuntimePermissionCheckListener() {

            @Override
            public void onAllowed() {
                activity.startActivity(
                        MediaCaptureActivity.newIntent(
                                context,
                                event.getCaptureMode(),
                                new CaptureResultContainer(),
                                MediaCaptureActivity.ClipMode.CLIP_SQUARE));
            }
        };
    }
}
