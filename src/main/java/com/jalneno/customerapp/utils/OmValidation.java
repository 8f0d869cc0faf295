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
     * trimmed, equals "1". The check uses substring matching, so id "12" also matches a list such
     * as "112,5". A null list throws.
     */
    public boolean isOmButton(String psychicId){
         if((sharedPreference.getMultiVariantValue().equalsIgnoreCase(omVeriant.variantA.getValue())||
                sharedPreference.getMultiVariantValue().equalsIgnoreCase(omVeriant.variantB.getValue()))
                 && (StaticVarUtils.multiVariantPsychics.contains(psychicId) || StaticVarUtils.multiVariantPsychics.trim().equalsIgnoreCase(omVeriantBusinessLogic.showAll.getValue())))
             return true;
        else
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
