/*
 * Builds a Koin module: the default-argument entry point clears the flags selected by the bit
 * mask, then buildModule creates the Module with both flags and runs the caller's declaration
 * block on it before returning it.
 */
package module;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import org.koin.core.module.Module;

import kotlin.jvm.internal.Intrinsics;

public abstract class ModuleBuilderKt {
    // Uses false for each flag whose bit is set in mask.
    public static Module buildModuleDefaults$default(boolean allowOverride, boolean createdAtStart, Function1<? super Module, Unit> moduleDeclaration, int mask, Object unused) {
        // Bit 1 controls allowOverride and bit 2 controls createdAtStart, so mask 3 forces both to
        // false and mask 0 keeps the values passed in.
        if ((mask & 1) != 0) {
            allowOverride = false;
        }
        if ((mask & 2) != 0) {
            createdAtStart = false;
        }
        return buildModule(allowOverride, createdAtStart, moduleDeclaration);
    }

    public static final Module buildModule(boolean allowOverride, boolean createdAtStart, Function1<? super Module, Unit> moduleDeclaration) {
        Intrinsics.checkParameterIsNotNull(moduleDeclaration, "moduleDeclaration");
        // The Module constructor takes createdAtStart first and allowOverride second, the reverse
        // of this method's parameter order.
        Module module = new Module(createdAtStart, allowOverride);
        // The declaration block fills the module in place before it is returned.
        moduleDeclaration.invoke(module);
        return module;
    }
}
