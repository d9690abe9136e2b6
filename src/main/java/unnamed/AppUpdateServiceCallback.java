/*
 * Callbacks for update information and update completion, each given a Bundle.
 */
package unnamed;

import android.os.Bundle;

public interface AppUpdateServiceCallback {

    void onRequestInfo(Bundle bundle);

    void onCompleteUpdate(Bundle bundle);
}
