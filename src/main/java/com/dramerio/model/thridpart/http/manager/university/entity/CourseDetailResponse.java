/*
 * Course detail reply whose data reuses Course and adds courseware files and the is_download_video
 * flag, which is kept as a String, so test it against "1".
 */
package com.dramerio.model.thridpart.http.manager.university.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class CourseDetailResponse extends BaseEntity {

    public class CustCourse extends Course{
        public List<courseWareInfo> courseware_info;
        public String is_download_video;//1允许下载,0不允许下载；是否允许下载视频，默认不允许
    }

    public class courseWareInfo{
        public String title;//标题，不为空
        public String url;//文件地址，不为空
        public String file_size;//文件大小，不为空
        public String file_key;//唯一标识，不为空
    }

    public CustCourse data;
}
