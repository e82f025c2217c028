/*
 * Adapts LoginActivity's Google sign-in to a no-argument callback for a click.
 */
package com.galridex.reader.onboarding.activities

class GoogleLoginAction(
    private val activity: LoginActivity
) : Function0<Unit> {
    /**
     * The Google icon's click: starts Google sign-in.
     */
    override fun invoke() {
        activity.loginWithGoogle()
    }
}
