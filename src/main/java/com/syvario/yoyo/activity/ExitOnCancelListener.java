/*
 * Cancelling the dialog this listener is attached to kills the app's own process and exits the VM,
 * ending the whole app rather than one activity.
 */
package com.syvario.yoyo.activity;

import android.content.DialogInterface;
import android.os.Process;

class ExitOnCancelListener implements DialogInterface.OnCancelListener {
    final MainActivity activity;

    ExitOnCancelListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        Process.killProcess(Process.myPid());
        System.exit(0);
    }
}
