/*
 * Mutable bean for one scout_elements row. ScoutAddElementDao_Impl fills it column by column and
 * binds it back through its insertion adapter, and values pass through unchanged.
 */
package com.pridanex.scout.scoutclient.db;

public class ScoutAddElementEntity {
    private int id;

    /**
     * Stored as an int. The DAO treats 0 as unrestricted.
     */
    private int isRestricted;

    private String elementName;

    public String getElementName() {
        return elementName;
    }

    public int getId() {
        return id;
    }

    public int getIsRestricted() {
        return isRestricted;
    }

    public void setElementName(String elementName) {
        this.elementName = elementName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsRestricted(int isRestricted) {
        this.isRestricted = isRestricted;
    }
}
