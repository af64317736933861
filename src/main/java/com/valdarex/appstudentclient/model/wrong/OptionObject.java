/*
 * Holds an option's name and values with a selection flag.
 */
package com.valdarex.appstudentclient.model.wrong;

public class OptionObject {
    public String optionName;
    public String optionValues;
    public boolean isSelect;

    /**
     * isSelect is not set here, so it starts false.
     */
    public OptionObject(String optionName, String optionValues) {
        this.optionName = optionName;
        this.optionValues = optionValues;
    }
}
