/*
 * Static helpers over announce_json that find rows by namespace and name through one shared
 * equality query. One helper returns the first match; the other rewrites status and update time on
 * every match.
 */
package com.nd.smartcan.appfactory.Config.dao;

import com.nd.smartcan.frame.dao.OrmDao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 轻应用发布信息表(announce_json)
 */
public class AnnounceJsonBeanOrmDao extends OrmDao<AnnounceJsonBean, Integer> {

    /** 组件namespace.name的记录, 没有时为null */
    public static AnnounceJsonBean getAnnounceJsonBean(String namespace, String name) {
        List<AnnounceJsonBean> data = query(new AnnounceJsonBeanOrmDao(), namespace, name);
        // When several rows share namespace and name, only the first one the query returns is
        // used.
        return data.isEmpty() ? null : data.get(0);
    }

    /** 按namespace和name写入bean的版本状态和更新时间 */
    public static synchronized void updateVersionStatus(AnnounceJsonBean bean) {
        AnnounceJsonBeanOrmDao ormDao = new AnnounceJsonBeanOrmDao();
        // Every matching row is updated, so duplicates stay in step; when nothing matches, nothing
        // is written and no row is inserted.
        for (AnnounceJsonBean row : query(ormDao, bean.getNamespace(), bean.getName())) {
            row.setVersion_status(bean.getVersion_status());
            row.setUpdatetime(bean.getUpdatetime());
            ormDao.update(row);
        }
    }

    private static List<AnnounceJsonBean> query(AnnounceJsonBeanOrmDao ormDao, String namespace, String name) {
        // The map keys must equal the column names of the AnnounceJsonBean fields for the query to
        // match.
        Map<String, Object> fieldValue = new HashMap<String, Object>();
        fieldValue.put("namespace", namespace);
        fieldValue.put("name", name);
        return ormDao.query(fieldValue);
    }
}
