/*
 * Model of one module setting, read from JSON by name, status and type and stored through
 * BaseModel.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * 模块设置: whether a module (type, name) of forced study is on (status).
 */
public class ModuleSetting extends BaseModel implements Serializable {

    /**
     * did has no JSON key and stays 0 until it is set locally.
     */
    long did;
    /**
     * Not in the JSON: the caller must set it with setUserId, or every setting is saved with user
     * 0.
     */
    private long userId;
    @JsonProperty("name")
    private String name;
    @JsonProperty("status")
    private int status;
    @JsonProperty("type")
    private String type;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
