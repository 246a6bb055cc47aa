/*
 * Event carrying an optional Uri. The no-argument constructor leaves it null, so getUri may return
 * null.
 */
package com.galratix.idol.event;

import android.net.Uri;

import java.io.Serializable;

public class CropStartEvent implements Serializable {

    private Uri uri;

    public CropStartEvent(Uri uri) {
        this.uri = uri;
    }
    public CropStartEvent() {
        this.uri = null;
    }
    public Uri getUri() {
        return uri;
    }

}
