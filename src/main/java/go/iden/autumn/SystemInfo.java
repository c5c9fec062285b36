/*
 * Looks up the running app's launcher icon and display label through its PackageManager, reaching
 * the Application by reflection instead of from a passed-in Context.
 */
package go.iden.autumn;

import android.app.Application;
import android.graphics.drawable.Drawable;

final class SystemInfo {

    // No Context is handed in, so the running Application is asked of the framework itself
    private static Application currentApplication() {
        try {
            // The target is a static method, so invoke gets null as its receiver.
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            // Reflection failures are rethrown unchecked, so callers declare no checked exception.
            throw new IllegalStateException(e);
        }
    }

    static Drawable getIcon() {
        Application application;

        application = currentApplication();
        return application.getPackageManager().getApplicationIcon(application.getApplicationInfo());
    }

    static String getAppName() {
        Application application;

        application = currentApplication();
        return application.getPackageManager().getApplicationLabel(application.getApplicationInfo()).toString();
    }
}
