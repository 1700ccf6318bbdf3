/*
 * Tests the option dialogs behind the shortcut slots and menu buttons: what each long press or
 * empty-slot tap offers, what a choice stores in preferences, and how the launcher shows it after
 * YenidenBaslat. It covers removing a slot, picking a contact and calling it, choosing the
 * double-tap lock, cancelling a dialog without a choice, the uygKilitle lock on editing, and what
 * each default menu button opens when its app is present or missing.
 */
package og.app.basiclauncher;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static og.app.basiclauncher.Yardimci.Baslat;
import static og.app.basiclauncher.Yardimci.Sec;
import static og.app.basiclauncher.Yardimci.SonDialog;
import static og.app.basiclauncher.Yardimci.Tercihler;
import static og.app.basiclauncher.Yardimci.Yazi;
import static og.app.basiclauncher.Yardimci.YenidenBaslat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SeceneklerTest {

    static int SimgeId(View view) {
        // The drawable's source resource id, read from its Robolectric shadow.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void kisayolSecenekleri_kaldirSlotuBosaltir() {
        // Kind 3 makes slot 0 open Cekmece, as the cancel test below checks.
        Tercihler().edit().putInt("neEklikisayol0", 3).commit();
        BasicLauncher activity = Baslat();
        activity.findViewById(R.id.kisayol0).performLongClick();
        ListAdapter liste = SonDialog().getListView().getAdapter();
        // A filled slot's long press offers five options, each row drawn from R.layout.list with
        // an icon from kisayolSecenekleri_ic and a label from t_kisayolSecenekleri.
        assertEquals(5, liste.getCount());
        for (int a = 0; a < 5; a++) {
            View satir = liste.getView(a, null, SonDialog().getListView());
            assertEquals(activity.kisayolSecenekleri_ic[a], SimgeId(satir.findViewById(R.id.mPackageIcon)));
            assertEquals(activity.getResources().getStringArray(R.array.t_kisayolSecenekleri)[a], ((TextView) satir.findViewById(R.id.mPackageName)).getText());
        }
        // Option 0 empties the slot, so after a restart it shows "Add" again.
        Sec(0);
        BasicLauncher yeni = YenidenBaslat(activity);
        assertEquals("Add", Yazi(yeni, R.id.kisayol0_t));
    }

    @Test
    public void kisiKisayolu_secilenKisiyiArar() {
        Yardimci.RehberKur();
        BasicLauncher activity = Baslat();
        activity.findViewById(R.id.kisayol1).performClick();
        // An empty slot's tap offers the kinds; option 2 picks a contact through
        // ACTION_GET_CONTENT for phone items.
        Sec(2);
        ShadowActivity.IntentForResult istek = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, istek.intent.getAction());
        assertEquals(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, istek.intent.getType());
        // The request code is the slot index plus 5, here 1 + 5.
        assertEquals(1 + 5, istek.requestCode);
        // The result hands back Phone.CONTENT_URI as the picked data; the slot then shows the
        // contact's name, and a tap calls its number.
        shadowOf(activity).receiveResult(istek.intent, Activity.RESULT_OK, new Intent().setData(ContactsContract.CommonDataKinds.Phone.CONTENT_URI));
        BasicLauncher yeni = YenidenBaslat(activity);
        assertEquals("Ayse Yilmaz", Yazi(yeni, R.id.kisayol1_t));
        yeni.findViewById(R.id.kisayol1).performClick();
        Intent arama = shadowOf(yeni).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, arama.getAction());
        assertEquals("tel:+90 532 123 45 67", arama.getDataString());
    }

    @Test
    public void kilitKisayolu_ciftDokunmaSecilir() {
        BasicLauncher activity = Baslat();
        activity.findViewById(R.id.kisayol2).performClick();
        // Option 4 is the lock; its follow-up list's row 1 with OK stores kind 5, the double-tap
        // lock.
        Sec(4);
        SonDialog().getListView().performItemClick(null, 1, 1);
        SonDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idle so work posted by the dialog's button runs before preferences are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, Tercihler().getInt("neEklikisayol2", 0));
        BasicLauncher yeni = YenidenBaslat(activity);
        assertEquals(R.drawable.ic_kilitlecift, SimgeId(yeni.findViewById(R.id.kisayol2_img)));
    }

    @Test
    public void secimsizKapananSecenekler_dokunmalariEngellemez() {
        Tercihler().edit().putInt("neEklikisayol0", 3).commit();
        BasicLauncher activity = Baslat();
        activity.findViewById(R.id.kisayol0).performLongClick();
        // Cancelling without a choice must not leave the slot or menu button stuck: their taps
        // still open Cekmece and the dialer.
        SonDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.kisayol0).performClick();
        assertEquals(Cekmece.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.menu1).performLongClick();
        SonDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.menu1).performClick();
        assertEquals(Intent.ACTION_DIAL, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void kilitliDuzen_doluSlotVeMenuSadeceUyarir_bosSlotAcilir() {
        // With uygKilitle on, a filled slot's or a menu button's long press only toasts
        // d_uygKilitli and opens no dialog, while an empty slot still opens its five options.
        Tercihler().edit().putBoolean("uygKilitle", true).putInt("neEklikisayol0", 3).commit();
        BasicLauncher activity = Baslat();
        activity.findViewById(R.id.kisayol0).performLongClick();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(activity.getString(R.string.d_uygKilitli), ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.menu0).performLongClick();
        assertNull(ShadowDialog.getLatestDialog());
        activity.findViewById(R.id.kisayol1).performLongClick();
        assertEquals(5, SonDialog().getListView().getAdapter().getCount());
    }

    @Test
    public void menuSecenekleri_saklanirVeSimgesiGorunur() {
        BasicLauncher activity = Baslat();
        activity.findViewById(R.id.menu1).performLongClick();
        // A menu button's long press offers seven options; option 6 is stored under menu1 and
        // shows ic_uygayarlari.
        assertEquals(7, SonDialog().getListView().getAdapter().getCount());
        Sec(6);
        BasicLauncher yeni = YenidenBaslat(activity);
        assertEquals(6, Tercihler().getInt("menu1", 1));
        assertEquals(R.drawable.ic_uygayarlari, SimgeId(yeni.findViewById(R.id.menu1_img)));
    }

    @Test
    public void menuSecimleriAcilir_eksikUygulamadaUyari() {
        Application app = RuntimeEnvironment.getApplication();
        BasicLauncher activity = Baslat();
        activity.findViewById(R.id.menu0).performClick();
        // Without a contacts app, menu0 toasts d_hata; without an SMS app, menu3 toasts d_mesaj.
        assertEquals(activity.getString(R.string.d_hata), ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.menu3).performClick();
        assertEquals(activity.getString(R.string.d_mesaj), ShadowToast.getTextOfLatestToast());

        Yardimci.UygulamaKur("com.android.contacts", "Contacts");
        Yardimci.UygulamaKur("org.mesaj", "Mesaj");
        // The SMS button follows the default SMS app setting, here org.mesaj.
        Settings.Secure.putString(app.getContentResolver(), "sms_default_application", "org.mesaj");
        activity.findViewById(R.id.menu0).performClick();
        assertEquals("com.android.contacts", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
        activity.findViewById(R.id.menu1).performClick();
        assertEquals(Intent.ACTION_DIAL, shadowOf(activity).getNextStartedActivity().getAction());
        activity.findViewById(R.id.menu3).performClick();
        assertEquals("org.mesaj", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
        // Making the shadow app check activities lets starting an unresolved camera intent fail,
        // so menu2 toasts d_kamera.
        shadowOf(app).checkActivities(true);
        activity.findViewById(R.id.menu2).performClick();
        assertEquals(activity.getString(R.string.d_kamera), ShadowToast.getTextOfLatestToast());
    }
}
