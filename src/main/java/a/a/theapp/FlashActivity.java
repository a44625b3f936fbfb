/*
 * Activity that only inflates the flash layout on creation; it keeps no state and launches nothing
 * itself.
 */
package a.a.theapp;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import in.relaxrain.rainsounds.R;

public final class FlashActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_flash);
    }
}
