package app.network.base

import android.content.Context
import android.provider.Settings
import java.util.Locale
import java.util.UUID

abstract class BaseInfo(context: Context) {

	abstract val appName: String
	abstract val packageName: String
	abstract val versionCode: Long
	abstract val versionName: String
	abstract val countryCode: String
	abstract val timezoneOffset: String
	abstract val signature: String
	abstract val isDebuggable: Boolean
	abstract val daysSinceFirstLaunch: Double

	abstract fun getInstallerPackageName2(): String?

	val locale: Locale = Locale.getDefault()

	/**
	 * Locale values are read once at construction and do not follow later locale changes.
	 */
	val country: String = locale.country

	val language: String = locale.language

	/**
	 * Milliseconds since the epoch of the first install.
	 */
	val installTime: Long = context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime

	/**
	 * ANDROID_ID, or when there is none an id generated once and kept in the preferences.
	 */
	val deviceId: String = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
		?: context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).let { prefs ->
			prefs.getString("DEVICE_ID", null) ?: UUID.randomUUID().toString().also {
				// apply writes in the background; later reads in this process already see the
				// value.
				prefs.edit().putString("DEVICE_ID", it).apply()
			}
		}
}
