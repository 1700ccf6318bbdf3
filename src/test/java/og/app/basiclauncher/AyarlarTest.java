/*
 * Checks the settings path end to end: a menu button set to option 6 opens Ayarlar for result,
 * changing a preference there sets RESULT_OK, and that result makes the launcher finish and start
 * its own intent again. The second test seeds preferences before start and checks what the new
 * launcher shows for them.
 */
package og.app.basiclauncher;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToneGenerator;

import static og.app.basiclauncher.Yardimci.Baslat;
import static og.app.basiclauncher.Yardimci.Tercihler;
import static og.app.basiclauncher.Yardimci.Tusla;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AyarlarTest {

    @Test
    public void ayarlarAcilir_degisiklikBaslaticiyiYenidenBaslatir() {
        Tercihler().edit().putInt("menu0", 6).commit();
        BasicLauncher activity = Baslat();
        activity.findViewById(R.id.menu0).performClick();
        ShadowActivity.IntentForResult istek = shadowOf(activity).getNextStartedActivityForResult();
        // Request code 100 is what the launcher uses for the settings screen.
        assertEquals(100, istek.requestCode);
        Ayarlar ayarlar = Robolectric.buildActivity(Ayarlar.class, istek.intent).setup().get();
        // The preference's order is used as its row in the settings list, and the click stores
        // true for it.
        int sira = ayarlar.getPreferenceScreen().findPreference("ceviriciSesi").getOrder();
        shadowOf(ayarlar.getListView()).performItemClick(sira);
        assertTrue(Tercihler().getBoolean("ceviriciSesi", false));
        assertEquals(Activity.RESULT_OK, shadowOf(ayarlar).getResultCode());

        shadowOf(activity).receiveResult(istek.intent, shadowOf(ayarlar).getResultCode(), shadowOf(ayarlar).getResultIntent());
        assertTrue(activity.isFinishing());
        // Restarting means starting the very intent the launcher was created with.
        assertEquals(activity.getIntent(), shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void ayarlarSonrakiAcilistaGecerli() {
        Tercihler().edit().putBoolean("ceviriciSesi", true).putBoolean("mesajGonderButonu", true).putBoolean("kisayolEtiketleri", true).putBoolean("gezintiCubugu", true).commit();
        BasicLauncher activity = Baslat();
        assertEquals(View.GONE, activity.findViewById(R.id.mesaj).getVisibility());
        for (int id : activity.kisayol_title) {
            assertEquals(View.GONE, activity.findViewById(id).getVisibility());
        }
        Tusla(activity, "1");
        assertTrue(ShadowToneGenerator.getPlayedTones().isEmpty());
        int bayraklar = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        // Masking keeps only the two flags, so other bits set on the decor view don't affect the
        // check.
        assertEquals(bayraklar, activity.getWindow().getDecorView().getSystemUiVisibility() & bayraklar);
    }
}
