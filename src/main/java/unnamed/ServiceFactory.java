/*
 * A Function0 whose invoke result depends only on the kind fixed at construction. Kinds 0 to 3
 * build LazyValueFactory(0), 6 and 7 LazyValueFactory(1), and 8 LazyValueFactory(2). Kind 4 probes
 * the window extensions and returns an adapter chosen by ABI level, or null. Kind 11 builds a
 * serial descriptor named "kotlin.Unit". Kinds 12 to 15, and every value outside 0 to 15, return
 * static json fields. Nothing is cached, so each invoke on a building kind creates a new object.
 */
package unnamed;

import androidx.appcompat.app.r0;
import androidx.window.extensions.layout.WindowLayoutComponent;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;
import kotlinx.serialization.internal.y0;
import kotlinx.serialization.json.a0;
import kotlinx.serialization.json.d0;

public final class ServiceFactory implements Function0 {
    /**
     * Read on every invoke and never validated, so any int is accepted; negatives and values above
     * 15 reach the innermost default.
     */
    public final int kind;

    public ServiceFactory(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        if (i == 0) {
            return new LazyValueFactory(0);
        }
        if (i == 1) {
            return new LazyValueFactory(0);
        }
        if (i == 2) {
            return new LazyValueFactory(0);
        }
        if (i == 3) {
            return new LazyValueFactory(0);
        }
        switch (i) {
            case 4:
                // Stays null for the whole block, so the catch path returns the same value as the
                // no-component path at the end of the try.
                androidx.window.layout.adapter.extensions.a windowBackend = null;
                try {
                    ClassLoader clzloader = androidx.window.layout.g.class.getClassLoader();
                    // A null class loader skips the probe entirely and falls through to the null
                    // return below.
                    androidx.window.layout.e extensionsWindowLayoutComponent = clzloader != null ? new androidx.window.layout.e(clzloader, new r0(clzloader)) : null;
                    if (extensionsWindowLayoutComponent != null) {
                        WindowLayoutComponent windowLayoutComponent = extensionsWindowLayoutComponent.a();
                        if (windowLayoutComponent != null) {
                            r0 factory = new r0(clzloader);
                            // Pick the adapter that matches the extensions ABI level
                            int abiVersion = androidx.window.core.f.a();
                            if (abiVersion >= 9) {
                                return new androidx.window.layout.adapter.extensions.f(windowLayoutComponent, factory);
                            }
                            // Checked from the highest level down. A level of 7 fails the >= 9
                            // test, passes >= 6 and gets e. A level of 3 gets d, and 1 gets c.
                            // Zero or below gets the no-argument a, which receives neither the
                            // component nor the factory.
                            return abiVersion >= 6 ? new androidx.window.layout.adapter.extensions.e(windowLayoutComponent, factory) : abiVersion >= 2 ? new androidx.window.layout.adapter.extensions.d(windowLayoutComponent, factory) : abiVersion == 1 ? new androidx.window.layout.adapter.extensions.c(windowLayoutComponent, factory) : new androidx.window.layout.adapter.extensions.a();
                        }
                    }
                    return null;
                } catch (Throwable e) {
                    // Any failure while loading the extensions yields no backend
                    return windowBackend;
                }
            case 5:
                // Returned boxed as an Integer, since invoke's result type is Object.
                return 33554432;
            case 6:
                return new LazyValueFactory(1);
            case 7:
                return new LazyValueFactory(1);
            case 8:
                return new LazyValueFactory(2);
            case 9:
                return new io.flutter.plugins.sharedpreferences.b(1);
            case 10:
                return Unit.INSTANCE;
            default:
                // Handles kinds 11 to 15 separately. Any other kind, including negatives, takes
                // the final default branch.
                switch (i) {
                    case 11:
                        kotlinx.serialization.descriptors.j kind2 = kotlinx.serialization.descriptors.j.f;
                        kotlinx.serialization.descriptors.g[] emptyDescriptors = new kotlinx.serialization.descriptors.g[0];

                        String serialName = "kotlin.Unit";
                        if (StringsKt.isBlank(serialName)) {
                            throw new IllegalArgumentException("Blank serial names are prohibited");
                        }
                        if (kind2.equals(kotlinx.serialization.descriptors.j.c)) {
                            throw new IllegalArgumentException("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead");
                        }
                        // The builder is created with only the name, and nothing is added to it
                        // here. The size passed on is therefore whatever the fresh builder holds,
                        // and the type parameters come from the zero-length array.
                        kotlinx.serialization.descriptors.a descriptorBuilder = new kotlinx.serialization.descriptors.a(serialName);
                        int size = descriptorBuilder.b_2.size();
                        List typeParameters = kotlin.collections.k.c0(emptyDescriptors);
                        return new kotlinx.serialization.descriptors.h(serialName, kind2, size, typeParameters, descriptorBuilder);
                    case 12:
                        // From here on, invoke builds nothing and returns the static b_2 field of
                        // the named json class as it stands at call time.
                        return d0.b_2;
                    case 13:
                        return kotlinx.serialization.json.v.b_2;
                    case 14:
                        return kotlinx.serialization.json.s.b_2;
                    case 15:
                        return a0.b_2;
                    default:
                        return kotlinx.serialization.json.h.b_2;
                }
        }
    }

    // Always produces the "kotlin.Unit" descriptor.
    public ServiceFactory(y0 serializer) {
        this.kind = 11;
    }
}
