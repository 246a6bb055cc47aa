/*
 * Marker event with no fields; its type alone carries the whole message.
 */
package com.galratix.idol.event;

import java.io.Serializable;

/**
 * 退会時に行うアクションが伝播するイベント
 *
 * 
 */
public class WithdrawEvent implements Serializable
{
    public WithdrawEvent()
    {
    }
}
