/*
 * Response shape: a success flag and a list of named entries, each holding named children with
 * integer ids.
 */
package com.dramerio.patrolshop.adapter.bean;

import java.util.List;

public class ReportYdAiEntity {

    public boolean isSuccess;
    public List<DataBean> data;

    public static class DataBean {
        public String id;
        public String name;
        public List<ChildBean> child;

        public static class ChildBean {

            public int id;
            public String name;
        }
    }
}
