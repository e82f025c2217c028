package com.galridex.reader.onboarding.activities

import androidx.appcompat.app.AppCompatActivity

/** Email or phone login and sign-up; the screen comes with its issue. */
class EmailPhoneLoginActivity : AppCompatActivity()
