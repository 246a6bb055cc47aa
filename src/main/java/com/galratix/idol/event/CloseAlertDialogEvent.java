/*
 * Marker event with no fields; its type alone is the whole message.
 */
package com.galratix.idol.event;

import java.io.Serializable;

public class CloseAlertDialogEvent implements Serializable {
}
