package androidx.work.impl.constraints

import kotlin.jvm.internal.Lambda

/**
 * Maps a constraint controller to its simple class name.
 */
class k(arity: Int) : Lambda<String>(arity), (androidx.work.impl.constraints.controllers.d) -> String {
    /**
     * The runtime class is used, so a subclass reports its own name.
     */
    override fun invoke(controller: androidx.work.impl.constraints.controllers.d): String =
        controller.javaClass.simpleName

    companion object {
        @JvmField
        val INSTANCE = k(1)
    }
}
