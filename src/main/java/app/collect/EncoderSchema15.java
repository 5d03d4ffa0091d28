/*
 * Singleton Firebase ObjectEncoder that sets up two numbered AdConfig descriptors at class load.
 * encode checks the message with Messages.checkNotNull and then casts the context.
 */
package app.collect;

import app.util.HelpersKt;
import common.Messages;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import proto.AdConfig;

public final class EncoderSchema15 implements ObjectEncoder {

    public static final EncoderSchema15 INSTANCE;

    static {
        INSTANCE = new EncoderSchema15();
        AdConfig protoAfield = new AdConfig(11);
        protoAfield.number = 1;
        // Descriptor 2 is derived from descriptor 1's built form, which sits inside a one-entry
        // map keyed by Protobuf.class.
        AdConfig protoBfield = HelpersKt.createUnmodifiableSnapshot(HelpersKt.singletonMap(Protobuf.class, protoAfield.build()), 11);
        protoBfield.number = 2;
        HelpersKt.makeUnmodifiableCopy(HelpersKt.singletonMap(Protobuf.class, protoBfield.build()));
    }

    @Override
    public void encode(Object message, Object encoderContext) {
        Messages.checkNotNull(message);
        ObjectEncoderContext context = (ObjectEncoderContext) encoderContext;
        throw null;
    }
}
