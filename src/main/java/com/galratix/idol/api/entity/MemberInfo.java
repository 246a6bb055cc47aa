/*
 * Holds one member's profile, ranking counters, genre lists and authentication type as a mutable,
 * serializable bean. Setters store values with no validation. The class adds content-based equals
 * and hashCode, which leave out rankingExcludeFlg and fanclubMemberFlg but include both arrays
 * element by element. The genre counts are kept apart from their arrays and are never derived from
 * them.
 */
package com.galratix.idol.api.entity;

import com.galratix.idol.api.type.AuthenticationType;
import com.galratix.idol.api.type.BirthdayFlag;
import com.galratix.idol.api.type.MMDDDate;
import com.galratix.idol.api.type.MemberType;
import com.galratix.idol.api.type.RankingExcludeFlg;
import com.galratix.idol.api.type.Sex;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 所属メンバー情報
 *
 */
public class MemberInfo implements Serializable {

	/**
	 * The fixed serialization id keeps serialized forms readable across rebuilds as long as the
	 * field layout stays compatible; change it only when that layout changes.
	 */
	private static final long serialVersionUID = 1285502170628560163L;

	private int memberId;

	private MemberType memberType;

	private String memberName;

	private String memberNameKana;

	private Sex memberSex;

	private MMDDDate memberBirthday;

	/**
	 * Kept as a raw int code; no range or mapping is enforced in this class.
	 */
	private int memberBloodType;

	private int memberHomePrefecture;

	private String memberTwitterid;

	private String memberProfile;

	private String memberImg;

	private int memberImgPixX;

	private int memberImgPixY;

	private int loginContinueCount;

	private String memberGroupId;

	private String memberGroupName;

	private BirthdayFlag memberBirthdayFlg;

	private int loveCount;

	private int contributedArtilesCount;

	private int rankingTotal;

	private RankingExcludeFlg rankingExcludeFlg;

	private int ranking;

	private String memberMail;

	/**
	 * A separately set value: no code here ties it to genreList.length, so a caller can store a
	 * count that differs from the array size, and equals compares the two independently.
	 */
	private int genreCount;

	private GenreInfo[] genreList;

	/**
	 * Like genreCount, this is set separately and is not checked against subgenreList.
	 */
	private int subgenreCount;

	private SubGenreInfo[] subgenreList;

	private AuthenticationType authenticationType;

	private int fanclubMemberFlg;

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

	public String getMemberNameKana() {
		return memberNameKana;
	}

	public void setMemberNameKana(String memberNameKana) {
		this.memberNameKana = memberNameKana;
	}

	public Sex getMemberSex() {
		return memberSex;
	}

	public void setMemberSex(Sex memberSex) {
		this.memberSex = memberSex;
	}

	public MMDDDate getMemberBirthday() {
		return memberBirthday;
	}

	public void setMemberBirthday(MMDDDate memberBirthday) {
		this.memberBirthday = memberBirthday;
	}

	public int getMemberBloodType() {
		return memberBloodType;
	}

	public void setMemberBloodType(int memberBloodType) {
		this.memberBloodType = memberBloodType;
	}

	public int getMemberHomePrefecture() {
		return memberHomePrefecture;
	}

	public void setMemberHomePrefecture(int memberHomePrefecture) {
		this.memberHomePrefecture = memberHomePrefecture;
	}

	public String getMemberTwitterid() {
		return memberTwitterid;
	}

	public void setMemberTwitterid(String memberTwitterid) {
		this.memberTwitterid = memberTwitterid;
	}

	public String getMemberProfile() {
		return memberProfile;
	}

	public void setMemberProfile(String memberProfile) {
		this.memberProfile = memberProfile;
	}

	public String getMemberImg() {
		return memberImg;
	}

	public void setMemberImg(String memberImg) {
		this.memberImg = memberImg;
	}

	public int getMemberImgPixX() {
		return memberImgPixX;
	}

	public void setMemberImgPixX(int memberImgPixX) {
		this.memberImgPixX = memberImgPixX;
	}

	public int getMemberImgPixY() {
		return memberImgPixY;
	}

	public void setMemberImgPixY(int memberImgPixY) {
		this.memberImgPixY = memberImgPixY;
	}

	public int getLoginContinueCount() {
		return loginContinueCount;
	}

	public void setLoginContinueCount(int loginContinueCount) {
		this.loginContinueCount = loginContinueCount;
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

	public int getLoveCount() {
		return loveCount;
	}

	public void setLoveCount(int loveCount) {
		this.loveCount = loveCount;
	}

	public int getContributedArtilesCount() {
		return contributedArtilesCount;
	}

	public void setContributedArtilesCount(int contributedArtilesCount) {
		this.contributedArtilesCount = contributedArtilesCount;
	}

	public int getRankingTotal() {
		return rankingTotal;
	}

	public void setRankingTotal(int rankingTotal) {
		this.rankingTotal = rankingTotal;
	}

	public RankingExcludeFlg getRankingExcludeFlg() {
		return rankingExcludeFlg;
	}

	public void setRankingExcludeFlg(RankingExcludeFlg rankingExcludeFlg) {
		this.rankingExcludeFlg = rankingExcludeFlg;
	}

	public int getRanking() {
		return ranking;
	}

	public void setRanking(int ranking) {
		this.ranking = ranking;
	}

	public String getMemberMail() {
		return memberMail;
	}

	public void setMemberMail(String memberMail) {
		this.memberMail = memberMail;
	}

	public int getGenreCount() {
		return genreCount;
	}

	public void setGenreCount(int genreCount) {
		this.genreCount = genreCount;
	}

	public GenreInfo[] getGenreList() {
		return genreList;
	}

	/**
	 * Stores the caller's array reference without copying it, and the getter returns that same
	 * array. Changing its elements afterwards changes this object's equals and hashCode results.
	 */
	public void setGenreList(GenreInfo[] genreList) {
		this.genreList = genreList;
	}

	/**
	 * The accessors spell the property SubGenre with a capital G, while the fields use subgenre.
	 * Anything that maps properties by getter and setter name sees subGenreCount and subGenreList.
	 */
	public int getSubGenreCount() {
		return subgenreCount;
	}

	public void setSubGenreCount(int subGenreCount) {
		this.subgenreCount = subGenreCount;
	}

	public SubGenreInfo[] getSubGenreList() {
		return subgenreList;
	}

	public void setSubGenreList(SubGenreInfo[] subgenreList) {
		this.subgenreList = subgenreList;
	}

	public AuthenticationType getAuthenticationType() {
		return authenticationType;
	}

	public void setAuthenticationType(AuthenticationType authenticationType) {
		this.authenticationType = authenticationType;
	}

	public int getFanclubMemberFlg() {
		return fanclubMemberFlg;
	}

	public void setFanclubMemberFlg(int fanclubMemberFlg) {
		this.fanclubMemberFlg = fanclubMemberFlg;
	}

	/**
	 * Matches only the exact same runtime class. It compares the int fields first, then the
	 * nullable objects in a null-safe way, the type-valued fields by identity, and the arrays
	 * element by element. rankingExcludeFlg and fanclubMemberFlg are not checked, so members
	 * differing only in those compare equal.
	 */
	@Override
	public boolean equals(final Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}

		MemberInfo that = (MemberInfo) o;

		if (contributedArtilesCount != that.contributedArtilesCount) {
			return false;
		}
		if (loginContinueCount != that.loginContinueCount) {
			return false;
		}
		if (loveCount != that.loveCount) {
			return false;
		}
		if (memberBloodType != that.memberBloodType) {
			return false;
		}
		if (memberHomePrefecture != that.memberHomePrefecture) {
			return false;
		}
		if (memberId != that.memberId) {
			return false;
		}
		if (memberImgPixX != that.memberImgPixX) {
			return false;
		}
		if (memberImgPixY != that.memberImgPixY) {
			return false;
		}
		if (ranking != that.ranking) {
			return false;
		}
		if (rankingTotal != that.rankingTotal) {
			return false;
		}
		// Two nulls match; null against non-null fails; otherwise MMDDDate.equals decides.
		if (memberBirthday != null ? !memberBirthday.equals(that.memberBirthday) : that.memberBirthday != null) {
			return false;
		}
		// Compared with != so only the identical instance matches, unlike the String and date
		// fields, which use equals.
		if (memberBirthdayFlg != that.memberBirthdayFlg) {
			return false;
		}
		if (memberGroupId != null ? !memberGroupId.equals(that.memberGroupId) : that.memberGroupId != null) {
			return false;
		}
		if (memberGroupName != null ? !memberGroupName.equals(that.memberGroupName) : that.memberGroupName != null) {
			return false;
		}
		if (memberImg != null ? !memberImg.equals(that.memberImg) : that.memberImg != null) {
			return false;
		}
		if (memberName != null ? !memberName.equals(that.memberName) : that.memberName != null) {
			return false;
		}
		if (memberNameKana != null ? !memberNameKana.equals(that.memberNameKana) : that.memberNameKana != null) {
			return false;
		}
		if (memberMail != null ? !memberMail.equals(that.memberMail) : that.memberMail != null) {
			return false;
		}
		if (memberProfile != null ? !memberProfile.equals(that.memberProfile) : that.memberProfile != null) {
			return false;
		}
		if (memberSex != that.memberSex) {
			return false;
		}
		if (memberTwitterid != null ? !memberTwitterid.equals(that.memberTwitterid) : that.memberTwitterid != null) {
			return false;
		}
		if (memberType != that.memberType) {
			return false;
		}
		if (genreCount != that.genreCount) {
			return false;
		}
		// Arrays.equals treats two null arrays as equal and a null against a non-null array as
		// unequal. Otherwise it needs the same length and each pair of elements equal under the
		// element's own equals.
		if (!Arrays.equals(genreList, that.genreList)) {
			return false;
		}
		if (subgenreCount != that.subgenreCount) {
			return false;
		}
		if (!Arrays.equals(subgenreList, that.subgenreList)) {
			return false;
		}
		if (authenticationType != that.authenticationType) {
			return false;
		}

		return true;
	}

	/**
	 * Starts from memberId and folds in each field with the multiplier 31, adding 0 for nulls. It
	 * covers exactly the fields that equals compares, so equal members hash alike. For example,
	 * with memberId 5 and memberType null, the result after the second step is 31*5+0 = 155.
	 */
	@Override
	public int hashCode() {
		int result = memberId;
		result = 31 * result + (memberType != null ? memberType.hashCode() : 0);
		result = 31 * result + (memberName != null ? memberName.hashCode() : 0);
		result = 31 * result + (memberNameKana != null ? memberNameKana.hashCode() : 0);
		result = 31 * result + (memberSex != null ? memberSex.hashCode() : 0);
		result = 31 * result + (memberBirthday != null ? memberBirthday.hashCode() : 0);
		result = 31 * result + memberBloodType;
		result = 31 * result + memberHomePrefecture;
		result = 31 * result + (memberTwitterid != null ? memberTwitterid.hashCode() : 0);
		result = 31 * result + (memberProfile != null ? memberProfile.hashCode() : 0);
		result = 31 * result + (memberImg != null ? memberImg.hashCode() : 0);
		result = 31 * result + memberImgPixX;
		result = 31 * result + memberImgPixY;
		result = 31 * result + loginContinueCount;
		result = 31 * result + (memberGroupId != null ? memberGroupId.hashCode() : 0);
		result = 31 * result + (memberGroupName != null ? memberGroupName.hashCode() : 0);
		result = 31 * result + (memberMail != null ? memberMail.hashCode() : 0);
		result = 31 * result + (memberBirthdayFlg != null ? memberBirthdayFlg.hashCode() : 0);
		result = 31 * result + loveCount;
		result = 31 * result + contributedArtilesCount;
		result = 31 * result + rankingTotal;
		result = 31 * result + ranking;
		result = 31 * result + genreCount;
		// Arrays.hashCode returns 0 for a null array and otherwise combines the elements' hashes,
		// which matches the element-wise Arrays.equals above.
		result = 31 * result + Arrays.hashCode(genreList);
		result = 31 * result + subgenreCount;
		result = 31 * result + Arrays.hashCode(subgenreList);
		result = 31 * result + (authenticationType != null ? authenticationType.hashCode() : 0);
		return result;
	}

}
