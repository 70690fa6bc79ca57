/*
 * Holds one course as public fields and makes it Parcelable, so it can be written to and rebuilt
 * from a Parcel. writeToParcel and the Parcel constructor form a pair that handles the same fields
 * in the same order. The nested VideoInfo and VisibleUser lists are written as typed lists and
 * rebuilt through their own CREATOR. CourseDetailResponse.CustCourse extends this class.
 */
package com.dramerio.model.thridpart.http.manager.university.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Course implements Parcelable {
    /**课程id*/
    public String id;
    /**课程类型:1 -视频课;2-直播课*/
    public int type;
    /**阿里云点播id,type=1时 必传*/
    public String b_auto_id;
    /**课程标题*/
    public String title;
    /**设备sn,type=1时 必传*/
    public String sn;
    /**设备channel,type=1时 必传*/
    public String device_auto_id;
    /**封面地址，完整地址*/
    public String cover_url;
    /**课程简介*/
    public String intro;
    /**可见类型:1-公开，2-部分可见，3-仅限自己，4-隐藏*/
    public int is_public;
    /**课程状态:0未开始1进入直播间2直播暂停状态(已结束)*/
    public int state;
    /**查看人数*/
    public int view_count;
    /**是否推荐（首页列表是否显示）0:不推荐 1:推荐*/
    public int is_recommended;
    /**是否收藏0:未收藏 1:收藏*/
    public int is_colleted;
    /**老师姓名*/
    public String teacher_name;
    /**直播开始时间（精确到分）如：2018-12-17 18:22*/
    public String start_time;
    /**实际开播时间 当直播开始后有这个值（精确到分）*/
    public String real_start_time;
    /**创建时间时间如：2018-12-17 18:02:10*/
    public String create_time;
    /**创建者id*/
    public String create_user_id;
    /**可视角色、人员信息集合*/
    public ArrayList<VisibleUser> visible_user;
    /**视频集合（当type=1时返回此字段）,目前返回只有一个*/
    public ArrayList<VideoInfo> video_info;

    /**
     * Holds one video; Course writes its list of these with writeTypedList.
     */
    public static class VideoInfo implements Parcelable {
        /**视频标题*/
        public String title;
        /**阿里云的点播id或直播的url（由type决定）*/
        public String url;
        /**当type=1时，时长 精确到秒部分(如：00:08:20)*/
        public String duration;
        /**视频封面地址，完整地址（当type=1时必传）*/
        public String cover_url;
        /**视频大小*/
        public long video_size;
        /**视频key*/
        public String video_key;


        /**
         * Reads title, url, duration, cover_url, video_size and video_key in the order
         * writeToParcel writes them. video_size must stay a readLong paired with writeLong, or
         * every later value shifts.
         */
        protected VideoInfo(Parcel in) {
            title = in.readString();
            url = in.readString();
            duration = in.readString();
            cover_url = in.readString();
            video_size = in.readLong();
            video_key = in.readString();
        }

        /**
         * Rebuilds each element when Course calls createTypedArrayList with this CREATOR.
         */
        public static final Creator<VideoInfo> CREATOR = new Creator<VideoInfo>() {
            @Override
            public VideoInfo createFromParcel(Parcel in) {
                return new VideoInfo(in);
            }

            @Override
            public VideoInfo[] newArray(int size) {
                return new VideoInfo[size];
            }
        };

        /**
         * Lets code build an instance and set its fields without a Parcel.
         */
        public VideoInfo() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(url);
            dest.writeString(duration);
            dest.writeString(cover_url);
            dest.writeLong(video_size);
            dest.writeString(video_key);
        }
    }

    /**
     * Follows the same pattern as VideoInfo for the three user fields, written in declaration
     * order.
     */
    public static class VisibleUser implements Parcelable {
        /**用户ID*/
        public String user_id;
        /**用户名*/
        public String user_name;
        /**用户姓名*/
        public String real_name;

        /**
         * Must read user_id, user_name and real_name in the order writeToParcel writes them.
         */
        protected VisibleUser(Parcel in) {
            user_id = in.readString();
            user_name = in.readString();
            real_name = in.readString();
        }

        public static final Creator<VisibleUser> CREATOR = new Creator<VisibleUser>() {
            @Override
            public VisibleUser createFromParcel(Parcel in) {
                return new VisibleUser(in);
            }

            @Override
            public VisibleUser[] newArray(int size) {
                return new VisibleUser[size];
            }
        };

        public VisibleUser() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(user_id);
            dest.writeString(user_name);
            dest.writeString(real_name);
        }

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // device_auto_id is written after create_user_id rather than in declaration order, and the
        // Parcel constructor reads it at the same spot. writeTypedList writes a null list as a
        // marker that createTypedArrayList turns back into null, so a missing list stays distinct
        // from an empty one.
        dest.writeString(id);
        dest.writeInt(type);
        dest.writeString(b_auto_id);
        dest.writeString(title);
        dest.writeString(sn);
        dest.writeString(cover_url);
        dest.writeString(intro);
        dest.writeInt(is_public);
        dest.writeInt(state);
        dest.writeInt(view_count);
        dest.writeInt(is_recommended);
        dest.writeInt(is_colleted);
        dest.writeString(teacher_name);
        dest.writeString(start_time);
        dest.writeString(real_start_time);
        dest.writeString(create_time);
        dest.writeString(create_user_id);
        dest.writeString(device_auto_id);
        dest.writeTypedList(visible_user);
        dest.writeTypedList(video_info);
    }

    /**
     * Android looks up this static field to rebuild a Course, or an array of them, from a Parcel.
     */
    public static final Creator<Course> CREATOR = new Creator<Course>() {
        @Override
        public Course createFromParcel(Parcel in) {
            return new Course(in);
        }

        @Override
        public Course[] newArray(int size) {
            return new Course[size];
        }
    };

    public Course() {
    }

    /**
     * Mirrors writeToParcel step by step. A new field must go into both at the same position, or
     * every read after it gets the wrong value.
     */
    protected Course(Parcel in) {
        id = in.readString();
        type = in.readInt();
        b_auto_id = in.readString();
        title = in.readString();
        sn = in.readString();
        cover_url = in.readString();
        intro = in.readString();
        is_public = in.readInt();
        state = in.readInt();
        view_count = in.readInt();
        is_recommended = in.readInt();
        is_colleted = in.readInt();
        teacher_name = in.readString();
        start_time = in.readString();
        real_start_time = in.readString();
        create_time = in.readString();
        create_user_id = in.readString();
        device_auto_id = in.readString();
        visible_user = in.createTypedArrayList(VisibleUser.CREATOR);
        video_info = in.createTypedArrayList(VideoInfo.CREATOR);
    }
}
