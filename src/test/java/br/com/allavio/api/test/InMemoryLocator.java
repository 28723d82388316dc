/*
 * Serves business interfaces as dynamic proxies, each backed by its own id-keyed map of copied
 * entities, and records saves and deletes in the shared events list. locate creates one proxy for
 * each interface and reuses it, and locateBOClassTo tells callers which interface serves an entity
 * class. Ids come from one counter that is shared by every proxy of a locator. With loseUpdates
 * set, update returns its argument without storing it, while save still stores.
 */
package br.com.allavio.api.test;

import br.com.allavio.api.jeeprototype.business.GenericBusiness;
import br.com.allavio.api.jeeprototype.dao.EntityModel;
import br.com.allavio.api.jeeprototype.dao.GenericDAO;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.validation.constraints.Size;

/**
 * Test helper: hands out business objects that keep copies of their entities in a map, as a
 * database would, and log what they save and delete.
 */
public class InMemoryLocator implements ServiceLocator {

    public enum Level { LOW, HIGH }

    public static class Address implements EntityModel {
        Long id;
        String street;
        public Long getId() { return id; }
        public void setId(Long id) { this.id = id; }
    }

    public static class Customer implements EntityModel {
        private static final long serialVersionUID = 1L;
        Long id;
        @Size(max = 8) String name;
        Integer age;
        Long points;
        Double balance;
        Boolean active;
        Level level;
        Date since;
        Address address;
        public Long getId() { return id; }
        public void setId(Long id) { this.id = id; }
    }

    public interface AddressBusiness extends GenericBusiness<Address, GenericDAO<Address>> {}

    public interface CustomerBusiness extends GenericBusiness<Customer, GenericDAO<Customer>> {}

    public final List<String> events = new ArrayList<>();
    /** When set, update stores nothing, as a broken update would. */
    public boolean loseUpdates;
    private final Map<Class, Object> businesses = new HashMap<>();
    private long lastId;

    @Override
    public <T> T locate(Class<T> type) {
        // computeIfAbsent keeps one proxy for each interface, so repeated lookups see the same
        // stored rows.
        return type.cast(businesses.computeIfAbsent(type, this::business));
    }

    @Override
    public Class locateBOClassTo(Class<? extends EntityModel> entityClass) {
        // Every class other than Address is served by CustomerBusiness.
        return entityClass == Address.class ? AddressBusiness.class : CustomerBusiness.class;
    }

    private Object business(Class type) {
        Class entityClass = type == AddressBusiness.class ? Address.class : Customer.class;
        // LinkedHashMap makes list return rows in the order they were first stored.
        Map<Long, EntityModel> rows = new LinkedHashMap<>();
        return Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (proxy, method, args) -> {
            // The entity is the first argument when that argument is an EntityModel; otherwise it
            // stays null, as when load receives an id.
            EntityModel entity = args != null && args[0] instanceof EntityModel ? (EntityModel) args[0] : null;
            switch (method.getName()) {
                case "getEntityClass":
                    return entityClass;
                case "list":
                    return new ArrayList<>(rows.values());
                case "load":
                    // Load accepts either an id or an entity and returns a copy, so changes the
                    // caller makes do not reach the stored row until update runs.
                    return copy(rows.get(entity == null ? (Long) args[0] : entity.getId()));
                case "save":
                    // The shared counter gives the first save id 1 and the next save id 2,
                    // whichever business performs it.
                    entity.setId(++lastId);
                    events.add("save " + entityClass.getSimpleName());
                    // fall through: a save stores the entity as an update does
                case "update":
                    // When updates are lost, only the save case that falls through here still
                    // stores the entity.
                    if (!loseUpdates || method.getName().equals("save")) {
                        rows.put(entity.getId(), copy(entity));
                    }
                    return entity;
                case "delete":
                    events.add("delete " + entityClass.getSimpleName());
                    rows.remove(entity.getId());
                    return null;
                default:
                    throw new UnsupportedOperationException(method.getName());
            }
        });
    }

    /**
     * Makes a shallow copy of the class's own non-static fields through its no-argument
     * constructor; referenced objects such as address are shared with the original, and superclass
     * fields are not copied.
     */
    private static EntityModel copy(EntityModel entity) throws Exception {
        EntityModel copy = entity.getClass().getDeclaredConstructor().newInstance();
        for (Field field : entity.getClass().getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                field.set(copy, field.get(entity));
            }
        }
        return copy;
    }
}
