/*
 * Holds one shared instance and a value built from LazyInitializer(2).
 */
package unnamed;

public final class SecondHolder {

    public static final SecondHolder INSTANCE = new SecondHolder();

    public static final kotlin.l lazyValue = androidx.work.impl.model.f.r(new LazyInitializer(2));
}
