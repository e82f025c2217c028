/*
 * Sets up a crop request for the given uri with a rectangular shape and zoom capped at 1. It
 * passes ImageLoader.defaultUri() to start, not a uri taken from an intent.
 */
package app.community.messages

import android.net.Uri
import com.canhub.cropper.CropImageView
import common.ImageLoader
import app.community.crop.CropImageOptionsBuilder

class CropWithUriOptions(private val uri: Uri?) : (CropImageOptionsBuilder) -> Unit {
    override fun invoke(options: CropImageOptionsBuilder) {
        options.setCropShape(CropImageView.CropShape.RECTANGLE)
            .setUri(uri)
            .setMaxZoom(1)
            .start(ImageLoader.defaultUri())
    }
}
