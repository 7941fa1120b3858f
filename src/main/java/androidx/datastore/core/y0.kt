/*
 * Zero-argument lambda bound to a b1 owner, with the variant choosing the result. Variants 0 and 2
 * append the suffix e or d to the absolute path of b, pass the File to b1.f and return it. Variant
 * 1 loads the native library, opens the variant-0 file, truncates it, creates a shared counter
 * from its descriptor and wraps the pointer in an i1. The descriptor is closed in finally whether
 * or not these steps succeed.
 */
package androidx.datastore.core

import android.os.ParcelFileDescriptor
import java.io.File
import java.io.IOException
import kotlin.jvm.internal.Lambda

internal class y0(owner: b1, variant: Int) : Lambda<Any?>(0), () -> Any? {
    @JvmField val f: Int = variant
    @JvmField val g: b1 = owner

    override fun invoke(): Any? {
        when (f) {
            0 -> {
                val file = File(g.b.absolutePath + g.e)
                b1.f(g, file)
                return file
            }
            1 -> {
                System.loadLibrary("datastore_shared_counter")
                val file = y0(g, 0).invoke() as File
                var fd: ParcelFileDescriptor? = null
                try {
                    fd = ParcelFileDescriptor.open(file, 939524096)
                    val fdInt = fd.fd
                    if (i1.b.nativeTruncateFile(fdInt) != 0) {
                        throw IOException("Failed to truncate counter file")
                    }
                    val ptr = i1.b.nativeCreateSharedCounter(fdInt)
                    // Only a negative pointer counts as failure; zero or above is wrapped and
                    // returned.
                    if (ptr < 0L) {
                        throw IOException("Failed to mmap counter file")
                    }
                    return i1(ptr)
                } finally {
                    if (fd != null) {
                        fd.close()
                    }
                }
            }
            else -> {
                val file = File(g.b.absolutePath + g.d)
                b1.f(g, file)
                return file
            }
        }
    }
}
