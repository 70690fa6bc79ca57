/*
 * Serializable record of one course video: course details, video URL and local path, download id,
 * and total and received byte counts.
 */
package com.dramerio.model.university.model;

import java.io.Serializable;

public class SingleDownLoad implements Serializable {
    public String courseId;
    public String courseTitle;
    public String courseTeacher;
    public String courseIntro;
    public String coverUrl;
    public String videoUrl;
    public String videoPath;
    public String videoName;
    public int downloadId;
    public long totalBytes;
    public long soFarBytes;
}
