/*
 * Looks up serial numbers in the local greenDAO table and reports them to listeners on the UI
 * thread, reloading the table through SerialNumberCache when its last sync is too old. Unlike the
 * sales order provider, each lookup runs on the caller's thread. Freshness is
 * LastUpdateSerialNumbers plus LastUpdateIntervalLong compared with the current time in seconds. A
 * non-empty result goes to every listener and a fresh but empty one is reported as null. A stale
 * table starts a cache load whose success repeats the same lookup and whose failure reports null.
 */
package nl.jaltetor.inventorymanagementeol.providers;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import nl.jaltetor.inventorymanagementeol.AnalyticsApplication;
import nl.jaltetor.inventorymanagementeol.ErrorLogger;
import nl.jaltetor.inventorymanagementeol.ExactApiQueue;
import nl.jaltetor.inventorymanagementeol.cache.SerialNumberCache;
import nl.jaltetor.inventorymanagementeol.entities.SerialNumber;
import nl.jaltetor.inventorymanagementeol.entities.SerialNumberDao;
import nl.jaltetor.inventorymanagementeol.interfaces.CacheHandler;

import org.greenrobot.greendao.query.QueryBuilder;

@SuppressWarnings("all")
public class SerialNumberProvider 
{
	//region - Interface
	public interface SerialNumberProviderListener 
	{
		/**
		 * Receives matches on the UI thread; null stands for no match or a failed reload.
		 */
		public void onSucces(ArrayList<SerialNumber> serialNumberList);
	}   
	//endregion
	
	//region - Globals 
	private List<SerialNumberProviderListener> 	_listeners 		= new CopyOnWriteArrayList<SerialNumberProviderListener>();
	private ExactApiQueue 						_exactApiQueue;
	/**
	 * Supplies the DAO session, the settings, the cache context and the UI thread.
	 */
	private Activity							_activity;	
	
	//endregion
	
	//region - Constructor
	public SerialNumberProvider(Activity activity)
	{
		_exactApiQueue 	= ExactApiQueue.getInstance(activity);   		 
		_activity 		= activity;
		
	}
	
	//endregion
	
	//region - Private methods
	
	private void onSuccesCall(final ArrayList<SerialNumber> serialNumbers) 
	{
		// Dispatches over a snapshot of the listeners. When the lookup itself runs on the UI
		// thread, runOnUiThread calls each listener at once, before the lookup method returns.
		if(_listeners != null)
		{
			for(final SerialNumberProviderListener listener : _listeners) 
			{
				if(listener != null)
				{
					this._activity.runOnUiThread(new Runnable()
					{
						@Override
						public void run() 
						{
							listener.onSucces(serialNumbers);
						}
					});
				}
			}
		}
	}	
	//endregion
			
	public void getSerialNumberByLocationCodeAndProductGuid(final String locationCode,final String itemGuid,final String serialNumber)
	{		
		// The query runs on the calling thread, so a call from the UI thread blocks it for the
		// database read. Location code, item GUID and serial number must all match, and results
		// are sorted by serial number.
		List<SerialNumber> 			list			= new ArrayList<SerialNumber>();
		ArrayList<SerialNumber> 	returnList 		= null;
		
		SerialNumberDao dao = ((AnalyticsApplication)SerialNumberProvider.this._activity.getApplication()).getDaoSession().getSerialNumberDao();

        // With LastUpdateSerialNumbers 5000 and LastUpdateIntervalLong 3600, the table counts as
        // fresh until now in seconds reaches 8600. After that the list stays empty and the reload
        // path runs.
        if((SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateSerialNumbers") + SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateIntervalLong")) > System.currentTimeMillis() / 1000L) 
		{
        	QueryBuilder<SerialNumber> qb = dao.queryBuilder(); 
        	// qb.and joins the three conditions, so a row must satisfy all of them.
        	qb.where(qb.and(SerialNumberDao.Properties._storageLocationCode.eq(locationCode), SerialNumberDao.Properties._item.eq(itemGuid),SerialNumberDao.Properties._serialNumber.eq(serialNumber)));
        
		 	list = qb.orderAsc(SerialNumberDao.Properties._serialNumber).list();
		}
 	               					 	
 		returnList = new ArrayList<SerialNumber>(list.size());
 		returnList.addAll(list);
 		
 		if(returnList.size() > 0)
 		{
 			onSuccesCall(returnList);
 		}
 		else if((SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateSerialNumbers") + SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateIntervalLong")) > System.currentTimeMillis() / 1000L)
 		{
 			onSuccesCall(null);
 		}
 		else
 		{
 			SerialNumberCache snc = new SerialNumberCache(_activity,new CacheHandler() {
			
				@Override
				public void onSucces(final ArrayList<?> list) 
				{
					// The retry reruns the full lookup, including the freshness check, on whatever
					// thread the cache calls back on.
					getSerialNumberByLocationCodeAndProductGuid(locationCode,itemGuid,serialNumber);
				}
		
				@Override
				public void onFailure(String lastSuccessfullSync) 
				{
					onSuccesCall(null);
				}
			}); 
 			
 			snc.loadAllSerialNumbersToCache();
 		}
	}
	
	/**
	 * Matches the serial number alone, across all locations and items, with no ordering.
	 */
	public void getSerialNumberBySerialNumber(final String serialNumber)
	{		
		List<SerialNumber> 			list			= new ArrayList<SerialNumber>();
		ArrayList<SerialNumber> 	retrunList 		= null;
		
		SerialNumberDao dao = ((AnalyticsApplication)SerialNumberProvider.this._activity.getApplication()).getDaoSession().getSerialNumberDao();

        if((SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateSerialNumbers") + SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateIntervalLong")) > System.currentTimeMillis() / 1000L) 
		{
		 	list = dao.queryBuilder().where(SerialNumberDao.Properties._serialNumber.eq(serialNumber)).list();
		}
 	               					 	
 		retrunList = new ArrayList<SerialNumber>(list.size());
 		retrunList.addAll(list);
 		
 		if(retrunList.size() > 0)
 		{
 			onSuccesCall(retrunList);
 		}
 		else if((SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateSerialNumbers") + SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateIntervalLong")) > System.currentTimeMillis() / 1000L)
 		{
 			onSuccesCall(null);
 		}
 		else
 		{
 			SerialNumberCache snc = new SerialNumberCache(_activity,new CacheHandler() {

				@Override
				public void onSucces(final ArrayList<?> list) 
				{
					getSerialNumberBySerialNumber(serialNumber);
				}

				@Override
				public void onFailure(String lastSuccessfullSync) 
				{
					onSuccesCall(null);
				}
			}); 
 			
 			snc.loadAllSerialNumbersToCache();
 		}
	}
	
	/**
	 * Same flow as the location lookup, but filters on warehouse instead of storage location code.
	 */
	public void getSerialNumberByWarehouseAndProductGuid(final String warehouse,final String itemGuid,final String serialNumber)
	{
		List<SerialNumber> 			list			= new ArrayList<SerialNumber>();
		ArrayList<SerialNumber> 	returnList 		= null;
		
		SerialNumberDao dao = ((AnalyticsApplication)SerialNumberProvider.this._activity.getApplication()).getDaoSession().getSerialNumberDao();

        if((SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateSerialNumbers") + SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateIntervalLong")) > System.currentTimeMillis() / 1000L) 
		{
        	QueryBuilder<SerialNumber> qb = dao.queryBuilder(); 
        	qb.where(qb.and(SerialNumberDao.Properties._warehouse.eq(warehouse), SerialNumberDao.Properties._item.eq(itemGuid),SerialNumberDao.Properties._serialNumber.eq(serialNumber)));
        
		 	list = qb.orderAsc(SerialNumberDao.Properties._serialNumber).list();
		}
 	               					 	
 		returnList = new ArrayList<SerialNumber>(list.size());
 		returnList.addAll(list);
 		
 		if(returnList.size() > 0)
 		{
 			onSuccesCall(returnList);
 		}
 		else if((SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateSerialNumbers") + SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateIntervalLong")) > System.currentTimeMillis() / 1000L)
 		{
 			onSuccesCall(null);
 		}
 		else
 		{
 			SerialNumberCache snc = new SerialNumberCache(_activity,new CacheHandler() {
			
				@Override
				public void onSucces(final ArrayList<?> list) 
				{
					getSerialNumberByWarehouseAndProductGuid(warehouse,itemGuid,serialNumber);
				}
		
				@Override
				public void onFailure(String lastSuccessfullSync) 
				{
					onSuccesCall(null);
				}
			});	    
 			
 			snc.loadAllSerialNumbersToCache();
 		}
	}
	
	//region - Public methods
	public void removeListener(SerialNumberProviderListener listener) 
	{
		// Removes the first occurrence of the listener; any exception is logged rather than
		// thrown.
		try
		{
			if(_listeners != null)
			{
				_listeners.remove(listener);
			}
		}
		catch(Exception ex)
		{
			ErrorLogger.getInstance().LogException(_activity, ex);
		}
	}
	
	public void setListener(SerialNumberProviderListener listener) 
	{
		// Duplicates are allowed, and each registered copy gets its own callback.
		try
		{
			if(_listeners != null)
			{
				_listeners.add(listener);
			}
		}
		catch(Exception ex)
		{
			ErrorLogger.getInstance().LogException(_activity, ex);
		}
	}
	
	//endregion
}
