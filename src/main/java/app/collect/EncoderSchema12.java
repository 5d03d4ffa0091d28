/*
 * Singleton Firebase ObjectEncoder whose static initializer builds one AdConfig descriptor, number
 * 1, and wraps its built form in a one-entry map keyed by Protobuf.class. encode checks the
 * message through Messages.checkNotNull and casts the context.
 */
package app.collect;

import app.util.HelpersKt;
import common.Messages;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import proto.AdConfig;

public final class EncoderSchema12 implements ObjectEncoder {

    public static final EncoderSchema12 INSTANCE;

    static {
        INSTANCE = new EncoderSchema12();
        AdConfig protoAfield = new AdConfig(11);
        protoAfield.number = 1;
        HelpersKt.makeUnmodifiableCopy(HelpersKt.singletonMap(Protobuf.class, protoAfield.build()));
    }

    @Override
    public void encode(Object message, Object encoderContext) {
        Messages.checkNotNull(message);
        ObjectEncoderContext context = (ObjectEncoderContext) encoderContext;
        throw null;
    }
}
