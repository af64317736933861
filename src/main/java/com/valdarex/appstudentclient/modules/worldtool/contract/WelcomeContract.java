/*
 * Declares an empty abstract presenter whose view type is plain Object.
 */
package com.valdarex.appstudentclient.modules.worldtool.contract;

import com.valdarex.appstudentclient.modules.base.BasePresenter;

public interface WelcomeContract {

    abstract class Presenter extends BasePresenter<Object> {
    }
}
