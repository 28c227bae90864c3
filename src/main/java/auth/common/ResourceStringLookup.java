/*
 * Looks up string resources by name in the package that owns a known string resource, returning
 * null when no resource has that name.
 */
package auth.common;

import android.content.Context;
import android.content.res.Resources;

import com.google.android.gms.common.R;
import com.google.android.gms.common.internal.Preconditions;

public class ResourceStringLookup {
    private final Resources resources;
    private final String packageName;

    public ResourceStringLookup(Context context) {
        Preconditions.checkNotNull(context);
        this.resources = context.getResources();
        // The package name is taken from a known resource id, so later getIdentifier calls search
        // that package.
        this.packageName = this.resources.getResourcePackageName(R.string.common_google_play_services_unknown_issue);
    }

    public String lookupString(String resourceName) {
        String packageName = this.packageName;
        int resourceId = this.resources.getIdentifier(resourceName, "string", packageName);
        // getIdentifier returns 0 when nothing matches, and that case maps to null instead of an
        // exception.
        if (resourceId == 0) {
            return null;
        }
        String tmpStr = this.resources.getString(resourceId);
        return tmpStr;
    }
}
