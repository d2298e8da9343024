/*
 * Stores downloaded-course rows in Realm, and when loading them, refreshes each row's child count
 * from the in-memory CCDownloadInfoMap. Rows of a course with no finished downloads and none in
 * progress are deleted during the load, so only courses with something to show are returned.
 */
package org.beltavio.wanmenmid.presenter;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

import org.beltavio.wanmenmid.bean.CCDownloadInfo;
import org.beltavio.wanmenmid.bean.DownloadedCourse;
import org.beltavio.wanmenmid.presenter.interfaces.IDownloadedCoursePresenter;
import org.beltavio.wanmenmid.service.CCDownloadInfoMap;

public class DownloadedCoursePresenter extends BasePresenter implements IDownloadedCoursePresenter {


    @Override
    public void saveDownloadedCourse2db(List<DownloadedCourse> downloadedCourses) {
        save2db(downloadedCourses);
    }

    @Override
    public List<DownloadedCourse> loadFromDB() {
        Realm realm=Realm.getDefaultInstance();
        // The transaction is opened before reading because the loop changes managed rows through
        // setChildrenCount and remove, which Realm allows only inside a write transaction.
        realm.beginTransaction();
        RealmResults<DownloadedCourse> downloadedCoursesResult=realm.where(DownloadedCourse.class).findAll();
        // Example: rows for courses 7 and 9, where course 7 has nothing downloaded or downloading.
        // At i=0 row 7 is removed and i returns to 0, so row 9, now at index 0, is checked next.
        for(int i=0;i<downloadedCoursesResult.size();i++){
            DownloadedCourse downloadedCourse=downloadedCoursesResult.get(i);


            //已下载数量
            int courseId=downloadedCourse.getCourseId();
            List<CCDownloadInfo> downloadedInfoList=CCDownloadInfoMap.getInstance().getDownloadedInfos(courseId);
            // A null list from the map counts as zero downloaded items.
            int childrenCount=downloadedInfoList==null?0:downloadedInfoList.size();
            downloadedCourse.setChildrenCount(childrenCount);

            //如果存在于下载队列中，则保留数据
            if(childrenCount==0) {
                boolean isContainCourseId=false;
                List<CCDownloadInfo> downloadingInfoList=CCDownloadInfoMap.getInstance().getDownloadingInfos();
                for(CCDownloadInfo downloadingInfo:downloadingInfoList){
                    if(downloadingInfo.getCourseId()==courseId){
                        isContainCourseId=true;
                        break;
                    }
                }
                if(!isContainCourseId){
                    downloadedCoursesResult.remove(i);
                    //结果集随删除而缩短，下一项移到了当前位置
                    i--;
                }
            }
        }
        realm.commitTransaction();
        // Read after commit; if every row was removed, the shared converter returns null rather
        // than an empty list.
        return realmResult2List(downloadedCoursesResult);
    }
}
