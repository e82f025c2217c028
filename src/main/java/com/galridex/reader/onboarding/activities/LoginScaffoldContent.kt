/*
 * Shows the multiple-email selection screen inside a Scaffold; choosing an email calls
 * onEmailSelected, and going back calls the activity's onBackPressed.
 */
package com.galridex.reader.onboarding.activities

import androidx.compose.runtime.Composable
import onboarding.components.MultipleEmailsScreen
import androidx.compose.material.Scaffold

@Composable
fun LoginScaffoldContent(
    onEmailSelected: (String) -> Unit,
    emails: List<String>,
    activity: EmailPhoneLoginActivity
) {
    Scaffold {
        MultipleEmailsScreen(onEmailSelected, emails) { activity.onBackPressed() }
    }
}
