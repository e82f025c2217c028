package com.galridex.reader.onboarding.activities

import androidx.appcompat.app.AppCompatActivity

/** Account creation; the screen comes with its issue. */
class CreateNewAccountActivity : AppCompatActivity()
