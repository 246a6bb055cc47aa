/*
 * Immutable event naming a contribution by id, fixed at construction.
 */
package com.galratix.idol.event;

import java.io.Serializable;

public class DeleteArticalEvent implements Serializable {
    private int contributionId;

    public DeleteArticalEvent(int contributionId) {
        this.contributionId = contributionId;
    }

    public int getContributionId() {
        return contributionId;
    }

}
