/*
 * Exposes a protobuf message as an InputStream without serializing it up front. The message stays
 * in its field until the first read or drain. A read whose buffer can hold the whole message
 * writes it straight into that buffer. Otherwise the bytes are copied into bufferStream, which
 * serves all later reads. drainTo, available and getMessage use the same two fields, so once
 * message is cleared it cannot be read back.
 */
package proto;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;

import io.grpc.KnownLength;
import io.grpc.Drainable;
import com.google.common.io.ByteStreams;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

final class ProtoInputStream extends InputStream implements Drainable, KnownLength {

    @Override
    public int read() {
        if (message != null) {
            // Serializes once; later calls find message null and keep reading from bufferStream.
            bufferStream = new ByteArrayInputStream(message.toByteArray());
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
            int size = message.getSerializedSize();
            // An empty message ends the stream at once, since a 0-byte result would not signal end
            // of stream.
            if (size == 0) {
                message = null;
                bufferStream = null;
                return -1;
            }
            if (len >= size) {
                // The whole message fits: write it directly into the buffer
                CodedOutputStream stream = CodedOutputStream.newInstance(buf, off, size);
                message.writeTo(stream);
                stream.flush();
                // The output was sized to exactly size bytes, so this throws if writeTo wrote
                // fewer than getSerializedSize reported.
                stream.checkNoSpaceLeft();
                message = null;
                bufferStream = null;
                return size;
            }
            // The buffer is too small for the message: serialize it
            // and read from the serialized bytes from now on.
            bufferStream = new ByteArrayInputStream(message.toByteArray());
            message = null;
        }
        if (bufferStream != null) {
            // For example, a 10-byte message read with len 4 returns 4, 4, 2, then -1.
            return bufferStream.read(buf, off, len);
        }
        return -1;
    }

    private MessageLite message;
    /**
     * Stored only to be returned by getParser; the stream never parses.
     */
    private final Parser<?> parser;
    private ByteArrayInputStream bufferStream;

    ProtoInputStream(MessageLite message, Parser<?> parser) {
        this.message = message;
        this.parser = parser;
    }

    @Override
    public int drainTo(OutputStream out) throws IOException {
        int written;
        if (message != null) {
            // The size is taken before message is cleared and becomes the returned byte count.
            written = message.getSerializedSize();
            message.writeTo(out);
            message = null;
        } else if (bufferStream != null) {
            // Copies only the bytes not yet read, so drainTo after a partial read writes the
            // remainder.
            written = (int) ByteStreams.copy(bufferStream, out);
            bufferStream = null;
        } else {
            written = 0;
        }
        return written;
    }

    @Override
    public int available() {
        if (message != null) {
            return message.getSerializedSize();
        } else if (bufferStream != null) {
            return bufferStream.available();
        }
        return 0;
    }

    MessageLite getMessage() {
        // Valid only before any read or drain, since both clear message.
        if (message == null) {
            throw new IllegalStateException("message not available");
        }
        return message;
    }

    Parser<?> getParser() {
        return parser;
    }

}
