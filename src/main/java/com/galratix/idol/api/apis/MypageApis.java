/*
 * Declares the my-page operations as RxJava Observables. They cover reading the page, push
 * settings, dia exchange and purchase, message movie lists, posting and deleting articles, and fan
 * club lists, each with its own request and result class from the mypage subpackages.
 */
package com.galratix.idol.api.apis;

import com.galratix.idol.api.request.mypage.ContributeArticleRequest;
import com.galratix.idol.api.request.mypage.DeleteArticleRequest;
import com.galratix.idol.api.request.mypage.ExchangeDiaRequest;
import com.galratix.idol.api.request.mypage.GetFanClubListRequest;
import com.galratix.idol.api.request.mypage.GetMessageMovieListRequest;
import com.galratix.idol.api.request.mypage.GetMypageRequest;
import com.galratix.idol.api.request.mypage.PurchaseDiaRequest;
import com.galratix.idol.api.request.mypage.UpdatePushSettingRequest;
import com.galratix.idol.api.result.mypage.ContributeArticleResult;
import com.galratix.idol.api.result.mypage.DeleteArticleResult;
import com.galratix.idol.api.result.mypage.ExchangeDiaResult;
import com.galratix.idol.api.result.mypage.GetFanClubListResult;
import com.galratix.idol.api.result.mypage.GetMessageMovieListResult;
import com.galratix.idol.api.result.mypage.GetMypageResult;
import com.galratix.idol.api.result.mypage.PurchaseDiaResult;
import com.galratix.idol.api.result.mypage.UpdatePushSettingResult;

import rx.Observable;

public interface MypageApis {
    public abstract Observable<GetMypageResult> getMypage(GetMypageRequest request);
    public abstract Observable<UpdatePushSettingResult> updatePushSetting(UpdatePushSettingRequest request);
    /**
     * exchangeDia and purchaseDia are separate calls with separate request types, so neither can
     * stand in for the other.
     */
    public abstract Observable<ExchangeDiaResult> exchangeDia(ExchangeDiaRequest request);
    public abstract Observable<PurchaseDiaResult> purchaseDia(PurchaseDiaRequest request);
    public abstract Observable<GetMessageMovieListResult> getMessageMovieList(GetMessageMovieListRequest request);
    public abstract Observable<ContributeArticleResult> contributeArticle(ContributeArticleRequest request);
    public abstract Observable<DeleteArticleResult> deleteArticle(DeleteArticleRequest request);
    /**
     * Shares its name with UserApis.getFanClubList, but uses the mypage GetFanClubListRequest and
     * Result classes. The two signatures are therefore not interchangeable.
     */
    public abstract Observable<GetFanClubListResult> getFanClubList(GetFanClubListRequest request);
}
