/*
 * Singleton ObjectEncoder whose static initializer chains field descriptors with Protobuf tags 1
 * to 3. Each AdConfig is tagged, built and annotated, and the result is passed to nextConfig to
 * produce the next one; finish receives the last. encode hands the value to Messages.checkNotNull
 * and casts the context.
 */
package app.collect;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import core.AdConfig;
import helpers.DescriptorHelpers;
import util.Messages;

public final class ThreeFieldEncoderC implements ObjectEncoder {
    public static final ThreeFieldEncoderC INSTANCE = new ThreeFieldEncoderC();

    static {
        // Protobuf tags 1 to 3
        AdConfig config1 = new AdConfig(11);
        config1.tag = 1;
        // nextConfig takes the annotated build of the previous config, so the tags are chained in
        // order.
        AdConfig config2 = DescriptorHelpers.nextConfig(DescriptorHelpers.annotate(Protobuf.class, config1.build()), 11);
        config2.tag = 2;
        AdConfig config3 = DescriptorHelpers.nextConfig(DescriptorHelpers.annotate(Protobuf.class, config2.build()), 11);
        config3.tag = 3;
        // finish is called once, on the config annotated with tag 3.
        DescriptorHelpers.finish(DescriptorHelpers.annotate(Protobuf.class, config3.build()));
    }

    @Override
    public final void encode(Object value, Object context) {
        Messages.checkNotNull(value);
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
        throw null;
    }
}
