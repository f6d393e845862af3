/*
 * DBFlow type converter that stores a list of answer attachments as one JSON text column and reads
 * it back. It hands both directions to ConvertUtils, so a failure in either direction gives null.
 */
package com.nd.hy.android.ele.exam.data.model.converter;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.ele.exam.data.model.UserAnswerAttachment;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.List;

/**
 * 答案附件列表 ↔ JSON 文本
 */
public class AttachmentListConverter extends TypeConverter<String, List<UserAnswerAttachment>> {

    @Override
    public String getDBValue(List<UserAnswerAttachment> model) {
        return ConvertUtils.getDBValue(model);
    }

    @Override
    public List<UserAnswerAttachment> getModelValue(String data) {
        // The parametric List-of-UserAnswerAttachment type keeps the elements typed, whereas
        // reading with List.class alone would give Jackson maps.
        return ConvertUtils.getModelValue(data, ObjectMapperUtils.constructParametricType(List.class, UserAnswerAttachment.class));
    }
}
