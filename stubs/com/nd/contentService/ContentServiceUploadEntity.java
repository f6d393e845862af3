// Stand-in for the content-service SDK's ContentServiceUploadEntity: a file to upload and where to.
package com.nd.contentService;

import java.io.File;

public class ContentServiceUploadEntity {
    public File file;
    public String fileName;
    /** The remote folder. */
    public String path;
    public String session;
    public String fileMd5;
}
