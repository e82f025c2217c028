package com.galridex.reader.onboarding.activities

class AuthActionOne(
    private val activity: LoginActivity
) : Function0<Unit> {
    /**
     * Exposes the activity's first auth action as a no-argument callback.
     */
    override fun invoke() {
        activity.loginWithGoogle()
    }
}
