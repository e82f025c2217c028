/*
 * Starts camera capture or gallery selection for an activity after asking for the needed runtime
 * permission, and loads remote images into views with Glide. requestPermission first sets the
 * shared pendingImageUri. It then either requests camera permission and launches the capture
 * intent, or, below API 33, requests storage permission before opening the picker. launchCamera
 * replaces pendingImageUri with a content URI for a new temp file, which getPendingImageUri
 * returns later. The URL helpers prefix paths with the application's media base URL, or with the
 * BASE_URL endpoint when that is empty.
 */
package com.galridex.reader.utility

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.FileProvider
import ba.PermissionRequester
import com.bumptech.glide.Glide
import com.galridex.applicationlevel.ApplicationLevel
import com.bumptech.glide.request.RequestOptions
import qf.R
import com.bumptech.glide.load.engine.DiskCacheStrategy
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Random

object ImagePickerHelper {
    
    /**
     * This code and STORAGE_REQUEST_CODE are the only values requestPermission acts on and the
     * codes passed to startActivityForResult. Any other code only resets pendingImageUri.
     */
    private const val CAMERA_REQUEST_CODE = 101
    private const val STORAGE_REQUEST_CODE = 102
    
    /**
     * This is shared state across calls. Each requestPermission call sets it to a cache-file URI,
     * or to null when no external cache dir exists. launchCamera then overwrites it with a
     * FileProvider URI.
     */
    private var pendingImageUri: Uri? = null
    /**
     * Reused by loadCoverImage so every cover load shares one options instance.
     */
    private val cacheOptions: RequestOptions = RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
    
    /**
     * Creates a cache image URI for storing temporary images
     */
    fun createCacheImageUri(): Uri? {
        // This is null when external storage is unavailable, and in that case the method returns
        // null.
        val cacheDir = ApplicationLevel.getInstance().externalCacheDir
        return if (cacheDir != null) {
            // The millisecond prefix separates the names. For example, a call at time 1234 yields
            // "1234pickImageResult.jpeg", so two calls in the same millisecond get the same file.
            val fout = File(cacheDir.path, "${System.currentTimeMillis()}pickImageResult.jpeg")
            Uri.fromFile(fout)
        } else null
    }
    
    /**
     * Creates a temporary image file for camera capture
     */
    private fun createImageFile(): File {
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        // If this directory is null, createTempFile falls back to the system temp directory.
        val storageDir = ApplicationLevel.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        
        // createTempFile inserts random characters between prefix and suffix, so names stay
        // distinct even within one second. It can throw IOException, which launchCamera catches.
        return File.createTempFile(
            "JPEG_${timeStamp}_",
            ".jpg",
            storageDir
        )
    }
    
    /**
     * Creates an intent to pick image from gallery
     */
    private fun createPickIntent(): Intent {
        return Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).apply {
            type = "image/*"
        }
    }
    
    /**
     * Requests permissions based on the request code
     */
    fun requestPermission(activity: AppCompatActivity, requestCode: Int) {
        pendingImageUri = createCacheImageUri()
        
        // The granted callback launches the camera. On denial, the message and the settings screen
        // appear only when the denied list is non-empty.
        if (requestCode == CAMERA_REQUEST_CODE) {
            val permissions = arrayOf("android.permission.CAMERA")
            PermissionRequester.request(
                activity,
                permissions,
                { launchCamera(activity) }
            ).onDenied({ denied ->
                if (!denied.getDeniedPermissions().isNullOrEmpty()) {
                    PermissionDialogs.showMessage(
                        ApplicationLevel.getInstance().getLocalizedString(R.string.provide_camera_permission, "provide_camera_permission")
                    )
                    PermissionDialogs.openPermissionSettings(activity)
                }
            })
        } else if (requestCode == STORAGE_REQUEST_CODE) {
            // Below API 33 the picker opens only after the storage permission is granted. From API
            // 33 on it opens at once with no request.
            if (Build.VERSION.SDK_INT < 33) {
                val permissions = arrayOf("android.permission.WRITE_EXTERNAL_STORAGE")
                PermissionRequester.request(
                    activity,
                    permissions,
                    { openGallery(activity) }
                ).onDenied({ denied ->
                    if (!denied.getDeniedPermissions().isNullOrEmpty()) {
                        PermissionDialogs.showMessage(
                            ApplicationLevel.getInstance().getLocalizedString(R.string.provide_storage_permission, "provide_storage_permission")
                        )
                        PermissionDialogs.openPermissionSettings(activity)
                    }
                })
            } else {
                openGallery(activity)
            }
        }
    }
    
    /**
     * Launches the camera to capture an image
     */
    private fun launchCamera(activity: AppCompatActivity) {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        
        val photoFile: File? = try {
            createImageFile()
        } catch (ex: IOException) {
            ex.printStackTrace()
            null
        }
        
        // If file creation failed, no intent is started and pendingImageUri keeps the cache URI
        // set by requestPermission.
        photoFile?.also {
            // The camera app writes the photo to this content URI. getUriForFile throws if the
            // file lies outside the provider's configured paths, and nothing here catches that.
            pendingImageUri = FileProvider.getUriForFile(
                ApplicationLevel.getInstance(),
                "com.cfiindia.courses.provider",
                it
            )
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, pendingImageUri)
            activity.startActivityForResult(takePictureIntent, CAMERA_REQUEST_CODE)
        }
    }
    
    /**
     * Opens the gallery to pick an image
     */
    fun openGallery(activity: Activity) {
        // Any failure here, such as having no app that handles the pick intent, is printed and
        // swallowed. In that case the caller gets no activity result.
        try {
            val intent = createPickIntent()
            activity.startActivityForResult(intent, STORAGE_REQUEST_CODE)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }
    
    /**
     * Loads an image from URL into an ImageView with caching
     */
    fun loadImage(imageView: ImageView, url: String?, placeholder: Int = 0) {
        try {
            // The placeholder is used only as the error drawable, not while the image loads.
            Glide.with(imageView.context)
                .load(url)
                .error(placeholder)
                .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(imageView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    
    fun loadCoverImage(view: AppCompatImageView?, url: String?, placeholderRes: Int = 0, limitToThree: Boolean = false) {
        // 1. Determine random range based on 'limitToThree' flag
        val maxIndex = if (limitToThree) 3 else 6
        // nextInt(maxIndex) yields 0..maxIndex-1, so adding 1 gives 1..3 or 1..6. For example,
        // with limitToThree false and a draw of 5, the value is 6, which hits the else branch. A
        // fresh number is drawn on each call, so the same view can get a different placeholder
        // each time.
        val randomNumber = Random().nextInt(maxIndex) + 1

        // 2. Select placeholder if none was provided
        val finalPlaceholder = if (placeholderRes != 0) {
            placeholderRes
        } else {
            when (randomNumber) {
                1 -> R.drawable.ic_placeholder_courses_1
                2 -> R.drawable.ic_placeholder_courses_2
                3 -> R.drawable.ic_placeholder_courses_3
                4 -> R.drawable.ic_placeholder_courses_4
                5 -> R.drawable.ic_placeholder_courses_5
                else -> R.drawable.ic_placeholder_courses_6
            }
        }

        // 3. Load image safely
        try {
            // A null view skips loading entirely. Using the application context means the request
            // is not tied to an activity's lifecycle.
            view?.let {
                Glide.with(ApplicationLevel.getInstance())
                    .load(url)
                    .error(finalPlaceholder)
                    .apply(cacheOptions)
                    .into(it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun resolveUrl(path: String?) : String {
        val mediaBaseUrl = ApplicationLevel.getInstance().mediaBaseUrl
        // The base is prepended without a separator. A null path is appended as the text "null".
        if (mediaBaseUrl == null || mediaBaseUrl.isEmpty()) {
            return ApiUrlConfig.getEndpointUrl("BASE_URL") + path
        } else {
            return mediaBaseUrl + path
        }
    }
    
    fun getCourseCoverUrl(courseId: String?, coverVersion: Int?, s3BaseUrl: String?) : String {
        val result = ApplicationLevel.getInstance().mediaBaseUrl
        val baseUrl = ApiUrlConfig.getEndpointUrl("BASE_URL")

        // For example, with courseId "42" and coverVersion 3, an empty media base gives
        // "<BASE_URL>courses/42/cover?v=3". Otherwise the result is
        // "<media>courses/42/42_scaled_cover.jpg?v=3". A null version appears as "v=null".
        return if (result.isNullOrEmpty()) {
            // Fallback to the course cover endpoint
            "${baseUrl}courses/$courseId/cover?v=$coverVersion"
        } else {
            // Direct scaled cover URL construction
            "${result}courses/$courseId/${courseId}_scaled_cover.jpg?v=$coverVersion"
        }
    }
    
    /**
     * Returns the camera request code
     */
    fun getCameraRequestCode(): Int = CAMERA_REQUEST_CODE
    
    /**
     * Returns the storage request code
     */
    fun getStorageRequestCode(): Int = STORAGE_REQUEST_CODE
    
    /**
     * Returns the pending image URI
     */
    fun getPendingImageUri(): Uri? = pendingImageUri
    
    fun getImagePath(context: Context, originalImageUri: Uri): String? {
        // Path resolution is left entirely to UriPathResolver, and its null result passes straight
        // through.
        return UriPathResolver.getPath(context, originalImageUri)
    }
}
