/*
 * Wraps a per-user SQLite store DAO so callers can save and read store lists, areas, search
 * keywords, collect flags, history and shop-owner data as queued tasks. Every method except
 * getDBInstance and queryStoreAreaByStoreAnyan builds a StoreDBTask whose doTask calls one DAO
 * method, then hands that task to this instance's TaskManager. The write methods register no
 * callback, so the value their task returns never reaches the caller. Most read methods adapt the
 * task's MSG result, unwrapped with getObj, to the caller's own callback type and skip the call
 * when that callback is null. queryStoreArea and queryStoreHistory instead pass the caller's
 * ITaskCallBack through unchanged.
 */
package com.dramerio.model.store.model;

import android.content.Context;
import android.util.Log;

import com.frame.lib.task.ITask;
import com.frame.lib.task.MSG;
import com.frame.lib.task.TaskManager;
import com.dramerio.model.store.db.IStoreSqliteDBDao;
import com.dramerio.model.store.db.IStoreSqliteDBImpl;
import com.dramerio.model.store.db.bean.IStoreArea;
import com.dramerio.model.store.db.bean.IStoreCollect;
import com.dramerio.model.store.db.bean.IStoreHistory;
import com.dramerio.model.store.db.bean.IStoreList2;
import com.dramerio.model.store.model.interf.IStoreDefaultCallback;
import com.dramerio.model.store.model.interf.IStoreListCallback;
import com.dramerio.model.task.StoreDBTask;
import com.dramerio.model.thridpart.module.bean.IStoreChannel;
import com.dramerio.model.thridpart.module.bean.IStoreList;
import com.dramerio.model.thridpart.module.bean.Shopowner;
import com.dramerio.model.thridpart.module.factory.IUserListCallback;
import com.dramerio.model.thridpart.volley.BaseIF;

import java.util.List;
import java.util.Map;

/**
 * Function: database of store
 */
public class CStoreDatabase {

    /**
     * One TaskManager is created per CStoreDatabase, and every task this instance queues goes
     * through it.
     */
    private TaskManager mTaskManager;
    /**
     * This DAO does the actual SQL work; all queued tasks and all getDBInstance callers use the
     * same reference.
     */
    private IStoreSqliteDBDao mIStoreSqliteDBDao;

    /**
     * Both fields are set only here and never reassigned, so every later task uses the DAO
     * obtained from the context and userName given at construction.
     */
    public CStoreDatabase(Context context, String userName) {
        mIStoreSqliteDBDao = IStoreSqliteDBImpl.getSingleton(context, userName);
        mTaskManager = new TaskManager();
    }

    /**
     * Exposes the DAO directly; calls made on it bypass mTaskManager and run on whatever thread
     * calls them.
     */
    public IStoreSqliteDBDao getDBInstance() {
        return mIStoreSqliteDBDao;
    }

    /**
     * Queues a write of a store list; the anonymous class captures the list reference, not a copy,
     * so changes the caller makes before the task runs are what get stored.
     */
    public void replaceStoreList(List<IStoreList> list) {
        mTaskManager.addTask(new StoreDBTask<List<IStoreList>>(0, new StoreDBTask.OnTaskListener<List<IStoreList>>() {
            @Override
            public List<IStoreList> doTask() {
                // The two logs bracket the DAO write and report its elapsed milliseconds, e.g. a
                // start of 1000 and an end of 1250 logs 250.
                Log.e("benz", "请求门店列表成功后保存数据库");
                long time = System.currentTimeMillis();
                mIStoreSqliteDBDao.replaceStoreList(list);
                Log.e("benz", "请求门店列表成功后保存数据库耗时：" + (System.currentTimeMillis() - time));
                // The list is returned only as the task result; with no callback passed to
                // StoreDBTask, nothing in this class reads it.
                return list;
            }
        }));
    }

    /**
     * Same queued write pattern as replaceStoreList, but it calls replaceStoreListHasPermission
     * and has no timing logs.
     */
    public void replaceStoreListHasPermission(List<IStoreList> list) {
        mTaskManager.addTask(new StoreDBTask<List<IStoreList>>(0, new StoreDBTask.OnTaskListener<List<IStoreList>>() {
            @Override
            public List<IStoreList> doTask() {
                mIStoreSqliteDBDao.replaceStoreListHasPermission(list);
                return list;
            }
        }));
    }

    /**
     * Queues a DAO update with IStoreCollect items; unlike the replace methods it passes collect
     * beans, not IStoreList rows.
     */
    public void updateStoreList(List<IStoreCollect> list) {
        mTaskManager.addTask(new StoreDBTask<List<IStoreCollect>>(0, new StoreDBTask.OnTaskListener<List<IStoreCollect>>() {
            @Override
            public List<IStoreCollect> doTask() {
                mIStoreSqliteDBDao.updateStoreList(list);
                return list;
            }
        }));
    }

    /**
     * Queued write of area rows with no callback, so callers cannot tell from here when it
     * finishes.
     */
    public void replaceStoreArea(List<IStoreArea> list) {
        mTaskManager.addTask(new StoreDBTask<List<IStoreArea>>(0, new StoreDBTask.OnTaskListener<List<IStoreArea>>() {
            @Override
            public List<IStoreArea> doTask() {
                mIStoreSqliteDBDao.replaceStoreArea(list);
                return list;
            }
        }));
    }

    /**
     * Passes the caller's ITaskCallBack straight to StoreDBTask, so it receives the MSG wrapper
     * rather than the bare list, and no null check is made here.
     */
    public void queryStoreArea(final String area_id, final String level, ITask.ITaskCallBack<List<IStoreArea>> callback) {
        mTaskManager.addTask(new StoreDBTask<List<IStoreArea>>(0, new StoreDBTask.OnTaskListener<List<IStoreArea>>() {
            @Override
            public List<IStoreArea> doTask() {
                return mIStoreSqliteDBDao.queryStoreArea(area_id, level);
            }
        }, callback));
    }

    /**
     * Besides getDBInstance this is the only method that calls the DAO synchronously: it blocks
     * the calling thread for the query and returns the list directly.
     */
    public List<IStoreArea> queryStoreAreaByStoreAnyan(final String anyan,final int i) {
        return mIStoreSqliteDBDao.queryStoreAreaByStoreAnyan(anyan, i);
    }

    /**
     * Queues a replace of a single store record through replaceStoreLast; the same object is
     * returned as the task result and is not delivered anywhere.
     */
    public void replaceStoreLast(final IStoreList iStoreList) {
        mTaskManager.addTask(new StoreDBTask<IStoreList>(0, new StoreDBTask.OnTaskListener<IStoreList>() {
            @Override
            public IStoreList doTask() {
                mIStoreSqliteDBDao.replaceStoreLast(iStoreList);
                return iStoreList;
            }
        }));
    }

    /**
     * Queues saving one search keyword; the keyword goes to the DAO unchecked, so a null or empty
     * value is passed on as is.
     */
    public void replaceStoreSearch(String keyword) {
        mTaskManager.addTask(new StoreDBTask<String>(0, new StoreDBTask.OnTaskListener<String>() {
            @Override
            public String doTask() {
                mIStoreSqliteDBDao.replaceStoreSearch(keyword);
                return keyword;
            }
        }));
    }

    /**
     * Returns null because the task type requires a value, but the delete has nothing to report.
     */
    public void deleteStoreSearch() {
        mTaskManager.addTask(new StoreDBTask<String>(0, new StoreDBTask.OnTaskListener<String>() {
            @Override
            public String doTask() {
                mIStoreSqliteDBDao.deleteStoreSearch();
                return null;
            }
        }));
    }

    /**
     * Adapts the task's MSG result to IStoreDefaultCallback: the success override unwraps it with
     * getObj and calls onStoreDefaultSuccess.
     */
    public void queryStoreSearch(final IStoreDefaultCallback<List<String>> callback) {
        mTaskManager.addTask(new StoreDBTask<List<String>>(0, new StoreDBTask.OnTaskListener<List<String>>() {
            @Override
            public List<String> doTask() {
                return mIStoreSqliteDBDao.queryStoreSearch();
            }
        }, new ITask.ITaskCallBack<List<String>>() {
            @Override
            public void success(MSG<List<String>> msg) {
                // A null callback still runs the query; its result is simply dropped.
                if (null != callback)
                    callback.onStoreDefaultSuccess(msg.getObj());
            }
        }));
    }

    /**
     * Overload taking a keyword that returns IStoreList rows instead of keyword strings; the same
     * null-callback rule applies.
     */
    public void queryStoreSearch(final String keyword, final IStoreDefaultCallback<List<IStoreList>> callback) {
        mTaskManager.addTask(new StoreDBTask<List<IStoreList>>(0, new StoreDBTask.OnTaskListener<List<IStoreList>>() {
            @Override
            public List<IStoreList> doTask() {
                return mIStoreSqliteDBDao.queryStoreSearch(keyword);
            }
        }, new ITask.ITaskCallBack<List<IStoreList>>() {
            @Override
            public void success(MSG<List<IStoreList>> msg) {
                if (null != callback)
                    callback.onStoreDefaultSuccess(msg.getObj());
            }
        }));
    }

    /**
     * Keyword search whose result is delivered through IStoreListCallback.onStoreListSuccess
     * rather than IStoreDefaultCallback.
     */
    public void queryStoreList(final String keyword, final IStoreListCallback<List<IStoreList>> callback) {
        mTaskManager.addTask(new StoreDBTask<List<IStoreList>>(0, new StoreDBTask.OnTaskListener<List<IStoreList>>() {
            @Override
            public List<IStoreList> doTask() {
                return mIStoreSqliteDBDao.queryStoreList(keyword);
            }
        }, new ITask.ITaskCallBack<List<IStoreList>>() {
            @Override
            public void success(MSG<List<IStoreList>> msg) {
                if (null != callback)
                    callback.onStoreListSuccess(msg.getObj());
            }
        }));
    }

    /**
     * 查询权限模块下的门店列表
     */
    public void deliveryStoreListHasPermission(final String keyword, final IStoreListCallback<List<IStoreList>> callback) {
        // Mirrors queryStoreList(keyword, callback) but reads through the DAO's
        // queryStoreListHasPermission.
        mTaskManager.addTask(new StoreDBTask<List<IStoreList>>(0, new StoreDBTask.OnTaskListener<List<IStoreList>>() {
            @Override
            public List<IStoreList> doTask() {
                return mIStoreSqliteDBDao.queryStoreListHasPermission(keyword);
            }
        }, new ITask.ITaskCallBack<List<IStoreList>>() {
            @Override
            public void success(MSG<List<IStoreList>> msg) {
                if (null != callback)
                    callback.onStoreListSuccess(msg.getObj());
            }
        }));
    }

    /**
     * A no-argument DAO query that returns a Map from String to IStoreList, passed unchanged to
     * onStoreListSuccess.
     */
    public void queryStoreList(IStoreListCallback<Map<String, IStoreList>> callback) {
        mTaskManager.addTask(new StoreDBTask<Map<String, IStoreList>>(0, new StoreDBTask.OnTaskListener<Map<String, IStoreList>>() {
            @Override
            public Map<String, IStoreList> doTask() {
                return mIStoreSqliteDBDao.queryStoreList();
            }
        }, new ITask.ITaskCallBack<Map<String, IStoreList>>() {
            @Override
            public void success(MSG<Map<String, IStoreList>> msg) {
                if (null != callback)
                    callback.onStoreListSuccess(msg.getObj());
            }
        }));
    }

    /**
     * isVisibility is forwarded to the DAO, which returns an int array; the callback receives that
     * array as is.
     */
    public void queryStoreList(IStoreListCallback<int[]> callback, boolean isVisibility) {
        mTaskManager.addTask(new StoreDBTask<int[]>(0, new StoreDBTask.OnTaskListener<int[]>() {
            @Override
            public int[] doTask() {
                return mIStoreSqliteDBDao.queryStoreList(isVisibility);
            }
        }, new ITask.ITaskCallBack<int[]>() {
            @Override
            public void success(MSG<int[]> msg) {
                if (null != callback)
                    callback.onStoreListSuccess(msg.getObj());
            }
        }));
    }

    /**
     * All four filter values go to the DAO unchanged, and nothing here checks them for null or
     * empty strings.
     */
    public void queryStoreListWithChannel(final String city, final String groupID, final boolean isCollect, final String storeName, final IStoreListCallback<List<IStoreList2>> callback) {
        mTaskManager.addTask(new StoreDBTask<List<IStoreList2>>(0, new StoreDBTask.OnTaskListener<List<IStoreList2>>() {
            @Override
            public List<IStoreList2> doTask() {
                return mIStoreSqliteDBDao.queryStoreListWithChannel(city, groupID, isCollect, storeName);
            }
        }, new ITask.ITaskCallBack<List<IStoreList2>>() {
            @Override
            public void success(MSG<List<IStoreList2>> msg) {
                if (null != callback)
                    callback.onStoreListSuccess(msg.getObj());
            }
        }));
    }

    /**
     * Same as queryStoreListWithChannel, with storeStatus added as the first DAO argument.
     */
    public void queryStoreListWithChannelV2(final String storeStatus, final String city, final String groupID, final boolean isCollect, final String storeName, final IStoreListCallback<List<IStoreList2>> callback) {
        mTaskManager.addTask(new StoreDBTask<List<IStoreList2>>(0, new StoreDBTask.OnTaskListener<List<IStoreList2>>() {
            @Override
            public List<IStoreList2> doTask() {
                return mIStoreSqliteDBDao.queryStoreListWithChannelV2(storeStatus, city, groupID, isCollect, storeName);
            }
        }, new ITask.ITaskCallBack<List<IStoreList2>>() {
            @Override
            public void success(MSG<List<IStoreList2>> msg) {
                if (null != callback)
                    callback.onStoreListSuccess(msg.getObj());
            }
        }));
    }

    /**
     * Differs from V2 only in taking storeId in place of storeName as the last filter.
     */
    public void queryStoreListWithChannelV3(final String storeStatus, final String city, final String groupID, final boolean isCollect, final String storeId, final IStoreListCallback<List<IStoreList2>> callback) {
        mTaskManager.addTask(new StoreDBTask<List<IStoreList2>>(0, new StoreDBTask.OnTaskListener<List<IStoreList2>>() {
            @Override
            public List<IStoreList2> doTask() {
                return mIStoreSqliteDBDao.queryStoreListWithChannelV3(storeStatus, city, groupID, isCollect, storeId);
            }
        }, new ITask.ITaskCallBack<List<IStoreList2>>() {
            @Override
            public void success(MSG<List<IStoreList2>> msg) {
                if (null != callback)
                    callback.onStoreListSuccess(msg.getObj());
            }
        }));
    }

    /**
     * Reads the collected stores without filter arguments and reports them through
     * onStoreDefaultSuccess.
     */
    public void queryStoreListByCollect(final IStoreDefaultCallback<List<IStoreList>> callback) {
        mTaskManager.addTask(new StoreDBTask<List<IStoreList>>(0, new StoreDBTask.OnTaskListener<List<IStoreList>>() {
            @Override
            public List<IStoreList> doTask() {
                return mIStoreSqliteDBDao.queryStoreListByCollect();
            }
        }, new ITask.ITaskCallBack<List<IStoreList>>() {
            @Override
            public void success(MSG<List<IStoreList>> msg) {
                if (null != callback)
                    callback.onStoreDefaultSuccess(msg.getObj());
            }
        }));
    }

    /**
     * Forwards keyword to the DAO's queryStoreListForProperty and reports the list through
     * onStoreListSuccess.
     */
    public void queryStoreListFoeProperty(final String keyword, final IStoreListCallback<List<IStoreList>> callback) {
        mTaskManager.addTask(new StoreDBTask<List<IStoreList>>(0, new StoreDBTask.OnTaskListener<List<IStoreList>>() {
            @Override
            public List<IStoreList> doTask() {
                return mIStoreSqliteDBDao.queryStoreListForProperty(keyword);
            }
        }, new ITask.ITaskCallBack<List<IStoreList>>() {
            @Override
            public void success(MSG<List<IStoreList>> msg) {
                if (null != callback)
                    callback.onStoreListSuccess(msg.getObj());
            }
        }));
    }

    /**
     * is_collect is passed through as a plain int; no range check is done here.
     */
    public void updateStoreCollect(final String store_id, final int is_collect) {
        mTaskManager.addTask(new StoreDBTask<String>(0, new StoreDBTask.OnTaskListener<String>() {
            @Override
            public String doTask() {
                mIStoreSqliteDBDao.updateStoreCollect(store_id, is_collect);
                return null;
            }
        }));
    }

    /**
     * Single-store lookup whose DAO result is unwrapped from MSG and handed to
     * onStoreDefaultSuccess when a callback is given.
     */
    public void queryStoreCollectByStoreID(final String store_id, final IStoreDefaultCallback<IStoreList> callback) {
        mTaskManager.addTask(new StoreDBTask<IStoreList>(0, new StoreDBTask.OnTaskListener<IStoreList>() {
            @Override
            public IStoreList doTask() {
                return mIStoreSqliteDBDao.queryStoreCollectByStoreID(store_id);
            }
        }, new ITask.ITaskCallBack<IStoreList>() {
            @Override
            public void success(MSG<IStoreList> msg) {
                if (null != callback)
                    callback.onStoreDefaultSuccess(msg.getObj());
            }
        }));
    }

    /**
     * Queues a history write of a channel together with an image path; imgPath is the task's
     * result, which goes unused because no callback is set.
     */
    public void replaceStoreHistory(final IStoreChannel iStoreChannel, final String imgPath) {
        mTaskManager.addTask(new StoreDBTask<String>(0, new StoreDBTask.OnTaskListener<String>() {
            @Override
            public String doTask() {
                mIStoreSqliteDBDao.replaceStoreHistory(iStoreChannel, imgPath);
                return imgPath;
            }
        }));
    }

    /**
     * Like queryStoreArea, this hands the raw ITaskCallBack to StoreDBTask, so the caller must
     * unwrap the MSG itself.
     */
    public void queryStoreHistory(ITask.ITaskCallBack<List<IStoreHistory>> callback) {
        mTaskManager.addTask(new StoreDBTask<List<IStoreHistory>>(0, new StoreDBTask.OnTaskListener<List<IStoreHistory>>() {
            @Override
            public List<IStoreHistory> doTask() {
                return mIStoreSqliteDBDao.queryStoreHistory();
            }
        }, callback));
    }

    /**
     * Adapts the task result to IUserListCallback.onUserListDBSuccess, skipping the call when the
     * callback is null.
     */
    public void queryStoreUserByEvent(final String store_id, final IUserListCallback<IStoreList> callback) {
        mTaskManager.addTask(new StoreDBTask<IStoreList>(0, new StoreDBTask.OnTaskListener<IStoreList>() {
            @Override
            public IStoreList doTask() {
                return mIStoreSqliteDBDao.queryStoreUserByEvent(store_id);
            }
        }, new ITask.ITaskCallBack<IStoreList>() {
            @Override
            public void success(MSG<IStoreList> msg) {
                if (null != callback)
                    callback.onUserListDBSuccess(msg.getObj());
            }
        }));

    }

    /**
     * The parameter named event is passed to the DAO's queryPhoneNumByStoreId, and the String
     * result goes to onStoreListSuccess.
     */
    public void queryPhoneNumByStoreId(final String event, final IStoreListCallback<String> callback) {
        mTaskManager.addTask(new StoreDBTask<String>(0, new StoreDBTask.OnTaskListener<String>() {
            @Override
            public String doTask() {
                return mIStoreSqliteDBDao.queryPhoneNumByStoreId(event);
            }
        }, new ITask.ITaskCallBack<String>() {
            @Override
            public void success(MSG<String> msg) {
                if (null != callback)
                    callback.onStoreListSuccess(msg.getObj());
            }
        }));
    }

    /**
     * BaseIF variant: onSuccess receives the name the DAO returns, but only when cb is not null.
     */
    public void queryStoreNameByStoreId(final String storeId, final BaseIF<String> cb) {
        mTaskManager.addTask(new StoreDBTask<String>(0, new StoreDBTask.OnTaskListener<String>() {
            @Override
            public String doTask() {
                return mIStoreSqliteDBDao.queryStoreNameByStoreId(storeId);
            }
        }, new ITask.ITaskCallBack<String>() {
            @Override
            public void success(MSG<String> msg) {
                if (cb != null)
                {
                    cb.onSuccess(msg.getObj());
                }
            }
        }));
    }

    /**
     * Batch form of queryStoreNameByStoreId: one DAO call covers the whole id list, and onSuccess
     * is called once with the resulting Map.
     */
    public void queryStoreNamesByStoreIds(final List<String> storeIds,
                                          final BaseIF<Map<String,String>> cb) {
        mTaskManager.addTask(new StoreDBTask<Map<String,String>>(0,
                new StoreDBTask.OnTaskListener<Map<String,String>>() {
                    @Override
                    public Map<String,String> doTask() {
                        return mIStoreSqliteDBDao.queryStoreNamesByStoreIds(storeIds);
                    }
                }, new ITask.ITaskCallBack<Map<String,String>>() {
            @Override
            public void success(MSG<Map<String,String>> msg) {
                if (cb != null)
                {
                    cb.onSuccess(msg.getObj());
                }
            }
        }));
    }

    /**
     * Shop-owner lookup for one store_id, reported through BaseIF.onSuccess when the callback is
     * not null.
     */
    public void queryStoreShopowner(String store_id, BaseIF<Shopowner> callback) {
        mTaskManager.addTask(new StoreDBTask<Shopowner>(0, new StoreDBTask.OnTaskListener<Shopowner>() {
            @Override
            public Shopowner doTask() {
                return mIStoreSqliteDBDao.queryStoreShopowner(store_id);
            }
        }, new ITask.ITaskCallBack<Shopowner>() {
            @Override
            public void success(MSG<Shopowner> msg) {
                if (callback != null)
                    callback.onSuccess(msg.getObj());
            }
        }));
    }
}
