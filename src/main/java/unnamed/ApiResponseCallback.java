package unnamed;

import org.apache.http.Header;

/**
 * Answer of one ApiClient request. It runs on the Looper of the thread that made the call when
 * that thread has one, otherwise on ApiClient's worker thread.
 */
public abstract class ApiResponseCallback {

    /**
     * A 2xx answer with its headers and body.
     */
    public abstract void onSuccess(int code, Header[] headers, byte[] response);

    /**
     * Any other status, or code 0 with null headers and body and the IOException when the server
     * could not be reached or read.
     */
    public void onFailure(int code, Header[] headers, byte[] response, Throwable tr) {
    }

    /**
     * ApiClient reports every failure through onFailure and does not call this.
     */
    public void onError(Throwable error) {
    }
}
