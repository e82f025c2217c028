/*
 * Turns the shared email form into sign-up; the parent's renderViewState saves the session from
 * the sign-up result.
 */
package com.galridex.reader.onboarding.activities

import android.os.Bundle
import android.view.View
import app.onboarding.AuthRequest
import appresources.R
import org.json.JSONObject

/** Account creation by email: name, email and password go as EmailSignUp; the new account's session lands home. */
class CreateNewAccountActivity : EmailPhoneLoginActivity() {
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding.nameInput.visibility = View.VISIBLE
        binding.btnSubmit.setText(R.string.signup_)
        // Set after super.onCreate so it replaces the parent's listener and none of its login
        // branches run; name and email are trimmed, the password is sent as typed.
        binding.btnSubmit.setOnClickListener {
            viewModel.processIntent(AuthRequest.EmailSignUp(JSONObject().put("fname", binding.nameInput.text.toString().trim())
                .put("email", binding.emailInput.text.toString().trim()).put("password", binding.passwordInput.text.toString()).toString()))
        }
    }
}
