/*
 * Carries the patients, time ranges, doctor id and referral id of an intervention summary between
 * Android components as a Parcelable. The Parcel constructor and writeToParcel must handle the
 * same fields in the same order. The notice flag is set through its setter and is not part of the
 * parcel.
 */
package com.obletix.sanshi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 干预摘要目标
 */
public class SummaryTarget implements Parcelable {
    public final static Creator<SummaryTarget> CREATOR = new Creator<SummaryTarget>() {
        @Override
        public SummaryTarget createFromParcel(Parcel in) {
            return new SummaryTarget(in);
        }

        @Override
        public SummaryTarget[] newArray(int size) {
            return new SummaryTarget[size];
        }
    };
    private List<Patient> patients;
    private int doctorId;
    private List<TimeRange2> times;
    private int referralId;//协作id

    //判断通知消息
    private boolean notice;

    /**
     * Leaves doctorId and referralId at 0.
     */
    public SummaryTarget(List<Patient> patients, List<TimeRange2> times) {
        this(patients, 0, times, 0);
    }

    public SummaryTarget(List<Patient> patients, int doctorId, List<TimeRange2> times, int referralId) {
        this.patients = patients;
        this.doctorId = doctorId;
        this.times = times;
        this.referralId = referralId;
    }

    /**
     * Fields are read in the order patients, doctorId, times, referralId, matching writeToParcel.
     * notice is not read, so it is false in the copy.
     */
    protected SummaryTarget(Parcel in) {
        patients = in.createTypedArrayList(Patient.CREATOR);
        doctorId = in.readInt();
        times = in.createTypedArrayList(TimeRange2.CREATOR);
        referralId = in.readInt();
    }

    public void setNotice(boolean notice) {
        this.notice = notice;
    }

    public boolean isNotice() {
        return notice;
    }

    public int getReferralId() {
        return referralId;
    }

    public List<Patient> getPatients() {
        return patients;
    }

    public int getDoctorId() {
        return doctorId;
    }

    public List<TimeRange2> getTimes() {
        return times;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A field added here must be read back at the same position in the Parcel constructor;
        // otherwise later fields shift and read wrong values.
        dest.writeTypedList(patients);
        dest.writeInt(doctorId);
        dest.writeTypedList(times);
        dest.writeInt(referralId);
    }
}
