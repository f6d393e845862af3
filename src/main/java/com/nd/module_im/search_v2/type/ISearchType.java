package com.nd.module_im.search_v2.type;

import java.io.Serializable;

/**
 * 选择联系人时的搜索类型，带选中后的确认对话框类
 */
public interface ISearchType extends Serializable {
}
