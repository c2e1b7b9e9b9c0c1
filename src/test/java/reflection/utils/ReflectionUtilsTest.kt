package reflection.utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ReflectionUtilsTest {

    open class Base(val id: String)

    class Issue(id: String, val title: String) : Base(id) {
        constructor(title: String) : this("none", title)

        val String.shout: String get() = uppercase()
    }

    interface Marker

    @Test
    fun memberPropertiesIncludeInheritedOnesButNoExtensions() {
        assertEquals(setOf("id", "title"), Issue::class.memberProperties.map { it.name }.toSet())
    }

    @Test
    fun primaryConstructorIsTheOneInTheClassHeader() {
        val issue = Issue::class.primaryConstructor!!.call("7", "May")
        assertEquals("7", issue.id)
        assertNull(Marker::class.primaryConstructor)
    }
}
