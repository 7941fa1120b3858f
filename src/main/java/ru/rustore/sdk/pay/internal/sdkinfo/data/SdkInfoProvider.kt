/*
 * Builds SdkInfo from the "type" string in the metadata map. The string is turned into a numeric
 * code, and that code is passed to k together with 12. The c of the result is then mapped back to
 * a type name. Missing or unknown types end up as code 1.
 */
package ru.rustore.sdk.pay.internal.sdkinfo.data

import com.google.android.gms.dynamite.k
import com.quarizo.weather.sky.MetadataHolder
import ru.rustore.sdk.pay.internal.network.session.anonymous.AnonymousSessionFactory
import ru.rustore.sdk.pay.internal.network.session.anonymous.CybertonicaFactory
import ru.rustore.sdk.pay.internal.sdkinfo.domain.SdkInfo

internal class SdkInfoProvider(
    cybertonicaFactory: CybertonicaFactory,
    private val metadata: MetadataHolder,
    sessionFactory: AnonymousSessionFactory
) {

    fun buildSdkInfo(): SdkInfo {
        // This cast throws ClassCastException if metadata is neither null nor a Map. A missing
        // "type" key or a non-String value makes typeName null, which falls to code 0.
        val metadata0 = metadata.metadata as Map<*, *>?
        // Unknown or missing types fall back to "kotlin"
        val typeCode = if (metadata0 != null) {
            val typeName = metadata0["type"] as? String
            val code = when (typeName) {
                "kotlin" -> 1
                "unity" -> 2
                "flutter" -> 3
                "unreal-engine" -> 4
                "godot" -> 5
                "react-native" -> 6
                else -> 0
            }
            // Code 0 marks an unrecognized name and is replaced by 1. For example, "swift" maps to
            // 0, so k receives 1.
            k(if (code != 0) code else 1, 12)
        } else {
            k(1, 12)
        }
        // Any c outside 1 to 6 throws NullPointerException instead of producing a type.
        val type = when (typeCode.c) {
            1 -> "kotlin"
            2 -> "unity"
            3 -> "flutter"
            4 -> "unreal-engine"
            5 -> "godot"
            6 -> "react-native"
            else -> throw NullPointerException()
        }
        return SdkInfo(
            type = type
        )
    }
}
