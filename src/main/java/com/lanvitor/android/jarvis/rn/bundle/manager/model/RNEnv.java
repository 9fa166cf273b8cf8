/*
 * Maps each environment to its lowercase string and back; parseRNEnv accepts only the exact
 * strings "dev", "prepub" and "prod".
 */
package com.lanvitor.android.jarvis.rn.bundle.manager.model;

public enum RNEnv {

    DEV("dev"),

    PREPUB("prepub"),

    PROD("prod");

    private String value;

    RNEnv(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Any other string, including a different case such as "DEV", throws IllegalStateException,
     * and a null argument throws NullPointerException from the string switch.
     */
    public static RNEnv parseRNEnv(String value) {
        switch (value) {
            case "dev":
                return DEV;
            case "prepub":
                return PREPUB;
            case "prod":
                return PROD;
            default:
                throw new IllegalStateException("Unexpected value: " + value);
        }
    }
}
