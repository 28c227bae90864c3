package com.pridanex.scout.scoutclient.models.scoutmodel;

import f2.c_2;

/**
 * Maps JSON keys "1" through "9" onto named fields, since digits cannot start a Java identifier. A
 * key outside 1 to 9 has no field and is not kept. Each value is null when its key is absent.
 */
public class Number {

    @c_2("1")
    private String one;
    @c_2("2")
    private String two;
    @c_2("3")
    private String three;
    @c_2("4")
    private String four;
    @c_2("5")
    private String five;
    @c_2("6")
    private String six;
    @c_2("7")
    private String seven;
    @c_2("8")
    private String eight;
    @c_2("9")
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
