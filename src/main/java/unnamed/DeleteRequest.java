/*
 * Passes its path and method unchanged to ApiRequest.
 */
package unnamed;

/** Removes a favourite. */
public final class DeleteRequest extends ApiRequest {
    public DeleteRequest(String path, String method) {
        super(path, method);
    }
}
