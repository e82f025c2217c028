/*
 * A Play services task success listener that ignores the result.
 */
package com.galridex.reader.onboarding.activities

import com.google.android.gms.tasks.OnSuccessListener

class SuccessListener : OnSuccessListener<Void> {
    override fun onSuccess(result: Void?) {
    }
}
