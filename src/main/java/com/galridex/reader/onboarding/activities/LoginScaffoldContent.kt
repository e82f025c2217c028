package com.galridex.reader.onboarding.activities

import androidx.compose.runtime.Composable
import onboarding.components.MultipleEmailsScreen
import n0.z_2

@Composable
fun LoginScaffoldContent(
    onEmailSelected: (String) -> Unit,
    emails: List<String>,
    activity: EmailPhoneLoginActivity
) {
    z_2.a {
        // Back from the email list goes through the activity's back handling.
        MultipleEmailsScreen(onEmailSelected, emails) { activity.onBackPressed() }
    }
}
