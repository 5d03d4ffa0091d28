/*
 * Singleton Firebase ObjectEncoder that builds a chain of seven AdConfig field descriptors,
 * numbered 1 to 7, at class load. encode sends the message through Messages.checkNotNull and casts
 * the context to ObjectEncoderContext.
 */
package app.collect;

import app.util.HelpersKt;
import common.Messages;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import proto.AdConfig;

public final class EncoderSchema4 implements ObjectEncoder {

    public static final EncoderSchema4 INSTANCE;

    static {
        INSTANCE = new EncoderSchema4();
        // Only this first descriptor comes from the constructor. Each later one is produced by
        // createUnmodifiableSnapshot from a one-entry map keyed by Protobuf.class that holds the
        // previous descriptor built.
        AdConfig protoAfield = new AdConfig(11);
        protoAfield.number = 1;
        AdConfig protoBfield = HelpersKt.createUnmodifiableSnapshot(HelpersKt.singletonMap(Protobuf.class, protoAfield.build()), 11);
        protoBfield.number = 2;
        AdConfig protoCfield = HelpersKt.createUnmodifiableSnapshot(HelpersKt.singletonMap(Protobuf.class, protoBfield.build()), 11);
        protoCfield.number = 3;
        AdConfig protoDfield = HelpersKt.createUnmodifiableSnapshot(HelpersKt.singletonMap(Protobuf.class, protoCfield.build()), 11);
        protoDfield.number = 4;
        AdConfig protoEfield = HelpersKt.createUnmodifiableSnapshot(HelpersKt.singletonMap(Protobuf.class, protoDfield.build()), 11);
        protoEfield.number = 5;
        AdConfig protoFfield = HelpersKt.createUnmodifiableSnapshot(HelpersKt.singletonMap(Protobuf.class, protoEfield.build()), 11);
        protoFfield.number = 6;
        AdConfig protoGfield = HelpersKt.createUnmodifiableSnapshot(HelpersKt.singletonMap(Protobuf.class, protoFfield.build()), 11);
        protoGfield.number = 7;
        // The seventh descriptor, last in the chain, is the one wrapped for this final call.
        HelpersKt.makeUnmodifiableCopy(HelpersKt.singletonMap(Protobuf.class, protoGfield.build()));
    }

    @Override
    public void encode(Object message, Object encoderContext) {
        Messages.checkNotNull(message);
        ObjectEncoderContext context = (ObjectEncoderContext) encoderContext;
        throw null;
    }
}
