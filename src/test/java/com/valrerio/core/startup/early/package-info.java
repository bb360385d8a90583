/**
 * A second module, ordered before the one of the parent package.
 */
@ModuleInitialization(value = StartupPlugIns.EarlyModule.class, order = 1)
package com.valrerio.core.startup.early;

import com.valrerio.core.startup.StartupPlugIns;
import com.valrerio.core.sys.annotation.ModuleInitialization;
