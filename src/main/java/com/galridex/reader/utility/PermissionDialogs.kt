package com.galridex.reader.utility

import android.content.Context
import android.content.res.Resources
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.galridex.applicationlevel.ApplicationLevel

object PermissionDialogs {
    @JvmStatic
    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()

    @JvmStatic
    fun showAlert(context: Context, title: String, message: String) {
        AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton(android.R.string.ok, null).show()
    }

    @JvmStatic
    fun showErrorDialog(context: Context, message: String?) {
        AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, null).show()
    }

    @JvmStatic
    fun showToast(message: String?) {
        Toast.makeText(ApplicationLevel.getInstance(), message, Toast.LENGTH_SHORT).show()
    }
}
