/*
 * Drives a timeline post dialog where the user types text, attaches one photo or movie picked from
 * an action menu, optionally links Twitter, and sends an article request to the server. Picking
 * media leaves this controller through an Otto bus event and a capture activity. The result comes
 * back through ResultManager in onResume, which also loads the photo preview. photoUri, movieUri
 * and postMediaType hold the attachment and are written to and read back from the Bundle across
 * recreation. onCreate supplies the FragmentManager and restored state, onResume and onPause
 * bracket bus registration, and updateTimelineDialogPostButton re-evaluates whether posting is
 * allowed after every text, media or radio change.
 */
package com.galratix.idol.controller.Timeline;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galratix.idol.R;
import com.galratix.idol.activity.MediaCaptureActivity;
import com.galratix.idol.activity.MediaPreviewImageActivity;
import com.galratix.idol.activity.MediaPreviewMovieActivity;
import com.galratix.idol.activity.TimelineActivity;
import com.galratix.idol.activity.TwitterOAuthActivity;
import com.galratix.idol.api.apis.MypageApis;
import com.galratix.idol.api.request.mypage.ContributeArticleRequest;
import com.galratix.idol.api.result.common.GetAppInfoResult;
import com.galratix.idol.api.result.mypage.ContributeArticleResult;
import com.galratix.idol.api.type.Base64BinaryContainer;
import com.galratix.idol.api.type.MediaType;
import com.galratix.idol.api.type.MemberType;
import com.galratix.idol.api.type.Sex;
import com.galratix.idol.api.type.YMDDateTime;
import com.galratix.idol.controller.AbstractController;
import com.galratix.idol.error.handler.ApiCommonErrorHandler;
import com.galratix.idol.event.TimelinePostCaptureSelectEvent;
import com.galratix.idol.event.TimelinePostDeleteMovieEvent;
import com.galratix.idol.event.TimelinePostDeletePhotoEvent;
import com.galratix.idol.event.TimelinePostDialogCloseEvent;
import com.galratix.idol.event.TimelinePostPreviewPhotoEvent;
import com.galratix.idol.event.TimelinePostPreviewVideoEvent;
import com.galratix.idol.fragment.dialog.ActionMenuDialogFragment;
import com.galratix.idol.fragment.dialog.ActionMenuDialogFragment.Action;
import com.galratix.idol.fragment.dialog.AlertDialogFragment;
import com.galratix.idol.permission.RuntimePermissionCheckListener;
import com.galratix.idol.preferences.TwitterPreferences;
import com.galratix.idol.progress.ProgressManager;
import com.galratix.idol.result.ResultContainer;
import com.galratix.idol.result.ResultManager;
import com.galratix.idol.sns.TwitterManager;
import com.galratix.idol.store.AppInfoStore;
import com.galratix.idol.util.AppEnvironmentUtil;
import com.galratix.idol.util.Logger;
import com.galratix.idol.yell.LoveInfoManager;
import com.galratix.idol.yell.TimeManager;
import com.google.inject.Inject;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.joda.time.DateTime;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

public class TimeLinePostController extends AbstractController {

    /**
     * Preference name shared by every TwitterManager built here, so the login check, token discard
     * and tokens attached to a post all read the same stored Twitter session.
     */
    private static final String TWITTER_PREFERENCES_KEY = "POST";

    @Inject
    Context context;
    @Inject
    Bus bus;
    @Inject
    FragmentActivity activity;
    @Inject
    AppInfoStore appInfoStore;

    /* 編集コンテンツ */
    private static final String BUNDLE_KEY_PHOTO_URI = "PHOTO_URI";
    private static final String BUNDLE_KEY_MOVIE_URI = "MOVIE_URI";
    private static final String BUNDLE_KEY_MEDIA_TYPE = "MEDIA_TYPE";

    /**
     * Used only to compute the remaining-character label; this class does not cut the text to this
     * length itself.
     */
    private static final int EDIT_TEXT_MAX_LIMIT = 1000;
    /**
     * Attachment state: postMediaType null means nothing is attached, which disables the post
     * button and makes postStatus return early.
     */
    private Uri photoUri;
    private Uri movieUri;
    private MediaType postMediaType;
    /* Android View */
    EditText postMsg;
    TextView textLimit;
    RadioGroup radioGroup;
    LinearLayout layoutTwitter;
    TextView labelTwitter;
    TextView labelTwitterSwitch;
    ImageView timelineTwitterImg;
    Button timelineDialogPostButton;
    RelativeLayout layoutRadioButton;
    TextView under;
    TextView mask;
    /**
     * Byte limits compared against File.length in validateMediaSize: 3 * 1024 * 1024 = 3,145,728
     * bytes for images and 22 * 1024 * 1024 = 23,068,672 bytes for movies.
     */
    private static final int POST_IMAGE_MAX_SIZE = 3 * 1024 * 1024;
    private static final int POST_MOVIE_MAX_SIZE = 22 * 1024 * 1024;
    /* pre push Img */
    ImageView imgPhoto;
    ImageView deleteButton;

    private ListPopupWindow popup;
    /* Inject Woker */
    @Inject
    private TimeManager timeManager;
    @Inject
    private ProgressManager progressManager;
    @Inject
    private ApiCommonErrorHandler commonErrorHandler;
    @Inject
    private LoveInfoManager loveInfoManager;
    @Inject
    private ResultManager resultManager;
    @Inject
    MypageApis apis;
    private FragmentManager fragmentManager;
    /**
     * Activity passed to onCreate, used as the owner of the long-text confirmation dialog.
     */
    private Activity fragmentActivity;
    private int textCount;
    /**
     * Mirrors the Twitter login status, refreshed by updateLayoutTwitter, and read when the post
     * button is pressed to decide whether to warn about long text.
     */
    private boolean check_twiter_on = false;

    /**
     * Must run before the menu is opened, because onTimelinePostImageClicked shows its dialog on
     * the FragmentManager stored here; restoring from the Bundle brings back an attachment chosen
     * before recreation.
     */
    public void onCreate(FragmentManager fragmentManager,Bundle savedInstanceState,Activity activity) {
        this.fragmentManager = fragmentManager;
        this.fragmentActivity = activity;
        if (savedInstanceState != null) {
            photoUri = savedInstanceState.getParcelable(BUNDLE_KEY_PHOTO_URI);
            movieUri = savedInstanceState.getParcelable(BUNDLE_KEY_MOVIE_URI);
            postMediaType = (MediaType) savedInstanceState.getSerializable(BUNDLE_KEY_MEDIA_TYPE);
        }
    }

    @Override
    protected void onPostBindingView() {
        // Initial label shows the full limit of 1000 because no text has been counted yet.
        textLimit.setText(String.format(activity.getString(R.string.timeline_post_text_limit), EDIT_TEXT_MAX_LIMIT));
        updateTimelineDialogPostButton();
        updateLayoutRadioGroup();
        updateLayoutTwitter();
    }

    @Override
    protected void onPreUnbindingView() {
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(BUNDLE_KEY_PHOTO_URI, photoUri);
        outState.putParcelable(BUNDLE_KEY_MOVIE_URI, movieUri);
        outState.putSerializable(BUNDLE_KEY_MEDIA_TYPE, postMediaType);
    }

    /**
     * The button is enabled here and then recomputed at the end of this method, so it ends up
     * reflecting the current text, media and radio state.
     */
    public void onResume() {
        timelineDialogPostButton.setEnabled(true);
        // Registration is paired with the unregister in onPause, so bus events are received only
        // while the dialog is in the foreground.
        bus.register(this);

        // A pending capture result replaces the whole attachment, including clearing photoUri or
        // movieUri if the result leaves one of them null.
        MediaCaptureActivity.CaptureResult result = resultManager.getResult(CaptureResultContainer.class);
        if (result != null) {
            postMediaType = result.getMediaType();
            photoUri = result.getPhotoUri();
            movieUri = result.getMovieUri();
        }

        if (photoUri != null) {
            // Resolve a content URI to its file path
            if (photoUri.toString().startsWith("content://")) {
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = activity.getContentResolver().query(photoUri, filePathColumn, null, null, null);
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst() && cursor.getString(0) != null) {
                            photoUri = Uri.parse(cursor.getString(0));
                        }
                    } finally {
                        cursor.close();
                    }
                }
            }
            Bitmap bitmap = null;
            try (InputStream in = new FileInputStream(photoUri.getPath())) {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // RGB_565 stores 2 bytes per pixel instead of 4, halving the memory of the preview
                // bitmap.
                opts.inPreferredConfig = Bitmap.Config.RGB_565;
                bitmap = BitmapFactory.decodeStream(in, null, opts);
                in.close();
            } catch (IOException e) {
                // On a read failure the exception is only logged, and the image view is given
                // whatever bitmap was decoded, possibly null.
                Logger.t(e);
            }
            imgPhoto.setImageBitmap(bitmap);
            deleteButton.setVisibility(View.VISIBLE);
        }
        updateLayoutTwitter();
        updateTimelineDialogPostButton();
    }

    public void onPause() {
        progressManager.hide();
        bus.unregister(this);
    }

    /**
     * The label shows the remaining count, for example 12 typed characters gives 1000 - 12 = 988.
     */
    void onTimelinePostTextChanged(CharSequence str) {
        textCount = str.length();
        textLimit.setText(String.format(activity.getString(R.string.timeline_post_text_limit), EDIT_TEXT_MAX_LIMIT - str.length()));
        updateTimelineDialogPostButton();

    }

    void onDeleteButtonClicked() {
        deletePostMedia();
    }

    void onTimelineDialogCloseButtonClicked() {
        bus.post(new TimelinePostDialogCloseEvent(false));
    }

    /**
     * With Twitter linked and a message longer than 90 characters, a confirmation dialog is shown
     * and posting continues only from its OK button; otherwise posting starts at once.
     */
    void onTimelineDialogPostButtonClicked() {
        if(check_twiter_on){
            if(postMsg.getText().length()>90) {
                showDialogValidate(fragmentActivity,"90文字を超えると、twitter投稿の文字が切れてしまう場合があります。");
            }
            else{
                postStatus();
            }
        }else{
            postStatus();
        }
    }

    /**
     * Builds the attachment menu: a preview entry only when media exists (movie checked before
     * photo), then the four capture modes, and finally Cancel when nothing is attached or Delete
     * when something is.
     */
    void onTimelinePostImageClicked() {
        ArrayList<Action> actions = new ArrayList<>();

        if (movieUri != null) {
            actions.add(new Action(
                    context.getResources().getString(R.string.timeline_post_preview),
                    new TimelinePostPreviewVideoEvent()
            ));
        } else if (photoUri != null) {
            actions.add(new Action(
                    context.getResources().getString(R.string.timeline_post_preview),
                    new TimelinePostPreviewPhotoEvent()
            ));
        }
        // The string array indices 2, 3, 0, 1 pick labels to match each capture mode while listing
        // gallery choices before camera choices.
        actions.add(new Action(
                context.getResources().getStringArray(R.array.timeline_post)[2],
                new TimelinePostCaptureSelectEvent(MediaCaptureActivity.CaptureMode.PHOTO_GALLERY)));

        actions.add(new Action(
                context.getResources().getStringArray(R.array.timeline_post)[3],
                new TimelinePostCaptureSelectEvent(MediaCaptureActivity.CaptureMode.MOVIE_GALLERY)));

        actions.add(new Action(
                context.getResources().getStringArray(R.array.timeline_post)[0],
                new TimelinePostCaptureSelectEvent(MediaCaptureActivity.CaptureMode.PHOTO_CAPTURE)));

        actions.add(new Action(
                context.getResources().getStringArray(R.array.timeline_post)[1],
                new TimelinePostCaptureSelectEvent(MediaCaptureActivity.CaptureMode.MOVIE_CAPTURE)));

        if (postMediaType == null) {
            // Cancel is given an empty string instead of an event object.
            actions.add(new Action(
                    context.getResources().getString(R.string.dialog_cancel_btn),
                    ""));
        } else {
            actions.add(new Action(
                    context.getResources().getString(R.string.dialog_delete_btn),
                    new TimelinePostDeletePhotoEvent()));
        }
        ActionMenuDialogFragment.newInstance(actions).show(fragmentManager, "captures");
    }

    /**
     * Acts as a toggle: when not logged in it starts the OAuth flow, and when logged in it
     * discards the token and refreshes the Twitter row at once.
     */
    void onLayoutTwitterClicked() {
        TwitterManager manager = new TwitterManager(context, new TwitterPreferences(context, TWITTER_PREFERENCES_KEY));
        if (!manager.isLogined()) {
            Intent intent = TwitterOAuthActivity.newIntent(context, "POST");
            activity.startActivity(intent);
        } else {
            manager.discardToken();
            updateLayoutTwitter();
        }
    }

    /**
     * Acts only when hosted by TimelineActivity. For a target SDK of M or higher it asks for
     * camera permission for capture modes or storage permission for gallery modes, and the
     * listener starts the capture activity once allowed; below M it starts the activity directly.
     */
    @Subscribe
    public void onTimelinePostCaptureSelectEventFired(final TimelinePostCaptureSelectEvent event) {
        if (activity instanceof TimelineActivity) {
            RuntimePermissionCheckListener listener = newRuntimePermissionCheckListener(event);
            if (Build.VERSION_CODES.M <= AppEnvironmentUtil.getTargetSdkVersion(context)) {
                switch (event.getCaptureMode()) {
                    case PHOTO_CAPTURE:
                    case MOVIE_CAPTURE:
                        ((TimelineActivity) activity).onCameraPermissionWithCheck(newRuntimePermissionCheckListener(event));
                        break;
                    case PHOTO_GALLERY:
                    case MOVIE_GALLERY:
                        ((TimelineActivity) activity).onWriteExternalStoragePermissionWithCheck(newRuntimePermissionCheckListener(event));
                        break;
                }
            } else {
                listener.onAllowed();
            }
        }
    }

    /**
     * Offered by the menu only when photoUri is set and no movie is attached, so the path passed
     * here comes from a chosen photo.
     */
    @Subscribe
    public void onTimelinePostPreviewPhotoEventFired(final TimelinePostPreviewPhotoEvent event) {
        Intent intent = new Intent(activity, MediaPreviewImageActivity.class);
        intent.putExtra("preview_image_path", photoUri.getPath());
        intent.putExtra("preview_type", MediaPreviewImageActivity.PreviewType.PREVIEW_TYPE_POST);
        activity.startActivity(intent);
    }

    /**
     * Offered only when movieUri is set, which guarantees a path for the preview activity.
     */
    @Subscribe
    public void onTimelinePostPreviewVideoEventFired(final TimelinePostPreviewVideoEvent event) {
        Intent intent = new Intent(activity, MediaPreviewMovieActivity.class);
        intent.putExtra("preview_movie_path", movieUri.getPath());
        activity.startActivity(intent);
    }

    @Subscribe
    public void onTimelinePostDeletePhotoEventFired(final TimelinePostDeletePhotoEvent event) {
        deletePostMedia();
    }

    /**
     * Handles the delete-movie event by clearing all attachment state, the same as a photo delete.
     */
    @Subscribe
    public void onTimelinePostPreviewMovieEventFired(final TimelinePostDeleteMovieEvent event) {
        deletePostMedia();
    }

    /**
     * Rebuilds the Twitter row from stored login state; called on bind, on resume after the OAuth
     * activity returns, and after logout.
     */
    private void updateLayoutTwitter() {
        TwitterManager manager = new TwitterManager(context, new TwitterPreferences(context, TWITTER_PREFERENCES_KEY));
        if (manager.isLogined()) {
            check_twiter_on = true;
            layoutTwitter.setActivated(true);
            labelTwitter.setEnabled(true);
            labelTwitterSwitch.setEnabled(true);
            labelTwitterSwitch.setText(R.string.timeline_post_text_twitter_on);
            timelineTwitterImg.setEnabled(true);
        } else {
            check_twiter_on = false;
            layoutTwitter.setActivated(false);
            labelTwitter.setEnabled(false);
            labelTwitterSwitch.setEnabled(false);
            labelTwitterSwitch.setText(R.string.timeline_post_text_twitter_off);
            timelineTwitterImg.setEnabled(false);
        }
    }

    /**
     * Posting requires an attachment and non-empty text; for members with the radio group shown, a
     * visibility choice is also required, since getCheckedRadioButtonId returns -1 when nothing is
     * selected.
     */
    private void updateTimelineDialogPostButton() {
        if (postMediaType == null || postMsg.length() <= 0) {
            timelineDialogPostButton.setEnabled(false);
            return;
        }
        // radioGroup is null for non-idol members, so the selection rule applies only to idols.
        if (radioGroup != null && radioGroup.getCheckedRadioButtonId() == -1) {
            timelineDialogPostButton.setEnabled(false);
        } else {
            timelineDialogPostButton.setEnabled(true);
        }
    }

    /**
     * Clears every attachment field together so the button rule, the preview image and the delete
     * icon stay consistent; the camera placeholder drawable replaces the old preview.
     */
    private void deletePostMedia() {
        photoUri = null;
        movieUri = null;
        postMediaType = null;
        updateTimelineDialogPostButton();
        deleteButton.setVisibility(View.INVISIBLE);
        imgPhoto.setImageResource(R.drawable.pst_cam);
    }

    /**
     * Checks only the file matching the current media type; a file that cannot be found has length
     * 0 and passes. When the check fails, an alert with the matching error message is shown and
     * false is returned.
     */
    private boolean validateMediaSize() {
        boolean result = true;
        String message = null;

        if (postMediaType == MediaType.IMAGE) {
            File file = new File(photoUri.getPath());
            if (file.length() > POST_IMAGE_MAX_SIZE) {
                message = activity.getString(R.string.timeline_error_image);
                result = false;
            }
        } else if (postMediaType == MediaType.MOVIE) {
            File file = new File(movieUri.getPath());
            if (file.length() > POST_MOVIE_MAX_SIZE) {
                message = activity.getString(R.string.timeline_error_moview);
                result = false;
            }
        }

        if (!result) {
            AlertDialogFragment dialogFragment = new AlertDialogFragment();
            dialogFragment.setMessage(message);
            dialogFragment.setPositiveString(activity.getString(R.string.timeline_dialog_ok));
            dialogFragment.show(activity.getSupportFragmentManager(), "dialog");
        }

        return result;
    }

    /**
     * The new CaptureResultContainer is the class key that onResume later uses with ResultManager
     * to pick up the capture result.
     */
    private RuntimePermissionCheckListener newRuntimePermissionCheckListener(final TimelinePostCaptureSelectEvent event) {
        return new RuntimePermissionCheckListener() {
            @Override
            public void onAllowed() {
                activity.startActivity(MediaCaptureActivity.newIntent(context, event.getCaptureMode(), new CaptureResultContainer()));
            }
        };
    }

    /**
     * Non-idol members get the visibility radio buttons hidden and the field nulled, which turns
     * off both the selection rule and the fan club flag.
     */
    private void updateLayoutRadioGroup() {
        if (appInfoStore.fetch().getMemberInfo().getMemberType() == MemberType.IDOL) {
            layoutRadioButton.setVisibility(View.VISIBLE);
        } else {
            layoutRadioButton.setVisibility(View.GONE);
            radioGroup = null;
        }
    }

    /**
     * The button is disabled first to block double submission; the early returns leave it disabled
     * until updateTimelineDialogPostButton runs again, for example after a text change or
     * onResume.
     */
    public void postStatus() {
        Log.e("TBB","continue...");
        timelineDialogPostButton.setEnabled(false);
        if (postMediaType == null) {
            return;
        }
        if (!validateMediaSize()) {
            return;
        }
        GetAppInfoResult appInfo = appInfoStore.fetch();
        ContributeArticleRequest request = new ContributeArticleRequest();
        request.setKey("YOUR_API_KEY");
        request.setAppId(appInfo.getAppId());
        request.setMemberId(appInfo.getMemberInfo().getMemberId());
        request.setContText(postMsg.getText().toString());
        // Every request is sent with Sex.FEMALE and a media count of 1, since a single attachment
        // is allowed.
        request.setContSex(Sex.FEMALE);
        request.setMediaCount(1);
        if (postMediaType == MediaType.IMAGE) {
            request.setContType1(MediaType.IMAGE);
            request.setContImg1(Base64BinaryContainer.fromFile(photoUri.getPath()));
        } else if (postMediaType == MediaType.MOVIE) {
            request.setContType1(MediaType.MOVIE);
            // A movie post sends photoUri as the image and movieUri as the movie, so both must
            // have been set by the capture result.
            request.setContImg1(Base64BinaryContainer.fromFile(photoUri.getPath()));
            request.setContMovie1(Base64BinaryContainer.fromFile(movieUri.getPath()));
        }
        TwitterPreferences twitterPreferences = new TwitterPreferences(context, TWITTER_PREFERENCES_KEY);

        // Login state is checked again here, so a token discarded after the button was pressed is
        // not sent.
        if (new TwitterManager(context, twitterPreferences).isLogined()) {
            request.setTweetFlg(1);
            request.setTwitterToken(twitterPreferences.getAccessToken());
            request.setTwitterTokenSecret(twitterPreferences.getAccessTokenSecret());
        }
        request.setbDate(new YMDDateTime(DateTime.now()));
        // The fan club flag is set only for idols who selected the fan club radio button;
        // otherwise it is left at its default.
        if (radioGroup != null && radioGroup.getCheckedRadioButtonId() == R.id.timeline_post_fc_radio_btn) {
            request.setFanClubFlg(1);
        }
        progressManager.show();
        // Results are delivered on the main thread so views and toasts can be touched.
        // doOnTerminate hides the progress indicator on both success and error, and doOnError
        // re-enables the button so the user can retry.
        apis.contributeArticle(request).observeOn(AndroidSchedulers.mainThread()).doOnTerminate(new Action0() {
            @Override
            public void call() {
                progressManager.hide();
            }
        }).doOnError(new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                timelineDialogPostButton.setEnabled(true);
            }
        }).subscribe(new Action1<ContributeArticleResult>() {
            @Override
            public void call(ContributeArticleResult contributeArticleResult) {
                // On success the returned love info and creation time update the shared managers
                // before the dialog is closed with true.
                loveInfoManager.updateLoveInfo(contributeArticleResult.getLoveInfo());
                timeManager.updateServerTime(contributeArticleResult.getCreateDatetime().getDateTime());

                Toast.makeText(activity, activity.getString(R.string.timeline_post_result_ok), Toast.LENGTH_SHORT).show();
                bus.post(new TimelinePostDialogCloseEvent(true));
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                // Errors go through the common handler, and a failure toast is shown as well.
                commonErrorHandler.handle(e);
                Toast.makeText(activity, activity.getString(R.string.timeline_post_result_ng), Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Builds a non-cancelable dialog so the user must choose: OK dismisses it and calls
     * postStatus, Cancel only dismisses it and leaves the text unchanged.
     */
    public void showDialogValidate(Activity activity, String msg){
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(activity);
        builder.setMessage(msg);
        builder.setCancelable(false);

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                postStatus();
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        android.support.v7.app.AlertDialog alert = builder.create();

        alert.show();
    }

    /**
     * A radio change can satisfy the idol selection rule, so the post button is recomputed.
     */
    public void onRadioButtonClicked() {
        updateTimelineDialogPostButton();
    }

    /**
     * Empty subclass used only as a type key that links the capture activity result to this
     * controller.
     */
    private static class CaptureResultContainer extends ResultContainer<MediaCaptureActivity.CaptureResult> {
    }
}
