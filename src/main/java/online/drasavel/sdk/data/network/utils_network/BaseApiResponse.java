package online.drasavel.sdk.data.network.utils_network;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

import kotlinx.serialization.descriptors.SerialDescriptor;

import kotlinx.serialization.encoding.CompositeEncoder;

import kotlinx.serialization.internal.SerializationConstructorMarker;

/**
 * Holds the shared code and message fields. An absent field decodes to code 0 and message "".
 */
@Serializable
public abstract class BaseApiResponse {

    public static final Companion Companion = new Companion(null);
    private int code;
    private final String message;
    /**
     * PUBLICATION mode lets concurrent first calls each build a serializer, but every caller then
     * sees the single published instance.
     */
    private static final Lazy<KSerializer<Object>> cachedSerializerDelegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, PolymorphicSerializerProvider.instance);

    public BaseApiResponse() {
        this.code = 0;
        this.message = "";
    }

    // Used by generated serializers: bit 0 of seen marks code as read, bit 1 marks message.
    public BaseApiResponse(int seen, int n, String s, SerializationConstructorMarker marker) {
        // For example, seen = 2 gives code 0 and message s, and seen = 3 keeps both arguments.
        this.code = (seen & 1) == 0 ? 0 : n;
        if ((seen & 2) == 0) {
            this.message = "";
        } else {
            this.message = s;
        }
    }

    public static void getCodeAnnotations() {
    }

    public static void getMessageAnnotations() {
    }

    // Fields still holding their defaults are written only when the format asks for defaults.
    public static final void writeSelf(BaseApiResponse baseApiResponse, CompositeEncoder compositeEncoder, SerialDescriptor descriptor) {
        // Element index 0 is code and index 1 is message. A subclass descriptor must declare its
        // elements in this order.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 0) || baseApiResponse.code != 0) {
            compositeEncoder.encodeIntElement(descriptor, 0, baseApiResponse.code);
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 1) || !Intrinsics.areEqual(baseApiResponse.message, "")) {
            compositeEncoder.encodeStringElement(descriptor, 1, baseApiResponse.message);
        }
    }

    public final int getCode() {
        return this.code;
    }

    public final String getMessage() {
        return this.message;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        private final KSerializer<BaseApiResponse> getCachedSerializer() {
            // The value is a KSerializer<Object>, cast here to the BaseApiResponse type.
            return (KSerializer) BaseApiResponse.cachedSerializerDelegate.getValue();
        }

        public final KSerializer<BaseApiResponse> serializer() {
            return this.getCachedSerializer();
        }
    }
}
