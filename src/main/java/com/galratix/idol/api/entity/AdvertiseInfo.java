/*
 * Serializable holder for one advertisement: its id, provider name, eyecatch and logo image paths,
 * text, and a list of links, each an AdvertiseLinkInfo with a label and URL. The accessors only
 * store and return values; nothing is validated or derived.
 */
package com.galratix.idol.api.entity;

import java.io.Serializable;

public class AdvertiseInfo implements Serializable {
	// 広告ID
	private int advertiseId; 

	// 広告提供会社名
	private String advertiseAllianceName; 

	// アイキャッチ画像本体へのフルパス
	private String advertiseEyecatchImagePath; 

	//  広告の提供ロゴ画像本体へのフルパス
	private String advertiseLogoImagePath; 

	//  広告文
	private String advertiseDescription; 

	//  広告リンク数
	private int advertiseLinkCount; 
	
	/**
	 * Nothing here ties advertiseLinkCount to this array's length. Each is set on its own, so the
	 * two agree only if the code that fills them keeps them in step.
	 */
	private AdvertiseLinkInfo[] advertiseLinkList;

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

	public void setAdvertiseLogoImagePath(String advertiseLogoImagePath) {
		this.advertiseLogoImagePath = advertiseLogoImagePath;
	}

	public String getAdvertiseDescription() {
		return advertiseDescription;
	}

	public void setAdvertiseDescription(String advertiseDescription) {
		this.advertiseDescription = advertiseDescription;
	}

	public int getAdvertiseLinkCount() {
		return advertiseLinkCount;
	}

	public void setAdvertiseLinkCount(int advertiseLinkCount) {
		this.advertiseLinkCount = advertiseLinkCount;
	}

	public AdvertiseLinkInfo[] getAdvertiseLinkList() {
		return advertiseLinkList;
	}

	/**
	 * Stores the caller's array reference as given, so later changes to that array show through
	 * getAdvertiseLinkList.
	 */
	public void setAdvertiseLinkList(AdvertiseLinkInfo[] advertiseLinkList) {
		this.advertiseLinkList = advertiseLinkList;
	}

}
