/*
 * Holds three string constants for other code to share as keys.
 */
package com.prilevel.tipstricks;

public class config {
    public static final String STR_KEY = "url";
    public static final String STR_PUSH = "pushNotification";
    public static final String STR_MESSAGE = "message";
}
