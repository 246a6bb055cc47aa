/*
 * Describes a page move as a MoveType, a view pager position and a page number, set through one of
 * four constructors and changeable afterward through setters.
 */
package com.galratix.idol.event;

import java.io.Serializable;

/**
 * 指定ページへ移動イベント
 */
public class MoveToSpecifiedPage implements Serializable {
    private MoveType moveType;
    private int viewPagerPosition;
    private int pageNo = 1;

    /**
     * With no arguments the move is NEXT, the position is 0 by int default and the page is 1.
     */
    public MoveToSpecifiedPage() {
        moveType = MoveType.NEXT;
        pageNo = 1;
    }

    /**
     * The position stays at its default of 0 because it is not given here.
     */
    public MoveToSpecifiedPage(MoveType moveType) {
        this.moveType = moveType;
        pageNo = 1;
    }

    public MoveToSpecifiedPage(MoveType moveType, int viewPagerPosition) {
        this.moveType = moveType;
        this.viewPagerPosition = viewPagerPosition;
        pageNo = 1;
    }

    /**
     * Only this constructor sets pageNo to something other than 1, and it is not checked, so 0 or
     * negative values are kept.
     */
    public MoveToSpecifiedPage(MoveType moveType, int viewPagerPosition, int pageNo) {
        this.moveType = moveType;
        this.viewPagerPosition = viewPagerPosition;
        this.pageNo = pageNo;
    }

    public MoveType getMoveType() {
        return moveType;
    }

    public void setMoveType(MoveType moveType) {
        this.moveType = moveType;
    }

    public int getViewPagerPosition() {
        return viewPagerPosition;
    }

    public void setViewPagerPosition(int viewPagerPosition) {
        this.viewPagerPosition = viewPagerPosition;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public enum MoveType {
        PAGE_NO, PREVIOUS, NEXT, FIRST, LAST
    }
}
