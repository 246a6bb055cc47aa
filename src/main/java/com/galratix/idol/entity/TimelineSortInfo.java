/*
 * Mutable holder pairing a menu position with a bitmap and a text string, each set and read
 * independently through plain accessors.
 */
package com.galratix.idol.entity;

import android.graphics.Bitmap;

public class TimelineSortInfo
{
    /**
     * Starts at 0, so an unset instance reports the first position; the image and text start null.
     */
    private int posMenu = 0;
    private Bitmap imageData_;
    private String textData_;

    public int getPosMenu()
    {
        return posMenu;
    }

    public void setPosMenu(int posMenu)
    {
        this.posMenu = posMenu;
    }

    public void setImageData(Bitmap imgData)
    {
        this.imageData_ = imgData;
    }

    public Bitmap getImageData()
    {
        return imageData_;
    }

    public void setTextData(String textData)
    {
        this.textData_ = textData;
    }

    public String getTextData()
    {
        return textData_;
    }
}
