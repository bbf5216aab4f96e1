/*
 * Checks that ModuleBuilderKt.buildModule applies the given declaration to its module and keeps
 * its single created at start.
 */
package module

import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.dsl.koinApplication

class ModuleBuilderKtTest {

    @Test
    fun declarationRunsOnTheModuleAndCreatedAtStartIsKept() {
        var created = 0
        val module = ModuleBuilderKt.buildModule(false, true) { it.single { created++; "value" } }
        // createdAtStart: the single is made with the eager instances at start, before anyone asks for it.
        val koin = koinApplication { modules(module) }.createEagerInstances().koin
        // One creation before any get shows that the eager start made it.
        assertEquals(1, created)
        assertEquals("value", koin.get<String>())
    }
}
