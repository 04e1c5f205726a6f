/*
 * Returns the patients confirmed in the multi-select screen to the caller. The selected values are
 * copied in index order into a list under "patient_list", and onConfirm always sets RESULT_OK and
 * finishes.
 */
package com.obletix.sanshi.concrete.workbench.lesson.launch_lesson;

import android.content.Intent;
import android.util.SparseArray;

import com.obletix.sanshi.R;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.Patient;
import com.obletix.sanshi.concrete.base.MultiPatientSelectActivity;

import java.util.ArrayList;

@InitTitle(titleRes = R.string.select_patient)
public class LessonChoicePatientActivity extends MultiPatientSelectActivity {
    @Override
    protected void onConfirm(SparseArray<Patient> sparseArray) {
        super.onConfirm(sparseArray);
        Intent data = new Intent();

        // With a null selection the result carries no list.
        if (sparseArray != null) {
            int n = sparseArray.size();
            ArrayList<Patient> list = new ArrayList<>(n);
            for (int i = 0; i < n; i++) {
                list.add(sparseArray.valueAt(i));
            }
            data.putParcelableArrayListExtra("patient_list", list);
        }
        setResult(RESULT_OK, data);
        finish();
    }
}
