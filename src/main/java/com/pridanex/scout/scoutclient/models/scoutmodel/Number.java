/*
 * Reads a JSON object whose keys are the digits 1 to 9 into nine string fields, with a getter and
 * setter for each. The fields are spelled out as words because a Java identifier cannot start with
 * a digit, and @SerializedName bridges the two.
 */
package com.pridanex.scout.scoutclient.models.scoutmodel;

import com.google.gson.annotations.SerializedName;

/**
 * Shares its simple name with java.lang.Number and shadows it inside this package, so code that
 * needs both must qualify one of them.
 */
public class Number {

    /**
     * Gson ignores any input key outside 1 to 9, and any of these keys left out leaves its field
     * null.
     */
    @SerializedName("1")
    private String one;
    @SerializedName("2")
    private String two;
    @SerializedName("3")
    private String three;
    @SerializedName("4")
    private String four;
    @SerializedName("5")
    private String five;
    @SerializedName("6")
    private String six;
    @SerializedName("7")
    private String seven;
    @SerializedName("8")
    private String eight;
    @SerializedName("9")
    private String nine;

    public String getOne() {
        return one;
    }

    public void setOne(String one) {
        this.one = one;
    }

    public String getTwo() {
        return two;
    }

    public void setTwo(String two) {
        this.two = two;
    }

    public String getThree() {
        return three;
    }

    public void setThree(String three) {
        this.three = three;
    }

    public String getFour() {
        return four;
    }

    public void setFour(String four) {
        this.four = four;
    }

    public String getFive() {
        return five;
    }

    public void setFive(String five) {
        this.five = five;
    }

    public String getSix() {
        return six;
    }

    public void setSix(String six) {
        this.six = six;
    }

    public String getSeven() {
        return seven;
    }

    public void setSeven(String seven) {
        this.seven = seven;
    }

    public String getEight() {
        return eight;
    }

    public void setEight(String eight) {
        this.eight = eight;
    }

    public String getNine() {
        return nine;
    }

    public void setNine(String nine) {
        this.nine = nine;
    }

}
