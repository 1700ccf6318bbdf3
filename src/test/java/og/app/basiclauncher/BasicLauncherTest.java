/*
 * Drives the main launcher screen through the Yardimci helpers: the four empty shortcut slots and
 * menu icons on start, the default-home snackbar, the dial pad with its long presses, tones and
 * deletion, the call and message buttons with their permission paths, contact search while typing,
 * and the number text shrinking to fit. Each test starts a fresh launcher and reads results from
 * Robolectric shadows: started intents, requested permissions, toasts and played tones.
 */
package og.app.basiclauncher;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.ToneGenerator;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.support.design.R.id;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowToneGenerator;

import java.util.ArrayList;
import java.util.List;

import static og.app.basiclauncher.Yardimci.Baslat;
import static og.app.basiclauncher.Yardimci.Tusla;
import static og.app.basiclauncher.Yardimci.Yazi;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BasicLauncherTest {

    @Test
    public void acilir_bosKisayollar_menu_varsayilanDegilseSnackbar() {
        BasicLauncher activity = Baslat();
        // Idling the main looper runs work the launcher posted at start, such as showing the
        // snackbar.
        shadowOf(activity.getMainLooper()).idle();
        for (int a = 0; a < 4; a++) {
            assertEquals("Add", Yazi(activity, activity.kisayol_title[a]));
            // Empty slots show R.drawable.ic_ekle; each menu button shows the icon at its index in
            // menuSecenekleri_ic.
            assertEquals(R.drawable.ic_ekle, shadowOf(((ImageView) activity.findViewById(activity.kisayol_img[a])).getDrawable()).getCreatedFromResId());
            assertEquals(activity.menuSecenekleri_ic[a], shadowOf(((ImageView) activity.findViewById(activity.menu_img[a])).getDrawable()).getCreatedFromResId());
        }
        assertEquals(activity.getString(R.string.d_varsBaslatici), Yazi(activity, id.snackbar_text));
        activity.findViewById(id.snackbar_action).performClick();
        Intent secici = shadowOf(activity).getNextStartedActivity();
        // The snackbar action opens the system chooser for HOME, so the user can pick a default
        // launcher.
        assertEquals("com.android.internal.app.ResolverActivity", secici.getComponent().getClassName());
        assertTrue(secici.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void varsayilanBaslaticiysaSnackbarYok() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_HOME);
        // Registering BasicLauncher as the preferred HOME activity makes it the default, so no
        // snackbar is shown.
        RuntimeEnvironment.getApplication().getPackageManager().addPreferredActivity(filter, IntentFilter.MATCH_CATEGORY_EMPTY, null, new ComponentName(RuntimeEnvironment.getApplication(), BasicLauncher.class));
        BasicLauncher activity = Baslat();
        shadowOf(activity.getMainLooper()).idle();
        assertNull(activity.findViewById(id.snackbar_text));
    }

    @Test
    public void tuslar_numaraGirisi_uzunBasmalar() {
        BasicLauncher activity = Baslat();
        assertFalse(activity.findViewById(R.id.ara).isEnabled());
        // Long-pressing the star key on an empty number leaves it empty.
        activity.findViewById(R.id.yildiz).performLongClick();
        assertEquals("", Yazi(activity, R.id.editText));
        // Long-pressing 0 enters "+", which hides the quick-access area and enables clear, call
        // and message.
        activity.findViewById(R.id.sifirArti).performLongClick();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.hizliErisim).getVisibility());
        assertTrue(activity.findViewById(R.id.temizle).isEnabled());
        assertTrue(activity.findViewById(R.id.ara).isEnabled());
        assertTrue(activity.findViewById(R.id.mesaj).isEnabled());
        Tusla(activity, "53");
        activity.findViewById(R.id.yildiz).performLongClick();
        activity.findViewById(R.id.kare).performLongClick();
        // Trace: "+" from the long 0, then "53", "," from the long star, ";" from the long hash.
        assertEquals("+53,;", Yazi(activity, R.id.editText));
    }

    @Test
    public void tuslarKendiTonunuCalar() {
        BasicLauncher activity = Baslat();
        Tusla(activity, "0*#5");
        List<Integer> tonlar = new ArrayList<>();
        for (ShadowToneGenerator.Tone ton : ShadowToneGenerator.getPlayedTones()) {
            tonlar.add(ton.type());
        }
        // Each key plays its own DTMF tone: 0 gives TONE_DTMF_0, star gives TONE_DTMF_S, hash
        // gives TONE_DTMF_P, 5 gives TONE_DTMF_5.
        assertEquals(List.of(ToneGenerator.TONE_DTMF_0, ToneGenerator.TONE_DTMF_S, ToneGenerator.TONE_DTMF_P, ToneGenerator.TONE_DTMF_5), tonlar);
    }

    @Test
    public void silme_sonKarakterde_uzunBasmada_veGeriTusundaHizliErisim() {
        BasicLauncher activity = Baslat();
        Tusla(activity, "12");
        // A tap on clear removes one character; removing the last one brings back the quick-access
        // area and disables call.
        activity.findViewById(R.id.temizle).performClick();
        assertEquals("1", Yazi(activity, R.id.editText));
        activity.findViewById(R.id.temizle).performClick();
        assertEquals("", Yazi(activity, R.id.editText));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.hizliErisim).getVisibility());
        assertFalse(activity.findViewById(R.id.ara).isEnabled());

        Tusla(activity, "12");
        // A long press clears the whole number at once.
        activity.findViewById(R.id.temizle).performLongClick();
        assertEquals("", Yazi(activity, R.id.editText));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.hizliErisim).getVisibility());

        Tusla(activity, "12");
        // With a number typed, back clears it instead of finishing the launcher.
        activity.onBackPressed();
        assertEquals("", Yazi(activity, R.id.editText));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.hizliErisim).getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void yenidenOlusunca_tuslarNumaraGirisineGecer() {
        ActivityController<BasicLauncher> controller = Robolectric.buildActivity(BasicLauncher.class).setup();
        Tusla(controller.get(), "1");
        // After recreate, a key press still puts the pad into number entry: call enabled, quick
        // access hidden.
        controller.recreate();
        Tusla(controller.get(), "2");
        assertTrue(controller.get().findViewById(R.id.ara).isEnabled());
        assertEquals(View.INVISIBLE, controller.get().findViewById(R.id.hizliErisim).getVisibility());
    }

    @Test
    public void ara_izinVerilinceArar_reddedilinceAyarlar() {
        BasicLauncher activity = Baslat();
        Tusla(activity, "1#2");
        activity.findViewById(R.id.ara).performClick();
        // Call first asks for CALL_PHONE with request code 12.
        assertEquals(12, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        activity.onRequestPermissionsResult(12, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent arama = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, arama.getAction());
        // The hash is percent-encoded in the tel URI: "1#2" becomes tel:1%232.
        assertEquals("tel:1%232", arama.getDataString());

        // A denial opens this app's details in Settings and shows the d_ara toast.
        activity.onRequestPermissionsResult(12, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_DENIED});
        Intent ayarlar = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, ayarlar.getAction());
        assertEquals("package:og.app.basiclauncher", ayarlar.getDataString());
        assertEquals(activity.getString(R.string.d_ara), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mesajSmsAcar() {
        BasicLauncher activity = Baslat();
        Tusla(activity, "123");
        activity.findViewById(R.id.mesaj).performClick();
        Intent mesaj = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, mesaj.getAction());
        // The typed number goes into an sms: URI for ACTION_VIEW.
        assertEquals("sms:123", mesaj.getDataString());
    }

    @Test
    public void rehberdeArama_bulunan_bulunamayan() {
        Application app = RuntimeEnvironment.getApplication();
        // SIM country and READ_CONTACTS are set before start, so typing searches the contacts
        // RehberKur sets up.
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimCountryIso("tr");
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        Yardimci.RehberKur();
        BasicLauncher activity = Baslat();
        Tusla(activity, "532");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bulunanKisiler).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.kisilereEkle).getVisibility());
        assertEquals("Ayse Yilmaz", Yazi(activity, R.id.bulunanKayitIsim));
        // The found number is shown formatted with spaces.
        assertEquals("0 532 123 45 67", Yazi(activity, R.id.bulunanKayitNumara));
        activity.findViewById(R.id.bulunanKisiler).performClick();
        // Tapping the match puts its number in the field; spaces are removed before comparing
        // because the field may format it.
        assertEquals("05321234567", Yazi(activity, R.id.editText).replace(" ", ""));

        // "5328" matches no contact, so the add-to-contacts button replaces the match, and its
        // intent carries the typed text as the phone.
        Tusla(activity, "8");
        assertEquals(View.GONE, activity.findViewById(R.id.bulunanKisiler).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.kisilereEkle).getVisibility());
        activity.findViewById(R.id.kisilereEkle).performClick();
        Intent ekle = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT_OR_EDIT, ekle.getAction());
        assertEquals(Yazi(activity, R.id.editText), ekle.getStringExtra(ContactsContract.Intents.Insert.PHONE));
    }

    @Test
    public void rehberIzniYoksaOneriIzinIster() {
        BasicLauncher activity = Baslat();
        Tusla(activity, "5");
        // Without READ_CONTACTS a suggestion row appears, and tapping it asks for the permission
        // with request code 11.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.kisiOnerileri).getVisibility());
        activity.findViewById(R.id.kisiOnerileri).performClick();
        assertEquals(11, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void uzunNumaraKucukYaziylaSigar() {
        BasicLauncher activity = Baslat();
        AutoResizeTextView editText = activity.findViewById(R.id.editText);
        Tusla(activity, "12");
        float kisa = editText.getTextSize();
        Tusla(activity, "345678901234567890");
        assertTrue(editText.getTextSize() < kisa);
        // The long number must measure no wider than the view at the shrunk size.
        assertTrue(editText.getPaint().measureText(Yazi(activity, R.id.editText)) <= editText.getWidth());
        activity.findViewById(R.id.temizle).performLongClick();
        Tusla(activity, "12");
        // Clearing and typing a short number again brings the size back to the first one, within
        // 0.01px.
        assertEquals(kisa, editText.getTextSize(), 0.01);
    }
}
