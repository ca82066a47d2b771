/*
 * Wraps a dialog click listener so the reference to the real listener can be dropped once the
 * dialog's window detaches. onClick copies the delegate into a local before the null check, so a
 * detach between the check and the call cannot lead to a call on null.
 */
package com.od.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.ViewTreeObserver;

public class DialogClickWrapper implements DialogInterface.OnClickListener {
    private DialogInterface.OnClickListener delegate;
    private DialogClickWrapper(DialogInterface.OnClickListener delegate) {
        this.delegate = delegate;
    }
    public static DialogClickWrapper wrap(DialogInterface.OnClickListener delegate){
        return new DialogClickWrapper(delegate);
    }

    /**
     * Needs a dialog that already has a window; if getWindow returns null, nothing is registered
     * and the delegate is kept.
     */
    public void bindToDialog(Dialog dialog){
        if (dialog.getWindow()!=null){
            dialog.getWindow().getDecorView().getViewTreeObserver()
                    .addOnWindowAttachListener(new ViewTreeObserver.OnWindowAttachListener() {
                        @Override
                        public void onWindowAttached() {
                        }
                        @Override
                        public void onWindowDetached() {
                            // After detach, clicks become no-ops and the wrapper no longer holds
                            // the listener or anything it references.
                            delegate =null;
                        }
                    });
        }

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DialogInterface.OnClickListener listener = delegate;
        if (listener!=null){
            listener.onClick(dialog,which);
        }
    }
}
