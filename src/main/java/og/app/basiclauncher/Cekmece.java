/*
 * Builds the list of every activity that answers ACTION_MAIN with CATEGORY_LAUNCHER, sorts it by
 * display label, and shows it in a ListView made in code. The adapter and the click listener both
 * index the same uygulamalar list, so a tapped position maps to the row shown. A tap passes the
 * row's package name to UygulamaSecildi, which subclasses override to change what a pick does.
 */
package og.app.basiclauncher;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

/**
 * The app drawer: every launchable app, sorted by label, a row each in R.layout.list; a tap
 * starts the app.
 */
public class Cekmece extends AppCompatActivity {

    PackageManager packageManager;
    List<ResolveInfo> uygulamalar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        packageManager = getPackageManager();
        uygulamalar = packageManager.queryIntentActivities(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0);
        // Sorted in place before the adapter wraps the list, so adapter positions follow label
        // order.
        Collections.sort(uygulamalar, new ResolveInfo.DisplayNameComparator(packageManager));

        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<ResolveInfo>(this, R.layout.list, uygulamalar) {
            @NonNull
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                // Rows are reused when offered; R.layout.list must hold the three ids filled
                // below.
                View view = convertView != null ? convertView : getLayoutInflater().inflate(R.layout.list, parent, false);
                ResolveInfo uygulama = uygulamalar.get(position);
                ((ImageView) view.findViewById(R.id.mPackageIcon)).setImageDrawable(uygulama.loadIcon(packageManager));
                ((TextView) view.findViewById(R.id.mPackageName)).setText(uygulama.loadLabel(packageManager));
                ((TextView) view.findViewById(R.id.mPackage)).setText(uygulama.activityInfo.packageName);
                return view;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the package goes on; the started activity is the one the package manager
                // reports as that package's launch activity.
                UygulamaSecildi(uygulamalar.get(position).activityInfo.packageName);
            }
        });
        setContentView(listView);
    }

    void UygulamaSecildi(String paket) {
        try {
            // Any failure to start the package's launch intent is printed and the tap does
            // nothing.
            startActivity(packageManager.getLaunchIntentForPackage(paket));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
