/*
 * Helpers for Robolectric tests of BasicLauncher: they start or restart the activity, read default
 * preferences and view text, press keypad keys, pick rows in the latest dialog, add fake
 * launchable apps to the shadow package manager, and register a small contacts provider. After
 * RehberKur, contacts queries made through the contacts authority reach Rehber's in-memory table.
 */
package og.app.basiclauncher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** What the tests share: starting the launcher, a contacts provider and installed apps. */
class Yardimci {

    static BasicLauncher Baslat() {
        // setup() runs create, start and resume and makes the activity visible, so findViewById
        // works right after this returns.
        return Robolectric.buildActivity(BasicLauncher.class).setup().get();
    }

    /** The launcher that Recreate started, after the old one finished. */
    static BasicLauncher YenidenBaslat(BasicLauncher eski) {
        // Takes the intent the old activity started, so any extras it carried reach the new
        // instance.
        Intent intent = shadowOf(eski).getNextStartedActivity();
        return Robolectric.buildActivity(BasicLauncher.class, intent).setup().get();
    }

    static SharedPreferences Tercihler() {
        // Default preferences file of the application, so tests see what the launcher itself
        // stored.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    static String Yazi(Activity activity, int id) {
        // Fails with ClassCastException if the id is not a TextView, or NullPointerException if it
        // is absent.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void Tusla(BasicLauncher activity, String tuslar) {
        for (char tus : tuslar.toCharArray()) {
            // Each character is a view tag inside R.id.genel: "12" clicks tag "1" then tag "2"; a
            // missing tag throws NullPointerException.
            activity.findViewById(R.id.genel).findViewWithTag(String.valueOf(tus)).performClick();
        }
    }

    static AlertDialog SonDialog() {
        // Null if no dialog was shown; the cast assumes a support-library AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Picks row sira of the options dialog that is open. */
    static void Sec(int sira) {
        shadowOf(SonDialog().getListView()).performItemClick(sira);
        // Runs work that the click posted to the main thread before the test checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Installs an app whose activity paket.Ana is launchable, with the label etiket. */
    static void UygulamaKur(String paket, String etiket) {
        PackageInfo paketBilgisi = new PackageInfo();
        paketBilgisi.packageName = paket;
        paketBilgisi.applicationInfo = new ApplicationInfo();
        paketBilgisi.applicationInfo.packageName = paket;
        // nonLocalizedLabel is the text loadLabel returns, so the launcher shows etiket.
        paketBilgisi.applicationInfo.nonLocalizedLabel = etiket;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(paketBilgisi);
        // For paket "com.ornek" the activity is "com.ornek.Ana".
        ComponentName ana = new ComponentName(paket, paket + ".Ana");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(ana);
        // MAIN plus LAUNCHER makes the activity match a home-screen app query.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(ana, filter);
    }

    static void RehberKur() {
        Robolectric.setupContentProvider(Rehber.class, ContactsContract.AUTHORITY);
    }

    /** Android's contacts provider in small: one table of phone rows, queried with the caller's SQL. */
    public static class Rehber extends ContentProvider {
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // Passing null gives an in-memory database that lasts only as long as this provider.
            db = SQLiteDatabase.create(null);
            // Column names match ContactsContract.Data: display_name, data1 for the number and
            // data4 for its normalized form.
            db.execSQL("CREATE TABLE data (display_name TEXT, data1 TEXT, data4 TEXT)");
            db.execSQL("INSERT INTO data VALUES (?, ?, ?)", new Object[]{"Ayse Yilmaz", "+90 532 123 45 67", "+905321234567"});
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The uri is ignored, so every contacts URI reads this one table; unknown projection
            // columns make SQLite throw.
            return db.query("data", projection, selection, selectionArgs, null, null, sortOrder);
        }

        @Override
        public String getType(Uri uri) {
            // Writes and type lookups are not supported: they return null or 0 and change nothing.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
