/*
 * Carries the id of the contribution whose comment list should be shown; the id is set once in the
 * constructor and never changed.
 */
package com.galratix.idol.event;

import java.io.Serializable;

/**
 * コメントが見つかりませんのフラグメント表示イベント
 */
public class LayoutCommentsListStartEvent implements Serializable {

    private int contributionId;

    public LayoutCommentsListStartEvent(int contributionId) {
        this.contributionId = contributionId;
    }

    public int getContributionId() {
        return contributionId;
    }
}
