/*
 * Requests microphone and camera access from the platform permissions service and reports the
 * outcome through either a granted or a denied callback. A combined check over a freshly built
 * Permission list is tried first. If the platform does not handle it, microphone and camera are
 * requested separately and their answers are joined. The suspending entry point resumes once
 * either callback fires.
 */
package app.meeting

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class PermissionController(controller: ControllerContainer) : BaseController(controller),
    PermissionRequester {

    /**
     * Guards the combined-check callbacks so only the first one reports; it is reset at the start
     * of each request.
     */
    private var resultReported = false
    private val permissions = ArrayList<Permission>()

    /**
     * Passes a Permission of that type marked not granted; the answer comes from the platform.
     */
    override fun hasPermission(permissionType: PermissionType)
            = controllerContainer.platform().permissions().isGranted(Permission(permissionType, false))

    private fun launchRequest(
        microphone: Boolean,
        camera: Boolean,
        onGranted: () -> Unit,
        onDenied: () -> Unit
    ) {
        resultReported = false
        val targetTypes = mutableListOf<PermissionType>()
        if (camera) targetTypes.add(PermissionType.CAMERA)
        if (microphone) targetTypes.add(PermissionType.MICROPHONE)
        // Bluetooth is only added to the combined check; the fallback below requests microphone
        // and camera alone.
        if (controllerContainer.platform().permissions().requiresBluetooth()) {
            targetTypes.add(PermissionType.BLUETOOTH)
        }
        permissions.clear()
        targetTypes.forEach { permissions.add(Permission(it, false)) }
        // True means the platform will answer through these callbacks, so the separate requests
        // below are skipped.
        if (controllerContainer.platform().permissions().checkPermissions(
                permissions,
                onAllGranted = {
                    if (!resultReported) {
                        onGranted()
                        resultReported = true
                    }
                },
                onShowRationale = {
                    if (!resultReported) {
                        onDenied()
                        resultReported = true
                    }
                })) return


        var microphoneResult: Boolean? = null
        var cameraResult: Boolean? = null

        // Reports the outcome once every requested permission has answered
        fun resolveResults() {
            // With both requested, a result waits for both answers. For example, microphone
            // granted leaves cameraResult null and reports nothing, then a camera denial reports
            // onDenied.
            if (microphone) {
                if (camera) {
                    if (microphoneResult != null && cameraResult != null) {
                        if (microphoneResult!! && cameraResult!!) {
                            onGranted()
                        } else {
                            onDenied()
                        }
                    }
                } else {
                    microphoneResult?.also {
                        if (it) onGranted() else onDenied()
                    }
                }
            } else if (camera) {
                cameraResult?.also {
                    if (it) onGranted() else onDenied()
                }
            } else {
                onDenied()
            }
        }

        // Nothing was requested and the combined check did not handle it, so resolveResults takes
        // its last branch and reports onDenied.
        if (!microphone && !camera) {
            //permissions not needed
            resolveResults()
            return
        }
        if (microphone) {
            controllerContainer.platform().permissions().requestMicrophone(
                onGranted = {
                    microphoneResult = true
                    resolveResults()
                },
                onDenied = {
                    microphoneResult = false
                    resolveResults()
                }
            )
        }
        if (camera) {
            controllerContainer.platform().permissions().requestCamera(
                onGranted = {
                    cameraResult = true
                    resolveResults()
                },
                onDenied = {
                    cameraResult = false
                    resolveResults()
                })
        }
    }

    override suspend fun requestPermissions(
        microphone: Boolean, camera: Boolean,
        onGranted: () -> Unit, onDenied: () -> Unit
    ) = suspendCoroutine<Unit> {
        launchRequest(microphone, camera, onGranted = {
            onGranted()
            it.resume(Unit)
        }, onDenied = {
            onDenied()
            it.resume(Unit)
        })
    }

    override fun init() {
        super.init()
    }
}
