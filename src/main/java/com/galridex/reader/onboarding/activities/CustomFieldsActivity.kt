package com.galridex.reader.onboarding.activities

import androidx.appcompat.app.AppCompatActivity

/** Profile fields of a new account; the screen comes with its issue. */
class CustomFieldsActivity : AppCompatActivity()
