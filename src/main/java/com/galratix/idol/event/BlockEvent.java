/*
 * Immutable event carrying a contribution id and the member id of its target, both fixed at
 * construction with no validation.
 */
package com.galratix.idol.event;

import java.io.Serializable;

public class BlockEvent implements Serializable {
    private int contributionId;
    private int targetMemberId;

    public BlockEvent(int contributionId, int targetMemberId) {
        this.contributionId = contributionId;
        this.targetMemberId = targetMemberId;
    }

    public int getContributionId() {
        return contributionId;
    }

    public int getTargetMemberId() {
        return targetMemberId;
    }
}
