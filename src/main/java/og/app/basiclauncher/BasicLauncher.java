/*
 * Runs a home-screen activity with two pages. One is a quick-access page of four configurable
 * shortcut slots and four menu buttons; the other is a number-entry page reached from the dial
 * pad. Slot types, app packages, contact details and menu choices live in the default
 * SharedPreferences under keys built from each slot index. Choices made in the option dialogs and
 * pickers are written there and applied by restarting the activity through Fonksiyonlar.Recreate,
 * so onCreate rebuilds every view from the stored values. Dial-pad keys append to editText, play
 * DTMF tones and run a contacts lookup that shows the first match or an add-contact row.
 */
package og.app.basiclauncher;

import android.Manifest;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Nearly every handler wraps its work in a try/catch that only prints the stack trace. A failing
 * step therefore leaves the screen as it was instead of ending the activity.
 */
@SuppressLint("SetTextI18n")
public class BasicLauncher extends AppCompatActivity {

    /**
     * Panels and buttons looked up in onCreate and AksiyonButonlari. temizle, ara and mesaj are
     * enabled only while the number-entry page is shown.
     */
    LinearLayout hizliErisim, temizle, ara, mesaj, numaraGirisi, kisiOnerileri, rehberdeArama, kisilereEkle, bulunanKisiler;
    /**
     * editText holds the number being typed. bulunanKayitIsim and bulunanKayitNumara show the
     * contact that RehberiSorgula found for it.
     */
    AutoResizeTextView editText, bulunanKayitIsim, bulunanKayitNumara;
    Activity activity;
    Context context;
    PackageManager packageManager;
    /**
     * Created in onCreate on the DTMF stream at maximum volume and released in onDestroy, so it
     * must not be used after the activity is destroyed.
     */
    ToneGenerator toneGenerator;

    /**
     * UYGULAMA, KISI, CEKMECE and KILITLEME are the slot type codes stored under "neEkli" plus a
     * slot key; 0 or a missing key means an empty slot. Request codes come from the slot id: the
     * app picker uses the id itself, and the contact picker adds KISI_SEC. For slot 1 these are 1
     * and 6, so slots 0..3 use 0..3 and 5..8, which cannot collide with each other or with AYARLAR
     * (100).
     */
    private static int KISI_SEC = 5, UYGULAMA = 1, KISI = 2, CEKMECE = 3, KILITLEME = 4, DOKUNMA_GECIKMESI = 250, AYARLAR = 100;
    /**
     * 1 while the quick-access page is shown and 2 while the number-entry page is shown. Only
     * HizliErisimiGoster and NumaraGirisiniGoster change it, and each skips its work when the page
     * is already current.
     */
    int AKTIFSAYFA = 1;
    /**
     * Reloaded from resources each time a dialog opens. The positions line up with the icon arrays
     * below and with the switch cases that handle a choice.
     */
    String[] kisayolSecenekleri_title, kisayolSecenekleri_desc, menuSecenekleri_title;
    SharedPreferences preferences;
    /**
     * Long-press handlers return false, so releasing the finger can still deliver a click to the
     * same view. Setting this flag first makes the click handlers ignore that click while the
     * options dialog is up; the dialog's click and dismiss listeners clear it again.
     */
    boolean alertAcikMi = false;
    /**
     * One helper instance. Because Fonksiyonlar is an inner class, its methods read and change
     * this activity's fields directly.
     */
    Fonksiyonlar FONKSIYONLAR = new Fonksiyonlar();
    /**
     * Upper-case ISO code of the SIM country. It is used both for PhoneNumberUtils formatting and
     * for finding the calling code in getCountryZipCode.
     */
    String ULKE_KODU;

    /**
     * Kisayol appends one entry per slot in order 0..3, so list position equals slot id. Every
     * get(id) call in this class relies on that order.
     */
    LinkedList<Kisayollar> kisayollars = new LinkedList<>();
    LinkedList<Menuler> menulers = new LinkedList<>();

    /**
     * Row icons for the shortcut options dialog, in the order of its switch cases. Those cases
     * clear the slot, pick an app, pick a contact, set the drawer and choose a lock mode.
     */
    int[] kisayolSecenekleri_ic = {R.drawable.ic_kaldir, R.drawable.ic_uygulama, R.drawable.ic_kisi, R.drawable.ic_cekmece, R.drawable.ic_kilitlecift};
    /**
     * Icons for the seven menu choices. The stored menu value indexes this array directly and
     * selects the matching case in MenuAc.
     */
    int[] menuSecenekleri_ic = {R.drawable.ic_rehber, R.drawable.ic_telefonmenu, R.drawable.ic_kamera, R.drawable.ic_mesajlar, R.drawable.ic_galeri, R.drawable.ic_ayarlar, R.drawable.ic_uygayarlari};
    /**
     * View id arrays indexed by slot number 0..3, used together when Kisayol builds a Kisayollar
     * entry.
     */
    int[] kisayol_view = {R.id.kisayol0, R.id.kisayol1, R.id.kisayol2, R.id.kisayol3};
    int[] kisayol_img = {R.id.kisayol0_img, R.id.kisayol1_img, R.id.kisayol2_img, R.id.kisayol3_img};
    int[] kisayol_title = {R.id.kisayol0_t, R.id.kisayol1_t, R.id.kisayol2_t, R.id.kisayol3_t};
    int[] menu_view = {R.id.menu0, R.id.menu1, R.id.menu2, R.id.menu3};
    int[] menu_img = {R.id.menu0_img, R.id.menu1_img, R.id.menu2_img, R.id.menu3_img};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Preferences, context and packageManager are assigned before the slot and menu loop
        // below, because Kisayol and Menu read them while building the views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launcher);

        context = getApplicationContext();
        activity = this;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        packageManager = context.getPackageManager();
        toneGenerator = new ToneGenerator(AudioManager.STREAM_DTMF, ToneGenerator.MAX_VOLUME);
        // Upper-cased so it compares equal to the country IDs that getCountryZipCode reads from
        // the CountryCodes array.
        ULKE_KODU = ((TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE)).getSimCountryIso().toUpperCase();

        hizliErisim = (LinearLayout) findViewById(R.id.hizliErisim);
        numaraGirisi = (LinearLayout) findViewById(R.id.numaraGirisi);
        rehberdeArama = (LinearLayout) findViewById(R.id.rehberdeArama);
        kisilereEkle = (LinearLayout) findViewById(R.id.kisilereEkle);
        bulunanKisiler = (LinearLayout) findViewById(R.id.bulunanKisiler);
        kisiOnerileri = (LinearLayout) findViewById(R.id.kisiOnerileri);
        editText = (AutoResizeTextView) findViewById(R.id.editText);
        bulunanKayitIsim = (AutoResizeTextView) findViewById(R.id.bulunanKayitIsim);
        bulunanKayitNumara = (AutoResizeTextView) findViewById(R.id.bulunanKayitNumara);

        // Tapping the found-contact row copies its number into the input. Spaces and '+' are
        // removed, and a leading two- or three-digit country calling code is cut off when it
        // matches getCountryZipCode.
        bulunanKisiler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // A number shorter than three characters that fails the two-character test
                    // makes substring throw. The catch below then leaves editText unchanged.
                    String bulunanNumara = bulunanKayitNumara.getText().toString().replace(" ", "").replace("+", "");
                    if (bulunanNumara.substring(0, 2).equals(FONKSIYONLAR.getCountryZipCode()))
                        bulunanNumara = bulunanNumara.substring(2, bulunanNumara.length());
                    else if (bulunanNumara.substring(0, 3).equals(FONKSIYONLAR.getCountryZipCode()))
                        bulunanNumara = bulunanNumara.substring(3, bulunanNumara.length());
                    // The two-argument formatNumber with a country code exists only from API 21.
                    // Older devices use the one-argument form, and its hyphens are turned into
                    // spaces.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        editText.setText(PhoneNumberUtils.formatNumber(bulunanNumara, ULKE_KODU));
                    } else {
                        editText.setText(PhoneNumberUtils.formatNumber(bulunanNumara).replace("-", " "));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        kisilereEkle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the contacts insert-or-edit screen with the typed number already filled
                // into the phone field.
                startActivity(new Intent(Intent.ACTION_INSERT_OR_EDIT).setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE).putExtra(ContactsContract.Intents.Insert.PHONE, editText.getText().toString()));
            }
        });

        // Builds the four shortcut slots and the four menu buttons. This must happen before
        // Ayarlar, which reads kisayollars.get(0..3).
        for (int a = 0; a < 4; a++) {
            try {
                Kisayol(a);
                Menu(a);
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }

        // AksiyonButonlari runs first because Ayarlar changes the visibility of the mesaj button
        // that it assigns.
        AksiyonButonlari();
        Ayarlar();

        // A long press on the zero key switches to number entry and appends '+' for an
        // international prefix.
        findViewById(R.id.sifirArti).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                FONKSIYONLAR.NumaraGirisiniGoster();
                FONKSIYONLAR.HapticFeedback(view);
                editText.setText(editText.getText() + "+");
                return true;
            }
        });
        // The '*' and '#' long-press listeners are attached only after the text first becomes
        // non-empty, and they are re-attached on every later change. Once set, they stay even if
        // the field is cleared.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (!editText.getText().toString().equals("")) {
                    findViewById(R.id.yildiz).setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            FONKSIYONLAR.NumaraGirisiniGoster();
                            FONKSIYONLAR.HapticFeedback(view);
                            // In an Android dial string ',' is a pause, and the ';' added by the
                            // '#' long press below is a wait.
                            editText.setText(editText.getText() + ",");
                            return true;
                        }
                    });
                    findViewById(R.id.kare).setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            FONKSIYONLAR.NumaraGirisiniGoster();
                            FONKSIYONLAR.HapticFeedback(view);
                            editText.setText(editText.getText() + ";");
                            return true;
                        }
                    });
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // When another app is the preferred home activity, a snackbar offers to open the system
        // chooser so the user can pick this launcher.
        if (!FONKSIYONLAR.isVarsayilanBaslatici()) {
            Snackbar snackBar = Snackbar.make(findViewById(R.id.genel), getString(R.string.d_varsBaslatici), Snackbar.LENGTH_LONG);
            snackBar.setAction(android.R.string.ok, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setClassName("android", "com.android.internal.app.ResolverActivity"));
                }
            });
            snackBar.show();
        }
    }

    /**
     * super.onBackPressed is never called, so Back never closes the launcher. It only leaves the
     * number-entry page for the quick-access page.
     */
    @Override
    public void onBackPressed() {
        try {
            if (AKTIFSAYFA != 1) {
                FONKSIYONLAR.HizliErisimiGoster();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            // Each slot is checked against two request codes: its own id for the app picker and
            // its id plus KISI_SEC for the contact picker. For example, picking a contact for slot
            // 3 returns request code 8.
            for (int a = 0; a < 4; a++) {
                // The app picker returns the package name in the "secilenUygulama" extra, stored
                // under the slot key with type UYGULAMA.
                if (requestCode == kisayollars.get(a).id && resultCode == RESULT_OK) {
                    Toast.makeText(context, getString(R.string.d_kisayoluDegistir), Toast.LENGTH_SHORT).show();
                    preferences.edit().putInt("neEkli" + kisayollars.get(a).key, UYGULAMA).apply();
                    preferences.edit().putString(kisayollars.get(a).key, data.getStringExtra("secilenUygulama")).apply();
                    FONKSIYONLAR.Recreate(activity);
                }
                // The picker was asked for phone items, so the returned URI points at one phone
                // row. Its number and display name are read from that row.
                if (requestCode == kisayollars.get(a).id + KISI_SEC && resultCode == RESULT_OK) {
                    Toast.makeText(context, getString(R.string.d_kisayoluDegistir), Toast.LENGTH_SHORT).show();
                    Cursor cursor = managedQuery(data.getData(), null, null, null, null);
                    cursor.moveToFirst();
                    String numara = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    String isim = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    preferences.edit().putInt("neEkli" + kisayollars.get(a).key, KISI).apply();
                    // These view updates take effect only until Recreate below restarts the
                    // activity. After that, Kisayol rebuilds the slot from the stored keys.
                    kisayollars.get(a).title.setText(isim);
                    kisayollars.get(a).imgV.setColorFilter(ContextCompat.getColor(context, R.color.colorAccent));
                    kisayollars.get(a).imgV.setImageResource(R.drawable.ic_kisi);
                    // Stored under the slot key plus a suffix. For slot 2 the keys are
                    // "kisayol2telefon_Numara" and "kisayol2telefon_Isim".
                    preferences.edit().putString(kisayollars.get(a).key + "telefon_Numara", numara).apply();
                    preferences.edit().putString(kisayollars.get(a).key + "telefon_Isim", isim).apply();
                    kisayollars.get(a).title.setVisibility(View.VISIBLE);
                    FONKSIYONLAR.Recreate(activity);
                }
            }

            // A successful return from the settings screen restarts the activity, so Ayarlar and
            // GezinmeCubugunuGizle apply the new preference values.
            if (requestCode == AYARLAR && resultCode == RESULT_OK) {
                FONKSIYONLAR.Recreate(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        toneGenerator.release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides the navigation bar again each time the activity returns to the foreground, when
        // the "gezintiCubugu" preference asks for it.
        FONKSIYONLAR.GezinmeCubugunuGizle();
    }

    /**
     * Builds slot id from its stored type "neEkli"+key and gives it a title, icon, click and
     * long-click action. Types 1 to 5 launch an app, call a stored number, open the drawer, lock
     * at once or lock on a double tap. Any other value, including the default 0, makes an "add"
     * slot. Long presses on filled slots open the options dialog unless the "uygKilitle"
     * preference is true, in which case a toast is shown instead.
     */
    void Kisayol(final int id) {
        try {
            kisayollars.add(new Kisayollar(id, (LinearLayout) findViewById(kisayol_view[id]), (ImageView) findViewById(kisayol_img[id]), (TextView) findViewById(kisayol_title[id])));
            // KILITLEME_CIFT equals KILITLEME + 1. It is the value stored when the second entry of
            // the lock-mode dialog is chosen.
            int KILITLEME_CIFT = 5, neEkli = preferences.getInt("neEkli" + kisayollars.get(id).key, 0);
            // The accent tint is applied to every slot's icon. Only the app branch removes it, so
            // an installed app keeps its own icon colours.
            kisayollars.get(id).imgV.setColorFilter(ContextCompat.getColor(context, R.color.colorAccent));

            if (neEkli == UYGULAMA) {
                try {
                    // The "kisayol"+id key holds the package name. If that package is no longer
                    // installed, NameNotFoundException is caught and the slot keeps its layout
                    // title and tinted icon.
                    kisayollars.get(id).title.setText(packageManager.getApplicationLabel(packageManager.getApplicationInfo(preferences.getString(kisayollars.get(id).key, ""), PackageManager.GET_META_DATA)));
                    kisayollars.get(id).imgV.setImageDrawable(context.getPackageManager().getApplicationIcon(preferences.getString(kisayollars.get(id).key, "")));
                    kisayollars.get(id).imgV.setColorFilter(null);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                kisayollars.get(id).view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!alertAcikMi) {
                            // The launch intent is looked up from the stored package each time the
                            // slot is tapped, not once while building the slot.
                            startActivity(packageManager.getLaunchIntentForPackage(preferences.getString(kisayollars.get(id).key, "")));
                        }
                    }
                });
                kisayollars.get(id).view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        FONKSIYONLAR.HapticFeedback(v);
                        if (!preferences.getBoolean("uygKilitle", false)) {
                            alertAcikMi = true;
                            KisayolSecenekleri(kisayollars.get(id).id);
                        } else {
                            Toast.makeText(context, getString(R.string.d_uygKilitli), Toast.LENGTH_SHORT).show();
                        }
                        return false;
                    }
                });
            } else if (neEkli == KISI) {
                kisayollars.get(id).title.setText(preferences.getString(kisayollars.get(id).key + "telefon_Isim", ""));
                kisayollars.get(id).imgV.setImageResource(R.drawable.ic_kisi);
                kisayollars.get(id).view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!alertAcikMi) {
                            // ACTION_CALL places the call directly with the stored number, without
                            // opening the dialer first.
                            startActivity(new Intent(Intent.ACTION_CALL).setData(Uri.parse("tel:" + preferences.getString(kisayollars.get(id).key + "telefon_Numara", ""))));
                        }
                    }
                });
                kisayollars.get(id).view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        FONKSIYONLAR.HapticFeedback(v);
                        if (!preferences.getBoolean("uygKilitle", false)) {
                            alertAcikMi = true;
                            KisayolSecenekleri(kisayollars.get(id).id);
                        } else {
                            Toast.makeText(context, getString(R.string.d_uygKilitli), Toast.LENGTH_SHORT).show();
                        }
                        return false;
                    }
                });
            } else if (neEkli == CEKMECE) {
                kisayollars.get(id).title.setText(getString(R.string.t_uygulamalar));
                kisayollars.get(id).imgV.setImageResource(R.drawable.ic_cekmece);
                kisayollars.get(id).view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!alertAcikMi) {
                            startActivity(new Intent(BasicLauncher.this, Cekmece.class));
                        }
                    }
                });
                kisayollars.get(id).view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        FONKSIYONLAR.HapticFeedback(v);
                        if (!preferences.getBoolean("uygKilitle", false)) {
                            alertAcikMi = true;
                            KisayolSecenekleri(kisayollars.get(id).id);
                        } else {
                            Toast.makeText(context, getString(R.string.d_uygKilitli), Toast.LENGTH_SHORT).show();
                        }
                        return false;
                    }
                });
            } else if (neEkli == KILITLEME) {
                kisayollars.get(id).title.setText(getString(R.string.t_kilitle));
                kisayollars.get(id).imgV.setImageResource(R.drawable.ic_kilitle);
                kisayollars.get(id).view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!alertAcikMi) {
                            FONKSIYONLAR.EkraniKilitle();
                        }
                    }
                });
                kisayollars.get(id).view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        FONKSIYONLAR.HapticFeedback(v);
                        if (!preferences.getBoolean("uygKilitle", false)) {
                            alertAcikMi = true;
                            KisayolSecenekleri(kisayollars.get(id).id);
                        } else {
                            Toast.makeText(context, getString(R.string.d_uygKilitli), Toast.LENGTH_SHORT).show();
                        }
                        return false;
                    }
                });
            } else if (neEkli == KILITLEME_CIFT) {
                kisayollars.get(id).title.setText(getString(R.string.t_kilitle));
                kisayollars.get(id).imgV.setImageResource(R.drawable.ic_kilitlecift);
                kisayollars.get(id).view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!alertAcikMi) {
                            FONKSIYONLAR.CiftDokunmaIleKilitle();
                        }
                    }
                });
                kisayollars.get(id).view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        FONKSIYONLAR.HapticFeedback(v);
                        if (!preferences.getBoolean("uygKilitle", false)) {
                            alertAcikMi = true;
                            KisayolSecenekleri(kisayollars.get(id).id);
                        } else {
                            Toast.makeText(context, getString(R.string.d_uygKilitli), Toast.LENGTH_SHORT).show();
                        }
                        return false;
                    }
                });
            } else {
                kisayollars.get(id).title.setText(getString(R.string.t_ekle));
                kisayollars.get(id).imgV.setImageResource(R.drawable.ic_ekle);
                kisayollars.get(id).view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!alertAcikMi) {
                            KisayolSecenekleri(kisayollars.get(id).id);
                        }
                    }
                });
                kisayollars.get(id).view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // The flag is set before the dialog opens so that the click following this
                        // long press does not open a second copy through the click handler above.
                        alertAcikMi = true;
                        FONKSIYONLAR.HapticFeedback(v);
                        KisayolSecenekleri(kisayollars.get(id).id);
                        return false;
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets up menu button id. Its choice is read from "menu"+id and defaults to the button's own
     * index, so untouched buttons 0..3 show options 0..3. The icon is picked once here, while the
     * click handler reads the stored choice again at tap time and passes it to MenuAc.
     */
    void Menu(final int id) {
        try {
            menulers.add(new Menuler(id, (LinearLayout) findViewById(menu_view[id]), (ImageView) findViewById(menu_img[id])));
            menulers.get(id).imgV.setColorFilter(ContextCompat.getColor(context, R.color.menu));
            menulers.get(id).imgV.setImageResource(menuSecenekleri_ic[menulers.get(id).NeEkli()]);

            menulers.get(id).view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    FONKSIYONLAR.HapticFeedback(v);
                    if (!preferences.getBoolean("uygKilitle", false)) {
                        alertAcikMi = true;
                        MenuSecenekleri(id);
                    } else {
                        Toast.makeText(context, getString(R.string.d_uygKilitli), Toast.LENGTH_SHORT).show();
                    }
                    return false;
                }
            });
            menulers.get(id).view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!alertAcikMi) {
                        MenuAc(menulers.get(id).NeEkli());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the options dialog for slot id. Choices 0, 3 and 4 write the slot type and restart the
     * activity. Choices 1 and 2 start pickers whose results onActivityResult stores. Each row
     * inflates R.layout.list with a title, an icon from kisayolSecenekleri_ic and a description
     * from the parallel resource array.
     */
    void KisayolSecenekleri(final int id) {
        try {
            kisayolSecenekleri_title = getResources().getStringArray(R.array.t_kisayolSecenekleri);
            kisayolSecenekleri_desc = getResources().getStringArray(R.array.d_kisayolSecenekleri);
            ListAdapter listAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, kisayolSecenekleri_title) {
                @SuppressLint({"ViewHolder", "InflateParams"})
                @NonNull
                public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View view = inflater.inflate(R.layout.list, null);

                    TextView mPackageName = (TextView) view.findViewById(R.id.mPackageName);
                    mPackageName.setText(kisayolSecenekleri_title[position]);

                    ImageView mPackageIcon = (ImageView) view.findViewById(R.id.mPackageIcon);
                    mPackageIcon.setImageResource(kisayolSecenekleri_ic[position]);

                    TextView mPackage = (TextView) view.findViewById(R.id.mPackage);
                    mPackage.setText(kisayolSecenekleri_desc[position]);
                    return view;
                }
            };
            AlertDialog.Builder alert = new AlertDialog.Builder(activity)
                    .setTitle(getString(R.string.t_kisayoluDegistir))
                    .setAdapter(listAdapter, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case 0:
                                    // Writing type 0 turns the slot back into an "add" slot. The
                                    // stored package or contact keys stay in preferences but are
                                    // no longer read.
                                    preferences.edit().putInt("neEkli" + kisayollars.get(id).key, 0).apply();
                                    FONKSIYONLAR.Recreate(activity);
                                    break;
                                case 1:
                                    // The app picker uses the slot id itself as request code,
                                    // which onActivityResult matches against
                                    // kisayollars.get(a).id.
                                    startActivityForResult(new Intent(context, Uygulamalar.class), id);
                                    break;
                                case 2:
                                    // Asks any contacts app for a single phone row. The request
                                    // code is offset by KISI_SEC so the result is told apart from
                                    // the app picker's.
                                    startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE), kisayollars.get(id).id + KISI_SEC);
                                    break;
                                case 3:
                                    Toast.makeText(context, getString(R.string.d_kisayoluDegistir), Toast.LENGTH_SHORT).show();
                                    preferences.edit().putInt("neEkli" + kisayollars.get(id).key, CEKMECE).apply();
                                    FONKSIYONLAR.Recreate(activity);
                                    break;
                                case 4:
                                    // Second dialog choosing the lock mode. Position 0 is checked
                                    // by default, so pressing OK without changing it stores
                                    // KILITLEME.
                                    new AlertDialog.Builder(activity)
                                            .setTitle(getString(R.string.t_kilitlemeSec))
                                            .setSingleChoiceItems(getResources().getStringArray(R.array.t_kilitleme), 0, null)
                                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int whichButton) {
                                                    Toast.makeText(context, getString(R.string.d_kisayoluDegistir), Toast.LENGTH_SHORT).show();
                                                    dialog.dismiss();
                                                    // The dialog's list still reports its checked item
                                                    // after dismiss. The stored type is KILITLEME plus
                                                    // that position, so position 1 gives 5, the
                                                    // double-tap mode.
                                                    int selectedPosition = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                                                    preferences.edit().putInt("neEkli" + kisayollars.get(id).key, KILITLEME + selectedPosition).apply();
                                                    FONKSIYONLAR.Recreate(activity);
                                                }
                                            })
                                            .setNeutralButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // Cancel does not write anything; it reopens the
                                                    // options dialog for the same slot.
                                                    KisayolSecenekleri(kisayollars.get(id).id);
                                                }
                                            })
                                            .show();
                                    break;
                                default:
                                    Toast.makeText(context, getString(R.string.d_hata), Toast.LENGTH_SHORT).show();
                                    break;
                            }
                            // Runs after every choice, including those that hand off to a picker,
                            // so slot taps work again once the dialog closes.
                            alertAcikMi = false;
                        }
                    })
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            alertAcikMi = false;
                        }
                    });
            // Runs whenever the dialog closes, including back or an outside tap. It hides the
            // navigation bar again and clears the tap-blocking flag.
            alert.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    FONKSIYONLAR.GezinmeCubugunuGizle();
                    alertAcikMi = false;
                }
            });
            alert.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the seven menu choices with icons and no description line. The chosen position is
     * stored as-is under the button's "menu"+id key, and the activity restarts so Menu picks up
     * the new icon.
     */
    void MenuSecenekleri(final int id) {
        try {
            menuSecenekleri_title = getResources().getStringArray(R.array.t_MenuSecenekleri);
            ListAdapter listAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, menuSecenekleri_title) {
                @SuppressLint({"ViewHolder", "InflateParams"})
                public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View view = inflater.inflate(R.layout.list, null);

                    TextView mPackageName = (TextView) view.findViewById(R.id.mPackageName);
                    mPackageName.setText(menuSecenekleri_title[position]);

                    view.findViewById(R.id.mPackage).setVisibility(View.GONE);

                    ImageView mPackageIcon = (ImageView) view.findViewById(R.id.mPackageIcon);
                    mPackageIcon.setImageResource(menuSecenekleri_ic[position]);

                    return view;
                }
            };
            AlertDialog.Builder alert = new AlertDialog.Builder(activity)
                    .setTitle(getString(R.string.t_menuyuDegistir))
                    .setAdapter(listAdapter, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            preferences.edit().putInt(menulers.get(id).key, which).apply();
                            FONKSIYONLAR.Recreate(activity);
                            alertAcikMi = false;
                        }
                    })
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            alertAcikMi = false;
                        }
                    });
            alert.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    FONKSIYONLAR.GezinmeCubugunuGizle();
                    alertAcikMi = false;
                }
            });
            alert.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens what the stored menu value selects; the cases follow the order of menuSecenekleri_ic.
     * Most cases catch a failed start themselves and show a toast instead.
     */
    void MenuAc(int neAcilsin) {
        try {
            switch (neAcilsin) {
                case 0:
                    try {
                        // A package that is not installed yields a null launch intent, and
                        // starting it throws. The catch then tries a second contacts package name
                        // before showing an error toast.
                        startActivity(packageManager.getLaunchIntentForPackage("com.android.contacts"));
                    } catch (Exception e) {
                        try {
                            startActivity(packageManager.getLaunchIntentForPackage("com.google.android.contacts"));
                        } catch (Exception e1) {
                            Toast.makeText(context, getString(R.string.d_hata), Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case 1:
                    startActivity(new Intent(Intent.ACTION_DIAL, null));
                    break;
                case 2:
                    try {
                        startActivity(new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA));
                    } catch (Exception e) {
                        Toast.makeText(context, getString(R.string.d_kamera), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 3:
                    try {
                        // The default SMS app's package is read from the "sms_default_application"
                        // secure setting and launched through its launch intent.
                        startActivity(packageManager.getLaunchIntentForPackage(Settings.Secure.getString(getContentResolver(), "sms_default_application")));
                    } catch (Exception e) {
                        Toast.makeText(context, getString(R.string.d_mesaj), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 4:
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("content://media/internal/images/media")));
                    } catch (Exception e) {
                        Toast.makeText(context, getString(R.string.d_hata), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 5:
                    try {
                        startActivity(new Intent(Settings.ACTION_SETTINGS));
                    } catch (Exception e) {
                        Toast.makeText(context, getString(R.string.d_hata), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 6:
                    // Opened for a result so that onActivityResult can restart the activity with
                    // the changed settings.
                    startActivityForResult(new Intent(activity, Ayarlar.class), AYARLAR);
                    break;
                default:
                    Toast.makeText(context, getString(R.string.d_hata), Toast.LENGTH_SHORT).show();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The key comes from the view's tag. The tone type is the key's 0-based position in degerler,
     * which follows ToneGenerator's DTMF types: "5" plays TONE_DTMF_5, "*" TONE_DTMF_S (10) and
     * "#" TONE_DTMF_P (11).
     */
    public void SayiGirisi(View v) {
        // Any dial-pad key first switches to the number-entry page. That call does nothing if the
        // page is already shown.
        FONKSIYONLAR.NumaraGirisiniGoster();
        try {
            String[] degerler = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "*", "#"};
            String girilenDeger = (String) v.getTag();
            int a = -1;
            // A tag that matches none of the twelve keys appends nothing. The tags are distinct,
            // so at most one iteration does work.
            for (String aDegerler : degerler) {
                a++;
                if (girilenDeger.equals(aDegerler)) {
                    // The tone and haptic feedback play only when "ceviriciSesi" is false and the
                    // text is not exactly 20 characters long. The digit is appended either way.
                    if (!(preferences.getBoolean("ceviriciSesi", false) || (editText.getText().toString().length() == 20))) {
                        toneGenerator.startTone(a, 150);
                        FONKSIYONLAR.HapticFeedback(v);
                    }
                    String yeniNumara = editText.getText().toString() + girilenDeger;
                    editText.setText(yeniNumara);
                    // Every keypress runs a new contacts lookup with the whole number typed so
                    // far.
                    FONKSIYONLAR.RehberiSorgula(yeniNumara);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the delete, call and message buttons. They start disabled because the activity opens
     * on the quick-access page, and NumaraGirisiniGoster enables them.
     */
    void AksiyonButonlari() {
        temizle = (LinearLayout) findViewById(R.id.temizle);
        ara = (LinearLayout) findViewById(R.id.ara);
        mesaj = (LinearLayout) findViewById(R.id.mesaj);

        assert temizle != null;
        assert ara != null;
        assert mesaj != null;

        temizle.setEnabled(false);
        ara.setEnabled(false);
        mesaj.setEnabled(false);

        temizle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Removes the last character. When that empties the field, the quick-access
                    // page is shown instead, and it clears the text itself. On an already empty
                    // field substring(0, -1) throws and the catch ignores the tap.
                    String yeniNumara = editText.getText().toString().substring(0, editText.getText().toString().length() - 1);
                    if (!yeniNumara.equals("")) {
                        editText.setText(yeniNumara);
                        FONKSIYONLAR.RehberiSorgula(yeniNumara);
                    } else {
                        FONKSIYONLAR.HizliErisimiGoster();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // A long press discards the whole number by returning to the quick-access page.
        temizle.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                try {
                    FONKSIYONLAR.HapticFeedback(v);
                    FONKSIYONLAR.HizliErisimiGoster();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });

        ara.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // From API 23 the call permission is requested on each tap, and
                    // onRequestPermissionsResult calls Ara for request code 12. Older versions
                    // grant it at install, so Ara runs directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 12);
                    } else {
                        FONKSIYONLAR.Ara();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mesaj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Opens the messaging app addressed to the typed number through an sms: URI.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("sms:" + editText.getText().toString())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Applies two display preferences. "mesajGonderButonu" set to true hides the message button,
     * and "kisayolEtiketleri" set to true hides all four slot titles. It reads kisayollars, so it
     * must run after the slot loop in onCreate.
     */
    void Ayarlar() {
        try {
            if (preferences.getBoolean("mesajGonderButonu", false)) {
                mesaj.setVisibility(View.GONE);
            } else {
                mesaj.setVisibility(View.VISIBLE);
            }
            for (int a = 0; a < 4; a++) {
                if (preferences.getBoolean("kisayolEtiketleri", false)) {
                    kisayollars.get(a).title.setVisibility(View.GONE);
                } else {
                    kisayollars.get(a).title.setVisibility(View.VISIBLE);
                }
            }
            FONKSIYONLAR.GezinmeCubugunuGizle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Request code 11 comes from the contacts prompt in RehberdeAra and 12 from the call button.
     * On denial, the app's system details page opens with an explanatory toast. A cancelled
     * request with an empty grantResults throws, and the catch ignores it.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        try {
            if (requestCode == 11) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    kisiOnerileri.setVisibility(View.GONE);
                    rehberdeArama.setVisibility(View.VISIBLE);
                    // After contacts permission is granted, the prompt is swapped for the search
                    // panel and the lookup is repeated for the current text.
                    FONKSIYONLAR.RehberiSorgula(editText.getText().toString());
                } else {
                    startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.parse("package:og.app.basiclauncher")));
                    Toast.makeText(context, getString(R.string.d_izinKisiOnerileri), Toast.LENGTH_SHORT).show();
                }
            }
            if (requestCode == 12) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    FONKSIYONLAR.Ara();
                } else {
                    startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.parse("package:og.app.basiclauncher")));
                    Toast.makeText(context, getString(R.string.d_ara), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One menu button. key is "menu" plus its index, and varsayilan equals the index, so an unset
     * button shows the choice with its own position.
     */
    class Menuler {
        protected int id, varsayilan;
        protected LinearLayout view;
        protected ImageView imgV;
        protected String key;

        Menuler(int id, LinearLayout view, ImageView imgV) {
            this.id = id;
            this.view = view;
            this.imgV = imgV;
            this.key = "menu" + Integer.toString(id);
            this.varsayilan = id;
        }

        /**
         * Read from preferences on every call, so a newly stored choice is seen without rebuilding
         * the object.
         */
        int NeEkli() {
            return preferences.getInt(key, varsayilan);
        }
    }

    /**
     * One shortcut slot with its views. key is "kisayol" plus the index; it holds the package name
     * for app slots and is the base of the "neEkli"+key type key and the contact keys, for example
     * "neEklikisayol0".
     */
    class Kisayollar {
        protected int id;
        protected LinearLayout view;
        protected ImageView imgV;
        protected TextView title;
        protected String key;

        Kisayollar(int id, LinearLayout view, ImageView imgV, TextView title) {
            this.id = id;
            this.view = view;
            this.imgV = imgV;
            this.title = title;
            this.key = "kisayol" + Integer.toString(id);
        }
    }

    /**
     * Helpers for page switching, animation, calling, contact lookup and screen locking. As an
     * inner class it shares the activity's views, preferences and AKTIFSAYFA.
     */
    class Fonksiyonlar {

        /**
         * Acts only when "gezintiCubugu" is true. From KitKat the immersive-sticky flag lets a
         * swipe show the bars briefly before they hide again; API levels up to Honeycomb are left
         * unchanged.
         */
        void GezinmeCubugunuGizle() {
            if (preferences.getBoolean("gezintiCubugu", false)) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    activity.getWindow().getDecorView().setSystemUiVisibility(8);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                }
            }
        }

        /**
         * Asks the package manager for preferred activities matching MAIN with HOME. It returns
         * true only when one belongs to this package, so no default home or any error gives false.
         */
        boolean isVarsayilanBaslatici() {
            try {
                IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
                filter.addCategory(Intent.CATEGORY_HOME);
                List<IntentFilter> filters = new ArrayList<>();
                filters.add(filter);
                List<ComponentName> activities = new ArrayList<>();
                getPackageManager().getPreferredActivities(filters, activities, null);
                for (ComponentName activity : activities) {
                    if (getPackageName().equals(activity.getPackageName())) {
                        return true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        void Ara() {
            // '#' is encoded as "%23" because a raw '#' would start the URI fragment and be cut
            // from the tel: number.
            String numara = editText.getText().toString().replace("#", Uri.encode("#"));
            // An empty number starts no call; it only makes sure the number-entry page is shown.
            if (!numara.equals("")) {
                startActivity(new Intent(Intent.ACTION_CALL).setData(Uri.parse("tel:" + numara)));
            } else {
                FONKSIYONLAR.NumaraGirisiniGoster();
            }
        }

        /**
         * Hides the quick-access panel and reveals the number pad as a circle growing from its
         * bottom-right corner, from radius 0 to the larger of its width and height. Before API 21
         * it only assigns a fade-out animation to the hidden panel.
         */
        void SayiGirisi_anim() {
            try {
                hizliErisim.setVisibility(View.INVISIBLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Animator anim = ViewAnimationUtils.createCircularReveal(numaraGirisi, numaraGirisi.getRight(), numaraGirisi.getBottom(), 0, Math.max(numaraGirisi.getWidth(), numaraGirisi.getHeight()));
                    anim.start();
                } else {
                    Animation fadeOutAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);
                    hizliErisim.setAnimation(fadeOutAnimation);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Reverse of SayiGirisi_anim: the quick-access panel becomes visible and is revealed from
         * its own bottom-right corner, or faded in before API 21.
         */
        void HizliErisim_anim() {
            try {
                hizliErisim.setVisibility(View.VISIBLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Animator anim = ViewAnimationUtils.createCircularReveal(hizliErisim, hizliErisim.getRight(), hizliErisim.getBottom(), 0, Math.max(hizliErisim.getWidth(), hizliErisim.getHeight()));
                    anim.start();
                } else {
                    Animation fadeInAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
                    hizliErisim.setAnimation(fadeInAnimation);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        void HapticFeedback(View view) {
            try {
                view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * The activity is finished and started again with its own intent, so onCreate rebuilds
         * everything from preferences. The typed number and AKTIFSAYFA start over from onCreate.
         */
        void Recreate(Activity activity) {
            try {
                activity.finish();
                activity.startActivity(activity.getIntent());
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Acts only when leaving the number-entry page. It plays the reveal, clears the text,
         * which fires the TextWatcher, and disables the action buttons.
         */
        void HizliErisimiGoster() {
            try {
                if (AKTIFSAYFA != 1) {
                    AKTIFSAYFA = 1;
                    FONKSIYONLAR.HizliErisim_anim();
                    editText.setText("");
                    temizle.setEnabled(false);
                    ara.setEnabled(false);
                    mesaj.setEnabled(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Acts only when leaving the quick-access page. It plays the reveal and enables the action
         * buttons, but keeps any text already typed.
         */
        void NumaraGirisiniGoster() {
            try {
                if (AKTIFSAYFA != 2) {
                    AKTIFSAYFA = 2;
                    FONKSIYONLAR.SayiGirisi_anim();
                    temizle.setEnabled(true);
                    ara.setEnabled(true);
                    mesaj.setEnabled(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Returns {number, name} of the first phone row whose number contains the typed text, or
         * two nulls when nothing matched, permission is missing or the query failed. It also
         * switches the visibility of the found-contact row and the add-contact row.
         */
        String[] RehberdeAra(String numara) {
            String[] sonuclar = new String[2];
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Without READ_CONTACTS, the prompt row is shown instead of a query. Tapping
                    // it requests the permission with code 11.
                    if (checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                        kisiOnerileri.setVisibility(View.VISIBLE);
                        kisiOnerileri.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 11);
                                }
                            }
                        });
                    } else {
                        String selection;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            // NORMALIZED_NUMBER holds the E.164 form, so a pattern such as "%123%"
                            // matches any stored number containing 123, ignoring spacing in the
                            // raw number.
                            selection = ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER + " LIKE ?";
                        } else {
                            selection = ContactsContract.CommonDataKinds.Phone.NUMBER + " LIKE ?";
                        }
                        String[] selectionArgs = {"%" + numara + "%"};
                        String[] projection = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
                        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, selection, selectionArgs, null);
                        assert cursor != null;
                        rehberdeArama.setVisibility(View.VISIBLE);
                        // Only the first row is read; no sort order is given, so it is the
                        // provider's first match.
                        if (cursor.moveToFirst()) {
                            bulunanKisiler.setVisibility(View.VISIBLE);
                            kisilereEkle.setVisibility(View.GONE);
                            sonuclar[0] = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            sonuclar[1] = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                        }
                        cursor.close();
                        // A missing number or name counts as no match, and the add-contact row
                        // takes the place of the found-contact row.
                        if (sonuclar[0] == null || sonuclar[1] == null) {
                            bulunanKisiler.setVisibility(View.GONE);
                            kisilereEkle.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    String selection;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        selection = ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER + " LIKE ?";
                    } else {
                        selection = ContactsContract.CommonDataKinds.Phone.NUMBER + " LIKE ?";
                    }
                    String[] selectionArgs = {"%" + numara + "%"};
                    String[] projection = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
                    Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, selection, selectionArgs, null);
                    assert cursor != null;
                    rehberdeArama.setVisibility(View.VISIBLE);
                    if (cursor.moveToFirst()) {
                        bulunanKisiler.setVisibility(View.VISIBLE);
                        kisilereEkle.setVisibility(View.GONE);
                        sonuclar[0] = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        sonuclar[1] = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    }
                    cursor.close();
                    if (sonuclar[0] == null || sonuclar[1] == null) {
                        bulunanKisiler.setVisibility(View.GONE);
                        kisilereEkle.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return sonuclar;
        }

        /**
         * Each CountryCodes entry is split on ',' into a calling code and a country ID. For an
         * entry "44,GB" and ULKE_KODU "GB" it returns "44"; with no matching entry it returns the
         * initial empty string.
         */
        String getCountryZipCode() {
            String CountryID, CountryZipCode = "";
            String[] rl = context.getResources().getStringArray(R.array.CountryCodes);
            try {
                for (String aRl : rl) {
                    String[] g = aRl.split(",");
                    CountryID = g[1].trim();
                    if (CountryID.equals(ULKE_KODU.trim())) {
                        CountryZipCode = g[0];
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return CountryZipCode;
        }

        /**
         * Looks up the typed number and shows the match's name and a reformatted number.
         * RehberdeAra runs twice, once for each field. With no match the null number throws on
         * replace, the catch skips the updates, and the previous text stays in the hidden row.
         */
        void RehberiSorgula(String yeniNumara) {
            try {
                // Spaces, '+' and parentheses are removed. For example "+44 (20) 7946 0000"
                // becomes "442079460000", and with calling code "44" the first test below leaves
                // "2079460000".
                String bulunanNumara = FONKSIYONLAR.RehberdeAra(yeniNumara)[0].replace(" ", "").replace("+", "").replace("(", "").replace(")", "");
                if (bulunanNumara.substring(0, 2).equals(FONKSIYONLAR.getCountryZipCode()))
                    bulunanNumara = bulunanNumara.substring(2, bulunanNumara.length());
                else if (bulunanNumara.substring(0, 3).equals(FONKSIYONLAR.getCountryZipCode()))
                    bulunanNumara = bulunanNumara.substring(3, bulunanNumara.length());
                else if (bulunanNumara.substring(0, 1).equals("0"))
                    bulunanNumara = bulunanNumara.substring(1, bulunanNumara.length());
                bulunanKayitIsim.setText(FONKSIYONLAR.RehberdeAra(yeniNumara)[1]);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // A domestic "0 " prefix is put in front of the number after any calling code
                    // or single leading zero has been removed.
                    bulunanKayitNumara.setText("0 " + PhoneNumberUtils.formatNumber(bulunanNumara, ULKE_KODU));
                } else {
                    bulunanKayitNumara.setText("0 " + PhoneNumberUtils.formatNumber(bulunanNumara).replace("-", " "));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Counts taps in the separate "doubleTaptoLock" preferences file. The first tap starts a
         * DOKUNMA_GECIKMESI (250 ms) timer. When it fires, two or more taps lock the screen, one
         * tap shows a hint toast, and the counter is reset to 0. For example, taps at 0 ms and 150
         * ms leave a count of 2 at 250 ms.
         */
        void CiftDokunmaIleKilitle() {
            try {
                int dokunma = context.getSharedPreferences("doubleTaptoLock", Context.MODE_PRIVATE).getInt("dokunma", 0);
                dokunma++;
                // commit writes synchronously, so the handler below reads the updated count even
                // if it runs right away.
                context.getSharedPreferences("doubleTaptoLock", Context.MODE_PRIVATE).edit().putInt("dokunma", dokunma).commit();
                // Created on the thread handling the click, so handleMessage runs on that thread's
                // looper and may touch views and show toasts.
                final Handler handler = new Handler(new Handler.Callback() {
                    public boolean handleMessage(Message msg) {
                        int dokunma = context.getSharedPreferences("doubleTaptoLock", Context.MODE_PRIVATE).getInt("dokunma", 0);
                        if (dokunma > 1) {
                            FONKSIYONLAR.EkraniKilitle();
                        } else if (dokunma <= 1) {
                            Toast.makeText(context, getString(R.string.d_ikiKezDokun), Toast.LENGTH_SHORT).show();
                        }
                        context.getSharedPreferences("doubleTaptoLock", Context.MODE_PRIVATE).edit().putInt("dokunma", 0).apply();
                        return false;
                    }
                });

                // The first tap starts the timer; further taps within the delay only raise the counter
                if (dokunma == 1) {
                    new Thread() {
                        public void run() {
                            try {
                                synchronized (this) {
                                    // wait on the thread's own monitor acts as a 250 ms sleep
                                    // before the handler is signalled.
                                    wait(DOKUNMA_GECIKMESI);
                                }
                                handler.sendEmptyMessage(0);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }.start();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Locks at once when CihazYoneticisi is an active device admin. Otherwise it opens the
         * system screen that asks the user to activate it, with an explanation, and the lock
         * happens only on a later tap after activation.
         */
        void EkraniKilitle() {
            try {
                DevicePolicyManager mDPM = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
                ComponentName mAdminName = new ComponentName(context, CihazYoneticisi.class);
                if (mDPM.isAdminActive(mAdminName)) {
                    mDPM.lockNow();
                } else {
                    Intent yoneticiOnay = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
                    yoneticiOnay.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, mAdminName);
                    yoneticiOnay.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, getString(R.string.d_kilitle));
                    startActivityForResult(yoneticiOnay, 15);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
