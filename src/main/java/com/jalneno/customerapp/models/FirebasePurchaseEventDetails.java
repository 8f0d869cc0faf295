/*
 * Collects the parameters of a purchase event as strings behind plain getters and setters. Every
 * field is a package-private String that stays null until set, except platform_type, which starts
 * as "android". Numeric values such as price, quantity, value and the amount fields are stored as
 * text, so callers format them before setting them, and nothing here parses or checks them.
 */
package com.jalneno.customerapp.models;

public class FirebasePurchaseEventDetails {
    /**
     * logged_in is a String rather than a boolean, so whatever text the caller sets is kept
     * exactly as given.
     */
    String user_type;
    String logged_in;
    /**
     * Preset default. setPlatform_type can overwrite it with any value, including null.
     */
    String platform_type = "android";

    /**
     * Item fields. Every field from here down has accessors that do a direct read or assignment,
     * with no trimming or null checks.
     */
    String item_id;
    String item_name;
    String item_category;
    String item_variant;
    /**
     * Text, not a number: setPrice("9.99") stores those same characters, and setPrice("abc") is
     * accepted too.
     */
    String price;
    String currency;
    String quantity;
    /**
     * transaction_id and coupon are kept as given, with no check on uniqueness or format.
     */
    String transaction_id;
    String value;
    String coupon;
    String funds_type;
    String payment_type;
    /**
     * The accessor names follow this field exactly, so they are getPackage_typ and setPackage_typ.
     */
    String package_typ;
    String payment_frequency;
    String payment_processor;
    String payment_cta;
    /**
     * Both amounts are text as well, and no relation between new_amount and added_amount is
     * enforced here.
     */
    String new_amount;
    String added_amount;

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public String getLogged_in() {
        return logged_in;
    }

    public void setLogged_in(String logged_in) {
        this.logged_in = logged_in;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public String getItem_category() {
        return item_category;
    }

    public void setItem_category(String item_category) {
        this.item_category = item_category;
    }

    public String getItem_variant() {
        return item_variant;
    }

    public void setItem_variant(String item_variant) {
        this.item_variant = item_variant;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getTransaction_id() {
        return transaction_id;
    }

    public void setTransaction_id(String transaction_id) {
        this.transaction_id = transaction_id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public String getFunds_type() {
        return funds_type;
    }

    public void setFunds_type(String funds_type) {
        this.funds_type = funds_type;
    }

    public String getPayment_type() {
        return payment_type;
    }

    public void setPayment_type(String payment_type) {
        this.payment_type = payment_type;
    }

    public String getPackage_typ() {
        return package_typ;
    }

    public void setPackage_typ(String package_typ) {
        this.package_typ = package_typ;
    }

    public String getPayment_frequency() {
        return payment_frequency;
    }

    public void setPayment_frequency(String payment_frequency) {
        this.payment_frequency = payment_frequency;
    }

    public String getPayment_processor() {
        return payment_processor;
    }

    public void setPayment_processor(String payment_processor) {
        this.payment_processor = payment_processor;
    }

    /**
     * Returns "android" unless setPlatform_type has replaced it.
     */
    public String getPlatform_type() {
        return platform_type;
    }

    public void setPlatform_type(String platform_type) {
        this.platform_type = platform_type;
    }

    public String getPayment_cta() {
        return payment_cta;
    }

    public void setPayment_cta(String payment_cta) {
        this.payment_cta = payment_cta;
    }

    public String getNew_amount() {
        return new_amount;
    }

    public void setNew_amount(String new_amount) {
        this.new_amount = new_amount;
    }

    public String getAdded_amount() {
        return added_amount;
    }

    public void setAdded_amount(String added_amount) {
        this.added_amount = added_amount;
    }
}
