/*
 * A named option with its value and a selection flag; the constructor leaves isSelect false.
 */
package com.valdarex.appstudentclient.modules.wrong.entity;

public class OptionObject {
    public String optionName;
    public String optionValues;
    public boolean isSelect;

    public OptionObject(String optionName,String optionValues) {
        this.optionName=optionName;
        this.optionValues=optionValues;
    }
}
