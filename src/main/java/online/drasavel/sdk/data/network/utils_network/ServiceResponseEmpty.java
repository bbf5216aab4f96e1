package online.drasavel.sdk.data.network.utils_network;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.descriptors.SerialDescriptor;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

/**
 * Carries only the inherited code and message, with no fields of its own.
 */
@Serializable
public final class ServiceResponseEmpty extends BaseApiResponse {

    public static final Companion Companion = new Companion(null);

    public ServiceResponseEmpty() {
    }

    public ServiceResponseEmpty(int seen, int n, String s, SerializationConstructorMarker marker) {
        super(seen, n, s, marker);
    }

    public static final void writeSelf(ServiceResponseEmpty serviceResponseEmpty, CompositeEncoder compositeEncoder, SerialDescriptor descriptor) {
        BaseApiResponse.writeSelf(serviceResponseEmpty, compositeEncoder, descriptor);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        public final KSerializer<ServiceResponseEmpty> serializer() {
            return ServiceResponseEmptySerializer.INSTANCE;
        }
    }

    public static final class ServiceResponseEmptySerializer implements GeneratedSerializer<ServiceResponseEmpty> {
        /**
         * INSTANCE must be declared before descriptor, because the descriptor constructor receives
         * it during static initialization.
         */
        public static final ServiceResponseEmptySerializer INSTANCE = new ServiceResponseEmptySerializer();
        private static final PluginGeneratedSerialDescriptor descriptor = new PluginGeneratedSerialDescriptor("online.drasavel.sdk.data.network.utils_network.ServiceResponseEmpty", INSTANCE, 2);

        static {
            // Serial name "e" maps to code at index 0 and "m" to message at index 1. True marks
            // each one optional, so an absent key falls back to the default.
            descriptor.addElement("e", true);
            descriptor.addElement("m", true);
        }

        private ServiceResponseEmptySerializer() {
        }

        @Override
        public KSerializer<?>[] childSerializers() {
            // The order must follow the element indices: IntSerializer for code, then
            // StringSerializer for message.
            return new KSerializer[]{IntSerializer.INSTANCE, StringSerializer.INSTANCE};
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public void serialize(Encoder encoder, ServiceResponseEmpty serviceResponseEmpty) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(serviceResponseEmpty, "value");
            SerialDescriptor descriptor2 = getDescriptor();
            // Writing must be bracketed by beginStructure and endStructure on the same descriptor.
            CompositeEncoder output = encoder.beginStructure(descriptor2);
            ServiceResponseEmpty.writeSelf(serviceResponseEmpty, output, descriptor2);
            output.endStructure(descriptor2);
        }

        @Override
        public KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        @Override
        public ServiceResponseEmpty deserialize(Decoder decoder) {
            int code;
            String message;
            int seen;
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor2 = getDescriptor();
            CompositeDecoder output = decoder.beginStructure(descriptor2);
            // Sequential mode reads both elements in index order, so both count as seen (3 sets
            // bits 0 and 1).
            if (output.decodeSequentially()) {
                code = output.decodeIntElement(descriptor2, 0);
                message = output.decodeStringElement(descriptor2, 1);
                seen = 3;
            } else {
                boolean decoding = true;
                String decodedMessage = null;
                int decodedCode = 0;
                // A repeated key overwrites the earlier value. A missing message leaves
                // decodedMessage null, but its bit stays clear, so the constructor uses "".
                seen = 0;
                // Read elements in any order until the decoder reports the end (-1).
                while (decoding) {
                    int index = output.decodeElementIndex(descriptor2);
                    if (index == -1) {
                        decoding = false;
                    } else if (index != 0) {
                        if (index != 1) {
                            // Any index other than 0, 1 or -1 stops decoding with this exception.
                            throw new UnknownFieldException(index);
                        }
                        decodedMessage = output.decodeStringElement(descriptor2, 1);
                        seen |= 2;
                    } else {
                        decodedCode = output.decodeIntElement(descriptor2, 0);
                        seen |= 1;
                    }
                }
                code = decodedCode;
                message = decodedMessage;
            }
            // Must run after every element is read, so the decoder can close the structure.
            output.endStructure(descriptor2);
            return new ServiceResponseEmpty(seen, code, message, null);
        }
    }
}
