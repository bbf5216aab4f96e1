package module;

import t6.l_2;

import u6.s_2;

public abstract class ModuleBuilderKt {
    // Uses false for each flag whose bit is set in mask.
    public static i7.a_2 buildModuleDefaults$default(boolean allowOverride, boolean createdAtStart, l_2 moduleDeclaration, int mask, Object unused) {
        if ((mask & 1) != 0) {
            allowOverride = false;
        }
        if ((mask & 2) != 0) {
            createdAtStart = false;
        }
        return buildModule(allowOverride, createdAtStart, moduleDeclaration);
    }

    /**
     * The module is created with both flags before the declaration runs, and that same instance is
     * returned.
     */
    public static final i7.a_2 buildModule(boolean allowOverride, boolean createdAtStart, l_2 moduleDeclaration) {
        s_2.g(moduleDeclaration, "moduleDeclaration");
        i7.a_2 module = new i7.a_2(allowOverride, createdAtStart);
        moduleDeclaration.invoke(module);
        return module;
    }
}
