/*
 * Holds appointment statistics: three today counters plus one nested counter group for each of
 * clinic, video, voice and visit. It has no parsing code, so every value arrives through setters.
 * Until set, the counters stay 0 and the nested groups stay null. The four nested classes have the
 * same shape: each has the newCount, preServing, preFeedback and done counters that
 * AppointmentCount also reads.
 */
package com.obletix.sanshi.bean;

public class AppointmentStatisticsBean {
    /**
     * The today counters cover new, pre-serving and pre-feedback only; there is no today counter
     * for done.
     */
    private int todayNew;
    private int todayPreServing;
    private int todayPreFeedback;
    /**
     * The nested groups start null and nothing here creates them, so callers must check for null
     * before using their getters.
     */
    private ClinicBean clinic;
    private VideoBean video;
    private VoiceBean voice;
    private VisitBean visit;

    public int getTodayNew() {
        return todayNew;
    }

    public void setTodayNew(int todayNew) {
        this.todayNew = todayNew;
    }

    public int getTodayPreServing() {
        return todayPreServing;
    }

    public void setTodayPreServing(int todayPreServing) {
        this.todayPreServing = todayPreServing;
    }

    public int getTodayPreFeedback() {
        return todayPreFeedback;
    }

    public void setTodayPreFeedback(int todayPreFeedback) {
        this.todayPreFeedback = todayPreFeedback;
    }

    public ClinicBean getClinic() {
        return clinic;
    }

    public void setClinic(ClinicBean clinic) {
        this.clinic = clinic;
    }

    public VideoBean getVideo() {
        return video;
    }

    public void setVideo(VideoBean video) {
        this.video = video;
    }

    public VoiceBean getVoice() {
        return voice;
    }

    public void setVoice(VoiceBean voice) {
        this.voice = voice;
    }

    public VisitBean getVisit() {
        return visit;
    }

    public void setVisit(VisitBean visit) {
        this.visit = visit;
    }

    /**
     * Counters for the clinic group. They are plain mutable fields with no validation, so negative
     * values are kept as given.
     */
    public static class ClinicBean {

        /**
         * Each counter stays 0 until its setter runs.
         */
        private int newCount;
        private int preServing;
        private int preFeedback;
        private int done;

        public int getNewCount() {
            return newCount;
        }

        public void setNewCount(int newCount) {
            this.newCount = newCount;
        }

        public int getPreServing() {
            return preServing;
        }

        public void setPreServing(int preServing) {
            this.preServing = preServing;
        }

        public int getPreFeedback() {
            return preFeedback;
        }

        public void setPreFeedback(int preFeedback) {
            this.preFeedback = preFeedback;
        }

        public int getDone() {
            return done;
        }

        public void setDone(int done) {
            this.done = done;
        }
    }

    /**
     * Video counterpart of ClinicBean with the same four fields. The types are distinct, so a
     * ClinicBean cannot be passed where a VideoBean is expected.
     */
    public static class VideoBean {

        private int newCount;
        private int preServing;
        private int preFeedback;
        private int done;

        public int getNewCount() {
            return newCount;
        }

        public void setNewCount(int newCount) {
            this.newCount = newCount;
        }

        public int getPreServing() {
            return preServing;
        }

        public void setPreServing(int preServing) {
            this.preServing = preServing;
        }

        public int getPreFeedback() {
            return preFeedback;
        }

        public void setPreFeedback(int preFeedback) {
            this.preFeedback = preFeedback;
        }

        public int getDone() {
            return done;
        }

        public void setDone(int done) {
            this.done = done;
        }
    }

    /**
     * Voice counterpart with the same four counters and no base type shared with the other groups.
     */
    public static class VoiceBean {

        private int newCount;
        private int preServing;
        private int preFeedback;
        private int done;

        public int getNewCount() {
            return newCount;
        }

        public void setNewCount(int newCount) {
            this.newCount = newCount;
        }

        public int getPreServing() {
            return preServing;
        }

        public void setPreServing(int preServing) {
            this.preServing = preServing;
        }

        public int getPreFeedback() {
            return preFeedback;
        }

        public void setPreFeedback(int preFeedback) {
            this.preFeedback = preFeedback;
        }

        public int getDone() {
            return done;
        }

        public void setDone(int done) {
            this.done = done;
        }
    }

    /**
     * Visit counterpart. Code that sums or compares groups must read each of the four types
     * separately, since they share no supertype.
     */
    public static class VisitBean {

        private int newCount;
        private int preServing;
        private int preFeedback;
        private int done;

        public int getNewCount() {
            return newCount;
        }

        public void setNewCount(int newCount) {
            this.newCount = newCount;
        }

        public int getPreServing() {
            return preServing;
        }

        public void setPreServing(int preServing) {
            this.preServing = preServing;
        }

        public int getPreFeedback() {
            return preFeedback;
        }

        public void setPreFeedback(int preFeedback) {
            this.preFeedback = preFeedback;
        }

        public int getDone() {
            return done;
        }

        public void setDone(int done) {
            this.done = done;
        }
    }
}
