/*
 * Real Application entry point: Tinker's loader with every patch type enabled, handing lifecycle
 * calls to BaseApp, named by class, and loading through TinkerLoader.
 */
package com.fenrania.mixpiles_lot.app;

import com.tencent.tinker.loader.app.TinkerApplication;
import com.tencent.tinker.loader.shareutil.ShareConstants;

public class SampleApplication extends TinkerApplication {
    public SampleApplication() {
        super(ShareConstants.TINKER_ENABLE_ALL,
                "com.fenrania.mixpiles_lot.app.BaseApp",
                "com.tencent.tinker.loader.TinkerLoader", false);
    }
}
