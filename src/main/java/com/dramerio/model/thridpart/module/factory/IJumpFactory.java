/*
 * Declares a handler that opens a module by integer code; MODULE_CODE_IM is the only code defined.
 */
package com.dramerio.model.thridpart.module.factory;

public interface IJumpFactory {
    public static final int MODULE_CODE_IM = 1;

    public void onJumpModule(int moudle_code);
}
