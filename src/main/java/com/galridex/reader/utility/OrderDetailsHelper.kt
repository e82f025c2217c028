/*
 * Actions an order screen takes: sending the user to the home screen's library tab and revealing
 * the screen's loading view.
 */
package com.galridex.reader.utility

import android.app.Activity
import android.content.Intent
import android.view.View
import com.galridex.reader.home.activities.HomeActivity
import res.IdRes

/** Steps of an order's screen. */
object OrderDetailsHelper {
    /** Opens the user's courses (home's library tab), where the enrolled course is. */
    @JvmStatic
    fun openCourse(activity: Activity) {
        // Starts HomeActivity with the tab extra; the order screen itself is not finished here.
        activity.startActivity(Intent(activity, HomeActivity::class.java).putExtra("GO_TO_TAB", "LIBRARY"))
    }

    /** Shows the screen's loader (its view with id loader), if it has one. */
    @JvmStatic
    fun showLoader(activity: Activity) {
        // A screen without a loader view gets null, and nothing happens.
        activity.findViewById<View>(IdRes.loader)?.visibility = View.VISIBLE
    }
}
