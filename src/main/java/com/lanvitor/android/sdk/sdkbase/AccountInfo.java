package com.lanvitor.android.sdk.sdkbase;

/**
 * The logged-in account the host app reports to the SDKs.
 */
public class AccountInfo {

    /** No one is logged in. */
    public static final AccountInfo NOT_LOGIN = new AccountInfo("", "", "", "");

    private final String userId;
    private final String token;
    private final String userName;
    private final String mobile;

    /**
     * Values are stored as given, with no null checks.
     */
    public AccountInfo(String userId, String token, String userName, String mobile) {
        this.userId = userId;
        this.token = token;
        this.userName = userName;
        this.mobile = mobile;
    }

    /**
     * Returns "" for NOT_LOGIN.
     */
    public String getUserId() {
        return userId;
    }

}
