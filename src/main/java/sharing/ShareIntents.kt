package sharing

import android.content.Context
import android.content.Intent

/**
 * Intents that share a text with another app.
 */
object ShareIntents {

    /**
     * A chooser of the apps that can send [text].
     */
    fun create(text: String, context: Context): Intent = Intent.createChooser(
        Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), null
    )
}
