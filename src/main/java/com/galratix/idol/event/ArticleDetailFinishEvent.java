/*
 * Mutable event carrying a contribution id, a member id and a love count, each 0 until set. Unlike
 * its neighbours here, it does not implement Serializable.
 */
package com.galratix.idol.event;

public class ArticleDetailFinishEvent {
    private int contributionId;
    private int contMemberId;
    private int myLoveCount;

    public int getContributionId() {
        return contributionId;
    }

    public void setContributionId(int contributionId) {
        this.contributionId = contributionId;
    }

    public int getContMemberId() {
        return contMemberId;
    }

    public void setContMemberId(int contMemberId) {
        this.contMemberId = contMemberId;
    }

    public int getMyLoveCount() {
        return myLoveCount;
    }

    public void setMyLoveCount(int myLoveCount) {
        this.myLoveCount = myLoveCount;
    }
}
