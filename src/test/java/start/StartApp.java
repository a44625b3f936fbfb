package start;

import static org.robolectric.Shadows.shadowOf;

import a.a.theapp.MainActivity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import testutil.Loop;

/**
 * The start command (see README): the app under Robolectric, its host's part done by
 * host.HostApplication; prints what the screen shows and saves a picture of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(in.relaxrain.rainsounds.R.id.recycle_view);
        // Waits for laid-out children as well as items, since child 0 is read next.
        Loop.until(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        // the first card's art has loaded in place of its spinner
        Loop.until(() -> !(((ImageView) list.getChildAt(0).findViewById(in.relaxrain.rainsounds.R.id.image_view)).getDrawable()
                instanceof CircularProgressDrawable));
        View root = activity.getWindow().getDecorView();
        System.out.println("SCREEN title: " + activity.getSupportActionBar().getTitle());
        print(root);
        // Sized to the decor view's laid-out width and height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // the art cross-fades in from the first draw on
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The second draw, a second later, overwrites the first with the faded-in art.
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/start.png");
        // The path is relative to the working directory. The folder is created so the stream can
        // open.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument does not change the picture.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("SCREEN picture: " + out.getAbsolutePath());
    }

    /**
     * Prints non-empty texts depth-first. A view that is not shown is skipped with all its
     * children.
     */
    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("SCREEN text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
