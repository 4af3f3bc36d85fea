/*
 * Checks that the label lookups of JobUtils cover each posting enum by ordinal: every constant
 * except Holder maps to a non-empty label, every gender limit does, and the first ordinal past
 * each enum's end yields an empty string rather than failing.
 */
package com.syvario.yoyo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.syvario.posting.Frequency;
import com.syvario.posting.GenderLimit;
import com.syvario.posting.JobCategory;
import com.syvario.posting.RestDayType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class JobUtilsTest {
    private final JobUtils jobUtils = JobUtils.getInstance(RuntimeEnvironment.getApplication());

    @After
    public void tearDown() {
        jobUtils.release();
    }

    /** Every code the posting enums put on a job has a label; the placeholder and codes past the end have none. */
    @Test
    public void everyEnumCodeHasALabelAndNoCodeReadsPastAnArray() {
        for (JobCategory category : JobCategory.values()) {
            // The message is the constant's name, and the expected flag is true only for Holder:
            // Holder must give "" and any other category a non-empty label.
            assertEquals(category.name(), category == JobCategory.Holder, jobUtils.getJobType(category.ordinal()).isEmpty());
        }
        for (Frequency frequency : Frequency.values()) {
            assertEquals(frequency.name(), frequency == Frequency.Holder, jobUtils.getPayPeriod(frequency.ordinal()).isEmpty());
        }
        for (RestDayType rest : RestDayType.values()) {
            assertEquals(rest.name(), rest == RestDayType.Holder, jobUtils.getRestType(rest.ordinal()).isEmpty());
        }
        for (GenderLimit gender : GenderLimit.values()) {
            assertFalse(gender.name(), jobUtils.getGenderRequirement(gender.ordinal()).isEmpty());
        }
        // Each enum's length is the first ordinal past its end, one code beyond the last constant.
        assertEquals("", jobUtils.getJobType(JobCategory.values().length));
        assertEquals("", jobUtils.getPayPeriod(Frequency.values().length));
        assertEquals("", jobUtils.getRestType(RestDayType.values().length));
        assertEquals("", jobUtils.getGenderRequirement(GenderLimit.values().length));
    }
}
