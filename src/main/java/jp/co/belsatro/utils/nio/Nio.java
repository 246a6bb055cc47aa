package jp.co.belsatro.utils.nio;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.channels.WritableByteChannel;

/**
 * Channel helpers.
 */
public class Nio {

    private Nio() {
    }

    /**
     * Copies the rest of the file, from its current position, to the stream. Neither is closed.
     */
    public static void transfer(FileInputStream in, OutputStream out) throws IOException {
        FileChannel src = in.getChannel();
        WritableByteChannel dst = Channels.newChannel(out);
        long pos = src.position();
        long size = src.size();
        while (pos < size) {
            long n = src.transferTo(pos, size - pos, dst);
            if (n <= 0) {
                // the file got shorter meanwhile
                break;
            }
            pos += n;
        }
        src.position(pos);
    }
}
