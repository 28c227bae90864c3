package com.pridanex.scout.scoutclient.models.scoutmodel;

/**
 * The kiosk work mode's focus colour setting; the app reads none of its values.
 */
public class FocusColorMode {
}
