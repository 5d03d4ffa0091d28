/*
 * Encodes a Map.Entry as two fields of the encoder context, the key under MAP_KEY and then the
 * value under MAP_VALUE, through a stateless shared INSTANCE.
 */
package app.collect;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;
import java.util.Map;

public final class MapEntryEncoder implements ObjectEncoder {
    public static final MapEntryEncoder INSTANCE = new MapEntryEncoder();

    public MapEntryEncoder() {
    }

    @Override
    public final void encode(Object value, Object context) throws IOException {
        // A value that is not a Map.Entry fails here with a ClassCastException before anything is
        // written.
        Map.Entry entry = (Map.Entry) value;
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
        encoderContext.add(MapEntryDescriptors.MAP_KEY, entry.getKey());
        encoderContext.add(MapEntryDescriptors.MAP_VALUE, entry.getValue());
    }
}
