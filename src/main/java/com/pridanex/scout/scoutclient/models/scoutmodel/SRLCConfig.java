/*
 * Holds the "srlc" settings block as a tree mapped by Gson: SRLCConfig wraps a LoggingModel under
 * the JSON key "logging", and LoggingModel nests Adb under "adb" and Dump under "dump". Each field
 * takes its value from the key named in its @SerializedName, so renaming a Java field changes
 * nothing in parsing, but editing an annotation string changes which key is read. Every numeric
 * setting is a plain int, so a key missing from the payload reads as 0, exactly like an explicit
 * 0. The types carry no logic; each getter and setter only reads or writes its matching field.
 */
package com.pridanex.scout.scoutclient.models.scoutmodel;

import com.google.gson.annotations.SerializedName;

public class SRLCConfig {

    /**
     * Stays null when the payload has no "logging" object, so callers of getLoggingModel must
     * check for null before reaching any nested value.
     */
    @SerializedName("logging")
    private LoggingModel loggingModel;

    public LoggingModel getLoggingModel() {
        return loggingModel;
    }

    public void setLoggingModel(LoggingModel loggingModel) {
        this.loggingModel = loggingModel;
    }

    /**
     * An inner (non-static) class, so code outside SRLCConfig that builds one by hand needs an
     * enclosing instance, as in config.new LoggingModel(); during JSON parsing its fields are
     * filled one by one from the "logging" object.
     */
    public class LoggingModel {
        @SerializedName("tcp")
        private int tcp;

        @SerializedName("adb")
        private Adb adb;

        @SerializedName("bts")
        private int bts;

        /**
         * qxdm, qUrl, resourceId and ticketId are the only String fields here; they stay null, not
         * empty, when their keys are absent.
         */
        @SerializedName("qxdm")
        private String qxdm;

        @SerializedName("anr")
        private int anr;

        /**
         * Keys with hyphens such as "k-input" are not valid Java identifiers, so the annotation
         * maps each one to a camel-case field; the matching accessors keep a lowercase k, as in
         * getkInput.
         */
        @SerializedName("k-input")
        private int kInput;

        @SerializedName("k-dyn")
        private int kDyn;

        @SerializedName("k-acc")
        private int kAcc;

        @SerializedName("k-sensor")
        private int kSensor;

        @SerializedName("k-gen")
        private int kGen;

        @SerializedName("q-url")
        private String qUrl;

        /**
         * Like adb, this object is null when its key is missing, so a call such as
         * getDump().getInterval() needs a null check first.
         */
        @SerializedName("dump")
        private Dump dump;

        @SerializedName("brl")
        private int brl;

        @SerializedName("resourceId")
        private String resourceId;

        @SerializedName("cancel")
        private int cancel;

        @SerializedName("ticketId")
        private String ticketId;

        @SerializedName("tomb")
        private int tomb;

        /**
         * An absent "uploadLimit" yields 0, and nothing here enforces a range, so any limit or
         * sign check belongs to the code that reads it.
         */
        @SerializedName("uploadLimit")
        private int uploadLimit;

        @SerializedName("changeConfig")
        private int changeConfig;

        @SerializedName("continuousLog")
        private int continuousLog;

        public Adb getAdb() {
            return adb;
        }

        public int getAnr() {
            return anr;
        }

        public int getBrl() {
            return brl;
        }

        public int getBts() {
            return bts;
        }

        public int getCancel() {
            return cancel;
        }

        public int getChangeConfig() {
            return changeConfig;
        }

        public int getContinuousLog() {
            return continuousLog;
        }

        public Dump getDump() {
            return dump;
        }

        public String getQxdm() {
            return qxdm;
        }

        public String getResourceId() {
            return resourceId;
        }

        public int getTcp() {
            return tcp;
        }

        public String getTicketId() {
            return ticketId;
        }

        public int getTomb() {
            return tomb;
        }

        public int getUploadLimit() {
            return uploadLimit;
        }

        /**
         * Accessor names follow the field spelling and keep its lowercase first letter (getkAcc,
         * getqUrl, setkSensor); callers have to use that exact form.
         */
        public int getkAcc() {
            return kAcc;
        }

        public int getkDyn() {
            return kDyn;
        }

        public int getkGen() {
            return kGen;
        }

        public int getkInput() {
            return kInput;
        }

        public int getkSensor() {
            return kSensor;
        }

        public String getqUrl() {
            return qUrl;
        }

        public void setAdb(Adb adb) {
            this.adb = adb;
        }

        public void setAnr(int anr) {
            this.anr = anr;
        }

        public void setBrl(int brl) {
            this.brl = brl;
        }

        public void setBts(int bts) {
            this.bts = bts;
        }

        public void setCancel(int cancel) {
            this.cancel = cancel;
        }

        public void setChangeConfig(int changeConfig) {
            this.changeConfig = changeConfig;
        }

        public void setContinuousLog(int continuousLog) {
            this.continuousLog = continuousLog;
        }

        public void setDump(Dump dump) {
            this.dump = dump;
        }

        public void setQxdm(String qxdm) {
            this.qxdm = qxdm;
        }

        public void setResourceId(String resourceId) {
            this.resourceId = resourceId;
        }

        public void setTcp(int tcp) {
            this.tcp = tcp;
        }

        public void setTicketId(String ticketId) {
            this.ticketId = ticketId;
        }

        public void setTomb(int tomb) {
            this.tomb = tomb;
        }

        public void setUploadLimit(int uploadLimit) {
            this.uploadLimit = uploadLimit;
        }

        public void setkAcc(int kAcc) {
            this.kAcc = kAcc;
        }

        public void setkDyn(int kDyn) {
            this.kDyn = kDyn;
        }

        public void setkGen(int kGen) {
            this.kGen = kGen;
        }

        public void setkInput(int kInput) {
            this.kInput = kInput;
        }

        public void setkSensor(int kSensor) {
            this.kSensor = kSensor;
        }

        public void setqUrl(String qUrl) {
            this.qUrl = qUrl;
        }

        /**
         * Also an inner class, this time of LoggingModel, mapping the three int keys of the "adb"
         * object; each reads 0 when its key is absent.
         */
        public class Adb {
            @SerializedName("scout")
            private int scout;

            @SerializedName("wifi")
            private int wifi;

            @SerializedName("qcril")
            private int qcril;

            public int getQcril() {
                return qcril;
            }

            public int getScout() {
                return scout;
            }

            public int getWifi() {
                return wifi;
            }

            public void setQcril(int qcril) {
                this.qcril = qcril;
            }

            public void setScout(int scout) {
                this.scout = scout;
            }

            public void setWifi(int wifi) {
                this.wifi = wifi;
            }
        }

        /**
         * An inner class holding only the interval from the "dump" object; an absent key gives 0,
         * and no unit or bound is applied here.
         */
        public class Dump {
            @SerializedName("interval")
            private int interval;

            public int getInterval() {
                return interval;
            }

            public void setInterval(int interval) {
                this.interval = interval;
            }
        }
    }
}
