/*
 * Schedule screen that uses the base outpatient time activity unchanged, with its InitTitle set to
 * time_hint0.
 */
package com.obletix.sanshi.concrete.workbench.outpatient.time.dietitiant;

import com.obletix.sanshi.R;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.concrete.workbench.outpatient.time.base.OutPatientTimeActivity;

@InitTitle(b = R.string.time_hint0)
public class TimeActivity extends OutPatientTimeActivity {


}
