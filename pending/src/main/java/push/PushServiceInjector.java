package push;

import com.raltalor.purple.android.push.FcmIntentService;
import com.raltalor.purple.android.push.PurplePushManager;

import ub.a_2;

public final class PushServiceInjector {

    /**
     * Stored but not used by the shown members.
     */
    private final a_2<PurplePushManager> pushManagerProvider;

    public PushServiceInjector(a_2<PurplePushManager> pushManagerProvider) {
        this.pushManagerProvider = pushManagerProvider;
    }

    /**
     * Field injection: overwrites whatever manager the service already held.
     */
    public static void injectPushManager(FcmIntentService fcmIntentService, PurplePushManager pushManager) {
        fcmIntentService.pushManager = pushManager;
    }
}
