/*
 * Each call to invoke takes a completed-call object, reads its raw payload from field b, and asks
 * kotlin.j.a for a Throwable to choose between a success branch and a failure branch. On every
 * path that does not throw, it makes exactly one call to callback.f and then returns
 * kotlin.Unit.INSTANCE; invoke changes no fields, so the handler holds no state beyond its two
 * final fields. Cases 0 to 8 build failure replies through _COROUTINE.a.d. Cases 9 to 17
 * special-case dev.fluttercommunity.workmanager.pigeon.f, while cases 18 to 27 and default
 * special-case io.flutter.plugins.firebase.analytics.e. Both of those groups fall back to a
 * three-string description of any other Throwable.
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.internal.measurement.f4;

import java.util.List;

/**
 * Forwards the outcome of an asynchronous call to the reply callback. The
 * case index selects how a success value is wrapped and how a failure is
 * turned into a reply.
 */
public final class ReplyHandler implements kotlin.jvm.functions.Function1 {
    /**
     * Fixed at construction and never reassigned. Values 0 to 27 select a named case, and every
     * other value, negative ones included, falls through to default, which behaves exactly like
     * case 18.
     */
    public final int caseIndex;

    /**
     * Target of every reply. Each invoke path that reaches the end passes exactly one object to
     * its f method.
     */
    public final androidx.work.impl.model.e callback;

    /**
     * Stores both arguments as given, without validation, so the same case and callback apply to
     * every later invoke.
     */
    public ReplyHandler(int caseIndex, androidx.work.impl.model.e callback) {
        this.caseIndex = caseIndex;
        this.callback = callback;
    }

    /**
     * Expects obj to be a kotlin.j. Any other type makes the first cast in the chosen case throw
     * ClassCastException, and a null obj throws NullPointerException on the field read, in both
     * cases before the callback is reached.
     */
    @Override
    public final Object invoke(Object obj) {
        // The index decides three things for each case: how a failure is converted, whether the
        // success payload is kept, and which type the payload is cast to.
        switch (this.caseIndex) {
            case 0: {
                // Field b is the raw payload that kotlin.j.a inspects next. A non-null Throwable
                // from it selects the failure branch, and null selects the success branch.
                Object value = ((kotlin.j) obj).b;
                androidx.work.impl.model.e callback = this.callback;
                Throwable error = kotlin.j.a(value);
                if (error != null) {
                    // For cases 0 to 8, _COROUTINE.a.d builds the failure reply from the Throwable
                    // alone, with none of the type checks that cases 9 onward perform.
                    callback.f(_COROUTINE.a.d(error));
                } else {
                    // A payload that is a kotlin.i is replaced by null before the cast, so the
                    // reply carries null instead of that object. Any other payload that is not a
                    // List throws ClassCastException at the cast.
                    if (value instanceof kotlin.i) {
                        value = null;
                    }
                    // f4.B receives either the List or the null produced above, and its result is
                    // handed to the callback as the success reply.
                    callback.f(f4.B((List) value));
                }
                // The Unit value only satisfies Function1's Object return type; the real result
                // has already been delivered through callback.f.
                return kotlin.Unit.INSTANCE;
            }
            // Cases 1 and 7 ignore the success payload entirely, so no cast happens and no
            // ClassCastException is possible on success.
            case 1: {
                Object value = ((kotlin.j) obj).b;
                androidx.work.impl.model.e callback = this.callback;
                Throwable error = kotlin.j.a(value);
                if (error != null) {
                    callback.f(_COROUTINE.a.d(error));
                } else {
                    // The callback learns only that kotlin.j.a reported no Throwable; whatever sat
                    // in field b is dropped.
                    callback.f(f4.B(null));
                }
                return kotlin.Unit.INSTANCE;
            }
            // Cases 2 and 4 have identical bodies and both forward a FlutterProductPurchaseResult;
            // they differ only in the index that selects them.
            case 2: {
                Object value = ((kotlin.j) obj).b;
                androidx.work.impl.model.e callback = this.callback;
                Throwable error = kotlin.j.a(value);
                if (error != null) {
                    callback.f(_COROUTINE.a.d(error));
                } else {
                    if (value instanceof kotlin.i) {
                        value = null;
                    }
                    // The cast requires the payload to be a FlutterProductPurchaseResult, or null
                    // after the kotlin.i replacement; any other type throws before f is called.
                    callback.f(f4.B((FlutterProductPurchaseResult) value));
                }
                return kotlin.Unit.INSTANCE;
            }
            // Same shape as case 2, except the success payload must be a
            // FlutterPurchaseAvailability.
            case 3: {
                Object value = ((kotlin.j) obj).b;
                androidx.work.impl.model.e callback = this.callback;
                Throwable error = kotlin.j.a(value);
                if (error != null) {
                    callback.f(_COROUTINE.a.d(error));
                } else {
                    if (value instanceof kotlin.i) {
                        value = null;
                    }
                    // A kotlin.i payload reaches f4.B as null, so the callback cannot tell that
                    // case apart from a genuinely null availability value.
                    callback.f(f4.B((FlutterPurchaseAvailability) value));
                }
                return kotlin.Unit.INSTANCE;
            }
            // Duplicate of case 2; a change to one has to be made in the other by hand to keep
            // them consistent.
            case 4: {
                Object value = ((kotlin.j) obj).b;
                androidx.work.impl.model.e callback = this.callback;
                Throwable error = kotlin.j.a(value);
                if (error != null) {
                    callback.f(_COROUTINE.a.d(error));
                } else {
                    if (value instanceof kotlin.i) {
                        value = null;
                    }
                    callback.f(f4.B((FlutterProductPurchaseResult) value));
                }
                return kotlin.Unit.INSTANCE;
            }
            // Same body as case 0, including the List cast and the kotlin.i-to-null replacement.
            case 5: {
                Object value = ((kotlin.j) obj).b;
                androidx.work.impl.model.e callback = this.callback;
                Throwable error = kotlin.j.a(value);
                if (error != null) {
                    callback.f(_COROUTINE.a.d(error));
                } else {
                    if (value instanceof kotlin.i) {
                        value = null;
                    }
                    callback.f(f4.B((List) value));
                }
                return kotlin.Unit.INSTANCE;
            }
            // Forwards a single FlutterPurchase on success and uses the _COROUTINE.a.d conversion
            // on failure.
            case 6: {
                Object value = ((kotlin.j) obj).b;
                androidx.work.impl.model.e callback = this.callback;
                Throwable error = kotlin.j.a(value);
                if (error != null) {
                    callback.f(_COROUTINE.a.d(error));
                } else {
                    if (value instanceof kotlin.i) {
                        value = null;
                    }
                    // A payload of any type other than FlutterPurchase, null or kotlin.i throws
                    // ClassCastException here.
                    callback.f(f4.B((FlutterPurchase) value));
                }
                return kotlin.Unit.INSTANCE;
            }
            // Behaves like case 1: any success payload is discarded and f4.B(null) is sent.
            case 7: {
                Object value = ((kotlin.j) obj).b;
                androidx.work.impl.model.e callback = this.callback;
                Throwable error = kotlin.j.a(value);
                if (error != null) {
                    callback.f(_COROUTINE.a.d(error));
                } else {
                    callback.f(f4.B(null));
                }
                return kotlin.Unit.INSTANCE;
            }
            // Boolean success payload. For example, Boolean.TRUE reaches f4.B as TRUE, while a
            // kotlin.i payload reaches it as null, not false.
            case 8: {
                Object value = ((kotlin.j) obj).b;
                androidx.work.impl.model.e callback = this.callback;
                Throwable error = kotlin.j.a(value);
                if (error != null) {
                    callback.f(_COROUTINE.a.d(error));
                } else {
                    if (value instanceof kotlin.i) {
                        value = null;
                    }
                    callback.f(f4.B((Boolean) value));
                }
                return kotlin.Unit.INSTANCE;
            }
            // Case 9 starts the group whose failure replies are built directly from a
            // three-element array instead of through _COROUTINE.a.d.
            case 9: {
                Object value = ((kotlin.j) obj).b;
                androidx.work.impl.model.e callback = this.callback;
                Throwable error = kotlin.j.a(value);
                if (error != null) {
                    // Declared without a value because each of the two branches below assigns it
                    // exactly once before callback.f reads it.
                    List list;
                    // When the Throwable is a dev.fluttercommunity.workmanager.pigeon.f, its
                    // fields b, c and d are copied in that order. This keeps three entries, the
                    // same count as the fallback, so every failure array in this group has three
                    // slots.
                    if (error instanceof dev.fluttercommunity.workmanager.pigeon.f) {
                        dev.fluttercommunity.workmanager.pigeon.f pigeonError = (dev.fluttercommunity.workmanager.pigeon.f) error;
                        list = f4.C(new Object[]{pigeonError.b, pigeonError.c, pigeonError.d});
                    } else {
                        // For any other Throwable the array holds the simple class name,
                        // toString() and a cause-plus-trace string. For example, new
                        // IllegalStateException("boom") with no cause gives
                        // "IllegalStateException", "java.lang.IllegalStateException: boom", and a
                        // third entry beginning "Cause: null, Stacktrace: " followed by
                        // Log.getStackTraceString's text.
                        list = f4.C(new String[]{error.getClass().getSimpleName(), error.toString(),
                                "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error)});
                    }
                    // The f4.C result is passed to the callback as is; unlike cases 0 to 8, it is
                    // not wrapped by f4.B or _COROUTINE.a.d.
                    callback.f(list);
                } else {
                    // Same Boolean handling as case 8: a kotlin.i payload becomes null, not false.
                    if (value instanceof kotlin.i) {
                        value = null;
                    }
                    callback.f(f4.B((Boolean) value));
                }
                return kotlin.Unit.INSTANCE;
            }
            // Case 10 uses the same failure conversion as case 9 but discards any success payload.
            case 10: {
                Object value = ((kotlin.j) obj).b;
                androidx.work.impl.model.e callback = this.callback;
                Throwable error = kotlin.j.a(value);
                if (error != null) {
                    List list;
                    if (error instanceof dev.fluttercommunity.workmanager.pigeon.f) {
                        dev.fluttercommunity.workmanager.pigeon.f pigeonError = (dev.fluttercommunity.workmanager.pigeon.f) error;
                        list = f4.C(new Object[]{pigeonError.b, pigeonError.c, pigeonError.d});
                    } else {
                        list = f4.C(new String[]{error.getClass().getSimpleName(), error.toString(),
                                "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error)});
                    }
                    callback.f(list);
                } else {
                    // No cast happens on success, so only a non-kotlin.j obj can make this case
                    // throw before the callback.
                    callback.f(f4.B(null));
                }
                return kotlin.Unit.INSTANCE;
            }
            // Cases 11 to 14 repeat case 10 line for line. Each body has to be edited separately
            // when the conversion changes, because nothing here shares the code.
            case 11: {
                Object value = ((kotlin.j) obj).b;
                androidx.work.impl.model.e callback = this.callback;
                Throwable error = kotlin.j.a(value);
                if (error != null) {
                    List list;
                    if (error instanceof dev.fluttercommunity.workmanager.pigeon.f) {
                        dev.fluttercommunity.workmanager.pigeon.f pigeonError = (dev.fluttercommunity.workmanager.pigeon.f) error;
                        list = f4.C(new Object[]{pigeonError.b, pigeonError.c, pigeonError.d});
                    } else {
                        // With no cause set, getCause() returns null and the concatenation renders
                        // it as the text "null" rather than throwing.
                        list = f4.C(new String[]{error.getClass().getSimpleName(), error.toString(),
                                "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error)});
                    }
                    callback.f(list);
                } else {
                    callback.f(f4.B(null));
                }
                return kotlin.Unit.INSTANCE;
            }
            // Identical to case 10.
            case 12: {
                Object value = ((kotlin.j) obj).b;
                androidx.work.impl.model.e callback = this.callback;
                Throwable error = kotlin.j.a(value);
                if (error != null) {
                    List list;
                    if (error instanceof dev.fluttercommunity.workmanager.pigeon.f) {
                        dev.fluttercommunity.workmanager.pigeon.f pigeonError = (dev.fluttercommunity.workmanager.pigeon.f) error;
                        list = f4.C(new Object[]{pigeonError.b, pigeonError.c, pigeonError.d});
                    } else {
                        list = f4.C(new String[]{error.getClass().getSimpleName(), error.toString(),
                                "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error)});
                    }
                    callback.f(list);
                } else {
                    callback.f(f4.B(null));
                }
                return kotlin.Unit.INSTANCE;
            }
            // Identical to case 10.
            case 13: {
                Object value = ((kotlin.j) obj).b;
                androidx.work.impl.model.e callback = this.callback;
                Throwable error = kotlin.j.a(value);
                if (error != null) {
                    List list;
                    if (error instanceof dev.fluttercommunity.workmanager.pigeon.f) {
                        dev.fluttercommunity.workmanager.pigeon.f pigeonError = (dev.fluttercommunity.workmanager.pigeon.f) error;
                        list = f4.C(new Object[]{pigeonError.b, pigeonError.c, pigeonError.d});
                    } else {
                        list = f4.C(new String[]{error.getClass().getSimpleName(), error.toString(),
                                "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error)});
                    }
                    callback.f(list);
                } else {
                    callback.f(f4.B(null));
                }
                return kotlin.Unit.INSTANCE;
            }
            // Identical to case 10; it is the last body in this group that discards its success
            // payload before case 15.
            case 14: {
                Object value = ((kotlin.j) obj).b;
                androidx.work.impl.model.e callback = this.callback;
                Throwable error = kotlin.j.a(value);
                if (error != null) {
                    List list;
                    if (error instanceof dev.fluttercommunity.workmanager.pigeon.f) {
                        dev.fluttercommunity.workmanager.pigeon.f pigeonError = (dev.fluttercommunity.workmanager.pigeon.f) error;
                        list = f4.C(new Object[]{pigeonError.b, pigeonError.c, pigeonError.d});
                    } else {
                        list = f4.C(new String[]{error.getClass().getSimpleName(), error.toString(),
                                "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error)});
                    }
                    callback.f(list);
                } else {
                    callback.f(f4.B(null));
                }
                return kotlin.Unit.INSTANCE;
            }
            // Same failure conversion as case 9, with a String success payload.
            case 15: {
                Object value = ((kotlin.j) obj).b;
                androidx.work.impl.model.e callback = this.callback;
                Throwable error = kotlin.j.a(value);
                if (error != null) {
                    List list;
                    if (error instanceof dev.fluttercommunity.workmanager.pigeon.f) {
                        dev.fluttercommunity.workmanager.pigeon.f pigeonError = (dev.fluttercommunity.workmanager.pigeon.f) error;
                        list = f4.C(new Object[]{pigeonError.b, pigeonError.c, pigeonError.d});
                    } else {
                        list = f4.C(new String[]{error.getClass().getSimpleName(), error.toString(),
                                "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error)});
                    }
                    callback.f(list);
                } else {
                    if (value instanceof kotlin.i) {
                        value = null;
                    }
                    // A kotlin.i payload reaches f4.B as null, never as an empty string; a
                    // non-String payload throws ClassCastException.
                    callback.f(f4.B((String) value));
                }
                return kotlin.Unit.INSTANCE;
            }
            // Cases 16 and 17 repeat case 10, with any success payload discarded.
            case 16: {
                Object value = ((kotlin.j) obj).b;
                androidx.work.impl.model.e callback = this.callback;
                Throwable error = kotlin.j.a(value);
                if (error != null) {
                    List list;
                    if (error instanceof dev.fluttercommunity.workmanager.pigeon.f) {
                        dev.fluttercommunity.workmanager.pigeon.f pigeonError = (dev.fluttercommunity.workmanager.pigeon.f) error;
                        list = f4.C(new Object[]{pigeonError.b, pigeonError.c, pigeonError.d});
                    } else {
                        list = f4.C(new String[]{error.getClass().getSimpleName(), error.toString(),
                                "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error)});
                    }
                    callback.f(list);
                } else {
                    callback.f(f4.B(null));
                }
                return kotlin.Unit.INSTANCE;
            }
            // Identical to case 16.
            case 17: {
                Object value = ((kotlin.j) obj).b;
                androidx.work.impl.model.e callback = this.callback;
                Throwable error = kotlin.j.a(value);
                if (error != null) {
                    List list;
                    if (error instanceof dev.fluttercommunity.workmanager.pigeon.f) {
                        dev.fluttercommunity.workmanager.pigeon.f pigeonError = (dev.fluttercommunity.workmanager.pigeon.f) error;
                        list = f4.C(new Object[]{pigeonError.b, pigeonError.c, pigeonError.d});
                    } else {
                        list = f4.C(new String[]{error.getClass().getSimpleName(), error.toString(),
                                "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error)});
                    }
                    callback.f(list);
                } else {
                    callback.f(f4.B(null));
                }
                return kotlin.Unit.INSTANCE;
            }
            // Case 18 starts the group that special-cases io.flutter.plugins.firebase.analytics.e
            // instead of dev.fluttercommunity.workmanager.pigeon.f.
            case 18: {
                Object value = ((kotlin.j) obj).b;
                androidx.work.impl.model.e callback = this.callback;
                Throwable error = kotlin.j.a(value);
                if (error != null) {
                    List list;
                    // Only fields b and c of that Throwable are read, and a null fills the third
                    // slot. The array therefore stays three entries long, matching the fallback
                    // branch below.
                    if (error instanceof io.flutter.plugins.firebase.analytics.e) {
                        io.flutter.plugins.firebase.analytics.e analyticsError = (io.flutter.plugins.firebase.analytics.e) error;
                        list = f4.C(new Object[]{analyticsError.b, analyticsError.c, null});
                    } else {
                        // The fallback is the same three-string description used in cases 9 to 17,
                        // so callers see one shape for unrecognised errors across both groups.
                        list = f4.C(new String[]{error.getClass().getSimpleName(), error.toString(),
                                "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error)});
                    }
                    callback.f(list);
                } else {
                    // The success payload is discarded, as in cases 19, 20, 22 to 26 and default.
                    callback.f(f4.B(null));
                }
                return kotlin.Unit.INSTANCE;
            }
            // Identical to case 18.
            case 19: {
                Object value = ((kotlin.j) obj).b;
                androidx.work.impl.model.e callback = this.callback;
                Throwable error = kotlin.j.a(value);
                if (error != null) {
                    List list;
                    if (error instanceof io.flutter.plugins.firebase.analytics.e) {
                        io.flutter.plugins.firebase.analytics.e analyticsError = (io.flutter.plugins.firebase.analytics.e) error;
                        list = f4.C(new Object[]{analyticsError.b, analyticsError.c, null});
                    } else {
                        list = f4.C(new String[]{error.getClass().getSimpleName(), error.toString(),
                                "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error)});
                    }
                    callback.f(list);
                } else {
                    callback.f(f4.B(null));
                }
                return kotlin.Unit.INSTANCE;
            }
            // Identical to case 18.
            case 20: {
                Object value = ((kotlin.j) obj).b;
                androidx.work.impl.model.e callback = this.callback;
                Throwable error = kotlin.j.a(value);
                if (error != null) {
                    List list;
                    if (error instanceof io.flutter.plugins.firebase.analytics.e) {
                        io.flutter.plugins.firebase.analytics.e analyticsError = (io.flutter.plugins.firebase.analytics.e) error;
                        list = f4.C(new Object[]{analyticsError.b, analyticsError.c, null});
                    } else {
                        list = f4.C(new String[]{error.getClass().getSimpleName(), error.toString(),
                                "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error)});
                    }
                    callback.f(list);
                } else {
                    callback.f(f4.B(null));
                }
                return kotlin.Unit.INSTANCE;
            }
            // Same failure handling as case 18, with a Long success payload.
            case 21: {
                Object value = ((kotlin.j) obj).b;
                androidx.work.impl.model.e callback = this.callback;
                Throwable error = kotlin.j.a(value);
                if (error != null) {
                    List list;
                    if (error instanceof io.flutter.plugins.firebase.analytics.e) {
                        io.flutter.plugins.firebase.analytics.e analyticsError = (io.flutter.plugins.firebase.analytics.e) error;
                        list = f4.C(new Object[]{analyticsError.b, analyticsError.c, null});
                    } else {
                        list = f4.C(new String[]{error.getClass().getSimpleName(), error.toString(),
                                "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error)});
                    }
                    callback.f(list);
                } else {
                    if (value instanceof kotlin.i) {
                        value = null;
                    }
                    // For example, a payload of 42L reaches f4.B unchanged, while a kotlin.i
                    // payload reaches it as null, never 0. Any non-Long payload throws
                    // ClassCastException.
                    callback.f(f4.B((Long) value));
                }
                return kotlin.Unit.INSTANCE;
            }
            // Cases 22 to 26 repeat case 18 exactly.
            case 22: {
                Object value = ((kotlin.j) obj).b;
                androidx.work.impl.model.e callback = this.callback;
                Throwable error = kotlin.j.a(value);
                if (error != null) {
                    List list;
                    if (error instanceof io.flutter.plugins.firebase.analytics.e) {
                        io.flutter.plugins.firebase.analytics.e analyticsError = (io.flutter.plugins.firebase.analytics.e) error;
                        list = f4.C(new Object[]{analyticsError.b, analyticsError.c, null});
                    } else {
                        list = f4.C(new String[]{error.getClass().getSimpleName(), error.toString(),
                                "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error)});
                    }
                    callback.f(list);
                } else {
                    callback.f(f4.B(null));
                }
                return kotlin.Unit.INSTANCE;
            }
            // Identical to case 22.
            case 23: {
                Object value = ((kotlin.j) obj).b;
                androidx.work.impl.model.e callback = this.callback;
                Throwable error = kotlin.j.a(value);
                if (error != null) {
                    List list;
                    if (error instanceof io.flutter.plugins.firebase.analytics.e) {
                        io.flutter.plugins.firebase.analytics.e analyticsError = (io.flutter.plugins.firebase.analytics.e) error;
                        list = f4.C(new Object[]{analyticsError.b, analyticsError.c, null});
                    } else {
                        list = f4.C(new String[]{error.getClass().getSimpleName(), error.toString(),
                                "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error)});
                    }
                    callback.f(list);
                } else {
                    callback.f(f4.B(null));
                }
                return kotlin.Unit.INSTANCE;
            }
            // Identical to case 22.
            case 24: {
                Object value = ((kotlin.j) obj).b;
                androidx.work.impl.model.e callback = this.callback;
                Throwable error = kotlin.j.a(value);
                if (error != null) {
                    List list;
                    if (error instanceof io.flutter.plugins.firebase.analytics.e) {
                        io.flutter.plugins.firebase.analytics.e analyticsError = (io.flutter.plugins.firebase.analytics.e) error;
                        list = f4.C(new Object[]{analyticsError.b, analyticsError.c, null});
                    } else {
                        list = f4.C(new String[]{error.getClass().getSimpleName(), error.toString(),
                                "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error)});
                    }
                    callback.f(list);
                } else {
                    callback.f(f4.B(null));
                }
                return kotlin.Unit.INSTANCE;
            }
            // Identical to case 22.
            case 25: {
                Object value = ((kotlin.j) obj).b;
                androidx.work.impl.model.e callback = this.callback;
                Throwable error = kotlin.j.a(value);
                if (error != null) {
                    List list;
                    if (error instanceof io.flutter.plugins.firebase.analytics.e) {
                        io.flutter.plugins.firebase.analytics.e analyticsError = (io.flutter.plugins.firebase.analytics.e) error;
                        list = f4.C(new Object[]{analyticsError.b, analyticsError.c, null});
                    } else {
                        list = f4.C(new String[]{error.getClass().getSimpleName(), error.toString(),
                                "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error)});
                    }
                    callback.f(list);
                } else {
                    callback.f(f4.B(null));
                }
                return kotlin.Unit.INSTANCE;
            }
            // Identical to case 22.
            case 26: {
                Object value = ((kotlin.j) obj).b;
                androidx.work.impl.model.e callback = this.callback;
                Throwable error = kotlin.j.a(value);
                if (error != null) {
                    List list;
                    if (error instanceof io.flutter.plugins.firebase.analytics.e) {
                        io.flutter.plugins.firebase.analytics.e analyticsError = (io.flutter.plugins.firebase.analytics.e) error;
                        list = f4.C(new Object[]{analyticsError.b, analyticsError.c, null});
                    } else {
                        list = f4.C(new String[]{error.getClass().getSimpleName(), error.toString(),
                                "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error)});
                    }
                    callback.f(list);
                } else {
                    callback.f(f4.B(null));
                }
                return kotlin.Unit.INSTANCE;
            }
            // Same failure handling as case 18, with a String success payload.
            case 27: {
                Object value = ((kotlin.j) obj).b;
                androidx.work.impl.model.e callback = this.callback;
                Throwable error = kotlin.j.a(value);
                if (error != null) {
                    List list;
                    if (error instanceof io.flutter.plugins.firebase.analytics.e) {
                        io.flutter.plugins.firebase.analytics.e analyticsError = (io.flutter.plugins.firebase.analytics.e) error;
                        list = f4.C(new Object[]{analyticsError.b, analyticsError.c, null});
                    } else {
                        list = f4.C(new String[]{error.getClass().getSimpleName(), error.toString(),
                                "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error)});
                    }
                    callback.f(list);
                } else {
                    if (value instanceof kotlin.i) {
                        value = null;
                    }
                    // A kotlin.i payload becomes null before the cast, so only a non-String
                    // payload other than null or kotlin.i can throw here.
                    callback.f(f4.B((String) value));
                }
                return kotlin.Unit.INSTANCE;
            }
            // Reached for any index outside 0 to 27, for example 28 or -1. It gives case 18's
            // behaviour, an analytics-style failure conversion and a null success reply, instead
            // of throwing.
            default: {
                Object value = ((kotlin.j) obj).b;
                androidx.work.impl.model.e callback = this.callback;
                Throwable error = kotlin.j.a(value);
                if (error != null) {
                    List list;
                    if (error instanceof io.flutter.plugins.firebase.analytics.e) {
                        io.flutter.plugins.firebase.analytics.e analyticsError = (io.flutter.plugins.firebase.analytics.e) error;
                        list = f4.C(new Object[]{analyticsError.b, analyticsError.c, null});
                    } else {
                        list = f4.C(new String[]{error.getClass().getSimpleName(), error.toString(),
                                "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error)});
                    }
                    callback.f(list);
                } else {
                    callback.f(f4.B(null));
                }
                // Like every case above, it returns Unit only after the single callback.f call has
                // been made.
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
