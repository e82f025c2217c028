package com.galridex.reader.onboarding.activities

class AuthActionThree(
    private val activity: LoginActivity
) : Function0<Unit> {
    /**
     * Exposes the activity's third auth action as a no-argument callback.
     */
    override fun invoke() {
        activity.openEmailLogin()
    }
}
