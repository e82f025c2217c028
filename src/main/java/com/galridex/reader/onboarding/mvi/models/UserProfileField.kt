package com.galridex.reader.onboarding.mvi.models

import com.google.gson.annotations.SerializedName

/** A profile field the org asks its users for. */
data class UserProfileField(@SerializedName("required") val required: Boolean? = null)
