/*
 * Holds one named speaker and sound profile as read from or written to JSON through Gson. Each
 * field carries a @SerializedName equal to its own name, so the JSON keys stay fixed even if a
 * field is renamed. The class only stores values: every getter returns its field unchanged, and
 * every setter overwrites it without checks. Levels, switches and the paired min/max limits are
 * plain ints, while the alarm, notification and ring types and the profile name are Strings.
 */
package com.pridanex.scout.scoutclient.models.scoutmodel;

import com.google.gson.annotations.SerializedName;

public class SpeakerKeyConfig {
    /**
     * Getters return the stored value as is. An int key missing from the JSON leaves its field at
     * the Java default of 0, and a missing String key leaves null, so callers cannot tell an
     * absent key from an explicit 0.
     */
    public int getAlarmMax() {
        return alarmMax;
    }

    public int getAlarmMin() {
        return alarmMin;
    }

    public int getAlarmToneVolume() {
        return alarmToneVolume;
    }

    public String getAlarmType() {
        return alarmType;
    }

    public int getCallMax() {
        return callMax;
    }

    public int getCallMin() {
        return callMin;
    }

    public int getCallToneVolume() {
        return callToneVolume;
    }

    public int getChargingSoundsAndVibration() {
        return chargingSoundsAndVibration;
    }

    public int getDialPadTones() {
        return dialPadTones;
    }

    public int getDisabled() {
        return disabled;
    }

    public int getKeyPressTones() {
        return keyPressTones;
    }

    public int getMediaMax() {
        return mediaMax;
    }

    public int getMediaMin() {
        return mediaMin;
    }

    public int getMediaToneVolume() {
        return mediaToneVolume;
    }

    public String getName() {
        return name;
    }

    public int getNotificationMax() {
        return notificationMax;
    }

    public int getNotificationMin() {
        return notificationMin;
    }

    public int getNotificationToneVolume() {
        return notificationToneVolume;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public int getPhoneRingMax() {
        return phoneRingMax;
    }

    public int getPhoneRingMin() {
        return phoneRingMin;
    }

    public String getPhoneRingType() {
        return phoneRingType;
    }

    public int getRingToneVolume() {
        return ringToneVolume;
    }

    public int getScreenLockingSound() {
        return screenLockingSound;
    }

    public int getSpeakerKey() {
        return speakerKey;
    }

    public int getTouchSounds() {
        return touchSounds;
    }

    public int getTouchVibration() {
        return touchVibration;
    }

    /**
     * Setters assign directly with no clamping or cross-checks, so a value can be set outside its
     * matching min/max pair, or a min above its max.
     */
    public void setAlarmMax(int alarmMax) {
        this.alarmMax = alarmMax;
    }

    public void setAlarmMin(int alarmMin) {
        this.alarmMin = alarmMin;
    }

    public void setAlarmToneVolume(int alarmToneVolume) {
        this.alarmToneVolume = alarmToneVolume;
    }

    public void setAlarmType(String alarmType) {
        this.alarmType = alarmType;
    }

    public void setCallMax(int callMax) {
        this.callMax = callMax;
    }

    public void setCallMin(int callMin) {
        this.callMin = callMin;
    }

    public void setCallToneVolume(int callToneVolume) {
        this.callToneVolume = callToneVolume;
    }

    public void setChargingSoundsAndVibration(int chargingSoundsAndVibration) {
        this.chargingSoundsAndVibration = chargingSoundsAndVibration;
    }

    public void setDialPadTones(int dialPadTones) {
        this.dialPadTones = dialPadTones;
    }

    public void setDisabled(int disabled) {
        this.disabled = disabled;
    }

    public void setKeyPressTones(int keyPressTones) {
        this.keyPressTones = keyPressTones;
    }

    public void setMediaMax(int mediaMax) {
        this.mediaMax = mediaMax;
    }

    public void setMediaMin(int mediaMin) {
        this.mediaMin = mediaMin;
    }

    public void setMediaToneVolume(int mediaToneVolume) {
        this.mediaToneVolume = mediaToneVolume;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNotificationMax(int notificationMax) {
        this.notificationMax = notificationMax;
    }

    public void setNotificationMin(int notificationMin) {
        this.notificationMin = notificationMin;
    }

    public void setNotificationToneVolume(int notificationToneVolume) {
        this.notificationToneVolume = notificationToneVolume;
    }

    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }

    public void setPhoneRingMax(int phoneRingMax) {
        this.phoneRingMax = phoneRingMax;
    }

    public void setPhoneRingMin(int phoneRingMin) {
        this.phoneRingMin = phoneRingMin;
    }

    public void setPhoneRingType(String phoneRingType) {
        this.phoneRingType = phoneRingType;
    }

    public void setRingToneVolume(int ringToneVolume) {
        this.ringToneVolume = ringToneVolume;
    }

    public void setScreenLockingSound(int screenLockingSound) {
        this.screenLockingSound = screenLockingSound;
    }

    public void setSpeakerKey(int speakerKey) {
        this.speakerKey = speakerKey;
    }

    public void setTouchSounds(int touchSounds) {
        this.touchSounds = touchSounds;
    }

    public void setTouchVibration(int touchVibration) {
        this.touchVibration = touchVibration;
    }

    @SerializedName("alarmMax")
    private int alarmMax;
    @SerializedName("alarmMin")
    private int alarmMin;
    @SerializedName("alarmToneVolume")
    private int alarmToneVolume;
    /**
     * The type fields (alarm, notification, phone ring) are free-form Strings with no
     * allowed-value list in this class; null when the key is absent.
     */
    @SerializedName("alarmType")
    private String alarmType;
    @SerializedName("callMax")
    private int callMax;
    @SerializedName("callMin")
    private int callMin;
    @SerializedName("callToneVolume")
    private int callToneVolume;
    @SerializedName("chargingSoundsAndVibration")
    private int chargingSoundsAndVibration;
    @SerializedName("dialPadTones")
    private int dialPadTones;
    /**
     * Stored as an int, not a boolean, so the JSON value must be numeric; any integer is accepted
     * and kept as is.
     */
    @SerializedName("disabled")
    private int disabled;
    @SerializedName("keyPressTones")
    private int keyPressTones;
    @SerializedName("mediaMax")
    private int mediaMax;
    @SerializedName("mediaMin")
    private int mediaMin;
    @SerializedName("mediaToneVolume")
    private int mediaToneVolume;
    /**
     * Profile name; null unless present in the JSON or set through setName.
     */
    @SerializedName("name")
    private String name;
    @SerializedName("notificationMax")
    private int notificationMax;
    @SerializedName("notificationMin")
    private int notificationMin;
    @SerializedName("notificationToneVolume")
    private int notificationToneVolume;
    @SerializedName("notificationType")
    private String  notificationType;
    @SerializedName("phoneRingMax")
    private int phoneRingMax;
    @SerializedName("phoneRingMin")
    private int phoneRingMin;
    @SerializedName("phoneRingType")
    private String phoneRingType;
    @SerializedName("ringToneVolume")
    private int ringToneVolume;
    @SerializedName("screenLockingSound")
    private int screenLockingSound;
    /**
     * Plain int with no range rule in this class; 0 when the key is missing.
     */
    @SerializedName("speakerKey")
    private int speakerKey;
    @SerializedName("touchSounds")
    private int touchSounds;
    @SerializedName("touchVibration")
    private int touchVibration;
}
