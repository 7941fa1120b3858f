/*
 * Holds process-wide SDK configuration in memory. Each ConfigurationKey maps to a ConfigEntry with
 * a default storage-format string and a validator, and the init block at the bottom registers
 * them. getConfigValue and setConfigValue read and write those entries. applyRemoteConfig feeds a
 * server response through setConfigValue and persists the accepted values, the ignored data types
 * and an expiry time into sPref. sPref and appId are lateinit and are assigned during startup in
 * TaskRunnable, so applyRemoteConfig must not run before that step.
 */
package ru.cydatia.sdk

import android.content.SharedPreferences
import androidx.work.impl.model.e
import io.appmetrica.analytics.impl.mp
import org.json.JSONObject
import ru.cydatia.sdk.exc.InvalidConfigurationException

/**
 * Хранилище конфигурационных параметров.
 */
internal object ConfigStore {
    /**
     * Generated once, when the object is first touched, and kept for the life of the process.
     */
    val sessionId: String = Helpers.generateSessionId()

    /**
     * Insertion-ordered. It must stay declared above the init block, because object initializers
     * run top to bottom and init writes into this map.
     */
    val configs = LinkedHashMap<ConfigurationKey, ConfigEntry>()
    /**
     * Filled at startup from the set that applyRemoteConfig persisted; collectors of these types
     * are disabled instead of started.
     */
    val ignoredTypes = LinkedHashSet<Cybertonica.Type>()
    lateinit var appId: String
    /**
     * Reading it before TaskRunnable assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var sPref: SharedPreferences
    var deviceToken: String? = null
    var sessionKey: String? = null
    var expirationTime: e? = null

    /**
     * Возвращает текущее значение указанного параметра конфигурации по ключу. В
     * случае, если параметр не поддерживается, генерируется исключение.
     *
     * @param key ключ
     * @return значение заданного параметра
     */
    fun getConfigValue(key: ConfigurationKey): String {
        // A key that was never registered in configs makes !! throw NullPointerException rather
        // than return a default.
        return configs[key]!!.value
    }

    /**
     * Устанавливает значение указанного параметра конфигурации в формате
     * хранения. Если значение не прошло проверку, генерируется исключение.
     *
     * @param key ключ
     * @param value значение в формате хранения
     */
    fun setConfigValue(key: ConfigurationKey, value: String) {
        val entry = configs[key]!!
        // The entry's validator checks the value before assignment, so a rejected value leaves the
        // previous one in place.
        if (!entry.validator.b(value)) {
            throw InvalidConfigurationException(entry.key.name, value)
        }
        entry.value = value
    }

    /**
     * Применяет конфигурацию из ответа сервера и сохраняет её вместе со сроком действия.
     */

    fun applyRemoteConfig(rawConfig: JSONObject) {
        // A response without a config object is ignored entirely, including its TTL and its
        // ignored data list.
        if (!rawConfig.has("config")) {
            return
        }

        try {
            val configExpiresAt = rawConfig.getLong("config_ttl")

            // The TTL is added directly to currentTimeMillis, so it is taken as milliseconds; for
            // example config_ttl 3600000 stores an expiry one hour ahead. A missing config_ttl or
            // ignored_data throws inside this try, so nothing is applied and the editor is never
            // committed.
            val expirationTime = System.currentTimeMillis() + configExpiresAt

            with(sPref.edit()) {
                putLong(CONFIG_EXPIRATION_T_KEY, expirationTime)

                val ignoredArray = rawConfig.getJSONArray("ignored_data")
                val ignoredSet = HashSet<String>()
                for (i in 0 until ignoredArray.length()) {
                    val v = ignoredArray.getString(i)
                    ignoredSet.add(v)
                }
                // The ignored set is only persisted here; ignoredTypes in memory is updated from
                // it on the next startup.
                putStringSet(CONFIG_PARAM_IGNORED_DATA_TYPE, ignoredSet)

                val newConfig = rawConfig.getJSONObject("config")
                val names = newConfig.keys()
                while (names.hasNext()) {
                    val kn = names.next()
                    val v = newConfig.getString(kn)
                    // An unknown key name or a rejected value is logged and skipped; the remaining
                    // keys are still processed.
                    try {
                        val k = ConfigurationKey.valueOf(kn)
                        // The in-memory value is set first, and putString is reached only if
                        // validation passed, so rejected values are never persisted. Keys are
                        // stored under their enum names in the same preferences file that startup
                        // reads back.
                        setConfigValue(k, v)

                        putString(kn, v)
                    } catch (E: Exception) {
                        Helpers.logError("Cannot apply configuration key $kn", E)
                    }
                }

                // All writes are committed asynchronously in one batch, after every key has been
                // processed.
                apply()
            }
        } catch (E: Exception) {
            Helpers.logError("Cannot apply dynamic configuration", E)
        }
    }

    //IMPORTANT: менять не надо: используем в других местах
    const val CONFIG_EXPIRATION_T_KEY = "CYBERTONICA_CONFIG_EXPIRATION_T"
    const val CONFIG_PARAM_IGNORED_DATA_TYPE = "CYBERTONICA_IGNORED_DATA"
    const val APP_ID_CONFIG_KEY = "app_id"


    /**
     * Each ConfigEntry holds its key, its default in storage format and a validator. Keys left out
     * here make getConfigValue and setConfigValue throw.
     */
    init {
        configs[ConfigurationKey.SERVER_BASE_URL] = ConfigEntry(
            ConfigurationKey.SERVER_BASE_URL, "https://session.vendor.example", mp(19))


        configs[ConfigurationKey.SERVER_FINGERPRINT_SUFFIX] = ConfigEntry(
                ConfigurationKey.SERVER_FINGERPRINT_SUFFIX, "/v3/fingerprint", mp(19))
        configs[ConfigurationKey.SERVER_TRACKING_SUFFIX] = ConfigEntry(
                ConfigurationKey.SERVER_TRACKING_SUFFIX, "/v3/tracking", mp(19))
        configs[ConfigurationKey.SERVER_LOGEVENT_SUFFIX] = ConfigEntry(
                ConfigurationKey.SERVER_LOGEVENT_SUFFIX, "/v2/logevent", mp(19))

        configs[ConfigurationKey.SERVER_CONNECTION_TIMEOUT] = ConfigEntry(
                ConfigurationKey.SERVER_CONNECTION_TIMEOUT, "30", mp(18))
        configs[ConfigurationKey.SERVER_READ_TIMEOUT] = ConfigEntry(
                ConfigurationKey.SERVER_READ_TIMEOUT, "30", mp(18))

        configs[ConfigurationKey.MAX_REQUEST_DELAY] = ConfigEntry(
                ConfigurationKey.MAX_REQUEST_DELAY, "10", mp(18))

        configs[ConfigurationKey.MAX_RETRIES_COUNT] = ConfigEntry(
                ConfigurationKey.MAX_RETRIES_COUNT, "5", mp(18))

        configs[ConfigurationKey.FINGERPRINT_MIN_INTERVAL] = ConfigEntry(
                ConfigurationKey.FINGERPRINT_MIN_INTERVAL, "14400", mp(18))

        configs[ConfigurationKey.TRACKING_MIN_INTERVAL] = ConfigEntry(
                ConfigurationKey.TRACKING_MIN_INTERVAL, "10", mp(18))
        configs[ConfigurationKey.TRACKING_MAX_INTERVAL] = ConfigEntry(
                ConfigurationKey.TRACKING_MAX_INTERVAL, "60", mp(18))

        configs[ConfigurationKey.SENSORS_INTERVAL] = ConfigEntry(
                ConfigurationKey.SENSORS_INTERVAL, "3", mp(18))
        configs[ConfigurationKey.SENSORS_ACCURACY_THRESHOLD] = ConfigEntry(
                ConfigurationKey.SENSORS_ACCURACY_THRESHOLD, "0.01", mp(16))

        configs[ConfigurationKey.LOG_SENT_DATA] = ConfigEntry(
                ConfigurationKey.LOG_SENT_DATA, "disabled", mp(17))
        configs[ConfigurationKey.DEBUG_LOG] = ConfigEntry(
                ConfigurationKey.DEBUG_LOG, "disabled", mp(17))
    }
}
