/*
 * Routes one id to the right profile screen: ids that AppUtils.isInIdRange accepts open
 * CompanyInformationActivity, and all others open UserInfoActivity.
 */
package com.syvario.yoyo.activity;

import android.content.Context;
import android.content.Intent;

import com.syvario.log.AppUtils;

public class UserProfileLauncher {
    public static void openUserOrCompany(Context context, long userOrCompanyId){
        if (AppUtils.isInIdRange(userOrCompanyId)){
            Intent userIntent = new Intent(context, CompanyInformationActivity.class);
            // Each screen reads the id, stored as a long, from its own fully qualified extra key.
            userIntent.putExtra("com.syvario.yoyo.activity.CompanyInformationActivity.companyid", userOrCompanyId);
            context.startActivity(userIntent);
        }else{
            Intent userIntent = new Intent(context, UserInfoActivity.class);
            userIntent.putExtra("com.syvario.yoyo.activity.UserInfoActivity.userId", userOrCompanyId);
            context.startActivity(userIntent);
        }
    }
}
