/*
 * Pairs a permission type with a flag saying whether it is granted.
 */
package app.meeting

class Permission(val type: PermissionType, var isGranted: Boolean) {

    /**
     * Equality and hashCode use both fields, so the same type with different grant flags counts as
     * unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Permission) return false

        if (type != other.type) return false

        return isGranted == other.isGranted
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + isGranted.hashCode()
        return result
    }

    override fun toString(): String {
        return "Permission(type=$type, isGranted=$isGranted)"
    }
}
