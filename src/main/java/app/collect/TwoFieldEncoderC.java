/*
 * Singleton ObjectEncoder whose static initializer builds two field descriptors. Tag 1 is built
 * and annotated with Protobuf, and nextConfig turns that into the tag 2 config. finish then
 * receives the second one. encode hands the value to Messages.checkNotNull and casts the context.
 */
package app.collect;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import core.AdConfig;
import helpers.DescriptorHelpers;
import util.Messages;

public final class TwoFieldEncoderC implements ObjectEncoder {
    public static final TwoFieldEncoderC INSTANCE = new TwoFieldEncoderC();

    static {
        // Protobuf tags 1 and 2
        AdConfig config1 = new AdConfig(11);
        config1.tag = 1;
        AdConfig config2 = DescriptorHelpers.nextConfig(DescriptorHelpers.annotate(Protobuf.class, config1.build()), 11);
        config2.tag = 2;
        // finish receives only the annotated tag 2 config, which was derived from tag 1.
        DescriptorHelpers.finish(DescriptorHelpers.annotate(Protobuf.class, config2.build()));
    }

    @Override
    public final void encode(Object value, Object context) {
        Messages.checkNotNull(value);
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
        throw null;
    }
}
