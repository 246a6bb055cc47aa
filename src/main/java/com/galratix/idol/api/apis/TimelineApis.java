/*
 * Declares the timeline operations as RxJava Observables. They cover article, favorite and love
 * lists, the timeline itself, posting, deleting and reading comments, rating comments, and love
 * and report puts. Each takes one request object from the timeline subpackage and returns an
 * Observable of its matching result type.
 */
package com.galratix.idol.api.apis;

import com.galratix.idol.api.request.timeline.CommentGoodAllRequest;
import com.galratix.idol.api.request.timeline.CommentGoodRequest;
import com.galratix.idol.api.request.timeline.CommentNotGoodRequest;
import com.galratix.idol.api.request.timeline.ContributeCommentRequest;
import com.galratix.idol.api.request.timeline.DeleteCommentRequest;
import com.galratix.idol.api.request.timeline.GetCommentRequest;
import com.galratix.idol.api.request.timeline.GetFavoriteListRequest;
import com.galratix.idol.api.request.timeline.GetLoveArticleListRequest;
import com.galratix.idol.api.request.timeline.GetTimelineArticleListRequest;
import com.galratix.idol.api.request.timeline.GetTimelineRequest;
import com.galratix.idol.api.request.timeline.PutLoveRequest;
import com.galratix.idol.api.request.timeline.PutReportRequest;
import com.galratix.idol.api.result.timeline.CommentGoodAllResult;
import com.galratix.idol.api.result.timeline.CommentGoodResult;
import com.galratix.idol.api.result.timeline.CommentNotGoodResult;
import com.galratix.idol.api.result.timeline.ContributeCommentResult;
import com.galratix.idol.api.result.timeline.DeleteCommentResult;
import com.galratix.idol.api.result.timeline.GetCommentResult;
import com.galratix.idol.api.result.timeline.GetFavoriteListResult;
import com.galratix.idol.api.result.timeline.GetLoveArticleListResult;
import com.galratix.idol.api.result.timeline.GetTimelineArticleListResult;
import com.galratix.idol.api.result.timeline.GetTimelineResult;
import com.galratix.idol.api.result.timeline.PutLoveResult;
import com.galratix.idol.api.result.timeline.PutReportResult;

import rx.Observable;

/**
 * An implementation must supply all twelve methods; the abstract and public modifiers are implicit
 * for interface methods.
 */
public interface TimelineApis {
    public abstract Observable<GetTimelineArticleListResult> getTimelineArticleList(GetTimelineArticleListRequest request);
    public abstract Observable<GetFavoriteListResult> getFavoriteList(GetFavoriteListRequest request);
    public abstract Observable<GetLoveArticleListResult> getLoveArticleList(GetLoveArticleListRequest request);
    public abstract Observable<GetTimelineResult> getTimeline(GetTimelineRequest request);
    public abstract Observable<ContributeCommentResult> contributeComment(ContributeCommentRequest request);
    public abstract Observable<DeleteCommentResult> deleteComment(DeleteCommentRequest request);
    /**
     * commentGood, commentGoodAll and commentNotGood are separate operations, each with its own
     * request and result class. A caller picks the call itself instead of passing a flag.
     */
    public abstract Observable<CommentGoodResult> commentGood(CommentGoodRequest request);
    public abstract Observable<CommentGoodAllResult> commentGoodAll(CommentGoodAllRequest request);
    public abstract Observable<CommentNotGoodResult> commentNotGood(CommentNotGoodRequest request);
    public abstract Observable<GetCommentResult> getComment(GetCommentRequest request);
    /**
     * putLove and putReport take the timeline request types. A timeline report is therefore a
     * different call from putReportMember in MemberApis.
     */
    public abstract Observable<PutLoveResult> putLove(PutLoveRequest request);
    public abstract Observable<PutReportResult> putReport(PutReportRequest request);
}
