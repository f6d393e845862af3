/*
 * Keeps one row per component file, keyed by namespace, name and relative filename, with a digest
 * of the component's htm, html and js files, using the OrmDao base class. A whole component is
 * scanned from disk and its digests are merged into the table: unchanged rows are left alone,
 * changed ones updated and new ones inserted. A single file can be written or read back by its
 * relative path. Rows of a component can be removed by exact name, or also together with its
 * NEW_VERSION directory names through raw SQL. Each method makes its own dao instance, and the
 * writing methods except InsertOrUpdate are synchronized on the class.
 */
package com.nd.smartcan.appfactory.script.download.dao;

import com.nd.smartcan.appfactory.script.download.DownloadUtils;
import com.nd.smartcan.appfactory.script.security.SecurityUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.dao.OrmDao;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocalFileMd5BeanOrmDao extends OrmDao<LocalFileMd5Bean, Integer> {

    private static final String TAG = "LocalFileMd5BeanOrmDao";

    /**
     * 将集合内所有文件增量更新至数据库
     * 
     * @param md5List
     */
    public static void InsertOrUpdate(List<LocalFileMd5Bean> md5List) {
        if (md5List != null) {
            LocalFileMd5BeanOrmDao ormDao = new LocalFileMd5BeanOrmDao();
            for (LocalFileMd5Bean bean : md5List) {
                Map<String, Object> fieldValue = new HashMap<String, Object>();
                fieldValue.put("namespace", bean.getNamespace());
                fieldValue.put("name", bean.getName());
                fieldValue.put("filename", bean.getFilename());
                List<LocalFileMd5Bean> data = ormDao.query(fieldValue);
                for (LocalFileMd5Bean tmp : data) {
                    if (tmp.getMd5() != null && bean.getMd5().equals(tmp.getMd5())) {
                        Logger.w(TAG, "do nothing");
                    } else {
                        // update
                        bean.setId(tmp.getId());
                        ormDao.update(bean);
                        Logger.w(TAG, "update");
                    }
                    // just one item in db have same namespace+name+filename
                    break;
                }
                // Checked after the loop because the loop body never runs for an empty result.
                if (data.size() == 0) {
                    ormDao.insert(bean);
                    Logger.w(TAG, "insert");
                }
            }
        }
    }

    /**
     * 由组件namespace、name和相对路径得到相应的Md5Bean
     * 
     * @param namespace
     * @param name
     * @param relativPath
     * @return
     */
    public static LocalFileMd5Bean getSingleFileInfo(String namespace, String name, String relativPath) {
        // Returns the first row matching all three keys, or null when none match.
        LocalFileMd5BeanOrmDao ormDao = new LocalFileMd5BeanOrmDao();
        Map<String, Object> fieldValue = new HashMap<String, Object>();
        fieldValue.put("namespace", namespace);
        fieldValue.put("name", name);
        fieldValue.put("filename", relativPath);
        List<LocalFileMd5Bean> data = ormDao.query(fieldValue);
        for (LocalFileMd5Bean tmp : data) {
            return tmp;
        }
        return null;
    }

    /**
     * 将组件中所有文件的MD5值存入数据库
     * 
     * @param componentPath
     *            组件路径
     * @param namespace
     *            namespace
     * @param name
     *            id
     */
    public synchronized static void saveAllFilesMd5ToDb(String componentPath, String namespace, String name) {
        // The trailing separator makes the replace below leave a relative path. "/c/abc/js/app.js"
        // under componentPath "/c/abc" is stored as "js/app.js".
        String root = componentPath + File.separator;
        List<File> list = SecurityUtils.getSubFiles(new File(root));
        List<LocalFileMd5Bean> md5List = new ArrayList<LocalFileMd5Bean>();
        for (File file : list) {
            String path = file.getAbsolutePath();
            // This is a plain suffix test on the whole path, so only names ending in htm, html or
            // js are recorded.
            if (path.endsWith("htm") || path.endsWith("html") || path.endsWith("js")) {
                Logger.i(TAG, path.replace(root, ""));
                // The stored value is whatever SecurityUtils.getFileMd5ByTimeAndSize returns for
                // the absolute path. Later comparisons in InsertOrUpdate use that same value.
                String md5Str = SecurityUtils.getFileMd5ByTimeAndSize(path);
                LocalFileMd5Bean newMd5Bean = new LocalFileMd5Bean();
                newMd5Bean.setFilename(path.replace(root, ""));
                newMd5Bean.setNamespace(namespace);
                newMd5Bean.setName(name);
                newMd5Bean.setMd5(md5Str);
                Logger.w(TAG, "\u65b0\u5efa\u5bf9\u8c61\uff1a" + newMd5Bean.toString());
                md5List.add(newMd5Bean);
            }
        }
        // All beans are built first and then written in one pass, each still queried separately.
        InsertOrUpdate(md5List);
    }

    /**
     * 将单个文件MD5存入数据库
     * 
     * @param relativePath
     *            文件相对路径
     * @param md5
     *            文件MD5值
     * @param namespace
     *            namespace
     * @param name
     *            id
     */
    public synchronized static void saveFileMd5ToDb(String relativePath, String md5, String namespace, String name) {
        LocalFileMd5Bean md5Bean = new LocalFileMd5Bean();
        md5Bean.setNamespace(namespace);
        md5Bean.setName(name);
        md5Bean.setMd5(md5);
        md5Bean.setFilename(relativePath);
        // 去数据库找是否有相同File
        LocalFileMd5BeanOrmDao ormDao = new LocalFileMd5BeanOrmDao();
        Map<String, Object> fieldValue = new HashMap<String, Object>();
        fieldValue.put("namespace", namespace);
        fieldValue.put("name", name);
        fieldValue.put("filename", relativePath);
        List<LocalFileMd5Bean> data = ormDao.query(fieldValue);
        // One existing row is updated in place and none means an insert. More than one row is only
        // logged and nothing is written.
        if (data.size() == 1) {
            // 存在记录，更新MD5
            for (LocalFileMd5Bean tmp : data) {
                md5Bean.setId(tmp.getId());
                ormDao.update(md5Bean);
            }
        } else if (data.size() == 0) {
            // 不存在记录，插入新纪录
            ormDao.insert(md5Bean);
        } else {
            Logger.e(TAG, "\u6570\u636e\u5e93\u4e2d\u67e5\u8be2\u5230\u591a\u4e2a\u76ee\u6807\u6587\u4ef6\uff1a namespace = " + namespace + ", name = " + name + ", fileName = "
                    + relativePath);
        }
    }

    /**
     * 删除id相关的数据库记录
     * 
     * @param namespace
     *            namespace
     * @param name
     *            id
     */
    public synchronized static boolean deleteByCompId(String namespace, String name) {
        LocalFileMd5BeanOrmDao ormDao = new LocalFileMd5BeanOrmDao();
        Map<String, Object> fieldValue = new HashMap<String, Object>();
        fieldValue.put("namespace", namespace);
        fieldValue.put("name", name);
        // Only rows whose name equals name exactly are matched, so the NEW_VERSION directories'
        // rows stay. The result of deletes is returned, including when the id list is empty.
        List<LocalFileMd5Bean> data = ormDao.query(fieldValue);
        List<Integer> idList = new ArrayList<Integer>();
        for (LocalFileMd5Bean localFileMd5Bean : data) {
            idList.add(localFileMd5Bean.getId());
        }
        return ormDao.deletes(idList);
    }

    /**
     * 删除id相关的数据库记录，包括该组件所有新版本目录的记录
     * 
     * @param namespace
     *            namespace
     * @param name
     *            id
     */
    public static synchronized void fuzzyDeleteByCompId(String namespace, String name) {
        LocalFileMd5BeanOrmDao ormDao = new LocalFileMd5BeanOrmDao();
        // delete ntf.12345678
        String sqlStr0 = "delete from local_file_md5 where namespace = ? and name = ? ;";
        try {
            int deleteNum = ormDao.executeRaw(sqlStr0, namespace, name);
            Logger.w(TAG, "\u6210\u529f\u5220\u9664file\u6570\u636e\u5e93\u4e2d\u7684" + namespace + "." + name + "\uff0c \u5171\u5220\u9664" + deleteNum + "\u884c");
        } catch (RuntimeException e) {
            Logger.e(TAG, "\u65e0\u6cd5\u6267\u884csql\u8bed\u53e5: " + sqlStr0);
        }
        // delete ntf.12345678_new_version*
        String fuzzyName1 = name + DownloadUtils.NEW_VERSION;
        // In SQL LIKE '%' matches any run of characters and '_' any single character. For name
        // "abc" the pattern "abc_new_version_%" matches rows such as "abc_new_version_0" and
        // "abc_new_version_12".
        String sqlStr1 = "delete from local_file_md5 where namespace = ? and name like ? ;";
        try {
            int deleteNum = ormDao.executeRaw(sqlStr1, namespace, fuzzyName1 + "%");
            Logger.w(TAG, "\u6210\u529f\u5220\u9664file\u6570\u636e\u5e93\u4e2d\u7684" + namespace + "." + fuzzyName1 + "\uff0c \u5171\u5220\u9664" + deleteNum + "\u884c");
        } catch (RuntimeException e) {
            Logger.e(TAG, "\u65e0\u6cd5\u6267\u884csql\u8bed\u53e5: " + sqlStr1);
        }

    }

}
