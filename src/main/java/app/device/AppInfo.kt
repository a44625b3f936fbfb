package app.device

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Build
import android.telephony.TelephonyManager
import app.core.NetManager
import app.network.base.BaseInfo
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class AppInfo(context: Context) : BaseInfo(context) {

	/**
	 * Preferences file named after the package, private to this app.
	 */
	private val prefs = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)

	/**
	 * Runs before the later property initializers, so FIRST_TIME exists when daysSinceFirstLaunch
	 * is computed. prefs must stay declared above this block.
	 */
	init {
		// Remember the time of the first launch
		if (!prefs.contains("FIRST_TIME")) {
			prefs.edit().putLong("FIRST_TIME", System.currentTimeMillis()).apply()
		}
	}

	private val packageInfo: PackageInfo = context.packageManager.getPackageInfo(context.packageName, 0)!!

	override val appName: String = context.getString(context.applicationInfo.labelRes)

	override val packageName: String = packageInfo.packageName

	/**
	 * Used when the package manager returns no installer for this package.
	 */
	private val installerPackageName = context.packageManager.getInstallerPackageName(packageName) ?: NetManager.instance.decoder0.decode(
		byteArrayOf(
			0x41, 0x41, 0x34, 0x48, 0x41, 0x51, 0x51, 0x4C,
			0x41, 0x41, 0x77, 0x4F, 0x41, 0x51, 0x51, 0x46,
			0x41, 0x51, 0x4D, 0x47, 0x41, 0x51, 0x6F, 0x4D,
			0x41, 0x67, 0x41, 0x49, 0x41, 0x67, 0x45, 0x44,
			0x41, 0x67, 0x49, 0x46, 0x41, 0x51, 0x55, 0x44
		)
	)

	override fun getInstallerPackageName2() = installerPackageName

	/**
	 * longVersionCode exists from API 28. Older devices only offer the int versionCode.
	 */
	override val versionCode: Long = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) packageInfo.longVersionCode
	else @Suppress("DEPRECATION") packageInfo.versionCode.toLong()

	override val versionName: String = packageInfo.versionName

	/**
	 * Only a null ISO becomes "n/a". Any value is upper-cased, for example "us" to "US".
	 */
	override val countryCode: String = ((context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
		.simCountryIso
		?: "n/a")
		.uppercase(Locale.ROOT)

	/**
	 * The formatter uses the device default zone, so this yields the local offset, for example
	 * "+0100", not that of GMT.
	 */
	override val timezoneOffset: String = SimpleDateFormat("Z", Locale.getDefault()).format(Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault()).time)

	override val signature: String = run {
		var signatureChars: String? = null
		var signatures: Array<Signature>? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			val s = context.packageManager
				.getPackageInfo(context.packageName, PackageManager.GET_SIGNING_CERTIFICATES)
				.signingInfo
			// Prefers the signing history and falls back to the current signers when the history
			// is null or empty.
			s.signingCertificateHistory?.takeIf { it.isNotEmpty() } ?: s.apkContentsSigners
		} else {
			null
		}
		// Before API 28, or when the newer API gave nothing, use the older GET_SIGNATURES lookup.
		if (signatures == null || signatures.isEmpty()) {
			val pm = context.packageManager
			val pi = @Suppress("DEPRECATION") pm.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
			@Suppress("DEPRECATION") signatures = pi.signatures
		}
		if (signatures != null && signatures.isNotEmpty()) {
			signatureChars = signatures[0].toCharsString()
		}
		// Only the first certificate is used. Null or empty text becomes "n/a".
		signatureChars?.takeIf { it.isNotEmpty() } ?: "n/a"
	}

	/**
	 * Infix "and" binds tighter than "!=", so this tests the FLAG_DEBUGGABLE bit.
	 */
	private val debuggable = 0 != context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE


	override val isDebuggable = debuggable


	override val daysSinceFirstLaunch: Double = run {
		// ‰ΩøÁî® SharedPreferences ËÆ∞ÂΩïÈ¶ñÊ¨°ÊâìÂºÄÊó∂Èó¥
		val now = System.currentTimeMillis()
		// Defaulting to now makes the elapsed time 0 when no launch time is stored.
		val firstLaunchTime = prefs.getLong("FIRST_TIME", now)
		val elapsedTime = now - firstLaunchTime
		elapsedTime / 86_400_000.0
	}
}
