/*
 * Turns result messages from the profile save into UI feedback on the thread that owns the
 * handler.
 */
package com.syvario.yoyo.activity;

import android.os.Handler;
import android.os.Message;

import com.syvario.yoyo.R;

class EditPersonalHandler extends Handler {

    private final EditPersonalActivity activity;

    EditPersonalHandler(EditPersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Runs for every message, known code or not, before the switch.
        activity.progressDialog.dismiss();
        switch (msg.what) {
            // 256: success toast, then the screen closes.
            case 256:
                activity.showToast(activity.getString(R.string.modify_person_info_success));
                activity.finish();
                break;
            // 257: failure toast; the screen stays open so the user can try again.
            case 257:
                activity.showToast(activity.getString(R.string.modify_person_info_failed));
                break;
            default:
                break;
        }
    }
}
