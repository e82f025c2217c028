/*
 * Holds fixed app-wide values; the private constructor keeps the class from being instantiated.
 */
package com.galridex.reader.utility;

/** Fixed values of the app. */
public final class AppConstants {
    /** Where users write about their devices and downloads when the org names no support email. */
    public static final String SUPPORT_EMAIL = "support@galridex.example";

    private AppConstants() {
    }
}
