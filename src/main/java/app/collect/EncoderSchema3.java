package app.collect;

import app.util.Helpers;
import common.Messages;
import encoders.ObjectEncoder;
import encoders.ObjectEncoderContext;
import proto.AdConfig;

public final class EncoderSchema3 implements ObjectEncoder {

    public static final EncoderSchema3 INSTANCE;

    static {
        // INSTANCE is assigned before the descriptor chain is built.
        INSTANCE = new EncoderSchema3();
        // Builds twelve descriptors numbered 1 to 12. Each one after the first is snapshotted from
        // a singleton map keyed by Protobuf.class that holds the previous built descriptor. The
        // numbers run in chain order, so inserting a step shifts every later number.
        AdConfig protoAfield = new AdConfig(11);
        protoAfield.number = 1;
        AdConfig protoBfield = Helpers.createUnmodifiableSnapshot(Helpers.singletonMap(Protobuf.class, protoAfield.build()), 11);
        protoBfield.number = 2;
        AdConfig protoCfield = Helpers.createUnmodifiableSnapshot(Helpers.singletonMap(Protobuf.class, protoBfield.build()), 11);
        protoCfield.number = 3;
        AdConfig protoDfield = Helpers.createUnmodifiableSnapshot(Helpers.singletonMap(Protobuf.class, protoCfield.build()), 11);
        protoDfield.number = 4;
        AdConfig protoEfield = Helpers.createUnmodifiableSnapshot(Helpers.singletonMap(Protobuf.class, protoDfield.build()), 11);
        protoEfield.number = 5;
        AdConfig protoFfield = Helpers.createUnmodifiableSnapshot(Helpers.singletonMap(Protobuf.class, protoEfield.build()), 11);
        protoFfield.number = 6;
        AdConfig protoGfield = Helpers.createUnmodifiableSnapshot(Helpers.singletonMap(Protobuf.class, protoFfield.build()), 11);
        protoGfield.number = 7;
        AdConfig protoHfield = Helpers.createUnmodifiableSnapshot(Helpers.singletonMap(Protobuf.class, protoGfield.build()), 11);
        protoHfield.number = 8;
        AdConfig protoIfield = Helpers.createUnmodifiableSnapshot(Helpers.singletonMap(Protobuf.class, protoHfield.build()), 11);
        protoIfield.number = 9;
        AdConfig protoJfield = Helpers.createUnmodifiableSnapshot(Helpers.singletonMap(Protobuf.class, protoIfield.build()), 11);
        protoJfield.number = 10;
        AdConfig protoKfield = Helpers.createUnmodifiableSnapshot(Helpers.singletonMap(Protobuf.class, protoJfield.build()), 11);
        protoKfield.number = 11;
        AdConfig protoLfield = Helpers.createUnmodifiableSnapshot(Helpers.singletonMap(Protobuf.class, protoKfield.build()), 11);
        protoLfield.number = 12;
        // Only the last descriptor, number 12, is copied.
        Helpers.makeUnmodifiableCopy(Helpers.singletonMap(Protobuf.class, protoLfield.build()));
    }

    @Override
    public void encode(Object message, Object encoderContext) {
        // A null message is rejected before the context is cast to ObjectEncoderContext.
        Messages.checkNotNull(message);
        ObjectEncoderContext context = (ObjectEncoderContext) encoderContext;
        throw null;
    }
}
