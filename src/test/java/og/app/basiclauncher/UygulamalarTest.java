/*
 * Tests the two app-related slot kinds with two installed apps: option 1 opens Uygulamalar for a
 * result and stores the picked package in the slot, and option 3 turns the slot into an app drawer
 * that opens Cekmece. Rows are found by their shown label, not by position, so the checks hold
 * whatever else the package manager returns.
 */
package og.app.basiclauncher;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import static og.app.basiclauncher.Yardimci.Baslat;
import static og.app.basiclauncher.Yardimci.Sec;
import static og.app.basiclauncher.Yardimci.Yazi;
import static og.app.basiclauncher.Yardimci.YenidenBaslat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UygulamalarTest {

    @Before
    public void uygulamalariKur() {
        // Beta is installed before Alfa, so a label-sorted drawer must differ from install order.
        Yardimci.UygulamaKur("org.beta", "Beta");
        Yardimci.UygulamaKur("org.alfa", "Alfa");
    }

    static List<String> Etiketler(ListView liste) {
        List<String> etiketler = new ArrayList<>();
        for (int a = 0; a < liste.getAdapter().getCount(); a++) {
            // Each row is built through the adapter's getView, so labels come in adapter order,
            // which is the click position.
            etiketler.add(((TextView) liste.getAdapter().getView(a, null, liste).findViewById(R.id.mPackageName)).getText().toString());
        }
        return etiketler;
    }

    static int Sira(ListView liste, String etiket) {
        // -1 when no row has the label.
        return Etiketler(liste).indexOf(etiket);
    }

    @Test
    public void uygulamaKisayolu() {
        BasicLauncher activity = Baslat();
        activity.findViewById(R.id.kisayol3).performClick();
        Sec(1);
        ShadowActivity.IntentForResult istek = shadowOf(activity).getNextStartedActivityForResult();
        // For an app pick the request code is the slot index, 3.
        assertEquals(3, istek.requestCode);
        Uygulamalar secici = Robolectric.buildActivity(Uygulamalar.class, istek.intent).setup().get();
        // Cekmece sets its ListView as the content view, so it is the first child of
        // android.R.id.content.
        ListView liste = (ListView) ((ViewGroup) secici.findViewById(android.R.id.content)).getChildAt(0);
        shadowOf(liste).performItemClick(Sira(liste, "Beta"));
        assertTrue(secici.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(secici).getResultCode());

        // Handing the picker's result to the launcher stores org.beta in slot 3.
        shadowOf(activity).receiveResult(istek.intent, shadowOf(secici).getResultCode(), shadowOf(secici).getResultIntent());
        BasicLauncher yeni = YenidenBaslat(activity);
        assertEquals("Beta", Yazi(yeni, R.id.kisayol3_t));
        yeni.findViewById(R.id.kisayol3).performClick();
        assertEquals("org.beta", shadowOf(yeni).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void uygulamaCekmecesi() {
        BasicLauncher activity = Baslat();
        activity.findViewById(R.id.kisayol0).performClick();
        Sec(3);
        BasicLauncher yeni = YenidenBaslat(activity);
        assertEquals(yeni.getString(R.string.t_uygulamalar), Yazi(yeni, R.id.kisayol0_t));
        yeni.findViewById(R.id.kisayol0).performClick();
        Intent cekmeceIstegi = shadowOf(yeni).getNextStartedActivity();
        assertEquals(Cekmece.class.getName(), cekmeceIstegi.getComponent().getClassName());

        Cekmece cekmece = Robolectric.buildActivity(Cekmece.class, cekmeceIstegi).setup().get();
        ListView liste = (ListView) ((ViewGroup) cekmece.findViewById(android.R.id.content)).getChildAt(0);
        List<String> etiketler = Etiketler(liste);
        List<String> sirali = new ArrayList<>(etiketler);
        // Natural string order, which for these labels matches the drawer's label order.
        sirali.sort(null);
        assertEquals(sirali, etiketler);
        assertTrue(etiketler.contains("Beta"));
        shadowOf(liste).performItemClick(Sira(liste, "Alfa"));
        // A tap in the drawer launches the tapped app's package.
        assertEquals("org.alfa", shadowOf(cekmece).getNextStartedActivity().getComponent().getPackageName());
    }
}
