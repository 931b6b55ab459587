package version

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The update check's version order: numeric parts, missing parts as 0, bad names throw. */
class VersionTest {
    @Test
    fun partsCompareAsNumbers() {
        assertTrue(Version.parse("2.10") > Version.parse("2.9.9"))
        assertEquals(Version.parse("2.1"), Version.parse("2.1.0"))
        assertTrue(runCatching { Version.parse("2.x") }.isFailure)
    }
}
