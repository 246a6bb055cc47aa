/*
 * Event carrying a WebView load state as a plain int. The three constants name the values 0, 1 and
 * 2, but the constructor stores any int as given.
 */
package com.galratix.idol.event;

import java.io.Serializable;

/**
 * WebViewのリロードイベント情報
 */
public class WebViewReloadEvent implements Serializable
{
    public final static int STATE_PAGE_STARTED = 0;
    public final static int STATE_PAGE_FINISHED = 1;
    public final static int STATE_RECEIVED_ERROR = 2;
    int state;

    public WebViewReloadEvent(int state){
        this.state = state;
    }
    
    public int getState(){
        return state;
    }
}
