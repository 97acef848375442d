package androidx.appcompat.view;

import android.content.Context;
import android.content.res.Resources;

/**
 * Test-only stand-in for androidx.appcompat (not served by Maven Central): Glide's DrawableDecoderCompat names this optional appcompat class, and the JVM's verifier (unlike
 * ART) refuses to load Glide's class without it, so any Glide placeholder fails. appcompat is not on the class path;
 * with this shim Glide finds AppCompatResources missing at run time and falls back to the framework, as on a device.
 */
public class ContextThemeWrapper extends android.view.ContextThemeWrapper {
    public ContextThemeWrapper(Context base, Resources.Theme theme) {
        super(base, 0);
    }
}
