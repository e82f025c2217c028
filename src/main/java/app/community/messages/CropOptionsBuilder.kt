/*
 * Sets up a crop request for the given uri with a rectangular shape and zoom capped at 1. It then
 * passes the intent's data uri to start, which is null when either the intent or its data is null.
 */
package app.community.messages

import android.content.Intent
import com.canhub.cropper.CropImageView
import app.community.crop.CropImageOptionsBuilder

class CropOptionsBuilder(private val uri: android.net.Uri?, private val intent: Intent?) :
    (CropImageOptionsBuilder) -> Unit {
    override fun invoke(options: CropImageOptionsBuilder) {
        options.setCropShape(CropImageView.CropShape.RECTANGLE)
            .setUri(uri)
            .setMaxZoom(1)
            .start(intent?.data)
    }
}
