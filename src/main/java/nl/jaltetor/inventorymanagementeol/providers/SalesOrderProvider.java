/*
 * Serves sales orders from the local greenDAO table to registered listeners, and refills that
 * table through SalesOrderCache when the stored sync time is too old. Each public query method
 * starts its own thread. It checks freshness as LastUpdateSalesOrder plus LastUpdateInterval
 * against the current time in seconds, queries only when fresh, and hands a non-empty result to
 * onSuccesCall. An empty fresh result is reported as null. A stale table triggers a cache load
 * whose success calls the same query method again with the same arguments and whose failure
 * reports null. Listeners registered through setListener receive every result on the UI thread, so
 * register before querying.
 */
package nl.jaltetor.inventorymanagementeol.providers;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import nl.jaltetor.inventorymanagementeol.AnalyticsApplication;
import nl.jaltetor.inventorymanagementeol.ErrorLogger;
import nl.jaltetor.inventorymanagementeol.ExactApiQueue;
import nl.jaltetor.inventorymanagementeol.cache.SalesOrderCache;
import nl.jaltetor.inventorymanagementeol.entities.SalesOrder;
import nl.jaltetor.inventorymanagementeol.entities.SalesOrderDao;
import nl.jaltetor.inventorymanagementeol.entities.SalesOrderLine;
import nl.jaltetor.inventorymanagementeol.interfaces.CacheHandler;

@SuppressWarnings("all")
public class SalesOrderProvider 
{
	//region - Interface
	public interface SalesOrderProviderListener 
	{
		/**
		 * Receives the query result on the UI thread. The list is null when nothing matched or the
		 * cache reload failed; it is never an empty list.
		 */
		public void onSucces(ArrayList <SalesOrder> salesOrderList);
	}   
	//endregion	
	
	//region - Globals 
	private List<SalesOrderProviderListener> 	_listeners 		= new CopyOnWriteArrayList<SalesOrderProviderListener>();
	private ExactApiQueue 						_exactApiQueue;
	/**
	 * Supplies the application's DAO session, the settings provider, the cache's context and the
	 * UI thread for callbacks.
	 */
	private Activity							_activity;
	/**
	 * Delivery status values 12 and 20, which the open-order queries match with an IN filter on
	 * _deliveryStatus; getSalesOrderByWarehouseWithStatusOpen does not use this list.
	 */
	private ArrayList<Integer>					statusOpen;
	
	//endregion
	
	//region - Constructor
	public SalesOrderProvider(Activity activity)
	{
		_exactApiQueue 	= ExactApiQueue.getInstance(activity);   		 
		_activity 		= activity;
		
		statusOpen = new ArrayList<Integer>();
		statusOpen.add(12);
		statusOpen.add(20);
	}
	
	//endregion
	
	//region - Private methods
	
	private ArrayList<String> SalesOrderLineListToSalesOrderGuidsList(ArrayList<SalesOrderLine> salesOrderLines)
	{
		// Returns null rather than an empty list for null or empty input, which the caller uses to
		// report null without querying. Each line adds its order ID in order, duplicates included:
		// lines for orders A, A, B yield [A, A, B], and the IN filter still matches each order row
		// once.
		ArrayList<String> result = new ArrayList<String>();
		if(salesOrderLines != null && salesOrderLines.size() != 0)
		{
			for(SalesOrderLine salesOrderLine : salesOrderLines)
			{
				result.add(salesOrderLine.get_orderID());
			}
		}
		else
		{
			result = null;
		}
		return result;
	}
	
	/**
	 * Posts one Runnable per non-null listener to the UI thread, and all of them share the same
	 * list reference or null. CopyOnWriteArrayList iterates a snapshot, so adding or removing a
	 * listener during dispatch does not break the loop, and a listener added after the snapshot
	 * misses this result.
	 */
	private void onSuccesCall(final ArrayList<SalesOrder> salesOrders) 
	{
		if(_listeners != null)
		{
			for(final SalesOrderProviderListener listener : _listeners) 
			{
				if(listener != null)
				{
					// runOnUiThread runs the action at once when already on the UI thread and
					// otherwise queues it; from the worker threads below the callbacks are queued
					// in listener order.
					this._activity.runOnUiThread(new Runnable()
					{
						@Override
						public void run() 
						{
							listener.onSucces(salesOrders);
						}
					});
				}
			}
		}
	}	
	//endregion
	
	public void getAllSalesOrders()
	{
		// Runs on a new thread so the database query and settings reads stay off the caller's
		// thread; the result comes back only through the listeners. This query reads the whole
		// table with no status filter.
		new Thread(new Runnable()
		{
			public void run() 
			{
				List<SalesOrder>			list			= new ArrayList<SalesOrder>();
				ArrayList<SalesOrder> 		returnList 		= null;

				SalesOrderDao 	dao 		= ((AnalyticsApplication)SalesOrderProvider.this._activity.getApplication()).getDaoSession().getSalesOrderDao();

		        // With LastUpdateSalesOrder 1000 and LastUpdateInterval 600, the table is used
		        // while now in seconds is below 1600. From 1600 on, the query is skipped, list
		        // stays empty and the code falls through to the cache reload.
		        if((SettingsProvider.getInstance(SalesOrderProvider.this._activity).getSettingLong("LastUpdateSalesOrder") + SettingsProvider.getInstance(SalesOrderProvider.this._activity).getSettingLong("LastUpdateInterval")) > System.currentTimeMillis() / 1000L)
				{
		        	list = dao.queryBuilder().list(); 
		        }
		 	               					 	
		 		returnList = new ArrayList<SalesOrder>(list.size());
		 		returnList.addAll(list);
		 		
		 		if(returnList.size() > 0)
		 		{
		 			onSuccesCall(returnList);
		 		}
		 		else if((SettingsProvider.getInstance(SalesOrderProvider.this._activity).getSettingLong("LastUpdateSalesOrder") + SettingsProvider.getInstance(SalesOrderProvider.this._activity).getSettingLong("LastUpdateInterval")) > System.currentTimeMillis() / 1000L)
		 		{
		 			// Reached when the table is fresh but held no matching rows, so null here
		 			// means nothing matches rather than data missing.
		 			onSuccesCall(null);
		 		}
		 		else
		 		{
		 			// Stale path: on success the handler reruns the whole method, so a new thread
		 			// repeats the freshness check and the query. On failure null is reported, and
		 			// the last sync string is ignored.
		 			SalesOrderCache sorderCache = new SalesOrderCache(_activity,new CacheHandler() {
						
						@Override
						public void onSucces(final ArrayList<?> list) 
						{
							getAllSalesOrders();
						}
				
						@Override
						public void onFailure(String lastSuccessfullSync) 
						{
							onSuccesCall(null);
						}
					});	
		 			
		 			// Starts the reload; this worker thread then ends, and listeners hear nothing
		 			// until the handler fires.
		 			sorderCache.loadAllOpenSalesOrdersToCache();
		 		}
			}			

		}).start(); 
	}
	
	/**
	 * Matches orderNumber exactly and limits the rows to the delivery statuses in statusOpen;
	 * freshness, null and reload handling follow getAllSalesOrders.
	 */
	public void getOpenSalesOrderByOrderNumber(final String orderNumber)
	{
		new Thread(new Runnable()
		{
			public void run() 
			{
				List<SalesOrder>			list			= new ArrayList<SalesOrder>();
				ArrayList<SalesOrder> 		returnList 		= null;

				SalesOrderDao 	dao 		= ((AnalyticsApplication)SalesOrderProvider.this._activity.getApplication()).getDaoSession().getSalesOrderDao();

		        if((SettingsProvider.getInstance(SalesOrderProvider.this._activity).getSettingLong("LastUpdateSalesOrder") + SettingsProvider.getInstance(SalesOrderProvider.this._activity).getSettingLong("LastUpdateInterval")) > System.currentTimeMillis() / 1000L)
				{
		        	list = dao.queryBuilder().where(SalesOrderDao.Properties._orderNumber.eq(orderNumber),SalesOrderDao.Properties._deliveryStatus.in(statusOpen)).list(); 
		        }
		 	               					 	
		 		returnList = new ArrayList<SalesOrder>(list.size());
		 		returnList.addAll(list);
		 		
		 		if(returnList.size() > 0)
		 		{
		 			onSuccesCall(returnList);
		 		}
		 		else if((SettingsProvider.getInstance(SalesOrderProvider.this._activity).getSettingLong("LastUpdateSalesOrder") + SettingsProvider.getInstance(SalesOrderProvider.this._activity).getSettingLong("LastUpdateInterval")) > System.currentTimeMillis() / 1000L)
		 		{
		 			onSuccesCall(null);
		 		}
		 		else
		 		{
		 			SalesOrderCache sorderCache = new SalesOrderCache(_activity,new CacheHandler() {
						
						@Override
						public void onSucces(final ArrayList<?> list) 
						{
							getOpenSalesOrderByOrderNumber(orderNumber);
						}
				
						@Override
						public void onFailure(String lastSuccessfullSync) 
						{
							onSuccesCall(null);
						}
					});	
		 			
		 			sorderCache.loadAllOpenSalesOrdersToCache();
		 		}
			}			

		}).start(); 
	}
	
	/**
	 * Limits open orders to the order IDs of the given lines and, unless warehouseGuid is empty,
	 * to that warehouse, earliest delivery date first. A null or empty line list reports null at
	 * once, without checking freshness or reloading. warehouseGuid must not be null when the table
	 * is fresh, since equalsIgnoreCase is called on it.
	 */
	public void getOpenSalesOrderBySalesOrderLines(final ArrayList<SalesOrderLine> salesOrderLines, final String warehouseGuid)
	{
		new Thread(new Runnable()
		{
			public void run() 
			{
				ArrayList<String> salesorderGuidList = SalesOrderLineListToSalesOrderGuidsList(salesOrderLines);
				
				if(salesorderGuidList == null)
				{
					onSuccesCall(null);
				}
				else
				{
					List<SalesOrder>			list			= new ArrayList<SalesOrder>();
					ArrayList<SalesOrder> 		returnList 		= null;

					SalesOrderDao 	dao 		= ((AnalyticsApplication)SalesOrderProvider.this._activity.getApplication()).getDaoSession().getSalesOrderDao();

			        if((SettingsProvider.getInstance(SalesOrderProvider.this._activity).getSettingLong("LastUpdateSalesOrder") + SettingsProvider.getInstance(SalesOrderProvider.this._activity).getSettingLong("LastUpdateInterval")) > System.currentTimeMillis() / 1000L) 
					{
			        	if(warehouseGuid.equalsIgnoreCase("")) 
			        	{
			        		list = dao.queryBuilder().where(SalesOrderDao.Properties._deliveryStatus.in(statusOpen),SalesOrderDao.Properties._orderId.in(salesorderGuidList)).orderAsc(SalesOrderDao.Properties._deliveryDate).list(); 

			        	}
			        	else
			        	{				        	
			        		list = dao.queryBuilder().where(SalesOrderDao.Properties._deliveryStatus.in(statusOpen),SalesOrderDao.Properties._orderId.in(salesorderGuidList),SalesOrderDao.Properties._warehouseID.eq(warehouseGuid)).orderAsc(SalesOrderDao.Properties._deliveryDate).list();
			        	}
					}										
			 	
			 		returnList = new ArrayList<SalesOrder>(list.size());
			 		returnList.addAll(list);
			 		
			 		if(returnList.size() > 0)
			 		{
			 			onSuccesCall(returnList);
			 		}
			 		else if((SettingsProvider.getInstance(SalesOrderProvider.this._activity).getSettingLong("LastUpdateSalesOrder") + SettingsProvider.getInstance(SalesOrderProvider.this._activity).getSettingLong("LastUpdateInterval")) > System.currentTimeMillis() / 1000L)
			 		{
			 			onSuccesCall(null);
			 		}
			 		else
			 		{
			 			SalesOrderCache soc = new SalesOrderCache(_activity,new CacheHandler() {

							@Override
							public void onSucces(ArrayList<?> list) 
							{										
								// The retry passes the same list reference, so changes a caller
								// makes to salesOrderLines before the reload ends also change the
								// retried query.
								getOpenSalesOrderBySalesOrderLines(salesOrderLines, warehouseGuid);
							}
					
							@Override
							public void onFailure(String lastSuccessfullSync) 
							{
								onSuccesCall(null);
							}
						});
			 			
			 			soc.loadAllOpenSalesOrdersToCache();
			 		}
				}
			}

		}).start(); 
	}
		
	/**
	 * An empty warehouseGuid returns open orders of every warehouse; otherwise only that
	 * warehouse. Both branches sort by delivery date ascending.
	 */
	public void getOpenSalesOrderByWarehouse(final String warehouseGuid)
	{
		new Thread(new Runnable()
		{
			public void run() 
			{
				List<SalesOrder>			list			= new ArrayList<SalesOrder>();
				ArrayList<SalesOrder> 		returnList 		= null;

				SalesOrderDao 	dao 		= ((AnalyticsApplication)SalesOrderProvider.this._activity.getApplication()).getDaoSession().getSalesOrderDao();

		        if((SettingsProvider.getInstance(SalesOrderProvider.this._activity).getSettingLong("LastUpdateSalesOrder") + SettingsProvider.getInstance(SalesOrderProvider.this._activity).getSettingLong("LastUpdateInterval")) > System.currentTimeMillis() / 1000L) 
				{
		        	if(warehouseGuid.equalsIgnoreCase("")) 
		        	{
		        		list = dao.queryBuilder().where(SalesOrderDao.Properties._deliveryStatus.in(statusOpen)).orderAsc(SalesOrderDao.Properties._deliveryDate).list(); 
		        	}
		        	else
		        	{
		        		list = dao.queryBuilder().where(SalesOrderDao.Properties._deliveryStatus.in(statusOpen),SalesOrderDao.Properties._warehouseID.eq(warehouseGuid)).orderAsc(SalesOrderDao.Properties._deliveryDate).list();
		        	}					        	
				}											
		 	
		 		returnList = new ArrayList<SalesOrder>(list.size());
		 		returnList.addAll(list);
		 		
		 		if(returnList.size() > 0)
		 		{
		 			onSuccesCall(returnList);
		 		}
		 		else if((SettingsProvider.getInstance(SalesOrderProvider.this._activity).getSettingLong("LastUpdateSalesOrder") + SettingsProvider.getInstance(SalesOrderProvider.this._activity).getSettingLong("LastUpdateInterval")) > System.currentTimeMillis() / 1000L)
		 		{
		 			onSuccesCall(null);
		 		}
		 		else
		 		{
		 			SalesOrderCache so = new SalesOrderCache(_activity,new CacheHandler() {

						@Override
						public void onSucces(ArrayList<?> list) 
						{
							getOpenSalesOrderByWarehouse(warehouseGuid);
						}

						@Override
						public void onFailure(String lastSuccessfullSync) 
						{
							onSuccesCall(null);
						}
					});  
		 			
		 			so.loadAllOpenSalesOrdersToCache();
		 		}
			}
		}).start(); 
	}
	
	/**
	 * Matches the exact order ID with no status filter, so an order with any status in the table
	 * is returned. The reload still goes through loadAllOpenSalesOrdersToCache.
	 */
	public void getSalesOrderBySalesOrderId(final String salesOrderId)
	{
		new Thread(new Runnable()
		{
			public void run() 
			{
				List<SalesOrder>			list			= new ArrayList<SalesOrder>();
				ArrayList<SalesOrder> 		returnList 		= null;

				SalesOrderDao 	dao 		= ((AnalyticsApplication)SalesOrderProvider.this._activity.getApplication()).getDaoSession().getSalesOrderDao();

		        if((SettingsProvider.getInstance(SalesOrderProvider.this._activity).getSettingLong("LastUpdateSalesOrder") + SettingsProvider.getInstance(SalesOrderProvider.this._activity).getSettingLong("LastUpdateInterval")) > System.currentTimeMillis() / 1000L) 
				{
		        		list = dao.queryBuilder().where(SalesOrderDao.Properties._orderId.eq(salesOrderId)).list(); 
				}
		        
		 		
				returnList = new ArrayList<SalesOrder>(list.size());
				returnList.addAll(list);
		 		
		 		if(returnList.size() > 0)
		 		{
		 			onSuccesCall(returnList);
		 		}
		 		else if((SettingsProvider.getInstance(SalesOrderProvider.this._activity).getSettingLong("LastUpdateSalesOrder") + SettingsProvider.getInstance(SalesOrderProvider.this._activity).getSettingLong("LastUpdateInterval")) > System.currentTimeMillis() / 1000L)
		 		{
		 			onSuccesCall(null);
		 		}
		 		else
		 		{
		 			SalesOrderCache so = new SalesOrderCache(_activity,new CacheHandler() {

						@Override
						public void onSucces(ArrayList<?> list) 
						{
							getSalesOrderBySalesOrderId(salesOrderId);
						}

						@Override
						public void onFailure(String lastSuccessfullSync) 
						{
							onSuccesCall(null);
						}
					});	
		 			
		 			so.loadAllOpenSalesOrdersToCache();
		 		}
				
			}
		}).start(); 
	}
	
	/**
	 * Filters on _status equal to 20 instead of the _deliveryStatus list, optionally limited to
	 * one warehouse and sorted by delivery date.
	 */
	public void getSalesOrderByWarehouseWithStatusOpen(final String warehouseGuid)
	{
		new Thread(new Runnable()
		{
			public void run() 
			{
				List<SalesOrder>			list			= new ArrayList<SalesOrder>();
				ArrayList<SalesOrder> 		returnList 		= null;

				SalesOrderDao 	dao 		= ((AnalyticsApplication)SalesOrderProvider.this._activity.getApplication()).getDaoSession().getSalesOrderDao();

		        if((SettingsProvider.getInstance(SalesOrderProvider.this._activity).getSettingLong("LastUpdateSalesOrder") + SettingsProvider.getInstance(SalesOrderProvider.this._activity).getSettingLong("LastUpdateInterval")) > System.currentTimeMillis() / 1000L) 
				{
		        	if(warehouseGuid.equalsIgnoreCase("")) 
		        	{
		        		list = dao.queryBuilder().where(SalesOrderDao.Properties._status.eq(20)).orderAsc(SalesOrderDao.Properties._deliveryDate).list(); 
		        	}
		        	else
		        	{
		        		list = dao.queryBuilder().where(SalesOrderDao.Properties._status.eq(20),SalesOrderDao.Properties._warehouseID.eq(warehouseGuid)).orderAsc(SalesOrderDao.Properties._deliveryDate).list();
		        	}					        	
				}											
		 	
		 		returnList = new ArrayList<SalesOrder>(list.size());
		 		returnList.addAll(list);
		 		
		 		if(returnList.size() > 0)
		 		{
		 			onSuccesCall(returnList);
		 		}
		 		else if((SettingsProvider.getInstance(SalesOrderProvider.this._activity).getSettingLong("LastUpdateSalesOrder") + SettingsProvider.getInstance(SalesOrderProvider.this._activity).getSettingLong("LastUpdateInterval")) > System.currentTimeMillis() / 1000L)
		 		{
		 			onSuccesCall(null);
		 		}
		 		else
		 		{
		 			// The cache is built and started in one expression, and no reference to it is
		 			// kept here.
		 			new SalesOrderCache(_activity,new CacheHandler() {

						@Override
						public void onSucces(ArrayList<?> list) 
						{
							getSalesOrderByWarehouseWithStatusOpen(warehouseGuid);
						}

						@Override
						public void onFailure(String lastSuccessfullSync) 
						{
							onSuccesCall(null);
						}
					}).loadAllOpenSalesOrdersToCache();  
		 		}
			}
		}).start(); 
	}
	
	//region - Public methods
	public void removeListener(SalesOrderProviderListener listener) 
	{
		// Removes the first occurrence of the listener; exceptions are logged through ErrorLogger
		// rather than thrown.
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
	
	public void setListener(SalesOrderProviderListener listener) 
	{
		// Adds without checking for duplicates, so registering the same listener twice delivers
		// each result twice; null entries are skipped at dispatch.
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
