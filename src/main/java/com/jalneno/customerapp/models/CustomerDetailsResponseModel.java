/*
 * Plain field holder for a customer profile: name, phone numbers, email, location, birth date,
 * balances, loyalty points and several int or boolean flags.
 */
package com.jalneno.customerapp.models;

public class CustomerDetailsResponseModel {
    public int customerId;
    public String firstName;
    public String lastName;
    public String phoneCountryCode;
    public String customerPhoneNumber;
    public String email;
    public String city;
    public String country;
    public String birthDate;
    /**
     * Balances are doubles, so cent amounts such as 0.10 are not held exactly.
     */
    public double dollarBalance;
    public int vipCustomer;
    public int isEmployeeAccount;
    public boolean payPal;
    public int custGroup;
    public String horoSign;
    public double availableDollarBalance;
    public boolean isKarmaMember;
    public String nonPrimaryNumber;
    public int karmaPoints;
    public int phoneTypeID;
    public String displayName;
}
