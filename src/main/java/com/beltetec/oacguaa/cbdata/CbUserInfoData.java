/*
 * Gson fills nickname from the same-named JSON field of the user info reply.
 */
package com.beltetec.oacguaa.cbdata;

public class CbUserInfoData {
    private String nickname;

    public String getNickname() {
        return nickname;
    }
}
