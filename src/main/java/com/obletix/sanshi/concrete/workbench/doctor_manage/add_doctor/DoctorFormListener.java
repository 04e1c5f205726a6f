/*
 * Callback through which a hosting activity learns that a form step has finished.
 */
package com.obletix.sanshi.concrete.workbench.doctor_manage.add_doctor;

public interface DoctorFormListener {
    void onFormComplete(Object data);
}
