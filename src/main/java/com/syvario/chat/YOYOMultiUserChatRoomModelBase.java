/*
 * Base model for multi-user chat rooms. It extends the contact model with creation time, member
 * limit, mute flag, member list, name, description and state.
 */
package com.syvario.chat;

import java.util.ArrayList;

public class YOYOMultiUserChatRoomModelBase extends YOYOContact {
    protected long createdTime;
    protected int maxMembers;
    protected boolean muted;
    protected ArrayList members;
    protected String groupName;
    protected String groupDescription;
    protected int state;

    private void resetFields() {
        createdTime = 0L;
        members = new ArrayList();
        groupName = "";
        groupDescription = "";
    }

    protected YOYOMultiUserChatRoomModelBase() {
        state = 0;
        maxMembers = -1;
        muted = false;
        resetFields();
    }

    public String toString() {
        // Returns the inherited name field, not groupName.
        return name;
    }
}
