/*
 * Declares an empty abstract class with no members; nothing in it runs.
 */
package com.pridanex.scout.scoutclient.utils;

public abstract class BaseUtilityOne {
}
