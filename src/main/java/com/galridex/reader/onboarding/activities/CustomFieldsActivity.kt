/*
 * Collects a new social user's required profile fields around the parent's social flow: USER_OBJ
 * is assembled from the sign-in extras, the org's required fields become inputs, and after the
 * parent saves the session the inputs go as the profile, then settings are requested.
 */
package com.galridex.reader.onboarding.activities

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import app.onboarding.AuthRequest
import app.onboarding.LoginViewState
import app.onboarding.ProfileState
import com.galridex.reader.onboarding.mvi.models.OrgModel
import com.galridex.reader.utility.PermissionDialogs
import com.google.gson.Gson
import org.json.JSONObject

/**
 * A new social user's required profile fields (the org's userProfileFields): the account is made from the
 * provider's extras as a social sign-up, then the fields are sent as its Profile before home.
 */
class CustomFieldsActivity : EmailPhoneLoginActivity() {
    private val fields = mutableMapOf<String, EditText>()

    override fun onCreate(bundle: Bundle?) {
        // type and group both take the group extra; the email gets the org id and a hyphen in
        // front, so org id 42 and EMAIL_ID x give "42-x".
        val user = JSONObject().put("type", intent.getStringExtra("group")).put("group", intent.getStringExtra("group"))
            .put("email", sessionUtility.getOrgId() + "-" + intent.getStringExtra("EMAIL_ID")).put("fname", intent.getStringExtra("FNAME"))
        // A missing token extra is put as null, and JSONObject.put with null removes the key, so
        // only the tokens present are sent.
        listOf("userID", "accessToken", "id_token", "auth_code").forEach { user.put(it, intent.getStringExtra(it)) }
        // Must run before super.onCreate, which reads USER_OBJ to choose the social-user inputs
        // and submit branch.
        intent.putExtra("USER_OBJ", user.toString())
        super.onCreate(bundle)
        binding.phoneInput.visibility = View.GONE
        val form = binding.btnSubmit.parent as ViewGroup
        // Each required field is inserted just above the submit button, so the inputs keep the
        // org's order; a null org or list adds none, and two fields with one name both show but
        // only the later one's text is sent.
        Gson().fromJson(sessionUtility.getOrgResponseJson().toString(), OrgModel::class.java)?.userProfileFields
            ?.filter { it.required == true }?.forEach { field ->
                fields[field.name.orEmpty()] = EditText(this).also { it.hint = field.name; form.addView(it, form.indexOfChild(binding.btnSubmit)) }
            }
    }

    /**
     * Replaces the parent's settings request after a saved session; the inputs go as a JSON object
     * of field name to typed text.
     */
    override fun afterLogin() = viewModel.processIntent(AuthRequest.Profile(JSONObject(fields.mapValues { it.value.text.toString() }).toString()))

    override fun renderViewState(viewState: LoginViewState) {
        super.renderViewState(viewState)
        val profile = viewState.profileState
        if (profile is ProfileState.Success) viewModel.processIntent(AuthRequest.Settings)
        if (profile is ProfileState.Error) PermissionDialogs.showToast(profile.error.message)
    }
}
