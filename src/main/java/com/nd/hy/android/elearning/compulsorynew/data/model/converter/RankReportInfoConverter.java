/*
 * Lets DBFlow keep a whole list of RankReportInfo.RankReportItem in one text column as a JSON
 * array. getDBValue writes the list with the shared mapper from ObjectMapperUtils, and
 * getModelValue parses the array back into a typed list. Errors from either direction come out as
 * IllegalArgumentException.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model.converter;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.elearning.compulsorynew.data.model.RankReportInfo;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.io.IOException;
import java.util.List;

/**
 * Stores List<RankReportInfo.RankReportItem> as JSON text.
 */
public class RankReportInfoConverter extends TypeConverter<String, List<RankReportInfo.RankReportItem>> {

    @Override
    public String getDBValue(List<RankReportInfo.RankReportItem> model) {
        try {
            return ObjectMapperUtils.getMapperInstance().writeValueAsString(model);
        } catch (IOException e) {
            // The overridden methods declare no checked exception, so the IOException is wrapped
            // with its cause.
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public List<RankReportInfo.RankReportItem> getModelValue(String data) {
        ObjectMapper mapper = ObjectMapperUtils.getMapperInstance();
        try {
            // The element type comes from the mapper's type factory because List.class alone loses
            // RankReportItem to erasure, and Jackson would then build a list of maps instead of
            // items.
            return mapper.readValue(data, mapper.getTypeFactory().constructCollectionType(List.class, RankReportInfo.RankReportItem.class));
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
