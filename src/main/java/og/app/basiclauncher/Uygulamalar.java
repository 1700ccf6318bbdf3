package og.app.basiclauncher;

import android.content.Intent;

/**
 * The app picker of a shortcut slot: Cekmece's list, where a tap returns the package name in
 * "secilenUygulama" to BasicLauncher.onActivityResult.
 */
public class Uygulamalar extends Cekmece {

    @Override
    void UygulamaSecildi(String paket) {
        setResult(RESULT_OK, new Intent().putExtra("secilenUygulama", paket));
        finish();
    }
}
