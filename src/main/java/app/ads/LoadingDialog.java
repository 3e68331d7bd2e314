/*
 * Shows a full-width, untitled dialog on a transparent background, with the text "Loading Ad...".
 * showInterstitial shows it before an interstitial and dismisses it when the ad opens.
 */
package app.ads;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.raldania.pipcamera.R;

import java.util.Objects;

@SuppressLint("ValidFragment")
public class LoadingDialog extends DialogFragment {
    public TextView loadingText;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requestFeature must come before setContentView, as Android rejects window features once
        // content is set.
        mDialog = super.onCreateDialog(savedInstanceState);
        Objects.requireNonNull(mDialog.getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.setContentView(R.layout.dialog_loading);
        mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        // The id comes from the com.karumi.dexter R class, not the app's own.
        loadingText = (TextView) mDialog.findViewById(com.karumi.dexter.R.id.text);
        loadingText.setText("Loading Ad...");
        return mDialog;
    }

    /**
     * Holds the dialog built by the latest onCreateDialog call.
     */
    public Dialog mDialog;
}
