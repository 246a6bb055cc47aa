/*
 * Holds an id, a display name and an invisible flag, all set once in the constructor; only the id
 * and the name have getters.
 */
package com.galratix.idol.entity;

public class PointInformationInfo {
    private int mId;
    private String mName;
    private boolean mInvisible;

    public PointInformationInfo(int id, String name, boolean invisible) {
        this.mId = id;
        this.mName = name;
        this.mInvisible = invisible;
    }

    public int getId() {
        return mId;
    }

    public String getItemName() {
        return mName;
    }
}
