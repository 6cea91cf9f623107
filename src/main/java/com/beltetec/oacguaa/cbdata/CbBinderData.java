/*
 * Gson fills phone from the reply's JSON field of the same name.
 */
package com.beltetec.oacguaa.cbdata;

public class CbBinderData {
    private String phone;

    public String getPhone() {
        return phone;
    }
}
