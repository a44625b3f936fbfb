package a.a.theapp;

import android.os.Bundle;

import androidx.appcompat.app.d_2;

import in.relaxrain.rainsounds.R;

/**
 * Shows only the flash layout; it holds no navigation or playback logic.
 */
public final class FlashActivity extends d_2 {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_flash);
    }
}
