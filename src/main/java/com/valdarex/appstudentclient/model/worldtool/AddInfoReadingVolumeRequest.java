/*
 * Holds the single info id as a string.
 */
package com.valdarex.appstudentclient.model.worldtool;

public class AddInfoReadingVolumeRequest {


    /**
     * infoId 资讯id
     */


    public String infoId;
}
