package com.syvario.chat.core.server.message;

import com.a.a.df;
import com.a.a.dq;
import com.a.a.ex;

public final class MessageDescriptors {
    static final df tokenDescriptor;
    static ex tokenAccessor;
    static final df targetDescriptor;
    static ex targetAccessor;
    static final df loginDescriptor;
    static ex loginAccessor;
    static final df friendDescriptor;
    static ex friendAccessor;
    static final df userInfoDescriptor;
    static ex userInfoAccessor;
    static dq fileDescriptor;
    private static final df groupMemberDescriptor;
    private static ex groupMemberAccessor;
    private static final df emptyDescriptor;
    private static ex emptyAccessor;
    private static final df groupDescriptor;
    private static ex groupAccessor;

    // Builds the file descriptor, then one accessor table per message type in declaration order.
    static {
        String[] dpd = {""
                , ""
                , ""
                , ""};
        final DescriptorAssigner ddr = new DescriptorAssigner();
        dq.a(dpd, new dq[0], ddr);

        tokenDescriptor = MessageDescriptors.getFileDescriptor().g().get(0);
        tokenAccessor = new ex(
                MessageDescriptors.tokenDescriptor,
                new String[]{"Act", "Phonenumber", "Token", "Userid", "Devicetoken", });
        targetDescriptor = MessageDescriptors.getFileDescriptor().g().get(1);
        targetAccessor = new ex(
                MessageDescriptors.targetDescriptor,
                new String[]{"Token", "Act", "Userid", "Targetid", "Intparam1", "Intparam2", "Strparam1", });
        loginDescriptor = MessageDescriptors.getFileDescriptor().g().get(2);
        loginAccessor = new ex(
                MessageDescriptors.loginDescriptor,
                new String[]{"Token", "Act", "Userid", "Strparam1", "Intparam1", "Intparam2", });
        friendDescriptor = MessageDescriptors.getFileDescriptor().g().get(3);
        friendAccessor = new ex(
                MessageDescriptors.friendDescriptor,
                new String[]{"Token", "Act", "Userid", "Strtargetidset", "Intparam1", "Strparam1", "Signature", });
        userInfoDescriptor = MessageDescriptors.getFileDescriptor().g().get(4);
        userInfoAccessor = new ex(
                MessageDescriptors.userInfoDescriptor,
                new String[]{"Token", "Act", "Userid", "Username", "Level", "Exp", "Friendnum", "Activenum", "Newtags", "Headimg1", "Headimg2", "Headimg3", "Headimg4", "Headimg5", "Headimg6", "",
                          "Borndate", "Comefrom", "School", "Professional", "Signature", "Favmovie", "Favgame", "Favbook", "Favmusic", "Favactor", "Favsport", "Phonenumber", "Friendverifyset", });
        groupDescriptor = MessageDescriptors.getFileDescriptor().g().get(5);
        groupAccessor = new ex(
                MessageDescriptors.groupDescriptor,
                new String[]{"Token", "Act", "Groupid", "Intparam1", "Strparam1", });
        emptyDescriptor = MessageDescriptors.getFileDescriptor().g().get(6);
        emptyAccessor = new ex(
                MessageDescriptors.emptyDescriptor,
                new String[]{"", });
        groupMemberDescriptor = MessageDescriptors.getFileDescriptor().g().get(7);
        groupMemberAccessor = new ex(
                MessageDescriptors.groupMemberDescriptor,
                new String[]{"Groupid", "Userid", });
    }

    public static dq getFileDescriptor() {
        return fileDescriptor;
    }
}
