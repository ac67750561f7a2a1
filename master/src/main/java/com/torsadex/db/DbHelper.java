/*
 * Opens one FinalDb database through a lazily created singleton and offers synchronous save,
 * update, query and delete calls. It also offers two variants that run on an AsyncTask. In each
 * async path an Executer's doInBack runs on a background thread, while MyAsyncTask calls the
 * optional AsyncTaskCallBack's onStart before it and onResult after it on the main thread.
 * getInstance must be called before any other method, since only the constructor assigns the
 * static db field.
 */
package com.torsadex.db;

import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.cyvinor.user.master.app.KApplication;
import com.torsadex.db.sqlite.FinalDb;

import java.util.List;

public class DbHelper {
	 
	public abstract static class AsyncTaskCallBack<T>{
		/**开始时调用*/
		protected void onStart() {
		}
		/**返回结果*/
		protected abstract void onResult(List<T> result);
	}
	
	/**执行业务*/
	interface Executer{
		public  List<?>  doInBack();
	}
	
	 /**
	  * This is a non-static inner class, so each task keeps a reference to the DbHelper that
	  * created it.
	  */
	 class MyAsyncTask extends  AsyncTask<Class<?>, Void, List<?>>{
	
		Executer mExecuter;
		AsyncTaskCallBack mCallBack;
		public MyAsyncTask(AsyncTaskCallBack callback,Executer executer) {
			mExecuter = executer;
			mCallBack = callback;
		}
		@Override
		protected List<?> doInBackground(Class<?>... params) {
			
			return mExecuter.doInBack();
		}
		@Override
		protected void onPostExecute(List<?> result) {
			super.onPostExecute(result);
			// A null callback is allowed, as saveAllWithTask passes one, and the result is then
			// dropped.
			if(mCallBack!=null)
				mCallBack.onResult(result);
		}
		@SuppressWarnings("unchecked")
		@Override
		protected void onPreExecute() {
			if(mCallBack!=null)
				mCallBack.onStart();
			super.onPreExecute();
		}
		
		
	}
	private static DbHelper helper;
	private static FinalDb db;
	final int DB_VERSION = 1;
	
	static  String dbName = "driverdb_huanzhe201515" + "userID+000322";
	
	private DbHelper() {
		// This reads KApplication.context, so the application context must already be set when
		// getInstance first runs.
		db = FinalDb.create(KApplication.context, dbName,DB_VERSION, null);
	}
	/**获取实例*/
	public static synchronized DbHelper getInstance(){
		if(helper==null){
			helper =  new DbHelper();
		}
		return helper;
	}
	/**保存数据*/
	public void save(Object entity){
		db.save(entity);
	}
	/**保存多条数据, 开启线程池 子线程处理*/
	public void saveAllWithTask(List<?> entity) {
		
		// A null or empty list returns at once, and no background task is started.
		if (entity == null || entity.isEmpty()) {
			return;
		}
		//利用子线程去保存耗时的多条数据
		new MyAsyncTask(null, new Executer() {
			@Override
			public List<?> doInBack() {
				for (Object obj : entity) {
					db.save(obj);
				}
				// The return value is null because this task has no callback to receive a result.
				return null;
			}
		}).execute();
		
	}
	/**刷新*/
	public  void update(Object object){
		db.update(object);
	}
	/**刷新*/
	public  void update(Object object,String where,String... whereArgs){
		db.update(object, where, whereArgs);
	}
	/**
	 * 数据库查询
	 */
	public List<?> getAll(Class<?> clazz) {
		List<?> list = db.findAll(clazz);
		return list;
	}
	/**
	 * 数据库查询
	 */
	public <T> List<T> findList(Class<T> clazz,String strWhere,String orderBy) {
		List<T> list = db.findAllByWhere(clazz, strWhere, orderBy);
		return list;
	}
	
	/**多线程查询*/
	public  void getAllWithTask(final Class<?> clazz,AsyncTaskCallBack callBack) {
		new MyAsyncTask(callBack, new Executer() {
			//耗时操作
			@Override
			public List<?> doInBack() {
				return db.findAll(clazz);
			}
		}).execute();
	}
	
	public void delete(Object entity){
		db.delete(entity);
	}
	public void deleteAll(Class<?> o){
		// This drops the whole table for the class instead of deleting rows one by one.
		db.dropTable(o);
	}
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Both version numbers are ignored, and the entire database is dropped on any upgrade.
		this.db.dropDb();
	}


}
