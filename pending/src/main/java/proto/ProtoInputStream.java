package proto;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.j0_2;
import com.google.protobuf.r0_2;

import io.grpc.l0_2;
import io.grpc.v_2;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Streams a message lazily: it stays unserialized until a read needs bytes, and afterwards is
 * served from a byte buffer.
 */
final class ProtoInputStream extends InputStream implements v_2, l0_2 {

    @Override
    public int read() {
        // The first single-byte read serializes the whole message, and later reads continue from
        // that buffer.
        if (message != null) {
            bufferStream = new ByteArrayInputStream(message.n());
            message = null;
        }
        if (bufferStream != null) {
            return bufferStream.read();
        }
        return -1;
    }

    @Override
    public int read(byte[] buf, int off, int len) throws IOException {
        if (message != null) {
            int size = message.f();
            // An empty message ends the stream at once and clears both sources.
            if (size == 0) {
                message = null;
                bufferStream = null;
                return -1;
            }
            // Fast path: writing straight into the caller's buffer avoids an extra copy, and the
            // returned size tells the caller all bytes arrived.
            if (len >= size) {
                // The whole message fits: write it directly into the buffer
                CodedOutputStream stream = CodedOutputStream.g0(buf, off, size);
                message.l(stream);
                stream.b0();
                stream.c();
                message = null;
                bufferStream = null;
                return size;
            }
            // The buffer is too small for the message: serialize it
            // and read from the serialized bytes from now on.
            bufferStream = new ByteArrayInputStream(message.n());
            message = null;
        }
        if (bufferStream != null) {
            return bufferStream.read(buf, off, len);
        }
        return -1;
    }

    private j0_2 message;
    private final r0_2<?> parser;
    private ByteArrayInputStream bufferStream;

    ProtoInputStream(j0_2 message, r0_2<?> parser) {
        this.message = message;
        this.parser = parser;
    }

    /**
     * Drains whatever source remains into out and returns the bytes written; a second call returns
     * 0.
     */
    @Override
    public int a(OutputStream out) throws IOException {
        int written;
        if (message != null) {
            written = message.f();
            message.j(out);
            message = null;
        } else if (bufferStream != null) {
            // The cast assumes the remaining buffer is smaller than Integer.MAX_VALUE bytes.
            written = (int) StreamUtils.copy(bufferStream, out);
            bufferStream = null;
        } else {
            written = 0;
        }
        return written;
    }

    @Override
    public int available() {
        // Before any read, this is the full serialized size.
        if (message != null) {
            return message.f();
        } else if (bufferStream != null) {
            return bufferStream.available();
        }
        return 0;
    }

    /**
     * Only valid before any read or drain, because those clear the message.
     */
    j0_2 getMessage() {
        if (message == null) {
            throw new IllegalStateException("message not available");
        }
        return message;
    }

    r0_2<?> getParser() {
        return parser;
    }

}
