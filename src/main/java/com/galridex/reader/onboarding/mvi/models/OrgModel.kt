/*
 * Gson target for the org's profile field list; absent keys stay null, so a field counts as
 * required only when required is true.
 */
package com.galridex.reader.onboarding.mvi.models

import com.google.gson.annotations.SerializedName

/** The org settings' profile fields a new user fills in. */
data class OrgModel(@SerializedName("userProfileFields") val userProfileFields: List<UserProfileField>? = null)

data class UserProfileField(
    @SerializedName("name") val name: String? = null,
    @SerializedName("required") val required: Boolean? = null
)
