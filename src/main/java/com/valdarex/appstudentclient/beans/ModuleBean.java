/*
 * Holds the home page's learning module list; each entry gives a module tag, display name and
 * package name.
 */
package com.valdarex.appstudentclient.beans;

import java.io.Serializable;

/**
 * 首页学习模块
 */
public class ModuleBean implements Serializable {
    private java.util.List<ModuleListBean> moduleList;

    public java.util.List<ModuleListBean> getModuleList() {
        return moduleList;
    }

    public void setModuleList(java.util.List<ModuleListBean> moduleList) {
        this.moduleList = moduleList;
    }

    /**
     * Static so it can be created and serialized without an outer ModuleBean.
     */
    public static class ModuleListBean implements Serializable {
        /**
         * Zero or more entries may share no tag; callers compare this string to pick the module.
         */
        private String moduleTag; // 模块标识，如 weaknessVideo
        private String moduleName;
        private String packageName;

        public String getModuleTag() {
            return moduleTag;
        }

        public void setModuleTag(String moduleTag) {
            this.moduleTag = moduleTag;
        }

        public String getModuleName() {
            return moduleName;
        }

        public void setModuleName(String moduleName) {
            this.moduleName = moduleName;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }
    }
}
