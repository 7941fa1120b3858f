/*
 * Turns a PEM-formatted key string into a java.security.PublicKey. Newlines are removed first,
 * then the BEGIN and END armour lines. The remaining Base64 is decoded, and the bytes are read as
 * an X.509-encoded RSA public key.
 */
package ru.rustore.sdk.pay.internal.network.publickey.data

import android.util.Base64

import java.security.KeyFactory
import java.security.PublicKey
import java.security.spec.X509EncodedKeySpec
import java.util.regex.Pattern

import ru.rustore.sdk.pay.internal.network.publickey.domain.PublicKeyInfo

internal object PublicKeyParser {

    fun parsePublicKey(publicKey: PublicKeyInfo): PublicKey {
        val publicKeyRaw = publicKey.value
        // Only the newline character is stripped here, so any carriage returns stay in the string
        // that goes to the Base64 decoder.
        val publicKeyClean = Pattern.compile("\\n").matcher(publicKeyRaw).replaceAll("")
        val publicKeyPEM = publicKeyClean
            .replace("-----BEGIN PUBLIC KEY-----", "")
            .replace("-----END PUBLIC KEY-----", "")
        val pemDecoded = Base64.decode(publicKeyPEM, Base64.DEFAULT)

        val keySpec = X509EncodedKeySpec(pemDecoded)
        // A key that is not RSA, or bytes that are not valid X.509, make generatePublic throw
        // InvalidKeySpecException.
        return KeyFactory.getInstance("RSA").generatePublic(keySpec)
    }

}
