/*
 * Builds the report text from the user id, the report type and id, the checked categories and the
 * typed note, with parts separated by vertical bars. It submits only when something was checked or
 * written. Submission saves the text to a file through the activity, uploads it on a background
 * UploadErrorThread, and closes the screen.
 */
package com.syvario.yoyo.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.syvario.UserSession;
import com.syvario.yoyo.util.CommonUtils;

import java.io.File;

class SubmitReportListener implements View.OnClickListener {

    final ReportActivity activity;

    SubmitReportListener(final ReportActivity reportActivity) {
        activity=reportActivity;
    }

    @Override
    public void onClick(View v) {
        StringBuilder sb = new StringBuilder();

        // The user id and type are joined with no separator; only the type and id are followed by
        // a bar. Example: user 42, type 1, id 7 gives "421|7|".
        sb.append("" + UserSession.getInstance().getUserId()).append(activity.reportType + "|").append(activity.reportId + "|");
        String et = activity.contentEditText.getText().toString().trim();

        if (activity.hasContent) {
            sb.append("头像违规" + "|");
        }
        if (activity.harassChecked) {
            sb.append("骚扰广告" + "|");
        }
        if (activity.swindleChecked) {
            sb.append("诈骗/托" + "|");
        }
        if (activity.sexChecked) {
            sb.append("色情/欺诈" + "|");
        }
        if (activity.spiteChecked) {
            sb.append("恶意骚扰/不文明语言" + "|");
        }
        // The trimmed note ends the string, so no bar follows it.
        sb.append(et);
        String finalResult = sb.toString();
        // A report needs at least one category or a non-empty note; the header alone does not
        // count.
        if (activity.hasContent || activity.harassChecked || activity.swindleChecked || activity.sexChecked || activity.spiteChecked || !TextUtils.isEmpty(et)) {
            File file = activity.saveReportToFile(finalResult);
            // The upload starts only if the file was saved. The success toast and finish run
            // either way and do not wait for the upload.
            if (file != null && file.exists()) {
                new UploadErrorThread(SubmitReportListener.this, file.getAbsolutePath()).start();
            }
            CommonUtils.makeCenteredToast(activity.getApplicationContext(), "举报成功,客服会尽快处理", Toast.LENGTH_SHORT).show();
            activity.finish();
        } else {
            CommonUtils.makeCenteredToast(activity.getApplicationContext(), "举报内容不能为空", Toast.LENGTH_SHORT).show();
        }
    }
}
