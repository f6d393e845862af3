/*
 * Turns model objects into JSON strings for database storage, and parses such strings back into a
 * single object or an ArrayList of one element type, using Jackson. No method throws. A null
 * object or an empty or null string gives null, and so does any failure Jackson reports.
 */
package com.nd.sdp.android.spell.check.dictionary.util;

import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.commons.data.ObjectMapperUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Util class to convert string to object, or object to string
 */
public class ConvertUtils {

    /**
     * Convert object to string for storing in DB
     */
    public static String getDBValue(Object object) {
        if (null != object) {
            ObjectMapper objectMapper = ObjectMapperUtils.getMapperInstance();
            try {
                return objectMapper.writeValueAsString(object);
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Convert string from DB to class model object
     */
    public static <T> T getModelValue(String dbString, Class<T> classType) {
        if (!TextUtils.isEmpty(dbString)) {
            // Unlike the other two methods, this one parses with a newly built default
            // ObjectMapper rather than the shared instance from ObjectMapperUtils.
            ObjectMapper objectMapper = new ObjectMapper();
            try {
                return objectMapper.readValue(dbString, classType);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Convert string from DB to class model object list
     */
    public static <T> List<T> getModelListValue(String dbString, Class<T> classType) {
        List<T> result;
        if (TextUtils.isEmpty(dbString)) {
            result = null;
        } else {
            // Builds the type ArrayList<classType> so Jackson creates elements of classType
            // instead of generic maps; a JSON array of two objects becomes a two-element list.
            JavaType javaType = ObjectMapperUtils.constructParametricType(ArrayList.class, classType);
            try {
                result = ObjectMapperUtils.getMapperInstance().readValue(dbString, javaType);
            } catch (IOException e) {
                result = null;
                e.printStackTrace();
            }
        }
        return result;
    }
}
