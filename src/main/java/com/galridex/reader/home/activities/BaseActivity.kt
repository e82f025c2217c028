package com.galridex.reader.home.activities

import androidx.appcompat.app.AppCompatActivity

/** Base of the home screens. */
open class BaseActivity : AppCompatActivity()
