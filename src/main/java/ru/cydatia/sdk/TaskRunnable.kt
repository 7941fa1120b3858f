/*
 * Performs one of the SDK core's jobs, chosen by mode. Startup (mode 0) creates storage, opens the
 * shared preferences, loads or creates the app id and reapplies unexpired stored configuration. It
 * then builds and starts every collector except ignored types, marks the core started and
 * schedules the first tick. Mode 1 flushes the core. The startup steps depend on their order:
 * preferences come before the app id and stored config, and stored config comes before collectors
 * and the tick delay are read.
 */
package ru.cydatia.sdk

import android.content.Context
import ru.cydatia.sdk.ConfigStore.APP_ID_CONFIG_KEY
import ru.cydatia.sdk.ConfigStore.CONFIG_EXPIRATION_T_KEY
import ru.cydatia.sdk.ConfigStore.CONFIG_PARAM_IGNORED_DATA_TYPE
import ru.cydatia.sdk.ConfigStore.getConfigValue
import ru.cydatia.sdk.ConfigStore.sPref

internal class TaskRunnable(val core: SdkCore, val mode: Int) : Runnable {
	override fun run() {
		when (mode) {
			MODE_INIT -> {
				with(Logger) {
					begin("init_spref")

					core.storage = Storage(core.context)

					end("init_spref")
				}

				with(Logger) {
					begin("init_cfg")

					with(Logger) {
						begin("init_cfg_spref")

						// Must be assigned before anything below it, and before
						// ConfigStore.applyRemoteConfig, which writes through it.
						ConfigStore.sPref = core.context.getSharedPreferences(
								"CybertonicaSPref",
								Context.MODE_PRIVATE
						)
						end("init_cfg_spref")
					}

					with(Logger) {
						begin("init_cfg_app_id")

						// A stored id is reused; otherwise a new one is generated and persisted
						ConfigStore.appId = (if (sPref.contains(APP_ID_CONFIG_KEY)) {
							sPref.getString(APP_ID_CONFIG_KEY, null)
						} else {
							null
						}) ?: Helpers.generateSessionId().also { sPref.edit().putString(APP_ID_CONFIG_KEY, it).apply() }

						end("init_cfg_app_id")
					}


					with(Logger) {
						begin("init_cfg_dyn_cfg")

						try {
							// The default 0 means no remote config was ever stored, so the check
							// fails and the built-in defaults stay.
							val expirationTime = sPref.getLong(CONFIG_EXPIRATION_T_KEY, 0)
							val currentTime = System.currentTimeMillis()
							// Once expired, stored values remain in preferences but are skipped
							// until a new response refreshes them.
							if (expirationTime >= currentTime) {
								for (key in ConfigurationKey.values()) {
									if (sPref.contains(key.name)) {
										val v = sPref.getString(key.name, null) ?: continue
										// One try covers this whole block, so an invalid stored
										// value aborts the remaining keys and the ignored types.
										ConfigStore.setConfigValue(key, v)
									}
								}

								val ignoredSet = sPref.getStringSet(CONFIG_PARAM_IGNORED_DATA_TYPE, null)
								if (ignoredSet != null) {
									// All names are converted before any is added, so one unknown
									// name throws and no types are ignored.
									val types = ignoredSet.map { Cybertonica.Type.valueOf(it) }
									for (type in types) {
										ConfigStore.ignoredTypes.add(type)
									}
								}
							}
						} catch (E: Exception) {
							Helpers.logError("cannot read dyn config from storage", E)
						}

						end("init_cfg_dyn_cfg")
					}

					end("init_cfg")
				}

				with(Logger) {
					begin("init_suppl")

					with(core) {
						g = HashMap()
						g[Cybertonica.Type.CYBERTONICA_INNER] = InnerCollector(context)
						g[Cybertonica.Type.CYBERTONICA_INFO] = InfoCollector(context)
						g[Cybertonica.Type.TOUCH_EVENT] = TouchCollector(context)
						g[Cybertonica.Type.DEVICE] = DeviceCollector(context)
						g[Cybertonica.Type.DISPLAY_INFO] = DisplayCollector(context)
						g[Cybertonica.Type.OS] = OsCollector(context)
						g[Cybertonica.Type.BATTERY] = BatteryCollector(context)
						g[Cybertonica.Type.NETWORK] = NetworkCollector(context)
						g[Cybertonica.Type.MOTION] = MotionCollector(context)
						g[Cybertonica.Type.DEVICE_SETTINGS] = DeviceSettingsCollector(context)
						g[Cybertonica.Type.CPU] = CpuCollector(context)
						g[Cybertonica.Type.SIGNALS] = SignalsCollector(context)
						g[Cybertonica.Type.BLUETOOTH] = BluetoothCollector(context)

						for (type in ConfigStore.ignoredTypes) {
							// Ignored types are removed from g and disabled before the start loop,
							// so they are never started.
							g.remove(type)?.disable()
						}

						for (c in g.values) {
							c.start()
						}

						end("init_suppl")
					}
				}

				// Set only after every remaining collector has been started.
				core.started = true

				core.advance(2)

				val maxInterval = getConfigValue(ConfigurationKey.TRACKING_MAX_INTERVAL)

				val runnable = with(core) { tickTask }
				// TRACKING_MAX_INTERVAL defaults to "60", and its parsed value sets the delay
				// before tickTask first runs.
				val delay = Helpers.parseDelay(maxInterval).toLong()
				core.handler.postDelayed(runnable, delay)
			}

			MODE_FLUSH -> {
				with(core) {
					flush()
				}
			}

			else -> {
				with(core) {
					dispatcher
				}
			}
		}
	}

	/**
	 * Always selects MODE_CALIBRATE, which run handles in its else branch.
	 */
	constructor (core: SdkCore, tag: String) : this(core, MODE_CALIBRATE)

	companion object {
		private const val MODE_INIT = 0x0
		private const val MODE_FLUSH = 0x1
		private const val MODE_CALIBRATE = 0x2
	}
}
