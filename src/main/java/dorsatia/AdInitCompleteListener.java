/*
 * A shared no-op ad SDK initialization callback: the completion status is ignored, and the static
 * instance can be passed wherever a listener is required.
 */
package dorsatia;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AdInitCompleteListener implements OnInitializationCompleteListener {
    public static final AdInitCompleteListener instance = new AdInitCompleteListener();

    @Override
    public final void onInitializationComplete(InitializationStatus status) {
    }
}
