/*
 * Finds and reads the emoji font used for emoji compatibility. readMetadata walks a memory-mapped
 * font's table directory to the meta table, finds a matching data map and wraps the FlatBuffer
 * stored there as a MetadataList. findEmojiFontConfig asks for content providers that handle the
 * LOAD_EMOJI_FONT action, keeps the first one that belongs to a system app, and builds a
 * FontRequest from that package's signing certificates. getEmojiConsistencySet reads the
 * platform's consistency set through reflection and falls back to an empty set.
 */
package app.collect;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.os.Build;
import android.util.Log;

import androidx.core.util.Preconditions;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public abstract class EmojiFontLoader {
    public static androidx.emoji2.text.flatbuffer.MetadataList readMetadata(MappedByteBuffer mappedBuffer) throws IOException {
        // Working on a duplicate leaves the caller's position and byte order as they were; the
        // header fields are big-endian.
        ByteBuffer buffer = mappedBuffer.duplicate();
        buffer.order(ByteOrder.BIG_ENDIAN);
        // Skips the 4-byte version field that opens the header.
        buffer.position(buffer.position() + 4);
        int tableCount = buffer.getShort();
        // getShort sign-extends, and the mask restores the unsigned count. For example, 0xFFF0
        // reads as -16 and masks to 65520, which fails the limit of 100 and falls through to the
        // IOException.
        boolean withinLimit = 100 >= (tableCount &= '\uffff');
        if (withinLimit) {
            // Skips the remaining 6 header bytes so the position sits on the first 16-byte table
            // record.
            buffer.position(buffer.position() + 6);

            for (int table = 0; table < tableCount; ++table) {
                int tableTag = buffer.getInt();
                // Each record holds a tag, 4 skipped bytes, an offset and 4 more skipped bytes;
                // the two skips keep the position on record boundaries.
                buffer.position(buffer.position() + 4);
                // The mask reads the offset as unsigned 32-bit, so offsets of 2^31 and above stay
                // positive.
                long tableOffset = 0XFFFFFFFFL & (long) buffer.getInt();
                buffer.position(buffer.position() + 4);
                // "meta" table
                long metaTag = 1835365473L;
                boolean isMeta = metaTag == (long) tableTag;
                if (isMeta) {
                    // Moving by tableOffset minus the current position lands on absolute index
                    // tableOffset, the start of the table.
                    int skip = (int) (tableOffset - (long) buffer.position());
                    buffer.position(buffer.position() + skip);
                    // Skips the 12 header bytes that come before the data-map count.
                    buffer.position(buffer.position() + 12);
                    long entryCount = 0XFFFFFFFFL & (long) buffer.getInt();

                    // Each data map takes 12 bytes: a tag, an offset from the table start, and a
                    // length that is read and thrown away.
                    for (int entry = 0; (long) entry < entryCount; ++entry) {
                        int entryTag = buffer.getInt();
                        long entryOffset = 0XFFFFFFFFL & (long) buffer.getInt();
                        buffer.getInt();
                        // only "Emji" or "emji" entries hold the metadata
                        if (1164798569L != (long) entryTag && 1701669481L != (long) entryTag) {
                            continue;
                        }

                        // The entry offset is relative to the table, so adding tableOffset gives
                        // the absolute start of the FlatBuffer.
                        buffer.position((int) (entryOffset + tableOffset));
                        androidx.emoji2.text.flatbuffer.MetadataList fontMetadata = new androidx.emoji2.text.flatbuffer.MetadataList();
                        // FlatBuffers are little-endian, unlike the header fields read so far.
                        buffer.order(ByteOrder.LITTLE_ENDIAN);
                        // The absolute getInt reads the root offset without moving the position,
                        // and adding the position makes the index absolute. For example, 16 read
                        // at position 1000 gives 1016.
                        int rootOffset = buffer.getInt(buffer.position());
                        rootOffset += buffer.position();
                        fontMetadata.__init(rootOffset, buffer);
                        return fontMetadata;
                    }
                    // A meta table with no matching data map ends the search and throws below;
                    // tables after it are not checked.
                    break;
                }
            }
        }

        // Reached when the table count exceeds 100, when no meta table exists, or when the meta
        // table has no matching map.
        throw new IOException("Cannot read metadata.");
    }

    public static emoji.EmojiFontConfig findEmojiFontConfig(Context context) {
        SignatureSource signatureSource;
        // Signatures are looked up one way on API 28 and later and another way on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            signatureSource = new emoji.Api28SignatureSource();
        } else {
            signatureSource = new emoji.LegacySignatureSource();
        }

        PackageManager packageManager = context.getPackageManager();
        // Fails fast with a NullPointerException carrying this message when the context has no
        // package manager.
        Preconditions.checkNotNull(packageManager, "Package manager required to locate emoji font provider");
        Intent intent = new Intent("androidx.content.action.LOAD_EMOJI_FONT");
        List<ResolveInfo> providers = packageManager.queryIntentContentProviders(intent, 0);

        ProviderInfo providerInfo = null;
        // The update clause clears providerInfo after each pass that does not break. It therefore
        // stays non-null only when the loop breaks on a system provider; an empty list, or one
        // with no system provider, leaves it null.
        for (Iterator<ResolveInfo> iterator = providers.iterator(); iterator.hasNext(); providerInfo = null) {
            ResolveInfo resolveInfo = iterator.next();
            providerInfo = resolveInfo.providerInfo;

            if (providerInfo != null) {
                ApplicationInfo applicationInfo = providerInfo.applicationInfo;
                // only a system app may provide the font
                if (applicationInfo != null && (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
                    break;
                }
            }
        }

        androidx.core.provider.FontRequest fontProviderInfo = null;
        if (providerInfo != null) {
            String authority = providerInfo.authority;
            String packageName = providerInfo.packageName;

            try {
                // If the package cannot be found, the NameNotFoundException is logged below and no
                // config is returned.
                Signature[] signatures = signatureSource.getSignatures(packageManager, packageName);
                ArrayList certificates = new ArrayList();
                int count = signatures.length;

                for (int index = 0; index < count; ++index) {
                    Signature signature = signatures[index];
                    byte[] bytes = signature.toByteArray();
                    certificates.add(bytes);
                }

                // Puts all the certificates into one inner list inside the outer list that
                // FontRequest takes.
                List certificateLists = Collections.singletonList(certificates);
                fontProviderInfo = new androidx.core.provider.FontRequest(authority, packageName, "emojicompat-emoji-font", certificateLists);
            } catch (PackageManager.NameNotFoundException e) {
                Log.wtf("emoji2.text.DefaultEmojiConfig", e);
                fontProviderInfo = null;
            }
        }

        // Null here means no system provider was found or its package could not be found, so
        // callers must handle a null config.
        if (fontProviderInfo != null) {
            emoji.EmojiFontProviderLoader loader = new emoji.EmojiFontProviderLoader(context, fontProviderInfo);
            return new emoji.EmojiFontConfig(loader);
        } else {
            return null;
        }
    }

    public static Set getEmojiConsistencySet() {
        try {
            // The class and method are looked up by name, so if either is absent the failure lands
            // in the catch and yields an empty set.
            Class consistencyClass = Class.forName("android.text.EmojiConsistency");
            Object result = consistencyClass.getMethod("getEmojiConsistencySet").invoke((Object) null);
            if (result == null) {
                return Collections.emptySet();
            } else {
                Set set = (Set) result;
                Iterator iterator = set.iterator();

                Object element;
                boolean valid;
                // Returns the set only if every element is an int[]; the first element of any
                // other type stops the loop, and an empty set is returned instead.
                do {
                    valid = iterator.hasNext();
                    if (!valid) {
                        return set;
                    }

                    element = iterator.next();
                    valid = element instanceof int[];
                } while (valid);

                return Collections.emptySet();
            }
        } catch (Throwable e) {
            return Collections.emptySet();
        }
    }
}
