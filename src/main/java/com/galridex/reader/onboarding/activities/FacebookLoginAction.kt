/*
 * Adapts LoginActivity's Facebook sign-in to a no-argument callback for a click.
 */
package com.galridex.reader.onboarding.activities

class FacebookLoginAction(
    private val activity: LoginActivity
) : Function0<Unit> {
    /**
     * The Facebook icon's click: starts Facebook sign-in.
     */
    override fun invoke() {
        activity.loginWithFacebook()
    }
}
