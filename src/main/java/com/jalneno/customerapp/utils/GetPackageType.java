/*
 * Maps a package code to a readable package name.
 */
package com.jalneno.customerapp.utils;

public class GetPackageType {

    /**
     * Comparison ignores case, so "o-dp" also gives "Discounted Price". Null or any code not
     * listed returns "unknown". Codes are matched exactly as written: "OFP" has no hyphen, so
     * "O-FP" would fall through to "unknown".
     */
    public String getPackagename(String packageCode) {
        String packageName = "unknown";
        if (packageCode != null) {
            if (packageCode.equalsIgnoreCase("O-DP")) {
                packageName = "Discounted Price";
            } else if (packageCode.equalsIgnoreCase("O-FD")) {
                packageName = "Free Dollars";
            } else if (packageCode.equalsIgnoreCase("OFP")) {
                packageName = "Free Points";
            } else if (packageCode.equalsIgnoreCase("O-IB")) {
                packageName = "Incentive/Bonus";
            } else if (packageCode.equalsIgnoreCase("O-PS")) {
                packageName = "Premium Only";
            } else if (packageCode.equalsIgnoreCase("O-VP")) {
                packageName = "Variable Price";
            } else if (packageCode.equalsIgnoreCase("O-VPB")) {
                packageName = "Variable Price Incentive/Bonus";
            } else if (packageCode.equalsIgnoreCase("O-VPD")) {
                packageName = "Variable Price Discounted Price";
            }
        }
        return packageName;
    }
}
