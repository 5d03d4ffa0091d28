/*
 * Singleton ObjectEncoder whose static initializer builds a chain of field descriptors carrying
 * Protobuf tags 1 to 5 in order. Each AdConfig gets its tag and is built and annotated with
 * Protobuf. The annotated result is passed to nextConfig to produce the next AdConfig, and finish
 * receives the last one. encode hands the value to Messages.checkNotNull and casts the context to
 * ObjectEncoderContext.
 */
package app.collect;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import core.AdConfig;
import helpers.DescriptorHelpers;
import util.Messages;

public final class FiveFieldEncoderA implements ObjectEncoder {
    public static final FiveFieldEncoderA INSTANCE = new FiveFieldEncoderA();

    static {
        // Protobuf tags 1 to 5
        AdConfig config1 = new AdConfig(11);
        config1.tag = 1;
        // nextConfig takes the annotated build of the previous config, so the tags are chained
        // strictly in order.
        AdConfig config2 = DescriptorHelpers.nextConfig(DescriptorHelpers.annotate(Protobuf.class, config1.build()), 11);
        config2.tag = 2;
        AdConfig config3 = DescriptorHelpers.nextConfig(DescriptorHelpers.annotate(Protobuf.class, config2.build()), 11);
        config3.tag = 3;
        AdConfig config4 = DescriptorHelpers.nextConfig(DescriptorHelpers.annotate(Protobuf.class, config3.build()), 11);
        config4.tag = 4;
        AdConfig config5 = DescriptorHelpers.nextConfig(DescriptorHelpers.annotate(Protobuf.class, config4.build()), 11);
        config5.tag = 5;
        // finish is called once, on the config annotated with tag 5, after every earlier link is
        // built.
        DescriptorHelpers.finish(DescriptorHelpers.annotate(Protobuf.class, config5.build()));
    }

    @Override
    public final void encode(Object value, Object context) {
        Messages.checkNotNull(value);
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
        throw null;
    }
}
