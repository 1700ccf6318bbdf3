package og.app.basiclauncher;

import android.app.admin.DeviceAdminReceiver;

/**
 * The device admin that EkraniKilitle asks for, so that DevicePolicyManager.lockNow may lock the
 * screen (force-lock in res/xml/cihaz_yoneticisi.xml).
 */
public class CihazYoneticisi extends DeviceAdminReceiver {
}
