/*
 * Adapts LoginActivity's email-form opener to a no-argument callback for a click.
 */
package com.galridex.reader.onboarding.activities

class EmailLoginAction(
    private val activity: LoginActivity
) : Function0<Unit> {
    /**
     * The email icon's click: opens the email form.
     */
    override fun invoke() {
        activity.openEmailLogin()
    }
}
