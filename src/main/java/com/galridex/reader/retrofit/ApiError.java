/*
 * Copies a Failure's status code and message into an immutable Java object; either may be null.
 */
package com.galridex.reader.retrofit;

/** A failed call's status code and message. */
public final class ApiError {
    private final Integer statusCode;
    private final String message;

    public ApiError(NetworkResponse.Failure failure) {
        this.statusCode = failure.getStatusCode();
        this.message = failure.getMessage();
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }
}
