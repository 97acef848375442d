/*
 * Wraps an array of MTModule entries behind a plain getter and setter.
 */
package com.veldelor;

public class Models{
    private MTModule[] myMenus;

    public MTModule[] getMyMenus() {
        return myMenus;
    }
    public void setMyMenus(MTModule[] myMenus) {
        this.myMenus = myMenus;
    }
}
