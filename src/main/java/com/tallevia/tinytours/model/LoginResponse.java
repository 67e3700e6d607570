/*
 * The login endpoints' reply and the signed-in profile in one: Gson fills it from "ResponseCode",
 * "UserAccountID" and the like, and SettingsPreferences keeps it as JSON, where any saved
 * instance, even an empty one, counts as signed in.
 */
package com.tallevia.tinytours.model;

public class LoginResponse {
    private long responseCode;
    private String responseMessage;
    private long userAccountID;
    private String userID;
    private String userName;
    private String mobileNo;

    public long getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public long getUserAccountID() {
        return userAccountID;
    }

    public void setUserAccountID(long userAccountID) {
        this.userAccountID = userAccountID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }
}
