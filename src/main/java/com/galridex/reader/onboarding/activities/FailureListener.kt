/*
 * A Play services task failure listener that ignores the exception.
 */
package com.galridex.reader.onboarding.activities

import com.google.android.gms.tasks.OnFailureListener

class FailureListener : OnFailureListener {
    override fun onFailure(e: Exception) {
    }
}
