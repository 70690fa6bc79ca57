/*
 * Declares the storage operations for the duty plan list: bulk replace, read all, update status
 * and delete by plan ID.
 */
package com.dramerio.model.leavepost.db;

import com.dramerio.model.leavepost.db.bean.IGuardList;

import java.util.List;

public interface ILeavePostSqliteDao {
    void replaceGuardList(List<IGuardList> guardArrayList);
    List<IGuardList> queryGuardList();
    void updateGuardListStatus(String planID, String status);
    boolean deleteGuardList(String planID);
}
