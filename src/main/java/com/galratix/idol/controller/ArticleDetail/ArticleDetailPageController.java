/*
 * Drives one article's detail page: it fills the bound views from an ArticleInfo, loads the
 * article's comments page by page through timelineApis, and reacts to bus events for likes,
 * deletions, blocking, paging and refresh. onCreate stores the article, image base path and device
 * width, and the binding callback reads them, so onCreate has to run first. The binding callback
 * sizes the image once layout is known, wires the click listeners and starts the first comment
 * load. loadedContList, pageNo and several flags are shared between refreshCont, refreshPage,
 * setCommentsList and the event handlers, and these decide when the list resets, grows or gets a
 * "read more" row. Between onResume and onPause the controller is registered on the bus; pausing
 * also ends open requests through untilPause.
 */
package com.galratix.idol.controller.ArticleDetail;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galratix.idol.R;
import com.galratix.idol.activity.AdvertiseActivity;
import com.galratix.idol.activity.ArticleDetailEventWebViewActivity;
import com.galratix.idol.activity.PrintActivity;
import com.galratix.idol.activity.TimelineActivity;
import com.galratix.idol.activity.WebActivity;
import com.galratix.idol.api.apis.MemberApis;
import com.galratix.idol.api.apis.MypageApis;
import com.galratix.idol.api.apis.TimelineApis;
import com.galratix.idol.api.entity.ActiveEventInfo;
import com.galratix.idol.api.entity.ArticleInfo;
import com.galratix.idol.api.entity.CommentInfo;
import com.galratix.idol.api.entity.MediaInfo;
import com.galratix.idol.api.request.member.PutReportMemberRequest;
import com.galratix.idol.api.request.mypage.DeleteArticleRequest;
import com.galratix.idol.api.request.timeline.CommentGoodAllRequest;
import com.galratix.idol.api.request.timeline.CommentGoodRequest;
import com.galratix.idol.api.request.timeline.CommentNotGoodRequest;
import com.galratix.idol.api.request.timeline.DeleteCommentRequest;
import com.galratix.idol.api.request.timeline.GetCommentRequest;
import com.galratix.idol.api.request.timeline.GetTimelineArticleListRequest;
import com.galratix.idol.api.result.common.GetAppInfoResult;
import com.galratix.idol.api.result.member.PutReportMemberResult;
import com.galratix.idol.api.result.mypage.DeleteArticleResult;
import com.galratix.idol.api.result.timeline.CommentGoodAllResult;
import com.galratix.idol.api.result.timeline.CommentGoodResult;
import com.galratix.idol.api.result.timeline.CommentNotGoodResult;
import com.galratix.idol.api.result.timeline.DeleteCommentResult;
import com.galratix.idol.api.result.timeline.GetCommentResult;
import com.galratix.idol.api.result.timeline.GetTimelineArticleListResult;
import com.galratix.idol.api.type.BirthdayFlag;
import com.galratix.idol.api.type.MediaType;
import com.galratix.idol.api.type.MemberType;
import com.galratix.idol.api.type.YMDDateTime;
import com.galratix.idol.application.IdolApplication;
import com.galratix.idol.controller.AbstractController;
import com.galratix.idol.error.handler.ApiCommonErrorHandler;
import com.galratix.idol.event.ArticleDetailCommentNextPageEvent;
import com.galratix.idol.event.ArticleDetailImageEvent;
import com.galratix.idol.event.ArticleDetailPagerInfoUpdateEvent;
import com.galratix.idol.event.ArticleDetailePagerContSendEvent;
import com.galratix.idol.event.ArticleDetilPagerContInputEvent;
import com.galratix.idol.event.BlockEvent;
import com.galratix.idol.event.CommentGoodEvent;
import com.galratix.idol.event.CommentNotGoodEvent;
import com.galratix.idol.event.CompanyAdvertiseDetailStartEvent;
import com.galratix.idol.event.CompanyFooterEvent;
import com.galratix.idol.event.DeleteArticalEvent;
import com.galratix.idol.event.DeleteCommentEvent;
import com.galratix.idol.event.LayoutCommentsListStartEvent;
import com.galratix.idol.event.LoginRefreshForDetailEvent;
import com.galratix.idol.event.TimelineStartEvent;
import com.galratix.idol.event.TransitionEvent;
import com.galratix.idol.event.YellRollbackEvent;
import com.galratix.idol.fragment.dialog.ListDialogFragment;
import com.galratix.idol.fragment.dialog.MemberDescDialogFragment;
import com.galratix.idol.fragment.provider.UserPageFragmentProvider;
import com.galratix.idol.page.StartPageInfo;
import com.galratix.idol.progress.ProgressManager;
import com.galratix.idol.store.AppInfoStore;
import com.galratix.idol.subscription.SubscriptionController;
import com.galratix.idol.view.controller.ImageLoaderController;
import com.galratix.idol.view.recycler.detail.DetailCommentAdapter;
import com.galratix.idol.yell.LoveInfoManager;
import com.galratix.idol.yell.TimeManager;
import com.google.inject.Inject;
import com.palominolabs.http.url.UrlBuilder;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.lang.ref.WeakReference;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;
import jp.co.belsatro.utils.url.UrlBuilderHelper;

import org.joda.time.DateTime;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Implementing OnRefreshListener lets the swipe gesture call onRefresh, which reloads the whole
 * article and its comments from the timeline API, not just the next comment page.
 */
public class ArticleDetailPageController extends AbstractController implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Key under which isLayoutCommentsList is saved. After recreation refreshCont then lays out
     * results directly instead of waiting for LayoutCommentsListStartEvent.
     */
    private static final String BUNDLE_KEY_IS_LAYOUT_COMMENTS_LIST = "IS_LAYOUT_COMMENTS_LIST";

    /**
     * Number of comments asked for per request. It is also the unit of the "read more" test in
     * setCommentsList: a row is added when the loaded count equals pageNo times this value.
     */
    public static final int UPDATE_ARTICLE_INFO_LIST_SIZE = 20;
    /**
     * 20 / 4 = 5 comments are shown while the list is collapsed, before the first "read more" row.
     */
    public static final int UPDATE_ARTICLE_INFO_INITIAL_DISPLAY_LIST_SIZE = UPDATE_ARTICLE_INFO_LIST_SIZE / 4;
    /**
     * commentNo given to a synthetic CommentInfo that stands for the "read more" row. Both result
     * handlers remove it when it is the last element before they append a new page.
     */
    public static final int COMMENT_NEXT_BUTTON_NO = -9999;

    /**
     * Set to the article's contribution id when the comment input is tapped.
     * ifNecessaryLoginRefresh compares against it and then resets it to 0, so each tap triggers at
     * most one login refresh.
     */
    private int clickContId = 0;
    /**
     * Set to UPDATE_ARTICLE_INFO_LIST_SIZE in onPostBindingView, before that method's own
     * refreshCont call sends it as the request size.
     */
    private int acquisitionCount;
    /**
     * 1-based comment page. onCreate, refreshPage and a pending initCommentDisplayStatus reset it
     * to 1; setCommentNextPage increments it once the list is expanded.
     */
    private int pageNo;
    /**
     * Full width is sent as the article image size and a quarter as the profile image size; for
     * example, 1080 gives 270.
     */
    private int deviceWidth;
    /**
     * Base path from the app config, prefixed to media and advertise logo paths. When it is null,
     * the article image path is used as it stands.
     */
    private String pagePath;
    /**
     * When true, the next refreshCont restarts at page 1 with an empty list. It is set after
     * posting or deleting a comment and cleared only by a successful comment load, so a failed
     * load leaves the reset pending.
     */
    private boolean initCommentDisplayStatus = false;
    /**
     * refreshCont shows the progress indicator only while this is true. setCommentNextPage sets
     * it, and the terminate and error handlers clear it.
     */
    private boolean showCommentProgressDisplay = false;
    /**
     * Every comment loaded so far, in page order. setCommentsList can append the "read more" entry
     * straight into this list, which is why the loaders check its last element before adding more.
     */
    private ArrayList<CommentInfo> loadedContList = new ArrayList<CommentInfo>();

    @Inject
    Context context;

    @Inject
    FragmentActivity activity;

    @Inject
    AppInfoStore appInfoStore;

    @Inject
    Bus bus;

    @Inject
    TimeManager timeManager;

    @Inject
    LoveInfoManager loveInfoManager;

    @Inject
    TimelineApis timelineApis;

    @Inject
    MypageApis mypageApis;

    @Inject
    MemberApis memberApis;

    @Inject
    ArticleDetailViewPagerController pagerController;

    @Inject
    ApiCommonErrorHandler commonErrorHandler;

    @Inject
    ProgressManager progressManager;

    /**
     * Its untilPause stream is given to every request's takeUntil, so calling pause in onPause
     * ends all requests still open.
     */
    @Inject
    SubscriptionController subscriptionController;

    @BindView(R.id.article_detail_cont_img)
    ImageView img;

    @BindView(R.id.article_detail_user_name)
    TextView userName;

    @BindView(R.id.article_detail_user_date)
    TextView dateText;

    @BindView(R.id.article_detail_value_love)
    TextView loveCount;

    @BindView(R.id.article_detail_detail_my_love)
    TextView myLoveCount;

    @BindView(R.id.article_detail_cont_count)
    TextView contCount;

    @BindView(R.id.article_detail_cont_text)
    TextView contText;

    @BindView(R.id.ll_article_detail_cont_input_text)
    LinearLayout contInputText;

    @BindView(R.id.rv_print_member)
    RecyclerView recyclerView;

    @BindView(R.id.srl)
    SwipeRefreshLayout swipeRefreshWidget;

    @BindView(R.id.article_detail_btn_user_button)
    View userButton;

    @BindView(R.id.btn_report_or_delete)
    ImageView reportImageView;

    @BindView(R.id.article_detail_cont_icon_movie)
    ImageView imgIconMovie;

    @BindView(R.id.article_detail_cont_icon_movie_play)
    ImageView imgIconMoviePlay;

    @BindView(R.id.ll_article_detail_birthday_info)
    LinearLayout birthdayInfoLayout;

    /**
     * Overlay laid over the article image when the image is hidden for fan-club reasons; the
     * global layout callback gives it the image's computed size.
     */
    @BindView(R.id.article_detail_fan_club_only_set)
    RelativeLayout layoutFanClubOnlyMask;

    @BindView(R.id.article_detail_fan_club_only_mask)
    ImageView imgFanClubOnlyMask;
    
    @BindView(R.id.article_detail_fan_club_only_icon)
    ImageView imgFanClubOnlyIcon;

    @BindView(R.id.article_detail_fan_club_only_message)
    TextView txtFanClubOnlyMessage;

    @BindView(R.id.btn_thanks_all)
    LinearLayout btnThanksAll;

    @BindView(R.id.ll_article_detail_event_link)
    LinearLayout eventLinks;

    @BindView(R.id.ll_article_detail_advertise_link)
    View advertiseLayout;

    @BindView(R.id.imgView_logoAD)
    ImageView imgViewLogoAD;

    @BindView(R.id.imgView_logoADClick)
    ImageView imgViewLogoADClick;

    @BindView(R.id.article_detail_event_info_title)
    TextView eventInfoTitle;

    @BindView(R.id.layout_cont_print_no)
    RelativeLayout printLayout;

    @BindView(R.id.article_detail_user_print_no)
    TextView contPrintNo;

    @BindView(R.id.ll_article_detail_fan_club_only_text)
    LinearLayout layoutTextFanClubOnlyMask;

    @BindView(R.id.ll_article_detail_fan_club_only_img)
    RelativeLayout layoutImgFanClubOnlyMask;

    @BindView(R.id.article_detail_advertise_info_line)
    View advertiseInfoLine;

    @BindView(R.id.article_detail_event_info_line)
    View eventInfoLine;

    @BindView(R.id.article_detail_print_separator_line)
    View print_separator_line;

    //for internal method
    private ArticleInfo articleInfo;
    /**
     * Created on the first setCommentsList call with that moment's article and member ids, and
     * reused after that; onDestroy drops it.
     */
    private DetailCommentAdapter adapter;
    /**
     * First media entry of the article. Click listeners and the layout callback read it later,
     * after onPostBindingView has assigned it.
     */
    private MediaInfo media;
    /**
     * False until the comment list has been laid out once. While false, refreshCont only
     * accumulates results; onLayoutCommentsList lays them out and sets it.
     */
    private boolean isLayoutCommentsList = false;
    /**
     * True while the list is collapsed to five entries plus a "read more" row. The first "read
     * more" tap clears it and reloads page 1 at full length; onRefresh sets it back.
     */
    private boolean commentListInitialDisplay = true;

    /**
     * Returning true on ACTION_DOWN is what makes the later UP or CANCEL reach this handler. The
     * pressed overlay is shown on DOWN and hidden on UP or CANCEL; only UP posts the advertise
     * detail event and the analytics hit for this advertise id.
     */
    @OnTouch(R.id.imgView_logoAD)
    boolean OnTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            imgViewLogoADClick.setVisibility(View.VISIBLE);
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            imgViewLogoADClick.setVisibility(View.GONE);
            bus.post(new CompanyAdvertiseDetailStartEvent(articleInfo.getAdvertiseId()));
            IdolApplication.sendGAEvent(context, context.getString(R.string.ga_ca_company_logo),
                    context.getString(R.string.ga_ac_Click_link),
                    String.valueOf(articleInfo.getAdvertiseId()), 0);
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            imgViewLogoADClick.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    /**
     * Opens the post menu dialog for this contribution. Type 0 is used when the viewer wrote the
     * article and type 2 otherwise, and only type 2 gets the author's member id as target.
     */
    @OnClick(R.id.btn_report_or_delete)
    void OnClick(ImageView v) {
        GetAppInfoResult appInfoResult = appInfoStore.fetch();
        ListDialogFragment listDialogFragment = new ListDialogFragment();
        listDialogFragment.setContributionId(articleInfo.getContributionId());

        int memberId = appInfoResult.getMemberInfo().getMemberId();

        if (memberId == articleInfo.getMemberId()) {
            listDialogFragment.setType(0);
        } else {
            listDialogFragment.setType(2);
            listDialogFragment.setTargetMemberId(articleInfo.getMemberId());
        }
        listDialogFragment.show(activity.getSupportFragmentManager(), "post");
    }

    @OnClick(R.id.layout_cont_print_no)
    void OnClickQuestion(View v) {
        // overridePendingTransition comes right after startActivity so the print screen slides in
        // from the right while this screen stays still.
        activity.startActivity(new Intent(activity, PrintActivity.class));
        activity.overridePendingTransition(R.anim.from_right_to_center, R.anim.do_nothing);
    }

    /**
     * 画面遷移
     */
    @Subscribe
    public void onTransitionEvent(TransitionEvent event) {
        ifNecessaryLoginRefresh();
    }

    /**
     * トランジションイベントをフックした段階で画面を戻す場合は
     * ログインリフレッシュを発行する
     */
    private void ifNecessaryLoginRefresh() {
        // Every page controller on the bus receives the transition event. Only the page whose
        // article matches the last tapped comment input goes on.
        boolean isEqual = articleInfo.getContributionId() == clickContId;

        if (isEqual) {
            // The hosting activity is either an AdvertiseActivity or, in the else branch, treated
            // as a TimelineActivity. Each has its own login-refresh flag and its own event to
            // post.
            if (activity instanceof AdvertiseActivity) {
                // The flag is cleared right after the event is posted, so a later transition does
                // not post the same refresh again.
                if (((AdvertiseActivity) activity).getLoginRefreshFlg()) {
                    bus.post(new CompanyFooterEvent(1));
                    ((AdvertiseActivity) activity).setLoginRefreshFlg(false);
                }
            } else {
                if (((TimelineActivity) activity).getLoginRefreshFlg()) {
                    bus.post(new LoginRefreshForDetailEvent());
                    ((TimelineActivity) activity).setLoginRefreshFlg(false);
                }
            }
            // Reset to 0 so that later transitions do not match this article again until the
            // comment input is tapped once more.
            clickContId = 0;
        }
    }


    /**
     * Has to run before the binding callback, because that callback reads articleInfo, pagePath
     * and deviceWidth. A null state means a fresh page, so isLayoutCommentsList keeps its default
     * false.
     */
    public void onCreate(Bundle state, ArticleInfo targetArticleInfo) {
        WeakReference<ArticleInfo> weakArticleInfo
                = new WeakReference<ArticleInfo>(targetArticleInfo);
        articleInfo = weakArticleInfo.get();

        // 各種表示コンテンツの保持
        pagePath = appInfoStore.fetch().getAppConfig().getImgPath();
        deviceWidth = getDeviceWidth(context);
        // A new page starts on the first comment page; refreshCont sends this value unchanged
        // unless a reset or next-page event changes it.
        pageNo = 1;
        if (state != null) {
            isLayoutCommentsList = state.getBoolean(BUNDLE_KEY_IS_LAYOUT_COMMENTS_LIST);
        }
    }

    /**
     * Saves only isLayoutCommentsList. Loaded comments and paging are fetched again after
     * recreation.
     */
    public void onSaveInstanceState(Bundle state) {
        state.putBoolean(BUNDLE_KEY_IS_LAYOUT_COMMENTS_LIST, isLayoutCommentsList);
    }

    /**
     * Runs with the bound views available. It wires listeners and schedules image sizing, then
     * ends by starting the first comment load for this article.
     */
    @Override
    protected void onPostBindingView() {
        acquisitionCount = UPDATE_ARTICLE_INFO_LIST_SIZE;

        //更新レイアウトの初期化
        swipeRefreshWidget.setOnRefreshListener(this);

        // Measured sizes are zero until layout has happened, so sizing waits for the first global
        // layout pass. The listener removes itself so the work runs once.
        img.getViewTreeObserver().addOnGlobalLayoutListener(
            new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    // APILevelによってリスナー解除のメソッドを分岐しています。
                    // removeGlobalOnLayoutListener(listener)は、APILevel16未満
                    // removeOnGlobalLayoutListener(listener)は、APILevel16以上

                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        img.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    } else {
                        img.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }

                    // 画像を表示する部分を擬似的に作成する
                    int imgViewWidth = img.getMeasuredWidth();
                    ViewGroup.LayoutParams imgViewParms = img.getLayoutParams();
                    // The scale keeps the image's aspect ratio at the view's width. For example, a
                    // 1080 px wide view and an 800x600 image give reduce 1.35 and height 810.
                    double reduce = (double) imgViewWidth / (double) articleInfo.getContImgPixX();
                    imgViewParms.height = (int) (articleInfo.getContImgPixY() * reduce);
                    img.setLayoutParams(imgViewParms);
                    // A nonzero flag means the image is hidden behind the fan-club mask instead of
                    // being shown.
                    boolean hideImgFlg = (articleInfo.getHideImgFlg() != 0);
                    // 画像のコメントのみを表示する部分の高さを画像から設定する
                    if (hideImgFlg) {
                        // 画像をコメントのみにする場合
                        layoutFanClubOnlyMask.setVisibility(View.VISIBLE);
                        // コメント文章に会員名をセットする
                        txtFanClubOnlyMessage.setText(
                            String.format(context.getString(R.string.str_article_detail_fan_club_only),
                                          articleInfo.getMemberName()));
                        // 親
                        layoutFanClubOnlyMask.setLayoutParams(imgViewParms);

                        // 上の文言などを含むLayout
                        ViewGroup.LayoutParams tempImgViewParms = layoutImgFanClubOnlyMask.getLayoutParams();
                        // The upper area holding the message takes 60% of the image height; 810
                        // gives 486.
                        tempImgViewParms.height = (int) (imgViewParms.height * 0.6f);
                        layoutImgFanClubOnlyMask.setLayoutParams(tempImgViewParms);
                        
                        // 下のイメージをセットして中央に配置する
                        ViewGroup.LayoutParams iconParms = imgFanClubOnlyMask.getLayoutParams();
                        // The mask artwork is set to 80% of the view width, and its height scales
                        // by the same factor as its width. A 1080 px view gives 864 px; with a 432
                        // px drawn width the factor is 2.0, so height doubles.
                        float scale = 0.8f;
                        
                        float iconWidth = imgViewWidth * scale;
                        scale = (iconWidth / imgFanClubOnlyMask.getWidth());
                        
                        float iconHeight = imgFanClubOnlyMask.getHeight() * scale;
                        
                        // 表示部分のサイズに比べてはみ出してしまった場合は表示部分の高さ制限を入れる
                        if (iconHeight > tempImgViewParms.height) {
                            iconHeight = tempImgViewParms.height;
                        }
                        
                        iconParms.width = (int)iconWidth;
                        iconParms.height = (int)iconHeight;
                        imgFanClubOnlyMask.setLayoutParams(iconParms);

                    } else {
                        layoutFanClubOnlyMask.setVisibility(View.GONE);
                    }

                    // ファンクラブアイコンを表示
                    if ((articleInfo.getFanClubFlg() != 0) && (!hideImgFlg)) {
                        imgFanClubOnlyIcon.setVisibility(View.VISIBLE);
                        // ファンクラブ専用アイコン
                        double fanClubIconWidth = imgViewWidth * 0.3f;
                        double scale = (fanClubIconWidth / imgFanClubOnlyIcon.getWidth());
                        double fanClubIconHeight = (imgFanClubOnlyIcon.getHeight() * scale);

                        ViewGroup.LayoutParams iconParms = imgFanClubOnlyIcon.getLayoutParams();
                        
                        iconParms.width = (int) fanClubIconWidth;
                        iconParms.height = (int) fanClubIconHeight;
                        
                        imgFanClubOnlyIcon.setLayoutParams(iconParms);
                    } else {
                        imgFanClubOnlyIcon.setVisibility(View.GONE);
                    }

                    // The image is loaded only after the view was resized, so the loader fills the
                    // final size. If the article has no media, media is still null here; that
                    // exception and any bad URL are swallowed, leaving the image empty.
                    try {
                        // 画像のセット(サイズ変更を行った後)
                        String url = (pagePath != null)
                                ? pagePath + media.getContImg() : media.getContImg();
                        // The corner radius is rounded up to whole pixels before being passed to
                        // the loader.
                        ImageLoaderController.topRoundDisplayImage(
                                context, UrlBuilderHelper.toString(UrlBuilder.fromUrl(new URL(url))), img,
                                (int) Math.ceil(context.getResources().getDimension(R.dimen.common_radius)));
                    } catch (Throwable ignore) {
                        // 画像が表示できない場合は何もしない
                    }
                }
            });

        // Viewに値をセット
        try {
            // Only the first media entry is used; articles with no media keep media null and get
            // no image click handling.
            if (articleInfo.getMediaList() != null
                    && articleInfo.getMediaList().length > 0) {
                WeakReference<MediaInfo> weakMediaInfo
                        = new WeakReference<MediaInfo>(articleInfo.getMediaList()[0]);
                media = weakMediaInfo.get();

                // For movies, a masked article shows a static movie icon with no tap action.
                // Otherwise both the play icon and the image post the movie event.
                if (media.getContType() == MediaType.MOVIE) {
                    // 動画

                    boolean hideImgFlg = (articleInfo.getHideImgFlg() != 0);

                    if (hideImgFlg) {
                        // 画像をコメントのみにした場合
                        imgIconMovie.setVisibility(View.VISIBLE);
                    } else {

                        imgIconMoviePlay.setVisibility(View.VISIBLE);
                        imgIconMoviePlay.setOnClickListener(
                                new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        bus.post(new ArticleDetailImageEvent(MediaType.MOVIE, media.getContMovie()));
                                    }
                                });

                        img.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                bus.post(new ArticleDetailImageEvent(MediaType.MOVIE, media.getContMovie()));
                            }
                        });
                    }

                } else {
                    // A still image is tappable only when not masked, and the tap posts the image
                    // path for viewing.
                    if (articleInfo.getHideImgFlg() == 0) {
                        img.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                bus.post(new ArticleDetailImageEvent(MediaType.IMAGE, media.getContImg()));
                            }
                        });
                    }
                }
            }
        } catch (Throwable ignore) {
            // メディア情報が取得できない場合は何もしない
        }

        // Fills name, counts, text, print number, date, birthday, event links and advertise logo
        // from the article passed in.
        setArticleDetailPageLayout(articleInfo);

        contInputText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Recorded before the member check, so a login refresh after returning from the
                // non-member dialog can be matched to this page.
                clickContId = articleInfo.getContributionId();

                GetAppInfoResult appInfoResult = appInfoStore.fetch();
                MemberType memberType = appInfoResult.getMemberInfo().getMemberType();
                // コメント投稿ボタンのタップ処理
                if (memberType == MemberType.NONMEMBER) {
                    MemberDescDialogFragment dialog = new MemberDescDialogFragment();
                    dialog.setType(0);
                    dialog.show(activity.getSupportFragmentManager(), "dialog");
                } else {
                    // コメント入力画面へ画面遷移のイベントをきる
                    bus.post(new ArticleDetilPagerContInputEvent(
                            articleInfo.getContributionId()));
                }
            }
        });

        btnThanksAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Likes every loaded comment at once; the button is only shown under the
                // conditions checked in refreshCont.
                doGoodAll();
            }
        });

        userButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the author's user page through the timeline start event.
                bus.post(
                        new TimelineStartEvent(new StartPageInfo("user_page",
                                new UserPageFragmentProvider(articleInfo.getMemberId()))));
            }
        });

        GetAppInfoResult result = appInfoStore.fetch();
        int memberId = result.getMemberInfo().getMemberId();

        // On the viewer's own article the report icon becomes a delete icon; the click handler
        // picks the matching dialog type.
        if (memberId == articleInfo.getMemberId()) {
            reportImageView.setImageDrawable(
                    activity.getResources().getDrawable(R.drawable.btn_post_delete));
        }

        LinearLayoutManager layoutManager
                = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // The list stays hidden until setCommentsList receives at least one comment.
        recyclerView.setVisibility(View.GONE);

        // On a fresh page isLayoutCommentsList is false, so this first load only fills
        // loadedContList until LayoutCommentsListStartEvent arrives.
        refreshCont(articleInfo.getContributionId());
    }

    /**
     * Sends one request that likes all comments on this contribution, then marks every loaded
     * entry as liked locally instead of reloading.
     */
    private void doGoodAll() {
        GetAppInfoResult result = appInfoStore.fetch();
        CommentGoodAllRequest request = new CommentGoodAllRequest();
        request.setKey("YOUR_API_KEY");
        request.setAppId(result.getAppId());
        request.setMemberId(result.getMemberInfo().getMemberId());
        request.setContributionId(articleInfo.getContributionId());
        // Each request carries the device's current time, as the other requests in this class do.
        request.setbDate(new YMDDateTime(DateTime.now()));

        // takeUntil ends the request when the page pauses; observeOn moves callbacks to the main
        // thread, where they touch views.
        timelineApis.commentGoodAll(request)
                    .takeUntil(subscriptionController.untilPause())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnTerminate(new Action0() {
                        @Override
                        public void call() {
                            // Clearing the flag on termination keeps a later refreshCont from
                            // showing progress because of an earlier state.
                            showCommentProgressDisplay = false;
                            progressManager.hide();
                        }
                    })
                    .subscribe(new Action1<CommentGoodAllResult>() {
                        @Override
                        public void call(CommentGoodAllResult result) {
                            // Every entry present, the "read more" row included, gets goodFlg 1;
                            // the adapter then redraws from the same objects.
                            for (CommentInfo info : loadedContList) {
                                info.setGoodFlg(1);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    },
                    new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            commonErrorHandler.handle(throwable);
                            showCommentProgressDisplay = false;
                        }
                    });
    }

    /**
     * Releases image content and click listeners before the views are unbound; each view is
     * checked for null because binding may not have completed.
     */
    @Override
    protected void onPreUnbindingView() {
        if (img != null) {
            img.setImageBitmap(null);
            img.setImageDrawable(null);
            img.destroyDrawingCache();
            img.setOnClickListener(null);
        }
        if (imgIconMoviePlay != null) {
            imgIconMoviePlay.setImageBitmap(null);
            imgIconMoviePlay.setImageDrawable(null);
            imgIconMoviePlay.destroyDrawingCache();
            imgIconMoviePlay.setOnClickListener(null);
        }
        if (imgViewLogoAD != null) {
            imgViewLogoAD.setImageBitmap(null);
            imgViewLogoAD.setImageDrawable(null);
            imgViewLogoAD.destroyDrawingCache();
        }
        if (imgViewLogoADClick != null) {
            imgViewLogoADClick.setImageBitmap(null);
            imgViewLogoADClick.setImageDrawable(null);
            imgViewLogoADClick.destroyDrawingCache();
        }
        if (reportImageView != null) {
            reportImageView.setImageBitmap(null);
            reportImageView.setImageDrawable(null);
            reportImageView.destroyDrawingCache();
        }
        if (recyclerView != null) {
            // Detaching the adapter frees the list rows; the adapter itself stays in the field for
            // reuse.
            recyclerView.setAdapter(null);
            recyclerView.clearAnimation();
        }
    }

    public void onResume() {
        // From here on this page receives bus events; the handlers below compare contribution ids
        // because other pages can be registered at the same time.
        bus.register(this);
    }

    /**
     * The progress indicator is hidden first, then bus delivery stops, then open requests end
     * through the untilPause stream.
     */
    public void onPause() {
        progressManager.hide();
        bus.unregister(this);
        subscriptionController.pause();
    }

    /**
     * Drops the article and adapter at the end of the page's life.
     */
    public void onDestroy() {
        articleInfo = null;
        adapter = null;
    }

    /**
     * Loads one comment page for the contribution and merges it into loadedContList. It also
     * refreshes the like and comment counts and decides whether the thanks-all button is shown.
     * The page comes from pageNo and the size from acquisitionCount.
     */
    public void refreshCont(int targetContId) {

        // コメントの初回表示の場合、リスト初期化を行う
        if (initCommentDisplayStatus) {
            pageNo = 1;
            loadedContList.clear();
        }

        GetAppInfoResult result = appInfoStore.fetch();

        GetCommentRequest request = new GetCommentRequest();
        request.setKey("YOUR_API_KEY");
        request.setAppId(result.getAppId());
        request.setMemberId(result.getMemberInfo().getMemberId());
        request.setContributionId(targetContId);
        request.setAcquisitionCount(acquisitionCount);
        request.setPageNo(pageNo);
        // Profile images are asked for at a quarter of the device width.
        request.setProfileImgSize(deviceWidth / 4);
        request.setbDate(new YMDDateTime(DateTime.now()));
        // Progress is shown only for "read more" loads; the first load and reloads run without it.
        if (showCommentProgressDisplay) {
            progressManager.show();
        }

        timelineApis.getComment(request)
                .takeUntil(subscriptionController.untilPause())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        showCommentProgressDisplay = false;
                        progressManager.hide();
                    }
                })
                .subscribe(new Action1<GetCommentResult>() {
                               @Override
                               public void call(GetCommentResult getCommentResult) {
                                   // The views have already been unbound when this is null; the
                                   // result is then dropped.
                                   if (recyclerView == null) {
                                       return;
                                   }
                                   // Counts come from the comment response, so a new comment is
                                   // reflected in the header without a full page reload.
                                   articleInfo.setLoveCount(getCommentResult.getArticleInfo().getLoveCount());
                                   articleInfo.setCommentCount(getCommentResult.getArticleInfo().getCommentCount());
                                   setLoveAndCommentCount(articleInfo);

                                   // Any comments on this page are appended after removing a
                                   // trailing "read more" row, so the row is rebuilt at the end
                                   // instead of being left in the middle.
                                   if (getCommentResult.getCommentCount() > 0) {
                                       //取得結果をListに変換
                                       List<CommentInfo> list = Arrays.asList(getCommentResult.getCommentList());

                                       //直前に"続きを読む"という項目を見せていたら、その項目を取り除く
                                       if (loadedContList.size() > 0 &&
                                               loadedContList.get(loadedContList.size() - 1).getCommentNo() == COMMENT_NEXT_BUTTON_NO) {
                                           loadedContList.remove(loadedContList.size() - 1);
                                       }
                                       //表示するリストに追加
                                       loadedContList.addAll(list);

                                       // Until the comment list is laid out once, results only
                                       // accumulate here.
                                       if (isLayoutCommentsList) {
                                           //並べる
                                           setCommentsList(articleInfo, loadedContList, true);
                                       }
                                   } else {
                                       //コメントがなくなったのに２ページ目以降の要求をしているということは、この場合で終了
                                       if (pageNo > 1) {

                                           //直前に"もっと読む"という項目を見せていたら、その項目を取り除く
                                           if (loadedContList.size() > 0 &&
                                                   loadedContList.get(loadedContList.size() - 1).getCommentNo() == COMMENT_NEXT_BUTTON_NO) {
                                               loadedContList.remove(loadedContList.size() - 1);
                                           }
                                           //続きがないので、isNextにfalseを入れて呼び出す
                                           setCommentsList(articleInfo, loadedContList, false);

                                       } else {
                                           //コメントがない
                                           setCommentsList(articleInfo, null, false);
                                       }
                                   }

                                   // セットするにあたっての判定項目を作る
                                   // アイドルかどうか
                                   boolean isIdol = (result.getMemberInfo().getMemberType() == MemberType.IDOL);
                                   int memberId = result.getMemberInfo().getMemberId();
                                   // ログインしているメンバーと
                                   // 記事のメンバーIDが等しいかどうか
                                   boolean isSameMember = (articleInfo != null && memberId == articleInfo.getMemberId());
                                   // リストがあるかどうか
                                   boolean hasEnoughOtherComments =
                                           (loadedContList != null && loadedContList.size() > 0);
                                   // Counts loaded entries whose member id differs from the
                                   // viewer's; for example, 5 entries with 2 by the viewer leave
                                   // 3, which is enough.
                                   if (hasEnoughOtherComments) {
                                       //自分以外のメンバーのコメントが3件以上あるなら
                                       int commentCount = 0;
                                       for (CommentInfo info : loadedContList) {
                                           if (info.getMemberId() != memberId) {
                                               commentCount++;
                                           }
                                       }

                                       if (commentCount < 3) {
                                           hasEnoughOtherComments = false;
                                       }
                                   }

                                   boolean isVisible = (isIdol && isSameMember && hasEnoughOtherComments);
                                   if (isVisible) {
                                       btnThanksAll.setVisibility(View.VISIBLE);
                                   } else {
                                       btnThanksAll.setVisibility(View.GONE);
                                   }
                                   // Cleared only on success, so a failed reload keeps the pending
                                   // reset.
                                   initCommentDisplayStatus = false;
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                commonErrorHandler.handle(throwable);
                                showCommentProgressDisplay = false;
                            }
                        });
    }

    /**
     * ページ全体の更新
     *
     * @param targetContId :更新するコンテンツID
     */
    public void refreshPage(int targetContId) {
        GetTimelineArticleListRequest request;
        GetAppInfoResult result;
        // Paging restarts, and the list is emptied before the request so the response becomes the
        // whole list.
        pageNo = 1;
        loadedContList.clear();

        result = appInfoStore.fetch();
        request = new GetTimelineArticleListRequest();
        request.setKey("YOUR_API_KEY");
        request.setAppId(result.getAppId());
        request.setMemberId(result.getMemberInfo().getMemberId());
        request.setContributionId(targetContId);
        request.setAcquisitionCount(acquisitionCount);

        //画像サイズには端末の横幅を指定
        request.setContImgSize(deviceWidth);
        request.setProfileImgSize(deviceWidth / 4);
        request.setbDate(new YMDDateTime(DateTime.now()));
        //更新中の表示
        swipeRefreshWidget.setRefreshing(false);
        progressManager.show();

        timelineApis.getTimelineArticleList(request)
                .takeUntil(subscriptionController.untilPause())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        progressManager.hide();
                    }
                })
                .subscribe(new Action1<GetTimelineArticleListResult>() {
                               @Override
                               public void call(GetTimelineArticleListResult timelineResult) {
                                   //サーバからの最終情報でIDの記事情報を更新する
                                   articleInfo = timelineResult.getArticleInfo();
                                   // The first media entry supplies the image path, size and print
                                   // number copied onto the article; the media count is the array
                                   // length.
                                   articleInfo.setMediaList(timelineResult.getMediaList());
                                   articleInfo.setContImg(timelineResult.getMediaList()[0].getContImg());
                                   articleInfo.setContImgPixX(timelineResult.getMediaList()[0].getContImgPixX());
                                   articleInfo.setContImgPixY(timelineResult.getMediaList()[0].getContImgPixY());
                                   articleInfo.setContPrintNo(timelineResult.getMediaList()[0].getContPrintNo());
                                   articleInfo.setMediaCount(timelineResult.getMediaList().length);

                                   // 自分のLOVE数があれば、上書きする
                                   if (timelineResult.getMyLoveCount() > 0) {
                                       timelineResult.getArticleInfo().setMyLoveCount(timelineResult.getMyLoveCount());
                                   }
                                   setArticleDetailPageLayout(timelineResult.getArticleInfo());

                                   //コメント欄
                                   if (timelineResult.getCommentCount() > 0) {
                                       List<CommentInfo> list = Arrays.asList(timelineResult.getCommentList());

                                       //直前に"もっと読む"という項目を見せていたら、その項目を取り除く
                                       if (loadedContList.size() > 0
                                               && loadedContList.get(loadedContList.size() - 1).getCommentNo() == COMMENT_NEXT_BUTTON_NO) {
                                           loadedContList.remove(loadedContList.size() - 1);
                                       }
                                       //表示するリストに追加
                                       loadedContList.addAll(list);
                                       //並べる
                                       setCommentsList(timelineResult.getArticleInfo(), loadedContList, true);
                                   } else {
                                       //コメントがない
                                       setCommentsList(timelineResult.getArticleInfo(), null, false);
                                   }

                                   //ヘッダーの記事カウント更新
                                   loveInfoManager.updateLoveInfo(timelineResult.getLoveInfo());
                                   timeManager.updateServerTime(
                                           timelineResult.getCreateDatetime().getDateTime());
                                   // 少し遅らせてフッターの更新を通知する
                                   new Handler().postDelayed(
                                           new Runnable() {
                                               public void run() {
                                                   bus.post(new YellRollbackEvent(YellRollbackEvent.RollbackState.FOOTER_ARTICLE_DETAIL));
                                               }
                                           }, 100);
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                commonErrorHandler.handle(throwable);
                            }
                        });
    }

    /**
     * Copies the love info and creation time from a timeline result into the stored app info and
     * writes it back.
     */
    private void saveResult(GetTimelineArticleListResult result) {
        GetAppInfoResult appInfoResult = appInfoStore.fetch();
        appInfoResult.setLoveInfo(result.getLoveInfo());
        appInfoResult.setCreateDatetime(result.getCreateDatetime());
        appInfoStore.store(appInfoResult);
    }

    /**
     * Another screen reports new like counts. Only the page showing that contribution updates its
     * own like counts; the comment count is left as it is.
     */
    @Subscribe
    public void onArticleDetailUpdate(ArticleDetailPagerInfoUpdateEvent event) {
        if (articleInfo.getContributionId() == event.getContributionId()) {
            articleInfo.setLoveCount(event.getLoveCount());
            articleInfo.setMyLoveCount(event.getMyLoveCount());
            loveCount.setText(String.valueOf(articleInfo.getLoveCount()));
            if (articleInfo.getMyLoveCount() > 0) {
                myLoveCount.setText("(" + articleInfo.getMyLoveCount() + ")");
            } else {
                myLoveCount.setText("");
            }
        }
    }

    /**
     * After a comment is posted, the list resets and reloads from page 1 so the new comment
     * appears.
     */
    @Subscribe
    public void onArticleDetailSend(ArticleDetailePagerContSendEvent event) {
        // コメントを投稿した時の処理
        initCommentDisplayStatus = true;
        refreshCont(articleInfo.getContributionId());
    }

    /**
     * Pull-to-refresh collapses the comments back to five entries before the full reload.
     */
    @Override
    public void onRefresh() {
        swipeRefreshWidget.setRefreshing(true);
        commentListInitialDisplay = true;
        refreshPage(articleInfo.getContributionId());
    }

    /**
     * 記事詳細画面のレイアウト設定
     *
     * @param articleInfo : アーティクル情報
     */
    private void setArticleDetailPageLayout(ArticleInfo articleInfo) {

        if (articleInfo != null) {
            // ユーザ名
            userName.setText(articleInfo.getMemberName());

            // LOVE数、コメント数の設定
            setLoveAndCommentCount(articleInfo);

            // 本文
            contText.setMovementMethod(LinkMovementMethod.getInstance());
            contText.setText(createSpannableString(articleInfo.getContText()));

            // Only exactly eight digits count as a print number; anything else hides the print row
            // and its separator.
            if (articleInfo.getContPrintNo() == null || !articleInfo.getContPrintNo().matches("^\\d{8}$")) {
                printLayout.setVisibility(View.GONE);
                print_separator_line.setVisibility(View.GONE);
            } else { 
                StringBuilder print_no = new StringBuilder();
                print_no.append(articleInfo.getContPrintNo());
                //　プリント番号　4桁目の後にハイフンを挿入
                print_no.insert(4, "-");
                contPrintNo.setText(new String(print_no));
            }

            // 日付
            SimpleDateFormat sdf = new SimpleDateFormat(context
                    .getResources().getString(R.string.article_detail_date_format));
            dateText.setText(sdf.format(
                    articleInfo.getUpdated().getDateTime().getMillis()));

            // アイドルの誕生日だったら、誕生日情報を出す
            if (MemberType.IDOL == articleInfo.getMemberType()
                    && BirthdayFlag.YES == articleInfo.getMemberBirthdayFlg()) {
                birthdayInfoLayout.setVisibility(View.VISIBLE);
            } else {
                birthdayInfoLayout.setVisibility(View.GONE);
            }

            // 記事にアクティブイベントのリンクがあれば、表示
            if (articleInfo.getActiveEventCount() > 0) {
                eventInfoTitle.setVisibility(View.VISIBLE);
                eventLinks.setVisibility(View.VISIBLE);
                eventInfoLine.setVisibility(View.VISIBLE);
                // Old rows are removed first, because this method runs again on each full refresh
                // and would otherwise add the links twice.
                eventLinks.removeAllViews();   // 既存のリンク情報を削除
                // Iterates over the array itself; the event count is only passed along as the
                // analytics value.
                for (int i = 0; i < articleInfo.getActiveEventList().length; i++) {
                    addViewLink(articleInfo.getActiveEventList()[i], articleInfo.getActiveEventCount());
                }
            } else {
                eventInfoTitle.setVisibility(View.GONE);
                eventLinks.setVisibility(View.GONE);
                eventInfoLine.setVisibility(View.GONE);
            }

            // 記事が広告だったら、広告ロゴを表示
            if (articleInfo.getAdvertiseId() != 0) {
                advertiseLayout.setVisibility(View.VISIBLE);
                imgViewLogoAD.setVisibility(View.VISIBLE);
                advertiseInfoLine.setVisibility(View.VISIBLE);
                String advertiseLogoImgPath = pagePath + articleInfo.getAdvertiseLogoImagePath();
                try {
                    // A logo that cannot be loaded or has a malformed URL leaves the logo area
                    // empty.
                    ImageLoaderController.displayImage(
                            context, UrlBuilderHelper.toString(UrlBuilder.fromUrl(new URL(advertiseLogoImgPath))),
                            imgViewLogoAD);
                } catch (Throwable ignore) {
                    // ロゴが表示できない場合は何もしない
                }
            } else {
                advertiseLayout.setVisibility(View.GONE);
                imgViewLogoAD.setVisibility(View.GONE);
                advertiseInfoLine.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 記事情報にLOVE数、コメント数を設定する
     *
     * @param articleInfo : アーティクル情報
     */
    private void setLoveAndCommentCount(ArticleInfo articleInfo) {
        // 記事のLOVE数、コメント数
        loveCount.setText(String.valueOf(articleInfo.getLoveCount()));
        if (articleInfo.getMyLoveCount() > 0) {
            myLoveCount.setText("(" + articleInfo.getMyLoveCount() + ")");
        } else {
            myLoveCount.setText("");
        }
        contCount.setText(String.valueOf(articleInfo.getCommentCount()));
    }

    /**
     * Gives the adapter what should be visible and adds a "read more" row when more comments may
     * exist. With a null or empty list it hides the list but still notifies the adapter.
     */
    private void setCommentsList(ArticleInfo articleInfo, List<CommentInfo> list, boolean isNext) {

        GetAppInfoResult result = appInfoStore.fetch();
        int memberId = result.getMemberInfo().getMemberId();
        MemberType memberType = result.getMemberInfo().getMemberType();

        //現在見ているviewがAdapterを持っていなければ、新しいアダプターを設定
        if (adapter == null) {
            adapter = new DetailCommentAdapter(pagePath, articleInfo.getMemberId(), bus,
                    memberId, articleInfo.getContributionId(), memberType, activity);
        }

        //Adapterに最新のコメント情報を更新し、表示を更新する
        if (list != null && list.size() > 0) {
            // Collapsed mode: with more than five comments, the first five are copied into a new
            // list with a "read more" row. Copying keeps the row out of loadedContList.
            if (commentListInitialDisplay) {
                if (list.size() > UPDATE_ARTICLE_INFO_INITIAL_DISPLAY_LIST_SIZE) {
                    //コメントを続けて読むボタンを追加
                    List<CommentInfo> initList = new ArrayList<CommentInfo>(
                            list.subList(0, UPDATE_ARTICLE_INFO_INITIAL_DISPLAY_LIST_SIZE));
                    CommentInfo commentInfo = new CommentInfo();
                    commentInfo.setCommentNo(COMMENT_NEXT_BUTTON_NO);
                    initList.add(commentInfo);
                    adapter.setCommentInfoList(initList);
                } else {
                    adapter.setCommentInfoList(list);
                }
            } else {
                 //読み込み済みの件数がページ数×20件ならば、続きのボタンを表示します
                if (list.size() == pageNo * UPDATE_ARTICLE_INFO_LIST_SIZE && isNext) {
                    //コメントを続けて読むボタンを追加
                    CommentInfo commentInfo = new CommentInfo();
                    commentInfo.setCommentNo(COMMENT_NEXT_BUTTON_NO);
                    list.add(commentInfo);
                }
                adapter.setCommentInfoList(list);
            }
            // The adapter is set again each time, so the list binds to it even after
            // onPreUnbindingView detached it.
            recyclerView.setAdapter(adapter);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * コメント欄を並べ始めるイベントを受け取り、コメント欄を並べる
     *
     * @param startLayoutCommentsEvent
     */
    @Subscribe
    public void onLayoutCommentsList(LayoutCommentsListStartEvent startLayoutCommentsEvent) {
        if (isLayoutCommentsList) {
            return;
        }
        if (startLayoutCommentsEvent.getContributionId() != articleInfo.getContributionId()) {
            return;
        }

        setCommentsList(articleInfo, loadedContList, true);
        //コメント欄の表示が終わったので、フラグを更新
        isLayoutCommentsList = true;
    }

    /**
     * 記事削除の要求イベントに反応する
     *
     * @param deleteArticalEvent :記事削除のイベント
     */
    @Subscribe
    public void onDeleteArtical(DeleteArticalEvent deleteArticalEvent) {

        if (articleInfo.getContributionId() != deleteArticalEvent.getContributionId()) {
            return;
        }
        GetAppInfoResult result = appInfoStore.fetch();

        DeleteArticleRequest request = new DeleteArticleRequest();
        request.setKey("YOUR_API_KEY");
        request.setAppId(result.getAppId());
        request.setMemberId(result.getMemberInfo().getMemberId());
        request.setContributionId(deleteArticalEvent.getContributionId());
        request.setbDate(new YMDDateTime(DateTime.now()));

        mypageApis.deleteArticle(request)
                    .takeUntil(subscriptionController.untilPause())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<DeleteArticleResult>() {
                        @Override
                        public void call(DeleteArticleResult result) {

                            loveInfoManager.updateLoveInfo(result.getLoveInfo());
                            timeManager.updateServerTime(result.getCreateDatetime().getDateTime());

                            // 前の画面へ戻る
                            if (activity instanceof AdvertiseActivity) {
                                ((AdvertiseActivity) activity)
                                    .setRefreshState(AdvertiseActivity.RefreshState.REFRESH_NECESSARY);
                                ((AdvertiseActivity) activity).getFragmentController()
                                    .backToPrev(R.anim.from_left_to_center,
                                            R.anim.from_center_to_right);
                            } else {
                                ((TimelineActivity) activity).setRefreshState(TimelineActivity.RefreshState.REFRESH_NECESSARY);
                                ((TimelineActivity) activity).getFragmentController()
                                    .backToPrev(R.anim.from_left_to_center,
                                            R.anim.from_center_to_right);
                            }
                            // 「記事を削除しました」Toastの表示
                            Toast.makeText(activity,
                                    activity.getString(R.string.article_detail_delete_artical_finish),
                                    Toast.LENGTH_SHORT).show();
                        }
                    },
                    new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            commonErrorHandler.handle(throwable);
                        }
                    });
    }

    /**
     * コメント削除の要求イベントに反応する
     *
     * @param deleteCommentEvent :コメント削除のイベント
     */
    @Subscribe
    public void onDeleteComment(DeleteCommentEvent deleteCommentEvent) {
        if (articleInfo.getContributionId() != deleteCommentEvent.getContributionId()) {
            return;
        }
        GetAppInfoResult result = appInfoStore.fetch();

        DeleteCommentRequest request = new DeleteCommentRequest();
        request.setKey("YOUR_API_KEY");
        request.setAppId(result.getAppId());
        request.setMemberId(result.getMemberInfo().getMemberId());
        request.setContributionId(deleteCommentEvent.getContributionId());
        request.setCommentNo(deleteCommentEvent.getCommentNo());
        request.setbDate(new YMDDateTime(DateTime.now()));

        timelineApis.deleteComment(request)
                    .takeUntil(subscriptionController.untilPause())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<DeleteCommentResult>() {
                        @Override
                        public void call(DeleteCommentResult deleteCommentResult) {

                            loveInfoManager.updateLoveInfo(deleteCommentResult.getLoveInfo());
                            timeManager.updateServerTime(deleteCommentResult.getCreateDatetime().getDateTime());

                            // コメントを取得し直す
                            initCommentDisplayStatus = true;
                            refreshCont(articleInfo.getContributionId());

                            // 「コメントを削除しました」Toastの表示
                            Toast.makeText(activity,
                                    activity.getString(R.string.article_detail_delete_comment_finish),
                                    Toast.LENGTH_SHORT).show();
                        }
                    },
                    new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            commonErrorHandler.handle(throwable);
                        }
                    });
    }

    /**
     * ブロックの要求イベントに反応する
     *
     * @param blockEvent : ブロックイベント
     */
    @Subscribe
    public void onBlock(BlockEvent blockEvent) {

        if (articleInfo.getContributionId() != blockEvent.getContributionId()) {
            return;
        }
        GetAppInfoResult result = appInfoStore.fetch();

        PutReportMemberRequest request = new PutReportMemberRequest();
        request.setKey("YOUR_API_KEY");
        request.setAppId(result.getAppId());
        request.setMemberId(result.getMemberInfo().getMemberId());
        request.setTargetMemberId(blockEvent.getTargetMemberId());
        request.setbDate(new YMDDateTime(DateTime.now()));

        memberApis.putReportMember(request)
                    .takeUntil(subscriptionController.untilPause())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<PutReportMemberResult>() {
                        @Override
                        public void call(PutReportMemberResult putReportMemberResult) {

                            loveInfoManager.updateLoveInfo(putReportMemberResult.getLoveInfo());
                            timeManager.updateServerTime(putReportMemberResult.getCreateDatetime().getDateTime());

                            // 前の画面へ戻る
                            if (activity instanceof AdvertiseActivity) {
                                ((AdvertiseActivity) activity).
                                        setRefreshState(AdvertiseActivity.RefreshState.REFRESH_NECESSARY);
                                ((AdvertiseActivity) activity).getFragmentController()
                                    .backToPrevForBlock(R.anim.from_left_to_center,
                                            R.anim.from_center_to_right);
                            } else {
                                ((TimelineActivity) activity).setRefreshState(TimelineActivity.RefreshState.REFRESH_NECESSARY);
                                ((TimelineActivity) activity).getFragmentController()
                                    .backToPrevForBlock(R.anim.from_left_to_center,
                                            R.anim.from_center_to_right);
                            }
                            // 「ブロックしました」Toastの表示
                            Toast.makeText(activity,
                                    activity.getString(R.string.article_detail_block_finish),
                                    Toast.LENGTH_SHORT).show();
                        }
                    },
                    new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            commonErrorHandler.handle(throwable);

                        }
                    });
    }

    /**
     * Yellを再稼動させる
     *
     * @param rollbackEvent
     */
    @Subscribe
    public void restartYell(YellRollbackEvent rollbackEvent) {
        if (rollbackEvent.getRollbackState() == YellRollbackEvent.RollbackState.ARTICLE_DETAIL_PAGE) {
            refreshPage(articleInfo.getContributionId());
        }
    }

    /**
     * イベントが送信されたら、目的の記事IDに対応するコメントの続きを取得する
     *
     * @param getCommentEvent : ArticleDetailCommentNextPageEvent
     */
    @Subscribe
    public void setCommentNextPage(ArticleDetailCommentNextPageEvent getCommentEvent) {
        if (articleInfo.getContributionId() != getCommentEvent.getContributionId()) {
            return;
        }

        if (commentListInitialDisplay) {
            commentListInitialDisplay = false;
            loadedContList.clear();
        } else {
            pageNo++;
        }
        showCommentProgressDisplay = true;
        refreshCont(articleInfo.getContributionId());
    }

    /**
     * GOOD対象のコメントに対して、コメントGOOD処理を行う
     *
     * @param commentGoodEvent : CommentGoodEvent
     */
    @Subscribe
    public void onEventGoodComment(final CommentGoodEvent commentGoodEvent) {
        if (!isLoadedComment(commentGoodEvent.getCommentInfo())) {
            return;
        }
        GetAppInfoResult result = appInfoStore.fetch();

        CommentGoodRequest request = new CommentGoodRequest();
        request.setKey("YOUR_API_KEY");
        request.setAppId(result.getAppId());
        request.setMemberId(result.getMemberInfo().getMemberId());
        request.setContributionId(articleInfo.getContributionId());
        request.setCommentMemberId(commentGoodEvent.getCommentInfo().getMemberId());
        request.setCommentNo(commentGoodEvent.getCommentInfo().getCommentNo());
        request.setbDate(new YMDDateTime(DateTime.now()));

        timelineApis.commentGood(request)
                    .takeUntil(subscriptionController.untilPause())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnTerminate(new Action0() {
                        @Override
                        public void call() {
                            showCommentProgressDisplay = false;
                            progressManager.hide();
                        }
                    })
                    .subscribe(new Action1<CommentGoodResult>() {
                                   @Override
                                   public void call(CommentGoodResult commentGoodResult) {
                                       if (loadedContList != null && commentGoodEvent.getCommentInfo() != null) {
                                           for (CommentInfo info : loadedContList) {
                                               if (info.getCommentNo() == commentGoodEvent.getCommentInfo().getCommentNo()) {
                                                   //アダプタのコメント情報を変更
                                                   info.setGoodFlg(1);
                                                   adapter.notifyDataSetChanged();
                                               }
                                           }
                                       }
                                       adapter.notifyDataSetChanged();
                                   }
                               },
                            new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    commonErrorHandler.handle(throwable);
                                    showCommentProgressDisplay = false;
                                }
                            });
    }

    /**
     * Not GOOD対象のコメントに対して、コメントNotGOOD処理を行う
     *
     * @param commentNotGoodEvent : CommentNotGoodEvent
     */
    @Subscribe
    public void onEventNotGoodComment(final CommentNotGoodEvent commentNotGoodEvent) {
        if (!isLoadedComment(commentNotGoodEvent.getCommentInfo())) {
            return;
        }
        GetAppInfoResult result = appInfoStore.fetch();

        CommentNotGoodRequest request = new CommentNotGoodRequest();
        request.setKey("YOUR_API_KEY");
        request.setAppId(result.getAppId());
        request.setMemberId(result.getMemberInfo().getMemberId());
        request.setContributionId(articleInfo.getContributionId());
        request.setCommentMemberId(commentNotGoodEvent.getCommentInfo().getMemberId());
        request.setCommentNo(commentNotGoodEvent.getCommentInfo().getCommentNo());
        request.setbDate(new YMDDateTime(DateTime.now()));

        timelineApis.commentNotGood(request)
                    .takeUntil(subscriptionController.untilPause())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnTerminate(new Action0() {
                        @Override
                        public void call() {
                            showCommentProgressDisplay = false;
                            progressManager.hide();
                        }
                    })
                    .subscribe(new Action1<CommentNotGoodResult>() {
                                   @Override
                                   public void call(CommentNotGoodResult commentNotGoodResult) {
                                       if (loadedContList != null && commentNotGoodEvent.getCommentInfo() != null) {
                                           for (CommentInfo info : loadedContList) {
                                               if (info.getCommentNo() == commentNotGoodEvent.getCommentInfo().getCommentNo()) {
                                                   //アダプタのコメント情報を変更
                                                   info.setGoodFlg(0);
                                                   adapter.notifyDataSetChanged();
                                               }
                                           }
                                       }
                                       adapter.notifyDataSetChanged();
                                   }
                               },
                            new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    commonErrorHandler.handle(throwable);
                                    showCommentProgressDisplay = false;
                                }
                            });
    }

    /**
     * True when the entry is one of this page's loaded comments, so only the page showing it acts.
     */
    private boolean isLoadedComment(CommentInfo target) {
        // Compares references, not contents: after a reload replaces the entries, an event
        // carrying an object from the old list is ignored.
        for (CommentInfo info : loadedContList) {
            if (info == target) {
                return true;
            }
        }
        return false;
    }

    /**
     * テキストからハイパーリンクの設定されたSpannableStringを作成するためのメソッド。
     */
    private SpannableString createSpannableString(final String message) {
        SpannableString spannableString = new SpannableString(message);

        for (int hyperLinkStartIndex = 0;
             checkLinkStartIndex(message, hyperLinkStartIndex) != -1;
             hyperLinkStartIndex++) {

            // リンク開始位置からリンク終了位置を探索する
            int skipStartIndex = checkLinkStartIndex(message, hyperLinkStartIndex);
            hyperLinkStartIndex = skipStartIndex + 1; //二度手間を省くため、リンク開始位置からリンクとして判定される位置+1の位置から再開始。
            int skipEndIndex = 0;
            while (checkLinkEndIndex(message, hyperLinkStartIndex) != -1) {
                hyperLinkStartIndex = checkLinkEndIndex(message, hyperLinkStartIndex);
                if (skipStartIndex > hyperLinkStartIndex) {
                    hyperLinkStartIndex++;
                } else {
                    skipEndIndex = hyperLinkStartIndex; //リンクの終了インデックスをセット。
                    break;
                }
            }
            // skipEndIndex stays 0 when no terminator follows, which the next check turns into the
            // text length.
            hyperLinkStartIndex = skipEndIndex;
            if (hyperLinkStartIndex == 0) { //リンク終了位置が検出できなかった場合、最終文字の次の位置をリンク終了位置とする。
                hyperLinkStartIndex = message.length();
            }

            // The bounds are copied into final locals so the span's click handler can use them
            // after the loop has moved on.
            final int startIndex = skipStartIndex;
            final int endIndex = hyperLinkStartIndex;
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    String linkUrl = message.substring(startIndex, endIndex);
                    Intent intent = new Intent(activity, WebActivity.class);
                    intent.putExtra("link_url", linkUrl);
                    activity.startActivity(intent);
                }
            };

            // The loop header's increment then resumes the start search one past this link's end.
            spannableString.setSpan(clickableSpan, skipStartIndex, hyperLinkStartIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return spannableString;
    }

    /**
     * 指定したメッセージの中から、指定したIndexから始まる[http://][https://]を探索
     * 引っかかった場合は先に現れた方のIndexを返却し、引っかからなかった場合は[-1]を返却
     *
     * @param message
     * @param fromIndex
     * @return checkedIndex ([http://] or [https://] -> start Index)
     */
    private int checkLinkStartIndex(String message, int fromIndex) {
        int checkedIndex = message.indexOf("http://", fromIndex);
        int httpsIndex = message.indexOf("https://", fromIndex);
        if (httpsIndex != -1 && (checkedIndex == -1 || checkedIndex > httpsIndex)) { //「https://」が先に現れる場合のみ
            checkedIndex = httpsIndex;
        }
        return checkedIndex;
    }

    /**
     * 指定したMessageの[\n],[ ],[　]のうち、最初に引っかかった文字のIndexを返す。
     * ただし、初めのインデックスが「fromIndex」とする。
     *
     * @param message  : 指定メッセージ
     * @param fromIndex : 対象開始インデックス
     * @return checkedIndex
     */
    private int checkLinkEndIndex(String message, int fromIndex) {
        // Other punctuation does not end a link, so a trailing full stop becomes part of the URL.
        int checkedIndex = message.indexOf("\n", fromIndex); // "\n"のパターンを探す
        int spaceIndex = message.indexOf(" ", fromIndex); // "半角スペース"のパターンを探す
        // At equal indexes the later check wins, but different characters cannot share one
        // position.
        if (spaceIndex != -1 && (checkedIndex == -1 || checkedIndex >= spaceIndex)) {
            checkedIndex = spaceIndex;
        }
        int wideSpaceIndex = message.indexOf("　", fromIndex); // "全角スペース"のパターンを探す
        if (wideSpaceIndex != -1 && (checkedIndex == -1 || checkedIndex >= wideSpaceIndex)) {
            checkedIndex = wideSpaceIndex;
        }
        return checkedIndex;
    }

    /**
     * Adds one tappable event row plus a separator. The row shows the label without bracketed
     * parts, opens the event's web view, and reports the raw label to analytics.
     */
    private void addViewLink(final ActiveEventInfo activeEventInfo, final int eventNum) {
        // 50dpの高さ固定
        int linkHeight = (int) (50.0f * activity.getResources().getDisplayMetrics().density + 0.5f);
        // eventのリンクラベルに"[]"("【】"）で囲まれた文字列があれば、その文字列を削除して表示する
        final String displayEventLinkLabel =
                activeEventInfo.getEventLinkLabel().replaceAll("【.*?】|\\[.*?\\]",""); // 正規表現

        View eventLink = activity.getLayoutInflater().inflate(R.layout.row_list_article_detail_event_link, null);
        eventLinks.addView(eventLink, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, linkHeight));
        eventLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // イベントボタンのクリック情報をGoogleAnalyticsに送信する
                IdolApplication.sendGAEvent(context, context.getString(R.string.ga_ca_eventbutton),
                        activeEventInfo.getEventLinkLabel(), String.valueOf(articleInfo.getMemberId()), eventNum);

                Intent intent = new Intent(activity, ArticleDetailEventWebViewActivity.class);
                intent.putExtra("event_link_url", activeEventInfo.getEventLinkUrl());
                intent.putExtra("event_link_label", displayEventLinkLabel);
                activity.startActivity(intent);
            }
        });

        TextView eventName = (TextView) eventLink.findViewById(R.id.article_detail_event_name);
        eventName.setText(displayEventLinkLabel);

        View separator = activity.getLayoutInflater().inflate(R.layout.row_list_article_detail_event_link_separator,null);
        // The separator is a fixed 2 pixels tall, not scaled by density.
        eventLinks.addView(separator, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,2));
    }

    void OnClick() {}

}
