package og.app.basiclauncher;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the launcher as a device would on HOME: the package manager picks the activity from the
 * manifest, Robolectric runs it, and the texts it shows are printed and a screenshot is saved to
 * target/ekran.png. Not part of the plain test run: mvn test -Dtest=Baslat
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Baslat {

    @Test
    public void baslat() throws Exception {
        Intent ana = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo ev = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(ana, 0);
        ana.setClassName(ev.activityInfo.packageName, ev.activityInfo.name);
        Activity activity = Robolectric.buildActivity(Class.forName(ev.activityInfo.name).asSubclass(Activity.class), ana).setup().get();
        View ekran = activity.getWindow().getDecorView();
        Yazdir(ekran);
        Bitmap bitmap = Bitmap.createBitmap(ekran.getWidth(), ekran.getHeight(), Bitmap.Config.ARGB_8888);
        ekran.draw(new Canvas(bitmap));
        try (FileOutputStream dosya = new FileOutputStream("target/ekran.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, dosya);
        }
        System.out.println("Screenshot: target/ekran.png");
    }

    static void Yazdir(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int a = 0; a < ((ViewGroup) view).getChildCount(); a++) {
                Yazdir(((ViewGroup) view).getChildAt(a));
            }
        }
    }
}
