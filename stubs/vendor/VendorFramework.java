/*
 * Stand-in for the vendor-only framework methods that the device's Android has and android-all
 * lacks: KeyguardManager.setLockNone and setLockTypePinOrPassword, and
 * PersistentDataBlockManager.setBatteryLifecycle. Each is looked up by name on the manager and
 * called; where the framework has no such method (other devices, and Robolectric) it throws
 * NoSuchMethodError, as the direct call does there, and which the callers catch.
 */
package vendor;

import android.app.KeyguardManager;
import android.service.persistentdata.PersistentDataBlockManager;

import java.lang.reflect.InvocationTargetException;

public final class VendorFramework {

    private VendorFramework() {
    }

    public static boolean setLockNone(KeyguardManager keyguardManager, byte[] password, boolean flag) {
        return (Boolean) invoke(keyguardManager, "setLockNone", new Class<?>[]{byte[].class, boolean.class}, password, flag);
    }

    public static boolean setLockTypePinOrPassword(KeyguardManager keyguardManager, int type, byte[] password, int quality) {
        return (Boolean) invoke(keyguardManager, "setLockTypePinOrPassword",
                new Class<?>[]{int.class, byte[].class, int.class}, type, password, quality);
    }

    public static void setBatteryLifecycle(PersistentDataBlockManager manager, boolean enabled) {
        invoke(manager, "setBatteryLifecycle", new Class<?>[]{boolean.class}, enabled);
    }

    private static Object invoke(Object target, String name, Class<?>[] types, Object... args) {
        try {
            return target.getClass().getMethod(name, types).invoke(target, args);
        } catch (NoSuchMethodException e) {
            throw new NoSuchMethodError(target.getClass().getName() + "." + name);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            throw (cause instanceof RuntimeException) ? (RuntimeException) cause : new IllegalStateException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
