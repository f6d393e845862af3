/*
 * ORMLite entity for local_file_md5, with one row per file keyed by component namespace, name and
 * relative filename, holding the stored md5 text.
 */
package com.nd.smartcan.appfactory.script.download.dao;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 轻应用中一个文件(组件目录下的相对路径)的md5值(由最后修改时间和大小算出)
 */
@DatabaseTable(tableName = "local_file_md5")
public class LocalFileMd5Bean {

    /**
     * An Integer rather than an int, so an unsaved bean has a null id; the setter lets a caller
     * give it an id before an update.
     */
    @DatabaseField(generatedId = true)
    private Integer id;
    @DatabaseField
    private String namespace;
    @DatabaseField
    private String name;
    @DatabaseField
    private String filename;
    @DatabaseField
    private String md5;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getNamespace() {
        return namespace;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    @Override
    public String toString() {
        // Prints as namespace.name/filename md5=value, for example a.b/index.html md5=xyz; a null
        // field prints as "null".
        return namespace + "." + name + "/" + filename + " md5=" + md5;
    }
}
