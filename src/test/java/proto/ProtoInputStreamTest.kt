package proto

import com.google.protobuf.StringValue
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import java.io.ByteArrayOutputStream

class ProtoInputStreamTest {

    private val message = StringValue.newBuilder().setValue("issue 42").build()

    @Test
    fun drainingWritesTheSerializedMessageOnce() {
        val stream = ProtoInputStream(message, StringValue.parser())
        assertEquals(message.serializedSize, stream.available())

        val out = ByteArrayOutputStream()
        assertEquals(message.serializedSize, stream.drainTo(out))
        assertArrayEquals(message.toByteArray(), out.toByteArray())
        assertEquals(0, stream.drainTo(ByteArrayOutputStream()))
    }

    @Test
    fun smallReadsContinueFromTheSerializedBytes() {
        val stream = ProtoInputStream(message, StringValue.parser())
        val first = ByteArray(3)
        assertEquals(3, stream.read(first, 0, 3))
        val rest = stream.readBytes()

        assertArrayEquals(message.toByteArray(), first + rest)
        assertEquals(-1, stream.read())
    }

    @Test
    fun aLargeEnoughBufferGetsTheWholeMessageDirectly() {
        val stream = ProtoInputStream(message, StringValue.parser())
        val buffer = ByteArray(64)
        assertEquals(message.serializedSize, stream.read(buffer, 2, 62))
        assertArrayEquals(message.toByteArray(), buffer.copyOfRange(2, 2 + message.serializedSize))
        assertEquals(-1, stream.read(buffer, 0, 64))
    }
}
