/*
 * A fixed 24-byte file header of two ints and two longs, stored big-endian through the Data
 * streams in field order. read and write mirror each other, so writing (1, 2, 3L, 4L) and reading
 * the file back gives a header equal to the original. equals and hashCode both use all four
 * fields.
 */
package app.cache;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;

public final class FileHeader {
    public final int firstInt;      // offset 0
    public final int secondInt;     // offset 4
    public final long firstLong;    // offset 8
    public final long secondLong;   // offset 16

    public FileHeader(int firstInt, int secondInt, long firstLong, long secondLong) {
        this.firstInt = firstInt;
        this.secondInt = secondInt;
        this.firstLong = firstLong;
        this.secondLong = secondLong;
    }

    /**
     * Reads only the first 24 bytes; a shorter file makes the DataInputStream throw EOFException.
     */
    public static FileHeader read(File file) throws IOException {
        try (DataInputStream stream = new DataInputStream(new FileInputStream(file))) {
            int readFirstInt = stream.readInt();
            int readSecondInt = stream.readInt();
            long readFirstLong = stream.readLong();
            long readSecondLong = stream.readLong();
            return new FileHeader(readFirstInt, readSecondInt, readFirstLong, readSecondLong);
        }
    }

    public final void write(File file) throws IOException {
        // The old file is removed first, so after the write it holds exactly the 24 header bytes.
        file.delete();
        try (DataOutputStream stream = new DataOutputStream(new FileOutputStream(file))) {
            stream.writeInt(this.firstInt);
            stream.writeInt(this.secondInt);
            stream.writeLong(this.firstLong);
            stream.writeLong(this.secondLong);
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other != null && other instanceof FileHeader) {
            final FileHeader header = (FileHeader)other;
            // Fields are compared in a different order from their declaration, but all four must
            // match.
            return this.secondInt != header.secondInt ? false : (this.firstLong != header.firstLong ? false : (this.firstInt != header.firstInt ? false : this.secondLong == header.secondLong));
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Hashes the same four fields equals compares, so equal headers always hash equally.
        return Objects.hash(this.secondInt, this.firstLong, this.firstInt, this.secondLong);
    }
}
