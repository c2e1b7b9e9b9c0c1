/*
 * Assigns a push manager to an FcmIntentService's pushManager field through the static
 * injectPushManager. The constructor stores a provider that nothing in this class reads.
 */
package push;

import com.raltalor.purple.android.push.FcmIntentService;
import com.raltalor.purple.android.push.PurplePushManager;

import javax.inject.Provider;

public final class PushServiceInjector {

    private final Provider<PurplePushManager> pushManagerProvider;

    public PushServiceInjector(Provider<PurplePushManager> pushManagerProvider) {
        this.pushManagerProvider = pushManagerProvider;
    }

    public static void injectPushManager(FcmIntentService fcmIntentService, PurplePushManager pushManager) {
        fcmIntentService.pushManager = pushManager;
    }
}
