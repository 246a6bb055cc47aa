/*
 * Event passing one FanRankingPageInfo to the ranking screen's receivers. The reference is stored
 * as given and returned unchanged by getPageInfo.
 */
package com.galratix.idol.event.ranking;

import com.galratix.idol.page.ranking.FanRankingPageInfo;

import java.io.Serializable;

/**
 * お気に入りアイドルランキング画面のリフレッシュ情報
 *
 */
public class FanRankingEvent implements Serializable
{
    private FanRankingPageInfo pageInfo;
    
    public FanRankingEvent(FanRankingPageInfo pageInfo){
        this.pageInfo = pageInfo;
    }
    
    public FanRankingPageInfo getPageInfo(){
        return this.pageInfo;
    }

}
