package com.pridanex.scout.scoutclient.models.scoutmodel;

import f2.c_2;

/**
 * Holds one speaker-key sound profile. Each field carries a c_2 annotation whose value matches the
 * field name, so renaming a field keeps its serialized key as long as the annotation string is
 * left alone. Changing an annotation string changes the key, and previously stored or received
 * data would no longer fill that field.
 */
public class SpeakerKeyConfig {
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

    /**
     * Each stream comes as a min, a max and a current volume. Nothing here checks that min is at
     * most max or that the volume falls between them. An input with min 5 and max 2 is stored
     * exactly as given.
     */
    @c_2("alarmMax")
    private int alarmMax;
    @c_2("alarmMin")
    private int alarmMin;
    @c_2("alarmToneVolume")
    private int alarmToneVolume;
    /**
     * The alarm, notification and phone ring types are Strings, so a key missing from the input
     * leaves them null. The int fields in the same situation default to 0.
     */
    @c_2("alarmType")
    private String alarmType;
    @c_2("callMax")
    private int callMax;
    @c_2("callMin")
    private int callMin;
    @c_2("callToneVolume")
    private int callToneVolume;
    @c_2("chargingSoundsAndVibration")
    private int chargingSoundsAndVibration;
    @c_2("dialPadTones")
    private int dialPadTones;
    /**
     * This is an int, not a boolean, so any integer value is kept as given. Nothing in this class
     * limits it to 0 or 1.
     */
    @c_2("disabled")
    private int disabled;
    @c_2("keyPressTones")
    private int keyPressTones;
    @c_2("mediaMax")
    private int mediaMax;
    @c_2("mediaMin")
    private int mediaMin;
    @c_2("mediaToneVolume")
    private int mediaToneVolume;
    @c_2("name")
    private String name;
    @c_2("notificationMax")
    private int notificationMax;
    @c_2("notificationMin")
    private int notificationMin;
    @c_2("notificationToneVolume")
    private int notificationToneVolume;
    @c_2("notificationType")
    private String  notificationType;
    @c_2("phoneRingMax")
    private int phoneRingMax;
    @c_2("phoneRingMin")
    private int phoneRingMin;
    @c_2("phoneRingType")
    private String phoneRingType;
    @c_2("ringToneVolume")
    private int ringToneVolume;
    @c_2("screenLockingSound")
    private int screenLockingSound;
    @c_2("speakerKey")
    private int speakerKey;
    @c_2("touchSounds")
    private int touchSounds;
    @c_2("touchVibration")
    private int touchVibration;
}
