/*
 * Routes tracking calls (action, view and purchase events, plus user attribute sets and removals)
 * to tracking services that are created by reflection from manifest meta-data, and filters each
 * call through that service's config merged with a "default" entry. init() loads the services,
 * subscribes to consent changes and starts an asynchronous config load. Until that load succeeds,
 * every tracking call is parked in one of four deques, and the deques are replayed once the config
 * arrives. Config reloads happen when app resources report an update and are serialised by a
 * mutex. Activity and foreground/background callbacks go only to enabled services, and resumed and
 * destroyed activities update the shared context's current activity.
 */
package com.raltalor.purple.android.tracking

import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import android.os.Bundle
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.raltalor.purple.android.actionurls.ActionUrlManager
import com.raltalor.purple.android.app.CrashReportManager
import com.raltalor.purple.android.commons.ktx.createScope
import com.raltalor.purple.android.config.AppConfigManager
import com.raltalor.purple.android.consent.ConsentManagementPlatform
import com.raltalor.purple.android.push.PushManager
import com.raltalor.purple.android.resources.AppResourcesManager
import com.raltalor.purple.android.R.raw as RawResources
import com.raltalor.purple.android.tracking.ActionEvent
import com.raltalor.purple.android.tracking.PurchaseEvent
import device.DeviceIdManager
import com.raltalor.purple.android.tracking.ViewEvent
import errors.ErrorReporter
import dispatchers.DispatcherProvider
import mu.KLogging
import java.io.FileInputStream
import java.io.InputStreamReader
import java.util.Deque
import java.util.concurrent.LinkedBlockingDeque
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Default implementation for [TrackingManager]. It loads and handles [TrackingService] instances and passes tracking
 * configs to them.
 */
class PurpleTrackingManager(
    private val application: Application,
    private val appResourcesManager: AppResourcesManager,
    private val appConfigurationManager: AppConfigManager,
    private val actionUrlManager: ActionUrlManager,
    private val deviceIdManager: DeviceIdManager,
    private val pushManager: PushManager,
    private val errorReporter: ErrorReporter,
    private val consentManagementPlatform: ConsentManagementPlatform,
    private val userInteractionManager: UserInteractionManager,
    private val dispatcherProvider: DispatcherProvider,
    private val appCoroutineScope: CoroutineScope
) : TrackingManager, AppResourcesManager.AppResourcesListener, ApplicationLifeCycleHelper.ApplicationLifeCycleListener {
    /**
     * Created lazily and shared by both the bundled and the dynamic config loaders.
     */
    private val gson by lazy {
        Gson()
    }

    /**
     * A convenience [TrackingServiceContext] that will be injected into all [TrackingService] via its constructor.
     */
    private val trackingServiceContext by lazy {
        // Built on first use. loadTrackingServices passes this one instance to every service, and
        // the activity callbacks below change its currentActivity, so all services read the same
        // current activity.
        TrackingServiceContext(
            application,
            this,
            deviceIdManager,
            appConfigurationManager,
            actionUrlManager,
            pushManager,
            consentManagementPlatform,
            userInteractionManager
        )
    }

    /**
     * All the tracking services that were found in the AndroidManifest and created via reflection.
     */
    private val trackingServices = mutableListOf<TrackingService>()

    /**
     * The tracking configs that will be passed to tracking services when tracking events or setting user attributes.
     */
    private var trackingConfig = TrackingConfig()

    /**
     * A helper class for receiving notifications of application foreground/background state-changes.
     */
    private val lifeCycleHelper = ApplicationLifeCycleHelper(application)

    /**
     * A queue to hold events that could not be tracked or be processed because the config was not loaded yet. They will
     * processed and tracked as soon as the config was loaded.
     */
    private val pendingEvents: Deque<TrackingEvent> = LinkedBlockingDeque()
    /**
     * Each kind of call has its own queue, and processPendingEvents drains them in this order:
     * events, string attributes, boolean attributes, removals. Order across kinds is lost, so a
     * removal queued before a set of the same key is still replayed after that set.
     */
    private val pendingAttributes: Deque<Pair<String, String>> = LinkedBlockingDeque()
    private val pendingBooleanAttributes: Deque<Pair<String, Boolean>> = LinkedBlockingDeque()
    private val pendingAttributeRemovals: Deque<String> = LinkedBlockingDeque()

    /**
     * Starts false and is only ever set to true, by a successful loadTrackingConfig. The public
     * tracking methods read it without taking configMutex.
     */
    private var configLoaded = false
    /**
     * Held for a whole load-and-replay run, so a reload triggered by a resource update waits for a
     * running load to finish instead of interleaving with it.
     */
    private val configMutex = Mutex()
    /**
     * Runs on the io dispatcher under a SupervisorJob, so one failed config-load coroutine does
     * not cancel later loads in the same scope.
     */
    private val trackingScope = createScope(SupervisorJob(), dispatcherProvider.io)

    /**
     * Registers for foreground/background changes at construction, before init() has loaded any
     * services; until then the forwarded callbacks reach an empty list.
     */
    init {
        lifeCycleHelper.addListener(this)
    }

    /**
     * Returns the tracking config for the given key and merges it with the default config.
     *
     * @param key The key to lookup in the config.
     * @return The merged, non-null configuration for the key.
     */
    private fun getMergedConfig(key: String): TrackingServiceConfig {
        // Either map lookup may be null, for example when there is no "default" entry or nothing
        // under the service's key; merge still returns a non-null config.
        return TrackingServiceConfig.merge(
            trackingConfig.serviceConfigs["default"],
            trackingConfig.serviceConfigs[key]
        )
    }

    /**
     * Any parse failure is logged and rethrown. loadTrackingConfig's catch swallows it, so a
     * failure here leaves trackingConfig and configLoaded unchanged.
     */
    private suspend fun loadDefaultTrackingConfig(): TrackingConfig = withContext(dispatcherProvider.io) {
        try {
            application.resources.openRawResource(RawResources.default_tracking_config).use {
                val reader = InputStreamReader(it, Charsets.UTF_8)
                val type = TrackingConfig.TrackingConfigTypeToken().type
                // The JSON root is an object whose keys are service config keys and whose values
                // are TrackingServiceConfig. The TypeToken keeps the generic map type for Gson.
                val trackingServiceConfigMap = gson.fromJson<Map<String, TrackingServiceConfig>>(reader, type)
                TrackingConfig.fromMap(trackingServiceConfigMap)
            }
        } catch (e: JsonParseException) {
            logger.error(e) { "Invalid default tracking config found: ${e.message}" }
            throw RuntimeException(e)
        }
    }

    /**
     * Returns null when there is no file or the path is not a regular file. That null is the only
     * case in which the bundled config is used instead.
     */
    private suspend fun loadDynamicTrackingConfig(): TrackingConfig? = withContext(dispatcherProvider.io) {
        appResourcesManager.getFile("tracking_config.json")
            ?.takeIf { it.isFile }
            ?.let { file ->
                try {
                    FileInputStream(file).reader().use { stream ->
                        val type = TrackingConfig.TrackingConfigTypeToken().type
                        TrackingConfig.fromMap(gson.fromJson<Map<String, TrackingServiceConfig>>(stream, type))
                    }
                } catch (e: Exception) {
                    logger.error(e) { "Invalid tracking config found: ${e.message}" }
                    errorReporter.report(
                        ErrorReporter.ConfigFileError("tracking_config.json", e)
                    )
                    TrackingConfig()
                }
            }
    }

    /**
     * Loads the tracking configurations, first from the dynamic tracking config file and falls back to the bundled
     * config file.
     */
    private fun loadTrackingConfig() {
        // Fire-and-forget: callers return at once, and calls made meanwhile are queued or use the
        // previous config.
        trackingScope.launch {
            configMutex.withLock {
                try {
                    val dynamicTrackingConfig = loadDynamicTrackingConfig()
                    // The bundled config is read on every load, even when a dynamic one exists. If
                    // it throws, the dynamic result is discarded too and nothing is updated.
                    val defaultTrackingConfig = loadDefaultTrackingConfig()
                    trackingConfig = dynamicTrackingConfig ?: defaultTrackingConfig
                    // Set before draining, so the tracking methods called during replay take the
                    // direct path instead of putting items back into the queues.
                    configLoaded = true
                    // Runs on the io dispatcher inside the lock. Calls arriving from other threads
                    // at this point already bypass the queues and may interleave with the replay.
                    processPendingEvents()
                } catch (e: Exception) {
                    logger.warn(e) { "Error while loading tracking config: ${e.message}" }
                }
            }
        }
    }

    /**
     * Loads all the tracking services that are configured in the AndroidManifest, creates a new instance and passes the
     * [TrackingServiceContext] to them.
     *
     * @return A list of all configured tracking services.
     */
    private fun loadTrackingServices(): List<TrackingService> {
        // A missing package name would throw here; this method does not catch it, so it propagates
        // to init().
        val applicationInfo = application.packageManager.getApplicationInfo(application.packageName, PackageManager.GET_META_DATA)
        val bundle = applicationInfo.metaData ?: return emptyList()
        // A service is declared as a meta-data entry whose name is its class name and whose value
        // is exactly the TrackingService interface name string.
        val keys = bundle.keySet().filter {
            bundle[it] == "com.raltalor.purple.android.tracking.TrackingService"
        }.toList()
        if (keys.isEmpty()) {
            return emptyList()
        }
        val classLoader = application.classLoader
        // Each class must extend TrackingService and expose a constructor taking
        // TrackingServiceContext. A failing entry is reported and skipped, so the other services
        // still load.
        return keys.mapNotNull { key ->
            try {
                (classLoader.loadClass(key).asSubclass(TrackingService::class.java))
                    .getConstructor(TrackingServiceContext::class.java)
                    .newInstance(trackingServiceContext).also {
                        logger.info { "Created tracking service '${it.javaClass.simpleName}' with version '${it.getVersionInfo()}'" }
                    }
            } catch (ex: Exception) {
                CrashReportManager.logException("Could not create tracking service '$key': ${ex.message}", ex)
                null
            }
        }
    }

    /**
     * Each queue is drained with poll, which returns null if another thread emptied the queue
     * after the isNotEmpty check; the null branch and the ?: continue guards absorb that.
     */
    private fun processPendingEvents() {
        while (pendingEvents.isNotEmpty()) {
            val event = pendingEvents.poll()
            when (event) {
                is ActionEvent -> trackActionEvent(event)
                is ViewEvent -> trackViewEvent(event)
                is PurchaseEvent -> trackPurchaseEvent(event)
                // Only ActionEvent, ViewEvent and PurchaseEvent are replayed; any other
                // TrackingEvent subtype is logged and dropped.
                null -> Unit
                else -> logger.info { "Unknown event type: $event" }
            }
        }
        while (pendingAttributes.isNotEmpty()) {
            val (name, value) = pendingAttributes.poll() ?: continue
            setUserAttribute(name, value)
        }
        while (pendingBooleanAttributes.isNotEmpty()) {
            val (name, value) = pendingBooleanAttributes.poll() ?: continue
            setUserAttribute(name, value)
        }
        while (pendingAttributeRemovals.isNotEmpty()) {
            val key = pendingAttributeRemovals.poll() ?: continue
            removeUserAttribute(key)
        }
    }

    /**
     * Every loaded service gets the status for its own vendor id, whether or not it is enabled.
     */
    private fun updateConsentStatus() {
        trackingServices.forEach {
            it.onConsentUpdated(
                consentManagementPlatform.getConsentStatus(it.getVendorId())
            )
        }
    }

    /**
     * isEnabled is read on each call, so a service that changes its enabled state is picked up or
     * skipped from the next call on.
     */
    private fun withEnabledTrackingServices(block: (TrackingService) -> Unit) {
        trackingServices.forEach { service ->
            if (service.isEnabled) {
                block(service)
            }
        }
    }

    override fun applicationEnteredBackground() {
        withEnabledTrackingServices { it.applicationEnteredBackground() }
    }

    override fun applicationEnteredForeground() {
        withEnabledTrackingServices { it.applicationEnteredForeground() }
    }

    /**
     * Returns the internal mutable list under a read-only type, so later additions in init() show
     * through.
     */
    override fun getTrackingServices(): List<TrackingService> {
        return trackingServices
    }

    /**
     * Reloads whatever the success flag says.
     */
    override fun onAppResourcesUpdateSuccess(success: Boolean) {
        logger.debug { "App resources changed, reloading tracking config" }
        loadTrackingConfig()
    }

    /**
     * Resource errors are ignored, and the current tracking config stays in use.
     */
    override fun onError(error: Exception) {
        // NOP
    }

    override fun removeUserAttribute(key: String) {
        if (!configLoaded) {
            logger.debug { "Queueing removing user attribute because config is not loaded yet: $key" }
            pendingAttributeRemovals.add(key)
            return
        }
        logger.debug { "removeUserAttribute[key=$key]" }
        withEnabledTrackingServices { service ->
            try {
                val mergedConfig = getMergedConfig(service.getConfigKey())
                // A key missing from the merged attributes map means this service ignores the
                // removal.
                val trackingEventConfig = mergedConfig.attributes[key] ?: return@withEnabledTrackingServices
                val enabled = trackingEventConfig.enabled
                // An explicit true sends and an explicit false skips. A null falls back to
                // attributeEnabledDefault, which must be exactly true. For example, enabled=null
                // with default=true removes the attribute, but enabled=null with default=null does
                // not.
                if (enabled == true || (enabled == null && mergedConfig.attributeEnabledDefault == true)) {
                    service.removeAttribute(key, trackingEventConfig)
                }
            } catch (ex: Exception) {
                logger.error(ex) { "removeUserAttribute[key=$key][${service.name}] Error during removeUserAttribute: ${ex.message}" }
            }
        }
    }

    override fun trackActionEvent(actionEvent: ActionEvent) {
        if (!configLoaded) {
            logger.debug { "Queuing event because config is not loaded yet: $actionEvent" }
            pendingEvents.add(actionEvent)
            return
        }
        logger.debug { "trackActionEvent[actionEvent=$actionEvent]" }
        withEnabledTrackingServices { service ->
            try {
                val mergedConfig = getMergedConfig(service.getConfigKey())
                // Action configs are looked up by the event's name. This method catches Throwable
                // where the others catch Exception, so Errors thrown by a service are logged here
                // too.
                val trackingEventConfig = mergedConfig.actionEvents[actionEvent.name] ?: return@withEnabledTrackingServices
                val enabled = trackingEventConfig.enabled
                if (enabled == true || (enabled == null && mergedConfig.actionEnabledDefault == true)) {
                    service.trackAction(actionEvent, trackingEventConfig)
                }
            } catch (ex: Throwable) {
                logger.error(ex) { "trackActionEvent[actionEvent=$actionEvent][${service.name}] Error during trackAction: ${ex.message}" }
            }
        }
    }

    override fun trackPurchaseEvent(purchaseEvent: PurchaseEvent) {
        if (!configLoaded) {
            logger.debug { "Queuing event because config is not loaded yet: $purchaseEvent" }
            pendingEvents.add(purchaseEvent)
            return
        }
        logger.debug { "trackPurchaseEvent[purchaseEvent=$purchaseEvent]" }
        withEnabledTrackingServices { service ->
            try {
                val mergedConfig = getMergedConfig(service.getConfigKey())
                // Same lookup-and-enable rule, using the purchaseEvents map and
                // purchaseEnabledDefault.
                val trackingEventConfig = mergedConfig.purchaseEvents[purchaseEvent.name] ?: return@withEnabledTrackingServices
                val enabled = trackingEventConfig.enabled
                if (enabled == true || (enabled == null && mergedConfig.purchaseEnabledDefault == true)) {
                    service.trackPurchase(purchaseEvent, trackingEventConfig)
                }
            } catch (ex: Exception) {
                logger.error(ex) { "trackPurchaseEvent[purchaseEvent=$purchaseEvent][${service.name}] Error during trackPurchase: ${ex.message}" }
            }
        }
    }

    override fun trackViewEvent(viewEvent: ViewEvent) {
        if (!configLoaded) {
            logger.debug { "Queuing event because config is not loaded yet: $viewEvent" }
            pendingEvents.add(viewEvent)
            return
        }
        logger.debug { "trackViewEvent[viewEvent=$viewEvent]" }
        withEnabledTrackingServices { service ->
            try {
                val mergedConfig = getMergedConfig(service.getConfigKey())
                // Same rule, using the viewEvents map and viewEnabledDefault.
                val trackingEventConfig = mergedConfig.viewEvents[viewEvent.name] ?: return@withEnabledTrackingServices
                val enabled = trackingEventConfig.enabled
                if (enabled == true || (enabled == null && mergedConfig.viewEnabledDefault == true)) {
                    service.trackView(viewEvent, trackingEventConfig)
                }
            } catch (ex: Exception) {
                logger.error(ex) { "trackViewEvent[viewEvent=$viewEvent][${service.name}] Error during trackView: ${ex.message}" }
            }
        }
    }

    override fun setUserAttribute(key: String, value: Boolean) {
        if (!configLoaded) {
            logger.debug { "Queueing user attribute because config is not loaded yet: $key -> $value" }
            pendingBooleanAttributes.add(Pair(key, value))
            return
        }
        logger.debug { "setUserAttribute[key=$key, value=$value]" }
        withEnabledTrackingServices { service ->
            try {
                val mergedConfig = getMergedConfig(service.getConfigKey())
                // Boolean sets share the attributes map and attributeEnabledDefault with string
                // sets and removals, so one attribute entry governs all three.
                val attributeConfig = mergedConfig.attributes[key] ?: return@withEnabledTrackingServices
                val enabled = attributeConfig.enabled
                if (enabled == true || (enabled == null && mergedConfig.attributeEnabledDefault == true)) {
                    service.setAttribute(key, attributeConfig, value)
                }
            } catch (ex: Exception) {
                logger.error(ex) { "setUserAttribute[key=$key, value=$value][${service.name}] Error during setAttribute: ${ex.message}" }
            }
        }
    }

    override fun setUserAttribute(key: String, value: String) {
        if (!configLoaded) {
            logger.debug { "Queueing user attribute because config is not loaded yet: $key -> $value" }
            pendingAttributes.add(Pair(key, value))
            return
        }
        logger.debug { "setUserAttribute[key=$key, value=$value]" }
        withEnabledTrackingServices { service ->
            try {
                val mergedConfig = getMergedConfig(service.getConfigKey())
                val trackingEventConfig = mergedConfig.attributes[key] ?: return@withEnabledTrackingServices
                val enabled = trackingEventConfig.enabled
                if (enabled == true || (enabled == null && mergedConfig.attributeEnabledDefault == true)) {
                    service.setAttribute(key, trackingEventConfig, value)
                }
            } catch (ex: Exception) {
                logger.error(ex) { "setUserAttribute[key=$key, value=$value][${service.name}] Error during setAttribute: ${ex.message}" }
            }
        }
    }

    /**
     * True as soon as any service is loaded, even a disabled one; isTrackingEnabled below needs at
     * least one enabled service.
     */
    override fun hasTrackingServices(): Boolean {
        return trackingServices.isNotEmpty()
    }

    override fun isTrackingEnabled(): Boolean = trackingServices.any { it.isEnabled }

    /**
     * Until this runs, trackingServices is empty and configLoaded is false, so tracking calls are
     * only queued and lifecycle calls reach no service.
     */
    override suspend fun init() {
        trackingServices.addAll(loadTrackingServices())
        appResourcesManager.addListener(this)
        // The consent update happens inside mapLatest for every emission, ahead of the debounce,
        // so the debounce only delays the discarded Unit results. After an error, catch logs it
        // and the flow completes, which ends consent updates. The flow is collected in
        // appCoroutineScope, not trackingScope.
        consentManagementPlatform.consentChanges().mapLatest {
            updateConsentStatus()
        }.catch {
            logger.info { "Error in consent changes flow: ${it.message}" }
        }.debounce(1000L).launchIn(
            appCoroutineScope + CoroutineName("TrackingConsentFlow")
        )
        // Pushes the current consent at once instead of waiting for the first flow emission.
        updateConsentStatus()
        // Runs after the services are loaded, so the queued calls replayed after loading reach
        // them.
        loadTrackingConfig()
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        withEnabledTrackingServices { it.onActivityCreated(activity, bundle) }
    }

    override fun onActivityDestroyed(activity: Activity) {
        // The reference is cleared only if the destroyed activity is the stored one. For example,
        // with A resumed, then B resumed, then A destroyed, currentActivity stays B.
        val context = trackingServiceContext
        if (context.currentActivity === activity) {
            context.currentActivity = null
        }
        withEnabledTrackingServices { it.onActivityDestroyed(activity) }
    }

    override fun onActivityPaused(activity: Activity) {
        withEnabledTrackingServices { it.onActivityPaused(activity) }
    }

    override fun onActivityResumed(activity: Activity) {
        // Set before forwarding, so services that read the context during onActivityResumed
        // already see this activity.
        trackingServiceContext.currentActivity = activity
        withEnabledTrackingServices { it.onActivityResumed(activity) }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        withEnabledTrackingServices { it.onActivitySaveInstanceState(activity, outState) }
    }

    override fun onActivityStarted(activity: Activity) {
        withEnabledTrackingServices { it.onActivityStarted(activity) }
    }

    override fun onActivityStopped(activity: Activity) {
        withEnabledTrackingServices { it.onActivityStopped(activity) }
    }

    /**
     * Supplies the logger used throughout this class.
     */
    companion object : KLogging()
}
