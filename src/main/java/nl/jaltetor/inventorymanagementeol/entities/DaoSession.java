/*
 * Holds one greenDAO session over a database, with one DAO for each of twelve entity types. The
 * constructor takes each DAO's configuration from a map keyed by DAO class and copies it. It gives
 * the copy an identity scope of the requested kind, builds the DAO on that copy, and registers the
 * DAO under its entity class so the session's generic entity methods can find it. The getters hand
 * out those same DAO instances for the session's whole lifetime, and clear() empties every DAO's
 * identity scope without touching the database.
 */
package nl.jaltetor.inventorymanagementeol.entities;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-DAO configurations owned by this session, each a clone of the map's entry, so the
     * identity scope created on it belongs to this session and is what clear() empties.
     */
    private final DaoConfig availableFeatureDaoConfig;
    private final DaoConfig itemWarehouseDaoConfig;
    private final DaoConfig itemWarehouseStorageLocationDaoConfig;
    private final DaoConfig productDaoConfig;
    private final DaoConfig purchaseOrderDaoConfig;
    private final DaoConfig purchaseOrderLineDaoConfig;
    private final DaoConfig salesOrderDaoConfig;
    private final DaoConfig salesOrderLineDaoConfig;
    private final DaoConfig serialNumberDaoConfig;
    private final DaoConfig stockBatchNumberDaoConfig;
    private final DaoConfig storageLocationDaoConfig;
    private final DaoConfig warehouseDaoConfig;

    /**
     * One DAO per entity type, created once in the constructor and returned as the same instance
     * by its getter.
     */
    private final AvailableFeatureDao availableFeatureDao;
    private final ItemWarehouseDao itemWarehouseDao;
    private final ItemWarehouseStorageLocationDao itemWarehouseStorageLocationDao;
    private final ProductDao productDao;
    private final PurchaseOrderDao purchaseOrderDao;
    private final PurchaseOrderLineDao purchaseOrderLineDao;
    private final SalesOrderDao salesOrderDao;
    private final SalesOrderLineDao salesOrderLineDao;
    private final SerialNumberDao serialNumberDao;
    private final StockBatchNumberDao stockBatchNumberDao;
    private final StorageLocationDao storageLocationDao;
    private final WarehouseDao warehouseDao;

    /**
     * type sets the identity scope kind that every DAO in this session gets. daoConfigMap must
     * hold an entry for each of the twelve DAO classes: a missing key makes get return null, and
     * the following clone throws a NullPointerException before any DAO is built.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The config is cloned before its identity scope is set up, so the scope is created on
        // this session's copy rather than on the map's entry; the same clone-then-init pair
        // repeats for every DAO below.
        availableFeatureDaoConfig = daoConfigMap.get(AvailableFeatureDao.class).clone();
        availableFeatureDaoConfig.initIdentityScope(type);

        itemWarehouseDaoConfig = daoConfigMap.get(ItemWarehouseDao.class).clone();
        itemWarehouseDaoConfig.initIdentityScope(type);

        itemWarehouseStorageLocationDaoConfig = daoConfigMap.get(ItemWarehouseStorageLocationDao.class).clone();
        itemWarehouseStorageLocationDaoConfig.initIdentityScope(type);

        productDaoConfig = daoConfigMap.get(ProductDao.class).clone();
        productDaoConfig.initIdentityScope(type);

        purchaseOrderDaoConfig = daoConfigMap.get(PurchaseOrderDao.class).clone();
        purchaseOrderDaoConfig.initIdentityScope(type);

        purchaseOrderLineDaoConfig = daoConfigMap.get(PurchaseOrderLineDao.class).clone();
        purchaseOrderLineDaoConfig.initIdentityScope(type);

        salesOrderDaoConfig = daoConfigMap.get(SalesOrderDao.class).clone();
        salesOrderDaoConfig.initIdentityScope(type);

        salesOrderLineDaoConfig = daoConfigMap.get(SalesOrderLineDao.class).clone();
        salesOrderLineDaoConfig.initIdentityScope(type);

        serialNumberDaoConfig = daoConfigMap.get(SerialNumberDao.class).clone();
        serialNumberDaoConfig.initIdentityScope(type);

        stockBatchNumberDaoConfig = daoConfigMap.get(StockBatchNumberDao.class).clone();
        stockBatchNumberDaoConfig.initIdentityScope(type);

        storageLocationDaoConfig = daoConfigMap.get(StorageLocationDao.class).clone();
        storageLocationDaoConfig.initIdentityScope(type);

        warehouseDaoConfig = daoConfigMap.get(WarehouseDao.class).clone();
        warehouseDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config has its identity scope, because each DAO takes
        // its finished config; passing this ties each DAO back to this session.
        availableFeatureDao = new AvailableFeatureDao(availableFeatureDaoConfig, this);
        itemWarehouseDao = new ItemWarehouseDao(itemWarehouseDaoConfig, this);
        itemWarehouseStorageLocationDao = new ItemWarehouseStorageLocationDao(itemWarehouseStorageLocationDaoConfig, this);
        productDao = new ProductDao(productDaoConfig, this);
        purchaseOrderDao = new PurchaseOrderDao(purchaseOrderDaoConfig, this);
        purchaseOrderLineDao = new PurchaseOrderLineDao(purchaseOrderLineDaoConfig, this);
        salesOrderDao = new SalesOrderDao(salesOrderDaoConfig, this);
        salesOrderLineDao = new SalesOrderLineDao(salesOrderLineDaoConfig, this);
        serialNumberDao = new SerialNumberDao(serialNumberDaoConfig, this);
        stockBatchNumberDao = new StockBatchNumberDao(stockBatchNumberDaoConfig, this);
        storageLocationDao = new StorageLocationDao(storageLocationDaoConfig, this);
        warehouseDao = new WarehouseDao(warehouseDaoConfig, this);

        // Registering maps each entity class to its DAO in the base session, which is how the
        // inherited entity-level calls choose the DAO for an object's class; an entity class not
        // registered here would not be found by those calls.
        registerDao(AvailableFeature.class, availableFeatureDao);
        registerDao(ItemWarehouse.class, itemWarehouseDao);
        registerDao(ItemWarehouseStorageLocation.class, itemWarehouseStorageLocationDao);
        registerDao(Product.class, productDao);
        registerDao(PurchaseOrder.class, purchaseOrderDao);
        registerDao(PurchaseOrderLine.class, purchaseOrderLineDao);
        registerDao(SalesOrder.class, salesOrderDao);
        registerDao(SalesOrderLine.class, salesOrderLineDao);
        registerDao(SerialNumber.class, serialNumberDao);
        registerDao(StockBatchNumber.class, stockBatchNumberDao);
        registerDao(StorageLocation.class, storageLocationDao);
        registerDao(Warehouse.class, warehouseDao);
    }
    
    /**
     * Empties the identity scope of all twelve DAOs, so later loads build entity objects from
     * database rows instead of returning ones already cached in this session; the database itself
     * is not changed.
     */
    public void clear() {
        availableFeatureDaoConfig.clearIdentityScope();
        itemWarehouseDaoConfig.clearIdentityScope();
        itemWarehouseStorageLocationDaoConfig.clearIdentityScope();
        productDaoConfig.clearIdentityScope();
        purchaseOrderDaoConfig.clearIdentityScope();
        purchaseOrderLineDaoConfig.clearIdentityScope();
        salesOrderDaoConfig.clearIdentityScope();
        salesOrderLineDaoConfig.clearIdentityScope();
        serialNumberDaoConfig.clearIdentityScope();
        stockBatchNumberDaoConfig.clearIdentityScope();
        storageLocationDaoConfig.clearIdentityScope();
        warehouseDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the DAO built in the constructor, so every call gives the same instance,
     * which shares this session's identity scope.
     */
    public AvailableFeatureDao getAvailableFeatureDao() {
        return availableFeatureDao;
    }

    public ItemWarehouseDao getItemWarehouseDao() {
        return itemWarehouseDao;
    }

    public ItemWarehouseStorageLocationDao getItemWarehouseStorageLocationDao() {
        return itemWarehouseStorageLocationDao;
    }

    public ProductDao getProductDao() {
        return productDao;
    }

    public PurchaseOrderDao getPurchaseOrderDao() {
        return purchaseOrderDao;
    }

    public PurchaseOrderLineDao getPurchaseOrderLineDao() {
        return purchaseOrderLineDao;
    }

    public SalesOrderDao getSalesOrderDao() {
        return salesOrderDao;
    }

    public SalesOrderLineDao getSalesOrderLineDao() {
        return salesOrderLineDao;
    }

    public SerialNumberDao getSerialNumberDao() {
        return serialNumberDao;
    }

    public StockBatchNumberDao getStockBatchNumberDao() {
        return stockBatchNumberDao;
    }

    public StorageLocationDao getStorageLocationDao() {
        return storageLocationDao;
    }

    public WarehouseDao getWarehouseDao() {
        return warehouseDao;
    }

}
