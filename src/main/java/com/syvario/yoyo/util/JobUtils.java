/*
 * Lazily built singleton that loads job-related string arrays from resources and maps numeric
 * codes to their labels. getInstance must store the context before the constructor reads the
 * arrays through it. release clears the instance, context and arrays, and the next getInstance
 * rebuilds them.
 */
package com.syvario.yoyo.util;

import android.content.Context;
import android.util.Log;

import com.syvario.log.AppUtils;
import com.syvario.yoyo.R;

public class JobUtils {
    private static JobUtils instance = null;
    private static Context context = null;

    private String[] jobTypes = null;
    private String[] educationRequirements = null;
    private String[] payCycles = null;
    private String[] payPeriods = null;
    private String[] restTypes = null;
    private String[] genderRequirements = null;

    private JobUtils() {
        jobTypes = context.getResources().getStringArray(R.array.job_type);
        educationRequirements = context.getResources().getStringArray(R.array.education_requirement);
        payCycles = context.getResources().getStringArray(R.array.pay_cycle);
        payPeriods = context.getResources().getStringArray(R.array.pay_period);
        restTypes = context.getResources().getStringArray(R.array.rest_type);
        genderRequirements = context.getResources().getStringArray(R.array.gender_requirement);
    }

    public static JobUtils getInstance(Context c) {
        if (instance == null) {
            Log.d(AppUtils.callerLocation(), "JobUtils new instance");
            context = c;
            instance = new JobUtils();
        }
        return instance;
    }

    /**
     * Codes 1 and 2 are one-based indexes into job_type. Other codes index partimejob_type from 3,
     * so code 4 gives its second entry, and code 0 gives an empty string. jobTypes holds whichever
     * array was read last.
     */
    public String getJobType(int jobType) {
        String type = "";

        if (jobType >= 1 && jobType <= 2) {
            jobTypes = context.getResources().getStringArray(R.array.job_type);
            if (jobType >= 1 && jobType <= jobTypes.length) {
                type = jobTypes[jobType - 1];
            }

        } else {
            // 兼职类型从3开始编号
            jobTypes = context.getResources().getStringArray(R.array.partimejob_type);
            if (jobType - 3 >= 0 && jobType - 3 < jobTypes.length) {
                type = jobTypes[jobType - 3];
            }
        }

        return type;
    }

    public void release() {
        Log.d(AppUtils.callerLocation(), "JobUtils release");
        context = null;
        jobTypes = null;
        educationRequirements = null;
        payCycles = null;
        payPeriods = null;
        restTypes = null;
        genderRequirements = null;
        instance = null;
    }

    /**
     * Also returns an empty string after release, when the array is null.
     */
    public String getPayPeriod(int payPeriod) {
        String payperiod = "";
        if (payPeriods == null) {
            return payperiod;
        }

        if (payPeriod >= 1 && payPeriod <= payPeriods.length) {
            payperiod = payPeriods[payPeriod - 1];
        }

        return payperiod;
    }

    /**
     * One-based, like getPayPeriod.
     */
    public String getRestType(int restType) {
        String type = "";
        if (restType >= 1 && restType <= restTypes.length) {
            type = restTypes[restType - 1];
        }

        return type;
    }

    /**
     * Zero-based, unlike the others; codes at or past the length give an empty string, and
     * negative codes are not expected.
     */
    public String getGenderRequirement(int genderRequirement) {
        String requirement = "";
        if (genderRequirement >= genderRequirements.length) {
            return requirement;
        }

        requirement = genderRequirements[genderRequirement];
        return requirement;
    }

}
