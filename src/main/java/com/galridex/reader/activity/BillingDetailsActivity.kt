package com.galridex.reader.activity

import androidx.appcompat.app.AppCompatActivity

/** Billing details of the cart; the screen comes with its issue. */
class BillingDetailsActivity : AppCompatActivity()
