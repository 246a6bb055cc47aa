/*
 * Declares the user page read, the favorite put and the fan club list read as RxJava Observables,
 * using request and result classes from the user subpackages.
 */
package com.galratix.idol.api.apis;

import com.galratix.idol.api.request.user.GetFanClubListRequest;
import com.galratix.idol.api.request.user.GetUserPageRequest;
import com.galratix.idol.api.request.user.PutFavoriteRequest;
import com.galratix.idol.api.result.user.GetFanClubListResult;
import com.galratix.idol.api.result.user.GetUserPageResult;
import com.galratix.idol.api.result.user.PutFavoriteResult;

import rx.Observable;

public interface UserApis {
    public abstract Observable<GetUserPageResult> getUserPage(GetUserPageRequest request);
    public abstract Observable<PutFavoriteResult> putFavorite(PutFavoriteRequest request);
    /**
     * Shares its name with MypageApis.getFanClubList but takes the user GetFanClubListRequest, so
     * imports decide which of the two a caller gets.
     */
    public abstract Observable<GetFanClubListResult> getFanClubList(GetFanClubListRequest request);
}
