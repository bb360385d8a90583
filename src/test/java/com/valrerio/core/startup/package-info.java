/**
 * A caller's plug-ins, factories and module, found by the start-up scan.
 */
@SearchPlugIn
@PackagePlugInFactory(plugInFactoryTypes = { StartupPlugIns.ToolFactory.class, StartupPlugIns.WidgetFactory.class })
@ModuleInitialization(value = StartupPlugIns.LateModule.class, order = 2)
package com.valrerio.core.startup;

import com.valrerio.core.sys.annotation.ModuleInitialization;
import com.valrerio.core.sys.annotation.PackagePlugInFactory;
import com.valrerio.core.sys.annotation.SearchPlugIn;
