/*
 * RecyclerView adapter for the article grid that maps each ArticleInfo in one list to a row
 * holder. Banner and loading rows are marked by sentinel contribution ids, advertisement rows by
 * article type, and anything else is a normal post. Banner auto-advance runs on one Handler.
 * Attaching the banner row starts a repeating 5-second step, a touch stops it and release restarts
 * it, and detaching stops it. A trailing loading row can be appended and removed; its insert
 * notification is posted to the RecyclerView and is dropped if a notifying removal comes first.
 * Recycled holders release their images.
 */
package com.galratix.idol.view.recycler.article;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.galratix.idol.R;
import com.galratix.idol.api.entity.ArticleInfo;
import com.galratix.idol.api.entity.BannerInfo;
import com.galratix.idol.api.entity.MemberInfo;
import com.galratix.idol.api.type.ArticleType;
import com.google.common.collect.Lists;
import com.squareup.otto.Bus;

import java.util.List;

/**
 * 投稿記事リストのRecyclerView用Adapter
 */
public class ArticleInfoAdapter extends RecyclerView.Adapter<ArticleInfoBaseViewHolder> {

    /**
     * After setArticleList this is the caller's own list, so the loading row added and removed
     * here also appears in and disappears from the caller's list; it must be mutable.
     */
    private List<ArticleInfo> articleList = Lists.newArrayList();

    /** 読み込み中アイテムを表すダミーデータ */
    private static final ArticleInfo CONTENT_LOADING_VIEW = new ArticleInfo();

    /** メンバー情報 */
    private MemberInfo memberInfo;

    /**
     * Copied into holders when they are created, so it must be set before rows are created; a
     * later setImgPath does not reach existing holders.
     */
    private String imgPath;

    private int genreId;

    private Bus bus;

    /**
     * The no-argument Handler runs on the looper of the thread that builds the adapter; every
     * banner timer is queued here, so removeCallbacksAndMessages(null) stops all of them at once.
     */
    public Handler mHandler = new Handler();

    /** 読み込み中アイテムの追加通知が未実行かどうか */
    private boolean isLoadingInsertPending = false;

    public ArticleInfoAdapter(Bus bus) {
        super();
        this.bus = bus;
    }

    @Override
    public ArticleInfoBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated with no parent, so layout parameters of each layout's root are not
        // applied from the parent.
        Context context = parent.getContext();
        switch (viewType) {
            case ArticleInfoBaseViewHolder.VIEW_TYPE_ITEM: {
                View rowView = View.inflate(context, R.layout.row_grid_article, null);
                return new ArticleInfoViewHolder(context, rowView, bus, imgPath);
            }
            case ArticleInfoBaseViewHolder.VIEW_TYPE_BANNER: {
                View rowView = View.inflate(context, R.layout.row_grid_banner, null);
                return new BannerViewHolder(context, rowView, bus);
            }
            case ArticleInfoBaseViewHolder.VIEW_TYPE_CONTENT_LOADING: {
                View rowView = View.inflate(context, R.layout.row_grid_content_loading, null);
                return new ContentLoadingViewHolder(rowView);
            }
            // Tie-up and pure advertisements share one layout and holder type; AdvertiseViewHolder
            // itself branches on the article type.
            case ArticleInfoBaseViewHolder.VIEW_TYPE_TIEUP_AD: {
                View rowView = View.inflate(context, R.layout.row_grid_advertise, null);
                return new AdvertiseViewHolder(context, rowView, bus, imgPath);
            }

            case ArticleInfoBaseViewHolder.VIEW_TYPE_PURE_AD: {
                View rowView = View.inflate(context, R.layout.row_grid_advertise, null);
                return new AdvertiseViewHolder(context, rowView, bus, imgPath);
            }
            case ArticleInfoBaseViewHolder.VIEW_TYPE_NATIVE_AD:
                View rowView = View.inflate(context, R.layout.row_grid_native_ad, null);
                return new NativeAdViewHolder(context, rowView, bus);

            default:
                break;
        }
        // An unknown view type returns null.
        return null;
    }

    @Override
    public void onBindViewHolder(final ArticleInfoBaseViewHolder holder, final int position) {
        if (holder instanceof ArticleInfoViewHolder) {
            // Reads the entry one before position when the entry at position carries the banner
            // id; otherwise the correction stays 0 and the entry at position is used.
            int posCorrection = 0;
            if (articleList.get(position + posCorrection).getContributionId() == ArticleInfoBaseViewHolder.CONTRIBUTION_ID_BANNER) {
                // バナーがAdapter先頭に設定されているので、位置を補正する
                posCorrection = 1;
            }

            final ArticleInfo info = articleList.get(position - posCorrection);
            ((ArticleInfoViewHolder) holder).setArticleInfo(info, position, articleList);
        } else if (holder instanceof BannerViewHolder) {
            final ArticleInfo info = articleList.get(position);
            ((BannerViewHolder) holder).setBannerInfo(info.getBannerList(), imgPath);

            ((BannerViewHolder) holder).bannerLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Pressing or dragging the banner clears every pending callback on mHandler,
                    // so auto-advance pauses while the user pages by hand.
                    if ((event.getAction() == MotionEvent.ACTION_DOWN) || (event.getAction() == MotionEvent.ACTION_MOVE)) {
                        if (mHandler != null) {
                            mHandler.removeCallbacksAndMessages(null);
                        }
                    } else if ((event.getAction() == MotionEvent.ACTION_UP) || (event.getAction() == MotionEvent.ACTION_CANCEL)) {
                        // Release or cancel schedules a step after 5000 ms, and that step reposts
                        // itself every 5000 ms until removed.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ((BannerViewHolder) holder).moveNextBannerPage(info.getBannerList());
                                mHandler.postDelayed(this, 5000);
                            }
                        }, 5000);
                    }

                    // Returning false leaves the touch unconsumed, so the banner's own paging
                    // still receives the events.
                    return false;
                }
            });
        } else if (holder instanceof AdvertiseViewHolder) {
            final ArticleInfo info = articleList.get(position);
            ((AdvertiseViewHolder) holder).setAdvertiseInfo(info);
        } else if (holder instanceof NativeAdViewHolder) {
            final ArticleInfo info = articleList.get(position);
            ((NativeAdViewHolder) holder).setNativeAdInfo(info);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Sentinel ids are tested before article type, so a banner or loading row is never classed
        // as an advertisement even if its type field is set.
        if (articleList.get(position).getContributionId() == ArticleInfoBaseViewHolder.CONTRIBUTION_ID_BANNER) {
            return ArticleInfoBaseViewHolder.VIEW_TYPE_BANNER;
        } else if (articleList.get(position).getContributionId() == ArticleInfoBaseViewHolder.CONTRIBUTION_ID_CONTENT_LOADING) {
            return ArticleInfoBaseViewHolder.VIEW_TYPE_CONTENT_LOADING;
        } else if (articleList.get(position).getArticleType() == ArticleType.TIEUP_ADVERTISE) {
            return ArticleInfoBaseViewHolder.VIEW_TYPE_TIEUP_AD;
        } else if (articleList.get(position).getArticleType() == ArticleType.PURE_ADVERTISE) {
            return ArticleInfoBaseViewHolder.VIEW_TYPE_PURE_AD;
        } else {
            // Normal posts, a null type and any other type all fall through to the plain article
            // row.
            return ArticleInfoBaseViewHolder.VIEW_TYPE_ITEM;
        }
    }

    @Override
    public int getItemCount() {
        return articleList.size();
    }

    /**
     * Replaces the reference without any notify call, so the caller must refresh the view.
     */
    public void setArticleList(List<ArticleInfo> list) {
        this.articleList = list;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public void setGenreId(int genreId) {
        this.genreId = genreId;
    }

    public void setMemberInfo(MemberInfo info) {
        this.memberInfo = info;
    }

    public MemberInfo getMemberInfo() {
        return memberInfo;
    }

    @Override
    public void onViewAttachedToWindow(final ArticleInfoBaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        // Each attach posts its own repeating 5-second step; the next detach of a banner row
        // removes every pending callback.
        if (holder instanceof BannerViewHolder) {

            // The banner data is always read from index 0, which matches the banner entry being
            // placed first in the list.
            final BannerInfo[] bannerInfo = articleList.get(0).getBannerList();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((BannerViewHolder) holder).moveNextBannerPage(bannerInfo);
                    mHandler.postDelayed(this, 5000);
                }
            }, 5000);
        }
    }

    @Override
    public void onViewDetachedFromWindow(ArticleInfoBaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);

        if (holder instanceof BannerViewHolder) {
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
        }
    }


    /**
     * Lets the adapter's owner stop every pending banner step on mHandler.
     */
    public void removeCallbacksAndMessages() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onViewRecycled(ArticleInfoBaseViewHolder holder) {
        if (holder != null) {
            // ViewHolderが保持している画像リソースを解放する
            holder.releaseViewResources();
        }

        super.onViewRecycled(holder);
    }

    /**
     * もっと見るのデータを追加する
     * @param recyclerView RecyclerView
     * @param isNeedNotify 通知呼び出しを行うフラグ
     * @return 追加したかどうか
     */
    public boolean addLoadDataView(RecyclerView recyclerView, boolean isNeedNotify) {
        // Nothing is added without a RecyclerView, with a null or empty list, or when the last
        // entry is already the loading row, so at most one loading row sits at the end.
        if (recyclerView == null) {
            return false;
        }

        if ((articleList == null) || articleList.isEmpty()) {
            return false;
        }

        if (articleList.get(articleList.size() - 1).getContributionId() == ArticleInfoBaseViewHolder.CONTRIBUTION_ID_CONTENT_LOADING) {
            return false;
        }

        // The shared static instance is appended, not a new object.
        ArticleInfo contentLoadingModel = CONTENT_LOADING_VIEW;
        contentLoadingModel.setContributionId(ArticleInfoBaseViewHolder.CONTRIBUTION_ID_CONTENT_LOADING);
        articleList.add(contentLoadingModel);

        // The insert notification is posted to the RecyclerView, so it runs after the current
        // layout or scroll pass.
        if (isNeedNotify) {
            isLoadingInsertPending = true;
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    // A notifying removal that ran in between has cleared the flag, and the
                    // adapter is then never told about the row.
                    if (!isLoadingInsertPending) {
                        return;
                    }
                    isLoadingInsertPending = false;
                    // The row is the last entry: with 20 posts plus the loading row, size is 21
                    // and position 20 is reported.
                    notifyItemInserted(articleList.size() - 1);
                }
            });
        }
        return true;
    }

    /**
     * もっと見るのデータを削除する
     * @param isNeedNotify 通知呼び出しを行うフラグ
     * @return 削除したかどうか
     */
    public boolean removeLoadDataView(boolean isNeedNotify) {
        // A null or empty list means there is no loading row to remove.
        if ((articleList == null) || articleList.isEmpty()) {
            return false;

        }

        // Only a loading row at the very end is removed; one anywhere else is left in place.
        if (articleList.get(articleList.size() - 1).getContributionId() == ArticleInfoBaseViewHolder.CONTRIBUTION_ID_CONTENT_LOADING) {

            articleList.remove(articleList.size() - 1);
            // A removal before the posted insert has run cancels both notifications. A silent
            // removal leaves the insert to run, since its callers count the loading row.
            if (isNeedNotify && isLoadingInsertPending) {
                isLoadingInsertPending = false;
            } else if (isNeedNotify) {
                // After the removal, size equals the row's old index: a list of 21 drops to 20,
                // and position 20 is reported as removed.
                notifyItemRemoved(articleList.size());
            }

            return true;
        }
        return false;
    }
}
