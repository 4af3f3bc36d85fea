/*
 * Builds one protobuf file descriptor when the class loads, then derives six message descriptors
 * and their reflection accessor tables from it. The static block passes the descriptor data to
 * FileDescriptor.internalBuildGeneratedFileFrom with no dependencies. DescriptorAssigner writes
 * the result into fileDescriptor during that call. Only after that write can the block read
 * getMessageTypes(), which it does to take each message type by its position in the file.
 */
package com.syvario.chat.core.server.job;

import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.GeneratedMessageV3.FieldAccessorTable;

public final class PacketDescriptors
{
  static final Descriptor jobDescriptor;
  static FieldAccessorTable jobAccessor;
  static final Descriptor companyDescriptor;
  static FieldAccessorTable companyAccessor;
  static final Descriptor userDescriptor;
  static FieldAccessorTable userAccessor;
  static final Descriptor signupDescriptor;
  static FieldAccessorTable signupAccessor;
  /**
   * Assigned by DescriptorAssigner during the static block, not by an initializer here, so it
   * stays null until the build call invokes the assigner.
   */
  static FileDescriptor fileDescriptor;
  static final Descriptor paramsDescriptor;
  static FieldAccessorTable paramsAccessor;
  private static final Descriptor messageDescriptor;
  private static FieldAccessorTable messageAccessor;

  public static FileDescriptor getFileDescriptor()
  {
    return fileDescriptor;
  }

  static
  {
    String[] descriptorData = { "",
      "",
      "",
      "" };

    // the assigner stores the built file descriptor in fileDescriptor
    DescriptorAssigner assigner = new DescriptorAssigner();
    // The assigner callback runs inside this call, so fileDescriptor is set before the next
    // statement reads it; if building fails, the exception escapes the static block and the class
    // cannot be initialized.
    FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData, new FileDescriptor[0], assigner);

    // Indices 0 to 5 follow the order in which message types are declared in the file, so
    // reordering messages there changes which descriptor each field receives.
    paramsDescriptor = (Descriptor)getFileDescriptor().getMessageTypes()
      .get(0);

    // The table pairs these camel-case names with the descriptor's fields by position and later
    // uses them to find the generated accessors reflectively, so a list out of step with the
    // fields breaks reflective access.
    paramsAccessor = new FieldAccessorTable(paramsDescriptor, new String[] { "Token", "Act", "Intparam1", "Intparam2", "Intparam3", "Intparam4", "Strparam1", "Strparam2" });

    jobDescriptor = (Descriptor)getFileDescriptor().getMessageTypes()
      .get(1);

    jobAccessor = new FieldAccessorTable(jobDescriptor, new String[] { "Token", "Act", "", "Type", "Creatorid", "Title", "Releasetime", "Beginjobtime", "Endjobtime", "Applyendtime", "Worklongitude", "Worklatitude", "Recruitnumber", "Jobtype", "Requeducation", "Paytype", "Salary", "Vacationtype", "Requsex", "Detailsec", "Companylongitude", "Companylatitude", "Contact", "Contactway", "Companyinfo", "Recruitedmember", "City", "Address", "Companyname" });

    companyDescriptor = (Descriptor)getFileDescriptor().getMessageTypes()
      .get(2);

    companyAccessor = new FieldAccessorTable(companyDescriptor, new String[] { "", "Companyid", "Companyheadimg", "Type", "Releasetime", "City", "Title", "Paytype", "Salary", "Jobtype" });

    userDescriptor = (Descriptor)getFileDescriptor().getMessageTypes()
      .get(3);

    userAccessor = new FieldAccessorTable(userDescriptor, new String[] { "Userid", "Name", "Headimg", "Address", "Desc" });

    signupDescriptor = (Descriptor)getFileDescriptor().getMessageTypes()
      .get(4);

    signupAccessor = new FieldAccessorTable(signupDescriptor, new String[] { "Signupid", "Ptjobid", "Applyerid", "Applyername", "Contactway", "Createtime", "Desc" });

    messageDescriptor = (Descriptor)getFileDescriptor().getMessageTypes()
      .get(5);

    messageAccessor = new FieldAccessorTable(messageDescriptor, new String[] { "Token", "Messagetype" });
  }
}
