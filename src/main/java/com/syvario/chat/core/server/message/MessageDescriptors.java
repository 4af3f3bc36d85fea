/*
 * Holds the protobuf descriptor and field accessor table for each of the eight message types in
 * one descriptor file, all built once in a static initializer. The build goes through
 * DescriptorAssigner, which stores the root descriptor in fileDescriptor; each message descriptor
 * is then read by index from that root. Each message type's descriptor is paired with a
 * FieldAccessorTable built from its field names, so generated message classes can use protobuf
 * reflection on them.
 */
package com.syvario.chat.core.server.message;

import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.GeneratedMessageV3.FieldAccessorTable;

public final class MessageDescriptors {
    /**
     * Descriptors are final and are assigned exactly once in the static block; the accessor tables
     * are not final.
     */
    static final Descriptor tokenDescriptor;
    static FieldAccessorTable tokenAccessor;
    static final Descriptor targetDescriptor;
    static FieldAccessorTable targetAccessor;
    static final Descriptor loginDescriptor;
    static FieldAccessorTable loginAccessor;
    static final Descriptor friendDescriptor;
    static FieldAccessorTable friendAccessor;
    static final Descriptor userInfoDescriptor;
    static FieldAccessorTable userInfoAccessor;
    /**
     * Assigned inside internalBuildGeneratedFileFrom through the assigner, before any line below
     * reads it.
     */
    static FileDescriptor fileDescriptor;
    private static final Descriptor groupMemberDescriptor;
    private static FieldAccessorTable groupMemberAccessor;
    private static final Descriptor emptyDescriptor;
    private static FieldAccessorTable emptyAccessor;
    private static final Descriptor groupDescriptor;
    private static FieldAccessorTable groupAccessor;

    // Builds the file descriptor, then one accessor table per message type in declaration order.
    static {
        String[] dpd = {""
                , ""
                , ""
                , ""};
        // The empty dependency array means the built file imports no other descriptor files.
        final DescriptorAssigner ddr = new DescriptorAssigner();
        FileDescriptor.internalBuildGeneratedFileFrom(dpd, new FileDescriptor[0], ddr);

        // Indexes 0 to 7 must follow the order of the message types in the descriptor file, or a
        // descriptor would be paired with another type's field names.
        tokenDescriptor = MessageDescriptors.getFileDescriptor().getMessageTypes().get(0);
        // The two-argument form stores names only; protobuf binds the message and builder classes
        // later, when ensureFieldAccessorsInitialized is called.
        tokenAccessor = new FieldAccessorTable(
                MessageDescriptors.tokenDescriptor,
                new String[]{"Act", "Phonenumber", "Token", "Userid", "Devicetoken", });
        targetDescriptor = MessageDescriptors.getFileDescriptor().getMessageTypes().get(1);
        targetAccessor = new FieldAccessorTable(
                MessageDescriptors.targetDescriptor,
                new String[]{"Token", "Act", "Userid", "Targetid", "Intparam1", "Intparam2", "Strparam1", });
        loginDescriptor = MessageDescriptors.getFileDescriptor().getMessageTypes().get(2);
        loginAccessor = new FieldAccessorTable(
                MessageDescriptors.loginDescriptor,
                new String[]{"Token", "Act", "Userid", "Strparam1", "Intparam1", "Intparam2", });
        friendDescriptor = MessageDescriptors.getFileDescriptor().getMessageTypes().get(3);
        friendAccessor = new FieldAccessorTable(
                MessageDescriptors.friendDescriptor,
                new String[]{"Token", "Act", "Userid", "Strtargetidset", "Intparam1", "Strparam1", "Signature", });
        userInfoDescriptor = MessageDescriptors.getFileDescriptor().getMessageTypes().get(4);
        // Names are matched to fields by position, so an entry added or removed shifts every later
        // field.
        userInfoAccessor = new FieldAccessorTable(
                MessageDescriptors.userInfoDescriptor,
                new String[]{"Token", "Act", "Userid", "Username", "Level", "Exp", "Friendnum", "Activenum", "Newtags", "Headimg1", "Headimg2", "Headimg3", "Headimg4", "Headimg5", "Headimg6", "",
                          "Borndate", "Comefrom", "School", "Professional", "Signature", "Favmovie", "Favgame", "Favbook", "Favmusic", "Favactor", "Favsport", "Phonenumber", "Friendverifyset", });
        groupDescriptor = MessageDescriptors.getFileDescriptor().getMessageTypes().get(5);
        groupAccessor = new FieldAccessorTable(
                MessageDescriptors.groupDescriptor,
                new String[]{"Token", "Act", "Groupid", "Intparam1", "Strparam1", });
        emptyDescriptor = MessageDescriptors.getFileDescriptor().getMessageTypes().get(6);
        emptyAccessor = new FieldAccessorTable(
                MessageDescriptors.emptyDescriptor,
                new String[]{"", });
        groupMemberDescriptor = MessageDescriptors.getFileDescriptor().getMessageTypes().get(7);
        groupMemberAccessor = new FieldAccessorTable(
                MessageDescriptors.groupMemberDescriptor,
                new String[]{"Groupid", "Userid", });
    }

    /**
     * Any call from outside first triggers the static block, so callers see the descriptor already
     * assigned.
     */
    public static FileDescriptor getFileDescriptor() {
        return fileDescriptor;
    }
}
