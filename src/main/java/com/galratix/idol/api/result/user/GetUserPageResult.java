/*
 * Holds the values returned by the user page API as a serializable bean: flags, counts, member
 * data, fan ranking and article arrays, and love info with its creation time. Each field is set
 * and read only through a plain getter and setter pair with no checks, so a caller fills the
 * object field by field. Any object field never set reads as null and any count never set reads as
 * 0. The counts are stored apart from the arrays, and nothing here ties fanRankingCount or
 * articleCount to an array length.
 */
package com.galratix.idol.api.result.user;

import com.galratix.idol.api.entity.ArticleInfo;
import com.galratix.idol.api.entity.FanRankingInfo;
import com.galratix.idol.api.entity.LoveInfo;
import com.galratix.idol.api.entity.MemberInfo;
import com.galratix.idol.api.type.FavoriteFlg;
import com.galratix.idol.api.type.NextPageExistFlag;
import com.galratix.idol.api.type.YMDHMSDateTime;

import java.io.Serializable;

/**
 * ユーザページ表示APIの結果クラスです。
 * <p>
 * 各プロパティの詳細は取得元APIの戻り値を参照してください。</p>
 */
public class GetUserPageResult implements Serializable {
	/**
	 * テラPUSH（ファンクラブ）登録状況
	 */
	private FavoriteFlg favoriteFlg;

	/**
	 * MY LOVE数
	 */
	private int myLoveCount;

	/**
	 * メンバー情報
	 */
	private MemberInfo memberInfo;

	/**
	 * ファンランキング登録数
	 */
	private int fanRankingCount;

	/**
	 * ファンランキングリスト
	 */
	private FanRankingInfo[] fanRankingList;

	/**
	 * 記事総数
	 */
	private int articleCount;

	/**
	 * ページング(もっとみるで取得できる次ページが存在するか)
	 */
	private NextPageExistFlag nextPageExistFlag;

	/**
	 * 記事リスト
	 */
	private ArticleInfo[] articleList;

	/**
	 * MY LOVE情報
	 */
	private LoveInfo loveInfo;

	/**
	 * MY LOVE情報作成日時
	 */
	private YMDHMSDateTime createDatetime;


	/**
	 * テラPUSH登録者数
	 */
	private int fanclubMemberCount;

	public FavoriteFlg getFavoriteFlg() {
		return favoriteFlg;
	}

	public void setFavoriteFlg(FavoriteFlg favoriteFlg) {
		this.favoriteFlg = favoriteFlg;
	}

	public int getMyLoveCount() {
		return myLoveCount;
	}

	public void setMyLoveCount(int myLoveCount) {
		this.myLoveCount = myLoveCount;
	}

	public MemberInfo getMemberInfo() {
		return memberInfo;
	}

	public void setMemberInfo(MemberInfo memberInfo) {
		this.memberInfo = memberInfo;
	}

	public int getFanRankingCount() {
		return fanRankingCount;
	}

	public void setFanRankingCount(int fanRankingCount) {
		this.fanRankingCount = fanRankingCount;
	}

	/**
	 * Returns the stored array itself, not a copy, so changing its elements changes this result.
	 */
	public FanRankingInfo[] getFanRankingList() {
		return fanRankingList;
	}

	/**
	 * Keeps the given reference as is; null is accepted and later returned unchanged.
	 */
	public void setFanRankingList(FanRankingInfo[] fanRankingList) {
		this.fanRankingList = fanRankingList;
	}

	public int getArticleCount() {
		return articleCount;
	}

	public void setArticleCount(int articleCount) {
		this.articleCount = articleCount;
	}

	/**
	 * A null here means the flag was never set, which is different from ABSENCE.
	 */
	public NextPageExistFlag getNextPageExistFlag() {
		return nextPageExistFlag;
	}

	public void setNextPageExistFlag(NextPageExistFlag nextPageExistFlag) {
		this.nextPageExistFlag = nextPageExistFlag;
	}

	public ArticleInfo[] getArticleList() {
		return articleList;
	}

	/**
	 * Like the ranking list, the array is kept by reference, and articleCount is not updated from
	 * its length.
	 */
	public void setArticleList(ArticleInfo[] articleList) {
		this.articleList = articleList;
	}

	public LoveInfo getLoveInfo() {
		return loveInfo;
	}

	public void setLoveInfo(LoveInfo loveInfo) {
		this.loveInfo = loveInfo;
	}

	/**
	 * Read together with getLoveInfo, since this is the time at which that love info was created.
	 */
	public YMDHMSDateTime getCreateDatetime() {
		return createDatetime;
	}

	public void setCreateDatetime(YMDHMSDateTime createDatetime) {
		this.createDatetime = createDatetime;
	}

	public int getFanclubMemberCount(){
		return fanclubMemberCount;
	}

	public void setFanclubMemberCount(int fanclubMemberCount){
		this.fanclubMemberCount = fanclubMemberCount;
	}
}
