package a.a.theapp;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import in.relaxrain.rainsounds.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FlashActivityTest {
    @Test
    public void showsTheFlashLayout() {
        FlashActivity activity = Robolectric.buildActivity(FlashActivity.class).setup().get();
        ViewGroup root = activity.findViewById(R.id.flash_root);
        // The app name must be the first child of the flash root. Reordering that layout's
        // children breaks this check.
        assertEquals(activity.getString(R.string.app_name), ((TextView) root.getChildAt(0)).getText().toString());
    }
}
