/*
 * Gathers many independent pieces of application data into a single mutable result bean. These are
 * single objects such as the config, member, push, update and login-bonus data, plus seven lists
 * that each pair an int count with an array. Every field has its own getter and setter that only
 * store or return it. No list is built, sorted or measured, and no count is computed. A list is
 * consistent with its count only if the code filling the bean sets both to match. Unset references
 * read as null and unset counts as 0.
 */
package com.galratix.idol.api.result.common;

import com.galratix.idol.api.entity.AgreementInfo;
import com.galratix.idol.api.entity.AppConfig;
import com.galratix.idol.api.entity.AppUpdateInfo;
import com.galratix.idol.api.entity.BannerInfo;
import com.galratix.idol.api.entity.BloodTypeInfo;
import com.galratix.idol.api.entity.BonusInfo;
import com.galratix.idol.api.entity.GenreInfo;
import com.galratix.idol.api.entity.HomePrefectureInfo;
import com.galratix.idol.api.entity.LoginBonusInfo;
import com.galratix.idol.api.entity.LoveInfo;
import com.galratix.idol.api.entity.MemberInfo;
import com.galratix.idol.api.entity.NewsInfo;
import com.galratix.idol.api.entity.PushInfo;
import com.galratix.idol.api.entity.ReportReasonInfo;
import com.galratix.idol.api.entity.SubGenreInfo;
import com.galratix.idol.api.type.YMDHMSDateTime;

import java.io.Serializable;

/**
 * アプリ情報取得のAPIの結果Bean
 */
public class GetAppInfoResult implements Serializable {
    /**
     * The appId string is stored as given and is null if it was never set.
     */
    private String appId;

    /**
     * The configuration, agreement, member, push, update and login-bonus objects are each a single
     * reference. Each stays null unless set, and no field here depends on another.
     */
    private AppConfig appConfig;

    private AgreementInfo agreementInfo;

    /**
     * The blood-type count and array are separate fields, so the count is not derived from
     * bloodTypeList.length. For example, setting a count of 4 with a two-element array leaves both
     * values in place.
     */
    private int bloodTypeCount;

    private BloodTypeInfo[] bloodTypeList;

    /**
     * The home-prefecture count is independent of the array beside it, and the array may be null
     * while the count is nonzero.
     */
    private int homePrefectureCount;

    private HomePrefectureInfo[] homePrefectureList;

    /**
     * The report-reason count and list are set separately, and nothing here reconciles them.
     */
    private int reportReasonCount;

    private ReportReasonInfo[] reportReasonList;

    /**
     * The getters return the stored objects themselves, so changes made through a returned object
     * are visible to every later reader of this bean.
     */
    private MemberInfo memberInfo;

    private PushInfo pushInfo;

    private AppUpdateInfo appUpdateInfo;

    private LoginBonusInfo loginBonusInfo;

    /**
     * The bonus count and array follow the same separate-field rule as the other lists. Both
     * default to 0 or null.
     */
    private int bonusCount;

    private BonusInfo[] bonusList;

    /**
     * The genre count and array are stored independently, and the count is never recomputed from
     * the array.
     */
    private int genreCount;

    private GenreInfo[] genreList;

    /**
     * The subgenre fields are spelled "subgenre", while their accessors use "SubGenre"
     * (getSubGenreCount, setSubGenreList). Under JavaBeans naming, accessor-based access therefore
     * sees a property named subGenreCount, while field-based access sees subgenreCount. Any
     * renaming must take both spellings into account.
     */
    private int subgenreCount;

    private SubGenreInfo[] subgenreList;

    /**
     * The banner count is kept apart from bannerList. Writing into the returned array changes the
     * bean's contents without touching bannerCount.
     */
    private int bannerCount;

    private BannerInfo[] bannerList;

    /**
     * The news count and array are independent fields, so a count of 0 can coexist with a
     * non-empty array.
     */
    private int newsCount;

    private NewsInfo[] newsList;

    /**
     * The LoveInfo reference is stored as given and may be null.
     */
    private LoveInfo loveInfo;

    /**
     * The creation stamp is null until set, and nothing assigns it automatically.
     */
    private YMDHMSDateTime createDatetime;

    /**
     * @return Object.appId
     */
    public String getAppId() {
        return appId;
    }

    /**
     * @param appId Object.appId
     */
    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * @return Object.appConfig
     */
    public AppConfig getAppConfig() {
        return appConfig;
    }

    /**
     * @param appConfig Object.appConfig
     */
    public void setAppConfig(AppConfig appConfig) {
        this.appConfig = appConfig;
    }

    /**
     * @return Object.agreementInfo
     */
    public AgreementInfo getAgreementInfo() {
        return agreementInfo;
    }

    /**
     * @param agreementInfo Object.agreementInfo
     */
    public void setAgreementInfo(AgreementInfo agreementInfo) {
        this.agreementInfo = agreementInfo;
    }

    /**
     * @return Object.bloodTypeCount
     */
    public int getBloodTypeCount() {
        return bloodTypeCount;
    }

    /**
     * @param bloodTypeCount Object.bloodTypeCount
     */
    public void setBloodTypeCount(int bloodTypeCount) {
        this.bloodTypeCount = bloodTypeCount;
    }

    /**
     * @return Object.bloodTypeList
     */
    public BloodTypeInfo[] getBloodTypeList() {
        return bloodTypeList;
    }

    /**
     * @param bloodTypeList Object.bloodTypeList
     */
    public void setBloodTypeList(BloodTypeInfo[] bloodTypeList) {
        this.bloodTypeList = bloodTypeList;
    }

    /**
     * @return Object.homePrefectureCount
     */
    public int getHomePrefectureCount() {
        return homePrefectureCount;
    }

    /**
     * @param homePrefectureCount Object.homePrefectureCount
     */
    public void setHomePrefectureCount(int homePrefectureCount) {
        this.homePrefectureCount = homePrefectureCount;
    }

    /**
     * @return Object.homePrefectureList
     */
    public HomePrefectureInfo[] getHomePrefectureList() {
        return homePrefectureList;
    }

    /**
     * @param homePrefectureList Object.homePrefectureList
     */
    public void setHomePrefectureList(HomePrefectureInfo[] homePrefectureList) {
        this.homePrefectureList = homePrefectureList;
    }

    /**
     * @return Object.reportReasonCount
     */
    public int getReportReasonCount() {
        return reportReasonCount;
    }

    /**
     * @param reportReasonCount Object.reportReasonCount
     */
    public void setReportReasonCount(int reportReasonCount) {
        this.reportReasonCount = reportReasonCount;
    }

    /**
     * @return Object.reportReasonList
     */
    public ReportReasonInfo[] getReportReasonList() {
        return reportReasonList;
    }

    /**
     * @param reportReasonList Object.reportReasonList
     */
    public void setReportReasonList(ReportReasonInfo[] reportReasonList) {
        this.reportReasonList = reportReasonList;
    }

    /**
     * @return Object.memberInfo
     */
    public MemberInfo getMemberInfo() {
        return memberInfo;
    }

    /**
     * @param memberInfo Object.memberInfo
     */
    public void setMemberInfo(MemberInfo memberInfo) {
        this.memberInfo = memberInfo;
    }

    /**
     * @return Object.pushInfo
     */
    public PushInfo getPushInfo() {
        return pushInfo;
    }

    /**
     * @param pushInfo Object.pushInfo
     */
    public void setPushInfo(PushInfo pushInfo) {
        this.pushInfo = pushInfo;
    }

    /**
     * @return Object.appUpdateInfo
     */
    public AppUpdateInfo getAppUpdateInfo() {
        return appUpdateInfo;
    }

    /**
     * @param appUpdateInfo Object.appUpdateInfo
     */
    public void setAppUpdateInfo(AppUpdateInfo appUpdateInfo) {
        this.appUpdateInfo = appUpdateInfo;
    }

    /**
     * @return Object.loginBonusInfo
     */
    public LoginBonusInfo getLoginBonusInfo() {
        return loginBonusInfo;
    }

    /**
     * @param loginBonusInfo Object.loginBonusInfo
     */
    public void setLoginBonusInfo(LoginBonusInfo loginBonusInfo) {
        this.loginBonusInfo = loginBonusInfo;
    }

    /**
     * @return Object.bonusCount
     */
    public int getBonusCount() {
        return bonusCount;
    }

    /**
     * @param bonusCount Object.bonusCount
     */
    public void setBonusCount(int bonusCount) {
        this.bonusCount = bonusCount;
    }

    /**
     * @return Object.bonusList
     */
    public BonusInfo[] getBonusList() {
        return bonusList;
    }

    /**
     * @param bonusList Object.bonusList
     */
    public void setBonusList(BonusInfo[] bonusList) {
        this.bonusList = bonusList;
    }

    /**
     * @return Object.genreCount
     */
    public int getGenreCount() {
        return genreCount;
    }

    /**
     * @param genreCount Object.genreCount
     */
    public void setGenreCount(int genreCount) {
        this.genreCount = genreCount;
    }

    /**
     * @return Object.genreList
     */
    public GenreInfo[] getGenreList() {
        return genreList;
    }

    /**
     * @param genreList Object.genreList
     */
    public void setGenreList(GenreInfo[] genreList) {
        this.genreList = genreList;
    }

    /**
     * @return Object.subgenreCount
     */
    public int getSubGenreCount() {
        return subgenreCount;
    }

    /**
     * @param subgenreCount Object.subgenreCount
     */
    public void setSubGenreCount(int subgenreCount) {
        this.subgenreCount = subgenreCount;
    }

    /**
     * @return Object.subgenreList
     */
    public SubGenreInfo[] getSubGenreList() {
        return subgenreList;
    }

    /**
     * @param subgenreList Object.subgenreList
     */
    public void setSubGenreList(SubGenreInfo[] subgenreList) {
        this.subgenreList = subgenreList;
    }

    /**
     * @return Object.bannerCount
     */
    public int getBannerCount() {
        return bannerCount;
    }

    /**
     * @param bannerCount Object.bannerCount
     */
    public void setBannerCount(int bannerCount) {
        this.bannerCount = bannerCount;
    }

    /**
     * @return Object.bannerList
     */
    public BannerInfo[] getBannerList() {
        return bannerList;
    }

    /**
     * @param bannerList Object.bannerList
     */
    public void setBannerList(BannerInfo[] bannerList) {
        this.bannerList = bannerList;
    }

    /**
     * @return Object.newsCount
     */
    public int getNewsCount() {
        return newsCount;
    }

    /**
     * @param newsCount Object.newsCount
     */
    public void setNewsCount(int newsCount) {
        this.newsCount = newsCount;
    }

    /**
     * @return Object.newsList
     */
    public NewsInfo[] getNewsList() {
        return newsList;
    }

    /**
     * @param newsList Object.newsList
     */
    public void setNewsList(NewsInfo[] newsList) {
        this.newsList = newsList;
    }

    /**
     * @return Object.loveInfo
     */
    public LoveInfo getLoveInfo() {
        return loveInfo;
    }

    /**
     * @param loveInfo Object.loveInfo
     */
    public void setLoveInfo(LoveInfo loveInfo) {
        this.loveInfo = loveInfo;
    }

    /**
     * @return Object.createDatetime
     */
    public YMDHMSDateTime getCreateDatetime() {
        return createDatetime;
    }

    /**
     * @param createDatetime Object.createDatetime
     */
    public void setCreateDatetime(YMDHMSDateTime createDatetime) {
        this.createDatetime = createDatetime;
    }
}
