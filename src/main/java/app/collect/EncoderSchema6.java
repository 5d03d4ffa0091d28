package app.collect;

import app.util.Helpers;
import common.Messages;
import encoders.ObjectEncoder;
import encoders.ObjectEncoderContext;
import proto.AdConfig;

public final class EncoderSchema6 implements ObjectEncoder {

    public static final EncoderSchema6 INSTANCE;

    static {
        // INSTANCE is assigned first.
        INSTANCE = new EncoderSchema6();
        // Builds descriptor 1, then snapshots it into descriptor 2 through a singleton map keyed
        // by Protobuf.class.
        AdConfig protoAfield = new AdConfig(11);
        protoAfield.number = 1;
        AdConfig protoBfield = Helpers.createUnmodifiableSnapshot(Helpers.singletonMap(Protobuf.class, protoAfield.build()), 11);
        protoBfield.number = 2;
        Helpers.makeUnmodifiableCopy(Helpers.singletonMap(Protobuf.class, protoBfield.build()));
    }

    @Override
    public void encode(Object message, Object encoderContext) {
        // A null message is rejected before the context is cast.
        Messages.checkNotNull(message);
        ObjectEncoderContext context = (ObjectEncoderContext) encoderContext;
        throw null;
    }
}
