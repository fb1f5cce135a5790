/*
 * Builds a two-button leave prompt from a layout and turns either button's click into one call on
 * a DialogInterface.OnClickListener.
 */
package mobi.evnevik.android.fw;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import mobi.evnevik.android.metaldetect.R;

/**
 * Asks whether to leave. OK hands BUTTON_POSITIVE to the listener, cancel BUTTON_NEGATIVE, and
 * both close the dialog.
 */
public class ExitDialog extends Dialog implements View.OnClickListener {

    private DialogInterface.OnClickListener listener;

    public ExitDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_ex_simple);
        findViewById(R.id.dialog_ex_btn_ok).setOnClickListener(this);
        findViewById(R.id.dialog_ex_btn_cancel).setOnClickListener(this);
    }

    public void setListener(DialogInterface.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Dismissing first closes the dialog even when no listener is set. It also closes it
        // before the listener runs.
        dismiss();
        if (listener != null) {
            // Any view id other than the OK button's maps to BUTTON_NEGATIVE.
            listener.onClick(this, v.getId() == R.id.dialog_ex_btn_ok ? BUTTON_POSITIVE : BUTTON_NEGATIVE);
        }
    }
}
