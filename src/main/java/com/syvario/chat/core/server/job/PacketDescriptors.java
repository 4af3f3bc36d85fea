package com.syvario.chat.core.server.job;

import com.a.a.df;
import com.a.a.dq;
import com.a.a.ex;

public final class PacketDescriptors
{
  static final df jobDescriptor;
  static ex jobAccessor;
  static final df companyDescriptor;
  static ex companyAccessor;
  static final df userDescriptor;
  static ex userAccessor;
  static final df signupDescriptor;
  static ex signupAccessor;
  static dq fileDescriptor;
  static final df paramsDescriptor;
  static ex paramsAccessor;
  private static final df messageDescriptor;
  private static ex messageAccessor;

  public static dq getFileDescriptor()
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
    dq
      .a(descriptorData, new dq[0], assigner);

    paramsDescriptor = (df)getFileDescriptor().g()
      .get(0);

    paramsAccessor = new ex(paramsDescriptor, new String[] { "Token", "Act", "Intparam1", "Intparam2", "Intparam3", "Intparam4", "Strparam1", "Strparam2" });

    jobDescriptor = (df)getFileDescriptor().g()
      .get(1);

    jobAccessor = new ex(jobDescriptor, new String[] { "Token", "Act", "", "Type", "Creatorid", "Title", "Releasetime", "Beginjobtime", "Endjobtime", "Applyendtime", "Worklongitude", "Worklatitude", "Recruitnumber", "Jobtype", "Requeducation", "Paytype", "Salary", "Vacationtype", "Requsex", "Detailsec", "Companylongitude", "Companylatitude", "Contact", "Contactway", "Companyinfo", "Recruitedmember", "City", "Address", "Companyname" });

    companyDescriptor = (df)getFileDescriptor().g()
      .get(2);

    companyAccessor = new ex(companyDescriptor, new String[] { "", "Companyid", "Companyheadimg", "Type", "Releasetime", "City", "Title", "Paytype", "Salary", "Jobtype" });

    userDescriptor = (df)getFileDescriptor().g()
      .get(3);

    userAccessor = new ex(userDescriptor, new String[] { "Userid", "Name", "Headimg", "Address", "Desc" });

    signupDescriptor = (df)getFileDescriptor().g()
      .get(4);

    signupAccessor = new ex(signupDescriptor, new String[] { "Signupid", "Ptjobid", "Applyerid", "Applyername", "Contactway", "Createtime", "Desc" });

    messageDescriptor = (df)getFileDescriptor().g()
      .get(5);

    messageAccessor = new ex(messageDescriptor, new String[] { "Token", "Messagetype" });
  }
}
