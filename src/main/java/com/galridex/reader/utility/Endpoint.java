/*
 * Names a server base that the URL configuration resolves to an address.
 */
package com.galridex.reader.utility;

/** The server bases ApiUrlConfig.getEndpointUrl knows, by name. */
public enum Endpoint {
    BASE_URL
}
