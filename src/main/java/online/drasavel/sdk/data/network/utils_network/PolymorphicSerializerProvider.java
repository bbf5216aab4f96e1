package online.drasavel.sdk.data.network.utils_network;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.PolymorphicSerializer;

// Builds the polymorphic serializer for BaseApiResponse on first use.
final class PolymorphicSerializerProvider extends Lambda implements Function0<KSerializer<Object>> {
    /**
     * The single shared instance, handed to LazyKt.lazy in BaseApiResponse.
     */
    public static final PolymorphicSerializerProvider instance = new PolymorphicSerializerProvider();

    PolymorphicSerializerProvider() {
        super(0);
    }

    @Override
    public final KSerializer<Object> invoke() {
        // Only the base class is given here. Concrete subclasses must be resolvable through the
        // serializers module in use.
        return new PolymorphicSerializer<>(Reflection.getOrCreateKotlinClass(BaseApiResponse.class));
    }
}
