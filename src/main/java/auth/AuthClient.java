/*
 * Contract for saving a token with a credential, reading it, and observing it as a Flow.
 */
package auth;

import kotlinx.coroutines.flow.Flow;

public interface AuthClient {

    interface Listener {
    }

    void setListener(Listener listener);

    void saveCredentials(String token, String credential);

    String getToken();

    Flow<String> observeToken();
}
