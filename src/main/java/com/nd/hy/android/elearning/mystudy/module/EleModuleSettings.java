/*
 * Holds the configurable module list of the my-study page for one user. module_settings comes from
 * JSON, while userId has no JSON key and is the table's primary key in the adapter.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

/**
 * 我的学习页面可配置模块信息
 */
public class EleModuleSettings extends BaseModel {

    private String userId;

    @JsonProperty("module_settings")
    private List<EleMyStudySetting> module_settings;

    public List<EleMyStudySetting> getModule_settings() {
        return module_settings;
    }

    public void setModule_settings(List<EleMyStudySetting> module_settings) {
        this.module_settings = module_settings;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
