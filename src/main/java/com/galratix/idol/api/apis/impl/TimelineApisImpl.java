/*
 * Exposes the timeline operations as RxJava Observables: timeline and article lists, comments and
 * their good and not-good marks, love and report posts, and favorite lists. Each method follows
 * one pattern. It builds a fresh handler from the environment returned by getEnv() and the
 * caller's request, then passes that handler to the inherited toObservable, which returns an
 * Observable of the matching result type. The class keeps no fields of its own. The environment,
 * job queue and HTTP client given to the constructor go straight to AbstractApisImpl, so every
 * method shares whatever state the superclass holds.
 */
package com.galratix.idol.api.apis.impl;

import com.galratix.idol.api.apis.TimelineApis;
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
import com.galratix.idol.handler.timeline.CommentGoodAllHandler;
import com.galratix.idol.handler.timeline.CommentGoodHandler;
import com.galratix.idol.handler.timeline.CommentNotGoodHandler;
import com.galratix.idol.handler.timeline.ContributeCommentHandler;
import com.galratix.idol.handler.timeline.DeleteCommentHandler;
import com.galratix.idol.handler.timeline.GetCommentHandler;
import com.galratix.idol.handler.timeline.GetFavoriteListHandler;
import com.galratix.idol.handler.timeline.GetLoveArticleListHandler;
import com.galratix.idol.handler.timeline.GetTimelineArticleListHandler;
import com.galratix.idol.handler.timeline.GetTimelineHandler;
import com.galratix.idol.handler.timeline.PutLoveHandler;
import com.galratix.idol.handler.timeline.PutReportHandler;
import com.squareup.okhttp.OkHttpClient;

import jp.co.belsatro.commons.api.IApiEnvironment;
import jp.co.belsatro.utils.jobqueue.JobQueue;

import rx.Observable;

/**
 * Adds no state and nothing beyond the TimelineApis methods, so changing how requests run means
 * changing AbstractApisImpl or the handlers, not this class.
 */
public class TimelineApisImpl extends AbstractApisImpl implements TimelineApis {

	/**
	 * All three arguments go only to the superclass constructor; this class never touches queue or
	 * client directly and reads the environment back only through getEnv().
	 */
	public TimelineApisImpl(IApiEnvironment env, JobQueue queue, OkHttpClient client) {
		super(env, queue, client);
	}

	@Override
	public Observable<GetTimelineResult> getTimeline(GetTimelineRequest req) {
		// A new GetTimelineHandler is built on every call, so two calls with the same request
		// object still produce two separate handlers.
		return toObservable(new GetTimelineHandler(getEnv(), req));
	}

	@Override
	public Observable<GetTimelineArticleListResult> getTimelineArticleList(GetTimelineArticleListRequest req) {
		return toObservable(new GetTimelineArticleListHandler(getEnv(), req));
	}

	@Override
	public Observable<GetCommentResult> getComment(GetCommentRequest req) {
		return toObservable(new GetCommentHandler(getEnv(), req));
	}

	@Override
	public Observable<ContributeCommentResult> contributeComment(ContributeCommentRequest req) {
		// The request is passed through unchanged, so any checks on the comment happen outside
		// this class.
		return toObservable(new ContributeCommentHandler(getEnv(), req));
	}

	@Override
	public Observable<PutLoveResult> putLove(PutLoveRequest req) {
		return toObservable(new PutLoveHandler(getEnv(), req));
	}

	@Override
	public Observable<PutReportResult> putReport(PutReportRequest req) {
		return toObservable(new PutReportHandler(getEnv(), req));
	}

	@Override
	public Observable<GetFavoriteListResult> getFavoriteList(GetFavoriteListRequest req) {
		return toObservable(new GetFavoriteListHandler(getEnv(), req));
	}

	@Override
	public Observable<GetLoveArticleListResult> getLoveArticleList(GetLoveArticleListRequest req) {
		return toObservable(new GetLoveArticleListHandler(getEnv(), req));
	}

	@Override
	public Observable<DeleteCommentResult> deleteComment(DeleteCommentRequest req) {
		// Follows the same build-and-wrap pattern as its neighbours; a new timeline call needs its
		// own handler class plus one more method shaped like this.
		return toObservable(new DeleteCommentHandler(getEnv(), req));	
	}

	@Override
	public Observable<CommentGoodResult> commentGood(CommentGoodRequest req) {
		return toObservable(new CommentGoodHandler(getEnv(), req));
	}

	@Override
	public Observable<CommentNotGoodResult> commentNotGood(CommentNotGoodRequest req) {
		return toObservable(new CommentNotGoodHandler(getEnv(), req));
	}

	@Override
	public Observable<CommentGoodAllResult> commentGoodAll(CommentGoodAllRequest req) {
		// commentGoodAll has its own request and handler type rather than calling commentGood
		// repeatedly, so each call maps to a single handler.
		return toObservable(new CommentGoodAllHandler(getEnv(), req));
	}

}
