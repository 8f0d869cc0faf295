package com.jalneno.customerapp.utils;

import com.jalneno.customerapp.preferences.SharedPreference;

public class OmValidation {
    SharedPreference sharedPreference;
    public OmValidation(SharedPreference sharedPreference){
        this.sharedPreference=sharedPreference;

    }
    /**
     * Returns true only when the stored variant is OMVariantA or OMVariantB (ignoring case) and
     * either the psychic id appears in the multiVariantPsychics string or that string, once
     * trimmed, equals "1". The list is split on commas and a trimmed entry must equal the id, so
     * id "12" does not match a list such as "112,5". A null list throws.
     */
    public boolean isOmButton(String psychicId){
         if((sharedPreference.getMultiVariantValue().equalsIgnoreCase(omVeriant.variantA.getValue())||
                sharedPreference.getMultiVariantValue().equalsIgnoreCase(omVeriant.variantB.getValue()))
                 && (isListedPsychic(psychicId) || StaticVarUtils.multiVariantPsychics.trim().equalsIgnoreCase(omVeriantBusinessLogic.showAll.getValue())))
             return true;
        else
            return false;

    }
    private boolean isListedPsychic(String psychicId){
        for (String id : StaticVarUtils.multiVariantPsychics.split(",")) {
            if (id.trim().equals(psychicId))
                return true;
        }
        return false;
    }
    public enum omVeriant {
        variantBase("OMVariantBase"),
        variantA("OMVariantA"),
        variantB("OMVariantB");
        /**
         * The initializer is overwritten by every constant, so the default has no effect.
         */
        private String value="OMVariantBase";
        omVeriant(String value){
            this.value=value;
        }

        public String getValue(){
            return value;
        }
    }
    public enum omVeriantBusinessLogic {

        /**
         * The empty value matches no trimmed list through equalsIgnoreCase, unless the list is
         * blank.
         */
        specialPychics(""),
        showAll("1"), hideAll("0");

        private String value="0";
        omVeriantBusinessLogic(String value){
            this.value=value;

        }
        public String getValue(){
            return value;
        }
    }
}
