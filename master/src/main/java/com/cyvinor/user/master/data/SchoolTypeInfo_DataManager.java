/*
 * Stores school-type info in the local table through DbHelper and mirrors the latest value in
 * KApplication.schoolType. setToAppDB first reads every row through getListFromAppDB to choose
 * between insert and update. cleanToAppDB deletes the rows but leaves KApplication.schoolType as
 * it was.
 */
package com.cyvinor.user.master.data;

import com.cyvinor.user.master.app.KApplication;
import com.cyvinor.user.master.model.SchoolType_Info;
import com.torsadex.db.DbHelper;

import java.util.List;

public class SchoolTypeInfo_DataManager {
    private static SchoolTypeInfo_DataManager instance = null;
    /**
     * Builds the one instance on first call and returns it after that.
     */
    public static SchoolTypeInfo_DataManager getInstanct() {
        if (instance == null) {
            instance = new SchoolTypeInfo_DataManager();
        }
        return instance;
    }

    private SchoolTypeInfo_DataManager() {
    }

    /**
     * The first write inserts; every later one updates the row with id=1. KApplication.schoolType
     * then holds info in either case, so the in-memory copy follows the latest call.
     */
    public void setToAppDB(SchoolType_Info info) {
        List<SchoolType_Info> userInfos = this.getListFromAppDB();
        if ( userInfos == null || userInfos.size() == 0 ) {
            DbHelper.getInstance().save(info);
        } else {
            DbHelper.getInstance().update(info, "id=1");
        }
        KApplication.schoolType = info;
    }

    public List<SchoolType_Info> getListFromAppDB() {
        // The always-true clause matches every row, and the rows come back highest id first.
        StringBuffer sb = new StringBuffer(" 1=1 ");
        String strWhere = sb.toString();
        List<SchoolType_Info> infos = DbHelper.getInstance().findList(SchoolType_Info.class, strWhere, "id desc");
        return infos;
    }

    public void cleanToAppDB() {
        DbHelper.getInstance().deleteAll(SchoolType_Info.class);
    }
}
