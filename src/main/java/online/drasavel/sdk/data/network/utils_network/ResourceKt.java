/*
 * Static helpers that branch on whether a Resource carries data. Non-null data is handed to a
 * callback. The callbacks' results are discarded, so callers act only through side effects.
 */
package online.drasavel.sdk.data.network.utils_network;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class ResourceKt {
    public static final <R, A, T extends BaseApiResponse> void getResponse(Resource<T> resource, Function1<? super T, ? extends R> isNotNull, Function0<? extends A> isNull) {
        // Null arguments are rejected with an exception before the resource's data is read.
        Intrinsics.checkNotNullParameter(resource, "resource");
        Intrinsics.checkNotNullParameter(isNotNull, "isNotNull");
        Intrinsics.checkNotNullParameter(isNull, "isNull");
        T data = resource.getData();
        // Each call runs exactly one of the two callbacks; a null payload selects isNull, which
        // gets no argument.
        if (data != null) {
            isNotNull.invoke(data);
        } else {
            isNull.invoke();
        }
    }

    public static final <R, T extends BaseApiResponse> void getResponse(Resource<T> resource, Function1<? super T, ? extends R> func) {
        Intrinsics.checkNotNullParameter(resource, "resource");
        Intrinsics.checkNotNullParameter(func, "func");
        T data = resource.getData();
        // Without data nothing runs, so the caller gets no signal for the empty case; the
        // three-argument overload covers that case.
        if (data != null) {
            func.invoke(data);
        }
    }
}
