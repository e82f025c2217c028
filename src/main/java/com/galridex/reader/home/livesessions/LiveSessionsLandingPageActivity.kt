/*
 * Builds a session page in code, a text block above a register button, then loads the session from
 * livesessions/{id} and fills both from it. The post-payment sheet depends only on its own extras,
 * so it shows even when no session id came. The details load and register both end in
 * showRegistered, the only place the button's enabled state and label change after creation.
 */
package com.galridex.reader.home.livesessions

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.galridex.applicationlevel.ApplicationLevel
import com.galridex.reader.models.LiveSessionModel
import com.galridex.reader.utility.AppUtils
import com.galridex.reader.utility.IpInfoFetcher
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import network.ApiClient
import res.StringRes

/**
 * A live session's page (ITEM_ID): its title, schedule and price, and registration (at once with
 * trigger_registration); after a payment (show_bottom_sheet) a sheet confirms it with its ORDER_ID.
 */
class LiveSessionsLandingPageActivity : AppCompatActivity() {
    lateinit var detailsText: TextView
    lateinit var registerButton: Button
    /**
     * Stays null unless show_bottom_sheet is true, and is shown as soon as it is built.
     */
    var postPaymentSheet: BottomSheetDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val app = ApplicationLevel.getInstance()
        detailsText = TextView(this)
        registerButton = Button(this).apply { text = app.getLocalizedString(StringRes.register, "register") }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(detailsText)
            addView(registerButton)
        })
        if (intent.getBooleanExtra("show_bottom_sheet", false)) postPaymentSheet = BottomSheetDialog(this).apply {
            setContentView(TextView(context).apply {
                text = app.getLocalized(StringRes.payment_successful_order, "payment_successful_order", intent.getStringExtra("ORDER_ID"))
            })
            show()
        }
        // Without a session (a post-payment screen opened from a login) there is nothing to register for.
        val id = intent.getStringExtra("ITEM_ID") ?: return run { registerButton.visibility = View.GONE }
        IpInfoFetcher.call({ ApiClient.getRequest("livesessions/$id", emptyMap(), true) }, { body ->
            val session = Gson().fromJson(body, LiveSessionModel::class.java)
            // isPaid false or null both read as free; a paid session with currency "INR" and price
            // 499 reads "₹499".
            val price = if (session.isPaid == true) AppUtils.getCurrencySymbol(session.currency) + session.price
                else app.getLocalizedString(StringRes.free, "free")
            // One line each, in this order: title, start time in a day, full month, year and
            // 12-hour clock pattern, then price.
            detailsText.text = listOf(session.title, session.startTime?.let { AppUtils.formatDateTime(it, "dd MMMM yyyy, hh:mm a") }, price)
                .joinToString("\n")
            // A null userRegistered counts as not registered and leaves the button enabled.
            showRegistered(session.userRegistered == true)
        }, { error -> Toast.makeText(this, error.message, Toast.LENGTH_SHORT).show() })
        registerButton.setOnClickListener { register(id) }
        // Registers without a tap, through the same success and failure handling as the button.
        if (intent.getBooleanExtra("trigger_registration", false)) register(id)
    }

    /**
     * Posts an empty body; a failure toasts the error's message and leaves the button as it was.
     */
    private fun register(id: String) = IpInfoFetcher.call({ ApiClient.postRequest("livesessions/$id/register", emptyMap<String, String>()) },
        { showRegistered(true) }, { error -> Toast.makeText(this, error.message, Toast.LENGTH_SHORT).show() })

    /**
     * False only re-enables the button; the label changes just for true, and nothing here sets it
     * back to register.
     */
    private fun showRegistered(registered: Boolean) {
        registerButton.isEnabled = !registered
        if (registered) registerButton.text = ApplicationLevel.getInstance().getLocalizedString(StringRes.registered, "registered")
    }
}
