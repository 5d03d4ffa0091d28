/*
 * Singleton Firebase ObjectEncoder whose static initializer creates three numbered AdConfig field
 * descriptors. encode sends the message through Messages.checkNotNull and casts the context to
 * ObjectEncoderContext.
 */
package app.collect;

import app.util.HelpersKt;
import common.Messages;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import proto.AdConfig;

public final class EncoderSchema8 implements ObjectEncoder {

    public static final EncoderSchema8 INSTANCE;

    static {
        INSTANCE = new EncoderSchema8();
        // Only this first descriptor is constructed. Descriptor 2 is built from it and descriptor
        // 3 from descriptor 2, each wrapped in a one-entry map keyed by Protobuf.class.
        AdConfig protoAfield = new AdConfig(11);
        protoAfield.number = 1;
        AdConfig protoBfield = HelpersKt.createUnmodifiableSnapshot(HelpersKt.singletonMap(Protobuf.class, protoAfield.build()), 11);
        protoBfield.number = 2;
        AdConfig protoCfield = HelpersKt.createUnmodifiableSnapshot(HelpersKt.singletonMap(Protobuf.class, protoBfield.build()), 11);
        protoCfield.number = 3;
        HelpersKt.makeUnmodifiableCopy(HelpersKt.singletonMap(Protobuf.class, protoCfield.build()));
    }

    @Override
    public void encode(Object message, Object encoderContext) {
        Messages.checkNotNull(message);
        ObjectEncoderContext context = (ObjectEncoderContext) encoderContext;
        throw null;
    }
}
