/*
 * Immutable holder of one response built by ApiClient, with the body as text and the raw status
 * code.
 */
package network;

/** A server answer: its body ("" when empty) and HTTP status code. */
public final class ApiResponse {
    private final String body;
    private final int statusCode;

    public ApiResponse(String body, int statusCode) {
        this.body = body;
        this.statusCode = statusCode;
    }

    public String getBody() {
        return body;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
