package com.syvario.yoyo.activity;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Message;

import com.syvario.chat.ChatType;
import com.syvario.chat.Conversation;
import com.syvario.chat.MessageStore;
import com.syvario.chat.YOYOMessage;
import com.syvario.posting.ProductInfo;

import java.util.List;

/**
 * Runs all result messages for the apply-status screen on the thread that owns this handler. Every
 * message first dismisses the progress dialog.
 */
class ApplyStatusHandler extends Handler {
	/** 外部类引用 */
	final ApplyStatusActivity activity;

	/**
	 * 构造函数
	 * 
	 * @param activity
	 */
	ApplyStatusHandler(ApplyStatusActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		activity.progressDialog.dismiss();
		switch (message.what) {
		// Job info has arrived. The status is loaded on 259, which the job info callback sends
		// (after fetching the detail when the cache lacks it).
		case 256:
			activity.bindJobInfo();
			break;
		// Cancellation succeeded. Any job-notify chat message carrying this job's id is removed
		// before the screen closes.
		case 257:
			activity.showToast("取消报名成功!");
			//从聊天消息列表中删除报名数据
			MessageStore.getInstance().refresh();
			List<Conversation> conversations = MessageStore.getInstance().getConversations(
					ChatType.JobNotify);
			for (int i = 0; i < conversations.size(); i++) {
				Conversation conversation = conversations.get(i);
				for (int j = 0; j < conversation.getMessageCount(); j++) {
					YOYOMessage message2 = conversation.getMessageAt(j);
					if (message2 != null) {
						String jobId = message2.getStringAttribute("jobID");
						// The attribute is compared as a string, so the numeric job id is
						// converted first. A message without "jobID" would throw here.
						if (jobId.equals(String.valueOf(activity.jobId))) {
							conversation.removeMessage(message2.getMessageId());
							MessageStore.getInstance().saveConversation(conversation.getId());
							// Only the first matching message per conversation is removed, and the
							// loop stops after saving it.
							break;
						}
					}
				}
			}
			activity.finish();
			break;
		case 258:
			activity.showToast("取消报名失败,请重试!");
			break;
		// Job detail is cached, so the status can be loaded.
		case 259:
			activity.loadApplyStatusAsync();
			break;
		case 512:
			activity.showDeliveryStatus((ProductInfo) message.obj);
			break;
		// The cases fall through: 515 shows settlement, work and employment; 514 shows work and
		// employment; 513 shows employment only. All three need a ContentValues in obj.
		case 515:
			activity.showSettlementStatus();
		case 514:
			activity.showWorkStatus();
		case 513:
			activity.showEmploySuccess((ContentValues) message.obj);
			break;
		default:
			break;
		}
	}
}
