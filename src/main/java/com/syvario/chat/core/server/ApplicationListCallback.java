/*
 * Reconciles stored messages with one job's application list from the server, then requests
 * details for each listed application. JobListCallback creates one instance per job id. onSuccess
 * reads the job id and the '|'-separated application ids. In each company-notify conversation it
 * removes the first message that names this job but an unlisted application, and deletes
 * conversations left empty. It then records the ids in the parent's shared map and issues one
 * queryUserStatus call per id, each with its own JobRegisterCallback.
 */
package com.syvario.chat.core.server;

import android.content.ContentValues;

import com.syvario.ResultCallback;
import com.syvario.chat.Conversation;
import com.syvario.chat.ChatType;
import com.syvario.chat.MessageStore;
import com.syvario.chat.YOYOMessage;
import com.syvario.log.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

class ApplicationListCallback implements ResultCallback {
    /**
     * Gives access to the shared applicationIds map and, through its task, to the ChatServer that
     * issues the follow-up queries.
     */
    final JobListCallback parent;

    ApplicationListCallback(JobListCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Object entity) {
        if (entity instanceof ContentValues) {
            ContentValues responseData = (ContentValues) entity;
            String id = "id";
            // A response without an "id" key is ignored entirely: nothing is removed, recorded or
            // queried.
            if (responseData.containsKey(id)) {
                String jobId = responseData.getAsString(id);
                String tmp = responseData.getAsString("list");
                // StringUtils.split drops empty tokens, so "a||b" gives ["a","b"] and "" gives an
                // empty array; with an empty array no message for this job can match.
                String[] ids = StringUtils.split(tmp, '|');
                MessageStore.getInstance().refresh();
                List convos = MessageStore.getInstance().getConversations(ChatType.CompanyNotify);
                // Conversations are collected here and deleted only after the scan, so the list
                // being iterated is not changed inside the loop.
                ArrayList<Conversation> allConversationToBeRemoved = new ArrayList<Conversation>();
                for (int index = 0; index < convos.size(); ++index) {
                    Conversation conv = (Conversation) convos.get(index);
                    for (int index0 = 0; index0 < conv.getMessageCount(); ++index0) {
                        YOYOMessage message = conv.getMessageAt(index0);
                        if (message == null) {
                            continue;
                        }

                        String applicationID = "";
                        // Messages whose jobID attribute differs belong to another job and are
                        // kept.
                        if (!message.getStringAttribute("jobID").equals(jobId)) {
                            continue;
                        }

                        applicationID = message.getStringAttribute("applicationID");
                        boolean found = false;
                        if (ids.length != 0) {
                            for (String aId : ids) {
                                if (aId.equals(applicationID)) {
                                    found = true;
                                    break;
                                }
                            }
                        }

                        // Drop messages whose application no longer exists on the server
                        if (!found) {
                            // Removing a message shifts later ones down by one index, and the
                            // break ends this conversation's scan after this single removal; a
                            // conversation left with no messages is queued for deletion.
                            conv.removeMessage(message.getMessageId());
                            if (conv.getMessageCount() <= 0) {
                                allConversationToBeRemoved.add(conv);
                            }
                            break;
                        }
                    }
                }

                for (int index = 0; index < allConversationToBeRemoved.size(); ++index) {
                    MessageStore.getInstance().deleteConversation(((Conversation) allConversationToBeRemoved.get(index)).getId());
                }

                // The job id must parse as a long, or NumberFormatException is thrown here after
                // the deletions are done; a repeated job id replaces its earlier entry.
                parent.applicationIds.put(Long.valueOf(jobId), ids);
                for (String aId : ids) {
                    AppUtils.logDebug("query application info for:" + aId);
                    parent.task.owner.queryUserStatus(Long.valueOf(jobId).longValue(), new JobRegisterCallback(this, aId));
                }
            }
        }
    }

    /**
     * Errors are ignored, so no messages are removed and no queries are sent.
     */
    @Override
    public void onError(int result, String msg) {
    }
}
