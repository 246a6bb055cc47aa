/*
 * Holds the data for one feed entry, covering advertisement, content, member, media and event
 * fields, as a serializable bean whose getters and setters store and return each value unchanged,
 * with no checks and no derived state. Gson can fill it by reflection. The two @SerializedName
 * annotations bind the JSON keys event_count and event_list to the activeEvent fields, and every
 * other field takes whatever name the Gson instance's naming policy gives it. Keys missing from
 * the input leave ints at 0 and objects, enums and arrays at null, so readers must allow for null
 * lists. toString prints only part of the state.
 */
package com.galratix.idol.api.entity;

import com.galratix.idol.api.type.ArticleType;
import com.galratix.idol.api.type.BirthdayFlag;
import com.galratix.idol.api.type.FavoriteFlg;
import com.galratix.idol.api.type.MemberType;
import com.galratix.idol.api.type.Sex;
import com.galratix.idol.api.type.ViewType;
import com.galratix.idol.api.type.YMDHMSDateTime;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;

/**
 * No constructor is declared, so the implicit no-argument one leaves every field at 0 or null
 * until a setter or a deserializer fills it. Java serialization of an instance also writes the
 * nested arrays and objects, so their element types must be serializable as well, or writing fails
 * with NotSerializableException.
 */
public class ArticleInfo implements Serializable{
    private int contributionId;
    private ViewType advertiseViewType;
    private ArticleType articleType;
    private int advertiseId;
    private String advertiseAllianceName;
    private String advertiseEyecatchImagePath;
    private String advertiseLogoImagePath;
    private String advertiseDescription;
    private String advertiseComment;
    private String advertiseLinkUrl;
    /**
     * advertiseLinkCount is stored on its own. Nothing in this class ties it to
     * advertiseLinkList.length, and the array may be null while the count is nonzero, or the
     * reverse.
     */
    private int advertiseLinkCount;
    private AdvertiseLinkInfo[] advertiseLinkList;
    private String contImg;
    /**
     * contImgPixX and contImgPixY stay 0 when the input omits them, so any ratio computed from the
     * pair must guard against dividing by zero.
     */
    private int contImgPixX;
    private int contImgPixY;
    private String contText;
    private Sex contSex;
    private int contImgCount;
    private int contMovieCount;
    private String contPrintNo;
    private int loveCount;
    private int commentCount;
    private YMDHMSDateTime updated;
    private int memberId;
    private MemberType memberType;
    private String memberName;
    private String memberGroupId;
    private String memberGroupName;
    private BirthdayFlag memberBirthdayFlg;
    private int myLoveCount;
    /**
     * mediaCount, like the other counts, is independent of the matching array; a count of 3 with a
     * null or two-element mediaList is possible as far as this class is concerned.
     */
    private int mediaCount;
    private MediaInfo[] mediaList;
    private FavoriteFlg favoriteFlg;
    /**
     * The wire key here is event_count, not a name derived from the field, so renaming the Java
     * field leaves the JSON format unchanged, while editing the annotation changes which key is
     * read and written.
     */
    @SerializedName("event_count")
    private int activeEventCount;
    /**
     * Bound to the event_list key. Like the other arrays, it is null rather than empty when the
     * key is missing.
     */
    @SerializedName("event_list")
    private ActiveEventInfo[] activeEventList;
    private BannerInfo[] bannerList;
    private String inventoryAppIdForAndroid;

    /**
     * Kept as a raw int rather than an enum like favoriteFlg. No accessor here interprets its
     * value, so callers compare the number themselves.
     */
    private int fanClubFlg;

    /**
     * Also a raw int with no interpreting method, unlike CommentInfo, which offers isGoodFlag over
     * its goodFlg.
     */
    private int hideImgFlg;

    public int getContributionId() {
        return contributionId;
    }

    public void setContributionId(int contributionId) {
        this.contributionId = contributionId;
    }

    public ViewType getAdvertiseViewType() {
        return advertiseViewType;
    }

    public void setAdvertiseViewType(ViewType advertiseViewType) {
        this.advertiseViewType = advertiseViewType;
    }

    public ArticleType getArticleType() {
        return articleType;
    }

    public void setArticleType(ArticleType articleType) {
        this.articleType = articleType;
    }

    public int getAdvertiseId() {
        return advertiseId;
    }

    public void setAdvertiseId(int advertiseId) {
        this.advertiseId = advertiseId;
    }

    public String getAdvertiseAllianceName() {
        return advertiseAllianceName;
    }

    public void setAdvertiseAllianceName(String advertiseAllianceName) {
        this.advertiseAllianceName = advertiseAllianceName;
    }

    public String getAdvertiseEyecatchImagePath() {
        return advertiseEyecatchImagePath;
    }

    public void setAdvertiseEyecatchImagePath(String advertiseEyecatchImagePath) {
        this.advertiseEyecatchImagePath = advertiseEyecatchImagePath;
    }

    public String getAdvertiseLogoImagePath() {
        return advertiseLogoImagePath;
    }

    public void setAdvertiseLogoImagePath(String logoImagePath) {
        this.advertiseLogoImagePath = logoImagePath;
    }

    public String getAdvertiseDescription() {
        return advertiseDescription;
    }

    public void setAdvertiseDescription(String advertiseDescription) {
        this.advertiseDescription = advertiseDescription;
    }

    public String getAdvertiseComment() {
        return advertiseComment;
    }

    public void setAdvertiseComment(String advertiseComment) {
        this.advertiseComment = advertiseComment;
    }

    public String getAdvertiseLinkUrl() {
        return advertiseLinkUrl;
    }

    public void setAdvertiseLinkUrl(String advertiseLinkUrl) {
        this.advertiseLinkUrl = advertiseLinkUrl;
    }

    public int getAdvertiseLinkCount() {
        return advertiseLinkCount;
    }

    public void setAdvertiseLinkCount(int advertiseLinkCount) {
        this.advertiseLinkCount = advertiseLinkCount;
    }

    /**
     * Returns the stored array itself, not a copy, so element changes a caller makes are seen by
     * every other holder of this object.
     */
    public AdvertiseLinkInfo[] getAdvertiseLinkList() {
        return advertiseLinkList;
    }

    /**
     * Keeps the caller's array reference, so later edits to that array show through this object
     * and through its getter.
     */
    public void setAdvertiseLinkList(AdvertiseLinkInfo[] advertiseLinkList) {
        this.advertiseLinkList = advertiseLinkList;
    }

    public String getContImg() {
        return contImg;
    }

    public void setContImg(String contImg) {
        this.contImg = contImg;
    }

    public int getContImgPixX() {
        return contImgPixX;
    }

    public void setContImgPixX(int contImgPixX) {
        this.contImgPixX = contImgPixX;
    }

    public int getContImgPixY() {
        return contImgPixY;
    }

    public void setContImgPixY(int contImgPixY) {
        this.contImgPixY = contImgPixY;
    }

    public String getContText() {
        return contText;
    }

    public void setContText(String contText) {
        this.contText = contText;
    }

    public Sex getContSex() {
        return contSex;
    }

    public void setContSex(Sex contSex) {
        this.contSex = contSex;
    }

    public int getContImgCount() {
        return contImgCount;
    }

    public void setContImgCount(int contImgCount) {
        this.contImgCount = contImgCount;
    }

    public int getContMovieCount() {
        return contMovieCount;
    }

    public void setContMovieCount(int contMovieCount) {
        this.contMovieCount = contMovieCount;
    }

    public String getContPrintNo() {
        return contPrintNo;
    }

    public void setContPrintNo(String contPrintNo) {
        this.contPrintNo = contPrintNo;
    }

    public int getLoveCount() {
        return loveCount;
    }

    public void setLoveCount(int loveCount) {
        this.loveCount = loveCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public YMDHMSDateTime getUpdated() {
        return updated;
    }

    public void setUpdated(YMDHMSDateTime updated) {
        this.updated = updated;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public MemberType getMemberType() {
        return memberType;
    }

    public void setMemberType(MemberType memberType) {
        this.memberType = memberType;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getMemberGroupId() {
        return memberGroupId;
    }

    public void setMemberGroupId(String memberGroupId) {
        this.memberGroupId = memberGroupId;
    }

    public String getMemberGroupName() {
        return memberGroupName;
    }

    public void setMemberGroupName(String memberGroupName) {
        this.memberGroupName = memberGroupName;
    }

    public BirthdayFlag getMemberBirthdayFlg() {
        return memberBirthdayFlg;
    }

    public void setMemberBirthdayFlg(BirthdayFlag memberBirthdayFlg) {
        this.memberBirthdayFlg = memberBirthdayFlg;
    }

    public int getMyLoveCount() {
        return myLoveCount;
    }

    public void setMyLoveCount(int myLoveCount) {
        this.myLoveCount = myLoveCount;
    }

    public int getMediaCount() {
        return mediaCount;
    }

    public void setMediaCount(int mediaCount) {
        this.mediaCount = mediaCount;
    }

    /**
     * Same sharing rule as the other array getters: the returned array is the field, and it may be
     * null.
     */
    public MediaInfo[] getMediaList() {
        return mediaList;
    }

    public void setMediaList(MediaInfo[] mediaList) {
        this.mediaList = mediaList;
    }

    public FavoriteFlg getFavoriteFlg() {
        return favoriteFlg;
    }

    public void setFavoriteFlg(FavoriteFlg favoriteFlg) {
        this.favoriteFlg = favoriteFlg;
    }

    /**
     * Returns the number read from event_count, which is not computed from activeEventList and
     * need not match its length.
     */
    public int getActiveEventCount() {
        return activeEventCount;
    }

    public void setActiveEventCount(int activeEventCount) {
        this.activeEventCount = activeEventCount;
    }

    public ActiveEventInfo[] getActiveEventList() {
        return activeEventList;
    }

    public void setActiveEventList(ActiveEventInfo[] activeEventList) {
        this.activeEventList = activeEventList;
    }

    public BannerInfo[] getBannerList() {
        return bannerList;
    }

    public void setBannerList(BannerInfo[] bannerList) {
        this.bannerList = bannerList;
    }

    public String getInventoryAppIdForAndroid() {
        return inventoryAppIdForAndroid;
    }

    public void setInventoryAppIdForAndroid(String inventoryAppIdForAndroid) {
        this.inventoryAppIdForAndroid = inventoryAppIdForAndroid;
    }

    public int getFanClubFlg() {
        return fanClubFlg;
    }

    public void setFanClubFlg(int fanClubFlg) {
        this.fanClubFlg = fanClubFlg;
    }

    public int getHideImgFlg() {
        return hideImgFlg;
    }

    public void setHideImgFlg(int hideImgFlg) {
        this.hideImgFlg = hideImgFlg;
    }

    /**
     * Prints the content, member, media, event and flag fields but leaves out articleType,
     * advertiseViewType, every advertise field, contPrintNo and inventoryAppIdForAndroid, so two
     * entries that differ only there print alike. String fields are wrapped in single quotes, so a
     * null contText prints as contText='null', which looks the same as the literal text "null".
     * Arrays.toString writes null for a missing array and otherwise calls each element's toString.
     */
    @Override
    public String toString() {
        return "ArticleInfo{" +
                "contributionId=" + contributionId +
                ", contImg='" + contImg + '\'' +
                ", contImgPixX=" + contImgPixX +
                ", contImgPixY=" + contImgPixY +
                ", contText='" + contText + '\'' +
                ", contSex=" + contSex +
                ", contImgCount=" + contImgCount +
                ", contMovieCount=" + contMovieCount +
                ", loveCount=" + loveCount +
                ", commentCount=" + commentCount +
                ", updated=" + updated +
                ", memberId=" + memberId +
                ", memberType=" + memberType +
                ", memberName='" + memberName + '\'' +
                ", memberGroupId='" + memberGroupId + '\'' +
                ", memberGroupName='" + memberGroupName + '\'' +
                ", memberBirthdayFlg=" + memberBirthdayFlg +
                ", myLoveCount=" + myLoveCount +
                ", mediaCount=" + mediaCount +
                ", mediaList=" + Arrays.toString(mediaList) +
                ", favoriteFlg=" + favoriteFlg +
                ", activeEventCount=" + activeEventCount +
                ", activeEventList=" + Arrays.toString(activeEventList) +
                ", bannerList=" + Arrays.toString(bannerList) +
                ", fanClubFlg=" + fanClubFlg +
                ", hideImgFlg=" + hideImgFlg +
                '}';
    }
}
