/*
 * Singleton Firebase ObjectEncoder that builds twelve AdConfig field descriptors, numbered 1
 * through 12, when the class loads. Each descriptor is derived from the one before it, so the
 * initializer is one strict chain rather than twelve separate setups. encode passes the message to
 * Messages.checkNotNull and casts the context to ObjectEncoderContext.
 */
package app.collect;

import app.util.HelpersKt;
import common.Messages;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import proto.AdConfig;

public final class EncoderSchema3 implements ObjectEncoder {

    /**
     * Assigned first in the static initializer, before the descriptor chain runs.
     */
    public static final EncoderSchema3 INSTANCE;

    static {
        INSTANCE = new EncoderSchema3();
        // Only the first descriptor is made with the constructor. Every later one comes from
        // createUnmodifiableSnapshot over a one-entry map keyed by Protobuf.class that holds the
        // previous descriptor's built form.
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
        AdConfig protoHfield = HelpersKt.createUnmodifiableSnapshot(HelpersKt.singletonMap(Protobuf.class, protoGfield.build()), 11);
        // Numbers follow position in the chain: the eighth descriptor, built from the seventh,
        // gets 8. Inserting a step means renumbering every step after it.
        protoHfield.number = 8;
        AdConfig protoIfield = HelpersKt.createUnmodifiableSnapshot(HelpersKt.singletonMap(Protobuf.class, protoHfield.build()), 11);
        protoIfield.number = 9;
        AdConfig protoJfield = HelpersKt.createUnmodifiableSnapshot(HelpersKt.singletonMap(Protobuf.class, protoIfield.build()), 11);
        protoJfield.number = 10;
        AdConfig protoKfield = HelpersKt.createUnmodifiableSnapshot(HelpersKt.singletonMap(Protobuf.class, protoJfield.build()), 11);
        protoKfield.number = 11;
        AdConfig protoLfield = HelpersKt.createUnmodifiableSnapshot(HelpersKt.singletonMap(Protobuf.class, protoKfield.build()), 11);
        protoLfield.number = 12;
        // Only the twelfth descriptor's built form reaches this last call.
        HelpersKt.makeUnmodifiableCopy(HelpersKt.singletonMap(Protobuf.class, protoLfield.build()));
    }

    @Override
    public void encode(Object message, Object encoderContext) {
        Messages.checkNotNull(message);
        ObjectEncoderContext context = (ObjectEncoderContext) encoderContext;
        throw null;
    }
}
