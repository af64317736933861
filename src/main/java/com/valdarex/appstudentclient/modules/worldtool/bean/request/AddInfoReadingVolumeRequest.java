/*
 * Request body carrying the article id whose reading count is added.
 */
package com.valdarex.appstudentclient.modules.worldtool.bean.request;

public class AddInfoReadingVolumeRequest {
    public String infoId;//文章id

    public AddInfoReadingVolumeRequest() {
    }
}
