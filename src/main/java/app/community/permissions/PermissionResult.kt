package app.community.permissions

/** The outcome of a permission request. */
typealias PermissionResult = permissions.Result
