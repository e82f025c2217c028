package app.community.crop

import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageOptions
import com.canhub.cropper.CropImageView

/** The options of a crop (com.canhub.cropper); start opens the cropper on an image through the launcher. */
class CropImageOptionsBuilder(private val launcher: ActivityResultLauncher<CropImageContractOptions>) {
    private val options = CropImageOptions()

    fun setCropShape(shape: CropImageView.CropShape) = apply { options.cropShape = shape }

    /** Where the cropped image is written. */
    fun setUri(uri: Uri?) = apply { options.customOutputUri = uri }
    fun setMaxZoom(zoom: Int) = apply { options.maxZoom = zoom }
    fun start(image: Uri?) = launcher.launch(CropImageContractOptions(image, options))
}
