/*
 * Builds service URLs for the current tenant from the stored organisation config, falling back to
 * fixed demo-tenant values whenever the stored tenant name or domain is null or empty.
 */
package com.galridex.reader.utility

object ApiUrlConfig {

    fun getDefaultTenant() : String {
        // The config is read again on every call, so a newly stored tenant name takes effect on
        // the next call. An empty name counts as missing, just like null.
        if (AppState.getStorage().getOrgConfig().getTenantName().isNullOrEmpty()) {
            return "demotenant"
        } else {
            return AppState.getStorage().getOrgConfig().getTenantName()!!
        }
    }

    /**
     * Returns the endpoint URL based on the client type
     * @param clientType The type of client (BASE_URL, MICRO_URL, MICRO_CONTENT_URL)
     * @return The appropriate endpoint URL
     */
    fun getEndpointUrl(clientType: String): String {
        return when (clientType) {
            "BASE_URL" -> {
                if (AppState.getStorage().getOrgConfig().getDomain().isNullOrEmpty()) {
                    "https://demotenant.platform.example/readerapi/"
                } else {
                    "https://${AppState.getStorage().getOrgConfig().getDomain()}/readerapi/"
                }
            }
            "MICRO_URL" -> {
                if (AppState.getStorage().getOrgConfig().getDomain().isNullOrEmpty()) {
                    "https://demotenant.platform.example/t/api/"
                } else {
                    "https://${AppState.getStorage().getOrgConfig().getDomain()}/t/api/"
                }
            }
            "MICRO_CONTENT_URL" -> {
                if (AppState.getStorage().getOrgConfig().getDomain().isNullOrEmpty()) {
                    "https://demotenant.platform.example/t/api/content/"
                } else {
                    "https://${AppState.getStorage().getOrgConfig().getDomain()}/t/api/content/"
                }
            }
            else -> ""
        }
    }
}
