/*
 * Mutable holder of a warranty registration: the owner's name, company and address, contact
 * details, purchase and expiry dates, and a status code. Every setter stores its argument
 * unchanged with no validation or formatting. The dates therefore remain free text in whatever
 * format the caller supplies, and any field not set stays null or 0.
 */
package com.pridanex.scout.scoutclient.models.scoutmodel;

/**
 * The warranty registration of the device. Its JSON form is what Warranty.txt holds.
 */
public class Warranty {

    /**
     * status has a setter but no getter, so code that needs the value must read the field itself,
     * as a field-based JSON serializer does. It is 0 until setStatus is called.
     */
    private int status;
    private String firstName;
    private String lastName;
    private String companyName;
    private String companyAddress;
    private String city;
    private String state;
    private String country;
    /**
     * The zip code is kept as a String so that leading zeros survive; for example, 01234 stays
     * five characters instead of becoming 1234.
     */
    private String zipCode;
    private String email;
    /**
     * Kept as text, so a leading + or any separators stay exactly as entered.
     */
    private String phoneNumber;
    /**
     * A plain string: no date format is enforced here, and nothing in this class parses it.
     */
    private String purchaseDate;
    private String dealerName;
    /**
     * Free text like purchaseDate, and never checked against it, so an expiry earlier than the
     * purchase is stored as given.
     */
    private String warrantyExpiryDate;

    public void setStatus(int status) {
        this.status = status;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPurchaseDate() {
        return purchaseDate;
    }

    public void setPurchaseDate(String purchaseDate) {
        this.purchaseDate = purchaseDate;
    }

    public String getDealerName() {
        return dealerName;
    }

    public void setDealerName(String dealerName) {
        this.dealerName = dealerName;
    }

    public String getWarrantyExpiryDate() {
        return warrantyExpiryDate;
    }

    public void setWarrantyExpiryDate(String warrantyExpiryDate) {
        this.warrantyExpiryDate = warrantyExpiryDate;
    }
}
