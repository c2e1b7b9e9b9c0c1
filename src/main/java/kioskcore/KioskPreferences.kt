package kioskcore

import android.app.Application

/**
 * The kiosk's preferences, handed to the kiosk context and the kiosk's action URL handler. No
 * member of it is read yet.
 */
class KioskPreferences(application: Application)
