/*
 * Holds two separate legal text strings in a serializable bean. Each is null until set, and the
 * getters return them unchanged.
 */
package com.galratix.idol.api.entity;

import java.io.Serializable;

/**
 * 法律情報
 */
public class LegallyInfo implements Serializable {

    private String legally1Text;

    private String legally2Text;

    public String getLegally1Text() {
        return legally1Text;
    }

    public void setLegally1Text(String legally1Text) {
        this.legally1Text = legally1Text;
    }

    public String getLegally2Text() {
        return legally2Text;
    }

    public void setLegally2Text(String legally2Text) {
        this.legally2Text = legally2Text;
    }
}
