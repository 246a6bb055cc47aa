/*
 * Event wrapping one GetProfileResult. It is stored as given and handed back unchanged by
 * getUserProfile.
 */
package com.galratix.idol.event;

import com.galratix.idol.api.result.profile.GetProfileResult;

import java.io.Serializable;

/**
 * ユーザーページの表示内容のイベント情報
 *
 */
public class UserProfileEvent implements Serializable
{
    private GetProfileResult result;

    public UserProfileEvent(GetProfileResult result)
    {
        super();
        this.result = result;
    }
    
    public GetProfileResult getUserProfile(){
        return this.result;
    }
}
