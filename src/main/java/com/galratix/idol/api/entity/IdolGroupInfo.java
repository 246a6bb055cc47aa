/*
 * Holds an idol group's id, name, genre id and sub-genre id, with equality and hashing defined on
 * the id and name only.
 */
package com.galratix.idol.api.entity;

import java.io.Serializable;

public class IdolGroupInfo implements Serializable {

    /**
     * グループID
     */
    private int groupId;

    /**
     * グループ名
     */
    private String groupName;

    /**
     * ジャンルID
     */
    private int genreId;

    /**
     * サブジャンルID
     */
    private int subGenreId;

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getGenreId() {
        return genreId;
    }

    public void setGenreId(int genreId) {
        this.genreId = genreId;
    }

    public int getSubGenreId() {
        return subGenreId;
    }

    public void setSubGenreId(int subGenreId) {
        this.subGenreId = subGenreId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        IdolGroupInfo that = (IdolGroupInfo) o;

        // genreId and subGenreId are not compared, so two groups with the same id and name but
        // different genres are equal. hashCode uses the same two fields, which keeps the two
        // methods consistent.
        if (groupId != that.groupId) return false;
        // A null-safe name check: both names null counts as equal, and only one null does not.
        return !(groupName != null ? !groupName.equals(that.groupName) : that.groupName != null);

    }

    @Override
    public int hashCode() {
        // For groupId 5 and a null name the result is 31 * 5 + 0 = 155.
        int result = groupId;
        result = 31 * result + (groupName != null ? groupName.hashCode() : 0);
        return result;
    }
}
