package com.galridex.reader.onboarding.activities

class AuthActionTwo(
    private val activity: LoginActivity
) : Function0<Unit> {
    /**
     * Exposes the activity's second auth action as a no-argument callback.
     */
    override fun invoke() {
        activity.loginWithFacebook()
    }
}
