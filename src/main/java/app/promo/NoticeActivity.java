/*
 * Shows a dialog built from the launching intent's extras and finishes once that dialog is
 * dismissed. The yes button opens the uri from the extras, when one is given and some activity can
 * handle it. It then records an in-app event with that uri as its id.
 */
package app.promo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.network.request.ResourceIds;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.callbacks.DialogCallbackExtKt;

import kotlin.Unit;

public final class NoticeActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.noticeLayout);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        MaterialDialog _messageDialog = new MaterialDialog(this, MaterialDialog.Companion.getDEFAULT_BEHAVIOR());
        _messageDialog.title(null, bundle.getString("title", ""));
        _messageDialog.message(null, bundle.getString("message", ""), null);
        // The negative button appears only when a no label is supplied; title, message and yes
        // fall back to empty strings.
        String _no = bundle.getString("no", null);
        if (_no != null) {
            _messageDialog.negativeButton(null, _no, null);
        }
        _messageDialog.positiveButton(null, bundle.getString("yes", ""), dialog -> {
            String uri = bundle.getString("uri", null);
            if (uri != null) {
                Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(uri));
                if (viewIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(viewIntent);
                    InAppEvents.recordEventWithDefaults(InAppEvents.INSTANCE, uri, null, 2, null);
                }
            }
            return Unit.INSTANCE;
        });
        // Dismissal finishes the activity, so the activity lives only as long as the dialog.
        DialogCallbackExtKt.onDismiss(_messageDialog, dialog -> {
            finish();
            return Unit.INSTANCE;
        });
        _messageDialog.cancelable(false);
        _messageDialog.show();
    }
}
