/*
 * Marker event with no data; ApiCommonErrorHandler subscribes to it and takes no action.
 */
package com.galratix.idol.event;

import java.io.Serializable;

public class CancelEvent implements Serializable {
}
