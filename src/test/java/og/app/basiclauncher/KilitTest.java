/*
 * Tests the two lock shortcut kinds stored in slot 0: kind 4 locks on one tap, kind 5 locks on a
 * double tap and warns on a single one. Without an active admin, a tap asks to add CihazYoneticisi
 * as device admin with the d_kilitle explanation instead of locking. Locking is observed through
 * KeyguardManager.isKeyguardLocked.
 */
package og.app.basiclauncher;

import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static og.app.basiclauncher.Yardimci.Baslat;
import static og.app.basiclauncher.Yardimci.Tercihler;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KilitTest {

    static BasicLauncher KilitSlotuylaBaslat(int tur) {
        // Written before Baslat so the launcher reads the kind at start.
        Tercihler().edit().putInt("neEklikisayol0", tur).commit();
        return Baslat();
    }

    static void YoneticiYap() {
        ComponentName yonetici = new ComponentName(RuntimeEnvironment.getApplication(), CihazYoneticisi.class);
        // Marks CihazYoneticisi active in the shadow DevicePolicyManager, so lock requests
        // succeed.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(DevicePolicyManager.class)).setActiveAdmin(yonetici);
    }

    static boolean Kilitli() {
        return RuntimeEnvironment.getApplication().getSystemService(KeyguardManager.class).isKeyguardLocked();
    }

    /** Waits out the double tap window, then runs what it posted. */
    static void Bekle() throws InterruptedException {
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void dokununcaKilitler_yoneticiDegilseYoneticiIster() {
        BasicLauncher activity = KilitSlotuylaBaslat(4);
        activity.findViewById(R.id.kisayol0).performClick();
        Intent istek = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, istek.getAction());
        assertEquals(new ComponentName(activity, CihazYoneticisi.class), istek.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
        assertEquals(activity.getString(R.string.d_kilitle), istek.getStringExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION));
        // The admin request alone does not lock.
        assertFalse(Kilitli());

        // Once admin, the same tap locks right away.
        YoneticiYap();
        activity.findViewById(R.id.kisayol0).performClick();
        assertTrue(Kilitli());
    }

    @Test
    public void ciftDokunmaIleKilitler_tekDokunmaUyarir() throws InterruptedException {
        YoneticiYap();
        BasicLauncher activity = KilitSlotuylaBaslat(5);
        activity.findViewById(R.id.kisayol0).performClick();
        Bekle();
        // One tap, after the window passes, only shows the d_ikiKezDokun toast.
        assertEquals(activity.getString(R.string.d_ikiKezDokun), ShadowToast.getTextOfLatestToast());
        assertFalse(Kilitli());

        activity.findViewById(R.id.kisayol0).performClick();
        // Two taps inside the window lock the screen.
        activity.findViewById(R.id.kisayol0).performClick();
        Bekle();
        assertTrue(Kilitli());
    }
}
